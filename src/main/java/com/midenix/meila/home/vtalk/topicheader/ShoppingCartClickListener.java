/*
 * Click handler that opens the shopping cart screen for one ware. It passes the ware's slug, jump
 * label and jump data to ShoppingCartActivity's start intent.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.mbuy.ShoppingCartActivity;
import com.midenix.meila.util.StringUtils;

final class ShoppingCartClickListener implements View.OnClickListener {

    private final WareItem wareItem;
    private final Activity activity;

    ShoppingCartClickListener(WareItem ware, Activity activity) {
        wareItem = ware;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing unless the ware has a non-empty slug.
        if (StringUtils.isNotEmpty(wareItem.slug)) {
            activity.startActivity(ShoppingCartActivity.getStartActIntent(activity, wareItem.slug, wareItem.jump_label, wareItem.jump_data));
        }
    }

}
