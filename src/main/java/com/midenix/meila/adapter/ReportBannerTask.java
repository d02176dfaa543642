/*
 * AsyncTask that reports a banner id to the server. ServerApi.reportBanner runs on a background
 * thread, and the result is handed back on the main thread.
 */
package com.midenix.meila.adapter;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

class ReportBannerTask extends AsyncTask<Void, Void, ServerResult> {
    final PagerBannerClickListener outerAdapter;
    final String bannerId;

    ReportBannerTask(PagerBannerClickListener outerAdapter, String bannerId) {
        this.outerAdapter = outerAdapter;
        this.bannerId = bannerId;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // Runs off the main thread; a null return reaches onPostExecute unchanged.
        return ServerApi.reportBanner(this.bannerId);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        if (result != null && result.ret == 0) {
        }
    }

}
