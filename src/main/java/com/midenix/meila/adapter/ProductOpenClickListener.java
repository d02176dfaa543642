/*
 * Click handler that opens the product detail screen for the photo's product. It builds
 * ProductDetailActivity's start intent from the adapter's activity and the product slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.product.ProductDetailActivity;

class ProductOpenClickListener implements View.OnClickListener {
    final BeautyShowAdapter adapter;
    final ShowPhoto photo;

    ProductOpenClickListener(BeautyShowAdapter adapter, ShowPhoto photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(adapter.activity, photo.product.slug));
    }
}
