/*
 * Serves as the base for the user list screens. Subclasses supply the title, the first-page and
 * next-page fetches, the empty view and an optional item callback, while this class runs loading,
 * list display, the header and the search widgets. onCreate validates the list type and user from
 * the intent, then builds the task manager, handler and combined adapter and registers a status
 * receiver. onResume posts message 0 while the list is empty, which starts a background load whose
 * result becomes a users section plus, on the follows subclass, a recommended-users section, both
 * in one MultiplicityAdapter. TaskManager lets at most one load task and one invite task run at a
 * time.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.FeedUserAdapter;
import com.midenix.meila.adapter.HorizontalListSectionAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.UserSkinListAdapter;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.FeedUser;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class UserFriendListBaseActivity extends BaseActivityGroup
{
	public final String tag = getClass().getSimpleName();

	public ImageView rightImageView;	
	public Button rightButton;
	/**
	 * Applied to rightButton in initViews only when positive, so a subclass can set 0 to keep the
	 * layout's own text.
	 */
	public int rightBtnTextResId = R.string.complete;
	public abstract String getTitleString();
	
	public User user;
	/**
	 * Accumulates pages: a first-page load clears it and a next-page load appends to it.
	 */
	public ArrayList<User> users = new ArrayList<User>(0);
	public List<FeedUser> recommendUsers = new ArrayList<FeedUser>(0);
	protected MultiplicityAdapter adapter;
	
	BitmapManager pageHelper;
	public boolean hasMore = false;
	public boolean chooseMode = false;
	/**
	 * Chooses which fetch FansLoadTask calls, and whether fillUserList keeps existing users and
	 * the current scroll position.
	 */
	public boolean loadingMore = false;
	int listType = 0;
	public boolean fromSource = false;

	boolean scrollingUp = false;
	boolean firstLoad = true;

	BroadcastReceiver statusReceiver = new UserFriendListUpdateReceiver(this);
	
	View.OnClickListener clickListener = new UserFriendListClickListener(this);
	
	private FollowManager followManager;
	
	// search
	private String searchKeyword;

	private TextView.OnEditorActionListener editorActionListener = new UserFriendSearchEditorListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_friend_list_base);
		pageHelper = new BitmapManager(this);

		this.getWindow().setSoftInputMode(50);
		
		if (getIntent() != null) {
			user = (User) getIntent().getSerializableExtra("user");
			listType = getIntent().getIntExtra("user list type", 0);
			chooseMode = getIntent().getBooleanExtra("for choose", false);
			fromSource = getIntent().getBooleanExtra("from", false);
		}
		// A type of 0, which is also the default when the extra is absent, leaves the screen
		// before anything is built or registered. Types 2 and 3 without a user do the same.
		if (listType == 0) {
			back();
			return;
		}
		else if (listType == 2 || listType == 3) {
			if (user == null) {
				back();
				return;
			}
		}
		
		// Everything below exists only for accepted list types; onDestroy uses a non-null
		// taskManager to tell whether the receiver was registered.
		followManager = new FollowManager(currentActivity);
		taskManager = new TaskManager();
		handler = new Handler(new MessageCallback());
		adapter = new MultiplicityAdapter();

		IntentFilter intentFilter = new IntentFilter("action_user_sns_status_change");
		registerReceiver(statusReceiver, intentFilter);

		initViews();
		hideRightBtn();
		hideSearchLayout();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loads automatically only for types 2, 3 and 4 and only while nothing is loaded yet, so
		// returning to a filled list does not refetch.
		if (users.size() == 0 && (listType == 3 || listType == 2 || listType == 4)) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancels running tasks so their callbacks stop, and unregisters only when onCreate got
		// far enough to register.
		if (taskManager != null) {
			taskManager.cancelAllTask();

			unregisterReceiver(statusReceiver);
		}
		super.onDestroy();
	}

	// -------------------------------------------------------------------------------------------------

	class MessageCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			// Message 0 starts a list load, 45 shows the soft keyboard and 47 starts the invite
			// request; other codes are ignored. Returning false lets the Handler's own
			// handleMessage run as well.
			switch (msg.what) {
			case 0:
				triggerFansLoad();
				break;				
			case 45:
				ToastUtil.showSoftInput(currentActivity);
				break;
			case 47:
				triggerInvite();
				break;				
			}
			return false;
		}

		private void triggerFansLoad() {
			if (taskManager != null)
				taskManager.getFansTask();
		}
		
		private void triggerInvite() {
			if (handler != null)
				taskManager.setInviteTask();
		}
	}

	private TaskManager taskManager;

	protected Handler handler;

	public String getEmptyDataTip() {
		return getString(R.string.null_data_view_tv_string_userattent);
	}
	
	public abstract ServerResult doGetFirstPageUserList();

	public abstract ServerResult doGetMoreUserList();
	
	public abstract int getNoUserResId();
	
	public abstract void onGetUserListComplete();
	
	// -------------------------------------------------------------------------------------------------

	private class TaskManager {

		/**
		 * Each flag guards against starting a second task of its kind, and the task's completion
		 * or cancellation callback clears it.
		 */
		private boolean fansRunning = false;
		private FansLoadTask fansTask;
		private boolean inviteRunning = false;
		private InviteTask inviteTask;
		
		public TaskManager() {
		}

		public void cancelAllTask() {
			cancelWorldWideTask();
			cancelSetInviteTask();
		}

		public void setGetFansRunning(boolean fansRunning) {
			this.fansRunning = fansRunning;
		}

		public void getFansTask() {
			// Ignored while a load is in flight, so repeated triggers never run two loads at once.
			if (fansRunning == false) {
				fansRunning = true;
				fansTask = new FansLoadTask();
				fansTask.execute();
			}
		}

		public void cancelWorldWideTask() {
			// Clears the flag, and cancels with interruption and drops the reference only when the
			// task has not finished; a finished task reference is left in place.
			if (fansRunning || fansTask != null) {
				fansRunning = false;
				if (fansTask != null && fansTask.getStatus() != AsyncTask.Status.FINISHED) {
					fansTask.cancel(true);
					fansTask = null;
				}
			}
		}
		
		public void setInviteRunning(boolean running)
		{
			inviteRunning = running;
		}
		
		public void setInviteTask()
		{
			if(!inviteRunning)
			{
				inviteRunning = true;
				inviteTask = new InviteTask();
				inviteTask.execute();
			}
		}
		
		public void cancelSetInviteTask()
		{
			if(inviteRunning || inviteTask != null)
			{
				inviteRunning = false;
				if(inviteTask != null && inviteTask.getStatus() != AsyncTask.Status.FINISHED)
				{
					inviteTask.cancel(true);
					inviteTask = null;
				}
			}
		}
	}

	private class FansLoadTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(users.size() == 0)
				showProgressDlg();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return loadUserList(params);
		}

		/**
		 * A thrown fetch is turned into a fresh ServerResult, so onResultLoaded receives an object
		 * instead of the task failing.
		 */
		protected ServerResult loadUserList(Void... params) {
			ServerResult ret = null;
			try {
				ret = loadingMore ? doGetMoreUserList() : doGetFirstPageUserList();
			} catch (Exception e) {
				ret = new ServerResult();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onUserListLoaded(result);
		}

		/**
		 * Runs on the UI thread. It updates the adapter first, then ends the pull-to-refresh and
		 * auto-load states, sets footer visibility and reveals the list that initViews hid. Last,
		 * it clears the running flag so the next load may start.
		 */
		protected void onUserListLoaded(ServerResult result) {
			onResultLoaded(result);
			refreshListView.onRefreshComplete();

			if (result.hasMore)
				refreshListView.onAutoLoadComplete(true);
			else
				refreshListView.onAutoLoadComplete(false);
			
			// On the follows screen the footer is hidden whenever recommendations are present;
			// other screens always show it.
			if (UserFriendListBaseActivity.this instanceof UserAttenActivity)
			{
				refreshListView.setFooterVisible(recommendUsers != null && recommendUsers.size() != 0 ? false : true);
			}
			else
			{
				refreshListView.setFooterVisible(true);
			}

			if (refreshListView.getVisibility() != View.VISIBLE)
				refreshListView.setVisibility(View.VISIBLE);

			taskManager.setGetFansRunning(false);
			dismissProgressDlg();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			refreshListView.onRefreshComplete();
			taskManager.setGetFansRunning(false);
		}
	}

	public UserSkinListAdapter.ItemCallback getAttentItemClickListener(){
		return null;
	}
	
	// -------------------------------------------------------------------------------------------------

	private void onResultLoaded(ServerResult result)
	{
		// A null result or a nonzero ret counts as failure. It shows the server message or a
		// fallback toast, empties the recommendations and the adapter, and shows the blank view.
		// Otherwise the data is filled in, and a netBroken flag adds a timeout toast.
		blankView.showBlank(false);
		if (result == null || result.ret != 0)
		{
			lastPageCount = 0;
			if (result == null || TextUtils.isEmpty(result.msg))
				ToastUtil.displayToastCenter(currentActivity, "获取列表失败");
			else
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			if(recommendUsers != null) {
				adapter.clear();
				recommendUsers.clear();
				adapter.notifyDataSetChanged();
			}
			onNetError();
		} 
		else 
		{ 
			fillUserList(result);
			if (result.netBroken)
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
		}
	}
	
	class InviteTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDlg("设置中...", true);
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return doSetInvite(params);
		}

		protected ServerResult doSetInvite(Void... params) {
			ServerResult ret = null;
			try {
				// inviteUser must be set before message 47 is sent, because its slug is read here
				// on the background thread.
				ret = ServerApi.setInviteUser(inviteUser.slug);
			} catch (Exception e) {
				ret = new ServerResult();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onInviteResult(result);
		}

		protected void onInviteResult(ServerResult result) {
			handleInviteResult(result);
			taskManager.setInviteRunning(false);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			taskManager.setInviteRunning(false);
			super.onCancelled();
		}
		
		private void handleInviteResult(ServerResult result) {
			dismissProgressDlg();
			if (result == null || result.ret != 0) {
				if (result != null && !TextUtils.isEmpty(result.msg))
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				else
					ToastUtil.displayToastCenter(currentActivity, "网络君抽风，请稍后重试~");
			} else {
				ToastUtil.displayToast(currentActivity, "设置成功");
				Message msg = handler.obtainMessage();
				msg.obj = inviteUser;
				msg.what = 2;
				handler.sendMessage(msg);

				setResult(RESULT_OK);
				finish();
			}
		}
	}

	// -------------------------------------------------------------------------------------------------

	private void fillUserList(ServerResult result) {
		// obj holds the users page, obj2 the recommended users and obj4 the keyword that
		// getSearchSource later reports.
		List<User> list = (List<User>) result.obj;
		List<FeedUser> recommended = (List<FeedUser>) result.obj2;
		searchKeyword = (String) result.obj4;

		// A first-page load replaces the list and resets the follow manager, while a next-page
		// load keeps earlier pages. For example, 20 loaded users plus a next page of 20 gives 40
		// users and lastPageCount 20.
		if (!loadingMore) {
			users.clear();
			followManager.turnOffDoFollow(false);
		}
		// The combined adapter is rebuilt from scratch on each load, so its users section always
		// covers the whole accumulated list.
		adapter.clear();
		recommendUsers.clear();
		if (list != null) {
			users.addAll(list);
			// lastPageCount records the size of the last page, or 0 when there is none.
			lastPageCount = list.size();
		} else {
			lastPageCount = 0;
		}
		if(recommended != null){
			recommendUsers.addAll(recommended);
		}
		blankView.setBlankButtonVisibility(View.GONE);
		if (users != null && users.size() > 0)
			blankView.show(false);
		else {
			getEmptyDataView(blankView).show(true);
		}
		if (list != null && list.size() < pageLimit) {
		}
		UserSkinListAdapter usersAdapter = new UserSkinListAdapter(this, users);		
		usersAdapter.setItemCallback(getAttentItemClickListener());
		adapter.addDataAdapter(usersAdapter);
		
		HorizontalListSectionAdapter sectionAdapter = new HorizontalListSectionAdapter(this, 3);
		sectionAdapter.setIsNeedFooter(false);
		// Only the follows subclass gets the recommendation section, and only when there is at
		// least one recommended user; otherwise just the users section is added.
		if(UserFriendListBaseActivity.this instanceof UserAttenActivity){
			if(recommendUsers != null && recommendUsers.size() > 0)
			{
				sectionAdapter.setIsNeedHeader(true);
				sectionAdapter.isNeedDivider(true, false);
				sectionAdapter.setTitle(getString(R.string.attent_recommend));
				sectionAdapter.setData(recommendUsers);
				sectionAdapter.setHlistAdapter(new FeedUserAdapter(this, recommendUsers));
				sectionAdapter.setOnItemClickListener(recommendItemClickListener);
				sectionAdapter.notifyDataSetChanged();
				adapter.addDataAdapter(sectionAdapter);
			}
			else
			{
				sectionAdapter.isNeedDivider(false, false);
				sectionAdapter.setIsNeedHeader(false);
			}
		}
		
		adapter.notifyDataSetChanged();
		// Jumps to the top only after a first-page load, so paging keeps the scroll position.
		if (!loadingMore)
			listView.setSelection(0);	
	}
	
	public BlankRelativeLayout blankView;

	ListView listView;
	/**
	 * Places the blank view's content a quarter of the way down the screen height left after the
	 * fixed dimension, also subtracting the header height when the header is visible. It then
	 * routes the blank view's clicks to clickListener.
	 */
	public void onNetError() {
		if(headerLayout.getVisibility() == View.GONE)
		{
			blankView.setMarginTopofContent((int) ((MeilaApplication.screenHeight-getResources().getDimension(R.dimen.px_10_w750))*0.25));
		}
		else
		{
			blankView.setMarginTopofContent((int)((MeilaApplication.screenHeight-getResources().getDimension(R.dimen.px_10_w750)-getResources().getDimension(R.dimen.px_88))*0.25));
		}
		blankView.setOnBlankClickListener(clickListener);
		blankView.showBlank(true);
	}

	// -------------------------------------------------------------------------------------------------

	private TextView titleView;

	public RelativeLayout headerLayout;
	View searchLayout;
	EditText searchEdit;
	View clearSearchView;
	private TextView cancelView;

	AutoLoadListView refreshListView;

	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		headerLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		
		titleView = (TextView) headerLayout.findViewById(R.id.title_tv);
		titleView.setText(getTitleString());
		
		rightImageView = (ImageView) headerLayout.findViewById(R.id.right2);
		rightImageView.setOnClickListener(clickListener);
		rightImageView.setImageResource(R.drawable.selector_bg_title_icon_search);
		
		rightButton = (Button) headerLayout.findViewById(R.id.right_btn);
		if(rightBtnTextResId > 0)
			rightButton.setText(rightBtnTextResId);
		rightButton.setOnClickListener(clickListener);
		if(fromSource){
			rightButton.setVisibility(View.GONE);
		}
		
		searchLayout = findViewById(R.id.keyword_layout);
		searchEdit = (EditText) searchLayout.findViewById(R.id.txtSearch);
		searchEdit.setHint(R.string.search_hint_user);
		searchEdit.setOnEditorActionListener(editorActionListener);
		ToastUtil.hideSoftInput(currentActivity);

		clearSearchView = searchLayout.findViewById(R.id.txt_search_clear);
		clearSearchView.setVisibility(View.GONE);

		searchEdit.addTextChangedListener(new UserFriendSearchTextWatcher(this));

		clearSearchView.setOnClickListener(clickListener);

		cancelView = (TextView) searchLayout.findViewById(R.id.tv_cancel_search);
		cancelView.setOnClickListener(clickListener);

		refreshListView = (AutoLoadListView) findViewById(R.id.list_lv);
        refreshListView.setFooterViewTopSepLineVisible(false);
		listView = refreshListView.getRefreshableView();
		
		blankView = new BlankRelativeLayout(this);
		getEmptyDataView(blankView);
		blankView.showBlank(false);

		// The blank view is added as a list header before setAdapter, as older ListView versions
		// require, so it scrolls with the list instead of replacing it.
		listView.addHeaderView(blankView);

		listView.setAdapter(adapter);

		// Stays hidden until the first load finishes, when onUserListLoaded makes it visible.
		refreshListView.setVisibility(View.GONE);

		refreshListView.setOnRefreshListener(new UserFriendRefreshListener(this));

		refreshListView.setAutoLoadListener(new UserFriendLoadMoreListener(this));
		
		refreshListView.setOnScrollListener(new UserFriendScrollListener(this));

		// "to top" button
		toTopView = (ImageView) findViewById(R.id.to_top_iv);
		toTopView.setVisibility(View.GONE);
		toTopView.setOnClickListener(new UserFriendListReloadListener(this));
	}
	
	Handler delayHandler = new Handler();

	ImageView toTopView;
	int scrollPosition;
	
	// "滚回顶部" button feature
	void scrollBackToTop() {
		// The scroll runs 300 ms later through delayHandler on the main thread.
		delayHandler.postDelayed(new UserFriendScrollToTopRunnable(this), 300L);
	}

	public abstract BlankRelativeLayout getEmptyDataView(BlankRelativeLayout blank);

	// -------------------------------------------------------------------------------------------------

	public void doRightBtnClicked()
	{
		jumpToUserSearch();
	}

	/**
	 * Opens the search screen with list type 1 in choose mode; doRightBtnClicked routes here
	 * unless a subclass overrides it.
	 */
	public void jumpToUserSearch() {
		Intent intent = new Intent(currentActivity, FriendSearchActivity.class).putExtra("user list type", 1);
		intent.putExtra("for choose", true);
		startActivity(intent);
	}

	public void hideRightBtn() {
		rightImageView.setVisibility(View.GONE);
	}
	
	public void showRightBtn() {
		rightImageView.setVisibility(View.VISIBLE);
	}

	public void hideHeaderLayout() {
		headerLayout.setVisibility(View.GONE);
	}
	
	public void showHeaderLayout() {
		headerLayout.setVisibility(View.VISIBLE);
	}

	public void hideSearchLayout() {
		searchLayout.setVisibility(View.GONE);
	}
	
	public void showSearchLayout() {
		searchLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the trimmed search text, so whitespace-only input becomes an empty keyword.
	 */
	public String getKeyword() {
		return searchEdit.getText().toString().trim();
	}
	
	View clearSearchViewPlaceholderUnused;
	private User inviteUser;
	
	public AdapterView.OnItemClickListener recommendItemClickListener = new UserFriendItemClickListener(this);

	@Override
	public SearchSource getSearchSource() {
		// Creates the source and its code list on first use. Each call then appends one more
		// user-search code and sets the keyword to the one from the last load.
		if(searchSource == null){
			searchSource = new SearchSource();
		}
		if(searchSource.sourceCodeList == null){
			searchSource.sourceCodeList = new ArrayList<String>();
		}
		searchSource.sourceCodeList.add(String.valueOf(SearchSource.FROM_USER_SEARCH));
		searchSource.keyword = searchKeyword;
		return searchSource;
	}
}
