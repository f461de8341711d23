package com.brabevel.worktool.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class LoveBean {

    @Id(autoincrement = true)
    private Long id;

    @Unique
    private String loveID;

    private String loveType;

    private String loveName;

    private String loveValue;


    private String loveSorc;//图片地址 网址 文件路径

    private boolean isStrat;//是否加*保护
    private boolean isTop;//是否置顶
    private String time;//时间
    private int sort;//排序

    @Generated(hash = 48150731)
    public LoveBean(Long id, String loveID, String loveType, String loveName,
                    String loveValue, String loveSorc, boolean isStrat, boolean isTop,
                    String time, int sort) {
        this.id = id;
        this.loveID = loveID;
        this.loveType = loveType;
        this.loveName = loveName;
        this.loveValue = loveValue;
        this.loveSorc = loveSorc;
        this.isStrat = isStrat;
        this.isTop = isTop;
        this.time = time;
        this.sort = sort;
    }

    @Generated(hash = 1504438812)
    public LoveBean() {
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoveID() {
        return this.loveID;
    }

    public void setLoveID(String loveID) {
        this.loveID = loveID;
    }

    public String getLoveType() {
        return this.loveType;
    }

    public void setLoveType(String loveType) {
        this.loveType = loveType;
    }

    public String getLoveName() {
        return this.loveName;
    }

    public void setLoveName(String loveName) {
        this.loveName = loveName;
    }

    public String getLoveValue() {
        return this.loveValue;
    }

    public void setLoveValue(String loveValue) {
        this.loveValue = loveValue;
    }

    public String getLoveSorc() {
        return this.loveSorc;
    }

    public void setLoveSorc(String loveSorc) {
        this.loveSorc = loveSorc;
    }

    public boolean getIsStrat() {
        return this.isStrat;
    }

    public void setIsStrat(boolean isStrat) {
        this.isStrat = isStrat;
    }

    public boolean getIsTop() {
        return this.isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


}
