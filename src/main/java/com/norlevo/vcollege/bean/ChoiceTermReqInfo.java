package com.norlevo.vcollege.bean;

/**
 * 选择学期
 * 
 * 
 */
public class ChoiceTermReqInfo {
	/**
	 * All five fields default to "", so the getters never return null unless null is passed to a
	 * setter.
	 */
	private String SCHOOL_ID = "";
	private String NUMBER = "";
	/**
	 * The password is a field like the others, so any serialized form of this bean includes it.
	 */
	private String PASSWORD = "";
	private String USER_ID = "";
	private String TOKEN = "";

	/**
	 * @return 获取字段 令牌 返回 String
	 */
	public String getTOKEN() {
		return TOKEN;
	}

	/**
	 * @param 设置字段
	 *            令牌 值 String
	 */
	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}

	/**
	 * @return 获取字段 学校ID 返回 String
	 */
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	/**
	 * @param 设置字段
	 *            学校ID 值 String
	 */
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	/**
	 * @return 获取字段 学号 返回 String
	 */
	public String getNUMBER() {
		return NUMBER;
	}

	/**
	 * @param 设置字段
	 *            学号 值 String
	 */
	public void setNUMBER(String nUMBER) {
		NUMBER = nUMBER;
	}

	/**
	 * @return 获取字段 密码 返回 String
	 */
	public String getPASSWORD() {
		return PASSWORD;
	}

	/**
	 * @param 设置字段
	 *            密码 值 String
	 */
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}

	/**
	 * @return 获取字段 用户ID 返回 String
	 */
	public String getUSER_ID() {
		return USER_ID;
	}

	/**
	 * @param 设置字段
	 *            用户ID 值 String
	 */
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
}
