/*
 * Runs a one-to-one chat screen with a partner whose slug comes from the intent's data path or
 * from its extras; without a slug the screen backs out at once. Loaded history is kept in
 * serverMessages and messages sent from this device in localMessages, and updateMessageList merges
 * both into messages, the list the adapter shows. Each send path builds a ChatMsgItem, passes it
 * to ChatMessageSender with sendCallback, then rebuilds messages and notifies the adapter. History
 * and product details load through async tasks guarded by the loadingHistory and loadingProduct
 * flags. Broadcast receivers registered in onCreate are unregistered in onDestroy, and while the
 * screen is resumed the partner slug is stored in preferences.
 */
package com.midenix.meila.user.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ChatMessageAdapter;
import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.bean.ChatTopBar;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.InsertChoseData;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.HeaderNaviBar;
import com.midenix.meila.widget.KeyboardBottomInsertView;
import com.midenix.meila.widget.MeilaCommonKeyBoard;
import com.midenix.meila.widget.MyLinearLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatContentActivity extends BaseActivityGroup {
	ListView listView;
	ChatMessageAdapter adapter;
	
	AutoLoadListView pullListView;
	
	View lastChatView;
	TextView lastChatText;
	
	// 图片请求大小
	private final int maxWidth = 200;
	private final int maxHeight = 200;
	
	// view
	TextView titleText;
	MyLinearLayout contentLayout;
	HeaderNaviBar headerBar;
	View divider;
	MeilaCommonKeyBoard keyboard;
	BitmapManager bitmapManager;
	KeyboardBottomInsertView insertView;
	
	View wareInfoLayout;
	ImageView wareImage;
	TextView wareName;
	TextView warePrice;
	Button sendWareBtn;
	
	// data
	String chatPartnerSlug;
	String chatPartnerName;
	String productSlug;
	WareItem ware;
	String wareShareUrl = null;
	/**
	 * The same list instance is given to the adapter in onCreate, so updateMessageList clears and
	 * refills it rather than replacing it.
	 */
	List<ChatMsgItem> messages = new ArrayList<ChatMsgItem>();
	/**
	 * Messages loaded as history; the first and last ids and create times are read from the two
	 * ends of this list.
	 */
	List<ChatMsgItem> serverMessages = new ArrayList<ChatMsgItem>();
	/**
	 * Messages created on this device, removed one at a time by localID in
	 * updateWaitingSendMessageList; they are always listed after serverMessages.
	 */
	List<ChatMsgItem> localMessages = new ArrayList<ChatMsgItem>();
	private Handler callbackHandler;
	
	/**
	 * Read from the "trigger new" extra only in the extras branch of onCreate, so a launch through
	 * a data URI keeps true; onCreate passes its negation as the local flag of loadHistory.
	 */
	boolean triggerNew = true;
	
	/**
	 * Filled only from the "create time" extra, which is read as an int and widened to long; a
	 * data URI launch leaves 0.
	 */
	long createTime = 0;
	long lastLoadTime = 0;
	
	/**
	 * Runs on the thread that creates the activity, so the delayed scroll in scrollToBottom runs
	 * there too.
	 */
	Handler handler = new Handler();
	int state = 0;
	
	// 输入状态
	// fujian_choose 选择附件的状态
	// face 使用表情的状态
	enum InputMode {
		ready, fujian_choose, face, huifu_input
	}
	InputMode inputMode;
	
	/**
	 * 输入框响应事件
	 */
	MyLinearLayout.OnResizeListener resizeListener = new ChatContentResizeListener(this);
	
	/**
	 * 点击刷新事件见:initViews()中setOnRefreshListener
	 */
	PullToRefreshBase.OnRefreshListener refreshListener = new ChatContentRefreshListener(this);
	
	/**
	 * scroll滑动监听事件
	 */
	AbsListView.OnScrollListener scrollListener = new ChatContentScrollListener(this);
	
	/**
	 * 点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new ChatContentItemClickListener(this);
	
	/**
	 * 按钮点击事件
	 */
	View.OnClickListener clickListener = new ChatContentClickListener(this);
	
	/**
	 * callback of sending content
	 */
	ChatMessageSender.SendMessageCallback sendCallback = new ChatSendResultListener(this);
	
	/**
	 * sends chat messages
	 */
	ChatMessageSender sender = new ChatMessageSender();
	
	/**
	 * 推送的消息
	 */
	BroadcastReceiver pushReceiver = new ChatContentUpdateReceiver(this);
	
	BroadcastReceiver loginReceiver = new ChatContentNoOpReceiver(this);
	
	/**
	 * 用户注销广播
	 */
	BroadcastReceiver logoutReceiver = new ChatContentIdleReceiver(this);
	
	/**
	 * Its value is added to the current time in milliseconds to form each message's localID.
	 */
	Random random = new Random();
	
	/**
	 * While true, further loadHistory calls return without starting another task.
	 */
	boolean loadingHistory = false;

	boolean loadingProduct = false;
	
	// 静态方法
	public static Intent getStartActIntent(Context context, String userSlug, String userName, boolean bRefresh) {
		Intent intent = new Intent(context, ChatContentActivity.class);
		intent.putExtra("user slug", userSlug);
		intent.putExtra("user name", userName);
		intent.putExtra("trigger new", bRefresh);
		return intent;
	}

	/**
	 * Also adds "product slug", which makes onCreate call loadProductInfo.
	 */
	public static Intent getStartActIntent(Context context, String userSlug, String userName, boolean bRefresh, String productSlug) {
		Intent intent = new Intent(context, ChatContentActivity.class);
		intent.putExtra("user slug", userSlug);
		intent.putExtra("user name", userName);
		intent.putExtra("trigger new", bRefresh);
		intent.putExtra("product slug", productSlug);
		return intent;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		LogUtil.d("ChatActivity", "onActivityResult, " + requestCode + ", " + resultCode);
		
		// A cancelled result returns before any request code is checked, so nothing is sent.
		if (RESULT_CANCELED == resultCode) {
			return;
		}
		
		switch (requestCode) {
		case 9: {
			if (RESULT_OK == resultCode) {
				if (null != data) {
					String imgUrl = data.getStringExtra("img url");
					// The same key is read as a string and as a string list; a Bundle gives null
					// for a key stored with the other type, so only the read matching the stored
					// type yields a value.
					List<String> photoUrls = data.getStringArrayListExtra("img url");

					// A single path is wrapped in a one-item list so the loop below handles both
					// cases.
					if (null == photoUrls && !TextUtils.isEmpty(imgUrl)) {
						photoUrls = new ArrayList<String>();
						photoUrls.add(imgUrl);
					}
					
					if (null == photoUrls) {
						LogUtil.e("ChatActivity", "not return image path");
						
					} else {
						// Closes the attachment and emoji panels and resets the input mode before
						// the images are queued.
						keyboard.hideFujianAndEmoj();
						User user = User.getLocalUser();
						inputMode = InputMode.ready;
						
						for (int index = 0; index < photoUrls.size(); index++) {
							if (TextUtils.isEmpty(photoUrls.get(index))) {
								continue;
							}
							// 发送所选择的图片
							ImageTask img = ImageTask.makeFromPath(photoUrls.get(index));
							
							ChatMsgItem item = new ChatMsgItem();
							item.imgTask = img;
							item.isLocalImg = true;
							// The localID is the key used to find this item again in
							// localMessages; for example 1000 ms plus a random 42 gives 1042.
							item.localID = System.currentTimeMillis() + random.nextInt();
							item.chat_type = "image";
							item.sender = user;
							// Stored in seconds: milliseconds divided by 1000.
							item.create_time = System.currentTimeMillis() / 1000;
							
							// Each image is added and sent inside the loop, but the list is
							// rebuilt and redrawn only once after it, so picking three images
							// causes one adapter refresh.
							localMessages.add(item);
							sendMessage(item);
						}
						
						// 刷新列表
						updateMessageList();
						adapter.notifyDataSetChanged();
						scrollToBottom(false);
					}
				}
			}
		}
			break;
		}
	}

	/**
	 * Status 1 is set before the item is handed to the sender with the partner slug; the result
	 * arrives through sendCallback.
	 */
	void sendMessage(ChatMsgItem item) {
		item.mStatus = 1;
		sender.sendChatMessage(chatPartnerSlug, item, sendCallback);
	}

	/**
	 * 刷新完成后，根据有无消息更新底部提示和自动加载
	 */
	void refreshList() {
		pullListView.onRefreshComplete();
		// With messages present, auto-load stays on; with none, auto-load is turned off and the
		// footer shows a greeting label instead.
		if (null != messages && messages.size() > 0) {
			pullListView.autoLoadEnabled = true;
			pullListView.setFooterViewLineGone(false);
			pullListView.onAutoLoadComplete(false);
		} else {
			pullListView.autoLoadEnabled = false;
			pullListView.setFooterViewLineGone(true);
			pullListView.setFooterCompleteLabel("现在，我们可以私聊啦～");
			pullListView.onAutoLoadComplete(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_chat_content);
		
		// In a data URI launch, the first path segment is the partner slug and the optional second
		// is the name; triggerNew, createTime and productSlug keep their defaults.
		if (!TextUtils.isEmpty(getIntent().getDataString())) {
			String[] params = UriUtils.getPathParamsFromDataString(getIntent().getDataString());
			chatPartnerSlug = params[0];
			if (params.length >= 2) {
				chatPartnerName = params[1];
			}
		} else {
			chatPartnerSlug = getIntent().getStringExtra("user slug");
			chatPartnerName = getIntent().getStringExtra("user name");
			triggerNew = getIntent().getBooleanExtra("trigger new", false);
			createTime = getIntent().getIntExtra("create time", 0);
			productSlug = getIntent().getStringExtra("product slug");
		}
		
		// With no partner there is nothing to load or send, so the activity leaves before it
		// builds views or registers receivers.
		if (TextUtils.isEmpty(chatPartnerSlug)) {
			back();
			return;
		}
		
		// Image requests are bounded by maxWidth and maxHeight, 200 by 200.
		bitmapManager = new BitmapManager(maxWidth, maxHeight);
		// Messages posted to this handler are dispatched to HandlerCallback, which opens the
		// resend dialog.
		callbackHandler = new Handler(new HandlerCallback());
		adapter = new ChatMessageAdapter(currentActivity, messages, bitmapManager, eventListener, new ChatMessageUserClickListener(this), callbackHandler);
		
		initViews();
		if (!TextUtils.isEmpty(productSlug)) {
			loadProductInfo(productSlug);
		}
		registerReceiver(pushReceiver, new IntentFilter("MessageService.getPushMsg"));
		registerReceiver(loginReceiver, new IntentFilter("user login"));
		registerReceiver(logoutReceiver, new IntentFilter("user logout"));
		
		// Passes -1 as the local id for the first load.
		loadHistory(-1, !triggerNew);
		
		inputMode = InputMode.ready;		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records the partner only while the screen is in the foreground; onPause writes an empty
		// string over it.
		PrefUtil.save("current chat partner", chatPartnerSlug);
	}

	@Override
	public void onPause() {
		super.onPause();
		PrefUtil.save("current chat partner", "");
	}
	
	/**
	 * Rebuilds messages as history followed by local items; for example server [a, b] and local
	 * [c] give [a, b, c].
	 */
	public void updateMessageList() {
		if (null != messages) {
			messages.clear();
			if (null != serverMessages && serverMessages.size() > 0) {
				messages.addAll(serverMessages);
			}
			if (null != localMessages && localMessages.size() > 0) {
				messages.addAll(localMessages);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// An exception at any step skips the rest of this block, including stopping the sender's
		// queue, and the empty catch absorbs it.
		try {
			unregisterReceiver(pushReceiver);
			unregisterReceiver(loginReceiver);
			unregisterReceiver(logoutReceiver);
			if (null != sender) {
				sender.stopQueue();
			}
		} catch (Exception e) {
		}
		
		toldOtherActivityRefreshNews();
		
		super.onDestroy();
	}
	
	void initViews() {
		contentLayout = (MyLinearLayout) findViewById(R.id.content_layout);
		contentLayout.setOnResizeListener(resizeListener);
		
		View header = findViewById(R.id.header);
		header.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		
		titleText = (TextView) header.findViewById(R.id.title_tv);
		titleText.setText(TextUtils.isEmpty(chatPartnerName) ? "" : chatPartnerName);
		pullListView = (AutoLoadListView) findViewById(R.id.pull_listview);
		listView = pullListView.getRefreshableView();
		
		headerBar = (HeaderNaviBar) findViewById(R.id.header_bar);	
		divider = findViewById(R.id.spe);
		
		wareInfoLayout = findViewById(R.id.ware_info_layout);
		wareImage = (ImageView) wareInfoLayout.findViewById(R.id.seller_ware_img);
		wareName = (TextView) wareInfoLayout.findViewById(R.id.seller_ware_name);
		warePrice = (TextView) wareInfoLayout.findViewById(R.id.seller_ware_price);
		sendWareBtn = (Button) wareInfoLayout.findViewById(R.id.send_ware_autolink_btn);
		sendWareBtn.setOnClickListener(clickListener);
		// The product panel starts hidden.
		wareInfoLayout.setVisibility(View.GONE);
		
		// init footer view: last talk
		lastChatView = View.inflate(currentActivity, R.layout.item_last_chat, null);
		lastChatText = (TextView) lastChatView.findViewById(R.id.tv);
		lastChatView.setVisibility(View.GONE);
		listView.addFooterView(lastChatView);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		// pull refresh * auto load more
		pullListView.setOnRefreshListener(refreshListener);
		pullListView.setOnScrollListener(scrollListener);
		pullListView.setOnClickListener(clickListener);
		
		// init keyboard
		keyboard = (MeilaCommonKeyBoard) findViewById(R.id.meila_keyboard);
		keyboard = (MeilaCommonKeyBoard) findViewById(R.id.meila_keyboard);
		keyboard.setActivity(this);
		keyboard.setHint("");
		keyboard.setOkBtnText(R.string.btn_send);
		
		initInsertView();
		
		keyboard.setMeilaCommomKeyboardCallback(new KeyboardActionListener(this));
	}
	/**
	 * Offers a single attachment choice, inserting an image, and passes the selection to
	 * InsertChoiceListener.
	 */
	private void initInsertView() {
		
		
		this.insertView=new KeyboardBottomInsertView(ChatContentActivity.this);
		keyboard.addFujianView(insertView);
		List<InsertChoseData> data=new ArrayList<InsertChoseData>();
		data.add(new InsertChoseData(R.drawable.go_pick_picture_mid, getResources().getString(R.string.huati_insert_img)));
		insertView.setChoseData(data);
		insertView.setInsertChoseCallback(new InsertChoiceListener(this));
	}
	/**
	 * Asks the user to confirm a resend; the chosen item is handed to DeleteMessageDialogListener.
	 */
	private void showResendDialog(final ChatMsgItem item) {
		UnifyDialogData data = new UnifyDialogData();
		data.title = "确定重发该消息吗?";
		data.isHighLight = true;
		data.cancelString = currentActivity.getResources().getString(R.string.common_cancel);
		data.okString = "重新发送";
		UnifyPopupDialog shareDialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
		shareDialog.setCallBack(new DeleteMessageDialogListener(this, item));
		shareDialog.show();
	}

	/**
	 * Rejects empty or whitespace-only input with a toast; sendText below rejects only null or an
	 * empty string and shows no toast, so it still sends a string of spaces.
	 */
	void sendEditText() {
		
		String content = keyboard.getEditCotent();
		if (null == content || content.trim().equals("")) {
			ToastUtil.displayToastCenter(currentActivity, R.string.toast_chat_worng_hit);
			return;
		}
		
		ChatMsgItem txtItem = new ChatMsgItem();
		txtItem.localID = System.currentTimeMillis() + random.nextInt();
		txtItem.content = content;
		txtItem.sender = User.getLocalUser();
		txtItem.create_time = System.currentTimeMillis() / 1000;
		
		sendMessage(txtItem);
		
		localMessages.add(txtItem);
		updateMessageList();
		adapter.notifyDataSetChanged();
		scrollToBottom(false);
		
		keyboard.clearInputContent();
		
		refreshList();
	}

	void sendText(String content) {
		if (null == content || content.equals("")) {
			return;
		}
		ChatMsgItem txtItem = new ChatMsgItem();
		txtItem.localID = System.currentTimeMillis() + random.nextInt();
		txtItem.content = content;
		txtItem.sender = User.getLocalUser();
		txtItem.create_time = System.currentTimeMillis() / 1000;
		
		sendMessage(txtItem);
		
		localMessages.add(txtItem);
		updateMessageList();
		adapter.notifyDataSetChanged();
		scrollToBottom(false);
		
		keyboard.clearInputContent();
		
		refreshList();
	}

	/**
	 * Without delay, selects position messages.size(), just past the last message; with delay,
	 * ScrollToBottomRunnable is posted to run after 200 ms.
	 */
	void scrollToBottom(boolean delay) {
		if (delay) {
			handler.postDelayed(new ScrollToBottomRunnable(this), 200);
		} else {
			listView.setSelection(messages.size());
		}
	}

	/**
	 * Returns "" when no history is loaded.
	 */
	String getFirstMsgId() {
		return (null != serverMessages && serverMessages.size() > 0) ? serverMessages.get(0).id : "";
	}

	/**
	 * Scans from the end and skips items with a null or empty id; for [x, y, item without id] it
	 * returns y's id, and "" if none has one.
	 */
	String getLastMsgId() {
		if (null != serverMessages && serverMessages.size() > 0) {
			for (int index = serverMessages.size() - 1; index >= 0; index--) {
				ChatMsgItem item = serverMessages.get(index);
				if (null != item && !TextUtils.isEmpty(item.id)) {
					return item.id;
				}
			}
		}
		return "";
	}

	/**
	 * Disabling talk shows msg in the footer below the list; enabling it hides the footer again.
	 */
	void setTalkEnabled(boolean enabled, String msg) {
		keyboard.enableTalk(enabled);
		if (enabled) {
			lastChatView.setVisibility(View.GONE);
		} else {
			lastChatView.setVisibility(View.VISIBLE);
			lastChatText.setText(msg);
		}
	}

	/**
	 * A second call while a load is running is dropped rather than queued.
	 */
	void loadHistory(long localId, boolean local) {
		if (loadingHistory) {
			return;
		}
		loadingHistory = true;
		new LoadChatMessagesTask(this, local, localId).execute();
	}

	void loadProductInfo(String slug) {
		if (loadingProduct) {
			return;
		}
		loadingProduct = true;
		new LoadWareDetailTask(this, slug).execute();
	}

	/**
	 * Returns the first non-null of img, img2, img3, img4, or null if all four are null.
	 */
	public String getMaxQualityImg(ImgItem item) {
		String url = null;
		url = item.img != null ? item.img : item.img2;
		if (url == null) {
			url = item.img3 != null ? item.img3 : item.img4;
		}
		return url;
	}

	/**
	 * Same as getMaxQualityImg with the order reversed: img4, img3, img2, img.
	 */
	public String getMinQualityImg(ImgItem item) {
		String url = null;
		url = item.img4 != null ? item.img4 : item.img3;
		if (url == null) {
			url = item.img2 != null ? item.img2 : item.img;
		}
		return url;
	}

	/**
	 * Removes only the first item whose localID matches; messages is not rebuilt here, so the
	 * visible list changes at the next updateMessageList.
	 */
	public void updateWaitingSendMessageList(long localId) {
		if (null == localMessages || localMessages.size() <= 0) {
			return;
		}
		for (int i = 0; i < localMessages.size(); i++) {
			ChatMsgItem item = localMessages.get(i);
			if (null == item) {
				continue;
			}
			if (item.localID == localId) {
				localMessages.remove(i);
				break;
			}
		}
	}

	/**
	 * Create time of the newest loaded history item, or 0 with no history.
	 */
	long getLastCreateTime() {
		return (null != serverMessages && serverMessages.size() > 0) ? serverMessages.get(serverMessages.size() - 1).create_time : 0;
	}

	long getFirstCreateTime() {
		return (null != serverMessages && serverMessages.size() > 0) ? serverMessages.get(0).create_time : 0;
	}

	@Override
	public void onBackPressed() {
		// When the keyboard's panels are locked open, Back only closes them; a second Back leaves
		// the screen.
		if (keyboard.keyBoardLocked) {
			keyboard.hideFujianAndEmoj();
			inputMode = InputMode.ready;
		} else {
			back();
		}
	}

	public void showHeaderBar() {
		divider.setVisibility(View.VISIBLE);
		headerBar.setVisibility(View.VISIBLE);
	}

	public void hideHeaderBar() {
		divider.setVisibility(View.GONE);
		headerBar.setVisibility(View.GONE);
	}
	
	ChatTopBar topBar;
	/**
	 * Hides the bar when there is no topBar or its left text is empty; otherwise clears the image
	 * and shows the left and right texts.
	 */
	public void fillDataToHeader() {
		if (null == topBar || TextUtils.isEmpty(topBar.left_text)) {
			hideHeaderBar();
			return;
		}
		
		showHeaderBar();
		headerBar.setImage("");
		headerBar.setText(topBar.left_text);
		headerBar.setRightText(topBar.right_text);
		headerBar.setOnClickListener(new ChatTopBarClickListener(this));
	}
	
	/**
	 * Message code 48 carrying a ChatMsgItem opens the resend dialog; returning false lets the
	 * Handler's own handleMessage run as well.
	 */
	class HandlerCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			// 重发消息
			case 48: {
				if (message.obj != null && message.obj instanceof ChatMsgItem) {
					ChatMsgItem item = (ChatMsgItem) message.obj;
					showResendDialog(item);
				}
			}
				break;
			}
			return false;
		}
	};
	
}
