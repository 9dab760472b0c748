/*
 * Holds one mobile number string that defaults to "" and has a plain getter and setter.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserMobileReqInfo {
	
	//MOBILE - string  

	// #手机号
		private String MOBILE = "";

		public String getMOBILE() {
			return MOBILE;
		}

		public void setMOBILE(String mOBILE) {
			MOBILE = mOBILE;
		}

}
