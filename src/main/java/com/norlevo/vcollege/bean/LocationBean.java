/*
 * Holds a location's name, content and coordinates as four strings, with no defaults and no
 * Serializable marker.
 */
package com.norlevo.vcollege.bean;

public class LocationBean {
	String TLOCATIONNAME;
	String TLOCATIONCONTENT;
	String lONGITUDE;
	String LATITUDE;

	public String getTLOCATIONNAME() {
		return TLOCATIONNAME;
	}

	public void setTLOCATIONNAME(String tLOCATIONNAME) {
		TLOCATIONNAME = tLOCATIONNAME;
	}

	public String getTLOCATIONCONTENT() {
		return TLOCATIONCONTENT;
	}

	public void setTLOCATIONCONTENT(String tLOCATIONCONTENT) {
		TLOCATIONCONTENT = tLOCATIONCONTENT;
	}

	/**
	 * The field and its accessors keep the lower-case first letter of lONGITUDE, so callers must
	 * use getlONGITUDE and setlONGITUDE.
	 */
	public String getlONGITUDE() {
		return lONGITUDE;
	}

	public void setlONGITUDE(String lONGITUDE) {
		this.lONGITUDE = lONGITUDE;
	}

	public String getLATITUDE() {
		return LATITUDE;
	}

	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
	}

}
