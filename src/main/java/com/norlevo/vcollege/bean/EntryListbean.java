/*
 * Holds one home-page entry as nine strings: ID, logo, name, URL, school and config IDs, two flag
 * values and a content text. It matches the sample-data entry bean except that LOGO is a String
 * and CONTENT is added. Code that copies data between the two beans must therefore convert the
 * logo between int and text.
 */
package com.norlevo.vcollege.bean;

/**
 * 首页数据实体
 */
public class EntryListbean {

    /**
     * Every field starts as an empty string, so an entry that is only partly filled returns ""
     * rather than null from the getters it never set.
     */
    String ID="";
    String LOGO="";
    String NAME="";
    String URL="";
    String SCHOOLID="";
    String CONFIGID="";
    /**
     * HASHEADER and ISPLUS are flag values kept as text. No allowed values are enforced here.
     */
    String HASHEADER="";
    String ISPLUS="";
    /**
     * CONTENT's accessors sit between getID and setID. The placement has no effect on behaviour.
     */
    String CONTENT="";

    public String getID() {
        return ID;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLOGO() {
        return LOGO;
    }

    public void setLOGO(String LOGO) {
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
