/*
 * A serializable record of a brand, a product and a creation time.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Collect implements Serializable{
	private static final long serialVersionUID = 1L;
	public CategoryItem brand;
	public Product product;
	public long create_time;
}
