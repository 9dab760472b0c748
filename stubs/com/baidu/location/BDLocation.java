package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation). A device position
 * cannot be had here, so the fix comes from settings: the system properties
 * "vcollege.location.lat", "vcollege.location.lng", "vcollege.location.street" and
 * "vcollege.location.streetNumber", "vcollege.location.address", with a fixed default place.
 * The address parts are filled only when the caller asked for an address.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final String street;
	private final String streetNumber;

	BDLocation(double latitude, double longitude, String addrStr, String street, String streetNumber) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.street = street;
		this.streetNumber = streetNumber;
	}

	/** The configured position, with its address when withAddress is true. */
	public static BDLocation fromSettings(boolean withAddress) {
		double lat = parse(System.getProperty("vcollege.location.lat"), 39.908722);
		double lng = parse(System.getProperty("vcollege.location.lng"), 116.397499);
		if (!withAddress) {
			return new BDLocation(lat, lng, null, null, null);
		}
		String street = System.getProperty("vcollege.location.street", "东长安街");
		String number = System.getProperty("vcollege.location.streetNumber", "1号");
		String address = System.getProperty("vcollege.location.address", "北京市东城区" + street + number);
		return new BDLocation(lat, lng, address, street, number);
	}

	private static double parse(String value, double fallback) {
		if (value == null) {
			return fallback;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
