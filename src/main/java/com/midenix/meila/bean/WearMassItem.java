/*
 * Group outfit data: a banner list and a dress list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群搭配
 * 
 */
public class WearMassItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<Banner> banners;
	public List<DressItem> dresses;
}
