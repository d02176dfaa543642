/*
 * Shows one topic comment, found by its slug, together with the topic it belongs to, and lets the
 * user reply to it, copy, report, delete, pin, praise or vote, with an emoji keyboard and an
 * attachment panel under the input box. onCreate reads the slug from the intent's data URI or its
 * extra, builds the helpers and views, registers three broadcast receivers and starts
 * LoadTopicTask. That task's background fetch stores the topic with this single comment as its
 * pinglunList, then onTopicLoaded refreshes the adapter, shows the list and puts the input box in
 * reply mode. The inputState value, the reply-box views and the slug lists (imageTasks,
 * productSlugs, vbookSlugs, pickedUserSlugs) are shared state changed by the listener and task
 * classes that are given this activity. Publishing waits until every ImageTask is uploaded before
 * AddCommentTask runs.
 */
package com.midenix.meila.home.vtalk;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.midenix.meila.adapter.HuatiCommentAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.adapter.VbookChooseAdapter;
import com.midenix.meila.adapter.callback.VoteResultCallback;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.emoji.EmojiCodeManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.MyLinearLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.dialog.ListAlertDialog;
import com.midenix.meila.widget.related.PickUserLayout;

import java.util.ArrayList;
import java.util.List;

public class HuatiPinglunDetailActivity extends BaseActivityGroup {

	BitmapManager imageOptionsHelper;
	PickUserLayout pickUserLayout;

	/**
	 * Set once in onCreate; an empty value ends the activity there. sendReply later copies it into
	 * replyCommentSlug.
	 */
	String pinglunSlug = null;

	Topic topic;
	VideoListItem videoListItem;
	HuatiListAdapter huatiAdapter;
	View huatiItemView;

	VbookChooseAdapter vbookAdapter;
	View vbookItemView;

	RelativeLayout headerLayout;
	MyLinearLayout contentLayout;
	AutoLoadListView autoLoadListView;
	ListView listView;
	HuatiCommentAdapter commentAdapter;

	LinearLayout replyLayout;
	RelativeLayout replyFujianLayout;
	Button addButton;
	Button emojiButton;
	EditText replyEdit;
	Button okButton;
	RelativeLayout fujianChooseLayout;
	/**
	 * Set to true when a ReplySubmitTask starts; while it is true, sendReply does nothing, so a
	 * second tap cannot send the reply twice.
	 */
	boolean replying = false;
	String userSlug;
	String userNickname;

	LinearLayout fujianResultLayout;
	RelativeLayout biaoqingLayout;

	ViewPager emojiPager;
	LinearLayout guidePointLayout;

	/**
	 * Chooses the dialog title in showReportDialog: vtalkcomment and vtalkcommentreply have their
	 * own wording, and vtalk and productcomment use the topic wording.
	 */
	public enum ReportType {
		vtalk, vtalkcomment, productcomment, vtalkcommentreply
	}

	/**
	 * Emojis per page. A page grid has 4 x 7 = 28 cells, so cell index 27 is the backspace key.
	 * For example, 60 codes give ceil(60 / 27) = 3 pages.
	 */
	public final int emojiPageSize = 27;
	List<String> emojiCodes = new ArrayList<String>();
	PinglunEmojiPagerAdapter emojiPagerAdapter = new PinglunEmojiPagerAdapter();

	ProductPicker productPickHelper;

	AlbumResultParser pictureHelper;
	ImageUploader imageUploader;

	/**
	 * Set when publishComment starts a send; submitPublish only sends while this is true.
	 */
	boolean publishing = false;

	String replyContent;

	boolean busyFlag = false;

	/**
	 * The input box's current mode. prepareInput keeps huifu and otherwise switches to
	 * pinglun_input.
	 */
	InputState inputState;

	OnOffMode onOffState = OnOffMode.off;

	/**
	 * Each constant fills only one of its fields: on and off carry intValue 1 and 0, while asc and
	 * desc carry strValue. The other field stays 0 or null.
	 */
	enum OnOffMode {
		asc("asc"), desc("desc"), on(1), off(0);

		int intValue;
		String strValue;

		OnOffMode(int intValue) {
			this.intValue = intValue;
		}

		OnOffMode(String strValue) {
			this.strValue = strValue;
		}
	}

	enum InputState {
		ready(), pinglun_input(), pinglun_choose(), face(), pinglun_hide_fujian_keep_value(), huifu(), huifu_face()
	}

	/**
	 * Passed to HuatiCommentAdapter so that actions on comment rows come back to this activity.
	 */
	BaseTopicDetailAdapter.TopicDetailCallback commentActionListener = new HuatiPinglunActionListener(
		this);

	UserNavigator.LoginCancelListener menuListener = new HuatiPinglunDetailCancelListener(this);

	/**
	 * Cuts the slug at its first "|", so "abc|12" becomes "abc"; a null slug stays null. The extra
	 * key must match the one onCreate reads.
	 */
	public static Intent getStartActIntent(Context context, String pinglunSlug) {
		Intent intent = new Intent(context, HuatiPinglunDetailActivity.class);
		intent.putExtra("pinglun slug", pinglunSlug != null && pinglunSlug.contains("|") ? pinglunSlug.substring(0, pinglunSlug.indexOf("|")) : pinglunSlug);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These are assigned before super.onCreate, so they are already set when it runs.
		statusLevel = 4;
		dataKind = 4;
		maxItems = 4;
		pageLimit = 6;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huati_pinglun_detail);

		imageOptionsHelper = new BitmapManager(this);
		// lastPageCount begins equal to pageLimit (6), so finishAutoLoadWithMore reports that
		// more items may follow until a page returns fewer than 6 comments.
		lastPageCount = pageLimit;

