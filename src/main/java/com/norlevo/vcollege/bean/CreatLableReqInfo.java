/*
 * Groups the five string values of a label-creation request, each with a plain getter and setter:
 * school ID, user ID, label name, a student list and a token.
 */
package com.norlevo.vcollege.bean;

public class CreatLableReqInfo {
    private String SCHOOL_ID;
    /**
     * STUDENT_LIST is one string, not a collection, so packing several students into it is up to
     * the caller. None of the fields has an initializer, so each starts as null.
     */
    private String STUDENT_LIST;
    private String USER_ID;
    private String LABEL_NAME;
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

    public String getSTUDENT_LIST() {
        return STUDENT_LIST;
    }

    public void setSTUDENT_LIST(String STUDENT_LIST) {
        this.STUDENT_LIST = STUDENT_LIST;
    }

    public String getLABEL_NAME() {
        return LABEL_NAME;
    }

    public void setLABEL_NAME(String LABEL_NAME) {
        this.LABEL_NAME = LABEL_NAME;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }
}
