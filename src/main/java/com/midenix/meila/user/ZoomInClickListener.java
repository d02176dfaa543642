/*
 * Zooms the clip image in through the clip view's setZoomIn, but only when a bitmap is loaded.
 */
package com.midenix.meila.user;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener{
    final UserBgClipActivity activity;
    ZoomInClickListener(UserBgClipActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onClick(View v) {
        if(activity.clipView.isBitmapAvailable()){
            activity.clipView.setZoomIn();
        }
    }
}
