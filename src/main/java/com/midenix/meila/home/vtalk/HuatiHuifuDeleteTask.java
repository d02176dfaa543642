/*
 * Deletes one reply under a topic comment through ServerApi on a background thread, then handles
 * the result on the UI thread. On success it shows a toast, broadcasts the deleted reply slug, and
 * removes that reply from the activity's cached topic so the adapter redraws. The result handler
 * dismisses the activity's progress dialog on every path.
 */
package com.midenix.meila.home.vtalk;

import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.ToastUtil;

/**
 * 删除话题点评回复
 * 
 */
class HuatiHuifuDeleteTask extends AsyncTask<Void, Void, ServerResult> {
	final HuatiPinglunDetailActivity activity;
	final String replySlug;
	final String commentSlug ;
	HuatiHuifuDeleteTask(HuatiPinglunDetailActivity parent,String reply_slug, String comment_slug) {
		this.activity=parent;
		this.replySlug = reply_slug;
		this.commentSlug = comment_slug;
	}

	protected ServerResult doInBackground(Void... params) {
		// A null result is handled below as a failure, the same as a nonzero ret.
		return ServerApi.huatiPinglunHuifuDel(replySlug);
	}

	protected void onPostExecute(ServerResult result) {
		onDeleteReplyResult(result);
	}

	protected void onDeleteReplyResult(ServerResult result) {
		activity.dismissProgressDlg();
		if (result != null) {
			if (result.ret == 0) {
				String message = activity.getResources().getString(R.string.huati_pinglun_huifu_delete_ok);
				ToastUtil.displayToastWithImg(activity.currentActivity, message);
				// 通知要删除的回复已删除
				Intent ti = new Intent("TopicDetailActivity.ACTION_DEL_HUATI_PINGLUN_HUIFU_OK");
				// The only extra is the reply slug, so receivers can drop the same reply from
				// their own copy.
				ti.putExtra("huati pinglun huifu", replySlug);
				activity.sendBroadcast(ti);
				boolean referresh = false;
				// Finds the comment whose slug equals commentSlug, then the first reply with
				// replySlug inside it, and removes it. The adapter is notified once and the loop
				// stops. If either slug has no match, the list and the adapter are left unchanged.
				for (int i = 0; i < activity.topic.pinglunList.size(); i++) {
					TopicComment pinglun = null;
					if (commentSlug.equals(activity.topic.pinglunList.get(i).slug)) {
						pinglun = activity.topic.pinglunList.get(i);
					}
					if (pinglun != null) {
						for (int j = 0; j < pinglun.replies.size(); j++) {
							if (replySlug.equals(pinglun.replies.get(j).slug)) {
								// Removing by index is safe because the inner loop breaks right
								// after, so the shifted indexes are never read.
								activity.topic.pinglunList.get(i).replies.remove(j);
								referresh = true;
								break;
							}
						}
					}
					if (referresh) {
						activity.commentAdapter.notifyDataSetChanged(activity.topic);
						break;
					}
				}
			}
			else {
				// The server's msg is appended on a new line after the localized failure text.
				String message = activity.getResources().getString(R.string.huati_pinglun_huifu_delete_failed)+"\n"+result.msg;
				ToastUtil.displayToast(activity.currentActivity, message);
			}
		}
		else {
			String message = activity.getResources().getString(R.string.huati_pinglun_huifu_delete_failed);
			ToastUtil.displayToast(activity.currentActivity, message);
		}
	}
}
