/*
 * Loads the sticker groups on an AsyncTask and keeps at most one load alive. On success the
 * fragment's stickerCovers list is replaced and its adapter is notified. On failure a centred
 * toast shows the server message or a timeout text. processTaskRunning is only stored here,
 * through its setter.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

/**
 * The filter screen's work off the UI thread: loading the sticker groups (one load at a time), and
 * the flag of the full-size picture being made.
 */
class ImageFilterTaskManager {
    final ImageFilterFragment fragment;
    private StickerDataTask dataTask;
    boolean processTaskRunning = false;

    ImageFilterTaskManager(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    void getAllStickerData() {
        // A task still pending or running makes this call a no-op, so repeated calls never start
        // parallel loads.
        if (dataTask == null || dataTask.getStatus() == AsyncTask.Status.FINISHED) {
            dataTask = new StickerDataTask();
            dataTask.execute();
        }
    }

    void cancelGetAllStickerDataTask() {
        if (dataTask != null && dataTask.getStatus() != AsyncTask.Status.FINISHED) {
            dataTask.cancel(true);
        }
        // Cleared even after a cancel, so the next getAllStickerData always builds a fresh task.
        dataTask = null;
    }

    void setProcessTaskRunning(boolean running) {
        processTaskRunning = running;
    }

    class StickerDataTask extends AsyncTask<Void, Integer, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return ServerApi.getAllStickers();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(ServerResult result) {
            // Success needs ret 0 and a non-null obj, which is then cast unchecked to a list of
            // StickersCover.
            if (result != null && result.ret == 0 && result.obj != null) {
                fragment.stickerCovers.clear();
                fragment.stickerCovers.addAll((List<StickersCover>) result.obj);
                fragment.stickerAdapter.notifyDataSetChanged();
            } else if (fragment.publishActivity != null) {
                if (result != null && !TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(fragment.publishActivity, result.msg);
                else
                    ToastUtil.displayToastCenter(fragment.publishActivity, R.string.connect_time_out);
            }
        }
    }
}
