/*
 * Serializable bundle of four image path strings (original, with watermark, without watermark,
 * filtered) together with tag and sticker lists, a filter name and int type, and one MassItem.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class DataForTopicPublish implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String imgOrgPath;
	public String imgWithWatermarkPath;
	public String imgWithoutWatermarkPath;
	public String imgWithFilterPath;
	
	public List<TagResource> mTagResList;
	public String filterName;
	public int filterType;
	public MassItem mMassItem;
	public List<StickerItem> mStickerResList;
}
