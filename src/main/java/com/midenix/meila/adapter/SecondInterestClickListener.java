/*
 * Handles a click on the middle tile of a three-tile interest row. It toggles that interest's
 * is_interest flag, mirrors it on the second check mark and border, then passes the full interest
 * list to the adapter's listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.PersonalInterst;

class SecondInterestClickListener implements View.OnClickListener {
    final int position;
    final PersonalInterestAdapter.PersonalInterestViewHolder holder;
    final PersonalInterestAdapter adapter;
    SecondInterestClickListener(PersonalInterestAdapter adapter, int position,
            PersonalInterestAdapter.PersonalInterestViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The middle tile of row p is item 3p+1, so row 2 maps to item 7.
        PersonalInterst item = adapter.getItem(position * 3 + 1);
        item.is_interest = !item.is_interest;
        if (item.is_interest) {
            holder.secondCheck.setVisibility(View.VISIBLE);
            holder.secondBorder.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space in the layout, while GONE removes the border
            // entirely.
            holder.secondCheck.setVisibility(View.INVISIBLE);
            holder.secondBorder.setVisibility(View.GONE);
        }
        adapter.listener.interestClickedListener(adapter.interests);
    }
}
