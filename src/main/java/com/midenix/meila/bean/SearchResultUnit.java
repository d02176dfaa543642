/*
 * Combined search result: a has-more flag per kind, ware tips, banners, and the video, product,
 * ware and user lists.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultUnit implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean wares_has_more;
	public boolean vtalks_has_more;
	public boolean products_has_more;
	public boolean users_has_more;
	public String wares_tips;
	public List<Banner> banners;
	public List<Topic> vtalks;
	public List<SearchResultProduct> products;
	public BaseArrayList<WareItem> wares;
	public List<User> users;
}
