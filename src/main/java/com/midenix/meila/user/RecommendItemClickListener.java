/*
 * Toggles one recommended item's selected flag and restyles its row to match. Selected uses the
 * oval_ff7_bg background with ff7 text; unselected uses oval_ba with x8b.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.RecommendFollowItem;

class RecommendItemClickListener implements View.OnClickListener {

    final UserInfoAddActivity.RecommendAdapter owner;
    final RecommendFollowItem item;
    final RelativeLayout layout;
    final TextView label;

    RecommendItemClickListener(UserInfoAddActivity.RecommendAdapter owner, RecommendFollowItem item,
            RelativeLayout layout, TextView label) {
        this.owner = owner;
        this.item = item;
        this.layout = layout;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // The item holds the state, and layout and label are the views captured when the listener
        // was built, so they must belong to this item's row.
        item.selected = !item.selected;
        layout.setBackgroundResource(item.selected ? R.drawable.oval_ff7_bg : R.drawable.oval_ba);
        label.setTextColor(owner.activity.getResources().getColor(
                item.selected ? R.color.ff7 : R.color.x8b));
    }
}
