/*
 * Recommended users block: optional title, has-more flag, and User and FeedUser lists.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendUsersUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String title; // if not null , show it 
	public boolean has_more;
	public List<User> recommend_list;
	public List<FeedUser> recommends;
}
