/*
 * Holds five string parameters for a request. Each field starts as an empty string, so an unset
 * field reads as "" rather than null. Callers fill the fields through the setters and read them
 * back through the matching getters.
 */
package com.norlevo.vcollege.bean;

/**
 * 新建重要通知列表请求参数
 *
 */
public class ImportantNoticeReqInfo {
    // 标题
    private String TITLE = "";
    // 加载条数
    private String COUNT = "";
    // 学校ID
    private String SCHOOL_ID = "";
    // 用户ID
    private String USER_ID = "";
    //token
    private String TOKEN = "";

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCOUNT() {
        return COUNT;
    }

    /**
     * COUNT is kept as text, so any numeric meaning or limit is left to the code that reads it.
     * Passing null here replaces the empty default with null.
     */
    public void setCOUNT(String COUNT) {
        this.COUNT = COUNT;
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
