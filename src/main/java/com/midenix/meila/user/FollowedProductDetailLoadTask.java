/*
 * Loads one page of club product entries for a user and a product off the main thread, then merges
 * it into the activity's list on the main thread. The activity's scrollPosition serves as the
 * paging offset: zero means a fresh load that replaces the list, and after each merge it becomes
 * the list size. lastPageCount decides whether the list view keeps auto-loading.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

class FollowedProductDetailLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final UserFollowedProductDetailActivity activity;

    FollowedProductDetailLoadTask(UserFollowedProductDetailActivity activity) {
        this.activity = activity;
    }

    protected ServerResult doInBackground(Void... v) {
        return loadProductList(v);
    }

    protected void onPostExecute(ServerResult res) {
        showResult(res);
    }

    protected ServerResult loadProductList(Void... v) {
        // Offset and limit are read from the activity when the background work runs.
        return ServerApi.getProductListForClub(activity.userSlug, activity.productSlug, activity.scrollPosition, activity.pageLimit);
    }

    protected void showResult(ServerResult serverResult) {
        if (serverResult == null || serverResult.ret != 0) {
            activity.lastPageCount = 0;
        } else {
            List<ClubProduct> products = (List) serverResult.obj;
            if (products != null) {
                if (activity.scrollPosition == 0) {
                    activity.products.clear();
                }
                activity.products.addAll(products);
                // E.g. 20 entries already loaded plus a page of 10 gives offset 30 for the next
                // request.
                activity.scrollPosition = activity.products.size();
                activity.lastPageCount = products.size();
                activity.adapter.notifyDataSetChanged();
                activity.bindProduct();
            } else {
                activity.lastPageCount = 0;
            }
        }
        activity.listView.onRefreshComplete();
        // Auto-loading stays on only when a full page arrived: with pageLimit 10, a page of 7 ends
        // it, and a failed or empty response sets the count to 0.
        activity.listView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
