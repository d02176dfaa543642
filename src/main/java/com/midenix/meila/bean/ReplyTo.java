/*
 * Reply target: the replied item's slug and its User.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ReplyTo implements Serializable
{
	private static final long serialVersionUID = 8213595733443822990L;

	public String slug;
	public User user;
}
