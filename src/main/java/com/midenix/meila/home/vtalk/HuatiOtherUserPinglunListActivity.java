/*
 * Shows the full comment list for a topic: the list, a reply bar with an emoji pager, and one
 * attachment at a time (image, product, vbook, video or topic). onCreate reads the Topic and an
 * optional first page from the Intent, builds adapters and views, registers five broadcast
 * receivers that onDestroy later unregisters, and starts the first load. Loading, submitting,
 * deleting, reporting and sharing each run on their own task objects, which share state through
 * this activity's package-visible fields. The inputState value decides what the reply bar shows
 * and what Back does. Image comments upload every ImageTask first; the comment is posted only once
 * all of them have a url.
 */
package com.midenix.meila.home.vtalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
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
import com.midenix.meila.adapter.TopicDetailAdapter;
import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.adapter.PinglunListAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.adapter.VbookChooseAdapter;
import com.midenix.meila.adapter.callback.VoteResultCallback;
import com.midenix.meila.emoji.EmojiCodeManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.MyLinearLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.RotateImageView;
import com.midenix.meila.widget.related.PickUserLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 他人话题的评论列表
 */
public class HuatiOtherUserPinglunListActivity extends ShareActivity {

	/**
	 * Target of the next submit. replyToPinglun sets it, and sendTextPinglun replaces it with
	 * hostSlug when the topic is the user's own.
	 */
	String pinglunSlug;
	String huifuSlug;
	String replyUserSlug;
	String replyUserName;

	/**
	 * Preview bounds. They stay 0 until the first updateImagePreview call computes them from the
	 * screen size.
	 */
	int imageMaxWidth;
	int imageMaxHeight;

	/**
	 * Pixel size of the decoded preview bitmap from onActivityResult. The preview box is fitted to
	 * this size.
	 */
	int imageWidth;
	int imageHeight;

	Topic huati;
	AlbumResultParser imagePicker;
	
	HuatiUploader huatiUploader;
	
