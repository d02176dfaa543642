package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

/**
 * Toggles the detail section and swaps the arrow to match.
 */
class UseMethodToggleListener implements View.OnClickListener {
    final ProductUseMethodActivity activity;
    UseMethodToggleListener(ProductUseMethodActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // isExpanded must stay in step with detailLayout visibility, since each click flips the
        // state.
        if (activity.isExpanded) {
            activity.isExpanded = false;
            activity.detailLayout.setVisibility(View.GONE);
            activity.arrowImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_down_blank));
        } else {
            activity.isExpanded = true;
            activity.detailLayout.setVisibility(View.VISIBLE);
            activity.arrowImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_up_blank));
        }
    }
}
