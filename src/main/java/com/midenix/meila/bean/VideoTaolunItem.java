/*
 * Extends TopicComment with a single has_more flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 美啦视频
 * 
 */
public class VideoTaolunItem extends TopicComment implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean has_more;
}
