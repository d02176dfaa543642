/*
 * Lists recommended friends using the shared user-list screen, which calls these hooks to fetch
 * the first page and further pages. Paging is by offset: the first-page hook resets it to 0 and
 * onGetUserListComplete moves it to the number of users loaded.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;

/**
 * 好友推荐页面
 */
public class UserRecommendActivity extends UserListActivityBase{

    int pageOffset=0;

    public static Intent getStartActIntent(Context context)
    {
        Intent intent = new Intent(context, UserRecommendActivity.class);
        // List type 4 and the locally stored user tell the base screen which list to show.
        intent.putExtra("user list type", 4);
        intent.putExtra("user", User.getLocalUser());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public ServerResult doGetFirstPageUserList() {
        // Resetting here makes a refresh always restart from the first recommendation.
        pageOffset=0;
        return ServerApi.getUserRecommendList(pageOffset, pageLimit);
    }

    @Override
    public ServerResult doGetMoreUserList() {
        return ServerApi.getUserRecommendList(pageOffset,pageLimit);
    }
    @Override
    public String getTitleString() {
        return "好友推荐";
    }

    @Override
    public int getNoUserResId() {
        return R.string.no_recommend_user;
    }

    @Override
    public void onGetUserListComplete() {
        // Example: after two pages of 20, the next request starts at offset 40.
        pageOffset = users.size();
    }
}
