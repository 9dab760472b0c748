package com.norlevo.vcollege.bean;

/**
 * Reply of an h5Upload file upload; Gson fills the fields from the keys error, filename, fileurl.
 */
public class FileResult {

	public String error;
	public String filename;
	public String fileurl;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

}
