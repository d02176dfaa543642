/*
 * Shows the signed-in user's own home screen: a header with avatar, background, nickname, level,
 * score, coins, check-in button and news count, above an auto-loading list of feeds. onCreate
 * builds the header, fills it from the locally stored user, starts a user-info load and registers
 * four broadcast receivers. onResume decides whether to reload user info and feeds. Background
 * tasks, receivers and listeners are helper classes that take this activity and call back into its
 * package-visible fields and methods such as updateViews, refreshNums and the feeds list.
 * onDestroy unregisters the receivers and cancels the tasks.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.FeedInHomepage;
import com.midenix.meila.bean.GainScore;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserHomepageInfo;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.AutoLoadListView.OnAutoLoadListener;
import com.midenix.meila.widget.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper objects are built in field initializers with this activity as argument, so they exist
 * before onCreate registers or attaches them.
 */
public class MeActivity extends BaseActivityGroup {
	UserHomepageInfo homepageInfo;
	private String userSlug;
	private String userName;
	MeTaskManager taskManager;

	ListView listView;
	View headerView;
	AutoLoadListView refreshListView;
	com.midenix.meila.adapter.HomepageFeedAdapter adapter;
	ImageView avatarView;
	TextView nicknameView;
	ImageView typeImageView;
	View levelLayout;
	ImageView levelImageView;
	TextView levelView, scoreView;
	TextView coinView;
	TextView coinStatusView;
	View coinLayout;

	ImageView backgroundView;
	ImageView iconView;
	TextView checkInView;
	TextView newsCountView;
	ImageView girlBadgeView;

	User user;
	MeilaApplication app;

	/**
	 * The same list object is handed to the adapter in onCreate, and onResume checks its size to
	 * decide whether feeds must be loaded.
	 */
	List<FeedInHomepage> feeds = new ArrayList<FeedInHomepage>();
	/**
	 * onResume sets this back to 0 before loadFeeds, so a reload starts from the first page.
	 */
	int pageIndex = 0;
	boolean created = false;
	Animation zoomAnimation;
	Animation fadeAnimation;

	BitmapManager imageLoader = new BitmapManager();

