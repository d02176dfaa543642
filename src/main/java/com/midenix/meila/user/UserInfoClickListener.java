/*
 * Shared click handler for the user info center that dispatches on the clicked view's id. The
 * cases open help and profile web pages, scroll to the top, follow, open a chat or a brand page,
 * and preview the avatar. Each case returns straight away. Any exception thrown inside the switch
 * is logged under the activity's tag and does not propagate.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.Club;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.user.chat.ChatContentActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

class UserInfoClickListener implements View.OnClickListener {
    final UserInfoCenterActivity activity;

    UserInfoClickListener(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.level_layout:
                    // The level help page is opened by a relative path with a fixed title.
                    this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, "/html/help/?page=level", "积分与等级说明"));
                    return;
                case R.id.to_top_iv:
                    // Selecting position 0 moves the inner list back to its first row, headers
                    // included.
                    this.activity.innerListView.setSelection(0);
                    return;
                case R.id.rl_favor_add:
                    StatFunctions.log_click_userpage_addfollow();
                    this.activity.doAtten();
                    return;
                case R.id.rl_chat_parrent:
                case R.id.user_header_chat_iv:
                    StatFunctions.log_click_userpage_chat();
                    // Brand users, as decided by Club.isBrand on homePageInfo.user, get their
                    // info_url web page instead of a chat. Other users get a chat only when
                    // canChatWith() holds; otherwise remindFollowed is called, and a null
                    // currentUser takes that path too.
                    if (this.activity.homePageInfo == null || !Club.isBrand(this.activity.homePageInfo.user)) {
                        if (this.activity.currentUser == null || !this.activity.currentUser.canChatWith()) {
                            this.activity.remindFollowed(this.activity.currentUser);
                            return;
                        } else {
                            this.activity.startActivity(ChatContentActivity.getStartActIntent(this.activity.currentActivity, this.activity.currentUser.slug, this.activity.currentUser.nickname, false));
                            return;
                        }
                    }
                    this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, this.activity.homePageInfo.user.info_url, null));
                    return;
                case R.id.user_header_icon_iv:
                    if (this.activity.currentUser != null) {
                        List<ImageTask> list = new ArrayList<>();
                        // The preview gets a one-image list built from the large avatar URL and
                        // opens at index 0.
                        list.add(ImageTask.makeFromUrl(this.activity.currentUser.avatar_large));
                        this.activity.currentActivity.jumpToShowBigImgsActivity(list, null, 0, false);
                        return;
                    }
                    return;
                case R.id.user_name_iv:
                    // The name icon opens the auth page with no title.
                    this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, "/html/meila_auth", null));
                    return;
                case R.id.introduce_tv:
                    // This case reads homePageInfo.user.info_url directly, with no brand check.
                    this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, this.activity.homePageInfo.user.info_url, null));
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            LogUtil.e(this.activity.tag, e);
        }
    }
}
