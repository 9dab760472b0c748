/*
 * Holds one student's score summary as a flat set of string fields, each with a plain getter and
 * setter and no other logic. It carries identity (ID, NUMBER, NAME), totals, credit counts, a pass
 * rate, averages, weighted and grade-point figures with their rankings, a failed-course count and
 * a score list. Every field is package-private and null until set. Unlike StudentQingJiaInfo and
 * StudentsInfo, this class does not implement java.io.Serializable, so it cannot be passed where
 * that interface is required.
 */
package com.norlevo.vcollege.bean;

public class StudentScoreInfo {
	
	/**
	 * All values are strings, even the counts, rates and rankings, so any arithmetic or sorting
	 * needs parsing first and must allow for null.
	 */
	String  ID ;
	String  NUMBER ;
	String  NAME ;
	String  TOTAL_SCORE ;
	String  COURSE_NUM ;
	String TOTAL_CREDIT ;
	String  GETTED_CREDIT ;
	String  FAILED_CREDIT ;
	String  PASS_RATE ;
	String AVERAGE_SCORE ;
	/**
	 * Each ranking is a separate field, and nothing here ties it to the value it ranks. A caller
	 * that changes AVERAGE_SCORE must also set AVERAGE_SCORE_RANKING, or the two will disagree.
	 */
	String  AVERAGE_SCORE_RANKING ;
	String  WEIGHTED_SCORE ;
	String  WEIGHTED_SCORE_RANKING ;

	/**
	 * Grade-point average and total are kept apart from the score average and total. A caller must
	 * read the matching getter for the figure it needs.
	 */
	String  AVERAGE_GRADE_POINT ;
    String  AVERAGE_GRADE_POINT_RANKING ;

	String TOTAL_GRADE_POINT ;
	
	String TOTAL_GRADE_POINT_RANKING ;
	
	/**
	 * FAILED_COURSE_NUM and COURSE_NUM are unrelated strings, so a check that failures do not
	 * exceed courses must be done by the caller after parsing.
	 */
	String FAILED_COURSE_NUM ;
	
	/**
	 * SCORE_LIST is one String, not a collection. Any per-course data must be packed into this
	 * value and split or parsed by whoever reads it.
	 */
	String SCORE_LIST ;
	
		
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getNUMBER() {
		return NUMBER;
	}
	public void setNUMBER(String nUMBER) {
		NUMBER = nUMBER;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getTOTAL_SCORE() {
		return TOTAL_SCORE;
	}
	public void setTOTAL_SCORE(String tOTAL_SCORE) {
		TOTAL_SCORE = tOTAL_SCORE;
	}
	public String getCOURSE_NUM() {
		return COURSE_NUM;
	}
	public void setCOURSE_NUM(String cOURSE_NUM) {
		COURSE_NUM = cOURSE_NUM;
	}
	public String getTOTAL_CREDIT() {
		return TOTAL_CREDIT;
	}
	public void setTOTAL_CREDIT(String tOTAL_CREDIT) {
		TOTAL_CREDIT = tOTAL_CREDIT;
	}
	public String getGETTED_CREDIT() {
		return GETTED_CREDIT;
	}
	public void setGETTED_CREDIT(String gETTED_CREDIT) {
		GETTED_CREDIT = gETTED_CREDIT;
	}
	public String getFAILED_CREDIT() {
		return FAILED_CREDIT;
	}
	public void setFAILED_CREDIT(String fAILED_CREDIT) {
		FAILED_CREDIT = fAILED_CREDIT;
	}
	public String getPASS_RATE() {
		return PASS_RATE;
	}
	public void setPASS_RATE(String pASS_RATE) {
		PASS_RATE = pASS_RATE;
	}
	public String getAVERAGE_SCORE() {
		return AVERAGE_SCORE;
	}
	public void setAVERAGE_SCORE(String aVERAGE_SCORE) {
		AVERAGE_SCORE = aVERAGE_SCORE;
	}
	public String getAVERAGE_SCORE_RANKING() {
		return AVERAGE_SCORE_RANKING;
	}
	public void setAVERAGE_SCORE_RANKING(String aVERAGE_SCORE_RANKING) {
		AVERAGE_SCORE_RANKING = aVERAGE_SCORE_RANKING;
	}
	public String getWEIGHTED_SCORE() {
		return WEIGHTED_SCORE;
	}
	public void setWEIGHTED_SCORE(String wEIGHTED_SCORE) {
		WEIGHTED_SCORE = wEIGHTED_SCORE;
	}
	public String getWEIGHTED_SCORE_RANKING() {
		return WEIGHTED_SCORE_RANKING;
	}
	public void setWEIGHTED_SCORE_RANKING(String wEIGHTED_SCORE_RANKING) {
		WEIGHTED_SCORE_RANKING = wEIGHTED_SCORE_RANKING;
	}
	public String getAVERAGE_GRADE_POINT() {
		return AVERAGE_GRADE_POINT;
	}
	public void setAVERAGE_GRADE_POINT(String aVERAGE_GRADE_POINT) {
		AVERAGE_GRADE_POINT = aVERAGE_GRADE_POINT;
	}
	public String getAVERAGE_GRADE_POINT_RANKING() {
		return AVERAGE_GRADE_POINT_RANKING;
	}
	public void setAVERAGE_GRADE_POINT_RANKING(String aVERAGE_GRADE_POINT_RANKING) {
		AVERAGE_GRADE_POINT_RANKING = aVERAGE_GRADE_POINT_RANKING;
	}
	public String getTOTAL_GRADE_POINT() {
		return TOTAL_GRADE_POINT;
	}
	public void setTOTAL_GRADE_POINT(String tOTAL_GRADE_POINT) {
		TOTAL_GRADE_POINT = tOTAL_GRADE_POINT;
	}
	public String getTOTAL_GRADE_POINT_RANKING() {
		return TOTAL_GRADE_POINT_RANKING;
	}
	public void setTOTAL_GRADE_POINT_RANKING(String tOTAL_GRADE_POINT_RANKING) {
		TOTAL_GRADE_POINT_RANKING = tOTAL_GRADE_POINT_RANKING;
	}
	public String getFAILED_COURSE_NUM() {
		return FAILED_COURSE_NUM;
	}
	public void setFAILED_COURSE_NUM(String fAILED_COURSE_NUM) {
		FAILED_COURSE_NUM = fAILED_COURSE_NUM;
	}
	public String getSCORE_LIST() {
		return SCORE_LIST;
	}
	public void setSCORE_LIST(String sCORE_LIST) {
		SCORE_LIST = sCORE_LIST;
	}
	
	

}
