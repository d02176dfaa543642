/*
 * Loads one page of photos for one tab of the selected group off the UI thread. The request passes
 * the group's slug and the tab's name, plus the tab's loaded count and page size as offset and
 * count. Results are applied only while the user is still on that tab. Show info updates the
 * header and the grade-button flag, and photos are appended, or replace the list on a first page.
 * The list's refresh and auto-load states are then closed.
 */
package com.midenix.meila.home.show;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TopListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.bean.ShowPhoto;

import java.util.List;

class TabDataLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final BeautyTopListWithTabActivity activity;
    final int tabIndex;

    TabDataLoadTask(BeautyTopListWithTabActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestTabData(params);
    }

    protected ServerResult requestTabData(Void... params) {
        return ServerApi.getBeautyTopList(activity.groups.get(activity.selectedGroup).slug, activity.tabNames[tabIndex], activity.tabPageLoaded[tabIndex], activity.tabPageSizes[tabIndex]);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleTabData(result);
    }

    protected void handleTabData(ServerResult result) {
        super.onPostExecute(result);
        activity.dismissProgressDlg();
        // A reply for a tab the user has left is dropped apart from dismissing the progress
        // dialog, so it cannot overwrite the tab now shown.
        if (activity.currentTab == tabIndex) {
            // A loaded count of 0 or less marks a first page or refresh. The header image is then
            // reloaded, and the tab's old photos are cleared before the new ones go in.
            boolean refresh = activity.tabPageLoaded[tabIndex] <= 0;
            if (result != null && result.ret == 0 && result.obj2 != null) {
                activity.showInfo = (ShowInfo) result.obj2;

                // 更新排行榜活动标识
                if (tabIndex != 2) {
                    ((TopListAdapter) activity.tabAdapters[tabIndex]).showGradeButton = activity.showInfo.is_expired;
                }

                if (refresh) {
                    // 刷新排行榜背景图
                    ImageView ivImg = (ImageView) activity.imgHeaderLayout.findViewById(R.id.iv);
                    if (TextUtils.isEmpty(activity.showInfo.img)) {
                        activity.imgHeaderLayout.setVisibility(View.GONE);
                    } else {
                        activity.imgHeaderLayout.setVisibility(View.VISIBLE);
                        activity.activityHelper.loadBitmap(ivImg, activity.showInfo.img, activity.eventListener, null);
                    }
                }
            }

            if (result != null && result.ret == 0 && result.obj != null) {
                List<ShowPhoto> photos = (List<ShowPhoto>) result.obj;
                if (photos != null) {
                    if (refresh) {
                        activity.tabPhotos[tabIndex].clear();
                    }
                    activity.tabPhotos[tabIndex].addAll(photos);
                    activity.tabAdapters[tabIndex].notifyDataSetChanged();
                    // tabPageCount keeps this batch's size while tabPageLoaded keeps the running
                    // total used as the next offset, so 20 held plus a batch of 10 gives 10 and
                    // 30.
                    activity.tabPageCount[tabIndex] = photos.size();

                    activity.tabPageLoaded[tabIndex] = activity.tabPhotos[tabIndex].size();
                } else {
                    activity.tabPageCount[tabIndex] = 0;
                }
            } else {
                activity.tabPageCount[tabIndex] = 0;
            }

            activity.listView.onRefreshComplete();
            // Passes whether the last batch filled a page, for example 20 of 20 gives true and 10
            // of 20 false. A failed or empty reply sets the count to 0 and so passes false.
            activity.listView.onAutoLoadComplete(activity.tabPageCount[tabIndex] >= activity.tabPageSizes[tabIndex]);

            // The list is made visible here if it was hidden, so it only appears once a reply for
            // the current tab has been handled.
            if (activity.listView.getVisibility() == View.GONE) {
                activity.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
