package com.brabevel.worktool.Bean;

import java.util.List;

/**
 * CameraActivity拍完照片后发出的图片列表
 */
public class CamerListBean {
    /**
     * Photo paths in the order taken; empty when the first shot is cancelled.
     */
    private List<String> imgList;

    public CamerListBean(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
