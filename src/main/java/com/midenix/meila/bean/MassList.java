/*
 * Serializable circle list page holding banners, followed and recommended circles, and an int
 * interval.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassList implements Serializable{
    private static final long serialVersionUID = 1L;

	public List<Banner> banners;
	public List<MassItem> followed;
	public List<MassItem> recommend;
	public int interval;
}
