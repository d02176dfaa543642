/*
 * Handles the back button and the search entry field; tapping the entry hides the entry and member
 * panel, shows the search panel and focuses the input.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;

import com.midenix.meila.R;

class MemberSearchClickListener implements View.OnClickListener {

    final MassMemberManageActivity activity;

    MemberSearchClickListener(MassMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.edt_txtSearch:
                activity.searchPanel.setVisibility(View.VISIBLE);
                activity.searchEntry.setVisibility(View.GONE);
                activity.memberPanel.setVisibility(View.GONE);
                activity.searchInput.requestFocus();
                // Message 45 is posted 200 ms later, so the handler sees it only after the
                // visibility changes and focus request.
                activity.handler.sendEmptyMessageDelayed(45, 200);
                break;
        }
    }
}
