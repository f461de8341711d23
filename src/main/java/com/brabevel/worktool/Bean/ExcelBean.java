/*
 * Holds one flat record of eleven String values, set all at once by the constructor and changed
 * one at a time by setters. Unlike HistoryBean, every field is a single String rather than a
 * per-item list, and nothing is validated or parsed.
 */
package com.brabevel.worktool.Bean;

/**
 * There is no no-argument constructor, so each instance must be built with all eleven values, any
 * of which may be null.
 */
public class ExcelBean {
    private String codeID;
    private String codedate;
    private String codeBuyder;
    private String codeSeller;
    private String codeHuo;
    private String codeUnit;        //数量的单位
    private String codeNum;
    private String codeMoey;
    private String codeShuili;
    private String codeShuiE;
    private String codeShuiTotal;

    /**
     * All eleven parameters are Strings in field order, so swapped arguments still compile and
     * show up only as wrong values; codeUnit is the sixth argument, between codeHuo and codeNum.
     */
    public ExcelBean(String codeID, String codedate, String codeBuyder, String codeSeller, String codeHuo, String codeUnit, String codeNum, String codeMoey, String codeShuili, String codeShuiE, String codeShuiTotal) {
        this.codeID = codeID;
        this.codedate = codedate;
        this.codeBuyder = codeBuyder;
        this.codeSeller = codeSeller;
        this.codeHuo = codeHuo;
        this.codeUnit = codeUnit;
        this.codeNum = codeNum;
        this.codeMoey = codeMoey;
        this.codeShuili = codeShuili;
        this.codeShuiE = codeShuiE;
        this.codeShuiTotal = codeShuiTotal;
    }

    public String getCodeID() {
        return codeID;
    }

    /**
     * Setters store the value as given, so null or empty strings pass through unchanged.
     */
    public void setCodeID(String codeID) {
        this.codeID = codeID;
    }

    public String getCodedate() {
        return codedate;
    }

    public void setCodedate(String codedate) {
        this.codedate = codedate;
    }

    public String getCodeBuyder() {
        return codeBuyder;
    }

    public void setCodeBuyder(String codeBuyder) {
        this.codeBuyder = codeBuyder;
    }

    public String getCodeSeller() {
        return codeSeller;
    }

    public void setCodeSeller(String codeSeller) {
        this.codeSeller = codeSeller;
    }

    public String getCodeHuo() {
        return codeHuo;
    }

    public void setCodeHuo(String codeHuo) {
        this.codeHuo = codeHuo;
    }

    public String getCodeUnit() {
        return codeUnit;
    }

    public void setCodeUnit(String codeUnit) {
        this.codeUnit = codeUnit;
    }

    public String getCodeNum() {
        return codeNum;
    }

    public void setCodeNum(String codeNum) {
        this.codeNum = codeNum;
    }

    public String getCodeMoey() {
        return codeMoey;
    }

    public void setCodeMoey(String codeMoey) {
        this.codeMoey = codeMoey;
    }

    public String getCodeShuili() {
        return codeShuili;
    }

    public void setCodeShuili(String codeShuili) {
        this.codeShuili = codeShuili;
    }

    public String getCodeShuiE() {
        return codeShuiE;
    }

    public void setCodeShuiE(String codeShuiE) {
        this.codeShuiE = codeShuiE;
    }

    public String getCodeShuiTotal() {
        return codeShuiTotal;
    }

    public void setCodeShuiTotal(String codeShuiTotal) {
        this.codeShuiTotal = codeShuiTotal;
    }
}
