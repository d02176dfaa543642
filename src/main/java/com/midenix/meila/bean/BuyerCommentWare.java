/*
 * A serializable pairing of a ware slug with its extension data and a related topic.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class BuyerCommentWare implements Serializable {
	private static final long serialVersionUID = 1L;
	public String slug;
	public WareExt ext;
	public Topic vtalk; //商品相关晒单
}
