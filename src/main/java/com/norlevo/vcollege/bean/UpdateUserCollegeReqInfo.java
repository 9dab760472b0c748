/*
 * Carries a college id together with school id, user id and token. All four default to the empty
 * string, so a getter never yields null unless a setter was given null.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserCollegeReqInfo {
	
	//COLLEGE_ID - string 院系ID

	//#院系ID
    private String COLLEGE_ID = "";
    
    /**
     * SCHOOL_ID is not mentioned in the field note above, yet it is stored and exposed the same
     * way as the other fields.
     */
    private String SCHOOL_ID = "";

    // #快捷登录USER_ID
    private String USER_ID = "";

    // #快捷登录TOKEN
    private String TOKEN = "";

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String sCHOOL_ID) {
        SCHOOL_ID = sCHOOL_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String uSER_ID) {
        USER_ID = uSER_ID;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String tOKEN) {
        TOKEN = tOKEN;
    }

    public String getCOLLEGE_ID() {
        return COLLEGE_ID;
    }

    public void setCOLLEGE_ID(String cOLLEGE_ID) {
        COLLEGE_ID = cOLLEGE_ID;
    }
   

}
