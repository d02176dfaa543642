/*
 * Turns actions on rows of the followed product list into screen launches, looking up the row's
 * entry in the activity's products list by position. A product tap opens the product detail, the
 * extend action opens the per-product followed detail for the same user and club type, and a
 * comment tap picks a target by the entry's type.
 */
package com.midenix.meila.user;

import com.midenix.meila.adapter.ClubProductAdapter;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.product.ProductCommentDetailActivity;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.util.LogUtil;

class FollowedProductItemClickListener implements ClubProductAdapter.ProductActionListener {
    final UserFollowedProductListActivity activity;

    FollowedProductItemClickListener(UserFollowedProductListActivity activity) {
        this.activity = activity;
    }

    public void onProductClick(int position) {
        // position indexes products directly, so it has to match the adapter's order; only
        // onCommentClick catches exceptions.
        this.activity.startActivity(ProductDetailActivity.getStartActIntent(this.activity.currentActivity, this.activity.products.get(position).product.slug));
    }

    public void onExtendClick(int position) {
        this.activity.startActivity(UserFollowedProductDetailActivity.getStartActIntent(this.activity.currentActivity, this.activity.clubType, this.activity.userSlug, this.activity.products.get(position).product.slug, this.activity.products.get(position).product.name));
    }

    public void onCommentClick(int position) {
        try {
            ClubProduct p = this.activity.products.get(position);
            // Type names match case-insensitively, and an entry of any other type opens nothing. A
            // product comment opens with null, 0 and false for the remaining arguments.
            if (ClubProduct.TYPE.pcomment.name().equalsIgnoreCase(p.type)) {
                this.activity.startActivity(ProductCommentDetailActivity.getStartActIntent(this.activity.currentActivity, p.product.slug, null, 0, false));
            } else if (ClubProduct.TYPE.vcomment.name().equalsIgnoreCase(p.type)) {
                this.activity.startActivity(HuatiPinglunDetailActivity.getStartActIntent(this.activity.currentActivity, p.vcomment.slug));
            } else if (ClubProduct.TYPE.vtalk.name().equalsIgnoreCase(p.type)) {
                this.activity.startActivity(TopicDetailActivity.getStartActIntent(this.activity.currentActivity, p.vtalk.slug));
            }
        } catch (Exception e) {
            // Any failure, such as a missing nested vcomment or vtalk, is logged under the
            // activity tag instead of escaping the click.
            LogUtil.e(this.activity.tag, e);
        }
    }
}
