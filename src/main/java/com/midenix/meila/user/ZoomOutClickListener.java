/*
 * Zooms the clip image out through the clip view's setZoomOut, but only when a bitmap is loaded.
 */
package com.midenix.meila.user;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener{
    final UserBgClipActivity activity;
    ZoomOutClickListener(UserBgClipActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onClick(View v) {
        if(activity.clipView.isBitmapAvailable()){
            activity.clipView.setZoomOut();
        }
    }
}
