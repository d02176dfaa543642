/*
 * A serializable response that bundles a star rating, the ware with its related topic, and the
 * list of comments.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class BuyerComments implements Serializable {
	private static final long serialVersionUID = 1L;
	public float star; //星数
	public BuyerCommentWare ware; //商品和相关晒单
	public List<BuyerCommentItem> comments; //公开的评论列表
}
