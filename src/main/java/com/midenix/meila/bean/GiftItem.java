/*
 * Serializable pair of a coin count and a User.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class GiftItem implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public int coin_count;
	public User user;
}
