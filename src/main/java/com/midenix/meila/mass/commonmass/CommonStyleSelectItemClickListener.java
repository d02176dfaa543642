/*
 * On a row tap, hides the category list, shows the detail list and displays the tapped item.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;
import android.widget.AdapterView;

class CommonStyleSelectItemClickListener implements AdapterView.OnItemClickListener
{
    final CommonStyleSelectActivity activity;

    CommonStyleSelectItemClickListener(CommonStyleSelectActivity pActivity)
    {
        activity = pActivity;
    }

    public void onItemClick(AdapterView parent, View v, int pos, long id)
    {
        activity.xListView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        // Header rows shift adapter positions, so subtracting getHeaderViewsCount gives the data
        // index. With one header, pos 3 shows item 2.
        int i = pos - activity.listView.getHeaderViewsCount();
        activity.showItem(i);
    }
}
