/*
 * Shows a user's homepage, either the local user's or another user's, chosen by a slug from the
 * intent data URI or an extra. onCreate builds a header with profile, follow and chat controls and
 * adds it to an auto-loading list. It also creates the topic and diary adapters and starts loading
 * the user's info. Listener and task objects are built with this activity and use its
 * package-private fields. The static handle methods apply server results to the shared lists and
 * counters, and refreshUserInfo redraws the header from showUser.
 */
package com.midenix.meila.user;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HorizontalPhotoAdapter;
import com.midenix.meila.adapter.HuatiAdapter;
import com.midenix.meila.adapter.VbookListAdapter;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserHomepageInfo;
import com.midenix.meila.bean.VBook;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.GuideTool;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.HorizontalListView;
import com.midenix.meila.widget.showcase.ShowcaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页
 * 可查看本人及其他人的主页
 */
public class UserOtherInfoShowActivity extends BaseActivityGroup 
{
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private final float scaleRatio = 0.072289154F;
	private HorizontalListView horizontalList;
	/**
	 * Builds the intent that opens this screen for a slug; onCreate reads the same "user slug" key
	 * when the intent has no data string.
	 */
	public static Intent getStartActIntent(Context context, String user_slug)
	{
		Intent intent = new Intent(context, UserOtherInfoShowActivity.class);
		intent.putExtra("user slug", user_slug);
		return intent;
	}

	// content
	HorizontalPhotoAdapter photoAdapter;
	AutoLoadListView contentList;
	ListView listView;
	List<Topic> huatiList = new ArrayList<Topic>();
	/**
	 * Per-tab counters, chosen by tabMode through setTabCount and getTabCount.
	 */
	int tabOneCount = 0;
	int tabTwoCount = 0;
	int tabFourCount = 0;
	/**
	 * Size of the last topic page. It starts at pageLimit, so showHuatiList first reports that
	 * more may load. handleHuatiResult overwrites it with each page's size.
	 */
	int itemCount = pageLimit;
	/**
	 * Count of diary items held; 0 makes the next diary result replace the list instead of
	 * appending to it.
	 */
	int vbookListCount = 0;
	ArrayList<VBookListItem> vbookList;
	public static final String ACTION_GOT_HOME_PAGE_INFO = "UserInfoShowActivity.ACTION_GOT_HOME_PAGE_INFO";
	public static final String ACTION_SNS_CHANGED = "UserInfoShowActivity.ACTION_SNS_CHANGED";
	public static final String BROADCAST_UPLOAD_IMG_TASK_OK = "code upload imgTask ok";

	/**
	 * Size of the last diary page; 0 after a failed or empty fetch.
	 */
	int lastLoadedSize = pageLimit;
	private GuideTool guide;
	/**
	 * Starts on the diary tab, so getTabCount first returns tabFourCount.
	 */
	int tabMode = Tab_Diary;

	HuatiAdapter huatiAdapter;
	VbookListAdapter vbookAdapter;

	// header
	LinearLayout topicLayout;
	ImageView topicIcon;
	TextView topicTitle;
	RelativeLayout headerLayout;
	TextView topicCount;
	LinearLayout photoLayout;
	ImageView photoIcon1;
	ImageView photoIcon2;
	ImageView photoIcon3;
	TextView emptyHint;
	LinearLayout contentLayout;

	// titlebar
	TextView titleText;

	// data
	User showUser;
	User localUser;

	// header
	ImageView avatarImage;
	ImageView bgImage;
	TextView nicknameText;
	ImageView typeImage;
	TextView fansText;
	LinearLayout followLayout;
	ImageView followIcon;
	TextView followText;
	LinearLayout chatLayout;
	View scoreLayout;
	ImageView levelImage;
	TextView levelText;
	TextView scoreText;

	// image loader
	BitmapManager imageLoader = new BitmapManager();

	// other
	UserHomepageInfo homepageInfo;
	boolean isLocal = false;
	UserTaskManager taskManager;
	Handler handler;

	// mode
	int currentMode;
	/**
	 * Values for currentMode; showHuatiList sets refresh mode before it starts a load.
	 */
	int modeRefresh = 1;
	int modeLoadMore = 2;

