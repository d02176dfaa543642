/*
 * Serializable vote option holding a title, a numeric value and a chosen flag.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HuatiVoteItem implements Serializable {
    private static final long serialVersionUID = 1L;

	public String title;
	public double value;
	public boolean choosed;
	
	// -------------- extra fot detail --------------
	public String slug;
	
	/**
	 * Returns null when the string is null or empty; otherwise wraps it as an unchosen title with
	 * value 0.
	 */
	public static HuatiVoteItem createItem(String itemString)
	{
		if(TextUtils.isEmpty(itemString)){
			return null;
		}
		else{
			HuatiVoteItem item = new HuatiVoteItem();
			item.title = itemString;
			item.value = 0;
			item.choosed = false;
			
			return item;
		}
	}
}
