package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 
 * 精选达人里面的“推荐”
 *
 * 
 *
 */
public class RecommendationItem implements Serializable {
	/**
	 * A recommended user, with an optional description shown only when not null.
	 */
	private static final long serialVersionUID = 1L;
	
	public User user;  // user
	public String description; // if not null, show it 

}
