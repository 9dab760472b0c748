/*
 * Carries one location message as eight string fields with plain getters and setters. Because Gson
 * uses the field names as the JSON keys, renaming a field changes the key that is written or read,
 * and a key with no matching field is simply left unset.
 */
package com.norlevo.vcollege.bean;

/**
 * A location message; Gson writes the field names as the JSON keys.
 */
public class MsgLocationInfo {

	private String locationtype;
	private String locationname;
	private String locationaddress;
	/**
	 * Longitude and latitude are kept as text, so no range or number format is checked here;
	 * whatever string is set goes out unchanged.
	 */
	private String longitude;
	private String latitude;
	private String locationstate;
	/**
	 * A separate key from locationtype; Gson matches names exactly, case included.
	 */
	private String locationInfoType;
	private String device;

	public String getLocationtype() {
		return locationtype;
	}

	public void setLocationtype(String locationtype) {
		this.locationtype = locationtype;
	}

	public String getLocationname() {
		return locationname;
	}

	public void setLocationname(String locationname) {
		this.locationname = locationname;
	}

	public String getLocationaddress() {
		return locationaddress;
	}

	public void setLocationaddress(String locationaddress) {
		this.locationaddress = locationaddress;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLocationstate() {
		return locationstate;
	}

	public void setLocationstate(String locationstate) {
		this.locationstate = locationstate;
	}

	public String getLocationInfoType() {
		return locationInfoType;
	}

	public void setLocationInfoType(String locationInfoType) {
		this.locationInfoType = locationInfoType;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

}
