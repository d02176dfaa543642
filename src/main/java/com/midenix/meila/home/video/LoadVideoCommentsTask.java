/*
 * Loads one page of a video's comments off the main thread and merges it into the activity's
 * shared comment list. The request uses the activity's video slug, the offset given at
 * construction and the activity's page limit. Back on the main thread, a non-positive offset
 * replaces the list and a positive one appends to it. It then records the page size, reports
 * success and whether more pages exist, and redraws the adapter.
 */
package com.midenix.meila.home.video;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

class LoadVideoCommentsTask extends AsyncTask<Void, Void, ServerResult> {
	final AbsVideoOperateActivity activity;
	final long offset;

	LoadVideoCommentsTask(AbsVideoOperateActivity activity, long off) {
		this.activity = activity;
		this.offset = off;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return fetchComments(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		applyCommentResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The loading dialog shows only for an empty list while canReply is true, and the result
		// handler clears canReply, so later loads run without the dialog.
		if (activity.comments.size() == 0 && activity.canReply) {
			activity.showLodingDialog();
		}
	}

	protected ServerResult fetchComments(Void... params) {
		return ServerApi.getVideoCommentList(activity.videoSlug, offset, activity.getLimit());
	}

	protected void applyCommentResult(ServerResult result) {
		boolean has_more = true;
		boolean dataOk = false;
		super.onPostExecute(result);
		if (activity.comments.size() == 0 && activity.canReply) {
			activity.disLodingDialog();
		}
		if (result != null) {
			// With no result at all, has_more stays true and dataOk stays false.
			has_more = result.hasMore;
			if (result.ret == 0 && result.obj != null) {
				List taolunlist = (List) result.obj;
				if (offset <= 0)
					activity.comments.clear();
				activity.comments.addAll(taolunlist);

				// lastPageCount is the number of items just received, for example 20 for a 20-item
				// page, and 0 on any failure.
				activity.lastPageCount = taolunlist.size();
				dataOk = true;
			} else {
				activity.lastPageCount = 0;
			}
		} else {
			activity.lastPageCount = 0;
		}
		activity.onGetCommentListCompelete(dataOk, has_more);
		activity.dismissProgressDlg();
		activity.canReply = false;
		activity.commentAdapter.notifyDataSetChanged();

	}
}
