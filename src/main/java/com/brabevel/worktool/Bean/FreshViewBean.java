package com.brabevel.worktool.Bean;

/**
 * 一张图片识别完成，刷新列表
 */
public class FreshViewBean {
    /**
     * Path of the image whose recognition has finished.
     */
    private String path;

    public FreshViewBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
