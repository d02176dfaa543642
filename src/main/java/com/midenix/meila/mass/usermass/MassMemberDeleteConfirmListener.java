/*
 * Dialog button listener that calls MassMemberManageActivity.deleteMassMember with the circle and
 * user slugs fixed when the dialog was built.
 */
package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

/**
 * Confirm button of the remove-member dialog; it holds the circle slug and member slug to pass on.
 */
class MassMemberDeleteConfirmListener implements DialogInterface.OnClickListener {

    final MassMemberManageActivity activity;
    final String circleSlug;
    final String userSlug;

    MassMemberDeleteConfirmListener(MassMemberManageActivity activity, String circleSlug,
            String userSlug) {
        this.activity = activity;
        this.circleSlug = circleSlug;
        this.userSlug = userSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any button this listener is attached to triggers the delete.
        activity.deleteMassMember(circleSlug, userSlug);
    }
}
