/*
 * Holds a single real-name string that defaults to "", with a plain getter and setter.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserRealNameReqInfo {

	  //REALNAME真实名字
		private String REALNAME = "";

		public String getREALNAME() {
			return REALNAME;
		}

		public void setREALNAME(String rEALNAME) {
			REALNAME = rEALNAME;
		}
		
		
}
