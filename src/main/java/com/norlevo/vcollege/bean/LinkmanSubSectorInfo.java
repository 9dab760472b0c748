/*
 * Holds one contact as four strings: its id, mobile, name and the name of the group it belongs to,
 * with plain getters and setters and no checks.
 */
package com.norlevo.vcollege.bean;

/**
 * One contact of a school address-book group. Fields are null until set.
 */
public class LinkmanSubSectorInfo {

	private String id;
	private String mobile;
	private String groupName;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
