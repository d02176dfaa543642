/*
 * Toggles the checked state of the right user in a two-user recommendation row, repaints that
 * half's check mark and background, and passes the adapter's full user list to its listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.RecomendUser;

class SecondCheckClickListener implements View.OnClickListener {
    final RecommendUserAdapter owner;
    final int position;
    final RecommendUserAdapter.RecommendUserViewHolder holder;

    SecondCheckClickListener(RecommendUserAdapter owner, int position, RecommendUserAdapter.RecommendUserViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The right user of row p is at index 2p+1, so row 3 toggles user 7; the adapter attaches
        // this listener only when that user exists.
        RecomendUser ru = owner.getItem(position * 2 + 1);
        ru.isChecked = !ru.isChecked;
        if (ru.isChecked) {
            holder.secondCheck.setVisibility(View.VISIBLE);
            holder.secondLayout.setBackgroundResource(R.drawable.shape_bg_rl_f94972);
        } else {
            holder.secondCheck.setVisibility(View.GONE);
            holder.secondLayout.setBackgroundColor(owner.activity.getResources().getColor(R.color.white));
        }
        owner.listener.userItemClicked(owner.users);
    }
}
