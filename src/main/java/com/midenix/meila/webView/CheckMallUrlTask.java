/*
 * Asks the server on a background thread whether a URL is an accepted mall page, then on the UI
 * thread colours the activity's select layout, enables or disables its select button by the
 * answer, and keeps any Purchase the reply carries in activity.purchase.
 */
package com.midenix.meila.webView;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.ServerResult;

class CheckMallUrlTask extends AsyncTask<Void, Integer, ServerResult> {
    final ChooseWebMallActivity activity;
    final String url;

    CheckMallUrlTask(ChooseWebMallActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestMallCheck(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyMallCheckResult(result);
    }

    protected ServerResult requestMallCheck(Void[] params) {
        return ServerApi.checkMallUrl(url);
    }

    protected void applyMallCheckResult(ServerResult result) {
        // Cleared first so a rejected or empty reply never leaves the purchase from an earlier URL
        // behind.
        activity.purchase = null;
        // Only ret 0 counts as accepted; a null reply, from any failure, takes the disabled
        // branch.
        if (result != null && result.ret == 0) {
            activity.selectLayout.setBackgroundColor(activity.getResources().getColor(R.color.ff7));
            activity.selectButton.setEnabled(true);
            // A success without obj still enables selecting, with purchase left null.
            if (result.obj != null) {
                activity.purchase = (Purchase) result.obj;
            }
        } else {
            activity.selectLayout.setBackgroundColor(activity.getResources().getColor(R.color.ff7_tr_66));
            activity.selectButton.setEnabled(false);
        }
    }
}
