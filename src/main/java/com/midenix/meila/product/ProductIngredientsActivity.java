/*
 * Shows the ingredients of a product passed as the "productParcelable" extra, with the cosmetic
 * summary and usage tips. At most seven ingredient rows are built inline, and a "more" link
 * appears when the list is longer. startDetailActivity forwards the same product to
 * ProductIngredientsDetailActivity.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.IngredientsAdapter;
import com.midenix.meila.bean.Cosmetic;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductParcelable;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

public class ProductIngredientsActivity extends BaseActivityGroup {
    Product product;
    Bundle extras;

    LinearLayout contentLayout;
    LinearLayout layoutContent;
    TextView moreIngredientsTv;
    TextView tipsTv;
    TextView summaryTv;
    RelativeLayout summaryLayout;
    ImageView collapseArrow;
    private IngredientsAdapter ingredientAdapter;

    boolean expanded = false;

    /**
     * The limit on inline ingredient rows. With 10 ingredients, rows 0 to 6 are built and the
     * "more" link is shown.
     */
    final int maxShownCount = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_ingredients);
        contentLayout = (LinearLayout) findViewById(R.id.ingredients_content_layout);
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        layoutContent.setVisibility(View.GONE);
        collapseArrow = (ImageView) findViewById(R.id.iv_collapse_arrow);
        collapseArrow.setOnClickListener(new ProductIngredientsToggleClick(this));
        summaryTv = (TextView) findViewById(R.id.tv_summary);
        summaryLayout = (RelativeLayout) findViewById(R.id.layout_summary);
        moreIngredientsTv = (TextView) findViewById(R.id.more_ingredients_tv);
        tipsTv = (TextView) findViewById(R.id.product_ingredients_tips);

        extras = getIntent().getExtras();
        // Both views start hidden and are shown only when the product data calls for them below.
        moreIngredientsTv.setVisibility(View.GONE);
        tipsTv.setVisibility(View.GONE);
        if (extras != null) {
            // If extras exist, a "productParcelable" entry is expected among them; its product may
            // still be null, which the next check handles.
            ProductParcelable productParcelable = extras.getParcelable("productParcelable");
            product = productParcelable.getProduct();
            if (product != null && product.getCosmetic() != null) {
                Cosmetic cosmetic = product.getCosmetic();
                if (cosmetic.ingredients != null && cosmetic.ingredients.size() > 0) {
                    ingredientAdapter = new IngredientsAdapter(this, false, cosmetic.ingredients, ToastUtil.IsLongScreen(this));
                    contentLayout.removeAllViews();
                    for (int i = 0; i < cosmetic.ingredients.size() && i < maxShownCount; i++) {
                        // The adapter serves as a row factory. Each row is built with no
                        // convertView or parent and then added to the LinearLayout at full width.
                        View view = ingredientAdapter.getView(i, null, null);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        contentLayout.addView(view,lp);
                    }
                    if(cosmetic.ingredients.size()>maxShownCount){
                        moreIngredientsTv.setVisibility(View.VISIBLE);
                        moreIngredientsTv.setOnClickListener(new ProductIngredientsClick(this));
                    }
                    if (!TextUtils.isEmpty(cosmetic.summary)) {
                        summaryTv.setText(cosmetic.summary);
                        summaryLayout.setVisibility(View.VISIBLE);
                    } else {
                        summaryLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(cosmetic.tips)) {
                        // The literal text "null" is treated the same as missing tips.
                        if (!cosmetic.tips.equals("null")) {
                            String tipsText = String.format(getString(R.string.product_ingredients_tips), cosmetic.tips);
                            tipsTv.setText(tipsText);
                            tipsTv.setVisibility(View.VISIBLE);
                        } else {
                            tipsTv.setVisibility(View.GONE);
                        }
                    } else {
                        tipsTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Wraps the current product in a new parcelable under the same key that both ingredient
     * screens read.
     */
    void startDetailActivity(){
        Bundle b = new Bundle();
        b.putParcelable("productParcelable", new ProductParcelable(product));
        Intent intent = new Intent(currentActivity, ProductIngredientsDetailActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }
}
