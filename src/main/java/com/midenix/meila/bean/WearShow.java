/*
 * Outfit show for one tag, holding that tag and its dresses.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搭配秀
 * 
 */
public class WearShow implements Serializable {
	private static final long serialVersionUID = 6606900021082304410L;
	public WearTag tag;
	public List<DressItem> dresses;
}
