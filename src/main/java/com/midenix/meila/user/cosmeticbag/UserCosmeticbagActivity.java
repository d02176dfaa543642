/*
 * Shows the cosmetic-bag screen shell. onCreate sets the layout and records this activity and the
 * local user. It then sets up the title bar and an empty-data background whose click goes to
 * BackgroundClickListener.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.user.UserCollectsActivity;
import com.midenix.meila.widget.TitleActionBar;

/**
 * 用户化妆包
 */
public class UserCosmeticbagActivity extends BaseActivityGroup {
	private User localUser;
	private BaseActivityGroup activity;

	/**
	 * An empty slug or name leaves that extra out; the second overload also always stores the tab
	 * index under "tab id".
	 */
	public static Intent getStartActIntent(Context c, String user_slug,
			String user_name) {
		Intent i = new Intent(c, UserCosmeticbagActivity.class);
		if (!TextUtils.isEmpty(user_slug))
			i.putExtra("user slug", user_slug);
		if (!TextUtils.isEmpty(user_name))
			i.putExtra("user name", user_name);
		return i;
	}

	public static Intent getStartActIntent(Context c, String user_slug,
			String user_name, int tab_idx) {
		Intent i = new Intent(c, UserCosmeticbagActivity.class);
		if (!TextUtils.isEmpty(user_slug))
			i.putExtra("user slug", user_slug);
		if (!TextUtils.isEmpty(user_name))
			i.putExtra("user name", user_name);
		i.putExtra("tab id", tab_idx);
		return i;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_cosmeticbag);

		activity = this;
		// The local user is read only here, so openCollects keeps acting on the user present when
		// the screen was created.
		localUser = User.getLocalUser();
		initContent();
	}

	private void initContent() {
		initActionBar();
		initEmptyView();
	}

	private void initActionBar() {
		TitleActionBar acb = (TitleActionBar) findViewById(R.id.actionbar);
		acb.setShowView(8, 0);
		acb.setClickListener(new TitleBarListener(this));
		acb.setTitleText(R.string.cosmeticbag);
	}

	private void initEmptyView() {
		initNullDataBgView(true, R.string.null_data_view_tv_string_huazhunag,
				R.string.null_data_view_btn_string_huazhunag);
		setImageToImageView(R.drawable.empty_photo_huazhuangbao);
		setBackgroundViewOnclickCallback(new BackgroundClickListener(this));
	}

	/**
	 * Opens the collects screen for the local user only; with no logged-in user it does nothing.
	 */
	final void openCollects() {
		if (localUser != null) {
			Intent i = UserCollectsActivity.getStartActIntent(activity, localUser, 1);
			activity.startActivity(i);
		}
	}

}
