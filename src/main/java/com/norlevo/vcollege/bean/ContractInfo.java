package com.norlevo.vcollege.bean;

import java.io.Serializable;

/**
 * One phone-book contact; letter is the first pinyin letter the list sorts by.
 */
public class ContractInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String letter;
	private String name;
	private String phonenum;

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

}