		// When the intent carries a data URI, its first path segment is the comment slug and the
		// extra is not read.
		if (!TextUtils.isEmpty(getIntent().getDataString())) {
			pinglunSlug = UriUtils.getPathParamsFromDataString(getIntent().getDataString())[0];
		} else {
			pinglunSlug = getIntent().getStringExtra("pinglun slug");
		}

		// On this early return the receivers and views are not set up yet. That is why onDestroy
		// wraps unregisterReceiver in try/catch and null-checks listView and emojiPager.
		if (TextUtils.isEmpty(pinglunSlug)) {
			back();
			return;
		}

		// When opened from a notification, other screens are told to refresh their news.
		if (getIntent().getBooleanExtra("from notification", false)) {
			toldOtherActivityRefreshNews();
		}

		imageUploader = new ImageUploader(this);
		imageUploader.setMaxH(0);

		pictureHelper = new AlbumResultParser(this);
		pictureHelper.needCrop = false;

		productPickHelper = new ProductPicker(this);
		productPickHelper.setCaptureFor(10);

		huatiAdapter = new HuatiListAdapter(currentActivity, null, imageOptionsHelper, new HuatiPinglunDetailUserClickListener(this), HuatiListAdapter.ListFilter.not_img);
		vbookAdapter = new VbookChooseAdapter(currentActivity, null, imageOptionsHelper, eventListener);

		// topic is still null here; onTopicLoaded later passes the loaded topic in through
		// notifyDataSetChanged(topic).
		commentAdapter = new HuatiCommentAdapter(currentActivity, topic, commentActionListener, true);
		// Order matters. initViews sets commentAdapter on the list, so the adapter must exist
		// first. setupEmojiPager computes its page count from emojiCodes, so loadEmojiCodes must
		// run before it.
		initViews();
		loadEmojiCodes();
		setupEmojiPager();

		// These three receivers are unregistered in onDestroy.
		registerReceiver(choosedHuatiReceiver, new IntentFilter("choosed a huati"));
		registerReceiver(userLoginReceiver, new IntentFilter("user login"));
		registerReceiver(userLogoutReceiver, new IntentFilter("user logout"));

		// The load is asynchronous, so resetReplyBox below runs before the topic arrives;
		// replyToNickname stays "" until onTopicLoaded sets it again.
		loadTopic();

		inputState = InputState.ready;
		resetReplyBox();
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, which happens after the early return in onCreate; the empty catch absorbs
		// that.
		try {
			unregisterReceiver(choosedHuatiReceiver);
			unregisterReceiver(userLoginReceiver);
			unregisterReceiver(userLogoutReceiver);
		} catch (Exception e) {
		}
		if (listView != null)
			listView.setAdapter(null);
		if (emojiPager != null)
			emojiPager.setAdapter(null);
		if (imageOptionsHelper != null)
			imageOptionsHelper = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * For a local author, a topic that allows pinning opens the pin/copy/delete list, and
	 * otherwise a copy/delete list opens. For another author, a copy/report list opens only when
	 * the topic is null or cannot pin; otherwise no dialog is shown.
	 */
	public void doPinlunLogClick(String copyText, String targetSlug, String authorSlug, boolean isTop) {
		if (User.isLocalUser(authorSlug)) {

			if (topic != null && topic.can_top_comment) {
				setTopCommentsDialog(copyText, targetSlug, authorSlug, isTop);
			} else {
				final String items[] = new String[] { "复制", "删除" };
				ListAlertDialog dlg = new ListAlertDialog(currentActivity);
				dlg.setTitleHidden(true);
				dlg.setItems(items, new CopyOrReplyDialogListener(this, copyText, targetSlug));
				dlg.show();
			}
		} else if (topic == null || !topic.can_top_comment) {
			final String items[] = new String[] { "复制", "举报" };
			ListAlertDialog dlg = new ListAlertDialog(currentActivity);
			dlg.setTitleHidden(true);
			dlg.setItems(items, new CommentDialogListener(this, copyText, targetSlug));
			dlg.show();
		}
	}

	public void setTopCommentsDialog(final String copyText, final String targetSlug, final String authorSlug, final boolean isTop) {
		// When reached from doPinlunLogClick the author is always local, so the list is 加精, 复制,
		// 删除.
		final String items[] = User.isLocalUser(authorSlug) ? new String[] { "加精", "复制", "删除" } : null;
		ListAlertDialog dlg = new ListAlertDialog(currentActivity);
		dlg.setTitleHidden(true);
		dlg.setItems(items, new CommentOptionsListener(this, targetSlug, isTop, copyText));
		dlg.show();
	}

