/*
 * Serializable purchase source with channel, product, recommender, price, good and bad counts and
 * a jump target; type selects default, user-recommended or identified.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Mall implements Serializable {
    private static final long serialVersionUID = 1L;

    public String slug;
	public String mobile_url;
	public int good_count;
	public int bad_count;
	public MallChannel channel;
	public Product product;
	public User recommender;
	public double price;
	
	
	public String jump_label;
	public String jump_data;
	public int type;
	public static final int TYPE_MALL_DEFAULT = 0;
	public static final int TYPE_MALL_USER_RECOMMEND = 1;
	public static final int TYPE_MALL_MEILA_IDENTY = 2;
	
	public String identy_tips; // 鉴定文字
	public String type_explain_url; // 鉴定说明
	
	/**
	 * type starts as TYPE_MALL_DEFAULT (0); it must be set to 1 or 2 for the other kinds.
	 */
	public Mall()
	{
		type = TYPE_MALL_DEFAULT;
	}
}
