/*
 * Basic ware info plus an ExtendInfo block, from which a reviewer-count hint string is built.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品基本信息，商品名称，价格，原价，简介，图片列表，扩展信息 商品点评有用到
 * 
 */
public class WareWithExtInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name; //商品名称
	public double price;  //价格
	public double org_price; //原价
	public String summary;    //商品简介
	public List<ImgItem> imgs; //图片集合
	public ExtendInfo ext;   //商品扩展信息--收藏数和评论数

    // 获取评分人数提示文字
    public String getStarCountMsg() {
        StringBuilder sb = new StringBuilder(" ");
        // The result always starts with a space; with ext null or a negative count only " " is
        // returned, while 12 gives " 12人点评".
        if (ext != null && ext.star_users_count >= 0) {
            sb.append(ext.star_users_count).append("人点评");
        }
        return sb.toString();
    }
}
