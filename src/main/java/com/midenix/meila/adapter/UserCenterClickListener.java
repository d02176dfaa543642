/*
 * Opens the user info center for the clicked search result's user, building the intent from the
 * user's slug. A user with an empty slug makes the click do nothing.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.User;
import com.midenix.meila.user.UserInfoCenterActivity;

class UserCenterClickListener implements View.OnClickListener
{
    final SearchUserAdapter outer;
    final User user;
    final Activity activity;

    UserCenterClickListener( SearchUserAdapter adapter, User user,
            Activity activity )
    {
        outer = adapter;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick( View v )
    {
        if ( !TextUtils.isEmpty( user.slug ) )
        {
            Intent intent = UserInfoCenterActivity.getStartActIntent(
                    activity, user.slug );
            
            activity.startActivity( intent );
        }
    }
}
