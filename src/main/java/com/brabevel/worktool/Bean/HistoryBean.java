/*
 * Holds one saved record: an image path, its text result, single header values, seven per-item
 * lists and a time string. HistoryBeanDao persists it, mapping the fields to columns 0 to 15 in
 * declaration order and turning each list into one text column. The id stays null until the record
 * is inserted, after which the DAO writes the row id back here.
 */
package com.brabevel.worktool.Bean;

import java.util.List;

public class HistoryBean {
    /**
     * Boxed Long so null can mean no row yet; HistoryBeanDao.hasKey tests for null and
     * updateKeyAfterInsert fills it in.
     */
    private Long id;
    /**
     * Stored in a UNIQUE column, so two saved records cannot share one path.
     */
    private String imgPath;      //当前图片的地址
    private String result;       //文字内容
    //下面表示发票
    private String codeID;       //发票ID
    private String codedate;     //日期
    private String codeBuyder;   //购买者
    private String codeSeller;   //销售者
    /**
     * Nothing here keeps the seven lists the same length; code reading item i from each list must
     * check every list's size.
     */
    private List<String> huoList;        //货物列表
    private List<String> xingList;        //货物型号类别
    private List<String> unitList;        //单位列表（是指个、斤等）
    private List<String> numList;       //每个货物的数量
    private List<String> moneyList;     //每个货物的金额
    private List<String> shuiliList;     //每个货物的税率
    private List<String> shuieList;      //每个货物的税额
    private String codeShuiTotal;        //总的税额
    /**
     * Plain String with no format enforced here.
     */
    private String time;

    /**
     * Parameter order must match the column order HistoryBeanDao.readEntity passes, id first and
     * time last; lists are kept by reference, not copied, so later changes by the caller show in
     * the entity.
     */
    public HistoryBean(Long id, String imgPath, String result, String codeID, String codedate, String codeBuyder,
            String codeSeller, List<String> huoList, List<String> xingList, List<String> unitList, List<String> numList,
            List<String> moneyList, List<String> shuiliList, List<String> shuieList, String codeShuiTotal,
            String time) {
        this.id = id;
        this.imgPath = imgPath;
        this.result = result;
        this.codeID = codeID;
        this.codedate = codedate;
        this.codeBuyder = codeBuyder;
        this.codeSeller = codeSeller;
        this.huoList = huoList;
        this.xingList = xingList;
        this.unitList = unitList;
        this.numList = numList;
        this.moneyList = moneyList;
        this.shuiliList = shuiliList;
        this.shuieList = shuieList;
        this.codeShuiTotal = codeShuiTotal;
        this.time = time;
    }

    /**
     * Leaves every field null; HistoryBeanDao.readEntity(Cursor, HistoryBean, int) can fill such
     * an instance through the setters.
     */
    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCodeID() {
        return this.codeID;
    }

    public void setCodeID(String codeID) {
        this.codeID = codeID;
    }

    public String getCodedate() {
        return this.codedate;
    }

    public void setCodedate(String codedate) {
        this.codedate = codedate;
    }

    public String getCodeBuyder() {
        return this.codeBuyder;
    }

    public void setCodeBuyder(String codeBuyder) {
        this.codeBuyder = codeBuyder;
    }

    public String getCodeSeller() {
        return this.codeSeller;
    }

    public void setCodeSeller(String codeSeller) {
        this.codeSeller = codeSeller;
    }

    /**
     * Returns the stored list itself, so changes to it alter this entity but reach the database
     * only when the entity is written again.
     */
    public List<String> getHuoList() {
        return this.huoList;
    }

    public void setHuoList(List<String> huoList) {
        this.huoList = huoList;
    }

    public List<String> getXingList() {
        return this.xingList;
    }

    public void setXingList(List<String> xingList) {
        this.xingList = xingList;
    }

    public List<String> getUnitList() {
        return this.unitList;
    }

    public void setUnitList(List<String> unitList) {
        this.unitList = unitList;
    }

    public List<String> getNumList() {
        return this.numList;
    }

    public void setNumList(List<String> numList) {
        this.numList = numList;
    }

    public List<String> getMoneyList() {
        return this.moneyList;
    }

    public void setMoneyList(List<String> moneyList) {
        this.moneyList = moneyList;
    }

    public List<String> getShuiliList() {
        return this.shuiliList;
    }

    public void setShuiliList(List<String> shuiliList) {
        this.shuiliList = shuiliList;
    }

    public List<String> getShuieList() {
        return this.shuieList;
    }

    public void setShuieList(List<String> shuieList) {
        this.shuieList = shuieList;
    }

    public String getCodeShuiTotal() {
        return this.codeShuiTotal;
    }

    public void setCodeShuiTotal(String codeShuiTotal) {
        this.codeShuiTotal = codeShuiTotal;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
