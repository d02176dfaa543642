/*
 * Whole-row click handler that matches the buy button: it logs through the adapter's logClick,
 * then jumps with the row's jump data and label.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MerchantWareInfo;

class SellerItemClickListener implements View.OnClickListener
{
    final SellerListAdapter adapter;
    final String slug;
    final String name;
    final Activity activity;
    final MerchantWareInfo info;

    SellerItemClickListener(SellerListAdapter adapter, String slug, String name, Activity activity, MerchantWareInfo info)
    {
        this.adapter = adapter;
        this.slug = slug;
        this.name = name;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view)
    {
        adapter.logClick(slug, name);
        // info is non-null here, because the adapter attaches this listener only inside its info
        // != null branch.
        MeilaJump.jump(activity, info.jump_data, info.jump_label);
    }
}
