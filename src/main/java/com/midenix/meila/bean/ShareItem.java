/*
 * Serializable holder of share text, target url, image and snapshot url for one shareable item.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ShareItem implements Serializable{
	private static final long serialVersionUID = 1L;

	public String title;
	public String content;
	public String url;
	public String img;
	public String snapshot_url;
}
