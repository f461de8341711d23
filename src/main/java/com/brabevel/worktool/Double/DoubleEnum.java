/*
 * Lists the shortcut actions the app offers, each with a display name, a description, an icon
 * resource and two flags, vip and as, which are false for every constant. The constants hold
 * mutable fields with setters, so a change made through a setter is seen everywhere that constant
 * is used for the rest of the process. ChosePngActivity uses the constant name OpenPng as a
 * settings key, so renaming a constant changes that key.
 */
package com.brabevel.worktool.Double;

import com.brabevel.worktool.R;

public enum DoubleEnum {

    FullCut("全屏截图", "屏幕全屏截图，支持收藏和分享",R.drawable.double_full,false,false),
    RectCut("区域截图", "屏幕区域截图，支持收藏和分享", R.drawable.double_rect, false,false),
    FullOCR("提取全屏文字", "将屏幕文字提取出来，支持收藏和分享", R.drawable.double_full_ocr,false,false),
    RectOCR("提取区域文字", "将某个区域文字提取出来，支持收藏和分享", R.drawable.double_rect_ocr,false,false),
    OpenAPP("打开某个APP","可以快速打开指定APP",R.drawable.double_app,false,false),
    OpenPng("打开某张图片","可以快速显示某张特定图片",R.drawable.double_img,false,false),
    OpenWeb("打开某个网页","可以快速打开某个指定网页",R.drawable.double_web,false,false),
    GetZxing("提取二维码内容","快速识别手机上的二维码内容",R.drawable.double_zxing,false,false),
    NotePng("快速收藏图片","快速截图并添加到我的收藏里面",R.drawable.add_note,false,false),
    NoteText("快速收藏文字","快速截图并识别文字，然后添加到收藏",R.drawable.chose_pic,false,false),
    ;

    private String name;
    private String detail;
    private int img;
    private boolean vip;
    private boolean as;
    private Class<?>cls;

    DoubleEnum(String name, String detail, int img, boolean vip, boolean as) {
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.vip = vip;
        this.as = as;
        this.cls=cls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isAs() {
        return as;
    }

    public void setAs(boolean as) {
        this.as = as;
    }

    public Class<?> getCls() {
        return cls;
    }

    /**
     * The constructor takes no class argument, so setCls is the way to give a constant a target
     * class.
     */
    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}
