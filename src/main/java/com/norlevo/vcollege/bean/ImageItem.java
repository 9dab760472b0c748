/*
 * Describes one image by its ID, thumbnail path and source path, plus a selection flag.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the serialization version check stable across recompiles.
	 */
	private static final long serialVersionUID = -7188270558443739436L;
	public String imageId;
	public String thumbnailPath;
	public String sourcePath;
	public boolean isSelected = false;

}
