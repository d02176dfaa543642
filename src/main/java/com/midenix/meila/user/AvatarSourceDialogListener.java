package com.midenix.meila.user;

import android.content.DialogInterface;

/**
 * Avatar-source dialog of {@link SettingActivityBase}: the first item opens
 * the camera, any other the gallery; the dialog is dismissed after.
 */
class AvatarSourceDialogListener implements DialogInterface.OnClickListener {

    final SettingActivityBase activity;

    AvatarSourceDialogListener(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which按顺序依次为 拍照，选择从相册选择。
        if (which == 0) {
            // The camera or gallery result comes back to the activity.
            activity.openCamera();
        } else {
            activity.openGallery();
        }
        // Dialog id 3 is the avatar-source dialog; it is dismissed after either choice.
        activity.dismissDialog(3);
    }
}
