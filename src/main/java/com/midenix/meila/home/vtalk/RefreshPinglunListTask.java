/*
 * Reloads the first page of a topic's comments, 15 items starting from the first end time, and
 * replaces the activity's list with it. onRefreshResult clears and refills the shared comments
 * list only on success with a non-null list, so a failed refresh keeps the old rows. Either way it
 * ends the list view's refresh state.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.util.EndtimeUtil;

import java.util.List;

class RefreshPinglunListTask extends AsyncTask<Void, Void, ServerResult> {
	final HuatiAllPinglunActivity activity;

	RefreshPinglunListTask(HuatiAllPinglunActivity huatiAllPinglunActivity) {
		this.activity = huatiAllPinglunActivity;
	}

	protected ServerResult fetchLatestPinglun(Void... params) {
		return ServerApi.getOtherUserHuatiPinglunList(this.activity.huatiSlug, EndtimeUtil.getFirstEndtime(), 15);
	}

	protected void onRefreshResult(ServerResult rlt) {
		super.onPostExecute(rlt);
		if (rlt != null) {
			if (rlt.ret == 0 && rlt.obj != null) {
				List<TopicComment> comments = (List) rlt.obj;
				if (comments != null) {
					this.activity.comments.clear();
					this.activity.comments.addAll(comments);
					this.activity.pinglunAdapter.notifyDataSetChanged();
				}
			}
			// A null result skips the auto-load update, but the refresh state below is still
			// ended.
			this.activity.listView.onAutoLoadComplete(rlt.hasMore);
		}
		this.activity.listView.onRefreshComplete();
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return fetchLatestPinglun(params);
	}

	@Override
	protected void onPostExecute(ServerResult rlt) {
		onRefreshResult(rlt);
	}
}
