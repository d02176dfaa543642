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
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(activity.wareItems != null && activity.wareItems.size() > 0)
        {
            // The position counts list headers, so they are subtracted before indexing wareItems;
            // header taps fall below zero and are ignored.
            i -= activity.listView.getHeaderViewsCount();
            // Guards against footer taps or a list that shrank after the click.
            if(i >= 0 && i < activity.wareItems.size())
            {
                WareItem wareitem = activity.wareItems.get(i);
                if(wareitem != null)
                    activity.startActivity(WareDetailActivity.getStartActIntent(activity.currentActivity, wareitem.slug, false));
            }
        }
    }
}
