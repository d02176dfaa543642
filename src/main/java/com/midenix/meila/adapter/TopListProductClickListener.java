/*
 * Starts ProductDetailActivity with the captured photo's product slug. TopListAdapter attaches
 * this listener only when that product exists and has a non-empty slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.product.ProductDetailActivity;

class TopListProductClickListener implements View.OnClickListener {
    final TopListAdapter owner;
    final ShowPhoto photo;

    TopListProductClickListener(TopListAdapter p_owner, ShowPhoto photo) {
        this.photo = photo;
        this.owner = p_owner;
    }

    public void onClick(View view) {
        owner.activity.startActivity(ProductDetailActivity.getStartActIntent(owner.activity, this.photo.product.slug));
    }
}
