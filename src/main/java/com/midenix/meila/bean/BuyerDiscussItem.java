/*
 * A serializable discussion entry: author, content, images, slug, update time, a reply count and
 * the loaded replies, plus a flag that says whether more replies exist.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class BuyerDiscussItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public long update_time; // 最新更新的（提问/回答）时间
	public boolean has_more_replies; // 是否有更多的（追加/回答）
	public List<HuatiPinglunHuifu> replies; // 担负（追加/回答）
	public int reply_count; // 回答数目
	public User user; // 用户
	public List<ImgItem> imgs; // 相册
	public String content; // 问答内容
	public String slug; // 问答slug
}
