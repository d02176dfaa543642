/*
 * Serializable identification entry with summary, creation time, user, images, type and slug.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class IdentificationItem implements Serializable {
    private static final long serialVersionUID = 1L;

	public String summary;
	public long create_time;
	public User user;
	public List<ImgItem> imgs;
	public int type;
	public String slug;
	
	/**
	 * Explicitly set to false on every new instance.
	 */
	public boolean meila_isShowAll = false;
	
}
