/*
 * Opens the detail page of the tapped VBook item. It keeps the inner ListView so it can subtract
 * that list's header rows from the position.
 */
package com.midenix.meila.club;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.home.vbook.VBookDetailActivity;

class VBookClubItemClickListener implements AdapterView.OnItemClickListener{

    final VBookForClubActivity activity;
    final ListView listView;

    VBookClubItemClickListener(VBookForClubActivity act,ListView lv){
        activity = act;
        listView = lv;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A position outside items, such as a header row, throws here, and the catch below
            // drops the tap.
            VBookListItem it = activity.items.get(position - listView.getHeaderViewsCount());
            activity.currentActivity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity, it.slug, null, null));
        } catch (Exception e) {
        }
    }

}
