package com.brabevel.yychosesdk;

import android.support.v4.content.FileProvider;

/**
 * 拍照用的 FileProvider（authority 为 包名+"_fileprovider"）。
 * 支持库的 FileProvider 只认一个 authority，所以单独声明一个。
 */
public class YYChoseFileProvider extends FileProvider {
}
