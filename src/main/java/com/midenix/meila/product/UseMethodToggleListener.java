/*
 * Toggles the content section of the use-method screen on each click. The expanded flag, the
 * content visibility and the arrow image switch together, with a down arrow when the section is
 * collapsed and an up arrow when it is open.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class UseMethodToggleListener implements View.OnClickListener {
    final ProductUseMethodActivity activity;
    UseMethodToggleListener(ProductUseMethodActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // expanded must stay in step with contentLayout visibility, since each click flips the
        // state.
        if (activity.expanded) {
            activity.expanded = false;
            activity.contentLayout.setVisibility(View.GONE);
            activity.arrowImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_down_blank));
        } else {
            activity.expanded = true;
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.arrowImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_up_blank));
        }
    }
}
