package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

/**
 * Deleting one's own reply, then not: the row aimed at is let go.
 */
class CancelListener implements DialogInterface.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;

    CancelListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The remembered row is cleared so it is no longer marked for deletion.
        activity.pinglunAdapter.resetClickedPosition();
    }
}
