/*
 * One refresh tip: id, cid, text content and an int weight.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class RefreshTipsEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int id;
	public int cid;
	public String content;
	public int weight;
}
