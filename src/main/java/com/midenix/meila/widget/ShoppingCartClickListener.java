package com.midenix.meila.widget;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.mbuy.ShoppingCartActivity;
import com.midenix.meila.widget.dialog.MerchantWaresInfoDialog;

class ShoppingCartClickListener implements android.view.View.OnClickListener {
    final ShoppingCartLayout layout;

    ShoppingCartClickListener(ShoppingCartLayout shoppingcartlayout) {
        layout = shoppingcartlayout;
    }

    /**
     * Nothing happens without feedItem. With more than one ware it opens a picker dialog.
     * Otherwise it opens the cart and logs stats only when all four tags and jumpInfo are present.
     */
    public void onClick(View view) {
        if (layout.feedItem != null) {
            if (layout.wareList != null && layout.wareList.size() > 1) {
                layout.context.startActivity(MerchantWaresInfoDialog.getStartIntent(layout.context,
                        layout.wareList.size(), layout.wareList));
            }
            else {
                // 进入购物车列表页面
                layout.context.startActivity(ShoppingCartActivity.getStartActIntent(layout.context,
                        layout.feedItem.jump_data, layout.jumpInfo == null ? "" : layout.jumpInfo.jump_label,
                        layout.jumpInfo == null ? "" : layout.jumpInfo.jump_data));

                if (!TextUtils.isEmpty(layout.sourceTag) && !TextUtils.isEmpty(layout.pageTag)
                        && !TextUtils.isEmpty(layout.extraTag) && !TextUtils.isEmpty(layout.modelTag)
                        && layout.jumpInfo != null) {
                    StatFunctions.log_click_index_feeds_addcart(layout.jumpInfo.jump_data, layout.sourceTag,
                            layout.pageTag, layout.extraTag, layout.modelTag);
                }
            }

            // The callback runs on both paths, after the activity starts.
            if (layout.clickCallback != null) {
                layout.clickCallback.onClick();
            }
        }
    }
}
