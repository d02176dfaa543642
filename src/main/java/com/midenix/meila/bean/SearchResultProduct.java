/*
 * A list-level product model that converts to the fuller Product the detail views take. Star
 * helpers turn a rating and the rater count from ext into display text. toProduct copies the
 * shared fields across and turns numeric prices into text. The remaining members are plain
 * accessors over the public fields.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A product as lists show it (search results, a topic's products, similar products).
 */
public class SearchResultProduct extends BaseDataModel implements Serializable {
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
	public String comment_text;
	public boolean is_recomand;
	public boolean is_promotion;
	public boolean is_freetry;
	public int wares_count;
	public int display_wares_count; // 列表中展示的在售商品数
	public List<MerchantWareInfo> wares;
	public MbuyPurchaseInfo meigou_purchase_info;
	public MbuyShoppingCart shopping_cart;

	/** The words for a star rating, 0 (none) to 5. */
	private static final String[] STAR_MSGS = { "", "很差", "较差", "一般", "不错", "很棒" };

	public static String getStarMsg(int star) {
		// A rating below 0 or above 5 gives the same empty text as 0. For example, getStarMsg(7)
		// returns "" and getStarMsg(3) returns the fourth entry.
		if (star < 0 || star >= STAR_MSGS.length) {
			return "";
		}
		return STAR_MSGS[star];
	}

	/** How many users rated it, e.g. " 12人点评"; " " when unknown. */
	public String getStarCountMsg() {
		StringBuilder sb = new StringBuilder(" ");
		// A count of 0 still passes and gives " 0人点评". Only a missing ext or a negative count
		// leaves the bare space.
		if (ext != null && ext.star_users_count >= 0) {
			sb.append(ext.star_users_count).append("人点评");
		}
		return sb.toString();
	}

	/** A real product, one with a slug to open. */
	public boolean isProduct() {
		// A null slug and an empty slug both count as not a product.
		return !TextUtils.isEmpty(slug);
	}

	/**
	 * The product as the product views take it; prices become text, 0 staying empty. brand and ext
	 * are shared, not copied.
	 */
	public Product toProduct() {
		// Fields not set below, such as ingredients, likeNum, create_time, end_time, shop_count
		// and the purchase info, are not carried into the Product.
		Product p = new Product();
		p.slug = slug;
		p.name = name;
		p.short_name = short_name;
		p.banner = banner;
		p.banner_thumb = banner_thumb;
		p.brand = brand;
		p.createTime = createTime;
		p.location = location;
		p.ext = ext;
		if (ext != null) {
			// star is copied only when ext exists; otherwise the Product keeps its own default.
			p.star = ext.star;
		}
		// Arrays.asList gives a fixed-size list backed by this array, so adding to p.effects
		// throws, and element changes show in both objects.
		p.effects = effects != null ? Arrays.asList(effects) : null;
		// String.valueOf on a double always shows a decimal part, so 99 becomes "99.0". A negative
		// price becomes null, just like 0.
		p.price = price > 0 ? String.valueOf(price) : null;
		p.market_price = marketPrice > 0 ? String.valueOf(marketPrice) : null;
		p.comment_text = comment_text;
		p.is_recomand = is_recomand;
		// wares and shopping_cart are the same objects, not copies, so changes made through p also
		// change this product.
		p.wares = wares;
		p.wares_count = wares_count;
		p.display_wares_count = display_wares_count;
		p.shopping_cart = shopping_cart;
		p.jump_label = jump_label;
		p.jump_data = jump_data;
		return p;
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
