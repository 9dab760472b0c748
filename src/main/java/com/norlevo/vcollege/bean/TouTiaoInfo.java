package com.norlevo.vcollege.bean;

/**
 * One carousel item. Its fields are null until set, unlike the request beans here that default to
 * "".
 */
public class TouTiaoInfo {
	/*ID - string - id
CONFIGID - string - 轮播图组合id
IMAGE_URL - string - 轮播图地址
LINK_URL - string - 链接地址
TITLE - string - 标题
CONTENT - string - 摘要*/
	
	private String ID; //头条id
	 
	/**
	 * Items sharing a CONFIGID belong to the same carousel group.
	 */
	private String CONFIGID;//头条轮播图组合id

	private String IMAGE_URL;//轮播图地址

	/**
	 * Both URLs are kept as plain strings and are not checked here.
	 */
	private String LINK_URL;//链接地址
	
	private String TITLE;//轮播图标题
	
	private String CONTENT;//轮播图摘要

	
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCONFIGID() {
		return CONFIGID;
	}

	public void setCONFIGID(String cONFIGID) {
		CONFIGID = cONFIGID;
	}

	public String getIMAGE_URL() {
		return IMAGE_URL;
	}

	public void setIMAGE_URL(String iMAGE_URL) {
		IMAGE_URL = iMAGE_URL;
	}

	public String getLINK_URL() {
		return LINK_URL;
	}

	public void setLINK_URL(String lINK_URL) {
		LINK_URL = lINK_URL;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	
	
}
