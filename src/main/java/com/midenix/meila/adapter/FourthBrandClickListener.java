package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.RecommendBrand;

/**
 * Click handler for the fourth brand slot of a row. It holds the brand that was bound when the row
 * was last drawn.
 */
class FourthBrandClickListener implements View.OnClickListener {
    final RecommendBrandAdapter adapter;
    final RecommendBrand brand;

    FourthBrandClickListener(RecommendBrandAdapter adapter, RecommendBrand brand)
    {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public void onClick(View view) {
        adapter.jumpToBrand(brand);
    }
}