	/**
	 * The local user's own text offers copy and cancel. Anyone else's also offers report, so
	 * reportType and targetSlug go to that listener. Any Throwable from building the dialog is
	 * logged and swallowed.
	 */
	public void doLongClick(String copyText, String targetSlug, ReportType reportType, String authorSlug) {
		try {
			if (User.isLocalUser(authorSlug)) {
				final String items[] = new String[] { "复制", "取消" };

				AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);

				builder.setItems(items, new CopyDialogListener(this, copyText));

				builder.show();
			} else {
				final String items[] = new String[] { "复制", "举报", "取消" };

				AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);

				builder.setItems(items, new ReplyOptionDialogListener(this, copyText, reportType, targetSlug));

				builder.show();
			}

		} catch (Throwable th) {
			LogUtil.e("TopicDetailActivity", th);
		}
	}

	/**
	 * The four targets are stored before the login check so that later steps, such as the delete
	 * dialog or sending, can read them from the fields.
	 */
	void replyToComment(String commentSlug, String replySlug, String userSlug, String userNickname) {
		this.replyCommentSlug = commentSlug;
		this.replyToSlug = replySlug;
		this.userSlug = userSlug;
		this.userNickname = userNickname;

		if (checkUserLogin(null)) {
			// A tap on the local user's own reply that has a reply slug asks whether to delete
			// it; any other tap opens the input box in reply mode.
			if (User.isLocalUser(userSlug) && !TextUtils.isEmpty(replySlug)) {
				AlertDialog.Builder dlg = new AlertDialog.Builder(currentActivity);
				dlg.setTitle("删除这条回复？");
				dlg.setPositiveButton("确定", new ReplyDialogListener(this, commentSlug, replySlug));
				dlg.setNegativeButton("取消", new NoOpDialogListener(this));
				dlg.show();
			} else {
				// 回复ta
				scrollToBottom();
				// 隐藏 添加按钮
				hideReplyBar();
				// The attachment button is hidden in reply mode.
				addButton.setVisibility(View.GONE);

				// 改变文字按钮
				okButton.setText(R.string.huati_pinglun_huifu);

				replyEdit.requestFocus();
				ToastUtil.showSoftInput(currentActivity);
				replyEdit.setHint("回复 " + userNickname);

				// Tells the list that no more items follow, which stops auto-loading while the
				// reply box is open.
				finishAutoLoad();

				inputState = InputState.huifu;
			}
		} else {
			// When the user is not logged in, the adapter's clicked row is cleared so no row stays
			// marked.
			commentAdapter.resetClickedPosition();
		}
	}

	void finishAutoLoad() {
		autoLoadListView.onAutoLoadComplete(false);
	}

	void finishAutoLoadWithMore() {
		// A page with at least pageLimit (6) items means there may be more to load.
		autoLoadListView.onAutoLoadComplete(lastPageCount >= this.pageLimit);
	}

	void scrollToBottom() {
		try {
			// Selecting position getCount() with a very large negative offset jumps to the end of
			// the list, past the footer. The same scroll is repeated by a runnable posted 380 ms
			// later.
			listView.setSelectionFromTop(commentAdapter.getCount(), -10000000);
			handler.postDelayed(new HuatiPinglunDetailScrollToBottom(this), 380);
		} catch (Exception e) {
			LogUtil.e("TopicDetailActivity", e);
		}
	}

	void scrollToBottomDelayed() {
		try {
			// Nothing scrolls right away; HuatiPinglunDetailScrollToTop runs on the handler after
			// 380 ms.
			handler.postDelayed(new HuatiPinglunDetailScrollToTop(this), 380);
		} catch (Exception e) {
			LogUtil.e("TopicDetailActivity", e);
		}
	}

	/**
	 * Set to true by setReplyText just before replyEdit's text is replaced from code.
	 */
	boolean textSetByCode = false;

	void setReplyText(CharSequence csq) {
		// A null argument is ignored, so the text and the flag stay as they were.
		if (csq != null) {
			textSetByCode = true;
			replyEdit.setText(csq);
		}
	}

	void resetReplyBox() {
		resetReplyState(true);
	}

	/**
	 * The first half restores comment-to-topic mode: hint 评论楼主, add button shown, state ready. The
	 * second half then switches to replying to the shown comment's author, so the box always ends
	 * in huifu mode with the add button hidden.
	 */
	void resetReplyState(boolean clearText) {
		hideReplyBar();
		if (clearText)
			setReplyText("");
		replyEdit.setHint("评论楼主");

		addButton.setVisibility(View.VISIBLE);
		addButton.setBackgroundResource(R.drawable.reply_add_bg);
		emojiButton.setBackgroundResource(R.drawable.face_bg);
		okButton.setText(R.string.huati_pinglun);

		ToastUtil.hideSoftInput(currentActivity);
		commentAdapter.resetClickedPosition();
		commentAdapter.notifyDataSetChanged();

		// Picked users are cleared both in the view and in pickedUserSlugs.
		pickUserLayout.clearPickedUser();
		pickedUserSlugs.clear();

		inputState = InputState.ready;

		// Index 0 holds the comment this screen shows, because fetchHuatiAndPinglun stores it as
		// the only entry.
		if (topic != null && topic.pinglunList != null && topic.pinglunList.size() > 0)
			replyToNickname = topic.pinglunList.get(0).user.nickname;
		else
			replyToNickname = "";

		hideReplyBar();
		addButton.setVisibility(View.GONE);

		// 改变文字按钮
		okButton.setText(R.string.huati_pinglun_huifu);

		replyEdit.setHint("回复 " + replyToNickname);

		inputState = InputState.huifu;
	}

	/**
	 * Nothing happens unless the user is logged in. Otherwise a progress dialog opens and
	 * HuatiVoteTask sends the chosen option ids, reporting to callback.
	 */
	void voteComment(String commentSlug, List<String> voteActivityResultOptionIds, VoteResultCallback callback) {
		if (checkUserLogin(null)) {
			showProgressDlg(getString(R.string.huati_vote_ing), false);
			new HuatiVoteTask(this, commentSlug, voteActivityResultOptionIds, callback).execute();
		}
	}

	void setTopComments(String targetSlug, boolean isTop) {
		// The request is skipped while topCommentBusy is true.
		if (!topCommentBusy)
			new SetTopCommentsTask(targetSlug, isTop).execute();

	}

	/**
	 * The varargs params passed to doInBackground are not used; the slug and the pin flag come
	 * from the constructor.
	 */
	private class SetTopCommentsTask extends AsyncTask<String, Void, ServerResult> {
		String commentSlug = "";

		boolean isTop = false;

		public SetTopCommentsTask(String topcommentSlug, boolean isTop) {
			this.commentSlug = topcommentSlug;
			this.isTop = isTop;
		}

		@Override
		protected ServerResult doInBackground(String... params) {
			// Starting from a fresh ServerResult means an exception still hands
			// setTopCommentsResult a non-null result rather than null.
			ServerResult sr = new ServerResult();
			try {
				sr = ServerApi.setTopComments(this.commentSlug, this.isTop);
			} catch (Exception e) {
				LogUtil.e("TopicDetailActivity", e.getMessage());
			}
			return sr;
		}

		@Override
		protected void onPostExecute(ServerResult sr) {
			setTopCommentsResult(sr);
		}
	}

	protected void setTopCommentsResult(ServerResult sr) {
		// There are three outcomes. ret 0 shows a success toast. Any other result shows the
		// server's msg centered when it has one. A null result, or one with an empty msg, shows
		// the generic failure toast.
		if (sr != null && sr.ret == 0) {
			ToastUtil.displayToast(currentActivity, "操作成功...");
		} else if (sr != null && !TextUtils.isEmpty(sr.msg))
			ToastUtil.displayToastCenter(currentActivity, sr.msg);
		else
			ToastUtil.displayToast(currentActivity, "操作失败...");

	}

	void showReportDialog(ReportType reportType, String targetSlug) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(currentActivity);
		// vtalk and productcomment keep this default topic wording.
		String str_title = "确定要举报该话题？";
		if (reportType == ReportType.vtalkcomment)
			str_title = "确定要举报该评论？";
		else if (reportType == ReportType.vtalkcommentreply)
			str_title = "确定要举报该回复？";
		dlg.setTitle(str_title);
		dlg.setPositiveButton("必须举报", new HuatiPinglunReportClickListener(this, reportType, targetSlug));
		dlg.setNegativeButton("点错了", new HuatiPinglunEmptyClickListener(this));
		dlg.show();
	}

	void deleteComment(String targetSlug) {
		// An empty slug or a user who is not logged in ends the call with no dialog and no
		// request.
		if (!TextUtils.isEmpty(targetSlug) && checkUserLogin(null)) {
			showProgressDlg(getString(R.string.huati_delete_ing), false);
			new HuatiPinglunDeleteTask(this, targetSlug).execute();
		}
	}

	void deleteReply(String commentSlug, String replyTtid) {
		if (!TextUtils.isEmpty(replyTtid) && checkUserLogin(null)) {
			showProgressDlg(getString(R.string.huati_delete_ing), false);
			// The task takes the reply id before the comment slug, the reverse of this method's
			// parameter order.
			new HuatiHuifuDeleteTask(this, replyTtid, commentSlug).execute();
		}
	}

	void prepareInput() {
		// A reply in progress (huifu) is kept, so focusing the box does not lose the reply target.
		if (inputState != InputState.huifu)
			inputState = InputState.pinglun_input;
		hideReplyBar();
		replyEdit.requestFocus();
		addButton.setBackgroundResource(R.drawable.reply_add_bg);
		emojiButton.setBackgroundResource(R.drawable.face_bg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result that is not canceled goes through the branches below by request code:
		// 100010 is a network image URL, 1012 and 1013 are a product pick, and 1011 is a vbook.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 100010 && resultCode == RESULT_OK && data != null) {
				String imgUrl = data.getStringExtra("img url");
				if (!TextUtils.isEmpty(imgUrl)) {
					// The single URL is wrapped in a list and added through addImage;
					// hasAttachment is set only when the URL is not empty.
					List<String> web = new ArrayList<String>();
					web.add(imgUrl);
					// 网络图片
					if (web != null && web.size() > 0) {
						for (String s : web) {
							addImage(s);
						}
					}
					hasAttachment = true;
				}
			}
			if (requestCode == 1012 || requestCode == 1013) {
				SearchResultProduct product = productPickHelper.parseActivityResult(requestCode, resultCode, data);
				if (product != null) {
					addProductView(product);
					hasAttachment = true;
				}
			}
			// Runs for every request code, so pickedUserSlugs is replaced with the layout's
			// current list each time any result arrives.
			pickUserLayout.parseActivityResult(requestCode, resultCode, data);
			pickedUserSlugs = pickUserLayout.getChoosedUserSlugList();

			if (requestCode == 1011) {
				VBookListItem votb = (VBookListItem) data.getSerializableExtra("vbook");
				// Cleared first, so the list holds at most one vbook slug.
				vbookSlugs.clear();
				if (votb != null && !TextUtils.isEmpty(votb.slug))
					vbookSlugs.add(votb.slug);
				addVbookView(votb);
				hasAttachment = true;
			}

		}
	}

	/**
	 * 读取照片旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return 角度
	 */
	public static int readPictureDegree(String path) {
		// EXIF rotate 90, 180 and 270 give 90, 180 and 270 degrees; any other orientation gives 0.
		// For the 90 case the tag is also rewritten to "8" and saved into the file itself. Any
		// exception, such as an unreadable path, returns 0 after printing the trace.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "8");
				exifInterface.saveAttributes();
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return degree;
	}

	void addImage(String imgpath) {
		// A null or blank path is ignored. Otherwise the orientation is checked first, then the
		// bitmap loads asynchronously and HuatiPinglunImageLoadListener receives it.
		if (imgpath != null && !imgpath.trim().equals("")) {
			ImageUtils.checkImageOrientation(imgpath);
			activityHelper.loadBitmap(imgpath, new HuatiPinglunImageLoadListener(this), null);
		}
	}

	void addProductView(SearchResultProduct product) {
		fujianChooseLayout.setVisibility(View.GONE);
		fujianResultLayout.setVisibility(View.VISIBLE);

		// Only one attachment view is shown at a time, but productSlugs gains a slug on every
		// call; only resetReplyPanel empties it.
		fujianResultLayout.removeAllViews();

		View v = View.inflate(currentActivity, R.layout.item_search_result_product, null);
		((LinearLayout) v.findViewById(R.id.outer)).setBackgroundResource(R.drawable.translucent_background);
		((LinearLayout) v.findViewById(R.id.bg_layout)).setBackgroundResource(R.drawable.corner_stroke_cc1);
		ImageView iv_tag = (ImageView) v.findViewById(R.id.tag_iv);
		iv_tag.setImageResource(R.drawable.tag_product);
		iv_tag.setVisibility(View.VISIBLE);
		ProductSearchResultAdapter.fillDataToViews(null, false, currentActivity, v, product, imageOptionsHelper, eventListener, true, true);

		ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fujianResultLayout.addView(v, vlp);

		productSlugs.add(product.getSlug());
	}

	void addTopicView(Topic huati) {
		fujianChooseLayout.setVisibility(View.GONE);
		fujianResultLayout.setVisibility(View.VISIBLE);
		fujianResultLayout.removeAllViews();

		// huatiItemView is passed back as the convert view, so later calls reuse the same row view
		// instead of inflating a new one.
		huatiItemView = huatiAdapter.getHuatiItemView(0, huatiItemView, null, huati, true, false);
		huatiItemView.setBackgroundResource(R.drawable.corner_stroke_d7);
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		vlp.setMargins(0, ToastUtil.dip2px(currentActivity, 2.0f), 0, 0);
		fujianResultLayout.addView(huatiItemView, vlp);

	}

	void addVbookView(VBookListItem votb) {
		fujianChooseLayout.setVisibility(View.GONE);
		fujianResultLayout.setVisibility(View.VISIBLE);
		fujianResultLayout.removeAllViews();
		// vbookItemView is reused across calls in the same way as huatiItemView.
		vbookItemView = vbookAdapter.getVbookChooseItemView(0, vbookItemView, null, votb, true);
		vbookAdapter.resetVbookChooseItemViewMargins(vbookItemView);

		ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fujianResultLayout.addView(vbookItemView, vlp);
	}

	void hideReplyBar() {
		replyFujianLayout.setVisibility(View.GONE);
		addButton.setBackgroundResource(R.drawable.reply_add_bg);
	}

	void showReplyBar() {
		setReplyBarState(false);
	}

	void setReplyBarState(boolean showEmoji) {
		replyFujianLayout.setVisibility(View.VISIBLE);
		addButton.setBackgroundResource(R.drawable.reply_keyboard_bg);

		// With showEmoji, only the emoji panel shows. Otherwise the choose panel shows when
		// nothing is attached, and the result panel shows when something is.
		if (showEmoji) {
			fujianChooseLayout.setVisibility(View.GONE);
			fujianResultLayout.setVisibility(View.GONE);
			biaoqingLayout.setVisibility(View.VISIBLE);
		} else {
			fujianChooseLayout.setVisibility(!hasAttachment ? View.VISIBLE : View.GONE);
			fujianResultLayout.setVisibility(hasAttachment ? View.VISIBLE : View.GONE);
			biaoqingLayout.setVisibility(View.GONE);
		}
	}

	void resetReplyBar() {
		resetReplyPanel(true);
	}

	/**
	 * Besides resetting the panels, this clears all pending attachment and user lists. With
	 * clearImages false, the attachment views stay but are hidden.
	 */
	void resetReplyPanel(boolean clearImages) {
		replyFujianLayout.setVisibility(View.VISIBLE);

		if (clearImages)
			fujianResultLayout.removeAllViews();
		fujianChooseLayout.setVisibility(View.VISIBLE);
		fujianResultLayout.setVisibility(View.GONE);
		biaoqingLayout.setVisibility(View.GONE);

		imageTasks.clear();
		pickedUserSlugs.clear();
		vbookSlugs.clear();
		pendingSlugs.clear();

		productSlugs.clear();

	}

	void onReplyHidden() {
	}

	void initViews() {
		contentLayout = (MyLinearLayout) findViewById(R.id.content_layout);
		contentLayout.setOnResizeListener(refreshListener);

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		headerLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		TextView titleTv = (TextView) headerLayout.findViewById(R.id.title_tv);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText(R.string.huati_pinglun_detail);

		autoLoadListView = (AutoLoadListView) findViewById(R.id.listview);
		autoLoadListView.autoLoadEnabled = true;

		listView = autoLoadListView.getRefreshableView();

		View blank = View.inflate(currentActivity, R.layout.item_below_reply, null);
		// The blank footer is added before setAdapter; older ListView versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(blank);
		listView.setAdapter(commentAdapter);

		autoLoadListView.setOnRefreshListener(scrollListener);
		autoLoadListView.setAutoLoadListener(autoLoadListener);
		autoLoadListView.setOnScrollListener(onScrollListener);
		// The list stays hidden until onTopicLoaded makes it visible.
		autoLoadListView.setVisibility(View.GONE);

		replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
		replyFujianLayout = (RelativeLayout) findViewById(R.id.reply_fujian_layout);

		addButton = (Button) replyLayout.findViewById(R.id.add);
		addButton.setOnClickListener(clickListener);
		emojiButton = (Button) replyLayout.findViewById(R.id.emoji);
		emojiButton.setOnClickListener(clickListener);
		replyEdit = (EditText) replyLayout.findViewById(R.id.et);
		replyEdit.setOnClickListener(clickListener);
		replyEdit.setOnLongClickListener(longClickListener);
		replyEdit.setOnFocusChangeListener(focusListener);
		replyEdit.addTextChangedListener(textWatcher);
		okButton = (Button) replyLayout.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(clickListener);

		addButton.setVisibility(View.GONE);

		// 改变文字按钮
		okButton.setText(R.string.huati_pinglun_huifu);

		fujianChooseLayout = (RelativeLayout) findViewById(R.id.reply_fujian_choose_layout);
		fujianResultLayout = (LinearLayout) findViewById(R.id.reply_fujian_result_layout);
		biaoqingLayout = (RelativeLayout) findViewById(R.id.reply_fujian_biaoqing_layout);
		// The panels start in emoji mode: emoji panel shown, choose and result panels hidden.
		biaoqingLayout.setVisibility(View.VISIBLE);
		fujianChooseLayout.setVisibility(View.GONE);
		fujianResultLayout.setVisibility(View.GONE);
		fujianResultLayout.setOnClickListener(clickListener);
		emojiPager = (ViewPager) findViewById(R.id.pager);
		guidePointLayout = (LinearLayout) findViewById(R.id.guide_point_layout);

		findViewById(R.id.pick_img).setOnClickListener(clickListener);
		findViewById(R.id.pick_product).setOnClickListener(clickListener);
		findViewById(R.id.pick_huati).setOnClickListener(clickListener);
		findViewById(R.id.pick_vbook).setOnClickListener(clickListener);
		pickUserLayout = (PickUserLayout) findViewById(R.id.pick_user_layout);

		fujianChooseLayout.setVisibility(View.GONE);
	}

	void loadEmojiCodes() {
		try {
			emojiCodes.clear();
			// If this fails, emojiCodes stays empty, which gives zero emoji pages.
			emojiCodes.addAll(EmojiCodeManager.getInstance(getApplicationContext()).getEmojiCodeStringOrder());
		} catch (Exception e) {
			LogUtil.e("TopicDetailActivity", e);
		}
	}

	int emojiPageCount = 0;

	void setupEmojiPager() {
		// For example, 27 codes give 1 page and 28 codes give 2.
		emojiPageCount = (int) Math.ceil(emojiCodes.size() / (double) emojiPageSize);
		emojiPager.setAdapter(emojiPagerAdapter);
		emojiPager.setOnPageChangeListener(new PinglunPageChangeListener(this));
		selectGuidePoint(0);
	}

	void selectGuidePoint(int index) {
		// An out-of-range index is ignored. The selected dot is disabled and every other dot is
		// enabled.
		int childCnt = guidePointLayout.getChildCount();
		if (index < 0 || index >= childCnt)
			return;
		for (int i = 0; i < childCnt; i++) {
			guidePointLayout.getChildAt(i).setEnabled(i != index);
		}
	}

	void insertEmoji(List<String> emojis, int emojiIndex, int cur_page) {
		// The flat index is page times 27 plus the cell; page 1, cell 3 gives 30. Because a page's
		// emoji list has at most 27 entries, the back cell (27) always fails the check below and
		// takes the delete branch.
		int index = cur_page * emojiPageSize + emojiIndex;
		if (cur_page < 0 || emojiIndex < 0 || emojiIndex >= emojis.size() || index < 0 || index > emojiCodes.size() - 1) {
			if (emojiIndex == emojiPageSize) {
				// 如果选择第28个，就是back，也就是删除字符
				String afterCursor = replyEdit.getText().subSequence(replyEdit.getSelectionStart(), replyEdit.getText().length()).toString();
				CharSequence text = replyEdit.getText().subSequence(0, replyEdit.getSelectionStart());
				if (text.length() > 0) {
					CharSequence remaining = null;
					// A trailing emoji token is removed whole, from its last "[e]" up to "[/e]";
					// any other character is removed one at a time.
					if (text.toString().endsWith("[/e]")) {
						int emojiStart = text.toString().lastIndexOf("[e]");
						if (emojiStart >= 0) {
							remaining = text.subSequence(0, emojiStart);
						}
					} else {
						remaining = text.subSequence(0, text.length() - 1);
					}
					// These are the span size for emoji images. For example, textSize 40 and
					// lineHeight 50 give w = 52 and h = (int)(50 - 42.4) = 7.
					int w = (int) (replyEdit.getTextSize() * 1.3f);
					int h = (int) (replyEdit.getLineHeight() - replyEdit.getTextSize() * 1.06);
					if (!TextUtils.isEmpty(remaining))
						setReplyText(TextHelper.convetToHtml(remaining + afterCursor, currentActivity, w, h, 0));
					else
						setReplyText(TextHelper.convetToHtml("" + afterCursor, currentActivity, w, h, 0));
				}
			}
			return;
		}
		// The code is turned into its text form and then into an image span. It is appended at the
		// end of the text, not at the cursor.
		String emojiId = TextHelper.emojiCodeStringToUnicode(emojiCodes.get(index));
		// 用于显示表情的大小
		int w = (int) (replyEdit.getTextSize() * 1.3f);
		int h = (int) (replyEdit.getLineHeight() - replyEdit.getTextSize() * 1.06);
		SpannableStringBuilder spanned = TextHelper.convetToHtml(emojiId, currentActivity, w, h, 0);
		replyEdit.append(spanned);
	}

	class PinglunEmojiPagerAdapter extends PagerAdapter {
		final HuatiPinglunDetailActivity activity = HuatiPinglunDetailActivity.this;

		@Override
		public int getCount() {
			return emojiPageCount;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View v = getBannerPage(position);
			container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return v;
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

		/**
		 * Each page takes a 27-item slice. For example, with 60 codes, page 2 starts at 54 and its
		 * end of 81 is clipped to 60, giving 6 emojis. A position past the count returns null.
		 */
		public View getBannerPage(int position) {
			int pageCount = getCount();
			int dataCount = emojiCodes.size();
			if (position >= pageCount)
				return null;
			int startIndex = position * emojiPageSize;
			int endIndex = startIndex + emojiPageSize;
			if (endIndex > dataCount)
				endIndex = dataCount;
			List<String> emojis = emojiCodes.subList(startIndex, endIndex);
			return createEmojiGrid(4, 7, emojis, new ReplyItemClickListener(this, emojis, position));
		}

	}

	/**
	 * Cells past the emoji list stay blank, except index 27 (emojiPageSize), which shows the back
	 * key. Each icon is sized 30 dp. Its drawable is looked up by the name "emoji_" plus the code;
	 * an unknown name yields id 0.
	 */
	View createEmojiGrid(int rowCnt, int colCount, List<String> emojis, final AdapterView.OnItemClickListener clickListener) {
		LinearLayout layout = new LinearLayout(currentActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		int emojiIndex = 0;
		for (int row = 0; row < rowCnt; row++) {
			LinearLayout rowLayout = new LinearLayout(currentActivity);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int col = 0; col < colCount; col++, emojiIndex++) {
				View v = View.inflate(currentActivity, R.layout.item_imageview3, null);
				final ImageView iv = (ImageView) v.findViewById(R.id.img);
				ViewGroup.LayoutParams lp = iv.getLayoutParams();
				if (lp != null) {
					lp.width = ToastUtil.dip2px(currentActivity, 30.0f);
					lp.height = ToastUtil.dip2px(currentActivity, 30.0f);
					iv.setLayoutParams(lp);
				}
				if (emojiIndex >= 0 && emojiIndex < emojis.size()) {
					String emojiId = "emoji_" + emojis.get(emojiIndex);
					iv.setBackgroundResource(currentActivity.getResources().getIdentifier(emojiId, "drawable", "com.midenix.meila"));
				} else if (emojiIndex == emojiPageSize) {
					iv.setBackgroundResource(R.drawable.bq_back);
				}

				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lllp.weight = 1;
				rowLayout.addView(v, lllp);
				if (clickListener != null) {
					final int index = emojiIndex;
					// The cell's own index is captured so the click listener can report which cell
					// on the page was tapped.
					iv.setOnClickListener(new ImageItemClickListener(this, clickListener, iv, index));
				}
			}
			LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lllp.weight = 1;
			layout.addView(rowLayout, lllp);
		}
		return layout;
	}

	String getReplyText() {
		// Turns the emoji spans in the edit box back into message text before sending.
		return TextHelper.convertToMsg(replyEdit.getText(), getApplicationContext());
	}

	void sendReply() {
		// Always points the reply at this screen's comment, replacing the value replyToComment
		// stored. With a minimum length of 0, empty text also passes checkLength.
		replyCommentSlug = pinglunSlug;
		replyContent = getReplyText();
		if (checkLength(replyContent, 0, 1000000) && !replying) {
			replying = true;
			showProgressDlg(getString(R.string.huati_reply_ing), false);
			new ReplySubmitTask(this, 0).execute();
		}
	}

	void zhidingComment(String targetSlug, boolean isTop, Runnable onDone) {
		showProgressDlg(false);
		// Shows a progress dialog and runs TopCommentTask with the slug and pin flag.
		new TopCommentTask(this, targetSlug, isTop).execute();
	}

	void praiseComment(String targetSlug, boolean praise, Runnable onDone) {
		showProgressDlg(false);
		// Unlike zhidingComment, this passes onDone on to the task.
		new PraiseTask(this, targetSlug, praise, onDone).execute();
	}

	String publishContent, replyToSlug, replyCommentSlug, replyToNickname = "";
	List<ImageTask> imageTasks = new ArrayList<ImageTask>();
	List<String> productSlugs = new ArrayList<String>();
	List<String> pendingSlugs = new ArrayList<String>();
	List<String> vbookSlugs = new ArrayList<String>();
	List<String> pickedUserSlugs = new ArrayList<String>();
	boolean pendingFlag = false, pendingFlagTwo = false;

	void publishComment() {
		publishContent = getReplyText();
		// Empty text only shows a toast. With no image tasks, allImagesUploaded is true, so the
		// send starts right away.
		if (publishContent == null || publishContent.equals("")) {
			ToastUtil.displayToast(currentActivity, R.string.huati_pinglun_toast);
		} else if (checkLength(publishContent, 0, 1000000) && !publishing) {
			publishing = true;
			showProgressDlg(getString(R.string.huati_publish_ing), false);
			if (allImagesUploaded()) {
				submitPublish();
			} else {
				uploadImages();
			}
		}
	}

	boolean checkLength(String txt, int minLen, int maxLen) {
		boolean ok = false;
		if (txt.length() < minLen) {
			// The "x" in the resource string is replaced with the limit, so a max of 1000000 reads
			// as that number in the toast.
			String sz = getResources().getString(R.string.huati_length_min_toast).replace("x", minLen + "");
			ToastUtil.displayToast(currentActivity, sz);
		} else if (txt.length() > maxLen) {
			String sz = getResources().getString(R.string.huati_length_max_toast).replace("x", maxLen + "");
			ToastUtil.displayToast(currentActivity, sz);
		} else {
			ok = true;
		}
		return ok;
	}

	void uploadImages() {
		for (int i = 0; i < imageTasks.size(); i++) {
			ImageTask task = imageTasks.get(i);
			// Only tasks in states 1 and 3 are started; tasks in any other state are left as they
			// are.
			if (task.state == 3 || task.state == 1) {
				uploadImage(task);
			}
		}
	}

	void uploadImage(final ImageTask task) {
		// The state changes to 2 even when the task already has a url, and in that case no upload
		// starts.
		task.state = 2;
		if (TextUtils.isEmpty(task.url)) {
			imageUploader.uploadImage(task.path, new ImageUploadCallback(this, task));
		}
	}

	boolean allImagesUploaded() {
		boolean ok = false;
		// Returns true only when every task is in state 5 with a url; an empty list gives true.
		for (int i = 0; i < imageTasks.size(); i++) {
			ImageTask task = imageTasks.get(i);
			if (!(task.state == 5 && !TextUtils.isEmpty(task.url)))
				return false;
		}
		ok = true;
		return ok;
	}

	void submitPublish() {
		// Both conditions are checked again, so this can be called after each upload finishes and
		// only sends once everything is ready.
		if (publishing && allImagesUploaded()) {
			List<String> imgs = new ArrayList<String>();
			for (int i = 0; i < imageTasks.size(); i++) {
				imgs.add(imageTasks.get(i).url);
			}
			new AddCommentTask(this, imgs).execute();
		}
	}

	void loadTopic() {
		showProgressDlg(getString(R.string.loading), false);
		new LoadTopicTask().execute();
	}

	void loadMoreComments() {
		new LoadCommentsTask().execute();
	}

	public void showSoftInput() {
		replyEdit.requestFocus();
		ToastUtil.showSoftInput(currentActivity);
	}

	class LoadTopicTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected ServerResult doInBackground(Void... params) {
			// This runs on a background thread, and fetchHuatiAndPinglun assigns topic there.
			return fetchHuatiAndPinglun(pinglunSlug);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			super.onPostExecute(result);
			onTopicLoaded(result);
		}
	}

	/**
	 * sr.obj is the topic and sr.obj2 the comment; pinglunList is replaced with a list holding
	 * just this comment. Any exception is logged and gives null.
	 */
	ServerResult fetchHuatiAndPinglun(String pinglunSlug) {
		ServerResult sr = null;
		try {
			sr = ServerApi.getHuatiAndPinglun(pinglunSlug);
			if (sr != null && sr.ret == 0) {
				topic = (Topic) sr.obj;
				if(topic!=null && sr.obj2!=null){
					topic.pinglunList=new ArrayList<TopicComment>();
					TopicComment tc=(TopicComment) sr.obj2;
					if(tc!=null)
						topic.pinglunList.add(tc);
				}
				
			}
		} catch (Exception e) {
			LogUtil.e("TopicDetailActivity", e);
			sr = null;
		}
		return sr;
	}

	void onTopicLoaded(ServerResult result) {
		if (result != null) {
			// Sets topic to result.obj again, the same object stored during the fetch, so the
			// adapter gets the topic with its single comment.
			if (result.ret == 0 && result.obj != null) {
				topic = (Topic) result.obj;
				topic.slug = topic.slug;
				commentAdapter.notifyDataSetChanged(topic);
			} else {
				ToastUtil.displayToast(currentActivity, "" + result.msg);
				autoLoadListView.onAutoLoadComplete(false);
			}
		} else {
			LogUtil.e("TopicDetailActivity", "GetHuatiTask return null");
			autoLoadListView.onAutoLoadComplete(false);
		}
		// This is the first point where the list becomes visible, whether or not the load
		// succeeded.
		if (autoLoadListView.getVisibility() != View.VISIBLE)
			autoLoadListView.setVisibility(View.VISIBLE);
		dismissProgressDlg();
		autoLoadListView.onRefreshComplete();
		scrollToBottom();

		// This repeats the reply-mode setup from resetReplyState, now that the comment's author
		// nickname is known.
		if (topic != null && topic.pinglunList != null && topic.pinglunList.size() > 0)
			replyToNickname = topic.pinglunList.get(0).user.nickname;
		else
			replyToNickname = "";

		hideReplyBar();
		addButton.setVisibility(View.GONE);
		okButton.setText(R.string.huati_pinglun_huifu);
		replyEdit.setHint("回复 " + replyToNickname);
		inputState = InputState.huifu;

	}

	/**
	 * The login receiver refreshes the screen, while the logout receiver is an EmptyReceiver.
	 */
	BroadcastReceiver choosedHuatiReceiver = new TopicSelectReceiver(this);

	// 登录广播接收
	BroadcastReceiver userLoginReceiver = new RefreshReceiver(this);

	// 注销广播接收
	BroadcastReceiver userLogoutReceiver = new EmptyReceiver(this);

	/**
	 * Listens for the content layout resizing, for example when the soft keyboard opens or closes.
	 */
	MyLinearLayout.OnResizeListener refreshListener = new HuatiPinglunKeyboardListener(this);

	PullToRefreshBase.OnRefreshListener scrollListener = new HuatiPinglunRefreshListener(this);

	AutoLoadListView.OnAutoLoadListener autoLoadListener = new HuatiPinglunLoadMoreListener(this);

	AbsListView.OnScrollListener onScrollListener = new HuatiPinglunScrollListener(this);

	boolean topCommentBusy = false;

	Handler handler = new Handler();

	int pendingPosition = 0;

	/**
	 * Set to true by the attachment branches of onActivityResult. setReplyBarState reads it to
	 * choose between the choose panel and the result panel.
	 */
	boolean hasAttachment = false;

	View.OnClickListener clickListener = new HuatiPinglunClickListener(this);

	View.OnLongClickListener longClickListener = new HuatiPinglunLongClickListener(this);

	View.OnFocusChangeListener focusListener = new HuatiPinglunFocusListener(this);

	TextWatcher textWatcher = new HuatiPinglunTextWatcher(this);

	@Override
	public void onBackPressed() {
		// The back key goes through back(), the same exit onCreate uses for a missing slug.
		back();
	}

	class LoadCommentsTask extends AsyncTask<Void, Void, List<TopicComment>> {
		@Override
		protected List<TopicComment> doInBackground(Void... params) {
			// This always yields null, so onCommentsLoaded sets lastPageCount to 0 and reports that
			// no more items follow.
			return null;
		}

		@Override
		protected void onPostExecute(List<TopicComment> result) {
			super.onPostExecute(result);
			onCommentsLoaded(result);
		}
	}

	/**
	 * A non-null page is appended to the topic's comments and its size becomes lastPageCount. A
	 * null result, or no topic yet, sets it to 0. Either way the list stops auto-loading unless
	 * the page had at least pageLimit items.
	 */
	void onCommentsLoaded(List<TopicComment> result) {
		if (result != null && topic != null) {
			if (topic.pinglunList == null)
				topic.pinglunList = new ArrayList<TopicComment>();
			topic.pinglunList.addAll(result);
			commentAdapter.notifyDataSetChanged(topic);
			// A page smaller than pageLimit (6) ends auto-loading.
			lastPageCount = result.size();
		} else {
			lastPageCount = 0;
		}
		dismissProgressDlg();
		autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
		autoLoadListView.onRefreshComplete();

	}
}
