/*
 * Holds one student's roll-call record as plain string fields. The fields cover identity and
 * affiliation (user ID, name, avatar, department, major, year), a status, two parallel sets of
 * attendance tallies, a remark and a dormitory name. It contains no logic: each getter returns its
 * field and each setter overwrites it, with no validation or conversion. Because it is
 * Serializable and every field is a String, a whole instance can be passed between components as
 * one object.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

/**
 * 现场点名
 */
public class ClassStudentName implements Serializable {

    /**
     * Every field is package-private and starts as the empty string, so a fresh instance returns
     * "" rather than null from each getter. A setter given null does store null and replaces that
     * default.
     */
    String USER_ID = "";// 用户ID
    String NAME = "";// 用户姓名
    String LOGO = "";// 用户头像
    String COLLEGE_NAME = "";// 所属院系
    String PROFESSIONAL = "";// 所属专业
    String YEAR = "";// 年限
    String STATUS = "";//状态
    /**
     * The *_TIMES fields and the *NO fields are two separate sets of tallies held as text. Nothing
     * here parses them or keeps the two sets consistent, so callers must convert and check the
     * numbers themselves.
     */
    String ALL_TIMES = "";//全部
    String ABSENCE_TIMES = "";
    String ATTENDANCE_TIMES = "";
    String LEAVE_TIMES = "";//请假
    String OTHER_TIMES = "";//其他
    String REMARK = "";//备注
    String SUCCESSNO = "";//到课
    String FAILNO = "";//缺课
    String LEAVENO = "";//请假
    String OTHERNO = "";//其他
    /**
     * SLOCATIONNAME and ABSENCENO are stored as given, with no format enforced.
     */
    String SLOCATIONNAME = "";//寝室名称
    String ABSENCENO = "";//缺勤时间


    public String getABSENCENO() {
        return ABSENCENO;
    }

    public void setABSENCENO(String ABSENCENO) {
        this.ABSENCENO = ABSENCENO;
    }


    public String getSUCCESSNO() {
        return SUCCESSNO;
    }

    public void setSUCCESSNO(String SUCCESSNO) {
        this.SUCCESSNO = SUCCESSNO;
    }

    public String getFAILNO() {
        return FAILNO;
    }

    public void setFAILNO(String FAILNO) {
        this.FAILNO = FAILNO;
    }

    public String getLEAVENO() {
        return LEAVENO;
    }

    public void setLEAVENO(String LEAVENO) {
        this.LEAVENO = LEAVENO;
    }

    public String getOTHERNO() {
        return OTHERNO;
    }

    public void setOTHERNO(String OTHERNO) {
        this.OTHERNO = OTHERNO;
    }

    public String getSLOCATIONNAME() {
        return SLOCATIONNAME;
    }

    public void setSLOCATIONNAME(String SLOCATIONNAME) {
        this.SLOCATIONNAME = SLOCATIONNAME;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }


    public String getABSENCE_TIMES() {
        return ABSENCE_TIMES;
    }

    public void setABSENCE_TIMES(String ABSENCE_TIMES) {
        this.ABSENCE_TIMES = ABSENCE_TIMES;
    }

    public String getATTENDANCE_TIMES() {
        return ATTENDANCE_TIMES;
    }

    public void setATTENDANCE_TIMES(String ATTENDANCE_TIMES) {
        this.ATTENDANCE_TIMES = ATTENDANCE_TIMES;
    }

    public String getLEAVE_TIMES() {
        return LEAVE_TIMES;
    }

    public void setLEAVE_TIMES(String LEAVE_TIMES) {
        this.LEAVE_TIMES = LEAVE_TIMES;
    }

    public String getOTHER_TIMES() {
        return OTHER_TIMES;
    }

    public void setOTHER_TIMES(String OTHER_TIMES) {
        this.OTHER_TIMES = OTHER_TIMES;
    }

    public String getALL_TIMES() {
        return ALL_TIMES;
    }

    public void setALL_TIMES(String ALL_TIMES) {
        this.ALL_TIMES = ALL_TIMES;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getLOGO() {
        return LOGO;
    }

    public void setLOGO(String LOGO) {
        this.LOGO = LOGO;
    }

    public String getCOLLEGE_NAME() {
        return COLLEGE_NAME;
    }

    public void setCOLLEGE_NAME(String COLLEGE_NAME) {
        this.COLLEGE_NAME = COLLEGE_NAME;
    }

    public String getPROFESSIONAL() {
        return PROFESSIONAL;
    }

    public void setPROFESSIONAL(String PROFESSIONAL) {
        this.PROFESSIONAL = PROFESSIONAL;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
