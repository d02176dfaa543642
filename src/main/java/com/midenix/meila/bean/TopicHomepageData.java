/*
 * Holds a topic page's comment count and two comment lists, the second paired with a flag saying
 * more entries exist.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class TopicHomepageData implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int comment_count;
	public List<TopicComment> list1;
	public BaseArrayList<TopicComment> list2;
	
	public boolean list2_has_more;
}
