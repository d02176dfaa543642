/*
 * Rotates the clip image left by passing -90 to the clip view's translation, but only when a
 * bitmap is loaded.
 */
package com.midenix.meila.user;

import android.view.View;

class RotateLeftClickListener implements View.OnClickListener{
    final UserBgClipActivity activity;
    RotateLeftClickListener(UserBgClipActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onClick(View v) {
        if(activity.clipView.isBitmapAvailable()){
            activity.clipView.translation(-90);
        }
    }
}
