package com.image.album;

import java.util.List;

/**
 * A named group of images; count is set separately from imageList and is not kept in step with it.
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