	// tab
	static final int Tab_Homepage = 1;
	static final int Tab_Photos = 2;
	static final int Tab_Diary = 4;

	/**
	 * These receivers and listeners are created during field initialisation, before onCreate runs.
	 */
	AdapterView.OnItemClickListener itemClickListener = new TabItemClickListener(this);
	BroadcastReceiver snsReceiver = new SnsChangedReceiver(this);
	BroadcastReceiver imgUploadReceiver = new ImgUploadReceiver(this);

	List<SearchResultProduct> productList = new ArrayList<SearchResultProduct>();
	List<ShowPhoto> showPhotoList = new ArrayList<ShowPhoto>();

	// 检查服务器返回结果，不做其他处理
	static void checkResult(ServerResult result)
	{
		if (result != null && result.ret == 0 && result.obj != null)
		{
			Object obj = result.obj;
		}
	}

	// 关注状态变更的结果：刷新界面并广播新的关注状态
	static void handleSnsResult(UserOtherInfoShowActivity activity, ServerResult result)
	{
		// A null result or a non-zero ret shows the failure toast. A success with a null obj
		// changes nothing and shows no toast.
		if (result != null && result.ret == 0)
		{
			if (result.obj != null)
			{
				User user = (User) result.obj;
				// The status is copied into showUser only when one is loaded, but both broadcasts
				// go out either way.
				if (activity.showUser != null)
				{
					activity.showUser.sns_status = user.sns_status;
					activity.refreshUserInfo();
				}
				int snsStatus = user.sns_status;
				Intent intent = new Intent(ACTION_SNS_CHANGED);
				intent.putExtra("UserInfoShowActivity.EXTRA_SNS_STATUS", snsStatus);
				activity.sendBroadcast(intent);
				// The second broadcast carries the whole user object, while the first carries only
				// the status.
				Intent userIntent = new Intent("action_user_sns_status_change");
				userIntent.putExtra("user", user);
				activity.sendBroadcast(userIntent);
				ToastUtil.displayToast(activity, "操作成功");
			}
		}
		else
		{
			ToastUtil.displayToast(activity, "操作失败");
		}
	}

	// 日记列表的结果
	static void handleVBookResult(UserOtherInfoShowActivity activity, ServerResult result)
	{
		// A null result, a non-zero ret or a null obj shows a toast and sets lastLoadedSize to 0.
		if (result != null && result.ret == 0 && result.obj != null)
		{
			List<VBookListItem> list = null;
			if (result != null && result.ret == 0 && result.obj != null)
			{
				list = ((VBook) result.obj).vbooks;
			}
			if (list != null)
			{
				// A vbookListCount of 0 marks a fresh load, so old items are dropped first;
				// otherwise the page is appended. For example, a count of 20 plus a 20-item page
				// gives 40 items and a lastLoadedSize of 20.
				if (activity.vbookListCount == 0)
				{
					activity.vbookList.clear();
				}
				activity.vbookList.addAll(list);
				activity.vbookAdapter.notifyDataSetChanged();
				activity.lastLoadedSize = list.size();
			}
			else
			{
				activity.lastLoadedSize = 0;
			}
			// Recounted from the list itself, also after a null page, so the count and the list
			// stay in step.
			activity.vbookListCount = activity.vbookList.size();
		}
		else
		{
			ToastUtil.displayToast(activity, "获取评论失败...");
			activity.lastLoadedSize = 0;
		}
	}

