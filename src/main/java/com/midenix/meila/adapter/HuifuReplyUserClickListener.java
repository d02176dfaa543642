/*
 * Opens the profile of the user a reply answers when the replied-to name is tapped. It reads
 * huifu.reply_to.user on each click, so the reply must keep its reply target while the listener is
 * attached.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.menu.UserNavigator;

final class HuifuReplyUserClickListener implements View.OnClickListener {
    final Activity activity;
    final HuatiPinglunHuifu huifu;

    HuifuReplyUserClickListener(Activity activity, HuatiPinglunHuifu huatiPinglunHuifu) {
        this.activity = activity;
        this.huifu = huatiPinglunHuifu;
    }

    @Override
    public void onClick(View v) {
        new UserNavigator(this.activity).jumpToOtherUserInfoShow(this.huifu.reply_to.user);
    }
}
