/*
 * Carries the school ID, user ID and token for a department-list request, as three private strings
 * with plain accessors.
 */
package com.norlevo.vcollege.bean;

/**
 * 拉取院系请求
 */
public class CollegeReqInf {
    /**
     * These fields have no initializer, so each getter returns null until its setter is called.
     */
    private String SCHOOL_ID;
    private String USER_ID;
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
