/*
 * Handles a click on the first of three interest tiles in a PersonalInterestAdapter row. It flips
 * that interest's selection, shows or hides the tile's check mark and border, and passes the
 * adapter's whole interest list to its listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.PersonalInterst;

class FirstInterestClickListener implements View.OnClickListener {
    final int position;
    final PersonalInterestAdapter.PersonalInterestViewHolder holder;
    final PersonalInterestAdapter adapter;
    FirstInterestClickListener(PersonalInterestAdapter adapter, int position,
            PersonalInterestAdapter.PersonalInterestViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Row p holds items 3p to 3p+2, and this tile is item 3p, so row 2 maps to item 6.
        PersonalInterst item = adapter.getItem(position * 3);
        item.is_interest = !item.is_interest;
        if (item.is_interest) {
            holder.firstCheck.setVisibility(View.VISIBLE);
            holder.firstBorder.setVisibility(View.VISIBLE);
        } else {
            holder.firstCheck.setVisibility(View.INVISIBLE);
            holder.firstBorder.setVisibility(View.GONE);
        }
        adapter.listener.interestClickedListener(adapter.interests);
    }
}
