/*
 * Base for the user-list screens. It reads the list type, user and flags from the intent, builds
 * the header, search box and auto-loading list, and leaves the title, empty text and the
 * first-page and next-page requests to subclasses through abstract hooks. Loading runs on
 * UserListLoadTask, started by message 0 on messageHandler, and UserListTaskController keeps at
 * most one load task and one invite task running. Results are merged into users and extraUsers by
 * applyUserList, with loadingMore deciding between replacing and appending. SetInviteTask sends
 * inviteUser to the server and finishes with RESULT_OK on success.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.UserWithRecommendListAdapter;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public abstract class UserListActivityBase extends BaseActivityGroup {
    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    public final String className = getClass().getSimpleName();

	// user
	public User user;
	/**
	 * Read by SetInviteTask on the background thread, so it must be set before message 47 is
	 * handled.
	 */
	private User inviteUser; // 被邀请的用户

	// views
	public RelativeLayout headerLayout;// title layout
	private TextView titleView;

	ImageView toTopView;
	int scrollPosition;
	public Button rightButton;
	public ImageView rightImageView;
	/**
	 * initViews applies this text to the right button only when it is positive; otherwise the
	 * layout's own text stays.
	 */
	public int rightBtnTextResId = R.string.complete;// 右侧按钮文字

	View searchLayout;// 搜索区域
	private TextView cancelSearchView;// 取消搜索
	EditText searchEdit;// 搜索文本框
	View clearSearchButton;// 清除搜索条件
	TextView tipsView;

	AutoLoadListView listView;// 列表
	ListView contentListView;
	protected UserWithRecommendListAdapter userListAdapter;

	// 数据
	public ArrayList<User> users = new ArrayList<User>(0);
	public List<User> extraUsers = new ArrayList<User>(0);
	private String searchKeyword;// 搜索关键字
	private FollowManager followManager;

	// flags
	public boolean needFollowFlag = false;
	public boolean forChoose = false;// 是否用于选择
    public boolean loadingMore = false;// 正在加载更多

	// Others
	com.midenix.meila.image.BitmapManager imageLoader;
	protected Handler messageHandler;
	private UserListTaskController taskController;

	/**
	 * Type 0 makes onCreate leave through back(). Types 2 and 3 also require a user extra, and
	 * types 2, 3 and 4 load on resume while the list is empty.
	 */
	int userListType = 0;// 列表类型

	public boolean fromPage = false;

	boolean scrollingUp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_fans);

		imageLoader = new com.midenix.meila.image.BitmapManager(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		if (getIntent() != null){
			user = (User) getIntent().getSerializableExtra("user");
			userListType = getIntent().getIntExtra("user list type", 0);
			forChoose = getIntent().getBooleanExtra("for choose", false);
			fromPage = getIntent().getBooleanExtra("from", false);
		}

		// On the back() branches, taskController, messageHandler and the views stay null;
		// onDestroy tests taskController for this.
		if (userListType == 0)
			back();
		else {
			// list types 2 and 3 need a user
			if ((userListType == 2 || userListType == 3) && user == null)
				back();
			else {
				followManager = new FollowManager(currentActivity);
		        taskController = new UserListTaskController();
		        messageHandler = new Handler(new UserListMessageCallback());
		        userListAdapter = new UserWithRecommendListAdapter(this, messageHandler, imageLoader);
				// The adapter copies these boolean flags now, so later changes to needFollowFlag
				// or forChoose on this activity do not reach it.
				userListAdapter.needFollowFlag = needFollowFlag;
				userListAdapter.forChoose = forChoose;
				userListAdapter.setNoUserResId(getNoUserResId());

				registerReceiver(userStatusReceiver, new IntentFilter("action_user_sns_status_change"));

				initViews();
				hideRightBtn();
				hideSearchLayout();
			}
		}
	}

    @Override
    public void onResume(){
        super.onResume();
        // An empty list of type 2, 3 or 4 triggers a first-page load each time the screen resumes,
        // so coming back after an empty or failed load tries again.
        if(users.size() == 0 && (userListType == 3 || userListType == 2 || userListType == 4)){
            messageHandler.sendEmptyMessage(0);
        }
    }
    @Override
    public void onPause(){
        super.onPause();
    }
	@Override
	protected void onDestroy() {
		// taskController is set only on the branch that registers the receiver.
		if (taskController != null) {
			taskController.cancelAllTask();
			unregisterReceiver(userStatusReceiver);
		}

		super.onDestroy();
	}

	BroadcastReceiver userStatusReceiver = new UserSnsStatusReceiver(this);
	public boolean isNeedFooterViewTopSepLineVisible() { return true;}

	private void initViews() {
		headerLayout = ((RelativeLayout) findViewById(R.id.header));
		headerLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		titleView = (TextView) headerLayout.findViewById(R.id.title_tv);
		titleView.setText(getTitleString());

		rightImageView = (ImageView) headerLayout.findViewById(R.id.right2);
		rightImageView.setOnClickListener(clickListener);
		rightImageView.setImageResource(R.drawable.selector_bg_title_icon_search);

		rightButton = (Button) headerLayout.findViewById(R.id.right_btn);
		if (rightBtnTextResId > 0)
			rightButton.setText(rightBtnTextResId);
		rightButton.setOnClickListener(clickListener);
		if (fromPage)
			rightButton.setVisibility(View.GONE);

		searchLayout = findViewById(R.id.keyword_layout);
		searchEdit = (EditText)searchLayout.findViewById(R.id.txtSearch);
		searchEdit.setHint(R.string.search_hint_user);
		searchEdit.setOnEditorActionListener(editorActionListener);

        ToastUtil.hideSoftInput(currentActivity);

		clearSearchButton = searchLayout.findViewById(R.id.txt_search_clear);
		clearSearchButton.setVisibility(View.GONE);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		clearSearchButton.setOnClickListener(clickListener);

		cancelSearchView = (TextView) searchLayout.findViewById(R.id.tv_cancel_search);
		cancelSearchView.setOnClickListener(clickListener);

		listView =(AutoLoadListView)findViewById(R.id.list_lv);
		listView.setFooterViewTopSepLineVisible(isNeedFooterViewTopSepLineVisible());

		contentListView = listView.getRefreshableView();
		// This header view is added before setAdapter and carries tipsView, which applyUserList
		// shows for an empty list.
		View view = LayoutInflater.from(currentActivity).inflate(R.layout.header_userlist_base, null);
		tipsView = (TextView) view.findViewById(R.id.tips);
		tipsView.setVisibility(View.GONE);
		contentListView.addHeaderView(view);
		contentListView.setAdapter(userListAdapter);
		// The list stays hidden until the first load completes in onLoadResult.
		listView.setVisibility(View.GONE);
		listView.setOnRefreshListener(new UserListRefreshListener(this));
		listView.setAutoLoadListener(new UserListLoadMoreListener(this));
		listView.setOnScrollListener(new UserListScrollListener(this));

		toTopView = (ImageView) findViewById(R.id.to_top_iv);
		toTopView.setVisibility(View.GONE);
		toTopView.setOnClickListener(new UserListRefreshClickListener(this));
	}

	View.OnClickListener clickListener = new UserListClickListener(this);

	final void scrollToTop(){
		// The scroll is posted on delayHandler to run 300 ms later instead of at once.
		delayHandler.postDelayed(new UserListScrollToTopRunnable(this), 300);
	}
	Handler delayHandler = new Handler();

	public abstract int getNoUserResId();
	public abstract String getTitleString();
	public abstract ServerResult doGetFirstPageUserList();
	public abstract ServerResult doGetMoreUserList();
	public abstract void onGetUserListComplete();

	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

	private class UserListLoadTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            // The progress dialog appears only while nothing is loaded, so a refresh or next page
            // keeps the current list on screen.
            if(UserListActivityBase.this.users.size() == 0) {
                showProgressDlg();
            }
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult ret;
			try {
				// loadingMore is read here on the background thread to pick the next-page or
				// first-page request. An exception becomes an empty ServerResult, which
				// handleListResult treats as a failure.
				ret = loadingMore ? doGetMoreUserList() : doGetFirstPageUserList();
			} catch (Exception e) {
                ret = new ServerResult();
			}
			return ret;
		}

		protected void onPostExecute(ServerResult ret) {
			onLoadResult(ret);
		}

		protected void onLoadResult(ServerResult result) {
			handleListResult(result);
			listView.onRefreshComplete();
			// lastPageCount holds the size of the last page. A page at least pageLimit long is
			// treated as full, so more may follow; a failure sets it to 0.
			listView.onAutoLoadComplete(lastPageCount >= pageLimit);

			if(listView.getVisibility() != View.VISIBLE)
				listView.setVisibility(View.VISIBLE);

			// Clearing the flag lets the next message 0 or load-more start another task.
			taskController.setGetFansRunning(false);
			dismissProgressDlg();
		}

		/**
		 * A cancelled load ends the refresh indicator and clears the flag so a new load can start.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			listView.onRefreshComplete();
			taskController.setGetFansRunning(false);
		}
	}

	class SetInviteTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDlg("设置中...", true);
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult ret;
			try {
				ret = ServerApi.setInviteUser(inviteUser.slug);
			} catch (Exception e) {
                ret = new ServerResult();
			}
			return ret;
		}

		protected void onPostExecute(ServerResult ret) {
			onInviteResult(ret);
		}

		protected void onInviteResult(ServerResult ret) {
			showInviteResult(ret);

			taskController.setInviteRunning(false);
			super.onPostExecute(ret);
		}

		protected void onCancelled() {
            taskController.setInviteRunning(false);
			super.onCancelled();
		}

		private void showInviteResult(ServerResult result) {
			dismissProgressDlg();

			// On success it posts message 2 carrying inviteUser to messageHandler, then sets
			// RESULT_OK and finishes. A failure shows the server message or a fixed fallback text.
			if (result != null && result.ret == 0) {
				ToastUtil.displayToast(currentActivity, "设置成功");

				Message msg = messageHandler.obtainMessage();
				msg.obj = inviteUser;
				msg.what = 2;
				messageHandler.sendMessage(msg);

				setResult(RESULT_OK);
				finish();
			} else {
                if(result != null && !TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                else
                    ToastUtil.displayToastCenter(currentActivity, "网络君抽风，请稍后重试~");
			}
		}
	}

	private class UserListTaskController {
		private UserListLoadTask loadTask;
		private SetInviteTask inviteTask;
		private boolean getFansRunning = false;
		private boolean inviteRunning = false;

		public UserListTaskController() {
		}

		public void cancelAllTask() {
			cancelWorldWideTask();
			cancelSetInviteTask();
		}

		public void setGetFansRunning(boolean getFansRunning) {
			this.getFansRunning = getFansRunning;
		}

		public void getFansTask() {
			// Only one load task runs at a time; a request made while one runs is dropped, not
			// queued.
			if (!getFansRunning) {
				getFansRunning = true;
				loadTask = new UserListLoadTask();
				loadTask.execute();
			}
		}

		public void cancelWorldWideTask() {
			if (getFansRunning || loadTask != null) {
				getFansRunning = false;
				if (loadTask != null) {
					// A finished task is kept, so loadTask stays non-null and a later cancel only
					// resets the flag.
					if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
						loadTask.cancel(true);
						loadTask = null;
					}
				}
			}
		}

		public void setInviteRunning(boolean inviteRunning) {
			this.inviteRunning = inviteRunning;
		}

		public void setInviteTask() {
			if (!inviteRunning) {
				inviteRunning = true;
				inviteTask = new SetInviteTask();
				inviteTask.execute();
			}
		}

		public void cancelSetInviteTask() {
			if (inviteRunning || inviteTask != null) {
				inviteRunning = false;

				if (inviteTask != null) {
					if (inviteTask.getStatus() != AsyncTask.Status.FINISHED) {
						inviteTask.cancel(true);
						inviteTask = null;
					}
				}
			}
		}
	}

	class UserListMessageCallback implements Handler.Callback {
		private void loadFirstPage() {
			if (taskController != null)
				taskController.getFansTask();
		}

		private void startInviteTask() {
			if (messageHandler != null)
				taskController.setInviteTask();
		}

		public boolean handleMessage(Message message) {
			// Message 0 starts a load (first or next page by loadingMore), 45 opens the soft
			// keyboard and 47 starts the invite. Other codes are ignored here, and false is
			// returned so the Handler's own handling still runs.
			switch (message.what) {
			case 0:
				loadFirstPage();
				break;
            case 45:
                ToastUtil.showSoftInput(currentActivity);
                break;
			case 47:
				startInviteTask();
				break;
			}

			return false;
		}
	}

    private void handleListResult(ServerResult result) {
        // Only ret == 0 counts as success. Any other result sets lastPageCount to 0 so no further
        // page is requested, and shows the server message or a fallback text.
        if(result != null && result.ret == 0){
            applyUserList(result);
        }else{
            lastPageCount = 0;
            if(result != null && !TextUtils.isEmpty(result.msg))
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, "获取列表失败");
        }
    }

    // ///// 成员列表

	@SuppressWarnings("unchecked")
	private void applyUserList(ServerResult result) {
        // The result carries the page of users in obj, extra users in obj2, the empty-list tip in
        // obj3 and the search keyword in obj4.
        List<User> frds = (List<User>) result.obj;
        List<User> extra = (List<User>) result.obj2;

        searchKeyword = (String)result.obj4;
        // A first page replaces both lists and resets the follow manager; a next page appends to
        // them.
        if (!loadingMore) {
            users.clear();
            extraUsers.clear();
            followManager.turnOffDoFollow(false);
        }

        if (frds != null) {
            users.addAll(frds);
        	// lastPageCount is the size of this page, not of the whole list: a page of 20 with
        	// pageLimit 20 lets auto-load ask for more, while a page of 12 stops it.
        	lastPageCount = frds.size();
        }
		else
        	lastPageCount = 0;

		if (extra != null)
            extraUsers.addAll(extra);

        if (users != null && users.size() > 0)
            tipsView.setVisibility(View.GONE);
        else {
            // The tip shows only when the list is empty and the server sent tip text.
            tipsView.setVisibility(View.VISIBLE);
            if(result.obj3 != null)
                tipsView.setText((String) result.obj3);
            else
                tipsView.setVisibility(View.GONE);
        }

        if(frds != null && frds.size() < pageLimit){
        }

		userListAdapter.notifyDataSetChanged(users, extraUsers);

		// Only a first page jumps back to the top, so loading more keeps the scroll position.
		if (!loadingMore){
			contentListView.setSelection(0);
        }

        // Subclasses run their post-load step after the adapter has the new data.
        onGetUserListComplete();
    }

    // ///// 进入搜索
	public void doRightBtnClicked() {
		jumpToUserSearch();
	}

	public void jumpToUserSearch() {
        // Opens the search screen as list type 1 in choose mode.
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

	public String getKeyword() {
		// Trimmed text of the search box; input of only blanks gives an empty string.
		return searchEdit.getText().toString().trim();
	}

	@Override
	public SearchSource getSearchSource() {
		// Creates the source and its code list on first use. Each call appends one more
		// FROM_USER_SEARCH entry and sets the keyword to the one from the last loaded page.
		if(searchSource == null)
			searchSource = new SearchSource();
		if(searchSource.sourceCodeList == null)
			searchSource.sourceCodeList = new ArrayList<String>();
		searchSource.sourceCodeList.add(String.valueOf(SearchSource.FROM_USER_SEARCH));
		searchSource.keyword = searchKeyword;

		return searchSource;
	}
}
