/*
 * Holds a home-page image request: a TYPE, school ID, user ID and token. Each is a private string
 * that starts empty, with a plain getter and setter.
 */
package com.norlevo.vcollege.bean;

public class HomepageImageReqInfo {
    /**
     * TYPE is free text, and this class defines no allowed values.
     */
    private String TYPE = "";
    private String SCHOOL_ID = "";
    private String USER_ID = "";
    private String TOKEN = "";

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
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
