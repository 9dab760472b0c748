/*
 * Describes one home-page entry with sample values: an ID, a name, a URL, school and config IDs,
 * two flag strings and an int logo. It mirrors the string-based entry bean, except that LOGO here
 * is an int and there is no content field.
 */
package com.norlevo.vcollege.bean;

/**
 * 首页模拟数据实体
 */
public class EntryListInfo {

    String ID = "";
    /**
     * LOGO is the only int field and has no initializer, so it reads 0 until set. The other fields
     * start as empty strings.
     */
    int LOGO;
    String NAME = "";
    String URL = "";
    String SCHOOLID = "";
    String CONFIGID = "";
    /**
     * HASHEADER and ISPLUS are flags stored as text. Nothing here restricts their values, so
     * callers must compare the strings themselves.
     */
    String HASHEADER = "";
    String ISPLUS = "";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getLOGO() {
        return LOGO;
    }

    public void setLOGO(int LOGO) {
        this.LOGO = LOGO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getSCHOOLID() {
        return SCHOOLID;
    }

    public void setSCHOOLID(String SCHOOLID) {
        this.SCHOOLID = SCHOOLID;
    }

    public String getCONFIGID() {
        return CONFIGID;
    }

    public void setCONFIGID(String CONFIGID) {
        this.CONFIGID = CONFIGID;
    }

    public String getHASHEADER() {
        return HASHEADER;
    }

    public void setHASHEADER(String HASHEADER) {
        this.HASHEADER = HASHEADER;
    }

    public String getISPLUS() {
        return ISPLUS;
    }

    public void setISPLUS(String ISPLUS) {
        this.ISPLUS = ISPLUS;
    }
}
