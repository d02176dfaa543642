/*
 * A serializable page of topic comments, with a has_more flag for loading more pages.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class BeautyShowComments implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean has_more;
	public List<TopicComment> comments;
}
