/*
 * Holds SCHOOL_ID, TOKEN and USER_ID as plain strings for a request. None has a default, so each
 * getter returns null until its setter runs.
 */
package com.norlevo.vcollege.bean;

/**
 * 获取学生列表请求参数
 *
 */
public class InstudentsReqInf {
    private String SCHOOL_ID;
    private String TOKEN;
    private String USER_ID;



    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
}
