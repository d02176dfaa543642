/*
 * Holds its TagVideoAdapter and reads the adapter's videos list and activity only when a row is
 * tapped, so it always works on the list that is current at click time.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.home.video.VideoDetailActivity;

/**
 * Item click handler for the video row. Position is checked against the current list before use.
 * An item with a jump label follows that jump; otherwise the video detail screen opens by slug.
 */
class TagVideoItemClickListener implements AdapterView.OnItemClickListener {

    final TagVideoAdapter owner;

    TagVideoItemClickListener(TagVideoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects a position past the end, for example position 5 with 5 videos, and a negative
        // one, before get is called.
        if ((owner.videos != null) && (owner.videos.size() > position) && (position >= 0)) {
            VideoListItem listItem = owner.videos.get(position);
            if (listItem != null) {
                // The slug is reported as the id before the destination is chosen, so both
                // branches log the same way.
                owner.clickReport(listItem.slug, "video");
                // An empty or null jump_label opens VideoDetailActivity by slug instead.
                if (!TextUtils.isEmpty(listItem.jump_label)) {
                    MeilaJump.jump(owner.activity, listItem.jump_data, listItem.jump_label);
                }else{
                    owner.activity.startActivity(VideoDetailActivity.getStartActIntent(owner.activity, listItem.slug));
                }
            }
        }
    }

}
