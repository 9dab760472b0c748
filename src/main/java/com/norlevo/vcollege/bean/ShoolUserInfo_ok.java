/*
 * Holds six private camelCase string fields, each defaulting to an empty string, with getters and
 * setters that store values as given.
 */
package com.norlevo.vcollege.bean;

public class ShoolUserInfo_ok {
	private String schoolId = "";
	private String userId = "";
	/**
	 * scannedUserId is separate from userId, and nothing here checks that the two differ.
	 */
	private String scannedUserId = "";
	/**
	 * scanStep and paymentType are free text here, and nothing restricts them to a fixed set of
	 * values.
	 */
	private String  scanStep = ""; 
	private String  processId = "";  
	private String paymentType = "";  


	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getScannedUserId() {
		return scannedUserId;
	}
	public void setScannedUserId(String scannedUserId) {
		this.scannedUserId = scannedUserId;
	}
	public String getScanStep() {
		return scanStep;
	}
	public void setScanStep(String scanStep) {
		this.scanStep = scanStep;
	}
	public String getProcessId() {
		return processId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

}
