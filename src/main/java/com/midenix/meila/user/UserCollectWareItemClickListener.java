/*
 * Opens the ware detail screen for a tapped row of the collected wares list, passing the ware's
 * slug.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.c2c.buyer.WareDetailActivity;

class UserCollectWareItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final UserCollectWareActivity activity;

    UserCollectWareItemClickListener(UserCollectWareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if(activity.wareItems != null && activity.wareItems.size() > 0)
        {
            // Row positions count the list's header views, so the header count is subtracted to
            // get the index into wareItems. For example, with one header, row 3 maps to item 2.
            position -= activity.listView.getHeaderViewsCount();
            // Taps on header rows, or past the last item, give an index outside the list and are
            // ignored.
            if(position >= 0 && position < activity.wareItems.size())
            {
                WareItem ware = activity.wareItems.get(position);
                if(ware != null)
                    activity.startActivity(WareDetailActivity.getStartActIntent(activity.currentActivity, ware.slug, false));
            }
        }
    }
}
