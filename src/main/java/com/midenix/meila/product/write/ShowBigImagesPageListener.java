/*
 * Keeps the text around a big-image pager in step with the page being shown. On each page
 * selection it writes an "n/total" title, tells the activity which position is showing for its
 * right button, and fills the content view from the task's huati content, else its mContent, else
 * with an empty string.
 */
package com.midenix.meila.product.write;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.emoji.TextHelper;

class ShowBigImagesPageListener implements ViewPager.OnPageChangeListener {

	final ShowBigImagesActivity activity;
	
	ShowBigImagesPageListener(ShowBigImagesActivity act){
		activity = act;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		// Positions at or past the list size return at once and leave title and content unchanged.
		if (pos >= activity.imageTasks.size()) return;
		// The title is one-based: selecting page 0 of 4 images shows "1/4".
		activity.titleView.setText(String.valueOf(pos + 1) + "/" + String.valueOf(activity.imageTasks.size()));
		activity.setRightButtonEnabled(pos);
		ImageTask task = activity.imageTasks.get(pos);
		if (task != null){
			// A null huati or empty huati content falls through to mContent before the field is
			// cleared.
			if(task.huati!=null && !TextUtils.isEmpty(task.huati.content)){
				TextHelper.setText(activity.contentView,task.huati.content,activity.currentActivity);
			}else if(!TextUtils.isEmpty(task.mContent)){
				TextHelper.setText(activity.contentView, task.mContent, activity.currentActivity);
			}else
				activity.contentView.setText("");
		}
		else activity.contentView.setText("");
	}

}
