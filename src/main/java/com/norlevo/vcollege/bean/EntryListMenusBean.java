/*
 * Holds the school ID, class name, user ID and token for a request that fetches all members of a
 * class. Each is a package-private string with plain accessors.
 */
package com.norlevo.vcollege.bean;

/**
 * 获取我的班级所有成员
 */
public class EntryListMenusBean {
    String SCHOOL_ID = "";
    /**
     * The class is identified by CLASS_NAME, not by an ID. All four fields default to empty
     * strings.
     */
    String CLASS_NAME = "";
    String USER_ID = "";
    String TOKEN = "";

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    public String getCLASS_NAME() {
        return CLASS_NAME;
    }

    public void setCLASS_NAME(String CLASS_NAME) {
        this.CLASS_NAME = CLASS_NAME;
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
