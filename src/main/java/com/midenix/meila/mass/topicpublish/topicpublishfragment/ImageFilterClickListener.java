/*
 * Routes each click on the filter screen to its fragment. The two back views both call
 * onBackPressed. Each tab is reached from two views, a button and a second view, and both switch
 * to the same tab constant.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;

import com.midenix.meila.R;

/**
 * Clicks of the filter screen: going back, and its filter, tag and sticker tabs.
 */
class ImageFilterClickListener implements View.OnClickListener {
    final ImageFilterFragment fragment;

    ImageFilterClickListener(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An id outside the listed ones falls through to default and is ignored.
        switch (v.getId()) {
            case R.id.title_icon_iv:
            case R.id.nav_back_iv:
                fragment.onBackPressed();
                break;
            case R.id.tab_filter_button:
            case R.id.tab_view_3:
                fragment.switchTab(fragment.TAB_FILTER);
                break;
            case R.id.tab_tag_button:
            case R.id.tab_view_3_2:
                fragment.switchTab(fragment.TAB_TAG);
                break;
            case R.id.tab_sticker_button:
            case R.id.tab_view_3_3:
                fragment.switchTab(fragment.TAB_STICKER);
                break;
            default:
                break;
        }
    }
}
