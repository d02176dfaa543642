/*
 * Passes the bound video item's jump_data and jump_label, with the owner's activity, to
 * MeilaJump.jump, which picks where the tap leads.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.VideoListItem;

class VideoClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;
    final VideoListItem item;

    VideoClickListener(final BaseTopicDetailAdapter owner, final VideoListItem item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        MeilaJump.jump(owner.activity, item.jump_data, item.jump_label);
    }
}
