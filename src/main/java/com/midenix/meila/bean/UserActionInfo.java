/*
 * Describes one content block. The four TYPE_ constants name block kinds, each matching one of the
 * lists users, topics, wares and banners. The block also carries a title, description, images and
 * a jump target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class UserActionInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_BANNER = "banner";
	public static final String TYPE_USER = "user";
	public static final String TYPE_TOPIC = "topic";
	public static final String TYPE_WARE = "ware";

	public String type;
	public String title;
	public String desc;
	public List<ImgItem> img;
	public List<User> users;
	public List<Topic> topics;
	public List<WareItem> wares;
	public List<Banner> banners;
	public String jump_data;
	public String jump_label;
}
