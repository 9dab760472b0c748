package com.norlevo.vcollege.bean;

/**
 * One course row of SCORE_LIST; Gson fills it.
 */
public class GradesInfo {

	private String name;
	private String score;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
