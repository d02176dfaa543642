/*
 * Asks the server on a background thread whether a URL is an accepted video page, then on the UI
 * thread colours the activity's select layout, enables or disables its select button by the
 * answer, and keeps any VideoListItem the reply carries in activity.videoItem.
 */
package com.midenix.meila.webView;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VideoListItem;

class CheckVideoUrlTask extends AsyncTask<Void, Integer, ServerResult> {
    final ChooseWebVideoActivity activity;
    final String url;

    CheckVideoUrlTask(ChooseWebVideoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestVideoCheck(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyVideoCheckResult(result);
    }

    protected ServerResult requestVideoCheck(Void[] params) {
        return ServerApi.checkVideoUrl(url);
    }

    protected void applyVideoCheckResult(ServerResult result) {
        // Cleared first so a rejected or empty reply never leaves the video item from an earlier
        // URL behind.
        activity.videoItem = null;
        // Only ret 0 counts as accepted; a null reply, from any failure, takes the disabled
        // branch.
        if (result != null && result.ret == 0) {
            activity.selectLayout.setBackgroundColor(activity.getResources().getColor(R.color.ff7));
            activity.selectButton.setEnabled(true);
            // A success without obj still enables selecting, with videoItem left null.
            if (result.obj != null) {
                activity.videoItem = (VideoListItem) result.obj;
            }
        } else {
            activity.selectLayout.setBackgroundColor(activity.getResources().getColor(R.color.ff7_tr_66));
            activity.selectButton.setEnabled(false);
        }
    }
}
