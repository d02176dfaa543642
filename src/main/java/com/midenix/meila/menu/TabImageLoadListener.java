/*
 * Image-load callback for a tab's selected-state icon. It sets the icon at index from the
 * downloaded bitmap and uses the style's selected text colour.
 */
package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.TabStyleItem;
import com.midenix.meila.image.BitmapCoder;

class TabImageLoadListener implements BitmapCoder.ImageCallback
{
	final MainActivity activity;
	final int index;
	final TabStyleItem item;
	/**
	 * The index must be a valid position in tabIcons, tabTexts and selectedIcons, since all three
	 * are read with it.
	 */
	TabImageLoadListener(MainActivity mainActivity, int index, TabStyleItem tabStyleItem){
		activity = mainActivity;
		this.index = index;
		item = tabStyleItem;
	}
	@Override
	public void imageLoad(View v, Bitmap cachedBitmap, String url){
		// A null bitmap falls back to the built-in selected icon and the fixed selected colour.
		if(cachedBitmap != null){
			activity.tabIcons[index].setImageBitmap(cachedBitmap);
			activity.tabTexts[index].setTextColor(item.getTextSelectedColor(activity.currentActivity));
		}else{
			activity.tabIcons[index].setImageResource(activity.selectedIcons[index]);
			activity.tabTexts[index].setTextColor(activity.getResources().getColor(R.color.color_fa4848));
		}
	}
}
