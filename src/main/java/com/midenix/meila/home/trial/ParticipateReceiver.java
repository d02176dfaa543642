/*
 * Handles a broadcast carrying a trial slug by raising the participant count of the matching trial
 * in the current tab's list, then refreshing the adapter.
 */
package com.midenix.meila.home.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Trial;

import java.util.ArrayList;
import java.util.List;

class ParticipateReceiver extends BroadcastReceiver {
    final TrialActivity activity;

    ParticipateReceiver(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<Trial> items = new ArrayList();

        // Tabs 1, 2 and 3 map to the going, preheat and finished lists. Any other value keeps the
        // empty list, so the broadcast is ignored.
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

        if (items != null && items.size() > 0) {
            int lng = items.size();
            String slug = intent.getStringExtra("slug");
            if (!TextUtils.isEmpty(slug)) {
                // Only the first trial whose slug equals the extra is counted. The method returns
                // right away, so later duplicates stay unchanged.
                for (int i = 0; i < lng; i++) {
                    Trial t = (Trial) items.get(i);
                    if (t != null && !TextUtils.isEmpty(t.slug) && t.slug.equals(slug)) {
                        t.participate_count += 1;

                        // The count is raised even when no adapter exists yet.
                        if (this.activity.adapter != null) this.activity.adapter.notifyDataSetChanged();

                        return;
                    }
                }
            }
        }
    }
}
