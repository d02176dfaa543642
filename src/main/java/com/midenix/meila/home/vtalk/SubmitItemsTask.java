/*
 * Sends the chosen options for voteSlug in the background. On the main thread it closes the
 * dialog, updates activity.huati.vote from the answer and toasts on failure. It then hands the
 * current vote to the callback if one was given.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;
import com.midenix.meila.R;
import com.midenix.meila.adapter.callback.VoteResultCallback;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;
import java.util.List;

/**
 * Sends one's vote (the options picked) in the topic's poll; the poll as it then stands goes back
 * to the row that asked, also when the vote failed.
 */
class SubmitItemsTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiOtherUserPinglunListActivity activity;
    final String voteSlug;
    final List<String> options;
    final VoteResultCallback callback;

    SubmitItemsTask(HuatiOtherUserPinglunListActivity activity, String voteSlug, List<String> options, VoteResultCallback callback) {
        this.activity = activity;
        this.voteSlug = voteSlug;
        this.options = options;
        this.callback = callback;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.vote(voteSlug, options);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            // On ret 0, a returned HuatiVote replaces the vote; without one, only is_vote is set
            // on the vote already held.
            if (result.obj instanceof HuatiVote)
                activity.huati.vote = (HuatiVote) result.obj;
            else if (activity.huati.vote != null)
                activity.huati.vote.is_vote = true;
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            // On failure the server's msg is preferred, else vote_failed is shown.
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToast(activity.currentActivity, R.string.vote_failed);
        }
        // This runs on failure too, passing back the vote as it was before the request.
        if (callback != null)
            callback.onResult(activity.huati.vote);
    }
}
