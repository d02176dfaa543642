package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

/**
 * Confirm button of the remove-member dialog; it holds the member slug and circle slug to pass on.
 */
class MassMemberDeleteConfirmListener implements DialogInterface.OnClickListener {

    final MassMemberManageActivity activity;
    final String memberSlug;
    final String circleSlug;

    MassMemberDeleteConfirmListener(MassMemberManageActivity activity, String memberSlug,
            String circleSlug) {
        this.activity = activity;
        this.memberSlug = memberSlug;
        this.circleSlug = circleSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteMassMember(memberSlug, circleSlug);
    }
}
