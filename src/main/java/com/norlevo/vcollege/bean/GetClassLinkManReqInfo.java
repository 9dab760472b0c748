/*
 * Holds a class-contacts request: class ID, class name, school ID, user ID and token. Each is a
 * private string that starts empty, with a plain getter and setter.
 */
package com.norlevo.vcollege.bean;

public class GetClassLinkManReqInfo {
    /**
     * Both CLASS_ID and CLASS_NAME are carried, and either may stay empty. This class does not
     * check that they refer to the same class.
     */
    private String CLASS_ID = "";
    private String SCHOOL_ID = "";
    private String CLASS_NAME = "";
    private String USER_ID = "";
    private String TOKEN = "";

    public String getCLASS_ID() {
        return CLASS_ID;
    }

    public void setCLASS_ID(String CLASS_ID) {
        this.CLASS_ID = CLASS_ID;
    }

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
