/*
 * Describes one row cell: a tag string identifying the entry, a title, a notification count, an
 * icon resource id, its position within a run of cells, visibility, cell type, right-side text and
 * switch state.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

import android.view.View;

public class MineCellInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values for cell_type; that field has no initializer, so it starts at 0, which matches
	 * neither constant until assigned.
	 */
	public static final int TYPE_DEFAULT = 1000;   //默认
	public static final int TYPE_SWITCH_BTN = 1001;//有开关按钮
	
	/**
	 * Values for cell_location, which defaults to LOC_SINGLE; the first, middle and last cells of
	 * a longer run take LOC_TOP, LOC_MID and LOC_BOTTON.
	 */
	public static final int LOC_SINGLE = 0;//单独
	public static final int LOC_TOP = 1;//第一个
	public static final int LOC_MID = 2;//中间
	public static final int LOC_BOTTON = 3;//最后
	
	/**
	 * Values for cell_tag; spellings such as firend are the literal strings and must be matched
	 * exactly as written.
	 */
	public static final String TAG_COLLECTION = "collection";
	public static final String TAG_FIREND = "firend";
	public static final String TAG_PERSONAL_DATA = "personal_data";
	public static final String TAG_VTALK = "vtalk";
	public static final String TAG_MSG = "msg";
	public static final String TAG_BEAUTY_SHOW = "beauty_show";
	public static final String TAG_COSMETIC_BAG = "cosmetic_bag";
	public static final String TAG_NAIL = "nail";
	public static final String TAG_HAIR = "hair";
	public static final String TAG_MC = "mc";
	public static final String TAG_CLUB = "club";
	public static final String TAG_ORDER_LIST = "order_list";
	public static final String TAG_COUPON = "coupon";
	public static final String TAG_CHAT = "chat";
	public static final String TAG_SELLER_CENTER = "seller_center";
	public static final String TAG_SETTINGS = "settings";
	public static final String TAG_APP_DOWNLOAD = "app_download";
	public static final String TAG_MY_PRIZE = "my_prize";
	public static final String TAG_THEME_CHANGE = "theme_change";
	
	/**
	 * cell标签
	 */
	public String cell_tag;
	
	/**
	 * 标题
	 */
	public String cell_title;
	
	/**
	 * 数量
	 */
	public int cell_noti_num = 0;
	
	/**
	 * 图标
	 */
	public int cell_img_id;
	
	/**
	 * 位置
	 */
	public int cell_location = LOC_SINGLE;
	
	/**
	 * 可见性
	 */
	public int cell_visiable = View.GONE;
	
	/**
	 * 类型
	 */
	public int cell_type;
	
	/**
	 * 右边的文字
	 */
	public String rightText;
	
	/**
	 * 开关是否打开
	 */
	public boolean isSwitchOn = false;
	
	

}
