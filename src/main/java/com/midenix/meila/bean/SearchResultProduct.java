package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * A product as lists show it (search results, a topic's products, similar products).
 */
public class SearchResultProduct implements Serializable {
	private static final long serialVersionUID = 1L;

	public String slug;
	public String name;
	public String short_name;
	public String banner;
	public String banner_thumb;
	public CategoryItem brand;
	public String createTime;
	public long create_time;
	public long end_time;
	public String[] effects;
	public String[] ingredients;
	public ExtendInfo ext;
	public int likeNum;
	public String location;
	public double marketPrice;
	public double price;
	public Integer shop_count;
	public Mall recommand_url;
	public String jump_label;
	public String jump_data;

	/** The words for a star rating, 0 (none) to 5. */
	static final String[] STAR_MSGS = { "", "很差", "较差", "一般", "不错", "很棒" };

	public static String getStarMsg(int star) {
		if (star < 0 || star >= STAR_MSGS.length) {
			return "";
		}
		return STAR_MSGS[star];
	}

	/** How many users rated it, e.g. " 12人点评"; " " when unknown. */
	public String getStarCountMsg() {
		StringBuilder sb = new StringBuilder(" ");
		if (ext != null && ext.star_users_count >= 0) {
			sb.append(ext.star_users_count).append("人点评");
		}
		return sb.toString();
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return short_name;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getBanner_thumb() {
		return banner_thumb;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEffects(String[] effects) {
		this.effects = effects;
	}

	public void setIngredients(String[] ingredients) {
		this.ingredients = ingredients;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
