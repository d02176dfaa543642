/*
 * Dispatches header and overlay clicks on the topic list screen by view id: scroll to top, toggle
 * or hide the tag list, go back, open the search with the current mass item's slug, or explain why
 * selection is unavailable. Ids not listed are ignored.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class HuatiListClickListener implements View.OnClickListener {
    final HuatiListActivity activity;

    HuatiListClickListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_top_iv:
                activity.scrollToTop();
                break;
            case R.id.title_tv:
                activity.switchTagList();
                break;
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.title_select_layout:
                activity.hideTagList();
                break;
            case R.id.right1:
                activity.jumpToSearchHuatiWithTabs(activity.massItem.slug, null);
                break;
            case R.id.right2:
                // When can_select is true this button does nothing here; only the false case shows
                // the tip as a toast.
                if (!activity.massItem.can_select) {
                    ToastUtil.displayToast(activity.currentActivity, activity.massItem.can_select_tip + "");
                }
                break;
            default:
                break;
        }
    }
}
