/*
 * Hosts the friends screen, which switches between a follows list and a fans list inside one
 * container beneath a two-entry tab bar whose labels show counts taken from the passed user.
 * onCreate reads the user, builds the header and tabs, then picks the starting list. switchTab
 * builds each list lazily as an embedded child activity view and caches it, so later switches
 * reuse it. A broadcast receiver for status changes is registered in onCreate and removed in
 * onDestroy. Opening the screen also resets and saves the stored new-friends count.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoMatchTabhost;

public class UserFriendActivity extends BaseActivityGroup
{
	final String tag = getClass().getSimpleName();

	AutoMatchTabhost tab;
	LinearLayout containerLyt;
	View fansView, attenView;
	public User user;
	int fansCount, followsCount;
	/**
	 * Starts at 0, which matches neither list type, so the first switchTab call always builds and
	 * shows a view.
	 */
	int currentType = 0;
	private String[] tabNames = null;
	MeilaApplication app;
	/**
	 * When set, the next tab switch or onResume sends one broadcast naming the list now shown,
	 * then clears the flag so it fires only once.
	 */
	boolean pendingSwitchBroadcast = false;
	int selectedIndex = 0;

	View.OnClickListener clickListener = new UserFriendClickListener(this);
	
	AutoMatchTabhost.OnItemClickListener tabItemClickListener = new UserFriendTabItemListener(this);
	
	// type 3 shows the attention list, type 2 the fans list
	void switchTab(int type) {
        // Re-selecting the list already shown does nothing, so the view is not re-added and no
        // broadcast goes out.
        if (currentType != type) {
            switch (type) {
                case 3:
                    // The child view is built once and kept, so the embedded list keeps its loaded
                    // state across switches.
                    if (attenView == null) {
                        Intent intent = new Intent(currentActivity, UserAttenActivity.class);
                        intent.putExtra("user", user);
                        intent.putExtra("user list type", type);
                        attenView = getView("atten", intent);
                    }
                    containerLyt.removeAllViews();
                    containerLyt.addView(attenView);
                    if(pendingSwitchBroadcast==true){
                    	pendingSwitchBroadcast = false;
                    	sendBroadcast(new Intent("UserFriendActivity.ACTION_SWICH_COLLECT_SHOW_TO_ATTEN"));
                    }
                    // Type 3 maps to tab index 0, the follows label, and type 2 to index 1, the
                    // fans label, matching the label order in initHeader.
                    tab.setCurItem(0);
                    break;
                case 2:
                    if (fansView == null) {
                        Intent intent = new Intent(currentActivity, UserFansActivity.class);
                        intent.putExtra("user", user);
                        intent.putExtra("user list type", type);
                        fansView = getView("follow", intent);
                    }
                    containerLyt.removeAllViews();
                    containerLyt.addView(fansView);
                    if(pendingSwitchBroadcast==true){
                    	pendingSwitchBroadcast = false;
                    	sendBroadcast(new Intent("UserFriendActivity.ACTION_SWICH_COLLECT_SHOW_TO_FANS"));
                    }
                    tab.setCurItem(1);
                    break;
            }
            currentType = type;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_friend);

		app = (MeilaApplication) this.getApplication();
		// The user extra is required here, since its counts are read immediately.
		user = (User) getIntent().getSerializableExtra("user");
		fansCount = user.fans_count;
		followsCount = user.follows_count;
		// initHeader runs before switchTab because it assigns the tab bar and container that
		// switchTab uses.
		initHeader();

		// Any positive "has follows" value opens the fans list. For example, 5 gives type 2 and
		// tab index 1, while a missing extra reads as 0 and opens the follows list (type 3).
		int type = getIntent().getIntExtra("has follows", 0) > 0 ? 2 : 3;
		switchTab(type);

		IntentFilter intentFilter = new IntentFilter("action_user_sns_status_change");
		registerReceiver(receiver, intentFilter);
		
		// clear new friends number
		app.userInfoNums.friends = 0;
		UserInfoNums.saveNum(app.userInfoNums);
	}

	@Override
	public void onResume() {
		// Runs before super.onResume and picks the broadcast from the list currently shown.
		if (pendingSwitchBroadcast) {
			if (currentType == 3) {
				sendBroadcast(new Intent("UserFriendActivity.ACTION_SWICH_COLLECT_SHOW_TO_ATTEN"));
			}
			else {
				sendBroadcast(new Intent("UserFriendActivity.ACTION_SWICH_COLLECT_SHOW_TO_FANS"));
			}
			pendingSwitchBroadcast = false;
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		toldOtherActivityRefreshNews();
		super.onDestroy();
	}


	BroadcastReceiver receiver = new UserFriendStatusReceiver(this);

	public void jumpToUserSearch() {
		startActivity(new Intent(currentActivity, FriendSearchActivity.class).putExtra("user list type", 1));
	}

	void initHeader() {
		View header = findViewById(R.id.header);
		header.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		((TextView) header.findViewById(R.id.title_tv)).setText("好友");
		ImageView right = (ImageView) header.findViewById(R.id.right2);
		right.setVisibility(View.VISIBLE);
		right.setImageResource(R.drawable.add_friend_selector);
		right.setOnClickListener(clickListener);

		tab = (AutoMatchTabhost) findViewById(R.id.lv_tab_host);
		// Label order fixes the tab indices: 0 is follows and 1 is fans, which switchTab and
		// refreshTabNames rely on.
		tabNames = new String[] { "关注（" + followsCount + "）", "粉丝（" + fansCount + "）" };
		int dataLength = tabNames.length;
		for (int i = 0; i < dataLength; i++) {
			MbuyTab info = new MbuyTab();
			info.name = tabNames[i];
			tab.addData(info);
		}
		tab.setOnItemClickListener(tabItemClickListener);

		containerLyt = (LinearLayout) findViewById(R.id.huati_layout);
	}

	/**
	 * Rewrites both labels from the current counts in the same index order as initHeader, so the
	 * labels only reflect fansCount and followsCount as they stand when this is called.
	 */
	void refreshTabNames() {
		tab.setTabName("关注（" + followsCount + "）", 0);
		tab.setTabName("粉丝（" + fansCount + "）", 1);
	}
}
