/*
 * Fetches the next page of a photo gallery off the UI thread and merges it into the owning
 * activity. doInBackground asks the server for photos using the first photo's slug, the activity's
 * order and pageLimit, and its current position. handleResult, run from onPostExecute, appends
 * what arrives, moves the current position to the new list length and refreshes the pager.
 * loadingMore is cleared on every path that ends in handleResult, whether the load succeeded or
 * not.
 */
package com.midenix.meila.home.show;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class BeautyTopListLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final BeautyTopListBigImageActivity activity;

    BeautyTopListLoadTask(BeautyTopListBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestBeautyTopList(params);
    }

    protected ServerResult requestBeautyTopList(Void... params) {
        // With no slug for the first photo no request is made, and the null result ends loading
        // with lastPageCount 0.
        if (TextUtils.isEmpty(activity.getPhotoSlug(0))) {
            return null;
        } else {
            // getCurrentPos() is sent as the request's position argument, so each finished load
            // moves the start of the next request forward.
            return ServerApi.getBeautyTopList(activity.getPhotoSlug(0), activity.order, activity.getCurrentPos(), activity.pageLimit);
        }
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleResult(result);
    }

    protected void handleResult(ServerResult result) {
        super.onPostExecute(result);
        try {
            if (result != null && result.ret == 0) {
                List<ShowPhoto> photos = (List<ShowPhoto>) result.obj;
                if (photos != null && photos.size() > 0) {
                    // Appends rather than replaces; lastPageCount takes the size of this batch, or 0
                    // when nothing came back.
                    activity.photos.addAll(photos);
                    activity.lastPageCount = photos.size();
                } else {
                    activity.lastPageCount = 0;
                }
                // The position becomes the total number of photos held, for example 20 photos plus
                // a batch of 10 gives 30 as the next request's position.
                activity.setCurrentPos(activity.photos.size());
                activity.pagerAdapter.notifyDataSetChanged();
            } else {
                activity.lastPageCount = 0;
            }
        } catch (Exception e) {
            LogUtil.e(activity.logTag, e);
            activity.lastPageCount = 0;
        }
        // This runs even after a caught exception, so a failed page still leaves the activity
        // marked as not loading.
        activity.loadingMore = false;
    }
}
