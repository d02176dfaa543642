/*
 * Lists the users who scored a photo, using the shared user-list screen. The photo slug comes from
 * the intent; with no slug the screen goes back at once. Otherwise it hides the right button and
 * search bar and sends message 0 to the base class handler. Paging is by offset:
 * onGetUserListComplete moves it to the number of users loaded.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * 美图打分用户列表页面
 */
public class UserWhoScoredListActivity extends UserListActivityBase{

    int pageOffset=0;

    String photoSlug ;

    public static Intent getStartActIntent(Context context, String photoSlug)
    {
        Intent intent = new Intent(context, UserWhoScoredListActivity.class);
        // List type 5 and the photo slug are what the base screen and onCreate read.
        intent.putExtra("user list type", 5);
        intent.putExtra("photo slug", photoSlug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoSlug = getIntent().getStringExtra("photo slug");

        // With no slug, back() is called and no load is requested.
        if (photoSlug == null)
        {
            back();
        } else
        {
            hideRightBtn();
            hideSearchLayout();

            // loadingMore is cleared before message 0 is sent.
            loadingMore = false;
            messageHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public ServerResult doGetFirstPageUserList() {
        // The current pageOffset is used here too; unlike the recommend list, it is not reset to 0
        // first.
        return ServerApi.getUserScoredList(photoSlug,pageOffset, pageLimit);
    }

    @Override
    public ServerResult doGetMoreUserList() {
        return ServerApi.getUserScoredList(photoSlug,pageOffset,pageLimit);
    }
    @Override
    public String getTitleString() {
        return "查看打分用户";
    }

    @Override
    public int getNoUserResId() {
        return 0;
    }

    @Override
    public void onGetUserListComplete() {
        // Example: 20 users loaded so far means the next request starts at offset 20.
        pageOffset = users.size();
    }
}
