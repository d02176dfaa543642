/*
 * Broadcast receiver tied to the user info center. On the local user's own page it reads the "img
 * task" Serializable extra. Any exception raised while handling the broadcast is logged under the
 * activity's tag.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.util.LogUtil;

class ImageTaskReceiver extends BroadcastReceiver {
    final UserInfoCenterActivity activity;

    ImageTaskReceiver(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // On other users' pages the extra is not read at all.
            if (this.activity.isLocalUserPage) {
                ImageTask t = (ImageTask) intent.getSerializableExtra("img task");
            }
        } catch (Exception e) {
            LogUtil.e(this.activity.tag, e);
        }
    }
}
