package com.midenix.meila.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserInfoNums;

/**
 * Registers four receivers in the constructor. onDestroy must be called exactly once to unregister
 * them.
 */
public class BadgeUtils {
    private MeilaApplication app;
    private Context context;
    TextView messageTextView;
    /**
     * Set while a count request is in flight so that overlapping fetches are skipped. Only
     * UserInfoCountTask clears it.
     */
    boolean loading = false;
    TextView chatTextView;
    TextView friendsTextView;

    BroadcastReceiver loginReceiver = new UserLoginReceiver(this);
    BroadcastReceiver logoutReceiver = new UserLogoutReceiver(this);
    BroadcastReceiver pushReceiver = new PushMessageReceiver(this);
    BroadcastReceiver refreshReceiver = new RefreshNewsReceiver(this);

    public BadgeUtils(Context context) {
        this.context = context;
        this.app = MeilaApplication.instance;
        this.context.registerReceiver(this.loginReceiver, new IntentFilter("user login"));
        this.context.registerReceiver(this.logoutReceiver, new IntentFilter("user logout"));
        this.context.registerReceiver(this.refreshReceiver, new IntentFilter("refresh_mine_news"));
        this.context.registerReceiver(this.pushReceiver, new IntentFilter("MessageService.getPushMsg"));
    }

    public void bindMessageTextView(TextView textView) {
        this.messageTextView = textView;
    }

    public void bindChatMessageTextView(TextView textView) {
        this.chatTextView = textView;
    }

    public void bindFriendsMessageTextView(TextView textView) {
        this.friendsTextView = textView;
    }

    public void onResume() {
        fetchUserInfoNums();
    }

    public void onDestroy() {
        context.unregisterReceiver(loginReceiver);
        context.unregisterReceiver(logoutReceiver);
        context.unregisterReceiver(refreshReceiver);
        context.unregisterReceiver(pushReceiver);
    }

    /**
     * While a fetch is already running, further calls do nothing.
     */
    void fetchUserInfoNums() {
        if (!loading) {
            this.loading = true;
            new UserInfoCountTask(this).execute();
        }
    }

    public void refreshNums() {
        if (User.isUserValid(User.getLocalUser())) {
            updateMessageViews();
            toldOtherActivityRefreshNews();
        }
    }

    private void updateMessageViews() {
        if (User.isUserValid(User.getLocalUser()) && MeilaApplication.instance != null
                && MeilaApplication.instance.userInfoNums != null) {
            UserInfoNums nums = app.userInfoNums;
            // The total badge sums all three counts. For example, 120 + 5 + 0 = 125 shows "99+".
            int num = nums.pnmessage + nums.chat + nums.friends;
            // Only the total is capped at 99+. Chat and friends show their exact counts.
            handleMessageWithTextView(messageTextView, num, true);
            handleMessageWithTextView(chatTextView, nums.chat, false);
            handleMessageWithTextView(friendsTextView, nums.friends, false);
        }
    }

    // broadcasts that the news counts have changed
    public void toldOtherActivityRefreshNews() {
        try {
            // This action differs from "refresh_mine_news", which this class listens for, so the
            // broadcast does not trigger its own receiver.
            Intent intent = new Intent("refresh news");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            LogUtil.e("SystemMessageManager", e);
        }
    }

    /**
     * A null view is ignored. Zero hides the view, and any other count, even a negative one, shows
     * it.
     */
    public static void handleMessageWithTextView(TextView textView, int num, boolean showMax) {
        if (textView != null) {
            if (num != 0) {
                textView.setVisibility(View.VISIBLE);
                if (showMax && num > 99) {
                    textView.setText("99+");
                } else {
                    textView.setText(String.valueOf(num));
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
}
