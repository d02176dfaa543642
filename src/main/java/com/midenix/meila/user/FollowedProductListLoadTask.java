/*
 * Fetches one page of the user's followed club products in the background and appends it to the
 * activity's list on the main thread. It shares paging state with the activity: scrollPosition is
 * both the request offset and, after a merge, the new list size, and zero clears the list first so
 * a refresh replaces old entries.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

class FollowedProductListLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final UserFollowedProductListActivity activity;

    FollowedProductListLoadTask(UserFollowedProductListActivity activity) {
        this.activity = activity;
    }

    protected ServerResult doInBackground(Void... v) {
        return loadProductList(v);
    }

    protected void onPostExecute(ServerResult res) {
        showResult(res);
    }

    protected ServerResult loadProductList(Void... v) {
        // The request carries only the user slug, the offset and the page limit.
        return ServerApi.getProductListForClub(this.activity.userSlug, this.activity.scrollPosition, this.activity.pageLimit);
    }

    protected void showResult(ServerResult res) {
        if (res == null || res.ret != 0) {
            this.activity.lastPageCount = 0;
        } else if (res.obj != null) {
            List<ClubProduct> list = (List) res.obj;
            if (this.activity.scrollPosition == 0) {
                this.activity.products.clear();
            }
            this.activity.products.addAll(list);
            this.activity.scrollPosition = this.activity.products.size();
            this.activity.lastPageCount = list.size();
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.lastPageCount = 0;
        }
        this.activity.listView.onRefreshComplete();
        // E.g. with pageLimit 20, receiving 20 keeps auto-loading on, while 12 or a failed call
        // turns it off.
        this.activity.listView.onAutoLoadComplete(this.activity.lastPageCount >= this.activity.pageLimit);
    }
}
