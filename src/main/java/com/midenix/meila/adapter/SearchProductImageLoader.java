/*
 * Bridges a WordOfMouthView to its adapter: when the view asks for the image at an index, it loads
 * that product's banner_thumb using the adapter's loader and callback.
 */
package com.midenix.meila.adapter;

import android.widget.ImageView;

import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.widget.WordOfMouthView;

class SearchProductImageLoader implements WordOfMouthView.LoadUrlListener {
	final SearchResultProductAdapter adapter;

	SearchProductImageLoader(SearchResultProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void loadImageUrl(ImageView view, int index) {
		SearchResultProduct product = adapter.products.get(index);
      String banner_thumb = product.banner_thumb;
      adapter.imageLoader.loadBitmap(view, banner_thumb,adapter.imageLoadCallback,null);
	}
}
