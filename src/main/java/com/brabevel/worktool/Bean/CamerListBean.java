package com.brabevel.worktool.Bean;

import java.util.List;

/**
 * EventBus事件：连拍得到的图片路径
 */
public class CamerListBean {
    private List<String> imgList;

    public CamerListBean(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