	/**
	 * Sets paging and base-class values, inflates the layout, and exits through back() when the
	 * "huati" extra is missing. Otherwise it wires every view and listener, fills the emoji pager,
	 * registers receivers, shows the progress dialog and loads the first page.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These inherited fields are assigned before super.onCreate runs, so they already hold
		// these values during the superclass setup.
		this.statusLevel = 4;
		this.dataKind = 4;
		this.maxItems = 4;
		pageLimit = 6;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_huati_detail);
		// Starting lastPageCount at pageLimit (6) makes updateAutoLoadState treat the first load
		// as a full page until a real count arrives.
		lastPageCount = pageLimit;
		huati = (Topic) getIntent().getSerializableExtra("huati");
		// When this early return is taken, none of the setup below runs and no receiver is
		// registered. onDestroy wraps its unregister calls in a try for this reason.
		if (huati == null)
			back();
		else {
			// Optional prefetched page under the key that getStartActIntent writes. It is appended
			// to pinglunList before the adapter is built on that same list.
			List<TopicComment> firstPageList = (List<TopicComment>) getIntent().getSerializableExtra("first page huati");
			if (firstPageList != null) {
				pinglunList.addAll(firstPageList);
			}
			huatiSlug = huati.slug;
			if (isOwnHuati) {
				if (getIntent().getBooleanExtra("from notification", false)) {
					toldOtherActivityRefreshNews();
				}
			}

			// Both the helper and the uploader get a max height of 0 here, before either is used.
			activityHelper.setMaxH(0);
			huatiUploader = new HuatiUploader(this);
			huatiUploader.setMaxH(0);

			imagePicker = new AlbumResultParser(this);
			imagePicker.needCrop = false;

			productPicker = new ProductPicker(this);
			productPicker.setCaptureFor(10);

			// Helpers render the single attachment previews. pinglunAdapter holds a reference to
			// pinglunList itself, so tasks that change the list must notify the adapter.
			this.huatiItemHelper = new HuatiListAdapter(this.currentActivity, null, imageLoader, new HuatiItemClickListener(this), HuatiListAdapter.ListFilter.not_img);
			this.vbookHelper = new VbookChooseAdapter(this.currentActivity, null, imageLoader, this.eventListener);
			pinglunAdapter = new PinglunListAdapter(this.currentActivity, pinglunList, this.pinglunItemListener, isOwnHuati);

			this.resizeLayout = ((MyLinearLayout) findViewById(R.id.root));
			this.resizeLayout.setOnResizeListener(this.resizeListener);

			titleBar = ((RelativeLayout) findViewById(R.id.rl_title));
			titleBar.findViewById(R.id.iv_back).setOnClickListener(viewClickListener);
			TextView tvTitle = (TextView) titleBar.findViewById(R.id.tv_title);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText("全部评论");

			ImageView ivMenu = (ImageView) titleBar.findViewById(R.id.iv_menu);
			ImageView ivShare = (ImageView) titleBar.findViewById(R.id.iv_share);

			ivMenu.setVisibility(View.GONE);
			ivShare.setVisibility(View.VISIBLE);

			ivMenu.setOnClickListener(viewClickListener);
			ivShare.setOnClickListener(viewClickListener);

			ivShare.setImageResource(R.drawable.jubao_toutiao);

			// Auto-load is turned on here. The list stays hidden (GONE) when onCreate finishes.
			pinglunListView = ((AutoLoadListView) findViewById(R.id.lv_pinglun));
			pinglunListView.autoLoadEnabled = true;

			listView = this.pinglunListView.getRefreshableView();
			// headerLayout is inflated but never added to the list in this file. Only the footer
			// is attached before setAdapter.
			headerLayout = ((LinearLayout) View.inflate(this.currentActivity, R.layout.layout_empty, null));
			View footerView = View.inflate(this.currentActivity, R.layout.footer_article, null);
			this.listView.addFooterView(footerView);
			this.listView.setAdapter(this.pinglunAdapter);
			this.pinglunListView.setOnRefreshListener(this.refreshListener);
			this.pinglunListView.setAutoLoadListener(this.autoLoadListener);
			this.pinglunListView.setOnScrollListener(this.scrollListener);
			this.pinglunListView.setVisibility(View.GONE);
			bottomBar = ((LinearLayout) findViewById(R.id.ll_bottom_btns));
			inputPanel = ((RelativeLayout) findViewById(R.id.rl_input));
			btnExpand = ((Button) bottomBar.findViewById(R.id.btn_add));
			btnExpand.setOnClickListener(viewClickListener);
			btnEmojiSwitch = ((Button) bottomBar.findViewById(R.id.btn_emoji));
			btnEmojiSwitch.setOnClickListener(viewClickListener);
			inputEdit = ((EditText) bottomBar.findViewById(R.id.et_input));
			inputEdit.setOnClickListener(viewClickListener);
			inputEdit.setOnLongClickListener(longClickListener);
			inputEdit.setOnFocusChangeListener(focusListener);
			inputEdit.addTextChangedListener(textWatcher);
			btnSubmit = ((Button) bottomBar.findViewById(R.id.btn_submit));
			btnSubmit.setOnClickListener(viewClickListener);

			// On the user's own topic the attach button is hidden and submit reads "like".
			// Otherwise the button is visible and submit reads "pinglun". resetInputPanel, called
			// at the end, sets the "pinglun" label again.
			if (isOwnHuati) {
				btnExpand.setVisibility(View.GONE);
				btnSubmit.setText(R.string.like);
			} else {
				btnExpand.setVisibility(View.VISIBLE);
				btnSubmit.setText(R.string.pinglun);
			}

			this.chooserPanel = ((RelativeLayout) findViewById(R.id.rl_chooser));
			this.attachmentContainer = ((LinearLayout) findViewById(R.id.ll_attachment));
			this.toolbarPanel = ((RelativeLayout) findViewById(R.id.rl_tool_bar));
			this.toolbarPanel.setVisibility(View.VISIBLE);
			this.chooserPanel.setVisibility(View.GONE);
			this.attachmentContainer.setVisibility(View.GONE);
			this.attachmentContainer.setOnClickListener(this.viewClickListener);

			emojiPager = ((ViewPager) findViewById(R.id.viewpager_emoji));
			emojiIndicator = ((LinearLayout) findViewById(R.id.ll_emoji_indicator));
			findViewById(R.id.btn_choose_img).setOnClickListener(this.viewClickListener);
			findViewById(R.id.btn_choose_camera).setOnClickListener(this.viewClickListener);
			findViewById(R.id.btn_choose_product).setOnClickListener(this.viewClickListener);
			findViewById(R.id.btn_choose_vbooks).setOnClickListener(this.viewClickListener);
			findViewById(R.id.rl_video).setOnClickListener(this.viewClickListener);

			pickUserLayout = ((PickUserLayout) findViewById(R.id.rl_pick_user));
			
			this.chooserPanel.setVisibility(View.GONE);

			// If EmojiCodeManager throws, the error is logged and emojiCodes stays empty.
			// emojiPageCount then becomes 0.
			try {
				emojiCodes.clear();
				emojiCodes.addAll(EmojiCodeManager.getInstance(getApplicationContext()).getEmojiCodeStringOrder());
			} catch (Exception e) {
				LogUtil.e("HuatiDetailActivity", e);
			}
			// Each page holds emojiPageSize (27) codes. For example, 60 codes give ceil(60 / 27.0)
			// = ceil(2.22) = 3 pages.
			this.emojiPageCount = ((int) Math.ceil(this.emojiCodes.size() / 27.0));
			this.emojiPager.setAdapter(this.emojiPagerAdapter);
			this.emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
			selectEmojiPage(0);

			// Each receiver registered here has a matching unregisterReceiver call in onDestroy.
			// Keep the two lists in step.
			registerReceiver(huatiChosenReceiver, new IntentFilter("choosed a huati"));
			registerReceiver(loginReceiver, new IntentFilter("user login"));
			registerReceiver(logoutReceiver, new IntentFilter("user logout"));
			registerReceiver(deletePinglunReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_PINGLUN_OK"));
			registerReceiver(deleteHuifuReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_PINGLUN_HUIFU_OK"));

			// isInitialLoad marks the first fetch. The input bar starts in the ready state with
			// empty text.
			showProgressDlg();
			this.isInitialLoad = true;
			loadPinglunList(false);
			this.inputState = HuatiPinglunDetailActivity.InputState.ready;
			resetInputPanel(true);
		}
	}

	
	/**
	 * The extra keys must match the ones onCreate reads. firstPageList is cast to Serializable, so
	 * the List passed in must itself be Serializable, such as an ArrayList, or the cast throws
	 * ClassCastException.
	 */
	public static Intent getStartActIntent(Context context, Topic huati, List<TopicComment> firstPageList) {
		Intent it = new Intent(context, HuatiOtherUserPinglunListActivity.class);
		it.putExtra("huati", huati);
		it.putExtra("first page huati", (Serializable) firstPageList);
		return it;
	}

	/**
	 * Same as above with no prefetched page, so onCreate starts with an empty list.
	 */
	public static Intent getStartActIntent(Context context, Topic huati) {
		Intent it = new Intent(context, HuatiOtherUserPinglunListActivity.class);
		it.putExtra("huati", huati);
		return it;
	}


	/**
	 * Receivers are created with the activity instance. Registration happens in onCreate and
	 * removal in onDestroy.
	 */
	BroadcastReceiver deletePinglunReceiver = new DeletePinglunReceiver(this);

	BroadcastReceiver deleteHuifuReceiver = new DeleteHuifuReceiver(this);

	BroadcastReceiver huatiChosenReceiver = new PinglunListHuatiReceiver(this);

	BroadcastReceiver loginReceiver = new LoginReceiver(this);

	BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
	ProductPicker productPicker;

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, as in the early back() path. The empty catch swallows that, but it also
		// means a throw on the first call skips the rest.
		try {
			unregisterReceiver(huatiChosenReceiver);
			unregisterReceiver(loginReceiver);
			unregisterReceiver(logoutReceiver);
			unregisterReceiver(deletePinglunReceiver);
			unregisterReceiver(deleteHuifuReceiver);
		} catch (Exception e) {
		}

