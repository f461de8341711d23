/*
 * Defines the string keys for each tool feature and an enum that pairs every key with its display
 * name, description, drawable resource and VIP flag.
 */
package com.brabevel.worktool.Util;

import com.brabevel.worktool.R;

public class Constants {

    /**
     * Each key is what getType returns for the matching ToolType entry, so the keys act as stable
     * identifiers while the names and descriptions are display text.
     */
    public static final String VOCIE = "VOCIE";
    public static final String ENG = "ENG";
    public static final String DRAP = "DRAP";
    public static final String CARNUM = "CARNUM";
    public static final String PDF_WORD = "PDF_WORD";
    public static final String WORD_PDF = "WORD_PDF";
    public static final String PNG_WORD = "PNG_WORD";
    public static final String EXCEL = "EXCEL";

    /**
     * values() returns the entries in this declaration order. Every entry shown here sets isVip to
     * true.
     */
    public enum ToolType {
        TypePNG_WORD(PNG_WORD,"图片转Word","直接识别图片的文字，并转换为word文档",R.drawable.png,true),
        TypePDF_WORD(PDF_WORD,"PDF转Word","直接识别pdf里面的文字并转为word",R.drawable.s_pdf,true),
        TypeWORD_PDF(WORD_PDF,"word转PDF","将word文档转换为pdf",R.drawable.s_word,true),
        TypeVOCIE(VOCIE,"语音转文字","打开录音，实时将录音转换为文字(仅限普通话)",R.drawable.s_voice,true),
        TypeENG(ENG,"拍照翻译","直接拍照，然后可以实时将文字进行翻译",R.drawable.s_eng,true),
        TypeDRAP(DRAP,"电脑拖拽识别","手机扫描电脑二维码，然后电脑拖拽即可发送到手机识别",R.drawable.s_cpu,true),
        TypeCARNUM(CARNUM,"车牌识别","可以识别车牌号码和车牌归属地",R.drawable.s_car,true),
        TypeEXCEL(EXCEL,"图片转Excel","拍照后，点击识别，则自动转为Excel文档",R.drawable.s_excel,true);

        private String type;
        private String name;
        private String detail;
        private int img;
        private boolean isVip;

        ToolType(String type, String name, String detail, int img, boolean isVip) {
            this.type = type;
            this.name = name;
            this.detail = detail;
            this.img = img;
            this.isVip = isVip;
        }

        public String getType() {
            return type;
        }

        /**
         * Enum constants are single shared instances, so any setter here changes that entry for
         * every user in the process until it is set again.
         */
        public void setType(String type) {
            this.type = type;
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
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }
    }
}
