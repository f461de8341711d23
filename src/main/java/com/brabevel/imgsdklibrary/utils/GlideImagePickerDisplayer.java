package com.brabevel.imgsdklibrary.utils;

/**
 * 图片加载器（系统相册自己画缩略图，这里只占位）
 */
public class GlideImagePickerDisplayer {
}
