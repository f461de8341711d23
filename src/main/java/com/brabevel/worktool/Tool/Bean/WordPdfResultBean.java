package com.brabevel.worktool.Tool.Bean;

/**
 * Only msg can be read back; success is stored but has no getter.
 */
public class WordPdfResultBean {
    private boolean success;
    private String msg;

    public WordPdfResultBean(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
