/*
 * Serializable block with title, subtitle, an ImgItem list and jump label and data, held as
 * FeedExtraInHomepage.bottom and DiscoveryUser.more_content.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class FeedExtraBottom implements Serializable
{
	public String title;
	public String sub_title;
	public List<ImgItem> imgs;
	public String jump_label;
	public String jump_data;
}
