package com.brabevel.yyscreencutlibrary.Track;

/**
 * EventBus事件：前台服务已启动，录屏界面可以开始录制
 */
public class StartTrackBean {
}
