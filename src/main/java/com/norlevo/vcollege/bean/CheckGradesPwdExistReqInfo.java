package com.norlevo.vcollege.bean;

/**
 * 检测个人成绩密码是否存在
 * 
 */
public class CheckGradesPwdExistReqInfo {
	/**
	 * All four fields default to "", so a request filled by only some setters still returns "" for
	 * the rest instead of null.
	 */
	private String SCHOOL_ID = "";
	private String NUMBER = "";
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
