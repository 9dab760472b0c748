package com.norlevo.vcollege.bean;

/**
 * Unlike most request beans here, both fields start as null.
 */
public class CheckidcardReqInf {
	private String IDCARD;
	private String SCHOOL_ID;

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	/**
	 * @return 获取字段 身份证号码 返回 String
	 */
	public String getIDCARD() {
		return IDCARD;
	}

	/**
	 * @param 设置字段
	 *            身份证号码 值 String
	 */
	public void setIDCARD(String iDCARD) {
		IDCARD = iDCARD;
	}
}
