/*
 * Model for one ware as returned by the server: pricing, stock and sales counts, images, sub-wares
 * with options, seller, comments, presale and like info. isWare treats any non-empty jump_data as
 * a ware, and getOtherInfo builds a short stock or sales hint from left_count and sold_count.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 商品相关
 * 
 */
public class WareItem extends BaseDataModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These four button states are plain int constants not read in this class; callers compare
	 * against them.
	 */
	public final static int TO_BUY_BTN_STATUS_GO_BUY = 1001;// 跳转淘宝
	public final static int TO_BUY_BTN_STATUS_PANIC_BUYING = 1002;// 马上抢
	public final static int TO_BUY_BTN_STATUS_CAN_NOT_BUY = 1003;// 暂时无法购买
	public final static int TO_BUY_BTN_STATUS_CAN_NOT_PANIC_BUYING = 1004;// 馋压抢完
	public String slug;
	public String name;
	public String short_name;
	public String mobile_url;
	public double price;
	public double postage;
	public double org_price;
	public List<String> text_tags;
	public List<ImgItem> badges;
	/**
	 * Starts at -1 so that unset stock never produces the low-stock hint in getOtherInfo.
	 */
	public int left_count = -1;//库存。未获取到为-1
	public int sold_count;
	public String sold_count_text;
	public int total_count; //总数量
	public int count;
	public float coin_exchange_rate;// 魔力币兑换，单位元（人民币)
	public int coin_limit;// 魔力币使用限制
	public int buy_limit_count; // 购买范围
	public boolean is_purchase;// 是否能购买（如果是本期愿望单，美啦会帮忙购买），为True时，前端显示“立即购买”，为False时，前端显示“去淘宝”
	public long online_time;// 上线时间
	public long offline_time;// 下线时间
	
	public List<ImgItem> imgs;

	public String sub_name;
	public Topic appraisal_vtalk;
	public String appraisal_text;
	public Topic vtalk;
	public List<String> words;//只有在搜索得到的商品中才需要用
	public ImgItem bg_img;
	public List<WareSubWare> sub_wares;
	public WareSubWare subware;
	public boolean is_collected;
	public List<WareChoices> label_choices;
    public SellerInfo seller; // "seller"
	public String jump_label; // "ware"

	public String jump_data; // "/ware/1"

	public List<BuyerCommentItem> comments; // 美啦内的购买者评价(多个)
	public BuyerCommentItem comment;
	public int comment_count;               // 评论数量
	public String warning_text;
	public String summary;
	public String tag;                      // "新品"
    public UserLikeInfo like_info;         // 喜欢相关数据
    public String share_url;
    public String purchase_source;

    public List<RecommendationItem> recommendations; // "recommendations": []
    public WarePresale presale;

    public List<WareActivityInfo> activity_info; //"activity_info": [

    public boolean onsale_status = true;//普通商品为true 愿望商品未达成为true 愿望商品同有量同销量 目前付款界面用
    public long create_time;//中奖时间 用来判断订单页 该中奖商品是否在购买时效中
	
	public boolean isWare() {
		return !TextUtils.isEmpty(jump_data);
	}
	
	public String getOtherInfo() {
		// Stock between 1 and 10 wins over sales: left 3 and sold 200 give "仅剩3件"; left 0 or -1
		// falls through to the sales check.
		if(left_count>0&&left_count<=10){
			return "仅剩"+String.valueOf(left_count)+"件";
		}else if(sold_count >= 50){
			// At least 50 sold, e.g. 50 gives "50人已买"; otherwise null is returned, so callers must
			// handle having no hint.
			return String.valueOf(sold_count)+ "人已买";
		}
		return null;
	}

}
