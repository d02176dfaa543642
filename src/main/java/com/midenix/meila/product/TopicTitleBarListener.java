/*
 * Title-bar actions for the topic list screen. Only the first left icon does anything, passing on
 * to onBackPressed(); the title and every other button and icon are ignored.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.TitleActionBar;

class TopicTitleBarListener implements TitleActionBar.ActionListener {
    final TopicSpecOrInfoListActivity activity;

    TopicTitleBarListener(TopicSpecOrInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onClickLeftBtn() {

    }

    @Override
    public void onClickRightBtnfir() {

    }

    @Override
    public void onClickRightBtnSec() {

    }

    @Override
    public void onClickLeftIvFir() {
        activity.onBackPressed();
    }

    @Override
    public void onClickLeftIvSec() {

    }

    @Override
    public void onClickRightIvfir() {

    }

    @Override
    public void onClickRightIvSec() {

    }

    @Override
    public void onClickRightIvThr() {

    }
};
