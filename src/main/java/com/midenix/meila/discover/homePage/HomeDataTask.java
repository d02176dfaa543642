/*
 * Fetches one page of discovery data for the fragment on a background thread and hands it to
 * onDataLoaded. Before that, on the main thread, a first load with no data yet runs a direct
 * request passing true, shows it at offset 0 and opens a progress dialog. Finishing or cancelling
 * closes the dialog and clears the fragment's loading flag.
 */
package com.midenix.meila.discover.homePage;

import android.os.AsyncTask;

import com.midenix.meila.discovery.ApiService;
import com.midenix.meila.bean.ServerResult;

class HomeDataTask extends AsyncTask<Void, Void, ServerResult> {
    final DiscoveryHomeFragment fragment;
    int requestOffset;

    HomeDataTask(DiscoveryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestData(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Example: on first open pageOffset is 0; if the direct page carries subjects it moves to
        // 10, and the background request fetches offset 10.
        if (fragment.discoveryInfo == null && fragment.pageOffset == 0) {
            ServerResult result = ApiService.getDiscoveryHome(fragment.pageOffset, 10, true);
            if (result != null && result.ret == 0) {
                fragment.onDataLoaded(result, 0);
            }

            fragment.activity.showProgressDlg();
        }
        // Taken after the cached page, which may have advanced the offset.
        requestOffset = fragment.pageOffset;
    }

    protected ServerResult requestData(Void... params) {
        return ApiService.getDiscoveryHome(requestOffset, 10, false);
    }

    protected void deliverResult(ServerResult result) {
        super.onPostExecute(result);
        fragment.onDataLoaded(result, requestOffset);
        fragment.listView.onRefreshComplete();
        fragment.activity.dismissProgressDlg();
        fragment.loading = false;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        fragment.listView.onRefreshComplete();
        fragment.activity.dismissProgressDlg();
        fragment.loading = false;
    }
}
