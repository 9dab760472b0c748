/*
 * Holds three private string fields, each starting as an empty string, with getters and setters
 * that store values as given, including null.
 */
package com.norlevo.vcollege.bean;

/**
 * 注册输入数据对象
 *
 */
public class RegReqInfo {
    private String ROLE = "";
    private String SCHOOL_ID = "";
    /**
     * IDCARD is stored as plain text with no format or length check here.
     */
    private String IDCARD = "";

    public String getROLE() {
        return ROLE;
    }

    public String getIDCARD() {
        return IDCARD;
    }

    public void setIDCARD(String IDCARD) {
        this.IDCARD = IDCARD;
    }

    public void setROLE(String ROLE) {
        this.ROLE = ROLE;
    }

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }
}
