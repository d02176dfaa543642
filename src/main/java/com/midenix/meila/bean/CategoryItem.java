/*
 * A category or brand entry that can be shown in a ContactView. It gives name as its display data
 * and slug as its key.
 */
package com.midenix.meila.bean;

import com.midenix.meila.widget.ContactView;

import java.io.Serializable;

public class CategoryItem extends BaseDataModel implements ContactView.ContactItem, Serializable {
	private static final long serialVersionUID = -2720515628940909171L;
	/**
	 * Equality comes from the inherited objid, not from slug, so two items with the same slug but
	 * different objids are not equal.
	 */
	public String slug; // brand
	public String name; // 品牌

	@Override
	public String getData() {
		return name;
	}
	
	@Override
	public String getSlug() {
		return slug;
	}
}
