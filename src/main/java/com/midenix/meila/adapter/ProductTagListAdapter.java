/*
 * Builds a multi-section list of product classification blocks. setData clears the current
 * sections and adds one sub-adapter per usable block in server order. createAdapter maps each
 * block type to the adapter that draws it. A single image loader is shared by every section, and
 * one is created when none is given.
 */
package com.midenix.meila.adapter;

import android.app.Activity;

import com.midenix.meila.bean.ProductTagHomeData;
import com.midenix.meila.bean.ProductTags;
import com.midenix.meila.image.BitmapManager;

import java.util.ArrayList;

/**
 * 商品列表 适配器
 * 
 */
public class ProductTagListAdapter extends MultiplicityAdapter {
	private Activity activity;
	private BitmapManager imageLoader;

	public ProductTagListAdapter(Activity activity, BitmapManager imageLoader) {
		this.activity = activity;
		if (imageLoader == null) {
			this.imageLoader = new BitmapManager(this.activity);
		} else {
			this.imageLoader = imageLoader;
		}

	}

	/**
	 * Only types 1, 2 and 3 have a section adapter; blocks of any other type are dropped in
	 * setData.
	 */
	public boolean isProductTagType(int type) {
		if (type == 1 || type == 2 || type == 3) {
			return true;
		}
		return false;
	}
	/**
	 * A block counts as having data when it has a category image or a tag list; the tag list may
	 * still be empty.
	 */
	public boolean hasData(ProductTags productTags) {
		if (productTags != null && (productTags.classify_img != null || productTags.tags != null))
			return true;

		return false;
	}
	public void setData(ProductTagHomeData tagsData) {
		if (tagsData != null) {
			// A null argument leaves the existing sections untouched; a non-null one with no
			// classify entries clears the list and adds nothing.
			clear();
			if (tagsData.classify != null && tagsData.classify.size() > 0) {

				int classifyCount = tagsData.classify.size();
				for (int i = 0; i < classifyCount; i++) {
					ProductTags tags = tagsData.classify.get(i);
					if (tags != null && isProductTagType(tags.type) && hasData(tags)) {
						MeilaBaseAdapter sessionAdapter = createAdapter(tags);
						addDataAdapter(sessionAdapter);

					}
				}

			}
		}
	}

	/**
	 * Type 1 becomes a TagListAdapter and types 2 and 3 a ProductClassifyAdapter; any other type
	 * returns null, which setData never reaches because of the isProductTagType check.
	 */
	public MeilaBaseAdapter createAdapter(ProductTags tags) {
		MeilaBaseAdapter adapter = null;
		switch (tags.type) {
		case 1:
			adapter = new TagListAdapter(this.activity, tags, this.imageLoader,false,false);
			break;
		case 2:
		case 3:
			adapter = new ProductClassifyAdapter(this.activity, tags, this.imageLoader);
			break;
		default:
			break;
		}
		return adapter;
	}
}
