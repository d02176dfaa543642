/*
 * Holds the owning WareDescriptionWithRelatedAdapter, for its activity, and one SellerWare. A tap
 * starts WareDetailActivity for that ware's slug, with false as the third argument of
 * getStartActIntent.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.SellerWare;
import com.midenix.meila.c2c.buyer.WareDetailActivity;

/**
 * Opens the detail page of the left or right ware in a related row.
 */
class RelatedWareClickListener implements View.OnClickListener
{
    final WareDescriptionWithRelatedAdapter adapter;
    final SellerWare ware;
    
    RelatedWareClickListener(WareDescriptionWithRelatedAdapter parentAdapter, SellerWare sellerWare)
    {
        super();
        adapter = parentAdapter;
        ware = sellerWare;
    }

    public void onClick(View v)
    {
        // Wares without a slug do nothing when tapped.
        if (!TextUtils.isEmpty(ware.slug))
        {
            adapter.activity.startActivity(WareDetailActivity.getStartActIntent(adapter.activity, ware.slug,false));
        }
    }
}
