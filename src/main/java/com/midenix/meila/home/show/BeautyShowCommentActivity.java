/*
 * Shows and posts comments for one photo, which is identified by the "photo slug" extra that
 * getStartActIntent puts on the launching intent. Work is started by posting handler messages: 69
 * loads a page of comments and 70 posts the typed comment. Each message runs an AsyncTask through
 * TaskManager, whose running flags stop a second task of the same kind from starting while one is
 * active. Loaded comments go into the shared commentItems list that CommentAdapter displays. The
 * reply bar combines an EditText with a paged emoji grid of 27 codes per page, and replyState
 * records which reply mode is showing so the back key can step out of it.
 */
package com.midenix.meila.home.show;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.CommentAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BeautyShowComments;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.EmojiCodeManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Most helper fields and methods are package-private so the listener classes built with this
 * instance can reach them.
 */
public class BeautyShowCommentActivity extends BaseActivityGroup {
	String photoSlug;

	/**
	 * onBackPressed and showCommentInput use these values to choose what to hide or keep when the
	 * reply bar changes.
	 */
	enum ReplyState {
		ready, pinglun_input, pinglun_choose, face, pinglun_hide_fujian_keep_value, huifu, huifu_face
	};

	private TaskManager taskManager;
	Handler handler;
	boolean firstLoad;
	ReplyState replyState;

	AutoLoadListView autoLoadList;
	private ListView commentListView;
	private CommentAdapter commentAdapter;
	private LinearLayout replyLayout;
	Button emojiButton;
	EditText replyEditText;

	private Button sendButton;
	private String commentText;

	RelativeLayout replyFaceLayout;
	private ViewPager pager;
	private LinearLayout guidePointLayout;

	/**
	 * This holds the last server response, and handleLoadResult reads its has_more and comments
	 * fields.
	 */
	BeautyShowComments beautyShowComments = new BeautyShowComments();
	/**
	 * This list is given to the adapter in onCreate and is then only changed in place, so
	 * notifyDataSetChanged is enough to refresh the list view.
	 */
	List<TopicComment> commentItems = new ArrayList<TopicComment>();

	EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter();
	/**
	 * Each emoji page shows 27 codes in a 4 by 7 grid, and the 28th cell, at index 27, is the
	 * delete key.
	 */
	public final int pageSize = 27;
	List<String> emojiCodes = new ArrayList<String>();

	CommentAdapter.UserClickedListener commentAdapterListener = new CommentUserClickListener(this);
	View.OnClickListener clickListener = new CommentClickListener(this);
	PullToRefreshBase.OnRefreshListener refreshListener = new CommentRefreshListener(this);
	AutoLoadListView.OnAutoLoadListener loadMoreListener = new CommentAutoLoadListener(this);
	AbsListView.OnScrollListener scrollListener = new CommentScrollListener(this);
	View.OnFocusChangeListener focusListener = new CommentFocusListener(this);
	TextWatcher textWatcher = new CommentTextWatcher(this);
	/**
	 * setReplyText raises this flag just before it changes the text, because setText calls
	 * TextWatcher callbacks synchronously.
	 */
	boolean suppressTextWatch = false;
	/**
	 * This is set from emojiCodes.size() in initEmojiPager, and EmojiPagerAdapter.getCount returns
	 * it.
	 */
	int pageCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(tag, "onCreate");
		setContentView(R.layout.activity_beauty_show_comment);

		if (null != getIntent()) {
			photoSlug = getIntent().getStringExtra("photo slug");
		}

		// The first load uses cursor 0, clears the list and shows a progress dialog, and
		// handleLoadResult clears this flag afterwards.
		firstLoad = true;
		taskManager = new TaskManager();
		handler = new Handler(new MessageCallback());

		// The views must exist before the pager setup. pageCount must also be computed from the
		// loaded codes before the adapter is set, since getCount reads it.
		initViews();
		loadEmojiCodes();
		initEmojiPager();

		replyState = ReplyState.ready;

