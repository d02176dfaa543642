/*
 * Serializable circle record with display fields, member counts and permission flags, plus
 * helpers. Two factories build placeholders: a featured entry with slug "0" and an empty one.
 * getDrawableLeft returns a flag icon only for slug "0", so only the featured placeholder or a
 * real item with that slug gets it. The jump helpers build a MassDetailFragmentActivity intent
 * from a slug and skip null or empty slugs.
 */
package com.midenix.meila.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.menu.BaseActivityGroup;

import java.io.Serializable;
import java.util.List;

public class MassItem implements Serializable{
    private static final long serialVersionUID = 1L;
    
    final static String TAG = "HuatiGroupItem";
    
	public String slug;
	public String img;
	public int img_res;
	public String title;
	public String intro;
	public String summary;
	public String text_color;	
	public String privacy;
	public String jump_data;
	public String jump_label;
	public User creator;
	public List<User> admin_users;
	public int member_count;
	public int apply_count;
	public String rule_text;
	public int online_count;
	public boolean can_select;
	public boolean is_sys;	
	public boolean is_follow;
	public boolean is_admin;
	public String can_select_tip;
	public String subtitle;
	
	public static String MASS_CIRCLE = "circle";
    public static String MASS_USER_CIRCLE = "ucircle";
    public static String MASS_BEAUTY_NAIL = "beautynail";
    public static String MASS_BEAUTY_HAIR = "beautyhair";
    public static String MASS_WEAR = "dress";
    public static String MASS_MAKEUP = "makeup";
    public static String MASS_COMMON = "vcircle";
    public static String MASS_TRADE = "ware";

	
	/**
	 * is_sys defaults to true, while is_follow and is_admin default to false.
	 */
	public MassItem()
	{
		img_res = 0;
		is_follow = false;
		is_admin = false;
		is_sys = true;
	}
	
	/**
	 * Builds the featured placeholder; slug "0" is the value getDrawableLeft checks before
	 * attaching the hot-topic flag.
	 */
	public static MassItem createJingItem()
	{
		MassItem item = new MassItem();
		
		item.slug = "0";
		item.title = "精选";
		item.summary = item.title;
		
		return item;
	}
	
	/**
	 * Placeholder with an empty slug and title; the jump helpers ignore it because the slug is
	 * empty.
	 */
	public static MassItem createNoneItem()
	{
		MassItem item = new MassItem();
		
		item.slug = "";
		item.title = "";
		item.summary = item.title;
		
		return item;
	}
	
	/**
	 * Returns the flag drawable only when cxt is non-null and slug equals "0" ignoring case,
	 * otherwise null; bounds are set to its minimum size because compound drawables need explicit
	 * bounds.
	 */
	public Drawable getDrawableLeft(Context cxt)
	{
		if(cxt != null && "0".equalsIgnoreCase(this.slug)){
			Drawable d = cxt.getResources().getDrawable(R.drawable.flag_hot_topic);
   			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());	
   			
   			return d;			
		}
		
		return null;
	}
	
	/**
	 * Does nothing when item is null or its slug is empty; otherwise starts the detail screen from
	 * the group.
	 */
	public static void jumpActivity(BaseActivityGroup baseActGrp, MassItem item) {
		if(item != null && !TextUtils.isEmpty(item.slug)){
			Intent intent = MassDetailFragmentActivity.getStartActIntent(baseActGrp, item.slug);
			baseActGrp.startActivity(intent);
		}
	}
	
	/**
	 * Starts the detail screen for slug, or does nothing when slug is null or empty.
	 */
	public static void jumpActivity(Context context, String slug) {
		if(!TextUtils.isEmpty(slug)){
			Intent intent = MassDetailFragmentActivity.getStartActIntent(context, slug);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Builds the same intent as jumpActivity but returns it instead of starting it; returns null
	 * for a null or empty slug, so callers must check.
	 */
	public static Intent getMassIntent(Context context, String slug){
		if(!TextUtils.isEmpty(slug)){
			Intent intent = MassDetailFragmentActivity.getStartActIntent(context, slug);
			return intent;
		}
		return null;
	}
}
