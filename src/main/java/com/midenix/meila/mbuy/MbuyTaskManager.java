/*
 * Keeps one field per request kind and starts a new AsyncTask only when that field is null, so
 * repeated calls while a request runs do nothing. Each task clears its own field in onPostExecute
 * and then hands the ServerResult to the matching handle method on MbuyHomeActivity, which reopens
 * the slot for the next call. getHomeTask also replaces a running home request whose tab no longer
 * matches currentTabSlug. cancelAllTask cancels everything and frees all slots.
 */
package com.midenix.meila.mbuy;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Runs MbuyHomeActivity's requests: the home data of the current tab, the next page of the last
 * module, and the user's counters. At most one of each kind runs at a time.
 */
class MbuyTaskManager {
    final MbuyHomeActivity activity;
    private HomeTask homeTask;
    private MoreWareTask moreWareTask;
    private UserInfoTask userInfoTask;

    MbuyTaskManager(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    void getHomeTask() {
        // A home request for another tab is cancelled so that the new tab's request starts at
        // once; a running request for the same tab is left to finish.
        if (homeTask != null && !TextUtils.equals(homeTask.tabSlug, activity.currentTabSlug)) {
            homeTask.cancel(true);
            homeTask = null;
        }
        if (homeTask == null) {
            homeTask = new HomeTask(activity.currentTabSlug);
            homeTask.execute();
        }
    }

    /**
     * No tab check here, unlike getHomeTask, so a load-more that is already running keeps going
     * even after a tab change.
     */
    void getMoreWareTask() {
        if (moreWareTask == null) {
            moreWareTask = new MoreWareTask(activity.currentTabSlug);
            moreWareTask.execute();
        }
    }

    void getUserInfoTask() {
        if (userInfoTask == null) {
            userInfoTask = new UserInfoTask();
            userInfoTask.execute();
        }
    }

    /**
     * A cancelled AsyncTask does not reach onPostExecute, so the fields are nulled here instead of
     * by the tasks.
     */
    void cancelAllTask() {
        if (homeTask != null) homeTask.cancel(true);
        if (moreWareTask != null) moreWareTask.cancel(true);
        if (userInfoTask != null) userInfoTask.cancel(true);
        homeTask = null;
        moreWareTask = null;
        userInfoTask = null;
    }

    private class HomeTask extends AsyncTask<Void, Void, ServerResult> {
        private final String tabSlug;

        HomeTask(String tabSlug) {
            this.tabSlug = tabSlug;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return ServerApi.getMbuyList(tabSlug, false);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // Cleared before the stale-tab return, so the slot reopens even when the result is
            // dropped.
            homeTask = null;
            activity.mainListView.stopRefresh();
            if (!TextUtils.equals(tabSlug, activity.currentTabSlug))
                return; // another tab was picked meanwhile
            // The fetch time is stamped only on success, but handleHomeResult still receives
            // failures and null results.
            if (result != null && result.ret == 0) {
                activity.setLastGetDataTime();
            }
            activity.handleHomeResult(result);
        }
    }

    private class MoreWareTask extends AsyncTask<Void, Void, ServerResult> {
        private final String tabSlug;
        private final String moduleSlug;
        private final int offset;

        /**
         * The module slug and offset are read once here, so later changes on the activity do not
         * alter this request.
         */
        MoreWareTask(String tabSlug) {
            this.tabSlug = tabSlug;
            this.moduleSlug = activity.lastModuleSlug;
            this.offset = activity.loadedProductCount;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            // The page size is the one the activity advances its count by.
            return ServerApi.getMbuyLoadMore(tabSlug, moduleSlug, activity.pageLimit, offset);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // The list's load-more state is stopped and the result is handed on even if the tab
            // changed meanwhile.
            moreWareTask = null;
            activity.mainListView.stopLoadMore();
            activity.handleMoreWareResult(result);
        }
    }

    private class UserInfoTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return ServerApi.getUserInfoCounter();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            userInfoTask = null;
            activity.handleUserInfoResult(result);
        }
    }
}
