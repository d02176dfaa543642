/*
 * Serializable payload pairing a HeadInfo header and a User list with a FeedExtraBottom block and
 * a has_more flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class DiscoveryUser implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public HeadInfo head_info;
	public List<User> recommend_list;
	public FeedExtraBottom more_content;
	public boolean has_more;
}
