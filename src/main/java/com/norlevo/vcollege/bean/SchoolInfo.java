package com.norlevo.vcollege.bean;

/**
 * One school of the school pick list (reply keys "id" and "name").
 */
public class SchoolInfo {

	private String id;
	private String name;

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

}
