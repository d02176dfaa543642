/*
 * Serializable artist entry with a user, a list of image strings and a summary.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MakeupArtistItem implements Serializable {
    private static final long serialVersionUID = 1L;

	public User user;
	public List<String> imgs;
	public String summary;
}
