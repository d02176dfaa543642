/*
 * Toggles the checked state of the left user in a two-user recommendation row, repaints that
 * half's check mark and background directly, and then hands the adapter's full user list to its
 * listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.RecomendUser;

class FirstCheckClickListener implements View.OnClickListener {
    final RecommendUserAdapter owner;
    final int position;
    final RecommendUserAdapter.RecommendUserViewHolder holder;

    FirstCheckClickListener(RecommendUserAdapter owner, int position, RecommendUserAdapter.RecommendUserViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Row position p covers users 2p and 2p+1, so the left user is at index 2p; a tap on row 3
        // toggles user 6.
        RecomendUser ru = owner.getItem(position * 2);
        ru.isChecked = !ru.isChecked;
        if (ru.isChecked) {
            holder.firstCheck.setVisibility(View.VISIBLE);
            holder.firstLayout.setBackgroundResource(R.drawable.shape_bg_rl_f94972);
        } else {
            holder.firstCheck.setVisibility(View.GONE);
            holder.firstLayout.setBackgroundColor(owner.activity.getResources().getColor(R.color.white));
        }
        owner.listener.userItemClicked(owner.users);
    }
}
