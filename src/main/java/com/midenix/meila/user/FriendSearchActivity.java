/*
 * Searches users by the keyword from the search layout, paging through ServerApi.getUserList with
 * pageLimit as the page size. The first-page call resets offset to 0. After each completed load,
 * offset becomes the number of users held, so the next more-call continues from there, and the
 * soft keyboard is hidden.
 */
package com.midenix.meila.user;

import android.os.Bundle;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 *
 * search revelent user/friendlist
 *
 */
public class FriendSearchActivity extends UserListActivityBase {

    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHandler.sendEmptyMessageDelayed(45, 200);
        hideHeaderLayout();
        showSearchLayout();
    }

    public void onBackPressed() {
        back();
    };

    public  ServerResult doGetFirstPageUserList() {
        offset = 0;
        return ServerApi.getUserList(getKeyword(), offset, pageLimit);
    }

    public  ServerResult doGetMoreUserList() {
        return ServerApi.getUserList(getKeyword(), offset, pageLimit);
    }

    public String getTitleString() {
        return getResources().getString(R.string.user_search);
    }

    @Override
    public int getNoUserResId() {
        return 0;
    }

    @Override
    public void onGetUserListComplete() {
        // After a first page of 20 users, offset is 20, so doGetMoreUserList asks for rows
        // starting at 20.
        offset = users.size();
        // hide soft keyboard
        ToastUtil.hideSoftInput(currentActivity);
    }

    @Override
    public boolean isNeedFooterViewTopSepLineVisible() {
        return false;
    }
}
