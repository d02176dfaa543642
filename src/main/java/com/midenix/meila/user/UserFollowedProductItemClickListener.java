/*
 * Receives row clicks on the followed-product list and ignores them. Item actions are handled
 * through the adapter's action listener.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AdapterView;

class UserFollowedProductItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final UserFollowedProductDetailActivity activity;

    UserFollowedProductItemClickListener(UserFollowedProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }
}
