/*
 * Handles a pick in the brand filter: sets the brand tab text and the activity's brandId from the
 * item, closes the filter panel and restores the down arrow, then reloads the product list from
 * its first page.
 */
package com.midenix.meila.mbuy;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.widget.ContactView;

class ClassifyTagClickListener implements ContactView.ContactSelectListener {

    final MProductListActivity activity;

    ClassifyTagClickListener(MProductListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v, ContactView.ContactItem item, int position) {

        // Items with no display text leave the brand unchanged, but the panel still closes and the
        // list still reloads.
        if (item != null && !TextUtils.isEmpty(item.getData())) {
            // A slug that is not a number makes parseInt throw; the catch only prints the trace,
            // and the steps below still run.
            try {
                if ("all".equalsIgnoreCase(item.getSlug())) {
                    activity.brandTab.setCustomText(activity.getResources().getString(R.string.product_mbuy_list_btn));
                    activity.brandId = -1;
                } else {
                    activity.brandTab.setCustomText(item.getData());
                    activity.brandId = Integer.parseInt(item.getSlug());
                }

                activity.brandId = Integer.parseInt(item.getSlug());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (activity.filterView != null && activity.contactLayout != null) {
            activity.contactLayout.setVisibility(View.GONE);
            activity.filterView.setVisibility(View.GONE);
            // setCompoundDrawables draws nothing without bounds, so the arrow is given its
            // intrinsic size first.
            activity.arrowDownIcon.setBounds(0, 0, activity.arrowDownIcon.getIntrinsicWidth(),
                    activity.arrowDownIcon.getIntrinsicHeight());
            activity.brandTab.setCompoundDrawables(null, null, activity.arrowDownIcon, null);
        }
        if (activity.listController != null) {
            // Setting offset back to 0 makes the fetch start over for the newly picked brand.
            activity.offset = 0;
            activity.isLoadingMore = false;
            activity.listController.getMbuyListTask();
        }
    }
}
