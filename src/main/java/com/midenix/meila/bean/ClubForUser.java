/*
 * A serializable club reference that holds a slug, a type and a brand.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ClubForUser implements Serializable{

	private static final long serialVersionUID = 1L;

	public String slug;
	
	public String type;
	
	public Brand brand;
}
