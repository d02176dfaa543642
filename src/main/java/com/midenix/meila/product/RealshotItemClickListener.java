/*
 * Opens the big-image viewer for the tapped real-shot item, passing the activity's whole image
 * list and the tapped position.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AdapterView;

/**
 * realshoot click listener
 * */
class RealshotItemClickListener implements AdapterView.OnItemClickListener{
    final ProductRealshotActivity activity;

    RealshotItemClickListener(ProductRealshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the image list is empty.
        if(activity.imageTasks.size()>0){
            activity.jumpToShowBigImgsActivity(activity.imageTasks, position, false);
        }
    }
}
