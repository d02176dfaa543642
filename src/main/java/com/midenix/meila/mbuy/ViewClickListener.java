/*
 * One click listener shared by the title bar and the search bar, dispatching on view id; the
 * search box and its edit field both open the same search screen.
 */
package com.midenix.meila.mbuy;

import android.view.View;

import com.midenix.meila.R;

/**
 * The title bar's back button closes the screen; the search box opens the ware search.
 */
class ViewClickListener implements View.OnClickListener {
    final MbuyHomeActivity activity;

    ViewClickListener(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_item:
                activity.onBackPressed();
                break;
            case R.id.mbuy_searchbar_box_rl:
            case R.id.mbuy_searchbar_edit:
                activity.startActivity(SearchWareWithCosmeticbagActivity.getStartActIntent(activity, false));
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }
}
