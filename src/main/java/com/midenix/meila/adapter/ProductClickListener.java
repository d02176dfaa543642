/*
 * Reports a tap on a product row's product area to onProductClick with the stored position, when
 * the adapter has a listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ProductClickListener implements android.view.View.OnClickListener {
    final int position;
    final ClubProductAdapter adapter;

    ProductClickListener(ClubProductAdapter clubproductadapter, int i) {
        adapter = clubproductadapter;
        position = i;
    }

    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onProductClick(position);
    }
}
