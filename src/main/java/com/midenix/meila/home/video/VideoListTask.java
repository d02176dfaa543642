/*
 * Fetches one page of videos for VideoActivity in the background, then merges the result into the
 * activity's shared list, category list and paging fields on the main thread. The offset is
 * captured when the task is built, so later changes to videoPageIndex do not affect a running
 * request. On the first load it shows a progress dialog, fills the category side list and selects
 * the first category. Every run ends by completing the refresh and auto-load indicators and
 * clearing isRequesting.
 */
package com.midenix.meila.home.video;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VideoClassifyItem;
import com.midenix.meila.bean.VideoListData;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class VideoListTask extends AsyncTask<Void, Void, ServerResult>{
	final int page;
	final VideoActivity activity;
	final int requestOffset;
	VideoListTask(VideoActivity activity,int page){
		this.activity=activity;
		this.page=page;
		requestOffset=activity.videoPageIndex;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadVideoList(params);
	}
	@Override
	protected void onPostExecute(ServerResult sr) {
		onVideoListResult(sr);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.initialLoad) {
			activity.showProgressDlg();
		}
	}
	
	protected ServerResult loadVideoList(Void...params){
		return activity.doGetVideoListRequest(page, requestOffset);
	}
	
	protected void onVideoListResult(ServerResult sr){
		super.onPostExecute(sr);
		activity.dismissProgressDlg();
		// An offset of 0 or less means a fresh first page, so its result replaces the list.
		boolean isFirst = (requestOffset <= 0);
		if (sr != null && sr.ret == 0) {
			if (isFirst) {
				activity.videoList.clear();
			}
			// A category switch also clears the list; the flag is then reset so that later pages
			// append.
			if (activity.isLoadingMore) {
				activity.videoList.clear();
				activity.isLoadingMore = false;
			}
			if (sr.obj != null) {
				activity.listData = (VideoListData) sr.obj;
				if (activity.listData != null) {
					List<VideoListItem> videos = null;
					if (activity.listData.videos != null) {
						videos = activity.listData.videos;
						activity.videoList.addAll(videos);
						activity.lastPageCount = videos.size();
						// The next offset is the list length. For example, 20 shown items plus 10
						// returned gives 30 items, offset 30 and lastPageCount 10.
						activity.videoPageIndex = activity.videoList.size();
					} else {
						activity.lastPageCount = 0;
					}
					if (activity.listData.classify_list != null && activity.listData.classify_list.size() > 0) {
						List<VideoClassifyItem> list = activity.listData.classify_list;
						// Categories are copied only once; later responses reuse the stored list.
						if (activity.classifyList.size() <= 0) {
							activity.classifyList.addAll(list);
						}
						activity.classifyAdapter.setDataList(activity.classifyList);
						// Only the first load marks the first category as selected; later loads
						// pass the stored isFirstLoad and isRefreshing flags to the adapter
						// instead.
						if (! activity.initialLoad) {
							activity.classifyAdapter.setNeedMoreAndShowMore(activity.isFirstLoad, activity.isRefreshing);
						} else {
							activity.classifyList.get(0).isSelected = true;
						}
						if (activity.sideAdapter != null) {
							activity.sideAdapter.clear();
						}
						activity.sideAdapter.addDataAdapter(activity.classifyAdapter);
					}
					activity.sideAdapter.notifyDataSetChanged();
					activity.initialLoad = false;
				} else {
					ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
				}
			}
		} else {
			// A failed request counts as zero new items, so onAutoLoadComplete below receives
			// false.
			activity.lastPageCount = 0;
			if (sr != null && !TextUtils.isEmpty(sr.msg)) {
				ToastUtil.displayToastCenter(activity.currentActivity, sr.msg);
			} else {
				ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
			}
		}
		if (activity.autoLoadListView.getVisibility() != View.VISIBLE) {
			activity.autoLoadListView.setVisibility(View.VISIBLE);
		}
		activity.videoAdapter.notifyDataSetChanged();
		if (activity.videoListView != null && activity.videoList.size() > 0) {
			// hasMore is true only for load-more requests from VideoLoadMoreListener. A refresh or
			// category change therefore jumps back to the top, while a next page keeps the scroll
			// position.
			if (! activity.hasMore) {
				activity.videoListView.setSelection(0);
			}
		}
		activity.hasMore = false;
		activity.autoLoadListView.onRefreshComplete();
		// Passes true only when the last page returned at least one video.
		activity.autoLoadListView.onAutoLoadComplete((activity.lastPageCount > 0));
		activity.isRequesting = false;
	}
	
}
