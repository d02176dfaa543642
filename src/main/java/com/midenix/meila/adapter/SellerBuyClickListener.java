/*
 * Buy-button handler for one seller row: it logs the click through the adapter, then passes the
 * row's jump data and label to MeilaJump with the stored activity.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MerchantWareInfo;

class SellerBuyClickListener implements View.OnClickListener
{
    final SellerListAdapter adapter;
    final String slug;
    final String name;
    final Activity activity;
    final MerchantWareInfo info;

    SellerBuyClickListener(SellerListAdapter adapter, String slug, String name, Activity activity, MerchantWareInfo info)
    {
        this.adapter = adapter;
        this.slug = slug;
        this.name = name;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v)
    {
        // logClick skips logging when slug or name is empty.
        adapter.logClick(slug, name);
        MeilaJump.jump(activity, info.jump_data, info.jump_label);
    }
}
