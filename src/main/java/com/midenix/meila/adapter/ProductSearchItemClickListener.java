/*
 * Handles taps on a product search result. sourceTag is fixed at construction and picks the
 * statistic to log, and the jump always uses the product's slug with the product label.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.SearchResultProduct;

/**
 * Row click for a product; it logs by source tag and then opens the product page.
 */
class ProductSearchItemClickListener implements View.OnClickListener
{
    final ProductSearchAdapter owner;
    final SearchResultProduct  product;
    final String                   sourceTag;

    ProductSearchItemClickListener(ProductSearchAdapter owner, SearchResultProduct product, String sourceTag)
    {
        super();
        this.owner = owner;
        this.product = product;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onClick(View v)
    {
        // Without a slug there is nothing to open, so the click is ignored.
        if (product != null && !TextUtils.isEmpty(product.slug))
        {
            // Only these two source tags log a statistic; any other tag, or null, jumps without
            // logging.
            if("huatiHeader".equals(sourceTag)){
                // Both statistics take the slug and the short_name.
                StatFunctions.log_click_vtalkdetail_productcreator(product.slug,product.short_name);
            }else if("huatipinglun".equals(sourceTag))
            {
                StatFunctions.log_click_vtalkdetail_productuser(product.slug,product.short_name);
            }
            // The slug itself is passed as the jump data, paired with the string form of the
            // product jump label.
            MeilaJump.jump(owner.activity, product.slug,MeilaJump.JumpLabel.product.toString());
        }
    }
}
