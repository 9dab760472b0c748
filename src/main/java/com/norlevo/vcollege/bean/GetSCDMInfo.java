/*
 * Holds a roll-call code, its validity value and the session status as three string fields with
 * plain accessors. The class is Serializable.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

/**
 * 点名码
 */
public class GetSCDMInfo implements Serializable {
    String ISGOING;// 考勤状态
    /**
     * Here CHILDREN holds the code itself, whereas in the roll-call list bean the same name holds
     * students. All three fields start as null.
     */
    String CHILDREN;// 点名码
    String VALID_CODE_TIME;// 有效期

    public String getISGOING() {
        return ISGOING;
    }

    public void setISGOING(String ISGOING) {
        this.ISGOING = ISGOING;
    }

    public String getCHILDREN() {
        return CHILDREN;
    }

    public void setCHILDREN(String CHILDREN) {
        this.CHILDREN = CHILDREN;
    }

    public String getVALID_CODE_TIME() {
        return VALID_CODE_TIME;
    }

    public void setVALID_CODE_TIME(String VALID_CODE_TIME) {
        this.VALID_CODE_TIME = VALID_CODE_TIME;
    }
}
