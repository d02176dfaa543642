/*
 * Deletes a topic comment by slug on a background thread. Back on the UI thread it dismisses the
 * progress dialog and reports the outcome by toast. On success it also broadcasts the slug and
 * removes the matching comment from the activity's topic list.
 */
package com.midenix.meila.home.vtalk;

import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.ToastUtil;

class HuatiPinglunDeleteTask extends AsyncTask<Void, Void, ServerResult> {
	final HuatiPinglunDetailActivity activity;
	final String slug ;
	HuatiPinglunDeleteTask(HuatiPinglunDetailActivity parent, String slug) {
		this.activity= parent;
		this.slug = slug;
	}

	protected ServerResult doInBackground(Void... params) {
		// A null result falls into the generic failure toast below.
		return ServerApi.huatiPinglunDel(slug);
	}

	protected void onPostExecute(ServerResult result) {
		onDeleteCommentResult(result);
	}

	protected void onDeleteCommentResult(ServerResult result) {
		activity.dismissProgressDlg();
		if (result != null) {
			if (result.ret == 0) {
				String message = activity.getResources().getString(R.string.huati_pinglun_delete_ok);
				ToastUtil.displayToastWithImg(activity.currentActivity, message);
				// 通知要删除的评论已删除
				Intent ti = new Intent("TopicDetailActivity.ACTION_DEL_HUATI_PINGLUN_OK");
				ti.putExtra("huati pinglun", slug);
				activity.sendBroadcast(ti);
				// Only the first comment with this slug is removed, and the method returns right
				// after notifying the adapter. Without a match the list and the adapter stay as
				// they are.
				for (int i = 0; i < activity.topic.pinglunList.size(); i++) {
					if (slug.equals(activity.topic.pinglunList.get(i).slug)) {
						activity.topic.pinglunList.remove(i);
						activity.commentAdapter.notifyDataSetChanged(activity.topic);
						return;
					}
				}
			}
			else {
				// The server's msg follows the localized failure text on a new line.
				String message = activity.getResources().getString(R.string.huati_pinglun_delete_failed)+"\n"+result.msg;
				ToastUtil.displayToast(activity.currentActivity, message);
			}
		}
		else {
			String message = activity.getResources().getString(R.string.huati_pinglun_delete_failed);
			ToastUtil.displayToast(activity.currentActivity, message);
		}
	}
}