		// Adapters are detached from the list and the pager before the superclass teardown.
		if (this.listView != null) {
			this.listView.setAdapter(null);
		}

		if (this.emojiPager != null)
			this.emojiPager.setAdapter(null);
		if (this.imageLoader != null)
			this.imageLoader = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * The backing list for pinglunAdapter. Its last item's create_time feeds getLastCreateTime.
	 */
	List<TopicComment> pinglunList = new ArrayList();
	String huatiSlug = null;
	String hostSlug = null;
	boolean isOwnHuati = false;

	Handler uiHandler = new Handler();
	int currentPage = 0;

	/**
	 * Re-entry guards. sendTextPinglun checks isSubmittingText and sendPinglunWithImages checks
	 * isSubmittingImages before starting a new task. Neither flag is cleared in the code shown
	 * here.
	 */
	boolean isSubmittingText = false;
	boolean isRefreshing = false;
	boolean isLoadingPage = false;
	
	ListView listView;
	LinearLayout headerLayout;
	PinglunListAdapter pinglunAdapter;
	ViewPager emojiPager;
	List<String> emojiCodes = new ArrayList();
	EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(this);
	Button btnEmojiSwitch;
	Button btnSubmit;
	EditText inputEdit;
	LinearLayout bottomBar;
	RelativeLayout inputPanel;
	AutoLoadListView pinglunListView;
	RelativeLayout toolbarPanel;
	MyLinearLayout resizeLayout;
	RelativeLayout titleBar;
	Button btnExpand;
	LinearLayout attachmentContainer;
	RelativeLayout chooserPanel;
	PickUserLayout pickUserLayout;
	BitmapManager imageLoader = new BitmapManager();
	String inputContent;
	boolean isSubmittingImages = false;

	boolean isLoadingMore = false;

	boolean isInitialLoad = false;

	/**
	 * Emoji panel state. It is declared here, but no method shown here reads or writes it.
	 */
	HuatiPinglunDetailActivity.OnOffMode emojiPanelMode = HuatiPinglunDetailActivity.OnOffMode.off;

	HuatiPinglunDetailActivity.InputState inputState;
	BaseTopicDetailAdapter.TopicDetailCallback pinglunItemListener = new PinglunClickListener(this);

	BaseTopicDetailAdapter.TopicDetailCallback huifuItemListener = new PinglunActionListener(this);
	
	UserNavigator.LoginCancelListener menuListener = new MenuActionListener(this);

	/**
	 * Passes false to the list's auto-load completion call. replyToPinglun calls this when
	 * entering reply mode.
	 */
	private void stopAutoLoad() {
		this.pinglunListView.onAutoLoadComplete(false);
	}

	/**
	 * Passes true when the last page had at least pageLimit items, otherwise false. With pageLimit
	 * 6, a page of 6 passes true and a page of 4 passes false.
	 */
	final void updateAutoLoadState() {
		if (this.lastPageCount >= this.pageLimit)
			this.pinglunListView.onAutoLoadComplete(true);
		else
			this.pinglunListView.onAutoLoadComplete(false);
	}
	
	MyLinearLayout.OnResizeListener resizeListener = new ResizeAction(this);

	PullToRefreshBase.OnRefreshListener refreshListener = new RefreshAction(this);

	AutoLoadListView.OnAutoLoadListener autoLoadListener = new AutoLoadAction(this);
	
	AbsListView.OnScrollListener scrollListener = new ScrollAction(this);

	boolean hasAttachment = false;
	View.OnClickListener viewClickListener = new ViewClickListener(this);

	View.OnLongClickListener longClickListener = new InputLongClickListener(this);


	View.OnFocusChangeListener focusListener = new InputFocusListener(this);

	boolean suppressTextWatch = false;

	TextWatcher textWatcher = new InputTextWatcher(this);

	int emojiPageCount = 0;


	/**
	 * Emoji slots per page. The grid has 4 × 7 = 28 cells, so cell index 27 (equal to this value)
	 * is the delete key.
	 */
	final public int emojiPageSize = 27;

	LinearLayout emojiIndicator;

	String savedText = "";

	/**
	 * Does nothing unless checkUserLogin passes. Otherwise it shows a non-cancelable progress
	 * dialog and runs SubmitItemsTask with the slug, the items and the callback.
	 */
	final void submitItems(String slug, List<String> items, VoteResultCallback listener) {
		if (checkUserLogin(null)) {
			showProgressDlg(getString(R.string.commit_ing), false);
			new SubmitItemsTask(this, slug, items, listener).execute();
		}
	}

