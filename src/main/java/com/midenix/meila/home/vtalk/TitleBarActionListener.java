/*
 * Maps title bar buttons to activity actions. The left icon goes back unless checkInputDonotExit()
 * objects. The right icon logs a stat and opens sharing. The two right buttons switch the edit
 * state to 3 and 1. The other buttons do nothing.
 */
package com.midenix.meila.home.vtalk;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.TitleActionBar;

class TitleBarActionListener implements TitleActionBar.ActionListener {
    final TopicDetailActivity activity;

    TitleBarActionListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onClickLeftIvFir() {
        // When checkInputDonotExit returns true, the user stays on the page.
        if (!activity.checkInputDonotExit()) {
            activity.back();
        }
    }

    public void onClickLeftIvSec() {
    }

    public void onClickLeftBtn() {
    }

    public void onClickRightIvfir() {
        try {
            String slug;
            // If huati has not loaded, the stat is logged with an empty slug rather than skipped.
            if (activity.huati == null) {
                slug = "";
            } else {
                slug = activity.huati.slug;
            }
            StatFunctions.log_click_vtalkdetailv5_title_more(slug);
        } catch (Exception e) {
            LogUtil.d("TopicDetailActivity", e.getMessage());
        }
        // doShare runs even when the stat call failed.
        activity.doShare();
    }

    public void onClickRightIvSec() {
    }

    public void onClickRightIvThr() {
    }

    public void onClickRightBtnfir() {
        // State 3 is set with no stat, while the edit button below logs a stat before setting
        // state 1.
        activity.updateEditState(3);
    }

    public void onClickRightBtnSec() {
        String slug;
        try {
            if (activity.huati == null) {
                slug = "";
            } else {
                slug = activity.huati.slug;
            }
            StatFunctions.log_click_vtalkdetailv5_title_edit(slug);
        } catch (Exception e) {
            LogUtil.d("TopicDetailActivity", e.getMessage());
        }
        activity.updateEditState(1);
    }

    public void onClickTitle() {
    }
}
