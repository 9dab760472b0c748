/*
 * Holds the summary of one roll-call session for a teacher. It covers the CHILDREN payload, a code
 * validity value, counts of students present, on leave, in other states and expected, a rate, the
 * session ID, a title and a status. Each field is a package-private String with no initializer, so
 * any field that is never set stays null. The class only stores values and computes nothing. It is
 * Serializable, so a whole instance can be passed on as one object.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

/**
 * 教师请假
 */
public class GetCHILDRENList implements Serializable {
    /**
     * CHILDREN holds the students as one string, so any list inside it must be parsed by the
     * caller.
     */
    String CHILDREN;// 学生
    String VALID_CODE_TIME;// 有效期
    String ACTNUM;// 实到
    String LEAVENUM;// 请假
    String OTHERNUM;// 其他
    String ROLLCALL_ID;// 考勤序号
    String TITLE;// 班级
    String NEEDNUM;// 签到
    /**
     * ACTRATE is stored as given rather than derived from ACTNUM and NEEDNUM. It can therefore
     * disagree with those counts if the source data does.
     */
    String ACTRATE;// 缺课率
    String ISGOING;// 考勤状态


    public String getISGOING() {
        return ISGOING;
    }

    public void setISGOING(String ISGOING) {
        this.ISGOING = ISGOING;
    }

    public String getACTNUM() {
        return ACTNUM;
    }

    public void setACTNUM(String ACTNUM) {
        this.ACTNUM = ACTNUM;
    }

    public String getACTRATE() {
        return ACTRATE;
    }

    public void setACTRATE(String ACTRATE) {
        this.ACTRATE = ACTRATE;
    }

    public String getCHILDREN() {
        return CHILDREN;
    }

    public void setCHILDREN(String CHILDREN) {
        this.CHILDREN = CHILDREN;
    }

    public String getLEAVENUM() {
        return LEAVENUM;
    }

    public void setLEAVENUM(String LEAVENUM) {
        this.LEAVENUM = LEAVENUM;
    }

    public String getNEEDNUM() {
        return NEEDNUM;
    }

    public void setNEEDNUM(String NEEDNUM) {
        this.NEEDNUM = NEEDNUM;
    }

    public String getOTHERNUM() {
        return OTHERNUM;
    }

    public void setOTHERNUM(String OTHERNUM) {
        this.OTHERNUM = OTHERNUM;
    }

    public String getROLLCALL_ID() {
        return ROLLCALL_ID;
    }

    public void setROLLCALL_ID(String ROLLCALL_ID) {
        this.ROLLCALL_ID = ROLLCALL_ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getVALID_CODE_TIME() {
        return VALID_CODE_TIME;
    }

    public void setVALID_CODE_TIME(String VALID_CODE_TIME) {
        this.VALID_CODE_TIME = VALID_CODE_TIME;
    }

}
