/*
 * A serializable brand record with slug and names, an image, product and comment counts, an intro
 * and a location.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Brand implements Serializable {

	private static final long serialVersionUID = 1L;
	public String slug;
	public String name;
	public String simple_name;
	public String img;
	public int product_count;
	public int comment_count;
	public String intro;
	public ProductLocation location;
}
