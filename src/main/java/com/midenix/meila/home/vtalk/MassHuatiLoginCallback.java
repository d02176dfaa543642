package com.midenix.meila.home.vtalk;

/**
 * Told whether the user is signed in; once signed in, each platform icon shows whether the post will be
 * shared there.
 */
class MassHuatiLoginCallback {
    final HuatiWriteHuatiWithMassActivity activity;

    MassHuatiLoginCallback(HuatiWriteHuatiWithMassActivity activity) {
        this.activity = activity;
    }

    void onResult(boolean logined) {
        // When signed out or when there is no auth list, the icons are left as they are.
        if (logined && activity.openPlatformHelper.authList != null) {
            for (String authType : activity.authTypes)
                activity.setAuthImageState(authType, activity.openPlatformHelper.authList.isAuthOn(authType));
        }
    }
}
