/*
 * Reports a banner URL to the server through ServerApi.reportBanner on a background thread, then
 * hands the result back on the main thread.
 */
package com.midenix.meila.widget;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

class BannerReportTask extends AsyncTask<Void, Integer, ServerResult> {
    final BannerPager pager;
    final String url;

    BannerReportTask(BannerPager pager, String url) {
        this.pager = pager;
        this.url = url;
    }

    protected ServerResult doInBackground(Void... params) {
        return reportInBackground(params);
    }

    protected void onPostExecute(ServerResult result) {
        handleReportResult(result);
    }

    /**
     * Runs on the AsyncTask worker thread and uses the URL fixed at construction.
     */
    protected ServerResult reportInBackground(Void... params) {
        return ServerApi.reportBanner(url);
    }

    protected void handleReportResult(ServerResult result) {
        if (result != null && result.ret == 0) {
        }
    }
}
