/*
 * Second stage of sending a comment with images. It calls SubmitTextTask.addPinglun with
 * inputContent and the uploaded URLs, then clears isSubmittingImages and lets
 * SubmitTextTask.onSent handle the result as a comment, never a reply.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import com.midenix.meila.bean.ServerResult;
import java.util.List;

/**
 * Sends the comment with its pictures, once they are all uploaded, and what goes with it.
 */
class SubmitImagesTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiOtherUserPinglunListActivity activity;
    final List<String> imgUrls;

    SubmitImagesTask(HuatiOtherUserPinglunListActivity activity, List<String> imgUrls) {
        this.activity = activity;
        this.imgUrls = imgUrls;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // Reads inputContent, whereas SubmitTextTask sends messageText.
        return SubmitTextTask.addPinglun(activity, activity.inputContent, imgUrls);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.isSubmittingImages = false;
        SubmitTextTask.onSent(activity, result, false);
    }
}
