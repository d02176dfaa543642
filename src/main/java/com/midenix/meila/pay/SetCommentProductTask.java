/*
 * Posts a buyer's score, text and image list for the activity's tradeNo and wareSlug off the UI
 * thread. Back on the UI thread, it resets the submit state and progress dialog, then either
 * finishes the activity on success or shows an error toast.
 */
package com.midenix.meila.pay;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class SetCommentProductTask extends AsyncTask<Void, Void, ServerResult>{

	final BuyerWriteCommentActivity activity;
	/**
	 * Score, content and images are fixed at construction, while tradeNo and wareSlug are read
	 * from the activity when the request runs.
	 */
	final int score;
	final String content;
	final List imagePaths;
	SetCommentProductTask(BuyerWriteCommentActivity activity, int score, String content, List imagePaths)
	{
		this.activity = activity;
		this.score = score;
		this.content = content;
		this.imagePaths = imagePaths;
	}
	@Override
	protected ServerResult doInBackground(Void... params) {
		LogUtil.d("BuyerWriteCommentActivity", "doInBackground, setCommentProduct");
		return ServerApi.setBuyerCommentProduct(activity.tradeNo, activity.wareSlug,
				score,  content, imagePaths);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		LogUtil.d("BuyerWriteCommentActivity", "onPostExecute, setCommentProduct");
		// The flag, the dialog and commentState are reset on every outcome, including a null
		// result.
		activity.isConfirmClicked = false;
		activity.dismissProgressDlg();
		activity.commentState = activity.commentIdle;
		if (result != null) {
			// Success needs ret 0 and a non-null obj, which is cast to OrderDetail. A ret of 0
			// with a null obj falls to the toast showing the server message.
			if (result.ret == 0 && result.obj != null) {
				activity.orderDetail = (OrderDetail) result.obj;

				// The comment-ok broadcast goes out only when both tradeNo and wareSlug are
				// non-empty; on success the activity finishes either way.
				if(!TextUtils.isEmpty(activity.tradeNo) && !TextUtils.isEmpty(activity.wareSlug))
				{
					activity.broadcastCommentOk();
					activity.finish();
				}

				activity.finish();
			} else {
				LogUtil.e("BuyerWriteCommentActivity", "onPostExecute, setCommentProduct failed, " + result.msg);
				ToastUtil.displayToast(activity, result.msg);
			}
		} else {
			LogUtil.e("BuyerWriteCommentActivity", "onPostExecute, setCommentProduct failed, return null");
			ToastUtil.displayToastCenter(activity, R.string.comment_failed_toast);
		}
	}
}
