/*
 * Mutable holder for one notice record: an ID, time, message text, integer level, URL, share flag,
 * integer ad type and upload version, plus four more string fields. Each field has a plain getter
 * and setter with no checks or conversion, so an unset field reads as Java's default: null for
 * strings, 0 for ints and false for the flag.
 */
package com.brabevel.worktool.Bean;

public class XyNoticBean {
    private String noticID;
    private String noticTime;
    private String noticMsg;
    private int noticLevel;
    private String noticUrl;
    private boolean showShare;
    /**
     * The upper-case field name differs from setAdType's parameter adType, so that setter can
     * assign it without this.
     */
    private int AdType;
    private String uploadVersion;

    /**
     * These four values are only stored and returned as strings. Their setters take parameters
     * that differ from the field names in case, so they also assign without this.
     */
    private String TTAPPID;
    private String GDTSP01;
    private String GDTAPPID;
    private String TTSP01;

    public String getNoticID() {
        return noticID;
    }

    public void setNoticID(String noticID) {
        this.noticID = noticID;
    }

    public String getNoticTime() {
        return noticTime;
    }

    public void setNoticTime(String noticTime) {
        this.noticTime = noticTime;
    }

    public String getNoticMsg() {
        return noticMsg;
    }

    public void setNoticMsg(String noticMsg) {
        this.noticMsg = noticMsg;
    }

    public int getNoticLevel() {
        return noticLevel;
    }

    public void setNoticLevel(int noticLevel) {
        this.noticLevel = noticLevel;
    }

    public String getNoticUrl() {
        return noticUrl;
    }

    public void setNoticUrl(String noticUrl) {
        this.noticUrl = noticUrl;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        AdType = adType;
    }

    public String getUploadVersion() {
        return uploadVersion;
    }

    public void setUploadVersion(String uploadVersion) {
        this.uploadVersion = uploadVersion;
    }

    public String getTTAPPID() {
        return TTAPPID;
    }

    public void setTTAPPID(String ttAppId) {
        TTAPPID = ttAppId;
    }

    public String getGDTSP01() {
        return GDTSP01;
    }

    public void setGDTSP01(String gdtSp01) {
        GDTSP01 = gdtSp01;
    }

    public String getGDTAPPID() {
        return GDTAPPID;
    }

    public void setGDTAPPID(String gdtAppId) {
        GDTAPPID = gdtAppId;
    }

    public String getTTSP01() {
        return TTSP01;
    }

    public void setTTSP01(String ttSp01) {
        TTSP01 = ttSp01;
    }
}
