/*
 * Describes the app's tools as fixed constants, each holding a display name, a description, a
 * drawable resource id, two flags and the Activity class that the tool opens. All six constants
 * start with both flags false, so they differ only in their texts, icons and target pages. The
 * setters change the shared constant itself, so a change made anywhere is seen everywhere that
 * constant is read for the rest of the process.
 */
package com.brabevel.worktool.Tool;

import com.brabevel.worktool.R;
import com.brabevel.worktool.Tool.Pdf.PdfToPngFileActivity;
import com.brabevel.worktool.Tool.Pdf.PngToPdfFileActivityv;

public enum ToolEnum {

    /**
     * 识别图片文字
     * */
    OCRPng("提取图片文字","导入图片，即可快速识别文字，支持复制", R.drawable.tool_pngocr,false,false, OCRImgActivity.class),
    /**
     * 拍照提取文字
     * */
    OCRCamera("拍照提取文字","拍照即可将文字提取出来",R.drawable.tool_camera_ocr,false,false, OCRCameraActivity.class),
    /**
     * pdf转图片
     * */
    PdfToPng("PDF转图片","将PDF转为图片，支持提取文字，旋转，裁剪，分享",R.drawable.tool_pdf_png,false,false, PdfToPngFileActivity.class),
    /**
     * 图片转PDF
     * */
    PngToPDF("图片转PDF","将图片转为PDF，支持单张图片、多张图片",R.drawable.tool_png_pdf,false,false, PngToPdfFileActivityv.class),
    /**
     * 网页转图片
     * */
    WebToPng("网页转图片","将网页转为图片，支持分享",R.drawable.too_web_png,false,false, WebToPngActivity.class),
    /**
     * 识别二维码
     * */
    GetZxing("识别二维码","扫描并提取二维码内容",R.drawable.tool_zxing,false,false, ZxingResultActivity.class);


    private String name;    //功能名字
    private String detail;  //功能介绍
    private int img;        //功能图片
    private boolean vip;    //是否VIP功能
    /**
     * Set only through the constructor or setAs; every constant shown starts it at false.
     */
    private boolean as;
    /**
     * Activity class that a caller can put into an Intent to open this tool's page.
     */
    private Class<?> cls;   //功能对应的页面


    /**
     * Parameter order matches the argument order in each constant above, so a new constant must
     * list its values in this same order.
     */
    ToolEnum(String name, String detail, int img, boolean vip, boolean as, Class<?> cls) {
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.vip = vip;
        this.as = as;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the name of the single shared constant, not of a copy, so every later caller of
     * getName sees the new text.
     */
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

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}
