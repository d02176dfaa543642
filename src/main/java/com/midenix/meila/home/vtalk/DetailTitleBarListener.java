/*
 * Maps the title bar's buttons to actions on the detail page. Only back, the first right icon and
 * the two right buttons do anything; the other handlers are empty.
 */
package com.midenix.meila.home.vtalk;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.TitleActionBar;

/**
 * The title bar: back (held while there is text in the keyboard), more (share), and the owner's
 * edit and finish buttons.
 */
class DetailTitleBarListener implements TitleActionBar.ActionListener {
    final HuatiDetailActivity activity;

    DetailTitleBarListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickLeftIvFir() {
        // A true result from checkInputDonotExit keeps the page open, so back runs only when the
        // check returns false.
        if (!activity.checkInputDonotExit())
            activity.back();
    }

    @Override
    public void onClickLeftIvSec() {
    }

    @Override
    public void onClickLeftBtn() {
    }

    @Override
    public void onClickRightIvfir() {
        // The statistics call is wrapped so that any exception is only logged and never stops the
        // share. A topic that has not loaded yet is logged with an empty slug.
        try {
            StatFunctions.log_click_vtalkdetailv5_title_more(activity.huati == null ? "" : activity.huati.slug);
        } catch (Exception e) {
            LogUtil.d("HuatiDetailActivity", e.getMessage());
        }
        activity.doShare();
    }

    @Override
    public void onClickRightIvSec() {
    }

    @Override
    public void onClickRightIvThr() {
    }

    @Override
    public void onClickRightBtnfir() {
        // finish editing
        activity.updateTitleBarState(3);
    }

    @Override
    public void onClickRightBtnSec() {
        // As with the more button, a failing statistics call is only logged, and the title bar
        // still moves to state 1 afterwards.
        try {
            StatFunctions.log_click_vtalkdetailv5_title_edit(activity.huati == null ? "" : activity.huati.slug);
        } catch (Exception e) {
            LogUtil.d("HuatiDetailActivity", e.getMessage());
        }
        activity.updateTitleBarState(1);
    }

    @Override
    public void onClickTitle() {
    }
}
