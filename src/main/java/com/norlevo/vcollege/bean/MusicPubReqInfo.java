/*
 * Holds nine string parameters for publishing an item with a title, content, logo, music file and
 * voice time. Every field starts as "", so an unset value reads as empty rather than null. The
 * setters store whatever is passed, null included, and the getters return it unchanged.
 */
package com.norlevo.vcollege.bean;

public class MusicPubReqInfo {

    // 发布通知 TITLE
    private String TITLE = "";
    // 发布通知 CONTENT
    private String CONTENT = "";
    // 发布通知 LOGO
    private String LOGO = "";
    // 发布通知 MUSIC_FILE
    private String MUSIC_FILE = "";
    // 发布通知 VOICE_TIME
    private String VOICE_TIME = "";
    // 发布通知 CREATEUSERID
    private String CREATEUSERID = "";
    // 发布通知 SCHOOL_ID
    private String SCHOOL_ID = "";
    // 发布通知 ACTIVITY_ID
    private String ACTIVITY_ID = "";
    // 发布通知 TOKEN
    private String TOKEN = "";

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getLOGO() {
        return LOGO;
    }

    public void setLOGO(String LOGO) {
        this.LOGO = LOGO;
    }

    /**
     * MUSIC_FILE, like LOGO, holds only a string; no file is opened, read or checked here.
     */
    public String getMUSIC_FILE() {
        return MUSIC_FILE;
    }

    public void setMUSIC_FILE(String MUSIC_FILE) {
        this.MUSIC_FILE = MUSIC_FILE;
    }

    /**
     * VOICE_TIME is kept as text and is not parsed or range-checked here, so a value such as "abc"
     * is stored as given.
     */
    public String getVOICE_TIME() {
        return VOICE_TIME;
    }

    public void setVOICE_TIME(String VOICE_TIME) {
        this.VOICE_TIME = VOICE_TIME;
    }

    public String getCREATEUSERID() {
        return CREATEUSERID;
    }

    public void setCREATEUSERID(String CREATEUSERID) {
        this.CREATEUSERID = CREATEUSERID;
    }

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    /**
     * ACTIVITY_ID and CREATEUSERID are independent values that the caller supplies; neither is
     * derived from the other fields.
     */
    public String getACTIVITY_ID() {
        return ACTIVITY_ID;
    }

    public void setACTIVITY_ID(String ACTIVITY_ID) {
        this.ACTIVITY_ID = ACTIVITY_ID;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }
}
