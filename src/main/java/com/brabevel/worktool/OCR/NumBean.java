package com.brabevel.worktool.OCR;

/**
 * 某一天已经识别的次数
 */
public class NumBean {
    private String day;
    private int num;

    /**
     * Holds one day and how many recognitions were already made on it; both are fixed at
     * construction.
     */
    public NumBean(String day, int num) {
        this.day = day;
        this.num = num;
    }

    public String getDay() {
        return day;
    }

    public int getNum() {
        return num;
    }
}
