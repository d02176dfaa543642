package com.midenix.meila.util;

import android.os.AsyncTask;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserInfoNums;

/**
 * The request runs in the background, and the result is applied on the main thread in
 * onPostExecute.
 */
class UserInfoCountTask extends AsyncTask<Void, Void, ServerResult> {
    final BadgeUtils manager;

    UserInfoCountTask(BadgeUtils badgeUtils) {
        this.manager = badgeUtils;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestUserInfoCounter(params);
    }

    protected ServerResult requestUserInfoCounter(Void... voids) {
        return ServerApi.getUserInfoCounter();
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyUserInfoResult(result);
    }

    protected void applyUserInfoResult(ServerResult result) {
        // loading is cleared only here, when ret is 0 and obj is non-null.
        if (result != null && result.ret == 0) {
            if (result.obj != null) {
                this.manager.loading = false;
                // The cast requires obj to be a UserInfoNums.
                UserInfoNums nums = (UserInfoNums) result.obj;
                // Copies into the existing object in place instead of replacing it.
                MeilaApplication.instance.userInfoNums.copy(nums);
                if (MeilaApplication.instance.userInfoNums != null) {
                    UserInfoNums.saveNum(MeilaApplication.instance.userInfoNums);
                }
                // This also broadcasts "refresh news" when the user is valid.
                this.manager.refreshNums();
            }
        }
    }
}
