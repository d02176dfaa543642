/*
 * A serializable cosmetic record with a summary, tips and an ingredient list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class Cosmetic implements Serializable{
	private static final long serialVersionUID = 1L;

	public String summary; //功效
	public String tips; //小贴士
	public List<ProductIngredient> ingredients; //成分列表
}
