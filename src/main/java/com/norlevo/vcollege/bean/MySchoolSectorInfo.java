/*
 * One group row of MyBaseExpandableListAdapter: title becomes the group header and children supply
 * its entries, in list order.
 */
package com.norlevo.vcollege.bean;

import java.util.ArrayList;

/**
 * One school sector with its entries (reply of getMySchoolSectorList). Fields are null until set.
 */
public class MySchoolSectorInfo {

	private String id;
	private String title;
	private String order_id;
	/**
	 * Null until set; the adapter counts a null list as zero entries.
	 */
	private ArrayList<MySchoolSubSectorInfo> children;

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

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public ArrayList<MySchoolSubSectorInfo> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<MySchoolSubSectorInfo> children) {
		this.children = children;
	}

}
