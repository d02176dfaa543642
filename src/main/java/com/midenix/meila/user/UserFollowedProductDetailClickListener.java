/*
 * Handles clicks on the followed-product detail screen. Only the left icon acts, and it goes back.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class UserFollowedProductDetailClickListener
    implements android.view.View.OnClickListener
{
    final UserFollowedProductDetailActivity activity;

    UserFollowedProductDetailClickListener(UserFollowedProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
	        default:
	            break;
	
	        case R.id.left_iv:
	            activity.back();
	            break;
        }
    }
}
