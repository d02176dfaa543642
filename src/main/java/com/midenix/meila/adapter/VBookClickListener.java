/*
 * Opens the detail screen for the bound VBookListItem through the owner adapter's activity. It
 * passes the item's slug and title, with null as the last argument.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.home.vbook.VBookDetailActivity;

class VBookClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;
    final VBookListItem item;

    VBookClickListener(final BaseTopicDetailAdapter owner, final VBookListItem item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        owner.activity.startActivity(VBookDetailActivity.getStartActIntent(owner.activity,
                item.slug, item.title, null));
    }
}
