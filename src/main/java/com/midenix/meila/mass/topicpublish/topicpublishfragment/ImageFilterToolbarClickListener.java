/*
 * Click handler for the image screen's toolbar, with the same tab toggling as the comment screen.
 * It also reports filter and sticker clicks through onClickReport and uses a longer delay before
 * scrolling the title field into view.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.os.Handler;
import android.view.View;

import com.midenix.meila.R;

class ImageFilterToolbarClickListener implements View.OnClickListener {

    final ImageFilterAndPublishFragment fragment;

    ImageFilterToolbarClickListener(ImageFilterAndPublishFragment fragment) {
        this.fragment = fragment;
    }

    // tab values: 0 = filter, 2 = sticker, 3 = none
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_filter:
                // The filter click is reported before the tab toggles, and the sticker click
                // after; neither report changes currentTab.
                fragment.onClickReport("filter");
                // Tapping the open tab closes it to 3; with currentTab 2, a filter tap opens 0.
                if (fragment.currentTab == 0) {
                    fragment.currentTab = 3;
                } else {
                    fragment.currentTab = 0;
                }
                fragment.switchTab(fragment.currentTab);
                break;
            case R.id.btn_sticker:
                if (fragment.currentTab == 2) {
                    fragment.currentTab = 3;
                } else {
                    fragment.currentTab = 2;
                }
                fragment.onClickReport("paster");
                fragment.switchTab(fragment.currentTab);
                break;
            case R.id.view_editView_cover:
                fragment.currentTab = 3;
                fragment.switchTab(fragment.currentTab);
                break;
            case R.id.edt_title:
                Handler handler = new Handler();
                // A 300 ms delay passes before the scroll view goes fully to the bottom.
                handler.postDelayed(new DelayedScrollRunnable(this), 300);
                break;
        }
    }
}
