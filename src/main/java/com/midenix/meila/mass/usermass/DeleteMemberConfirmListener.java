/*
 * Positive button of the member delete dialog: it records OP_DELETE as pendingOperation, then
 * starts the check task for the stored slugs. The order matters because the background task reads
 * pendingOperation to choose the server operation.
 */
package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

class DeleteMemberConfirmListener implements DialogInterface.OnClickListener {
    final NewMassMemberManageActivity activity;
    final String slug;
    final String userSlug;
    DeleteMemberConfirmListener(NewMassMemberManageActivity activity, String slug, String userSlug) {
        this.activity = activity;
        this.slug = slug;
        this.userSlug = userSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingOperation = NewMassMemberManageActivity.OP_DELETE;
        activity.checkMassMember(slug, userSlug);
    }
}
