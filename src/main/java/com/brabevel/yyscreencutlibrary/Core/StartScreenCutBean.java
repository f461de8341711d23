package com.brabevel.yyscreencutlibrary.Core;

/**
 * EventBus事件：前台服务已启动，截屏界面可以开始截屏
 */
public class StartScreenCutBean {
}
