/*
 * Receives share-completion broadcasts and passes the platform name and status code on to the
 * owning ShareActivity. It logs under that activity's logTag.
 */
package com.midenix.meila.openplatform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.util.LogUtil;

class ShareCompleteReceiver extends BroadcastReceiver {

    final ShareActivity activity;

    ShareCompleteReceiver(ShareActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            // A missing status extra defaults to ShareBroadcaster.STATUS_CODE_0. A missing
            // platform extra reaches the activity as null.
            int resultCode = intent.getIntExtra( "share complete status", ShareBroadcaster.STATUS_CODE_0);
            String openplatform = intent.getStringExtra( "open platform"); 
            LogUtil.d(activity.logTag, "userShareReceiver, "+openplatform+", "+resultCode);
            activity.onUserShareComplete(openplatform, resultCode);
        } catch (Exception e) {
            LogUtil.e(activity.logTag,e);
        }
    };
}
