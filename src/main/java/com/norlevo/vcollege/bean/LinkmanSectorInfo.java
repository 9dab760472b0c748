/*
 * Pairs one address-book group's id, mobile and name with its LinkmanSubSectorInfo contacts;
 * getChildren hands out the stored list itself, so changes made through it change this group.
 */
package com.norlevo.vcollege.bean;

import java.util.ArrayList;

/**
 * One school address-book group with its contacts. Fields are null until set.
 */
public class LinkmanSectorInfo {

	private String id;
	private String mobile;
	private String groupName;
	/**
	 * Stays null when no contacts were set, so callers check before iterating.
	 */
	private ArrayList<LinkmanSubSectorInfo> children;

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

	public ArrayList<LinkmanSubSectorInfo> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<LinkmanSubSectorInfo> children) {
		this.children = children;
	}

}
