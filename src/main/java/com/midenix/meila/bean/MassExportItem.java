/*
 * Serializable entry with a user, latest image strings, an address and a slug.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassExportItem implements Serializable {
    private static final long serialVersionUID = 1L;

	public User user;
	public List<String> latest_imgs;
	public String address;
	public String slug;
	
}