	// 话题列表的结果，并根据内容显示空提示
	@SuppressWarnings("unchecked")
	static void handleHuatiResult(UserOtherInfoShowActivity activity, ServerResult result)
	{
		if (result != null && result.ret == 0 && result.obj != null)
		{
			List<Topic> huatis = (List<Topic>) result.obj;
			if (huatis != null)
			{
				// Clears only when the current tab's counter is 0. That counter depends on
				// tabMode, not on the topic list.
				if (activity.getTabCount() == 0)
				{
					activity.huatiList.clear();
				}
				activity.huatiList.addAll(huatis);
				activity.huatiAdapter.notifyDataSetChanged();
				// Holds the last page size, not the total; 0 makes showHuatiList report no further
				// pages.
				activity.itemCount = huatis.size();
			}
			else
			{
				activity.itemCount = 0;
			}
		}
		else
		{
			activity.itemCount = 0;
		}
		// The content section is shown only while there are topics.
		if (activity.huatiList != null && activity.huatiList.size() > 0)
		{
			activity.contentLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.contentLayout.setVisibility(View.GONE);
		}
		// The empty hint hides if any of topics, products or photos is non-empty. Otherwise it
		// shows a gendered message, and it uses the female form when showUser is null.
		if (activity.huatiList != null && activity.huatiList.size() > 0
				|| activity.productList != null && activity.productList.size() > 0
				|| activity.showPhotoList != null && activity.showPhotoList.size() > 0)
		{
			activity.emptyHint.setVisibility(View.GONE);
		}
		else
		{
			activity.emptyHint.setVisibility(View.VISIBLE);
			if (activity.showUser != null && !activity.showUser.isGirl())
			{
				activity.emptyHint.setText("他还没有任何动态哦：）");
			}
			else
			{
				activity.emptyHint.setText("她还没有任何动态哦：）");
			}
		}
	}

	// 切换到话题列表并加载
	static void showHuatiList(UserOtherInfoShowActivity activity)
	{
		// Switches the list to the topic adapter and reports whether more may load from the last
		// page size. For example, a last page of 20 with a pageLimit of 20 counts as more. It then
		// asks the task manager for topics.
		activity.currentMode = activity.modeRefresh;
		activity.listView.setAdapter(activity.huatiAdapter);
		activity.huatiAdapter.notifyDataSetChanged();
		activity.contentList.onAutoLoadComplete(activity.itemCount >= activity.pageLimit);
		activity.taskManager.getVtalksTask();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abs_other_user_info);
		prefs = ((MeilaApplication)getApplication()).getAppPreferences();
		// The editor is kept for showcaseGuide, which writes the guide flag.
		prefsEditor = prefs.edit();
		// Fills localUser; the boolean result is not used here.
		loadLocalUser();

		taskManager = new UserTaskManager(this);
		// Messages sent to this handler are processed by UserMessageCallback.
		handler = new Handler(new UserMessageCallback(this));

		// get user slug
		if (!TextUtils.isEmpty(getIntent().getDataString()))
		{
			// A data URI takes priority over the extra, and its first path parameter becomes the
			// slug.
			userSlug = UriUtils.getPathParamsFromDataString(getIntent().getDataString())[0];
		}
		else
		{
			userSlug = getIntent().getStringExtra("user slug");
		}

		// judge local
		isLocal = User.isLocalUser(userSlug);

