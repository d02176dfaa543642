/*
 * Routes clicks inside a followed-product list item. A comment click opens the product comment,
 * vcomment or vtalk detail screen, chosen by the item's type. The extend click opens another
 * followed-product detail screen for the item's product, and a product click opens product detail.
 * Each handler looks up the item by position in activity.products.
 */
package com.midenix.meila.user;

import android.content.Intent;

import com.midenix.meila.adapter.ClubProductAdapter;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.product.ProductCommentDetailActivity;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.util.LogUtil;

class UserFollowedProductActionListener
    implements ClubProductAdapter.ProductActionListener
{
    final UserFollowedProductDetailActivity activity;

    UserFollowedProductActionListener(UserFollowedProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCommentClick(int position)
    {
        // Any exception here, such as a bad position or a missing nested object, is logged and the
        // click is dropped.
        try
        {
            ClubProduct item = activity.products.get(position);
            // type is matched without regard to case against the enum constant names. An item of
            // any other type does nothing.
            if(ClubProduct.TYPE.pcomment.name().equalsIgnoreCase(item.type)) {
            	activity.startActivity(ProductCommentDetailActivity.getStartActIntent(activity.currentActivity, item.product.slug, null, 0, false));
            }else if(ClubProduct.TYPE.vcomment.name().equalsIgnoreCase(item.type)) {
            	activity.startActivity(HuatiPinglunDetailActivity.getStartActIntent(activity.currentActivity, item.vcomment.slug));
            }else if(ClubProduct.TYPE.vtalk.name().equalsIgnoreCase(item.type)) {
            	activity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity, item.vtalk.slug));
            }
        }
        catch(Exception e)
        {
            LogUtil.e(activity.tag, e);
        }
    }

    @Override
    public void onExtendClick(int position)
    {
        // Passes on the current clubType and userSlug together with this item's product slug and
        // name.
        Intent intent = UserFollowedProductDetailActivity.getStartActIntent(activity.currentActivity, activity.clubType, activity.userSlug, activity.products.get(position).product.slug, activity.products.get(position).product.name);
        activity.startActivity(intent);
    }

    @Override
    public void onProductClick(int position)
    {
    	activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, activity.products.get(position).product.slug));
    }
}