	Handler handler = new MeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_activity);
		created = true;
		// Stores the current time in seconds under the key that isNeedAnimation measures its
		// five-day window from.
		PrefUtil.save("the_day_that_time", String.valueOf(MeilaConst.currentTimeSec()));
		zoomAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.discovery_tips);
		fadeAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.discovery_setup);
		zoomAnimation.setAnimationListener(new ZoomAnimationListener(this));
		fadeAnimation.setAnimationListener(new FadeAnimationListener(this));

		app = (MeilaApplication) this.getApplication();
		taskManager = new MeTaskManager(this);
		userSlug = getIntent().getStringExtra("user slug");
		userName = getIntent().getStringExtra("user name");

		findViewById(R.id.iv_left).setVisibility(View.GONE);
		headerView = View.inflate(currentActivity, R.layout.me_header_layout, null);

		refreshListView = (AutoLoadListView) findViewById(R.id.alv_feed_list);
		listView = refreshListView.getRefreshableView();
		// The header is added before setAdapter, which older ListView versions require, and
		// passing false keeps it from being selectable.
		listView.addHeaderView(headerView, null, false);
		adapter = new com.midenix.meila.adapter.HomepageFeedAdapter(currentActivity, feeds);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(refreshListener);
		refreshListView.setAutoLoadListener(autoLoadListener);

		avatarView = (ImageView) headerView.findViewById(R.id.iv_user);
		backgroundView = (ImageView) headerView.findViewById(R.id.background_image_view);
		backgroundView.setOnClickListener(clickListener);

		nicknameView = (TextView) headerView.findViewById(R.id.tv_user_nickname);
		nicknameView.setText("");
		typeImageView = (ImageView) headerView.findViewById(R.id.iv_user_type);
		typeImageView.setImageResource(0);
		typeImageView.setOnClickListener(clickListener);

		levelLayout = headerView.findViewById(R.id.layout_level);
		levelImageView = (ImageView) headerView.findViewById(R.id.iv_level);
		levelView = (TextView) headerView.findViewById(R.id.tv_level);
		scoreView = (TextView) headerView.findViewById(R.id.tv_score);
		levelLayout.setOnClickListener(clickListener);

		coinLayout = headerView.findViewById(R.id.layout_coin);
		coinView = (TextView) headerView.findViewById(R.id.tv_coin);
		coinStatusView = (TextView) headerView.findViewById(R.id.tv_coin_status);
		coinLayout.setOnClickListener(clickListener);
		coinStatusView.setVisibility(View.GONE);

		iconView = (ImageView)headerView.findViewById(R.id.iv_setting);
		checkInView = (TextView) headerView.findViewById(R.id.btn_check_in);
		((RelativeLayout) headerView.findViewById(R.id.layout_check_in)).setOnClickListener(clickListener);
		checkInView.setOnClickListener(clickListener);

		newsCountView = (TextView)headerView.findViewById(R.id.tv_newscount);

		newsCountView.setOnClickListener(clickListener);

		newsCountView.setBackgroundResource(R.drawable.ic_empty);
		iconView.setOnClickListener(clickListener);
		avatarView.setOnClickListener(clickListener);

		girlBadgeView = (ImageView) headerView.findViewById(R.id.iv_girl_badge);
		// The badge shows only for a local user whose isGirl is true, and it animates only while
		// isNeedAnimation allows; onResume repeats this check.
		if (User.getLocalUser() != null && User.getLocalUser().isGirl()) {
			girlBadgeView.setVisibility(View.VISIBLE);
			girlBadgeView.setOnClickListener(clickListener);
			if (isNeedAnimation()) {
				girlBadgeView.setAnimation(zoomAnimation);
				girlBadgeView.startAnimation(zoomAnimation);
			}
		} else {
			girlBadgeView.setVisibility(View.GONE);
		}
		// Sets the unchecked look first; updateViews switches it once a user with check_in data is
		// present.
		updateCheckInButton(false);

		// The header is filled at once from the stored user, and loadUserInfo then fetches fresh
		// data in the background.
		user = User.getLocalUser();
		updateViews();
		loadUserInfo();

		// Each of these receivers is unregistered in onDestroy.
		registerReceiver(userInfoReceiver, new IntentFilter("user info changed"));
		registerReceiver(newsReceiver, new IntentFilter("refresh_mine_news"));
		registerReceiver(pushReceiver, new IntentFilter("MessageService.getPushMsg"));
		registerReceiver(uploadReceiver, new IntentFilter("code upload imgTask ok"));

		Activity activity = getParent();
		// The tab observer is added only when the parent is a MainActivity and its static instance
		// is set.
		if (activity != null && activity instanceof MainActivity) {
			if (MainActivity.instance != null) {
				MainActivity.instance.addTabClickObserver(new MeTabClickObserver(this));
			}
		}
	}

	final void loadUserInfo() {
		new LoadUserInfoTask(this).execute();
	}
	private final float scaleRatio = 0.072289154f;
	OnRefreshListener refreshListener = new MeRefreshListener(this);

	OnAutoLoadListener autoLoadListener = new MeAutoLoadListener(this);

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads when the configured interval has passed since lastRefreshTime or a reload was
		// flagged; with a 60000 ms interval and a last refresh 90 s ago, the difference 90000
		// exceeds it and info is reloaded. The flag is cleared first so it triggers only one
		// reload.
		if ((System.currentTimeMillis() - lastRefreshTime > MeilaConst.getConst().getRefreshIntervalInMs()) || needRefresh) {
			needRefresh = false;
			loadUserInfo();
		}
		// Stats are fetched on every resume, unlike user info.
		loadUserStats();
		if (User.getLocalUser() != null && User.getLocalUser().isGirl()) {
			girlBadgeView.setVisibility(View.VISIBLE);
			girlBadgeView.setOnClickListener(clickListener);
			if (isNeedAnimation()) {
				girlBadgeView.setAnimation(zoomAnimation);
				girlBadgeView.startAnimation(zoomAnimation);
			}
		} else {
			girlBadgeView.setVisibility(View.GONE);
		}

		// Feeds are reloaded from page 0 when none are shown yet or when the stored feed count is
		// above zero.
		if (feeds.size() == 0 || UserInfoNums.getFeedFromSp() > 0) {
			pageIndex = 0;
			loadFeeds();
		}

		isNeedAnimation();
		
	}

	@Override
	protected void onDestroy() {
		// All four unregisters share one try, so if one throws, the remaining ones are skipped and
		// the exception is only logged.
		try {
			unregisterReceiver(userInfoReceiver);
			unregisterReceiver(newsReceiver);
			unregisterReceiver(pushReceiver);
			unregisterReceiver(uploadReceiver);
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}
		if (taskManager != null)
			taskManager.cancelAllTask();
		super.onDestroy();
	}

	BroadcastReceiver pushReceiver = new PushMsgReceiver(this);

	BroadcastReceiver userInfoReceiver = new UserInfoChangedReceiver(this);
	
	BroadcastReceiver newsReceiver = new RefreshNewsReceiver(this);

	BroadcastReceiver uploadReceiver = new ImageUploadReceiver(this);

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Both fields feed the refresh test in onResume; lastRefreshTime starts at construction time.
	 */
	long lastRefreshTime = System.currentTimeMillis();
	boolean needRefresh = false;

	/**
	 * Applies the result of a sns status change: updates the shown user,
	 * notifies other screens and tells the user whether it worked.
	 */
	void handleSnsStatusResult(ServerResult result) {
		// A non-null result with ret 0 but no obj shows no toast at all.
		if (result != null && result.ret == 0) {
			if (result.obj != null) {
				User changed = (User) result.obj;
				if (user != null) {
					// Only sns_status is copied onto the shown user before the header is redrawn.
					user.sns_status = changed.sns_status;
					updateViews();
				}
				// Other screens receive the user object returned by the server.
				Intent intent = new Intent("action_user_sns_status_change");
				intent.putExtra("user", changed);
				sendBroadcast(intent);
				ToastUtil.displayToast(this, "操作成功");
			}
		} else {
			ToastUtil.displayToast(this, "操作失败");
		}
	}

	void refreshCheckInState() {
		// Without check_in data the button keeps its current state.
		if (user != null && user.check_in != null) {
			updateCheckInButton(user.check_in.is_checked);
		}
	}

	/**
	 * Does nothing without a user; an already checked-in user posts message 33 to the handler
	 * instead of starting a new check-in task.
	 */
	final void checkIn() {
		if (user != null) {
			if (user.check_in != null && user.check_in.is_checked) {
				handler.sendEmptyMessage(33);
			} else {
				showProgressDlg();
				new MeCheckInTask(this).execute();
			}
		}
	}

	@Override
	public void onReceiveScore(GainScore item) {
		loadUserInfo();
	}

	final void updateViews() {
		if (user != null) {
			// A background image is loaded only for a non-empty bg value; otherwise the current
			// one stays.
			if (!TextUtils.isEmpty(user.bg)) {
				Bitmap bmp = imageLoader.loadBitmap(backgroundView, user.bg, new BackgroundImageCallback(this), user.bg);
				backgroundView.setImageBitmap(bmp);
			}

			nicknameView.setText(user.nickname);
			imageLoader.loadBitmap(typeImageView, user.type_img, eventListener, user.type_img);

			imageLoader.loadBitmap(avatarView, user.avatar, new AvatarImageCallback(this), user.avatar);
			levelView.setVisibility(View.VISIBLE);
			levelImageView.setVisibility(View.VISIBLE);
			levelView.setText("L" + user.level);
			// The level image view is tagged with its URL before the load starts.
			levelImageView.setTag(user.level_img);
			Bitmap bb = imageLoader.loadBitmap(levelImageView, user.level_img, eventListener, user.level_img);
			// The level image is set here only when loadBitmap returns a bitmap right away.
			if (bb != null) {
				levelImageView.setImageBitmap(bb);
			}
			scoreView.setText("美纷：" + user.score);

			coinView.setText("美币：" + user.coin);
			// Calling equalsIgnoreCase on the constants means a null coin_status falls to the last
			// branch, hiding the badge and storing "false". Each branch stores the flag and then
			// calls refreshNums.
			if (User.COIN_STATUS_exchange.equalsIgnoreCase(user.coin_status)) {
				coinStatusView.setVisibility(View.VISIBLE);
				coinStatusView.setBackgroundResource(R.drawable.ic_coin_red);
				coinStatusView.setText("兑");
				UserInfoNums.setHasCoinToSp("true");
				refreshNums();
			} else if (User.COIN_STATUS_receipt.equalsIgnoreCase(user.coin_status)) {
				coinStatusView.setVisibility(View.VISIBLE);
				coinStatusView.setBackgroundResource(R.drawable.ic_coin_white);
				coinStatusView.setText("领");
				UserInfoNums.setHasCoinToSp("true");
				refreshNums();
			} else {
				coinStatusView.setVisibility(View.GONE);
				UserInfoNums.setHasCoinToSp("false");
				refreshNums();
			}

			// The check-in button follows the freshly loaded user.
			if (user.check_in != null) {
				updateCheckInButton(user.check_in.is_checked);
			}
		}
	}

	final void updateCheckInButton(boolean checkedIn) {
		// Text, color, background and icon all switch together on checkedIn.
		checkInView.setText(checkedIn ? R.string.checked_in : R.string.check_in);
		checkInView.setTextColor(getResources().getColor(checkedIn ? R.color.white : R.color.xiangse));
		checkInView.setBackgroundResource(checkedIn ? R.drawable.bg_user_info_info_checkedin : R.drawable.bg_user_info_info_checkin);
		Drawable checkInDrawable = getResources().getDrawable(checkedIn ? R.drawable.ic_user_info_info_checkedin : R.drawable.ic_user_info_info_checkin);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size.
		checkInDrawable.setBounds(0, 0, checkInDrawable.getMinimumWidth(),
				checkInDrawable.getMinimumHeight());
		checkInView.setCompoundDrawables(checkInDrawable, null, null, null);
		final int left = ToastUtil.dip2px(currentActivity, 5.0f);
		// The right padding is 10 dp before check-in and 0 dp after, with 5 dp on the left either
		// way.
		final int right = ToastUtil.dip2px(currentActivity, checkedIn ? 0.0f : 10.0f);
		checkInView.setPadding(left, 0, right, 0);
	}

	public void refreshNums() {
		// Nothing changes while the local user is not valid.
		if (User.isUserValid(User.getLocalUser())) {
			if (User.isUserValid(User.getLocalUser())) {
				int newsCount = 0;
				// Without the application or its counters the count stays 0 and the badge is
				// cleared.
				if (app != null && app.userInfoNums != null) {
					newsCount = app.userInfoNums.countExceptFeed();
				}
				// A count of 3 shows "(3)" on the blue background; 0 or less shows empty text on
				// the empty drawable.
				if (newsCount > 0) {
					newsCountView.setText(String.format("(%d)", newsCount));
					newsCountView.setBackgroundResource(R.drawable.ic_newscount_blue);
				} else {
					newsCountView.setText("");
					newsCountView.setBackgroundResource(R.drawable.ic_empty);
				}

			}
			// Other screens are told to refresh their news counts whenever a valid user is
			// present.
			toldOtherActivityRefreshNews();
		}
	}

	final void loadFeeds() {
		new LoadFeedsTask(this).execute();
	}

	final void loadUserStats() {
		new LoadUserStatsTask(this).execute();
	}

	/**
	 * Sends the currently shown user so another screen can use the loaded homepage info.
	 */
	final void broadcastHomePageInfo() {
		Intent intent = new Intent("UserInfoShowActivity.ACTION_GOT_HOME_PAGE_INFO");
		intent.putExtra("user", user);
		sendBroadcast(intent);
	}

	View.OnClickListener clickListener = new MeClickListener(this);

	@Override
	public void onBackPressed() {
		// Back presses go through back() instead of the default finish.
		back();
	}

	public User getShowUser() {
		return user;
	}

	public String getUserSlug() {
		return userSlug;
	}

	final void showBackgroundDialog() {
		// BackgroundDialogListener gets the index of the tapped item; the fourth item is the
		// cancel entry.
		String[] items = { "拍照", "从相册选择", "系统背景图", "取消" };

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(true);
		dialog.setItems(items, new BackgroundDialogListener(this));
		dialog.show();
	}

	/**
	 * The badge animation shows until it was clicked, for at most five days.
	 */
	public boolean isNeedAnimation() {
		// A missing key gives -1, which makes the difference far larger than the window and so
		// returns false.
		long timeDay = PrefUtil.loadLong("the_day_that_time", -1);
		long currentDay = MeilaConst.currentTimeSec();
		boolean hasClic = PrefUtil.loadBoolean("the_day_that_has_click", false);
		// Five days are 432000 seconds; with a stored 1000 and a current 433000 the difference
		// equals 432000, not less, so no animation.
		if (!hasClic && currentDay - timeDay < 60 * 60 * 24 * 5) {
			return true;
		} else {
			return false;
		}

	}

}
