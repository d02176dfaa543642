/*
 * Lists the users that a given user follows, paging with a cursor taken from the last loaded
 * user's end_time. It overrides its base class's list hooks for fetching, title and empty state.
 * With no user it leaves right away; otherwise it registers one receiver, which onDestroy removes
 * only if registration happened.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.BlankRelativeLayout;

import java.util.List;

public class UserAttenActivity extends UserFriendListBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before the receiver is registered, which is why onDestroy checks
        // receiverRegistered.
        if(user==null){
            back();
            return;
        }
        // Only the signed-in user's own list shows the right-hand button.
        if (user.isLocalUser()) {
            showRightBtn();
        } else {
            hideRightBtn();
        }
        // When embedded in a parent activity, this activity's own header is hidden.
        if(getParent()!=null){
            headerLayout.setVisibility(View.GONE);
        }
        IntentFilter filter = new IntentFilter("UserFriendActivity.ACTION_SWICH_COLLECT_SHOW_TO_ATTEN");
        registerReceiver(refreshReceiver, filter);
        receiverRegistered = true;
    }

    BroadcastReceiver refreshReceiver = new UserAttenReceiver(this);
    private boolean receiverRegistered;

    @Override
    protected void onDestroy() {
        // Only unregister if onCreate reached registration; the early return on a null user skips it.
        if (receiverRegistered) {
            unregisterReceiver(refreshReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public ServerResult doGetFirstPageUserList() {
        // The first page always asks with cursor 0.
        return ServerApi.getUserAttensList(user.slug, getFirstCursor(), this.pageLimit);
    }

    @Override
    public ServerResult doGetMoreUserList() {
        return ServerApi.getUserAttensList(user.slug, getNextCursor(), this.pageLimit);
    }

    long getNextCursor(){
        return getCursorOf(users);
    }
    /**
     * Uses the end_time of the last loaded user, or 0 for a null or empty list. For example, if
     * the last user has end_time 1500, the next page is requested with 1500.
     */
    long getCursorOf(List<User> users){
        long cursor = getFirstCursor();
        if(users!=null && users.size()>0){
            User last = users.get(users.size()-1);
            cursor= last.end_time;
        }
        return cursor;
    }

    long getFirstCursor(){
       return 0;
    }

    @Override
    public String getTitleString() {
        // The title prefix is "我" for the signed-in user, otherwise the gender alias.
        String s = user.isLocalUser() ? "我" : user.getGenderAlias();
        return s + getResources().getString(R.string.user_attens_title_suffix);
    }

    @Override
    public void onGetUserListComplete() {}

    @Override
    public int getNoUserResId() {
        return R.string.no_follow;
    }

    @Override
    public BlankRelativeLayout getEmptyDataView(BlankRelativeLayout blankLayout) {
        // Sizes and fills the shared blank layout for an empty follow list, then returns it.
        blankLayout.setExactlyHeight((int)getResources().getDimension(R.dimen.px_738_w750));
        blankLayout.setBlankImage(R.drawable.empty_photo_lipin);
        blankLayout.setBlankText(getEmptyDataTip());
        blankLayout.setMarginTopofContent((int)getResources().getDimension(R.dimen.px_210_w750));
        return blankLayout;
    }

    @Override
    public String getEmptyDataTip() {
        return getString(R.string.null_data_view_tv_string_userattent);
    }
}
