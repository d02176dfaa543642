/*
 * A serializable feed entry that holds a product, a comment, a topic and a topic comment. It also
 * holds a list of similar entries of the same type and their count.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ClubProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The constants have the same names as the pcomment, vtalk and vcomment fields.
	 */
	public static enum TYPE {
		pcomment, vtalk, vcomment
	}
	
	public String type;
	public Product product;
	public ProductComment pcomment;
	public Topic vtalk;
	public TopicComment vcomment;
	public List<ClubProduct> similars;
	public int similar_count;
	public long object_time;
	
	public boolean extended = false; // 表示本地扩展，是否展开相似商品
	
}
