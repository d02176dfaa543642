/*
 * Holds a creator user, a creator tip and a member list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class UserMassMenbers implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String creator_tip;
	public User creator;
	public List<User> members;
}
