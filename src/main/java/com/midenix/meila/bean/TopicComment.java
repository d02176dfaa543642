/*
 * Holds one comment on a topic: its text, images, author, mentioned users, nested replies and
 * attached videos, courses, posts, products and brands, plus two local flags. Pinning is stored in
 * rank, where 9 means pinned. zhiding writes 9 or 0 and isZhiding checks for 9, so any other rank
 * counts as not pinned.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class TopicComment extends BaseDataModel implements Serializable
{
	private static final long serialVersionUID = -868947620928895034L;

	public int floor;
	public String content;
	public String imgPath;
	public String imgHostUrl;
	public List<ImgItem> imgs;
	public int rank;
	public String slug;
	public long create_time;
	public long update_time;
	public int like_count;
	public int reply_count;
	public boolean is_like;
	public boolean is_top;
	public User user;
	public List<User> at_users;
	public List<HuatiPinglunHuifu> replies;
	public boolean has_more_replies;
	public List<VideoListItem> videos;
	public List<VBookListItem> vbooks;
	public WareItem ware; // 心得包含商品
	public List<Topic> vtalks; // 心得包含帖子
	public List<SearchResultProduct> products; // 心得包含商品
	public List<SearchResultProduct> products2; // pk问答，右边的商品列表
	public List<Brand> brands;
	
	public String gain_score_msg;
	public String obj_type;
	
	// 本地添加
	public boolean isLocalPinglun = false; // 是否是正在评论的本地评论
	public boolean share = false;
	
	// 评论是否被置顶
	public boolean isZhiding()
	{
		return rank == 9;
	}
	
	// 置顶/取消置顶评论
	public void zhiding(boolean zhiding)
	{
		rank = zhiding ? 9 : 0;
	}
}
