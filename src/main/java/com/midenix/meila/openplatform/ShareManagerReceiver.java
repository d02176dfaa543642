/*
 * Receives share-completion broadcasts and passes the platform name and status code on to the
 * owning BaseShareManager. It logs under the manager's tag.
 */
package com.midenix.meila.openplatform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.util.LogUtil;

class ShareManagerReceiver extends BroadcastReceiver {

    final BaseShareManager manager;

    ShareManagerReceiver(BaseShareManager manager) {
        this.manager = manager;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            // A missing status extra defaults to ShareBroadcaster.STATUS_CODE_0. A missing
            // platform extra is forwarded as null.
            int resultCode = intent.getIntExtra( "share complete status", ShareBroadcaster.STATUS_CODE_0);
            String openplatform = intent.getStringExtra( "open platform"); 
            LogUtil.d(manager.tag, "userShareReceiver, "+openplatform+", "+resultCode);
            manager.onUserShareComplete(openplatform, resultCode);
        } catch (Exception e) {
            LogUtil.e(manager.tag,e);
        }
    };
}
