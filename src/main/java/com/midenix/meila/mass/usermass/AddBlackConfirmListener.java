package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

/**
 * Confirm button of the blacklist dialog; it holds the member slug and circle slug to pass on.
 */
class AddBlackConfirmListener implements DialogInterface.OnClickListener {

    final MassMemberManageActivity activity;
    final String memberSlug;
    final String circleSlug;

    AddBlackConfirmListener(MassMemberManageActivity activity, String memberSlug, String circleSlug) {
        this.activity = activity;
        this.memberSlug = memberSlug;
        this.circleSlug = circleSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.addBlack(memberSlug, circleSlug);
    }
}
