/*
 * Opens the trial tapped in the current tab's list, through its jump label and data or, when there
 * is no label, through the trial detail screen keyed by slug.
 */
package com.midenix.meila.home.trial;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Trial;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class TrialItemClickListener implements AdapterView.OnItemClickListener {
    final TrialActivity activity;

    TrialItemClickListener(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        List<Trial> items = null;
        Trial item;
        try {
            // Tabs 1, 2 and 3 select the going, preheat and finished lists. Any other tab leaves
            // items null, so the tap is ignored.
            switch (this.activity.currentTab) {
            case 1:
                items = this.activity.goingTrials;
                break;
            case 2:
                items = this.activity.preheatTrials;
                break;
            case 3:
                items = this.activity.finishTrials;
                break;
            }
            // List positions count header views too, so their number is subtracted. With one
            // header, position 1 becomes item 0, and a tap on the header gives -1 and is skipped.
            index -= this.activity.listView.getHeaderViewsCount();

            if (index >= 0) {
                if (items != null) {
                    if (items.size() > index) {
                        item = (Trial) items.get(index);
                        if (item != null)
                        {
                            // A non-empty jump_label takes priority over the detail page.
                            if (!TextUtils.isEmpty(item.jump_label))
                                MeilaJump.jump(this.activity.currentActivity, item.jump_data, item.jump_label);
                            else {
                                this.activity.startActivity(TrialDetailActivity.getStartActIntent(this.activity.currentActivity, item.slug));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast, is logged under the activity's tag and the tap
            // is dropped.
            LogUtil.e(this.activity.tag, e);
        }
    }
}
