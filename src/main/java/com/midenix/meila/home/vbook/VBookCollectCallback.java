/*
 * Applies the result of a collect request to the detail page: on success it switches the collect
 * icon and text colour, stores the new flag in activity.content and broadcasts the change.
 */
package com.midenix.meila.home.vbook;

import com.midenix.meila.R;
import com.midenix.meila.api.CollectHelper;

class VBookCollectCallback implements CollectHelper.CollectCallback {

    // Variables
    final VBookDetailActivity activity;

    // Constructors
    VBookCollectCallback(VBookDetailActivity _act)
    {
        activity = _act;
    }

    // Methods
    @Override
    public void onSucess(boolean isCollect) {
        // Both branches write to activity.content, so content must be loaded; the click handler
        // calls doCollect only after a null check.
        if(isCollect)
        {
            activity.collectIcon.setImageResource(R.drawable.icon_collected_a);
            activity.collectText.setTextColor(activity.getResources().getColor(R.color.font13));
            activity.content.setCollectVal(true);
            activity.toldOtherCollectStatuChange();
        }
        else
        {
            activity.collectIcon.setImageResource(R.drawable.icon_collect_a);
            activity.collectText.setTextColor(activity.getResources().getColor(R.color.white));
            activity.content.setCollectVal(false);
            activity.toldOtherCollectStatuChange();
        }
    }

    /**
     * A failure leaves the icon, the text colour and the stored flag unchanged.
     */
    @Override
    public void onFailed(boolean toCollect) {

    }
}
