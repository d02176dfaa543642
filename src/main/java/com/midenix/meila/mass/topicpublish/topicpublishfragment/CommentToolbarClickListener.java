/*
 * Click handler for the comment screen's toolbar: the filter and sticker buttons toggle currentTab
 * and redraw through switchTab, a tap on the edit cover closes all tabs, and a tap on the title
 * field schedules a short scroll.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.os.Handler;
import android.view.View;

import com.midenix.meila.R;

/**
 * Same tab toggling as the image screen, kept in currentTab.
 */
class CommentToolbarClickListener implements View.OnClickListener {

    final TopicCommentPublishFragment fragment;

    CommentToolbarClickListener(TopicCommentPublishFragment fragment) {
        this.fragment = fragment;
    }

    // tab values: 0 = filter, 2 = sticker, 3 = none
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_filter:
                // Tapping the open tab closes it, and tapping the other one opens it; with
                // currentTab 0, a filter tap gives 3 and a second tap gives 0 again.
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
                fragment.switchTab(fragment.currentTab);
                break;
            // The cover tap always sets 3, closing whichever tab was open.
            case R.id.view_editView_cover:
                fragment.currentTab = 3;
                fragment.switchTab(fragment.currentTab);
                break;
            case R.id.edt_title:
                // The scroll of 200 runs 100 ms after the tap, through a runnable that reaches the
                // fragment via this listener.
                Handler handler = new Handler();
                handler.postDelayed(new CommentScrollByRunnable(this), 100);
                break;
        }
    }
}
