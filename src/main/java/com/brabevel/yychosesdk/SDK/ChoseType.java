package com.brabevel.yychosesdk.SDK;

/**
 * Sent by name in the "choseType" extra, so renaming a constant changes that value.
 */
public enum ChoseType {
    Img, Video, Gif, Camera
}
