/*
 * Routes clicks in MassAddListActivity by view id. The back icon calls back, and either search
 * control opens MassSearchActivity with the slug of the first loaded sort.
 */
package com.midenix.meila.mass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassSort;

class MassAddClickListener implements View.OnClickListener {
    final MassAddListActivity activity;

    MassAddClickListener(MassAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;

        case R.id.left_iv:
            activity.back();
            break;

        case R.id.txtSearch:
        case R.id.item_search_edittext:

            // When sortList is null or empty, the search click does nothing.
            if (activity.sortList != null && activity.sortList.size() > 0) {
                MassSort firstSort = activity.sortList.get(0);
                activity.currentActivity.startActivity(MassSearchActivity.getStartActIntent(activity.currentActivity, firstSort.slug));

            }
            break;
        }
    }
}
