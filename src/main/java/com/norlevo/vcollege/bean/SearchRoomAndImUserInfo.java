package com.norlevo.vcollege.bean;

/**
 * One user row of the IM search results. Fields are null until set.
 */
public class SearchRoomAndImUserInfo {

	private String id;
	private String name;
	private String logo;
	private String mobile;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
