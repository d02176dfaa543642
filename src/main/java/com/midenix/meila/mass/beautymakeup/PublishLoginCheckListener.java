package com.midenix.meila.mass.beautymakeup;

/**
 * Told whether the user is signed in; once signed in, each share icon shows whether the topic
 * will be shared to its platform.
 */
class PublishLoginCheckListener {
    final MakeupPublishActivity activity;

    PublishLoginCheckListener(MakeupPublishActivity activity) {
        this.activity = activity;
    }

    void onResult(boolean logined) {
        // Without a loaded auth list the icons stay as they are, and a signed-out result changes
        // nothing either.
        if (logined && activity.openPlatformHelper.authList != null) {
            for (String type : activity.shareTypes)
                activity.setShareIcon(type, activity.openPlatformHelper.authList.isAuthOn(type));
        }
    }
}
