/*
 * Submits the chosen vote options on a background thread, then updates the activity topic's vote
 * and passes it to the callback.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.adapter.callback.VoteResultCallback;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

/**
 * 发起投票
 * 
 */
class HuatiVoteTask extends AsyncTask<Void, Void, ServerResult> {
	final HuatiPinglunDetailActivity activity;
	final String voteSlug;
	final List options;
	final VoteResultCallback callback;
	HuatiVoteTask(HuatiPinglunDetailActivity parent,String voteSlug,List options,VoteResultCallback callback) {
		this.activity=parent;
		this.voteSlug = voteSlug;
		this.options = options;
		this.callback= callback;
	}

	protected ServerResult doInBackground(Void... params) {
		return ServerApi.vote(this.voteSlug,options);
	}

	protected void onPostExecute(ServerResult result) {
		onVoteResult(result);
	}



	protected void onVoteResult(ServerResult result) {
		activity.dismissProgressDlg();

		if (result != null) {
			if (result.ret == 0) {
				// A HuatiVote returned by the server replaces the whole vote. Any other success
				// only sets is_vote on the existing one.
				if (result.obj != null && result.obj instanceof HuatiVote) {
					activity.topic.vote = (HuatiVote) result.obj;
				}
				else {
					activity.topic.vote.is_vote = true;
				}
			}
			else {
				// Failure shows the server's msg when present, else the generic vote_failed
				// string.
				if (!TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToast(activity.currentActivity, result.msg);
				}
				else {
					ToastUtil.displayToast(activity.currentActivity, R.string.vote_failed);
				}
			}
		}
		else {
			ToastUtil.displayToast(activity.currentActivity, R.string.vote_failed);
		}
        // The callback runs on every outcome, failures included, with whatever vote the topic now
        // holds; a null callback is skipped.
        if(callback != null)callback.onResult(activity.topic.vote);
	}
}
