package com.norlevo.vcollege.bean;

public class CheckmobileReqInf {
	/**
	 * MOBILE stays null until set.
	 */
	private String MOBILE;

	/**
	 * @return 获取字段 手机号码 返回 String
	 */
	public String getMOBILE() {
		return MOBILE;
	}

	/**
	 * @param 设置字段
	 *            手机号码 值 String
	 */
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

}
