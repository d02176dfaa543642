package com.midenix.meila.mass.usermass;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Requests the next page of members when the list scrolls to its end.
 */
class MemberLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final MassMemberManageActivity activity;

    MemberLoadMoreListener(MassMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        // An mOffset of zero means no further page is known, so nothing is requested.
        if (activity.mOffset > 0) {
            activity.handler.sendEmptyMessage(22);
        }
    }
}
