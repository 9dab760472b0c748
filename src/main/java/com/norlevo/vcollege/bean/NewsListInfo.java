/*
 * Holds one news or material row as eleven strings with plain getters and setters. Counts, flags
 * and dates are not parsed here: click_number, ishead and the two dates stay as text, so any
 * sorting or arithmetic on them needs a conversion first, and comparing the date strings directly
 * orders them only as text.
 */
package com.norlevo.vcollege.bean;

/**
 * One news row of the news and material lists. Fields are null until set.
 */
public class NewsListInfo {

	private String id;
	private String title;
	private String type;
	private String summary;
	private String logo;
	private String department;
	private String ishead;
	/**
	 * Compared as text, "10" sorts before "9"; parse it before treating it as a number.
	 */
	private String click_number;
	private String create_user_name;
	private String create_date;
	private String update_date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getIshead() {
		return ishead;
	}

	public void setIshead(String ishead) {
		this.ishead = ishead;
	}

	public String getClick_number() {
		return click_number;
	}

	public void setClick_number(String click_number) {
		this.click_number = click_number;
	}

	public String getCreate_user_name() {
		return create_user_name;
	}

	public void setCreate_user_name(String create_user_name) {
		this.create_user_name = create_user_name;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getUpdate_date() {
		return update_date;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

}
