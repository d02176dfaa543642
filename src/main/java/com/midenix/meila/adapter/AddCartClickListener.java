/*
 * Handles a tap on a ware row's cart icon by reporting the add-cart action through the owning
 * adapter's callback and then opening the shopping cart screen for the item.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.mbuy.ShoppingCartActivity;
import com.midenix.meila.util.StringUtils;

class AddCartClickListener implements View.OnClickListener {
    final WareListAdapter owner;
    final WareItem item;
    final Activity activity;

    AddCartClickListener(WareListAdapter owner, WareItem item, Activity activity) {
        this.owner = owner;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty slug makes the tap do nothing; otherwise the callback fires before the activity
        // starts, and a missing callback does not stop the navigation.
        if (StringUtils.isNotEmpty(item.slug)) {
            if (owner.callback != null) {
                owner.callback.onAddCart(item.slug, owner.statSource, item.jump_label, item.jump_data);
            }
            Intent intent = ShoppingCartActivity.getStartActIntent(activity, item.slug, item.jump_label, item.jump_data);
            activity.startActivity(intent);
        }
    }
}
