/*
 * A tap calls the adapter's jumpToBrand with the brand that was captured when the listener was
 * made. The listener does no checks of its own, so jumpToBrand decides what happens.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.RecommendBrand;

/**
 * Click handler for a brand slot of a row. It holds its own brand so that each rebind of
 * the row attaches the current item.
 */
class RecommendBrandClickListener implements View.OnClickListener {
    final RecommendBrandAdapter adapter;
    final RecommendBrand brand;

    RecommendBrandClickListener(RecommendBrandAdapter adapter, RecommendBrand brand)
    {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public void onClick(View view) {
        adapter.jumpToBrand(brand);
    }
}
