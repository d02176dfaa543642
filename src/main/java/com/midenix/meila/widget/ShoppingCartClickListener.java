/*
 * Click handler for a cart button that opens either a ware picker or the cart page, then fires the
 * layout's optional click callback.
 */
package com.midenix.meila.widget;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.mbuy.ShoppingCartActivity;
import com.midenix.meila.widget.dialog.MerchantWaresInfoDialog;

class ShoppingCartClickListener implements android.view.View.OnClickListener {
    final ShoppingCartLayout layout;

    ShoppingCartClickListener(ShoppingCartLayout layout) {
        this.layout = layout;
    }

    /**
     * Nothing happens without a cart. With more than one ware it opens a picker dialog.
     * Otherwise it opens the cart and logs stats only when all four stat names and the purchase info are present.
     */
    public void onClick(View view) {
        if (layout.shoppingCart != null) {
            // A null list, or one with 0 or 1 wares, goes to the cart page, and a null
            // purchaseInfo there passes empty strings for the label and the data.
            if (layout.wares != null && layout.wares.size() > 1) {
                layout.activity.startActivity(MerchantWaresInfoDialog.getStartIntent(layout.activity,
                        layout.wares.size(), layout.wares));
            }
            else {
                // 进入购物车列表页面
                layout.activity.startActivity(ShoppingCartActivity.getStartActIntent(layout.activity,
                        layout.shoppingCart.jump_data, layout.purchaseInfo == null ? "" : layout.purchaseInfo.jump_label,
                        layout.purchaseInfo == null ? "" : layout.purchaseInfo.jump_data));

                // The stat is logged only on the cart-page path, never on the picker path.
                if (!TextUtils.isEmpty(layout.statItemName) && !TextUtils.isEmpty(layout.statPageName)
                        && !TextUtils.isEmpty(layout.statExtra) && !TextUtils.isEmpty(layout.statModuleName)
                        && layout.purchaseInfo != null) {
                    StatFunctions.log_click_index_feeds_addcart(layout.purchaseInfo.jump_data, layout.statItemName,
                            layout.statPageName, layout.statExtra, layout.statModuleName);
                }
            }

            // Runs after either navigation, but not when there is no cart.
            if (layout.onClickCallback != null) {
                layout.onClickCallback.onClick();
            }
        }
    }
}
