/*
 * One titled rank group: its Rank entries plus a more-button value.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class RankUnit implements Serializable {
	private static final long serialVersionUID = 1L;

	public String title;
	public List<Rank> items;
	public String more;// 更多button

}
