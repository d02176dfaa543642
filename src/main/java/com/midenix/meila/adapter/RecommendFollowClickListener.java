/*
 * Click handler for one recommended-follow row. It toggles the item's selected flag, restyles the
 * row through the holder to match, and sends message 1 to the adapter's Handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.RecommendFollowItem;

class RecommendFollowClickListener implements View.OnClickListener {
    final RecommendFollowAdapter adapter;
    final RecommendFollowItem item;
    final RecommendFollowAdapter.RecommendFollowViewHolder holder;

    RecommendFollowClickListener(RecommendFollowAdapter adapter, RecommendFollowItem item, RecommendFollowAdapter.RecommendFollowViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if(item != null)
        {
            // The flag lives on the shared item object, so the next getView of this position shows
            // the new state.
            item.selected = !item.selected;
            holder.container.setBackgroundResource(item.selected ? R.drawable.oval_ff7_bg : R.drawable.oval_ba);
            holder.titleText.setTextColor(adapter.activity.getResources().getColor(item.selected ? R.color.ff7 : R.color.x8b));
            // Message 1 carries no data; the receiver must read the selection from the adapter's
            // list.
            adapter.handler.sendEmptyMessage(1);
        }
    }
}
