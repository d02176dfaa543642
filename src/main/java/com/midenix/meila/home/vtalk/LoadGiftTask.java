/*
 * Fetches who gave the activity's topic gifts and stores them on the activity. The loading flag is
 * cleared whatever the outcome.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.GiftInfo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

/**
 * Loads who gave the topic gifts.
 */
class LoadGiftTask extends AsyncTask<String, Void, ServerResult> {
    final HuatiDetailActivity activity;

    LoadGiftTask(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(String... params) {
        try {
            return ServerApi.getDoGiftUser(activity.huati.slug);
        } catch (Exception e) {
            LogUtil.e("HuatiDetailActivity", e.getMessage());
            return new ServerResult();
        }
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.isGiftLoading = false;
        // giftInfo keeps its old value unless the call succeeds with a body.
        if (result != null && result.ret == 0 && result.obj != null)
            activity.giftInfo = (GiftInfo) result.obj;
    }
}
