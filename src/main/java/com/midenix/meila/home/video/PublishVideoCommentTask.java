/*
 * Sends the activity's pending comment text for the current video and shows the outcome. A
 * progress dialog appears first, and the network call runs in the background. On the main thread,
 * a successful result is put at the top of the shared comment list and the input is cleared; a
 * failure shows the server's message or a generic text. Whatever the outcome, the keyboard is
 * re-enabled, the dialog dismissed, the comment state reset, and the panels and soft input hidden.
 */
package com.midenix.meila.home.video;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VideoTaolunItem;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class PublishVideoCommentTask extends AsyncTask<Void, Void, ServerResult> {
	final AbsVideoOperateActivity activity;

	PublishVideoCommentTask(AbsVideoOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return publishComment(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		onPublishResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LogUtil.d(activity.logTag, "===================================" + "replyContent" + activity.replyContent + "mPublishState:" + activity.publishState);
		activity.currentActivity.showProgressDlg(activity.currentActivity.getResources().getString(R.string.huati_pinglun_ing));
	}

	protected ServerResult publishComment(Void... params) {
		LogUtil.d(activity.logTag, "===================================" + "replyContent" + activity.replyContent + "mPublishState:" + activity.publishState);
		return ServerApi.addVideoComment(activity.videoSlug, activity.replyContent);
	}

	protected void onPublishResult(ServerResult result) {
		super.onPostExecute(result);
		LogUtil.d(activity.logTag, "===================================" + "replyContent" + activity.replyContent + "mPublishState:" + activity.publishState);
		// A ret of 0 marks success; obj is then cast to the new comment item and inserted at index
		// 0 so it is listed first.
		if (result != null && result.ret == 0) {
			VideoTaolunItem r_taolun = (VideoTaolunItem) result.obj;
			activity.comments.add(0, r_taolun);
			activity.commentAdapter.notifyDataSetChanged();
			activity.keyBoard.clearInputContent();
			// The success toast appears only when obj2 is empty; a non-empty obj2 suppresses it.
			if (TextUtils.isEmpty((String) result.obj2)){
				ToastUtil.displayToastWithImg(activity.currentActivity, activity.currentActivity.getResources().getString(R.string.write_huatipinglun_ok));
			}
		} else {
			if (result != null && !TextUtils.isEmpty(result.msg))
				ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
			else
				ToastUtil.displayToastCenter(activity.currentActivity, activity.currentActivity.getResources().getString(R.string.write_huatipinglun_not_ok));
		}
		// These steps run after both success and failure, so the input bar is usable again
		// whatever the server answered.
		activity.keyBoard.enableTalk(true);
		activity.dismissProgressDlg();
		activity.resetCommentState();
		activity.keyBoard.hideFujianAndEmoj();
		ToastUtil.hideSoftInput(activity.currentActivity);
	}

}
