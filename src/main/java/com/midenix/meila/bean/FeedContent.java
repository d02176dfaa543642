/*
 * Serializable content body with slug, title, rank and counters, a star value and star text, a
 * source, an update time, a verify level, a FeedProduct, a CommentImage list, text content and a
 * User.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class FeedContent implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String slug;
	public String title;
	public int rank;
	public int visit_count;
	public int star;	//有值，只代表产品
	public int participate_count;
	public String star_text;	//有值，只代表产品
	public String source;
	public long update_time;
	public int verify;			//认证用户级别
	
	public FeedProduct product;
	public List<CommentImage> imgs;
	
	public String content;
	public User user;
}
