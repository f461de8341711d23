package com.brabevel.yychosesdk.models.album.entity;

/**
 * 选中的图片（本地文件）
 */
public class Photo {
    /**
     * Absolute path of a copy in the app cache, not the source uri.
     */
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
