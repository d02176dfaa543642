/*
 * On a logout broadcast, clears the comment screen's user, so later steps of the screen find no
 * user.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserLogoutReceiver extends BroadcastReceiver {
    final ProductWriteCommentActivity activity;
    UserLogoutReceiver(ProductWriteCommentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.user = null;
    }
}
