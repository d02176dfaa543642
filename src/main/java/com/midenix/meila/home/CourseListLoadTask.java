/*
 * Loads one page of courses for a tag in the background and applies the reply to
 * CourseHomeActivity's lists, adapters and paging fields. The offset is read from pageIndex at
 * construction, and an offset of 0 or less marks a refresh. Only a refresh replaces the course
 * rows and updates the banners, the banner interval and the three tag lists. Afterwards it ends
 * pull-to-refresh and decides whether auto-load may continue.
 */
package com.midenix.meila.home;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.MainActivity;

import java.util.List;

class CourseListLoadTask extends AsyncTask<Void, Integer, ServerResult> {

    final CourseHomeActivity activity;
    final String courseTag;
    final int requestOffset;

    CourseListLoadTask(final CourseHomeActivity activity, final String courseTag) {
        this.activity = activity;
        this.courseTag = courseTag;
        // Captured once, so later changes to pageIndex don't alter this task's offset or its
        // refresh decision.
        requestOffset = activity.pageIndex;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestCourseList(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleCourseResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress dialog appears only while the list is empty.
        if (0 == activity.homeUnits.size()) activity.showProgressDlg();
    }

    protected ServerResult requestCourseList(Void... params) {
        return ServerApi.getCourseList(courseTag, requestOffset, activity.pageLimit);
    }

    protected void handleCourseResult(ServerResult result) {
        super.onPostExecute(result);
        // These resets run before any result check, so failed or null replies also clear them.
        activity.loading = false;
        activity.dismissProgressDlg();
        boolean refresh = requestOffset <= 0;
        if (result != null && result.ret == 0 && result.obj != null) {
            List units = (List) result.obj;
            if (units != null) {
                if (refresh) activity.homeUnits.clear();
                activity.homeUnits.addAll(units);
                activity.unitAdapter.notifyDataSetChanged();
                // lastPageCount keeps the size of the last page. Any failure sets it to 0, which
                // tells the list no further page is available.
                activity.lastPageCount = units.size();
                // The next offset is the total row count: for example, 20 rows plus a page of 10
                // gives 30.
                activity.pageIndex = activity.homeUnits.size();
            } else {
                activity.lastPageCount = 0;
            }
        } else {
            activity.lastPageCount = 0;
        }

        if (result != null && 0 == result.ret && result.obj2 != null) {
            List banners = (List) result.obj2;
            if (banners != null && refresh) {
                activity.banners.clear();
                activity.banners.addAll(banners);
                activity.updateBanner();
            }
        }
        if (result != null && 0 == result.ret && result.obj3 != null) {
            // The interval is multiplied by 1000, so 5 becomes 5000. It is kept only on a refresh
            // with more than one banner.
            Integer interval = (Integer)(result.obj3);
            if (refresh && activity.banners.size() > 1) activity.bannerInterval = 1000 * interval.intValue();
        }
        if (result != null && 0 == result.ret && result.obj4 != null) {
            List tags = (List) result.obj4;
            if (tags != null && refresh) {
                activity.tag1List.clear();
                activity.tag1List.addAll(tags);
                activity.tagAdapter.notifyDataSetChanged();
            }
        }
        if (result != null && 0 == result.ret && result.obj5 != null) {
            List tags = (List) result.obj5;
            if (tags != null && refresh) {
                activity.tag2List.clear();
                activity.tag2List.addAll(tags);
                // The second and third tag rows are rebuilt through refreshTagRow, while the first
                // uses its adapter.
                activity.refreshTagRow(activity.tag2Layout, activity.tag2List);
            }
        }
        if (result != null && 0 == result.ret && result.obj6 != null) {
            List tags = (List) result.obj6;
            if (tags != null && refresh) {
                activity.tag3List.clear();
                activity.tag3List.addAll(tags);
                activity.refreshTagRow(activity.tag3Layout, activity.tag3List);
            }
        }

        if (activity.autoLoadListView.getVisibility() != View.VISIBLE) {
            activity.autoLoadListView.setVisibility(View.VISIBLE);
        }

        // postDelayedRefresh runs only when pageIndex is at most pageLimit and the activity is
        // hosted in MainActivity. With a limit of 20, 20 rows qualifies and 40 does not.
        Activity parentActivity = activity.getParent();
        // pageLimit is also compared with pageIndex and lastPageCount here, so changing it
        // alters paging as well as the request page size.
        if (activity.pageIndex <= activity.pageLimit && parentActivity != null &&
                parentActivity instanceof MainActivity) activity.postDelayedRefresh();

        // For the call below with pageLimit 20, a last page of 20 keeps auto-load on, while 7 or a
        // failure's 0 turns it off.
        activity.autoLoadListView.onRefreshComplete();
        // More auto-loading is allowed only when the last page was at least pageLimit items
        // long.
        activity.autoLoadListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