		// With an empty slug no views are set up, so every view field stays null.
		if (TextUtils.isEmpty(userSlug)) back();
		else
		{
			// header
			View headerbarLayout = findViewById(R.id.rl_header_bar);
			headerbarLayout.setVisibility(View.VISIBLE);
			View btnBack = findViewById(R.id.btn_back);
			btnBack.setOnClickListener(new HeaderBackListener(this));
			titleText = (TextView)findViewById(R.id.tv_title);
			titleText.setText(R.string.user_center);

			// report button
			Button btnReport = (Button)headerbarLayout.findViewById(R.id.btn_right_menu_1);
			// The report button is shown only on another user's page.
			if (isLocal) btnReport.setVisibility(View.GONE);
			else btnReport.setVisibility(View.VISIBLE);
			btnReport.setText("举报");
			btnReport.setOnClickListener(new ReportButtonListener(this));

			// The header is inflated on its own and then added to the list as a header view, so it
			// scrolls with the content.
			headerLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.abs_user_header, listView, false);
			avatarImage = (ImageView)headerLayout.findViewById(R.id.iv_user_avatar);
			bgImage = (ImageView)headerLayout.findViewById(R.id.iv_user_bg);
			bgImage.setOnClickListener(clickListener);
			nicknameText = (TextView)headerLayout.findViewById(R.id.tv_user_nick);
			typeImage = (ImageView)headerLayout.findViewById(R.id.iv_user_type);
			typeImage.setOnClickListener(clickListener);
			fansText = (TextView)headerLayout.findViewById(R.id.tv_fans_count);
			followLayout = (LinearLayout)headerLayout.findViewById(R.id.ll_btn_follow);
			followIcon = (ImageView)headerLayout.findViewById(R.id.iv_follow);
			followText = (TextView)headerLayout.findViewById(R.id.tv_follow);
			chatLayout = (LinearLayout)headerLayout.findViewById(R.id.ll_btn_chat);
			scoreLayout = headerLayout.findViewById(R.id.rl_score);
			levelImage = (ImageView)headerLayout.findViewById(R.id.iv_level);
			levelText = (TextView)headerLayout.findViewById(R.id.tv_user_level);
			scoreText = (TextView)headerLayout.findViewById(R.id.tv_score);
			scoreLayout.setOnClickListener(clickListener);
			nicknameText.setText("");
			horizontalList = (HorizontalListView)headerLayout.findViewById(R.id.hlist_photos);
			photoAdapter = new HorizontalPhotoAdapter(currentActivity);
			horizontalList.setAdapter(photoAdapter);
			topicLayout = (LinearLayout)headerLayout.findViewById(R.id.ll_topic);
			topicIcon = (ImageView)headerLayout.findViewById(R.id.iv_topic1);
			topicCount = (TextView)headerLayout.findViewById(R.id.tv_topic_count);
			topicTitle = (TextView)headerLayout.findViewById(R.id.tv_topic_title);
			topicLayout.setOnClickListener(clickListener);
			photoLayout = (LinearLayout)headerLayout.findViewById(R.id.ll_photo);
			photoIcon1 = (ImageView)headerLayout.findViewById(R.id.iv_photo1);
			photoIcon2 = (ImageView)headerLayout.findViewById(R.id.iv_photo2);
			photoIcon3 = (ImageView)headerLayout.findViewById(R.id.iv_photo3);
			photoLayout.setOnClickListener(clickListener);
			emptyHint = (TextView)headerLayout.findViewById(R.id.tv_empty_hint);
			contentLayout = (LinearLayout)headerLayout.findViewById(R.id.ll_content);
			// Follow and chat are hidden on one's own page, but their listeners are still set
			// below.
			if (isLocal)
			{
				followLayout.setVisibility(View.GONE);
				chatLayout.setVisibility(View.GONE);
			}
			else
			{
				followLayout.setVisibility(View.VISIBLE);
				chatLayout.setVisibility(View.VISIBLE);
			}
			followLayout.setOnClickListener(new FollowClickListener(this));
			chatLayout.setOnClickListener(new ChatClickListener(this));
			avatarImage.setOnClickListener(new AvatarClickListener(this));

			// content list
			contentList = (AutoLoadListView)findViewById(R.id.lv_user_content);
			listView = contentList.getRefreshableView();
			// The header is added while the adapter is still null; showHuatiList later sets the
			// topic adapter.
			listView.addHeaderView(headerLayout);
			listView.setAdapter(null);
			listView.setOnItemClickListener(itemClickListener);

			// refresh / load more
			UserRefreshListener refreshListener = new UserRefreshListener(this);
			contentList.setOnRefreshListener(refreshListener);
			UserLoadMoreListener loadMoreListener = new UserLoadMoreListener(this);
			contentList.setAutoLoadListener(loadMoreListener);

			// init adapters
			@SuppressWarnings("unused")
			UserInfoRefreshListener userInfoRefreshListener = new UserInfoRefreshListener(this);
			huatiAdapter = new HuatiAdapter(currentActivity, huatiList);
			// vbookList must exist before the diary adapter wraps it and before handleVBookResult
			// adds to it.
			vbookList = new ArrayList<VBookListItem>(0);
			vbookAdapter = new VbookListAdapter(currentActivity, vbookList, imageLoader, new HuatiClickCallback(this));

			// get user info
			if (isLocal)
			{
				UserInfoLoadTask task = new UserInfoLoadTask(this);
				task.execute();
			}
			else
			{
				UserInfoLoadTask task = new UserInfoLoadTask(this);
				task.execute(userSlug);
			}

