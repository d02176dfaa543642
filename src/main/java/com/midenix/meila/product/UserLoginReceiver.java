/*
 * On a login broadcast, refreshes the comment screen's user from User.getLocalUser(). It loads
 * that user's comment for the product only when both a user and a product slug exist.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class UserLoginReceiver extends BroadcastReceiver {
    final ProductWriteCommentActivity activity;
    UserLoginReceiver(ProductWriteCommentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.user = User.getLocalUser();
        if (activity.user != null && activity.slug != null) {
            activity.loadUserComment();
        }
    }
}
