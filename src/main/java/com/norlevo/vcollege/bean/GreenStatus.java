/*
 * Holds a scanned user's ID, a school ID and a token as private strings that start empty, with
 * plain accessors.
 */
package com.norlevo.vcollege.bean;

public class GreenStatus {

    /**
     * Two of these field names are camelCase while TOKEN is upper case, so any code that maps
     * fields by name sees mixed spellings.
     */
    private String scanedUserId = "";
    private String schoolId = "";//学校Id
    private String TOKEN = "";

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public String getScanedUserId() {
        return scanedUserId;
    }

    public void setScanedUserId(String scanedUserId) {
        this.scanedUserId = scanedUserId;
    }

}
