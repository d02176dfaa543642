/*
 * Item click listener that keeps the activity but ignores every click, since onItemClick has an
 * empty body.
 */
package com.midenix.meila.product.shop;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendProductShopActivity activity;

    NoOpItemClickListener(RecommendProductShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
