package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.RecommendBrand;

/**
 * Click handler for the second brand slot of a row. It holds the brand that was bound when the row
 * was last drawn.
 */
class SecondBrandClickListener implements View.OnClickListener {
    final RecommendBrandAdapter adapter;
    final RecommendBrand b2;

    SecondBrandClickListener(RecommendBrandAdapter adapter, RecommendBrand paramRecommendBrand)
    {
        this.adapter = adapter;
        this.b2 =paramRecommendBrand;
    }

    @Override
    public void onClick(View view) {
        adapter.jumpToBrand(b2);
    }
}
