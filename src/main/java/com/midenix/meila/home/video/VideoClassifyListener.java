/*
 * Reacts to the category side list of VideoActivity. Picking a category clears every selection
 * flag, marks the chosen item and loads videos for its tag. onChange stores the adapter's load
 * flags and redraws the side list.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.adapter.SubclassificationAdapter;
import com.midenix.meila.bean.VideoClassifyItem;

class VideoClassifyListener implements SubclassificationAdapter.SelectCallback{

	
	final VideoActivity activity;
	VideoClassifyListener(VideoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onRepeatItemClick() {

	}

	@Override
	public void onItemClick(VideoClassifyItem obj) {
		// Offset 0 together with isLoadingMore makes the next VideoListTask result replace the
		// current list instead of appending to it.
		activity.videoPageIndex = 0;
		activity.isLoadingMore = true;
		if (activity.classifyList != null) {
			for (int i = 0; i < activity.classifyList.size(); i++) {
				activity.classifyList.get(i).isSelected = false;
			}
		}
		obj.isSelected = true;
		activity.loadVideos(obj.tag);
	}

	@Override
	public void onChange(boolean isFirstLoad, boolean isRefreshing) {
		activity.isFirstLoad = isFirstLoad;
		activity.isRefreshing = isRefreshing;
		if(activity.sideAdapter!=null){
			activity.sideAdapter.notifyDataSetChanged();
		}
	}

}
