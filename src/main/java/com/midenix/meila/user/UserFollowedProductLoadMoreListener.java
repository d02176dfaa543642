/*
 * Loads more followed products at the list's end by calling the activity's getProductList().
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserFollowedProductLoadMoreListener
    implements AutoLoadListView.OnAutoLoadListener
{
    final UserFollowedProductDetailActivity activity;

    UserFollowedProductLoadMoreListener(UserFollowedProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        activity.getProductList();
    }
}
