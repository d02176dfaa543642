/*
 * Handles the button that shows more of a product's wares: a product with exactly one ware jumps
 * straight to that ware's target, and any other count opens the seller list screen for the
 * product.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.home.vtalk.SellerListActivity;

class WareMoreClickListener implements View.OnClickListener
{
    final ProductSearchAdapter owner;
    final String             sourceTag;
    final SearchResultProduct product;

    WareMoreClickListener(ProductSearchAdapter owner, String sourceTag, SearchResultProduct product)
    {
        super();
        this.owner = owner;
        this.sourceTag = sourceTag;
        this.product = product;
    }

    @Override
    public void onClick(View v)
    {
        // The statistic is recorded only when both the source tag and the product slug are
        // non-empty.
        if(!TextUtils.isEmpty(sourceTag) && product!=null && !TextUtils.isEmpty(product.slug)){
            StatFunctions.log_click_vtalkdetailv4_productwaremore(sourceTag,product.slug);
        };
        if(product.wares_count==1 && product.wares!=null && product.wares.size()>0){
            MerchantWareInfo wareInfo = product.wares.get(0);
            // If that single ware lacks jump data or a label, the click does nothing.
            if(wareInfo!=null && !TextUtils.isEmpty(wareInfo.jump_data) && !TextUtils.isEmpty(wareInfo.jump_label)){
                MeilaJump.jump(owner.activity, wareInfo.jump_data,wareInfo.jump_label);
            }
        }else{
            owner.activity.startActivity(SellerListActivity.getStartActIntent(owner.activity, sourceTag,product.slug));
            // Called right after startActivity so the new screen fades in.
            owner.activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
    }
}