	/**
	 * Builds share data from the topic. The image is chosen in order: with more than one topic
	 * image, the first one's img4; with exactly one, its thumb(); with no images, the first
	 * product's banner_thumb; otherwise img is left as it was.
	 */
	@Override
	public void setShareParams() {
		  shareParams.share_label = "vtalk";
		  shareParams.title = huati.title;
		  shareParams.content = null;
		  shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, huati.share_url);
		  shareParams.shareObjSlug = huatiSlug;
		  if(huati.imgs != null && huati.imgs.size() > 0){
		   shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, (huati.imgs.size() > 1 ? huati.imgs.get(0).img4 : huati.imgs.get(0).thumb()));
		  }else if(huati.products != null && huati.products.size() > 0){
		   shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, huati.products.get(0).banner_thumb);
		  }
		 }
	
	@Override
	public void initShareActionBar() {
	}

	/**
	 * Runs ShareTask first, then the base-class share.
	 */
	@Override
	 public void doShare() {
	  new ShareTask(this).execute();
		  super.doShare();
		 }
	
	/**
	 * Empty slugs and logged-out users are ignored. In those cases no dialog and no task start.
	 */
	final void deletePinglun(String pinglunSlug) {
		if ((!TextUtils.isEmpty(pinglunSlug)) && (checkUserLogin(null))) {
			showProgressDlg(getString(R.string.deleting), false);
			new DeletePinglunTask(this, pinglunSlug).execute();
		}
	}

	/**
	 * Only huifuSlug is checked for emptiness. The task takes huifuSlug before pinglunSlug, the
	 * reverse of this method's parameter order.
	 */
	final void deleteHuifu(String pinglunSlug, String huifuSlug) {
		if ((!TextUtils.isEmpty(huifuSlug)) && (checkUserLogin(null))) {
			showProgressDlg(getString(R.string.deleting), false);
			new DeleteHuifuTask(this, huifuSlug, pinglunSlug).execute();
		}
	}

	/**
	 * The positive button goes to DeleteConfirmListener. The negative button has a null listener,
	 * so it only dismisses the dialog.
	 */
	final void showDeleteConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
		builder.setTitle("提示");
		builder.setPositiveButton("删除", new DeleteConfirmListener(this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * A reply in progress (huifu) keeps its state. Any other state becomes pinglun_input, so
	 * tapping the field never turns a reply back into a top-level comment.
	 */
	final void focusInput() {
		if (inputState != HuatiPinglunDetailActivity.InputState.huifu)
			inputState = HuatiPinglunDetailActivity.InputState.pinglun_input;
		hideInputPanel();
		inputEdit.requestFocus();
		btnExpand.setBackgroundResource(R.drawable.btn_plus);
		btnEmojiSwitch.setBackgroundResource(R.drawable.btn_biaoqing_selector);
	}

	final void clearAttachments() {
		resetAttachmentPanel();
	}

	/**
	 * Each tap adds 90 to the first task's angle: 0 → 90 → 180 → 270 → 360. With no image, get(0)
	 * throws and the Throwable is only logged.
	 */
	final void rotateFirstImage() {
		try {
			imageTasks.get(0).rotateDegree += 90;
			updateImagePreview();
		} catch (Throwable e) {
			LogUtil.e("HuatiDetailActivity", e);
		}
	}

	/**
	 * Resizes the preview view to fit the box while keeping the aspect ratio, then applies the
	 * rotation.
	 */
	private void updateImagePreview() {
		try {
			RotateImageView iv = (RotateImageView) this.attachmentContainer.findViewById(R.id.iv_image);
			// Computed once: screen width minus 30dp, and a fixed 200dp height.
			if (this.imageMaxWidth <= 0) {
				this.imageMaxWidth = (getResources().getDisplayMetrics().widthPixels - ToastUtil.dip2px(this.currentActivity, 30.0F));
				this.imageMaxHeight = ToastUtil.dip2px(this.currentActivity, 200.0F);
			}
			Rect rect=null;
			// At 90 or 270 degrees the image is drawn sideways, so both the box and the image swap
			// width and height. For example, a 400 × 300 bitmap turned 90 is fitted as 300 × 400
			// into a height × width box.
			if (imageTasks.get(0).rotateDegree % 180 != 0) { 
				rect = ViewUtils.getCenterInsideRect(this.imageMaxHeight, this.imageMaxWidth, this.imageHeight, this.imageWidth);
			}else{
				rect = ViewUtils.getCenterInsideRect(this.imageMaxWidth, this.imageMaxHeight, this.imageWidth, this.imageHeight);
			}
			
			if(rect!=null)
			{
				ViewUtils.setWH(iv, rect.width(), rect.height());
			}
			
			iv.setRotate(imageTasks.get(0).rotateDegree);
		} catch (Throwable e) {
			LogUtil.e("HuatiDetailActivity", e);
		}
	}

	/**
	 * Raises suppressTextWatch just before the programmatic setText. A null argument changes
	 * neither the flag nor the text.
	 */
	final void setInputText(CharSequence text) {
		if (text != null) {
			this.suppressTextWatch = true;
			this.inputEdit.setText(text);
		}
	}

	/**
	 * Handles a tap on grid cell position of page pageIndex. A real emoji is appended as an image
	 * span. Position 27 acts as backspace at the cursor.
	 */
	final void insertEmoji(List<String> pageEmojiList,int position,int pageIndex) {
		// Absolute code index. For example, page 1, position 5 gives 1 × 27 + 5 = 32, which must
		// lie below emojiCodes.size().
		int index=pageIndex*emojiPageSize+position;
		if ((pageIndex >= 0) && (position >= 0) && (position < pageEmojiList.size()) && (index>= 0) && (index<= this.emojiCodes.size() - 1)) 
		{
			String code = TextHelper.emojiCodeStringToUnicode(this.emojiCodes.get(index));
			int size = (int) (this.inputEdit.getTextSize() * 1.3F);
			int top = (int) (this.inputEdit.getLineHeight() - this.inputEdit.getTextSize() * 1.06D);
			SpannableStringBuilder sb = TextHelper.convetToHtml(code, this.currentActivity, size, top, 0);
			this.inputEdit.append(sb);
		} else if (position == emojiPageSize){
			// 删除键：删掉光标前的一个字符或一个表情
			String after = this.inputEdit.getText().subSequence(this.inputEdit.getSelectionStart(), this.inputEdit.getText().length()).toString();//光标以后
			// Text before the cursor. The substring from the cursor to the end, read just above,
			// is rejoined after the deletion.
			CharSequence text = this.inputEdit.getText().subSequence(0, this.inputEdit.getSelectionStart());
			if (text.length() > 0) {
				CharSequence before = null;
				// If the text before the cursor ends with an emoji token, everything from the last
				// "[e]" onward is dropped. Otherwise a single char is dropped. If no "[e]" is
				// found, before stays null and only the text after the cursor is kept.
				if (text.toString().endsWith("[/e]")){
					int pos = text.toString().lastIndexOf("[e]");
					if (pos >= 0)
						before = text.subSequence(0, pos);
				} else{
					before = text.subSequence(0, text.length() - 1);
				}
				// Emoji spans are 1.3× the text size, with a top offset from line height minus
				// 1.06× text size. These are the same numbers used for insertion above.
				int size = (int) (this.inputEdit.getTextSize() * 1.3F);
				int top = (int) (this.inputEdit.getLineHeight() - this.inputEdit.getTextSize() * 1.06D);
				// When nothing is left before the cursor, only the text after it is converted back
				// into spans.
				if (!TextUtils.isEmpty(before)) {
					SpannableStringBuilder sb = TextHelper.convetToHtml(before + after, this.currentActivity, size, top,0);
					setInputText(sb);
				} else{
					SpannableStringBuilder sb = TextHelper.convetToHtml("" + after, this.currentActivity, size, top,0);
					setInputText(sb);
				}
			}
		}
	}

	/**
	 * Builds one page as 4 rows of 7 equal-weight cells. Cell index runs 0 to 27 across rows.
	 */
	final View createEmojiGrid(List<String> pageEmojiList,AdapterView.OnItemClickListener listener) {
		LinearLayout ll = new LinearLayout(this.currentActivity);
		ll.setOrientation(LinearLayout.VERTICAL);
		int index = 0;
		for (int i = 0; i < 4; i++) 
		{
			LinearLayout h = new LinearLayout(this.currentActivity);
			h.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 7; j++)
			{
				View item = View.inflate(this.currentActivity, R.layout.item_huati_emoji, null);
				ImageView iv = (ImageView) item.findViewById(R.id.iv_emoji);
				ViewGroup.LayoutParams params = iv.getLayoutParams();
				if (params != null) {
					params.width = ToastUtil.dip2px(this.currentActivity, 30.0F);
					params.height = ToastUtil.dip2px(this.currentActivity, 30.0F);
					iv.setLayoutParams(params);
				}
				
				// Cells inside the page list get the drawable named "emoji_" + code, looked up by
				// name at run time. A missing name returns id 0.
				if ((index >= 0) && (index < pageEmojiList.size())) {
					String code = "emoji_" + pageEmojiList.get(index);
					iv.setBackgroundResource(this.currentActivity.getResources().getIdentifier(code, "drawable", "com.midenix.meila"));
				} else if (index == emojiPageSize){
					iv.setBackgroundResource(R.drawable.delete);
				}
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				llp.weight = 1.0F;
				h.addView(item, llp);
				// The cell index is captured so the click can reach insertEmoji with its position.
				if (listener != null) {
					iv.setOnClickListener(new EmojiClickListener(this, listener, iv, index));
				}
				index++;
			}
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.weight = 1.0F;
			ll.addView(h, llp);
		}
		return ll;
	}

	/**
	 * Disables the dot for the current page and enables the rest. Out-of-range positions,
	 * including any call when there are no dots, change nothing.
	 */
	final void selectEmojiPage(int position) {
		int count = this.emojiIndicator.getChildCount();
		if ((position >= 0) && (position < count)) 
		{
			for (int i = 0; i < count; i++) {
				this.emojiIndicator.getChildAt(i).setEnabled(i != position);
			}
		}
	}

	/**
	 * Stops early when checkContentLength rejects the text. The isSubmittingText guard blocks a
	 * second submit while one is in flight.
	 */
	final void sendTextPinglun() {
		if (this.isOwnHuati) {
			this.pinglunSlug = this.hostSlug;
		}
		messageText = getInputMessage();
		if (!checkContentLength(messageText)) {
		} else if (!this.isSubmittingText){
			isSubmittingText = true;
			showProgressDlg(getString(R.string.submitting),false);
			new SubmitTextTask(this).execute();
		}
	}
	
	String messageText;

	/**
	 * Shows a progress dialog and runs RefreshThenTask with the slug, the scroll flag and the
	 * follow-up runnable.
	 */
	final void refreshThen(String slug, boolean scrollToEnd, Runnable runnable) {
		showProgressDlg(false);
		new RefreshThenTask(this, slug, scrollToEnd, runnable).execute();
	}

	/**
	 * Converts the EditText contents, emoji spans included, into the message string that is sent.
	 */
	final String getInputMessage() {
		return TextHelper.convertToMsg(this.inputEdit.getText(), getApplicationContext());
	}
	
	/**
	 * The comment owner gets Copy and Cancel. Anyone else also gets Report, which carries the type
	 * and slug. Any Throwable while building the dialog is only logged.
	 */
	public void doLongClick(final String copyText, final String slug,final HuatiPinglunDetailActivity.ReportType type, String user_slug) {
		try {
			if (User.isLocalUser(user_slug)) {
				String[] str_items = new String[] { "复制", "取消" };
				AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
				builder.setItems(str_items,new LongClickCopyListener(this, copyText));
				builder.show();
			} else {
				String[] str_items = new String[] { "复制", "举报", "取消" };
				AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
				builder.setItems(str_items,new LongClickReportListener(this, copyText,type,slug));
				builder.show();
			}
		} catch (Throwable e) {
			LogUtil.e("HuatiDetailActivity", e);
		}
	}

	/**
	 * The title depends on the type: comment, reply, or topic for any other value. Confirm goes to
	 * ReportConfirmListener and cancel to ReportCancelListener.
	 */
	final void showReportDialog(HuatiPinglunDetailActivity.ReportType type, String slug) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
		String title = "确认举报该话题？";
		if (type == HuatiPinglunDetailActivity.ReportType.vtalkcomment) {
			title = "确认举报该评论？";
		} else if (type == HuatiPinglunDetailActivity.ReportType.vtalkcommentreply) {
			title = "确认举报该回复？";
		}
		builder.setTitle(title);
		builder.setPositiveButton("确认", new ReportConfirmListener(this, type, slug));
		builder.setNegativeButton("取消", new ReportCancelListener(this));
		builder.show();
	}

	/**
	 * The reply targets are stored before the login check, so they hold the latest tap even when
	 * the reply is refused.
	 */
	final void replyToPinglun(String pinglunSlug, String huifuSlug,String replyUserSlug, String replyUserName) {
		this.pinglunSlug = pinglunSlug;
		this.huifuSlug = huifuSlug;
		this.replyUserSlug = replyUserSlug;
		this.replyUserName = replyUserName;
		// When login fails, only the tapped row's highlight is cleared.
		if (!checkUserLogin(null)) {
			pinglunAdapter.resetClickedPosition();
		}else if (User.isLocalUser(replyUserSlug)){
			if (TextUtils.isEmpty(huifuSlug)) {
				   scrollToBottom();
					hideInputPanel();
					btnExpand.setVisibility(View.GONE);
					btnSubmit.setText(R.string.like);
					inputEdit.requestFocus();
					ToastUtil.showSoftInput(currentActivity);
					inputEdit.setHint("回复 " + replyUserName);
					stopAutoLoad();
					this.inputState = HuatiPinglunDetailActivity.InputState.huifu;
			}else{
				// Confirm deletes the reply through ReplyDeleteListener. Cancel goes to
				// CancelListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
				builder.setTitle("删除这条回复？");
				builder.setPositiveButton("确定", new ReplyDeleteListener(this, pinglunSlug,huifuSlug));
				builder.setNegativeButton("取消", new CancelListener(this));
				builder.show();
			}
		}else{
			   // Reply mode: scrolls down, collapses the attachment panel, hides the attach
			   // button, sets the "like" label and a "回复 name" hint, shows the keyboard, and stops
			   // auto-load so the list does not page while a reply is typed.
			   scrollToBottom();
				hideInputPanel();
				btnExpand.setVisibility(View.GONE);
				btnSubmit.setText(R.string.like);
				inputEdit.requestFocus();
				ToastUtil.showSoftInput(currentActivity);
				inputEdit.setHint("回复 " + replyUserName);
				stopAutoLoad();
				this.inputState = HuatiPinglunDetailActivity.InputState.huifu;
		}
	}

	/**
	 * setSelectionFromTop with the item count and a huge negative offset jumps to the very end. A
	 * second scroll step is posted 380 ms later.
	 */
	private void scrollToBottom() {
		try {
			listView.setSelectionFromTop(this.pinglunAdapter.getCount(), -10000000);
			this.uiHandler.postDelayed(new DelayedScrollBottom(this), 380L);
		} catch (Exception e) {
			LogUtil.e("HuatiDetailActivity", e);
		}
	}

	/**
	 * Scrolls only through the step posted 380 ms later. Failures are logged.
	 */
	final void scrollToTop() {
		try {
			this.uiHandler.postDelayed(new DelayedScrollTop(this), 380L);
		} catch (Exception e) {
			LogUtil.e("HuatiDetailActivity", e);
		}
	}

	/**
	 * Reuses huatiItemView as the convert view, so repeated picks rebind one view instead of
	 * inflating a new one.
	 */
	final void showHuatiPreview(Topic huati) {
		this.chooserPanel.setVisibility(View.GONE);
		this.attachmentContainer.setVisibility(View.VISIBLE);
		this.attachmentContainer.removeAllViews();
		this.huatiItemView = this.huatiItemHelper.getHuatiItemView(0, this.huatiItemView, null,huati, true, false);
		this.huatiItemView.setBackgroundResource(R.drawable.img_choosed_bg);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, ToastUtil.dip2px(this.currentActivity, 2.0F), 0, 0);
		this.attachmentContainer.addView(this.huatiItemView, llp);
	}

	/**
	 * Hides the whole attachment panel and restores the plus icon. Text and attachments are kept.
	 */
	final void hideInputPanel() {
		this.inputPanel.setVisibility(View.GONE);
		this.btnExpand.setBackgroundResource(R.drawable.btn_plus);
	}

	final void showInputPanel() {
		setBottomPanelVisibility(false);
	}

	/**
	 * true shows only the toolbar. false shows either the chooser or the current attachment,
	 * depending on hasAttachment.
	 */
	final void setBottomPanelVisibility(boolean showToolbar) {
		this.inputPanel.setVisibility(View.VISIBLE);
		this.btnExpand.setBackgroundResource(R.drawable.btn_x);
		if (showToolbar) {
			this.chooserPanel.setVisibility(View.GONE);
			this.attachmentContainer.setVisibility(View.GONE);
			this.toolbarPanel.setVisibility(View.VISIBLE);
		} else {
			this.chooserPanel.setVisibility(this.hasAttachment ? View.GONE : View.VISIBLE);
			this.attachmentContainer.setVisibility(this.hasAttachment ? View.VISIBLE : View.GONE);
			this.toolbarPanel.setVisibility(View.GONE);
		}
	}

	final void clearInput() {
		resetInputPanel(true);
	}

	/**
	 * Returns the bar to the default comment state, clearing the text only when resetInput is
	 * true. Attachments in imageTasks and the slug lists are not cleared here;
	 * resetAttachmentPanel does that.
	 */
	final void resetInputPanel(boolean resetInput) {
		hideInputPanel();
		if (resetInput) {
			setInputText("");
		}
		inputEdit.setHint("评论楼主");
		btnExpand.setVisibility(View.VISIBLE);
		btnExpand.setBackgroundResource(R.drawable.btn_plus);
		btnEmojiSwitch.setBackgroundResource(R.drawable.btn_biaoqing_selector);
		btnSubmit.setText(R.string.pinglun);
		ToastUtil.hideSoftInput(currentActivity);
		pinglunAdapter.resetClickedPosition();
		pinglunAdapter.notifyDataSetChanged();
		pickUserLayout.clearPickedUser();
		this.chosenUserSlugs.clear();
		this.inputState = HuatiPinglunDetailActivity.InputState.ready;
	}

	/**
	 * Creation time of the last loaded comment, or 0 when the list is empty.
	 */
	final long getLastCreateTime() {
		return (this.pinglunList != null) && (this.pinglunList.size() > 0) ? this.pinglunList.get(this.pinglunList.size() - 1).create_time : 0L;
	}

	/**
	 * Always 0, whatever state the list is in.
	 */
	static long getRefreshCreateTime() {
		return 0L;
	}

	/**
	 * Loads through LoadPinglunTask. isRefresh is handed to the task.
	 */
	final void loadPinglunList(boolean isRefresh) {
		new LoadPinglunTask(this, isRefresh).execute();
	}

	/**
	 * Pending image uploads. Entries are added in onActivityResult and cleared in
	 * resetAttachmentPanel.
	 */
	List<ImageTask> imageTasks = new ArrayList();
	
	/**
	 * True only when every task has state 5 and a non-empty url. An empty list gives true.
	 */
	private boolean allImagesUploaded() {
		boolean allUploaded = false;
		for (int i = 0; i < this.imageTasks.size(); i++) {
			ImageTask imageTask = this.imageTasks.get(i);
			if ((imageTask.state != 5) || (TextUtils.isEmpty(imageTask.url))){
				return allUploaded;
			}
		}
		allUploaded = true;
		return allUploaded;
	}

	/**
	 * Safe to call repeatedly. It submits only while a submit is pending and every url is present,
	 * collecting urls in imageTasks order.
	 */
	final void submitWithUploadedImages() {
		if ((this.isSubmittingImages) && (allImagesUploaded())){
			ArrayList<String> imgUrls = new ArrayList();
			for (int i = 0; i < this.imageTasks.size(); i++) {
				imgUrls.add(this.imageTasks.get(i).url);
			}
			new SubmitImagesTask(this, imgUrls).execute();
		}
	}

	/**
	 * Marks the task as state 2. Only tasks without a url are uploaded.
	 */
	final void uploadImage(ImageTask imageTask) {
		imageTask.state = 2;
		if (TextUtils.isEmpty(imageTask.url)) {
			String realFilePath = imageTask.path;
			// A non-zero angle first writes a rotated copy and uploads that copy. If the copy
			// fails, the task becomes state 3, the progress dialog closes and nothing is uploaded.
			if (imageTask.rotateDegree % 360 != 0){
				realFilePath = ImageUtils.rotateImage(imageTask.path, imageTask.rotateDegree);
				if (TextUtils.isEmpty(realFilePath)) {
					ToastUtil.displayToast(this.currentActivity, "旋转失败");
					imageTask.state = 3;
					dismissProgressDlg();
					return;
				}
			}
			huatiUploader.uploadHuatiImage(realFilePath, new PinglunImageUploadCallback(this, imageTask, realFilePath));
		}
	}

	/**
	 * Rejects empty text with a toast, then uploads only the images still in state 3 or 1. When
	 * everything is already uploaded it submits at once.
	 */
	final void sendPinglunWithImages() {
		this.inputContent = getInputMessage();
		if ((this.inputContent == null) || (this.inputContent.equals(""))){
			ToastUtil.displayToast(this.currentActivity, R.string.tip_pinglun_can_not_be_null);
		} else{
		if (!checkContentLength(this.inputContent)){
		} else if (!this.isSubmittingImages){
			this.isSubmittingImages = true;
			showProgressDlg(getString(R.string.uploading_img),false);
			if (allImagesUploaded())
				submitWithUploadedImages();
			else{
				for (int i = 0; i < this.imageTasks.size(); i++) 
				{
					ImageTask imageTask = this.imageTasks.get(i);
					if ((imageTask.state == 3) || (imageTask.state == 1))
					uploadImage(imageTask);
				}
			}
		}
		}
	}

	/**
	 * Accepts lengths up to 1000000. Above that it shows the max-length string with every "x"
	 * replaced by the limit, and returns false.
	 */
	private boolean checkContentLength(String content) {
		boolean ret = false;
		if (content.length() < 0) {
			String warn = getResources().getString(R.string.xx_long_min).replace("x", "0");
			ToastUtil.displayToast(this.currentActivity, warn);
		} else if (content.length() > 1000000) {
			String warn = getResources().getString(R.string.xx_long_max).replace("x", "1000000");
			ToastUtil.displayToast(this.currentActivity, warn);
		} else{
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Reopens the chooser and empties every attachment list plus the selected video. hasAttachment
	 * is left unchanged.
	 */
	final void resetAttachmentPanel() {
		this.inputPanel.setVisibility(View.VISIBLE);
		this.attachmentContainer.removeAllViews();
		this.chooserPanel.setVisibility(View.VISIBLE);
		this.attachmentContainer.setVisibility(View.GONE);
		this.toolbarPanel.setVisibility(View.GONE);
		this.imageTasks.clear();
		this.chosenUserSlugs.clear();
		this.vbookSlugs.clear();
		this.huatiSlugs.clear();
		this.productSlugs.clear();
		this.selectedVideo=null;
		
	}

	/**
	 * Slug lists for the current attachment, used when the comment is sent.
	 */
	List<String> productSlugs = new ArrayList();
	List<String> huatiSlugs = new ArrayList();
	List<String> vbookSlugs = new ArrayList();
	List<String> chosenUserSlugs = new ArrayList();
	HuatiListAdapter huatiItemHelper;
	VbookChooseAdapter vbookHelper;
	VideoListItem selectedVideo;
	View vbookChooseView;
	View huatiItemView;

	static void doNothing() {
	}

	/**
	 * Cancelled results are ignored. Each request-code group builds its own preview in
	 * attachmentContainer.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_CANCELED) {
			// Image results. Each decoded image replaces the preview, so only the last one is
			// shown, yet every decoded path is added to imageTasks.
			if ((requestCode == 1003) || (requestCode == 1002) || (requestCode == 1004)) {
				List<String> imagePathList = imagePicker.parseActivityResult(requestCode, resultCode, data);
				if ((imagePathList != null) && (imagePathList.size() > 0)) {
					Iterator<String> iterator = imagePathList.iterator();
					while (iterator.hasNext()) {
						String path = iterator.next();
						// Blank paths are skipped. The orientation check runs before decoding at
						// the helper's max size.
						if ((path != null) && (!path.trim().equals(""))){
							ImageUtils.checkImageOrientation(path);
							Bitmap bitmap = activityHelper.decodeLocalFile(path, activityHelper.maxWidth, activityHelper.maxHeight, 0);
							if (bitmap != null) {
								this.chooserPanel.setVisibility(View.GONE);
								this.attachmentContainer.setVisibility(View.VISIBLE);
								this.attachmentContainer.removeAllViews();
								RelativeLayout itemLayout = (RelativeLayout) View.inflate(this.currentActivity, R.layout.item_huati_img, null);
								RotateImageView imageView = (RotateImageView) itemLayout.findViewById(R.id.iv_image);
								ImageView removeImageView = (ImageView) itemLayout.findViewById(R.id.iv_remove_image);
								imageView.setImageBitmap(bitmap);
								this.attachmentContainer.addView(itemLayout);
								this.imageWidth=bitmap.getWidth();
								this.imageHeight=bitmap.getHeight();
								ImageTask imageTask = ImageTask.makeFromPath(path);
								this.imageTasks.add(imageTask);
								removeImageView.setOnClickListener(new ImageRemoveListener(this));
								updateImagePreview();
							}
						}
					}
				}
				// Set for any image result, even when no bitmap decoded.
				this.hasAttachment = true;
			}

			// Product result: one product preview with a delete icon, and its slug added to
			// productSlugs.
			if ((requestCode == 1012) || (requestCode == 1013)) {
				SearchResultProduct prd = productPicker.parseActivityResult(requestCode, resultCode, data);
				if (prd != null) {
					this.chooserPanel.setVisibility(View.GONE);
					this.attachmentContainer.setVisibility(View.VISIBLE);
					this.attachmentContainer.removeAllViews();
					View v = View.inflate(this.currentActivity, R.layout.product_item_select, null);
					((LinearLayout) v.findViewById(R.id.root_layout)).setBackgroundResource(R.drawable.message_choosed_bg);
					((LinearLayout) v.findViewById(R.id.inner_layout)).setBackgroundResource(R.drawable.message_product_border);
					ImageView ivDel = (ImageView) v.findViewById(R.id.iv_delete);
					ivDel.setImageResource(R.drawable.talk_close_a);
					ivDel.setVisibility(View.VISIBLE);
					ProductSearchResultAdapter.fillDataToViews(null,false, this.currentActivity, v, prd, this.imageLoader, this.eventListener, false, false);
					ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					this.attachmentContainer.addView(v, llp);
					this.productSlugs.add(prd.getSlug());
					this.hasAttachment = true;
				}
			}
			// Runs for every request code. chosenUserSlugs is replaced with the layout's current
			// list each time.
			pickUserLayout.parseActivityResult(requestCode, resultCode, data);
			this.chosenUserSlugs=pickUserLayout.getChoosedUserSlugList();
			
			// Vbook result: at most one slug is kept, since the list is cleared first. The preview
			// view is reused across picks.
			if (requestCode == 1011){
				VBookListItem vbook = (VBookListItem) data.getSerializableExtra("vbook");
				this.vbookSlugs.clear();
				if ((vbook != null) && (!TextUtils.isEmpty(vbook.slug))) {
					this.vbookSlugs.add(vbook.slug);
				}
				this.chooserPanel.setVisibility(View.GONE);
				this.attachmentContainer.setVisibility(View.VISIBLE);
				this.attachmentContainer.removeAllViews();
				this.vbookChooseView = this.vbookHelper.getVbookChooseItemView(0, this.vbookChooseView, null, vbook, true);
				this.vbookHelper.resetVbookChooseItemViewMargins(this.vbookChooseView);
				ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				this.attachmentContainer.addView(this.vbookChooseView, llp);
				this.hasAttachment = true;
			}
			// Video result: the picked video is stored and previewed, and tapping the preview goes
			// to ImageRemoveListenerVideo.
			if (requestCode == 1014) {
				selectedVideo = (VideoListItem) data.getSerializableExtra("video");
				VideoListItem currVideo = this.selectedVideo;
				this.chooserPanel.setVisibility(View.GONE);
				this.attachmentContainer.setVisibility(View.VISIBLE);
				this.attachmentContainer.removeAllViews();
				TopicDetailAdapter relativeVideoViewHelper = new TopicDetailAdapter(this.currentActivity,null,null, false);
				View view_video_item = relativeVideoViewHelper.showRelativeVideo(null, currVideo, true);
				ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				this.attachmentContainer.addView(view_video_item, llp);
				view_video_item.setOnClickListener(new ImageRemoveListenerVideo(this));
				this.hasAttachment = true;
			}
		}
	}

	/**
	 * Maps the EXIF Orientation tag to a rotation: 3 gives 180, 6 gives 90, 8 gives 270, and
	 * anything else gives 0. Any exception, such as an unreadable file, is printed and 0 is
	 * returned.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt("Orientation", 1)) {
			case 3:
				degree = 180;
				break;
			case 6:
				degree = 90;
				exif.setAttribute("Orientation", "8");
				exif.saveAttributes();
				break;
			case 8:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * On other users' topics, Back first steps down the input states and only leaves the screen
	 * when nothing is open. The own-topic path always leaves.
	 */
	@Override
	public void onBackPressed() {
		if (!isOwnHuati) {
			// Leaving reply mode keeps the typed text.
			if (inputState == HuatiPinglunDetailActivity.InputState.huifu || inputState == HuatiPinglunDetailActivity.InputState.huifu_face) {
				resetInputPanel(false);
				return;
			}
			// If the panel is collapsed but text or an attachment remains, one Back clears
			// everything. A second Back leaves the screen.
			if (inputState == HuatiPinglunDetailActivity.InputState.pinglun_hide_fujian_keep_value) {
				if (hasAttachment || !TextUtils.isEmpty(inputEdit.getText())) {
					resetInputPanel(true);
					return;
				}
			} else if (inputState == HuatiPinglunDetailActivity.InputState.pinglun_choose || inputState == HuatiPinglunDetailActivity.InputState.face) {
				// An open chooser or emoji panel collapses into the keep-value state instead of
				// closing the screen.
				inputState = HuatiPinglunDetailActivity.InputState.pinglun_hide_fujian_keep_value;
				hideInputPanel();
				return;
			}
		}
		back();
	}

	/**
	 * Focuses the field and opens the keyboard without changing inputState.
	 */
	public void showSoftInput() {
		inputEdit.requestFocus();
		ToastUtil.showSoftInput(currentActivity);
	}

}
