package com.norlevo.vcollege.bean;

/**
 * One local menu item; the logo is a drawable id.
 */
public class CmMzoneMenuInfo {

	private String id;
	private int menuLogo;
	private String menuName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getMenuLogo() {
		return menuLogo;
	}

	public void setMenuLogo(int menuLogo) {
		this.menuLogo = menuLogo;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

}