			// broadcast
			registerReceiver(snsReceiver, new IntentFilter(ACTION_SNS_CHANGED));
			guide = new GuideTool(currentActivity);
		}
	}

	/**
	 * Saves the background-guide flag, then places a highlight over the background image. Its top
	 * is the image's screen y minus the status bar height plus a dimension offset. Its width is
	 * the image width minus the left inset on both sides. For example, y 300, status bar 50 and
	 * offset 10 give a top of 260, and width 720 with inset 20 gives 680.
	 */
	public void showcaseGuide()
	{
		prefsEditor.putBoolean("isBgFrist", false);
		prefsEditor.commit();
		int[] l=new int[2];
		bgImage.getLocationOnScreen(l);
		ShowcaseInfo item = new ShowcaseInfo();
   		item.left = (int)getResources().getDimension(R.dimen.guide_add_left);
		item.top = l[1]-ToastUtil.getStatusHeight()+(int)getResources().getDimension(R.dimen.guide_add_top);
		item.width = bgImage.getWidth() - (int)getResources().getDimension(R.dimen.guide_add_left)*2;
		item.height = (int)getResources().getDimension(R.dimen.guide_bg_height);
   		item.iconResId = R.drawable.guide_bg_icon;
   		item.offsetX = (int)getResources().getDimension(R.dimen.guide_bg_x);
   		item.offsetY = (int)getResources().getDimension(R.dimen.guide_bg_y);
   		item.radius = (int)getResources().getDimension(R.dimen.guide_bg_radius);
   		item.padding = (int)getResources().getDimension(R.dimen.guide_bg_padding);
   		item.margin = (int)getResources().getDimension(R.dimen.guide_bg_margin);
   		guide.addNewGuide(item);
		guide.showGuide();

		registerReceiver(snsReceiver, new IntentFilter(ACTION_SNS_CHANGED));
		registerReceiver(imgUploadReceiver, new IntentFilter(BROADCAST_UPLOAD_IMG_TASK_OK));			
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		
		// On every resume the local user is read again, and on one's own page a successful read
		// redraws the header from it.
		if (loadLocalUser()&&isLocal)
		{
			showUser = localUser;
			refreshUserInfo();
		}
		if (isLocal)
		{
			handler.sendEmptyMessage(4);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override 
	protected void onDestroy()
	{
		// Throwable is caught because unregistering a receiver that was never registered throws.
		// imgUploadReceiver is registered only in showcaseGuide.
		try
		{
			unregisterReceiver(snsReceiver);
			unregisterReceiver(imgUploadReceiver);
		}
		catch (Throwable e)
		{
			doNothing();
		}

		if (taskManager != null)
		{
			// Cancels outstanding loads before the activity goes away.
			taskManager.cancelAllTask();
		}

		super.onDestroy();
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	/**
	 * Returns true only when a local user with a non-empty slug was read; any exception is logged
	 * and yields false. localUser is assigned even when the result is false.
	 */
	private boolean loadLocalUser()
	{
		boolean ret = false;
		try
		{
			localUser = User.getLocalUser();
			if (localUser != null && !TextUtils.isEmpty(localUser.slug))
			{
				User u = localUser;
				if (u != null)
				{
					LogUtil.d(tag, "birth: " + u.birthday);
					LogUtil.d(tag, "gender: " + u.gender);
					LogUtil.d(tag, "nickname: " + u.nickname);
					LogUtil.d(tag, "age_range: " + u.age_range);
					LogUtil.d(tag, "avatar: " + u.avatar);
					LogUtil.d(tag, "skin_type: " + u.skin_type);
				}

				ret = true;
			}
		}
		catch (Exception e)
		{
			LogUtil.e(tag, e, false);
			ret = false;
		}
		return ret;
	}

	/**
	 * Stores the count in the current tab's counter. An unknown tabMode stores nothing, and
	 * getTabCount then returns 0.
	 */
	final void setTabCount(int count)
	{
		if (tabMode == Tab_Homepage)
		{
			tabOneCount = count;
		}
		else if (tabMode == Tab_Photos)
		{
			tabTwoCount = count;
		}else if(tabMode == Tab_Diary){
			tabFourCount = count;
		}
	}

	final int getTabCount()
	{
		int ret = 0;
		if (tabMode == Tab_Homepage)
		{
			ret = tabOneCount;
		}
		else if (tabMode == Tab_Photos)
		{
			ret = tabTwoCount;
		}else if(tabMode == Tab_Diary){
			ret = tabFourCount;
		}
		return ret;
	}

	static void doNothing()
	{

	}

	/**
	 * Does nothing while showUser is null. The title shows the nickname only for other users, so
	 * one's own page keeps the user-center title.
	 */
	final void refreshUserInfo()
	{
		if (showUser != null)
		{
			if (!isLocal) titleText.setText((showUser.nickname == null ? "" : showUser.nickname));

			if (!TextUtils.isEmpty(showUser.bg))
			{
				// Loads only when a background URL is set. The bitmap returned at once is set
				// directly, and BgLoadCallback is passed to the loader as well.
				Bitmap img = imageLoader.loadBitmap(bgImage, showUser.bg, new BgLoadCallback(this), showUser.bg);
				bgImage.setImageBitmap(img);
			}
			
			nicknameText.setText(showUser.nickname);
			imageLoader.loadBitmap(typeImage, showUser.type_img, eventListener, showUser.type_img);

			fansText.setText("粉丝：" + showUser.fans_count);

			imageLoader.loadBitmap(avatarImage, showUser.avatar, new AvatarLoadCallback(this), showUser.avatar);

			levelText.setText("L" + showUser.level);
			levelImage.setTag(showUser.level_img);
			// Only a non-null bitmap replaces the current level image.
			Bitmap bm = imageLoader.loadBitmap(levelImage, showUser.level_img, eventListener, showUser.level_img);
			if(bm != null){
				levelImage.setImageBitmap(bm);
			}

			scoreText.setText("美纷：" + (showUser.score));

			// 11: 互相关注, 10: 已关注
			if (showUser.sns_status == 11)
			{
				followText.setText("互相关注");
				followIcon.setImageResource(R.drawable.img_recommend_mutual);
				followIcon.setVisibility(View.VISIBLE);
			}
			else if (showUser.sns_status == 10)
			{
				followText.setText("已关注");
				followIcon.setImageResource(R.drawable.img_recommend_following);
				followIcon.setVisibility(View.GONE);
			}
			else
			{
				followText.setText("关注TA");
				followIcon.setImageResource(R.drawable.user_header_icon_follow);
				followIcon.setVisibility(View.VISIBLE);
			}

			// The chat button's background shows whether chatting with this user is allowed.
			if (showUser.canChatWith())
			{
				chatLayout.setBackgroundResource(R.drawable.btn_blue_selector);
			}
			else
			{
				chatLayout.setBackgroundResource(R.drawable.btn_white_selector);
			}
		}
	}

	final void broadcastHomePageInfo()
	{
		// Broadcasts the own-page flag together with the shown user.
		Intent intent = new Intent(ACTION_GOT_HOME_PAGE_INFO);
		intent.putExtra("is_in_user_homepage", isLocal);
		intent.putExtra("user", showUser);
		sendBroadcast(intent);
	}

	@Override
	public void onBackPressed()
	{
		back();
	}

	public User getShowUser()
	{
		return showUser;
	}

	public String getUserId_2()
	{
		return userSlug;
	}

	public void doReportUser()
	{
		// The confirmation dialog appears only when a user is loaded, and its buttons hand off to
		// the report listeners.
		try
		{
			if (showUser != null)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
				builder.setTitle("确认举报该用户吗？");
				builder.setNeutralButton("确定", new ReportConfirmListener(this));
				builder.setNegativeButton("取消", new ReportCancelListener(this));
				builder.show();
			}
		}
		catch (Exception e)
		{
			LogUtil.e(tag, e.getMessage());
		}
	}

	public void doReportUserTask()
	{
		// A new report task starts only while isReporting is false.
		if (!isReporting)
		{
			ReportUserTask t = new ReportUserTask(this);
			t.execute();
		}
	}

	private boolean isReporting = false;
	String userSlug;
	View.OnClickListener clickListener = new HeaderClickListener(this);

	final void showBackgroundChooser()
	{
		// The listener receives the index of the chosen item, so the order of this array matters.
		String[] arrs = new String[] { "拍照", "从相册选择" , "系统背景图","取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setItems(arrs, new BackgroundChooserListener(this));
		builder.show();
	}
}
