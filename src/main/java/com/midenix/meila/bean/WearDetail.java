/*
 * Outfit detail identified by slug, with its tags and purchase entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搭配详情
 * 
 */
public class WearDetail implements Serializable {
	private static final long serialVersionUID = 6606900021082304410L;
	public String slug;
	public List<WearTag> tags;
	public List<Purchase> purchases;
}
