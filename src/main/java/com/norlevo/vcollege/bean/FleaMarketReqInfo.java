/*
 * Carries a flea-market request: the item text, a price, the creating user's ID, an image URL, and
 * the school ID, user ID and token. All seven fields are private strings with plain accessors and
 * no initializer, so any field left unset is null.
 */
package com.norlevo.vcollege.bean;

/**
 * 跳蚤市场请求
 */
public class FleaMarketReqInfo {
    private String CONTENT;
    /**
     * PRICE is text, not a number. No parsing or range check happens here, so a value such as
     * "12.50" is passed on exactly as it was set.
     */
    private String PRICE;
    /**
     * CREATEUSERID and USER_ID are separate fields. This class does not tie them together, so the
     * caller must set both.
     */
    private String CREATEUSERID;
    private String IMGURL;
    private String SCHOOL_ID;
    private String USER_ID;
    private String TOKEN;

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getCREATEUSERID() {
        return CREATEUSERID;
    }

    public void setCREATEUSERID(String CREATEUSERID) {
        this.CREATEUSERID = CREATEUSERID;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String IMGURL) {
        this.IMGURL = IMGURL;
    }

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }
}
