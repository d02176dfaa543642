package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A brand on a talent's page with the products the talent picked from it.
 */
public class TalentBrands implements Serializable {
	private static final long serialVersionUID = 1L;
	public String img;
	public String name;
	public String slug;
	/**
	 * The picked products as list items. SearchResultProduct.toProduct turns one into what the
	 * product views take.
	 */
	public List<SearchResultProduct> products;

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public void setProducts(List<SearchResultProduct> products) {
		this.products = products;
	}
}
