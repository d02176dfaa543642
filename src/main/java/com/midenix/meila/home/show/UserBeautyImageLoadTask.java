/*
 * Loads one more page of a user's shows for the big-image pager. The background step requests a
 * page using the activity's selected position and pageLimit. The UI-thread step appends the items
 * and their photos, records how many arrived, moves the selected position to the photo count and
 * refreshes the pager. The loading flag is cleared after both success and caught errors.
 */
package com.midenix.meila.home.show;

import android.os.AsyncTask;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowItem;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class UserBeautyImageLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final UserBeautyListBigImageActivity activity;

    UserBeautyImageLoadTask(UserBeautyListBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchUserShows(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyUserShows(result);
    }

    protected ServerResult fetchUserShows(Void... params) {
        // Example: once 20 photos are loaded, setSelectedPos(20) makes the next request pass 20
        // here.
        return ServerApi.getUserShowList(this.activity.userSlug, this.activity.getSelectedPos(), this.activity.pageLimit);
    }

    protected void applyUserShows(ServerResult result) {
        try {
            if (result == null || result.ret != 0 || result.obj2 == null) {
                // A lastPageCount of 0 records that nothing arrived. It is also set on an empty
                // page and on a caught exception.
                this.activity.lastPageCount = 0;
            } else {
                List<ShowItem> itemList = (List) result.obj2;
                if (itemList == null || itemList.size() <= 0) {
                    this.activity.lastPageCount = 0;
                } else {
                    // Items and photos are appended in the same order, so photos[i] stays matched
                    // with items[i + itemOffset].
                    this.activity.items.addAll(itemList);
                    for (ShowItem item : itemList) {
                        this.activity.photos.add(item.photo);
                    }
                    this.activity.lastPageCount = itemList.size();
                }
                // This also runs for an empty but valid page, so after any valid response the
                // selected position equals the photo count.
                this.activity.setSelectedPos(this.activity.photos.size());
                this.activity.pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.e(this.activity.logTag, e);
            this.activity.lastPageCount = 0;
        }
        this.activity.loading = false;
    }
}
