/*
 * Holds one work-record entry as eight strings behind plain getters and setters, with no checks or
 * conversion. Date-like values such as tv_time, create_date and update_date stay unparsed text, so
 * sorting or formatting must parse them and cope with null.
 */
package com.norlevo.vcollege.bean;

/**
 * One work-record entry (reply of getInstructorWorkRecord). Fields are null until set.
 */
public class WriteInfo {

	private String id;
	private String title;
	private String content;
	private String tv_time;
	private String image;
	/**
	 * Kept as text, so matching it against a user id is a string comparison in which "7" and "07"
	 * differ.
	 */
	private String create_user_id;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTv_time() {
		return tv_time;
	}

	public void setTv_time(String tv_time) {
		this.tv_time = tv_time;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCreate_user_id() {
		return create_user_id;
	}

	public void setCreate_user_id(String create_user_id) {
		this.create_user_id = create_user_id;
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
