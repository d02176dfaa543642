/*
 * Image-load callback for a tab's unselected-state icon. It sets the icon at index from the
 * downloaded bitmap and uses the style's normal text colour.
 */
package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.TabStyleItem;
import com.midenix.meila.image.BitmapCoder;

class TabUnselectedImageListener implements BitmapCoder.ImageCallback{
	final MainActivity activity;
	final int index;
	final TabStyleItem item;
	/**
	 * The index must be a valid position in tabIcons, tabTexts and unselectedIcons, since all
	 * three are read with it.
	 */
	TabUnselectedImageListener(MainActivity mainActivity, int index, TabStyleItem tabStyleItem){
		activity = mainActivity;
		this.index = index;
		item = tabStyleItem;
	}
	@Override
	public void imageLoad(View v, Bitmap cachedBitmap, String url) {
		// A null bitmap falls back to the built-in unselected icon and the fixed grey colour.
		if(cachedBitmap != null){
			activity.tabIcons[index].setImageBitmap(cachedBitmap);
			activity.tabTexts[index].setTextColor(item.getTextColor(activity.currentActivity));
		}else{
			activity.tabIcons[index].setImageResource(activity.unselectedIcons[index]);
			activity.tabTexts[index].setTextColor(activity.getResources().getColor(R.color.color_757575));
		}
	}
}
