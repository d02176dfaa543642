/*
 * Click handler that opens the ware detail screen for the ware's slug, always passing false as the
 * last argument of WareDetailActivity's start intent.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.c2c.buyer.WareDetailActivity;

/**
 * 商品的点击事件
 */
final class WareDetailClickListener implements View.OnClickListener {

    private final Activity activity;
    private final WareItem wareItem;

    WareDetailClickListener(Activity context, WareItem wareItem) {
        this.activity = context;
        this.wareItem = wareItem;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(WareDetailActivity.getStartActIntent(activity, wareItem.slug, false));
    }

}
