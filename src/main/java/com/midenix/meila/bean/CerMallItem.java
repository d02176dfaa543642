/*
 * A serializable mall entry with a name, slug, description, and a banner image with its thumbnail.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class CerMallItem implements Serializable {

	private static final long serialVersionUID = 4049109922398238549L;

	public String name;
	public String slug;
	public String banner;
	public String banner_thumb;
	public String desc;
}
