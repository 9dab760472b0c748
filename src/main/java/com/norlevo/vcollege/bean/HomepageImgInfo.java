package com.norlevo.vcollege.bean;

/**
 * A home-page carousel image. getHomepageImageList answers with the same elements as for
 * TouTiaoInfo, so this is that bean under the names the home page calls.
 */
public class HomepageImgInfo extends TouTiaoInfo {

	public String getId() {
		return getID();
	}

	public void setId(String id) {
		setID(id);
	}

	public String getImage_url() {
		return getIMAGE_URL();
	}

	public void setImage_url(String image_url) {
		setIMAGE_URL(image_url);
	}

}
