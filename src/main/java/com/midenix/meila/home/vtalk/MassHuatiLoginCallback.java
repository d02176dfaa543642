package com.midenix.meila.home.vtalk;

import com.midenix.meila.menu.LoginCheckListener;

/**
 * Once the user is known to be signed in, each platform icon shows whether the post will be
 * shared there.
 */
class MassHuatiLoginCallback implements LoginCheckListener {
    final HuatiWriteHuatiWithMassActivity activity;

    MassHuatiLoginCallback(HuatiWriteHuatiWithMassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean logined) {
        if (logined && activity.openPlatformHelper.authList != null) {
            for (String authType : activity.authTypes)
                activity.setAuthImageState(authType, activity.openPlatformHelper.authList.isAuthOn(authType));
        }
    }
}
