/*
 * Plain holder of one notice's four strings with no checks or conversion, so each getter returns
 * exactly what its setter last stored; LINK_URL and CONTENT keep their upper-case spelling in the
 * getter and setter names.
 */
package com.norlevo.vcollege.bean;

/**
 * One important notice (reply of getImportantNoticeList). Fields are null until set.
 */
public class NoticeInfo {

	private String id;
	private String title;
	private String LINK_URL;
	private String CONTENT;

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

	public String getLINK_URL() {
		return LINK_URL;
	}

	public void setLINK_URL(String LINK_URL) {
		this.LINK_URL = LINK_URL;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String CONTENT) {
		this.CONTENT = CONTENT;
	}

}
