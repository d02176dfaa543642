/*
 * Opens TopicDetailActivity for a tapped row, looking the row up in vtalkList and passing its
 * vtalk's slug.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class CommonWorksItemClickListener implements AdapterView.OnItemClickListener
{
    final CommonWorksActivity activity;

    CommonWorksItemClickListener(CommonWorksActivity pActivity)
    {
        activity = pActivity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Subtracting the header count turns the list position into a vtalkList index. With one
        // header, position 1 reads element 0.
        int i = position - activity.innerListView.getHeaderViewsCount();
        MassVtalk vtalk = activity.vtalkList.get(i);
        // Entries whose vtalk is null are ignored, so tapping them opens nothing.
        if(vtalk.vtalk != null)
            activity.currentActivity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity, vtalk.vtalk.slug));
    }
}
