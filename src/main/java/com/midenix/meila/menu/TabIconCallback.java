/*
 * Image callback for one bottom tab. A loaded bitmap becomes the tab icon and takes the configured
 * text colour; a failed load falls back to the local unselected icon and a fixed colour resource.
 */
package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.TabStyleConfig;
import com.midenix.meila.image.BitmapCoder.ImageCallback;

/**
 * Sets one tab's icon and text colour; index must be valid for tabIcons, tabTexts and
 * unselectedIcons.
 */
class TabIconCallback implements ImageCallback {
    final MainActivity activity;
    final int index;
    final TabStyleConfig config;

    TabIconCallback(MainActivity a, int index, TabStyleConfig config)
    {
        this.activity = a;
        this.index = index;
        this.config = config;
    }
    @Override
    public void imageLoad(View v, Bitmap bm, String url) {
        if(bm != null)
        {
            activity.tabIcons[index].setImageBitmap(bm);
            // The colour comes from the TabStyleConfig item at the same index, which is given the
            // current child activity to choose from.
            activity.tabTexts[index].setTextColor(config.getTabItem(index).getTextColor(activity.currentActivity));
        }
        else
        {
            // A null bitmap means the remote icon did not load, so the tab still shows a local
            // icon.
            activity.tabIcons[index].setImageResource(activity.unselectedIcons[index]);
            activity.tabTexts[index].setTextColor(activity.getResources().getColor(R.color.color_757575));
        }
    }  
}
