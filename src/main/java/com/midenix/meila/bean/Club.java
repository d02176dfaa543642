/*
 * A serializable club profile with owner, type, intro, counts, channels, trials, photos,
 * background and brand data. getTypeName turns a type string into a Chinese display label, and
 * isBrand checks whether a user's club is of brand type.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class Club implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_brand = "brand";
	public static final String TYPE_mall = "mall";
	public static final String TYPE_advisor = "advisor";
	public static final String TYPE_mengzhu = "mengzhu";
	public String verify_icon; // 超级美啦标志
	public String info_text;   // 星座还是年龄等相关描述
	public String info_url;
	public String intro_url;   // 关于我的
	public User user;
	public String slug;
	public String name;
	public int vbook_count;
	public String icon;
	public String type;
	public String intro;
	public int channel_count;
	public List<ClubChannel> top_channels;
	
	public List<Trial> tries;
	public int trial_count;
	public List<ShowPhoto> shows;
	public String bg;

	public Brand brand;
	public int product_count;
	public int comment_count;

	public int bg_width;
	public int bg_height;

	public static String getTypeName(String type) {
		// Matching ignores case. A null or unknown type falls through to an empty string.
		if (TYPE_brand.equalsIgnoreCase(type))
			return "品牌";
		else if (TYPE_mall.equalsIgnoreCase(type))
			return "商城";
		else if (TYPE_advisor.equalsIgnoreCase(type))
			return "顾问";
		else if (TYPE_mengzhu.equalsIgnoreCase(type))
			return "萌主";

		return "";
	}
	
	public static boolean isBrand(final User u) {
		// Unlike getTypeName, this match is case-sensitive, so a type of "Brand" does not count. A
		// null user or null club gives false.
		return u != null && u.club != null && "brand".equals(u.club.type);
	}
}
