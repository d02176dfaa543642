/*
 * Serializable bundle for one share action: title, link, label, text, image and thumbnail urls, a
 * snapshot flag, the shared object's slug, WeChat-specific slug and label, and a list of
 * image-share targets.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ShareParams implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values that can appear in imgSharePlateform to name image-share targets.
	 */
	public static final String IMG_SHARE_FRIEND = "friend";
	public static final String IMG_SHARE_WECHAT = "wechat";

	public String title;
	public String share_url;
	public String share_label;
	public String content;
	public String img;
	public boolean isSnapshotShare;
	public String imgUrl;
	public String thumbUrl;
	
	public String shareObjSlug;
	public String weixin_slug;
	public String weixin_label;
	public List<String> imgSharePlateform;
}
