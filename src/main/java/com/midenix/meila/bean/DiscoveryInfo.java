/*
 * Serializable page payload holding a has_more flag and three lists: UserActionInfo subjects,
 * Entry items and KeyWords tags.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class DiscoveryInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
    public boolean has_more;
	public List<UserActionInfo> subject_list;
	public List<Entry> top_list;
	public List<KeyWords> recommend_tag_list;
}
