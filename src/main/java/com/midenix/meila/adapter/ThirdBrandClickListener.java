package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.RecommendBrand;

/**
 * Click handler for the third brand slot of a row. It holds the brand that was bound when the row
 * was last drawn.
 */
class ThirdBrandClickListener implements View.OnClickListener {
    final RecommendBrandAdapter adapter;
    final RecommendBrand brand;

    ThirdBrandClickListener(RecommendBrandAdapter adapter, RecommendBrand brand)
    {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public void onClick(View view) {
        adapter.jumpToBrand(brand);
    }
}
