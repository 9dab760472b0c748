/*
 * Serializable bean with two string fields, both null until set.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class ClassNameInfo implements Serializable {
	/**
	 * A single String, not a collection, despite the field's name.
	 */
	String CLASS_NAME_LIST;
	String ID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCLASS_NAME_LIST() {
		return CLASS_NAME_LIST;
	}

	public void setCLASS_NAME_LIST(String cLASS_NAME_LIST) {
		CLASS_NAME_LIST = cLASS_NAME_LIST;
	}

}
