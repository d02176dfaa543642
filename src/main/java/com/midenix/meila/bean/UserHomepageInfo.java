/*
 * Bundles a user's homepage data: the user, guide task flags, collections, product comments and a
 * follow flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class UserHomepageInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public User user;
	public UserGuide ugc_info;
	public List<Collect> collects;
	public List<ProductComment> comments;
	public boolean is_follow;
}
