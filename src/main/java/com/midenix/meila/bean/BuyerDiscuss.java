/*
 * A serializable holder that pairs a total count with a list of discussion items.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class BuyerDiscuss implements Serializable {

	private static final long serialVersionUID = 1L;
	public int count; //总问答，求购个数
	public List<BuyerDiscussItem> discuss_list; // 问答，求购列表
}
