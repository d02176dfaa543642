/*
 * Title and url pair for one video site.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class VideoSite implements Serializable {

	private static final long serialVersionUID = 1L;
	public String title;
	public String url;

}
