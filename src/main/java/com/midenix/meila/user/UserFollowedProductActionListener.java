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
    public void onCommentClick(int i)
    {
        // Opens the detail page matching the item type; unknown types do nothing, and errors such
        // as a bad index are only logged.
        try
        {
            ClubProduct clubproduct = activity.products.get(i);
            if(ClubProduct.TYPE.pcomment.name().equalsIgnoreCase(clubproduct.type)) {
            	activity.startActivity(ProductCommentDetailActivity.getStartActIntent(activity.currentActivity, clubproduct.product.slug, null, 0, false));
            }else if(ClubProduct.TYPE.vcomment.name().equalsIgnoreCase(clubproduct.type)) {
            	activity.startActivity(HuatiPinglunDetailActivity.getStartActIntent(activity.currentActivity, clubproduct.vcomment.slug));
            }else if(ClubProduct.TYPE.vtalk.name().equalsIgnoreCase(clubproduct.type)) {
            	activity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity, clubproduct.vtalk.slug));
            }
        }
        catch(Exception exception)
        {
            LogUtil.e(activity.tag, exception);
        }
    }

    @Override
    public void onExtendClick(int i)
    {
        // Opens this same screen again for the tapped item's product, with the same club type and
        // user.
        Intent intent = UserFollowedProductDetailActivity.getStartActIntent(activity.currentActivity, activity.clubType, activity.userSlug, activity.products.get(i).product.slug, activity.products.get(i).product.name);
        activity.startActivity(intent);
    }

    @Override
    public void onProductClick(int i)
    {
    	// Unlike onCommentClick, a bad index or null product here is not caught.
    	activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, activity.products.get(i).product.slug));
    }
}
