/*
 * Full detail of one video: image, runtime, intro lines, referenced products or wares, actor, like
 * info, tags and counters.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 美啦视频
 * 
 */
public class VideoDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public ImgItem img;
	public String runtime;
	public List<VideoIntroItem> intros;
	/**
	 * Each VideoReferItem holds a product, a ware and a seconds offset.
	 */
	public List<VideoReferItem> products_or_wares;
	public VideoAuthor actor;
	public boolean is_collected;
	public long create_time;
	public String slug;
	public String title;
	public String summary;
	public int visit_count;
	public int comment_count;
	public String url;
	public UserLikeInfo like_info;
	public List<VtalkTag> video_tags;
}
