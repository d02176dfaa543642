/*
 * Click handler for the favor feed's back-to-top image. A tap on view to_top_iv is logged and then
 * calls the fragment's postRefresh; clicks on any other view id are ignored.
 */
package com.midenix.meila.home;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;

class FavorToTopClickListener implements View.OnClickListener {
    final HomeFavorFeedFragment fragment;

    FavorToTopClickListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_top_iv:
                StatFunctions.log_click_index_totopbutton();
                fragment.postRefresh();
                break;
            default:
                break;
        }
    }
}
