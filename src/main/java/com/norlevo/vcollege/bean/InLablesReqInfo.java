/*
 * Carries three string request parameters through plain accessors. No field has an initializer, so
 * each getter returns null until its setter has been called.
 */
package com.norlevo.vcollege.bean;

/**
 * 获取标签列表请求参数
 *
 */
public class InLablesReqInfo {
    // 学校ID
    private String SCHOOL_ID;
    // 老师ID
    private String USER_ID;
    // TOKEN
    private String TOKEN;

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
