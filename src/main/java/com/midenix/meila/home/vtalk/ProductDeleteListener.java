/*
 * Confirm callback for removing a product from the topic: the positive button hands the product's
 * slug, the products type and the product itself to executeDeleteItem, and the negative button
 * does nothing.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.Product;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ProductDeleteListener implements UnifyPopupDialog.UnifyPopupCallback {
    private final TopicDetailActivity activity;
    private final Product product;

    ProductDeleteListener(TopicDetailActivity topicDetailActivity, Product product) {
        this.activity = topicDetailActivity;
        this.product = product;
    }

    @Override
    public void positiveClick() {
        activity.executeDeleteItem(product.slug, TopicDetailActivity.DeleteItemType.products, product);
    }

    @Override
    public void negativeClick() {
    }
}
