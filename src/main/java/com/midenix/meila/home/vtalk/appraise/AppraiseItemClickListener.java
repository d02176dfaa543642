/*
 * Starts the detail screen for a tapped list row, passing that item's slug.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.util.LogUtil;

class AppraiseItemClickListener implements AdapterView.OnItemClickListener
{
    final AppraiseActivity activity;

    AppraiseItemClickListener(AppraiseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            // Positions count header views, so with one header a tap at position 3 maps to items
            // index 2. A tap on the header gives -1, which get rejects and the catch logs.
            int p = position - activity.listView.getHeaderViewsCount();
            activity.startActivity(AppraiseDetailActivity.getStartActIntent(activity.currentActivity, activity.items
                    .get(p).slug));
        }
        catch (Exception e)
        {
            LogUtil.e(activity.tag, e);
        }
    }
}
