/*
 * Opens the topic detail screen for a tapped row of the activity's nail list, passing that row's
 * vtalk slug.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class ManicuristBeautyNailItemClickListener implements AdapterView.OnItemClickListener {

    final ManicuristBeautyNailActivity activity;

    ManicuristBeautyNailItemClickListener(ManicuristBeautyNailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so subtracting getHeaderViewsCount maps them onto
        // nailList indices. With one header, position 3 reads nailList.get(2).
        int index = position - activity.refreshableListView.getHeaderViewsCount();
        MassVtalk vtalk = activity.nailList.get(index);
        // Rows whose vtalk is null are ignored.
        if (vtalk.vtalk != null)
            activity.currentActivity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity, vtalk.vtalk.slug));
    }
}
