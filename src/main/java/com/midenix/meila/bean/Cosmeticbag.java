/*
 * Serializable record that groups a Product, a ProductComment and a Purchase with a slug and a
 * creation time.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Cosmeticbag implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public long create_time;
	public Product product;
	public ProductComment comment;
	public Purchase purchase;
	public String slug;
}
