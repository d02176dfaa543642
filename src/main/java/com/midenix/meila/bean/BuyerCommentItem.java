package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Public buyer comment with replies, images and rating.
 */
public class BuyerCommentItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<CommentReplys> replies; //跟帖
	public User user; //用户
	public long create_time; //公开评论时间
	public long update_time; //公开评论时间
	public List<ImgItem> imgs; //相册
	public WareSubWare subware; //商品
	public String content; //公开评论内容
	public float star; //星数
	public String star_text; //星数文字描述
	public String slug; //公开评论slug
	/**
	 * Package-private, unlike the other fields.
	 */
	int rank; //列表位置
	/**
	 * Local display state, starting collapsed.
	 */
	public boolean isShowAll = false;
}
