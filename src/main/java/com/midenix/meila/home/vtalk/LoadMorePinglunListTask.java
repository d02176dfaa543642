/*
 * Fetches the next page of a topic's comments, 15 at a time, starting from the end time of the
 * last loaded comment, and appends it to the activity's shared list. onPreExecute shows a loading
 * dialog only when the list is empty and hasMore is set. onLoadMoreResult closes that dialog under
 * the same test, appends the rows and tells the list view that loading has finished.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.util.EndtimeUtil;

import java.util.List;

class LoadMorePinglunListTask extends AsyncTask<Void, Void, ServerResult> {
	final HuatiAllPinglunActivity activity;

	LoadMorePinglunListTask(HuatiAllPinglunActivity huatiAllPinglunActivity) {
		this.activity = huatiAllPinglunActivity;
	}

	protected ServerResult fetchMorePinglun(Void... params) {
		return ServerApi.getOtherUserHuatiPinglunList(this.activity.huatiSlug, EndtimeUtil.getLastEndtime(this.activity.comments), 15);
	}

	protected void onLoadMoreResult(ServerResult rlt) {
		super.onPostExecute(rlt);
		// Same test as onPreExecute, so the dialog is closed in the case where it was shown,
		// provided comments and hasMore were not changed during the fetch.
		if (this.activity.comments.size() == 0 && this.activity.hasMore) {
			this.activity.disLodingDialog();
		}
		if (rlt != null) {
			if (rlt.ret == 0 && rlt.obj != null) {
				List<TopicComment> comments = (List) rlt.obj;
				if (comments != null) {
					this.activity.comments.addAll(comments);
					this.activity.pinglunAdapter.notifyDataSetChanged();
				}
			}
			// The server's hasMore is passed on even when ret is nonzero; a null result skips this
			// step.
			this.activity.listView.onAutoLoadComplete(rlt.hasMore);
		}
		this.activity.listView.onRefreshComplete();
		// hasMore is cleared after every load, so later runs never show or close the loading
		// dialog.
		this.activity.hasMore = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.activity.comments.size() == 0 && this.activity.hasMore) {
			this.activity.showLodingDialog();
		}
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return fetchMorePinglun(params);
	}

	@Override
	protected void onPostExecute(ServerResult rlt) {
		onLoadMoreResult(rlt);
	}
}
