/*
 * Holds the newest-version reply as ten strings behind plain getters and setters, with no parsing
 * or comparison of its own. Whatever decides on an update must parse ver_code and interpret
 * is_compulsory as text itself, and handle null for any value that was never set.
 */
package com.norlevo.vcollege.bean;

/**
 * The newest app version, as getNewestVersion replies. Fields are null until set.
 */
public class VersionInfo {

	/**
	 * Text, so comparing codes as strings misorders them ("10" is less than "9" lexically);
	 * convert to int before comparing.
	 */
	private String ver_code;
	private String ver_name;
	private String is_compulsory;
	private String filename;
	/**
	 * filepath and file_path are separate fields with nothing linking them; setting one leaves the
	 * other null.
	 */
	private String filepath;
	private String version_info;
	private String create_date;
	private String next_version;
	private String file_path;
	private String qlgdfile_path;

	public String getVer_code() {
		return ver_code;
	}

	public void setVer_code(String ver_code) {
		this.ver_code = ver_code;
	}

	public String getVer_name() {
		return ver_name;
	}

	public void setVer_name(String ver_name) {
		this.ver_name = ver_name;
	}

	public String getIs_compulsory() {
		return is_compulsory;
	}

	public void setIs_compulsory(String is_compulsory) {
		this.is_compulsory = is_compulsory;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getVersion_info() {
		return version_info;
	}

	public void setVersion_info(String version_info) {
		this.version_info = version_info;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getNext_version() {
		return next_version;
	}

	public void setNext_version(String next_version) {
		this.next_version = next_version;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getQlgdfile_path() {
		return qlgdfile_path;
	}

	public void setQlgdfile_path(String qlgdfile_path) {
		this.qlgdfile_path = qlgdfile_path;
	}

}
