/*
 * Serializable record of one image's paths, title and selection.
 */
package com.image.album;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imagePath;
	public String thumbnailPath;
	public String title;
	public boolean isSelected = false;
}
