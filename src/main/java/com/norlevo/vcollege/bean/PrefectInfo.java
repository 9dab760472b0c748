package com.norlevo.vcollege.bean;

/**
 * One college, profession or class of a profile pick list (reply keys "id" and "name").
 */
public class PrefectInfo {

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
