/*
 * When the list auto-loads, asks the activity for more data by posting message 0 to its handler.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.AutoLoadListView;

class ManicuristBeautyNailLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final ManicuristBeautyNailActivity activity;

    ManicuristBeautyNailLoadMoreListener(ManicuristBeautyNailActivity activity) {
        this.activity = activity;
    }

    public void onload() {
        // Posts nothing while nailOffset is 0 or less, so auto-load only continues once the offset
        // is above 0.
        if (activity.nailOffset > 0)
            activity.handler.sendEmptyMessage(0);
    }
}
