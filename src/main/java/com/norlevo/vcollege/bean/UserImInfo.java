package com.norlevo.vcollege.bean;

/**
 * The user a web page asks to add as IM friend. Gson fills it from the page's JSON; it is a
 * UserInfo under the name the web screens use.
 */
public class UserImInfo extends UserInfo {

	private static final long serialVersionUID = 1L;

}
