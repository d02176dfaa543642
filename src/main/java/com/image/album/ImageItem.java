package com.image.album;

import java.io.Serializable;

/**
 * Serializable, so items can be passed in Intents or Bundles.
 */
public class ImageItem implements Serializable {
	public String path;
	public String thumbnailPath;
	public String title;
	public boolean selected = false;
}
