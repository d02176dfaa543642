/*
 * Posts a reply to a topic comment in the background and reports the outcome on the UI thread.
 * sendHuifu reads the parent comment slug, the reply text and the replied-to reply slug from the
 * activity's fields, so those must be set before execute. handleHuifuResult clears the activity's
 * reply in-progress flag and closes its progress dialog. It then either broadcasts the new reply
 * or shows a failure toast.
 */
package com.midenix.meila.home.vtalk;

import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class AddHuifuTask extends AsyncTask<Void, Void, ServerResult> {
	final AbsHuatiOperateActivity activity;

	AddHuifuTask(AbsHuatiOperateActivity activity) {
		this.activity = activity;
	}

	protected ServerResult sendHuifu(Void... params) {
		return ServerApi.addHuifu(
				this.activity.replyPinglunSlug,
				this.activity.commentText,
				this.activity.replyHuifuSlug);
	}

	protected void handleHuifuResult(ServerResult rlt) {
		this.activity.isReplyInProgress = false;
		this.activity.dismissProgressDlg();
		// A null result shows the plain failure text. A non-null result with a nonzero ret adds
		// the server's msg after a comma.
		if (rlt != null) {
			HuatiPinglunHuifu huifu;
			Intent intent;
			if (rlt.ret == 0) {
				huifu = (HuatiPinglunHuifu) rlt.obj;
				// The broadcast carries the new reply together with the slug of the comment it
				// belongs to.
				intent = new Intent("TopicDetailActivity.ACTION_ADD_PINGLUN_HUIFU_OK");
				intent.putExtra("huati pinglun huifu", huifu);
				intent.putExtra("EXTTA_HUATI_PINGLUN_SLUG", this.activity.replyPinglunSlug);
				this.activity.sendBroadcast(intent);
				ToastUtil.displayToastWithImg(this.activity.currentActivity,
						this.activity.getResources().getString(R.string.write_huatipinglunhuifu_ok));
			} else {
				ToastUtil.displayToast(this.activity.currentActivity,
						this.activity.getResources().getString(R.string.write_huatipinglunhuifu_not_ok) + ", " + rlt.msg);
			}
		} else {
			ToastUtil.displayToast(this.activity.currentActivity,
					this.activity.getResources().getString(R.string.write_huatipinglunhuifu_not_ok));
		}
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return sendHuifu(params);
	}

	@Override
	protected void onPostExecute(ServerResult rlt) {
		handleHuifuResult(rlt);
	}
}
