/*
 * Dialog button listener that keeps the slug and userSlug given when the dialog was built. On
 * click it passes both to the activity's removeBlack, ignoring which button was pressed.
 */
package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

class BlackListRemoveListener implements DialogInterface.OnClickListener {
    final BlackListManageActivity activity;
    final String slug;
    final String userSlug;
    BlackListRemoveListener(BlackListManageActivity activity, String slug, String userSlug) {
        this.activity = activity;
        this.slug = slug;
        this.userSlug = userSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeBlack(slug, userSlug);
    }
}