		commentAdapter = new CommentAdapter(currentActivity, commentAdapterListener);
		commentAdapter.setDataList(commentItems);
		commentListView.setAdapter(commentAdapter);
		// Message 69 is handled by MessageCallback, which starts CommentListTask for the first
		// page.
		handler.sendEmptyMessage(69);
	}

	private void initViews() {
		initHeader();

		autoLoadList = (AutoLoadListView) findViewById(R.id.comment_list);
		autoLoadList.setOnRefreshListener(refreshListener);
		autoLoadList.setAutoLoadListener(loadMoreListener);
		autoLoadList.setOnScrollListener(scrollListener);
		commentListView = autoLoadList.getRefreshableView();

		replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
		emojiButton = (Button) replyLayout.findViewById(R.id.emoji);
		emojiButton.setOnClickListener(clickListener);

		replyEditText = (EditText) replyLayout.findViewById(R.id.et);
		replyEditText.setOnClickListener(clickListener);
		replyEditText.setOnFocusChangeListener(focusListener);
		replyEditText.addTextChangedListener(textWatcher);

		sendButton = (Button) replyLayout.findViewById(R.id.ok_btn);
		sendButton.setOnClickListener(clickListener);
		sendButton.setText(R.string.huati_pinglun);

		pager = (ViewPager) findViewById(R.id.pager);
		guidePointLayout = (LinearLayout) findViewById(R.id.guide_point_layout);
		replyFaceLayout = (RelativeLayout) findViewById(R.id.reply_fujian_biaoqing_layout);
	}

	private void initHeader() {
		View headerView = findViewById(R.id.header);
		ImageView btnBack = (ImageView) headerView.findViewById(R.id.left_iv);
		btnBack.setOnClickListener(clickListener);
		TextView txtTitle = (TextView) headerView.findViewById(R.id.title_tv);
		txtTitle.setText("秀美照评论");
	}

	final void focusReplyInput() {
		replyEditText.requestFocus();
		ToastUtil.showSoftInput(currentActivity);
	}

	String getReplyText() {
		return TextHelper.convertToMsg(replyEditText.getText(), getApplicationContext());
	}

	/**
	 * Text that converts to an empty message is dropped without any request. Otherwise the
	 * converted text is kept in commentText, which CommentAddTask reads in the background.
	 */
	final void sendComment() {
		LogUtil.d(tag, "doComment");
		commentText = getReplyText();
		if (!TextUtils.isEmpty(commentText)) {
			showProgressDlg(getString(R.string.huati_reply_ing), false);
			{
				handler.sendEmptyMessage(70);
			}
		}
	}

	/**
	 * A reply in the huifu state keeps that state, and any other state switches to pinglun_input.
	 * The emoji panel is hidden and the emoji button icon is reset.
	 */
	void showCommentInput() {
		if (replyState != ReplyState.huifu) {
			replyState = ReplyState.pinglun_input;
		}
		replyFaceLayout.setVisibility(View.GONE);
		emojiButton.setBackgroundResource(R.drawable.face_bg);
		replyEditText.requestFocus();
	}

	/**
	 * A null argument leaves the text unchanged, and an empty string clears it.
	 */
	void setReplyText(CharSequence text) {
		if (null != text) {
			suppressTextWatch = true;
			replyEditText.setText(text);
		}
	}

	// 获取表情
	void loadEmojiCodes() {
		try {
			emojiCodes.clear();
			emojiCodes.addAll(EmojiCodeManager.getInstance(getApplicationContext()).getEmojiCodeStringOrder());
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}
	}

	// 初始化表情标签
	void initEmojiPager() {
		// The page count is rounded up so that a partly filled last page still gets shown. For
		// example, 60 codes give 60 / 27 = 2.22, which rounds up to 3 pages.
		pageCount = (int) Math.ceil(emojiCodes.size() / (double) pageSize);
		pager.setAdapter(emojiPagerAdapter);
		pager.setOnPageChangeListener(new CommentPageChangeListener(this));
		// 默认选中第一个点
		updateGuidePoints(0);
	}

	/**
	 * The dot at index is disabled and every other dot is enabled. An index outside the existing
	 * children changes nothing, so with no dots in the layout this method does nothing.
	 */
	void updateGuidePoints(int index) {
		int count = guidePointLayout.getChildCount();
		if (index < 0 || index >= count) {
			return;
		}

		for (int i = 0; i < count; i++) {
			View v = guidePointLayout.getChildAt(i);
			v.setEnabled(i != index);
		}
	}

	/**
	 * itemIdx is the cell within the page and pageIdx is the page, and together they map to a
	 * position in emojiCodes.
	 */
	void onEmojiClicked(List<String> emojiList, int itemIdx, int pageIdx) {
		LogUtil.d(tag, "click emoji, listsize: " + emojiList.size() + ", position: " + itemIdx);
		// For example, page 1 and cell 3 give 1 * 27 + 3 = 30, which is emojiCodes[30].
		int linearCount = pageIdx * pageSize + itemIdx;
		// Blank cells on a short last page fail the itemIdx < emojiList.size() test, and the
		// delete cell is handled by the next branch. Any other cell is ignored.
		if (pageIdx >= 0 && itemIdx >= 0 && itemIdx < emojiList.size() && linearCount >= 0
				&& linearCount <= emojiCodes.size() - 1) {
			String emojiCode = emojiCodes.get(linearCount);
			LogUtil.d(tag, "click emoji: " + emojiCode);
			String codeString = TextHelper.emojiCodeStringToUnicode(emojiCode);

			// With a text size of 40px and a line height of 60px, fontSize is 52 and emojiHeight
			// is (int)(60 - 42.4) = 17.
			int fontSize = (int) (replyEditText.getTextSize() * 1.3f);
			int emojiHeight = (int) (replyEditText.getLineHeight() - replyEditText.getTextSize() * 1.06);// 设置表情的大小，以及垂直居中
			SpannableStringBuilder builder = TextHelper.convetToHtml(codeString, currentActivity, fontSize,
					emojiHeight, 0);
			replyEditText.append(builder);

		} else if (itemIdx == pageSize) {
			// 删除
			String afterCursor = replyEditText.getText()
					.subSequence(replyEditText.getSelectionStart(), replyEditText.getText().length()).toString();
			CharSequence beforeCursor = replyEditText.getText().subSequence(0, replyEditText.getSelectionStart());
			if (beforeCursor.length() > 0) {
				CharSequence subStr = null;
				// If the text before the cursor ends with the marker [/e], everything from the
				// last [e] onward is cut, removing a whole emoji. Otherwise only the last
				// character is cut.
				if (beforeCursor.toString().endsWith("[/e]")) {
					int start = beforeCursor.toString().lastIndexOf("[e]");
					if (start >= 0) {
						subStr = beforeCursor.subSequence(0, start);
					}
				} else {
					subStr = beforeCursor.subSequence(0, beforeCursor.length() - 1);
				}

				int fontSize = (int) (replyEditText.getTextSize() * 1.3f);
				int emojiHeight = (int) (replyEditText.getLineHeight() - replyEditText.getTextSize() * 1.06); // 设置表情的大小，以及垂直居中

				// The remaining text plus the text after the cursor is rebuilt into spans with
				// convetToHtml and replaces the editor content through setReplyText.
				if (!TextUtils.isEmpty(subStr)) {
					setReplyText(TextHelper.convetToHtml(subStr + afterCursor, currentActivity, fontSize, emojiHeight, 0));
				} else {
					setReplyText(TextHelper.convetToHtml("" + afterCursor, currentActivity, fontSize, emojiHeight, 0));
				}
			}
		}
	}

	/**
	 * @param rows
	 *            行数
	 * @param columns
	 *            列数
	 * @param fp_list
	 *            数据源
	 * @param list
	 *            列表监听函数
	 */
	View createEmojiGrid(int rows, int columns, List<String> fp_list,
			android.widget.AdapterView.OnItemClickListener list) {
		// The grid is built from nested LinearLayouts, with equal weights on the rows and on the
		// cells within each row. count numbers the cells 0 to rows*columns-1 across all rows.
		LinearLayout gridView = new LinearLayout(currentActivity);
		gridView.setOrientation(LinearLayout.VERTICAL);
		ImageView imageView;
		int count = 0;
		for (int i = 0; i < rows; i++) {
			LinearLayout rowLayout = new LinearLayout(currentActivity);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < columns; j++) {
				View view = View.inflate(currentActivity, R.layout.item_imageview3, null);
				imageView = (ImageView) view.findViewById(R.id.img);

				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				if (null != params) {
					// Each icon is sized to 30dp, converted to pixels for the current screen.
					params.width = ToastUtil.dip2px(currentActivity, 30.0f);
					params.height = ToastUtil.dip2px(currentActivity, 30.0f);
					imageView.setLayoutParams(params);
				}

				// Cells with a code are given the drawable named "emoji_" plus that code, looked
				// up by name in the app package. Cell number pageSize gets the delete icon, and
				// all other cells stay blank.
				if (count >= 0 && count < fp_list.size()) {
					String drawableName = "emoji_" + fp_list.get(count);
					int id = currentActivity.getResources().getIdentifier(drawableName, "drawable",
							"com.midenix.meila");
					imageView.setBackgroundResource(id);
				} else if (count == pageSize) {
					imageView.setBackgroundResource(R.drawable.bq_back);
				}

				LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				linear.weight = 1;

				rowLayout.addView(view, linear);
				if (list != null) {
					// The click listener receives the cell's count as its position, which
					// onEmojiClicked later gets as itemIdx.
					imageView.setOnClickListener(new EmojiImageClickListener(this, list, imageView, count));
				}

				count++;
			}
			LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linear.weight = 1;
			gridView.addView(rowLayout, linear);
		}
		return gridView;
	}

	/**
	 * The emoji panel is hidden, the keyboard is closed and the state goes back to ready. The text
	 * is cleared only when clear is true.
	 */
	void resetReplyLayout(boolean clear) {
		LogUtil.d(tag, "resetReplyLayout " + clear);
		replyFaceLayout.setVisibility(View.GONE);
		if (clear) {
			setReplyText("");
		}
		ToastUtil.hideSoftInput(currentActivity);

		replyState = ReplyState.ready;

		emojiButton.setBackgroundResource(R.drawable.face_bg);
	}

	public static Intent getStartActIntent(Context context, String photo_slug) {
		Intent intent = new Intent(context, BeautyShowCommentActivity.class);
		// An empty slug leaves the extra off, so photoSlug is null in the started activity.
		if (!TextUtils.isEmpty(photo_slug)) {
			intent.putExtra("photo slug", photo_slug);
		}
		return intent;
	}

	long getFirstCursor() {
		final long firstCursor = 0;
		return firstCursor;
	}

	/**
	 * Later pages use the update_time of the last loaded comment as their cursor. With no comments
	 * loaded, the cursor falls back to the first cursor, 0.
	 */
	long getLastCursor() {
		long cursor = getFirstCursor();
		if (null != commentItems && commentItems.size() > 0) {
			cursor = commentItems.get(commentItems.size() - 1).update_time;
		}
		return cursor;
	}

	private class MessageCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 69:
					getCommentList();
					break;

				case 70:
					addComment();
					break;
			}

			// Returning false also lets the Handler's own handleMessage run after this callback.
			return false;
		}

		public void getCommentList() {
			if (null != taskManager) {
				taskManager.getCommentListTask();
			}
		}

		public void addComment() {
			if (null != taskManager) {
				taskManager.getCommentAddTask();
			}
		}
	}

	/**
	 * The boolean flags, not the task references, decide whether a new task may start. Each flag
	 * is set when its task is started and cleared in that task's onPostExecute path.
	 */
	private class TaskManager {

		private CommentListTask listTask;
		private CommentAddTask addTask;

		private boolean listRunning = false;
		private boolean addRunning = false;

		public TaskManager() {

		}

		public void cancelAllTask() {
			cancelCommentListTask();
			cancelCommentAddTask();
		}

		public void setCommentListTaskRunning(boolean isRunning) {
			listRunning = isRunning;
		}

		public void getCommentListTask() {
			if (!listRunning) {
				listRunning = true;
				listTask = new CommentListTask();
				listTask.execute();
			}
		}

		public void cancelCommentListTask() {
			// Cancelling clears the flag and interrupts a task that has not finished. This lets a
			// later get call start a fresh task.
			if (listRunning || null != listTask) {
				listRunning = false;
				if (null != listTask && listTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
					listTask.cancel(true);
					listTask = null;
				}
			}
		}

		public void setCommentAddTaskRunning(boolean isRunning) {
			addRunning = isRunning;
		}

		public void getCommentAddTask() {
			if (!addRunning) {
				addRunning = true;
				addTask = new CommentAddTask();
				addTask.execute();
			}
		}

		public void cancelCommentAddTask() {
			if (addRunning || null != addTask) {
				addRunning = false;
				if (null != addTask && addTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
					addTask.cancel(true);
					addTask = null;
				}
			}
		}
	}

	class CommentListTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (firstLoad) {
				currentActivity.showProgressDlg();
			}
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return loadCommentsInBackground(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onCommentsLoaded(result);
		}

		protected ServerResult loadCommentsInBackground(Void... params) {
			ServerResult ret = null;
			try {
				// firstLoad is read on the background thread, and the UI thread sets it only after
				// the result is handled.
				long cursor = firstLoad ? getFirstCursor() : getLastCursor();
				ret = ServerApi.getBeautyShowCommentList(photoSlug, cursor, pageLimit, null);
			} catch (Exception e) {
				ret = new ServerResult();
			}

			return ret;
		}

		protected void onCommentsLoaded(ServerResult result) {
			handleLoadResult(result);
			taskManager.setCommentListTaskRunning(false);
			super.onPostExecute(result);
		}

		private void handleLoadResult(ServerResult result) {
			if (null != result && result.ret == 0 && null != result.obj) {
				beautyShowComments = (BeautyShowComments) result.obj;
				// There are four cases. More pages with comments finish the load normally. More
				// pages with no comments keep hasMore set. No more pages shows either the end
				// label or the empty-list label, depending on whether any comments came back.
				if (beautyShowComments.has_more) {
					// 获取到评论
					if (beautyShowComments.comments != null && beautyShowComments.comments.size() > 0) {
						autoLoadList.onAutoLoadComplete(true);
					} else {
						autoLoadList.hasMore = true;
						autoLoadList.onAutoLoadComplete(false);
					}
				} else {
					if (beautyShowComments.comments != null && beautyShowComments.comments.size() > 0) {
						autoLoadList.hasMore = false;
						autoLoadList.setFooterCompleteLabel(currentActivity.getResources().getString(
								R.string.load_all_end));
					} else {
						// 没有评论
						autoLoadList.hasMore = false;
						autoLoadList.setFooterCompleteLabel("现在还没有评论，快来抢沙发 : )");
					}
					autoLoadList.onAutoLoadComplete(false);
				}
				if (commentItems != null) {
					// A first load replaces the list, and any later load appends to it.
					if (firstLoad) {
						commentItems.clear();
					}
				}
				if (beautyShowComments.comments != null) {
					commentItems.addAll(beautyShowComments.comments);
				}
				commentAdapter.notifyDataSetChanged();
			} else {
				if (null != result && !TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				} else {
					ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
				}
				autoLoadList.onAutoLoadComplete(false);
			}
			// The flag is cleared even after a failed request, so the next request uses
			// getLastCursor.
			firstLoad = false;
			autoLoadList.onRefreshComplete();
			currentActivity.dismissProgressDlg();
		}
	}

	class CommentAddTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			currentActivity.showProgressDlg();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return addCommentInBackground(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onCommentAdded(result);
		}

		protected ServerResult addCommentInBackground(Void... params) {
			ServerResult ret = null;
			try {
				// commentText was set by sendComment before message 70 was sent.
				ret = ServerApi.addBeautyShowComment(photoSlug, commentText);
			} catch (Exception e) {
				ret = new ServerResult();
			}

			return ret;
		}

		protected void onCommentAdded(ServerResult result) {
			handleAddResult(result);
			taskManager.setCommentAddTaskRunning(false);
			super.onPostExecute(result);
		}

		private void handleAddResult(ServerResult result) {
			if (null != result && result.ret == 0 && null != result.obj) {
				// The new comment goes to the top without reloading. If no older pages remain, the
				// footer is then marked as fully loaded.
				commentItems.add(0, (TopicComment) result.obj);
				commentAdapter.notifyDataSetChanged();
				setReplyText("");
				ToastUtil.hideSoftInput(currentActivity);
				ToastUtil.displayToastWithImg(currentActivity, getResources().getString(R.string.write_huatipinglun_ok));
				setReplyText("");
				// hasMore is the value left by the last list load.
				if (!autoLoadList.hasMore) {
					autoLoadList.setFooterCompleteLabel("已全部加载完毕：）");
					autoLoadList.onAutoLoadComplete(false);
				}
			} else {
				if (null != result && !TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				} else {
					ToastUtil.displayToast(currentActivity, getResources().getString(R.string.write_huatipinglun_not_ok));
				}

			}
			currentActivity.dismissProgressDlg();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unfinished tasks are cancelled, and the adapters are detached from the list and the
		// pager.
		if (null != taskManager) {
			taskManager.cancelAllTask();
		}
		if (commentListView != null) {
			commentListView.setAdapter(null);
		}
		if (pager != null) {
			pager.setAdapter(null);
		}
	}

	@Override
	public void onBackPressed() {
		// 回复上一级
		if (replyState == ReplyState.huifu || replyState == ReplyState.huifu_face) {
			resetReplyLayout(false);
		}
		// 隐藏表情显示键盘，保留输入值
		else if (replyState == ReplyState.pinglun_hide_fujian_keep_value) {
			// In this state a non-empty text is cleared first, and only a back press with empty
			// text leaves the activity.
			if (!TextUtils.isEmpty(replyEditText.getText())) {
				resetReplyLayout(true);
			} else {
				super.onBackPressed();
			}
		}
		// 隐藏键盘显示表情或者键盘
		else if (replyState == ReplyState.pinglun_choose || replyState == ReplyState.face) {
			// The first back press from the emoji states only hides the panel and moves to the
			// keep-value state, which the next back press then handles.
			replyState = ReplyState.pinglun_hide_fujian_keep_value;
			replyFaceLayout.setVisibility(View.GONE);
			emojiButton.setBackgroundResource(R.drawable.face_bg);
		} else {
			super.onBackPressed();
		}
	}

	class EmojiPagerAdapter extends PagerAdapter {
		/**
		 * The outer activity is passed to CommentItemClickListener as the adapter's context.
		 */
		final BeautyShowCommentActivity activity = BeautyShowCommentActivity.this;

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {// 初始化
			View view = getBannerPage(position);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 获取表情视图
		public View getBannerPage(int pageIdx) {
			View view = null;
			if (pageIdx >= pageCount) {
				LogUtil.e(tag, "pass in pageIdx error");
			} else {
				int size = emojiCodes.size();
				int start = pageIdx * pageSize;
				int end = start + pageSize;
				int lastIdx = end > size ? size : end;
				List<String> pageContent = emojiCodes.subList(start, lastIdx);
				view = createEmojiGrid(4, 7, pageContent, new CommentItemClickListener(this, pageContent, pageIdx));
			}
			return view;
		}
	}
}
