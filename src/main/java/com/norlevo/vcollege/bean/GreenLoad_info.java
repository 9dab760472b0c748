/*
 * Holds one step of the green-channel process as six strings with plain getters and setters;
 * nothing is parsed or checked here, so values such as step and isCheck stay as text and any
 * caller that compares them as numbers or flags must convert them first.
 */
package com.norlevo.vcollege.bean;

/**
 * One green-channel step. Fields are null until set.
 */
public class GreenLoad_info {

	private String attention;
	private String id;
	private String isCheck;
	private String processId;
	private String step;
	private String title;

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
