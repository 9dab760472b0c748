package com.norlevo.vcollege.bean;

public class ChoiceTermInfo {
	/**
	 * TERM is package-private and null until set.
	 */
	String TERM;

	/**
	 * @return 获取字段 学期 返回 String
	 */
	public String getTERM() {
		return TERM;
	}

	/**
	 * @param 设置字段
	 *            学期 值 String
	 */
	public void setTERM(String tERM) {
		TERM = tERM;
	}
}
