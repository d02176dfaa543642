package com.image.album;

import java.util.List;

/**
 * A named group of images; count is set separately from images and is not kept in step with it.
 */
public class ImageBucket {
	public int count = 0;
	public String name;
	public List<ImageItem> images;
}
