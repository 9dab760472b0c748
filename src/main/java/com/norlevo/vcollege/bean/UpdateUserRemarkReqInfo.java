/*
 * Holds one REMARK string that defaults to "", with plain accessors.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserRemarkReqInfo {

	  //REMARK重命名
	private String REMARK = "";

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
}
