/*
 * Keeps the product chosen for removal. On the positive button it passes the product's slug, the
 * products item type and the product itself to the page's doPinglunOperate; the negative button
 * does nothing.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.Product;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Confirms taking a product off the topic.
 */
class DeleteProductDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final HuatiDetailActivity activity;
    final Product product;

    DeleteProductDialogCallback(HuatiDetailActivity activity, UnifyPopupDialog dialog, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void positiveClick() {
        activity.doPinglunOperate(product.slug, TopicDetailActivity.DeleteItemType.products, product);
    }

    @Override
    public void negativeClick() {
    }
}
