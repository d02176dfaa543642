/*
 * Shows one buyer discussion of a product together with its replies, and lets the user post a
 * reply that may include emoji picked from a paged grid. On creation the discussion passed in the
 * intent becomes the first and only list item. Two handler messages then start a product-info
 * request and the first reply-page request; each runs as an AsyncTask through a task manager that
 * keeps one task of each kind at a time. Results are written back into the list item's nested
 * reply list and shown through the adapter. A small reply-state field decides what the back key
 * and the emoji button do, and every running task is cancelled in onDestroy.
 */
package com.midenix.meila.c2c.buyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.DiscussReplyAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareWithExtInfo;
import com.midenix.meila.image.BitmapCoder;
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
 * The list, input bar and emoji panel come from the activity layout, while the product summary is
 * inflated separately and added as the list header.
 */
public class BuyerDiscussReplyActivity extends BaseActivityGroup implements OnClickListener{
	private static final String TAG = "BuyerDiscussReplyActivity";
	
	/**
	 * The ware slug and the discussion item are stored only as a pair: if the slug is empty or the
	 * item is null, neither is stored, and onCreate then leaves at once. The reply slug is always
	 * stored, even when it is null.
	 */
	public static Intent getStartActIntent(Activity context,String ware_slug, BuyerDiscussItem item, String reply_slug){
		Intent it = new Intent(context, BuyerDiscussReplyActivity.class);
		if(!TextUtils.isEmpty(ware_slug)&&item!=null){
			it.putExtra("ware slug", ware_slug);
			it.putExtra("discuss item", item);
		}
		it.putExtra("huifu slug", reply_slug);
		return it;
	}
	
	/**
	 * Created in onCreate before any message is posted, so every handler message finds it set.
	 */
	private ReplyTaskManager taskManager;
	/**
	 * Handles message 0 (load product info), 1 (load a page of replies) and 2 (post the reply).
	 */
	public Handler handler;
	/**
	 * Taken from the discussion item; it names the thread for both the reply-list request and the
	 * add-reply request.
	 */
	String discussSlug;
	/**
	 * Written by sendReply on the UI thread before message 2 is posted, then read by AddReplyTask
	 * in the background.
	 */
	private String replyContent;
	/**
	 * When set, the new reply is addressed to this reply instead of to the discussion, and the
	 * input hint uses replyToNickname.
	 */
	String replyToSlug;
	/**
	 * Filled only when a loaded reply page holds a reply whose slug matches replyToSlug.
	 */
	String replyToNickname;

	private BuyerDiscussItem discussItem;
	/**
	 * Holds a single element, the discussion itself, at index 0; loaded and newly posted replies
	 * go into that element's own replies list and not into this one.
	 */
	private List<BuyerDiscussItem> replies;

	RelativeLayout emojiPanel;

	private LinearLayout replyLayout;
	private Button emojiButton, okButton;
	EditText inputEdit;

	/**
	 * Read by onBackPressed and by the emoji button to decide whether the emoji panel, the typed
	 * text or the screen itself is closed next.
	 */
	ReplyState replyState;
	
	/////ware info//////////////////
	private RelativeLayout productLayout;
	private ImageView productImage;
	private TextView titleText;
	private TextView priceText;
	private LinearLayout shopLayout;
	private ImageView flagImage;
	private TextView shopText;
	private RatingBar starBar;
	private TextView starMsgText;
	/**
	 * Also gates the product-header click: with an empty slug, tapping the header does nothing.
	 */
	private String wareSlug;

	/**
	 * Chooses the title of the report dialog and is passed on to the dialog listeners.
	 */
	public enum ReportTarget
	{
		warediscuss,
		warediscussreply
	}
	
	/**
	 * Reply-bar states; onBackPressed groups them into the states that reset the bar, the one that
	 * clears typed text, and the ones that only close the emoji panel.
	 */
	enum ReplyState
	{
		ready,
		pinglun_input,
		pinglun_choose,
		face,
		pinglun_hide_fujian_keep_value,
		huifu,
		huifu_face;
	}
	
	/**
	 * Every setup step depends on the discussion item, so without it the activity leaves through
	 * back() and builds no views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyer_discuss_reply);
		
		// The task manager and handler must exist before the two messages at the end are sent.
		taskManager = new ReplyTaskManager();
		handler = new Handler(new ReplyMessageCallback());
		replies = new ArrayList<BuyerDiscussItem>();

		Intent it = getIntent();
		if(it != null && it.getSerializableExtra("discuss item") != null){
			wareSlug = it.getStringExtra("ware slug");
			discussItem = (BuyerDiscussItem) it.getSerializableExtra("discuss item");
			discussSlug = discussItem.slug;
			// Index 0 is the discussion; the adapter gets this same list in initViews, so later
			// changes to it show after notifyDataSetChanged.
			replies.add(0, discussItem);
			replyToSlug = getIntent().getStringExtra("huifu slug");
			
			// initViews must run first because it assigns emojiPager, and loadEmojiCodes must fill
			// the codes before setupEmojiPager divides them into pages.
			initViews();
			loadEmojiCodes();
			setupEmojiPager();
			
			replyState = ReplyState.ready;
			// Both messages run on a later turn of the main looper, after onCreate returns;
			// message 0 loads the product header and message 1 loads the first reply page at
			// offset 0.
			handler.sendEmptyMessage(0);
			handler.sendEmptyMessage(1);
		}else{
			back();
		}
	}
	
	/**
	 * Wires three parts: the product header rows, the reply bar (emoji button, input, send button)
	 * and the pull-to-refresh list with its emoji panel views.
	 */
	private void initViews()
	{
		initHeader();
		
		//// header ////////////////////////
		View headerView = View.inflate(currentActivity, R.layout.header_discuss_reply, null);
        productLayout = (RelativeLayout) headerView.findViewById(R.id.rl_product);
        productLayout.setOnClickListener(this);
        productImage = (ImageView) headerView.findViewById(R.id.img);
        titleText = (TextView) headerView.findViewById(R.id.title_tv);
        priceText = (TextView) headerView.findViewById(R.id.price_tv);
        flagImage = (ImageView) headerView.findViewById(R.id.flag_trail);
        shopText = (TextView) headerView.findViewById(R.id.shop_tv);
        shopLayout = (LinearLayout) headerView.findViewById(R.id.shop_layout);
        starBar = (RatingBar) headerView.findViewById(R.id.star);
        starMsgText = (TextView) headerView.findViewById(R.id.star_msg_tv);
		
	///// reply layout //////////////////////
		replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
		
		emojiButton = (Button) replyLayout.findViewById(R.id.emoji);
		emojiButton.setOnClickListener(this);
		
		inputEdit = (EditText) replyLayout.findViewById(R.id.et);
		inputEdit.setOnClickListener(this);
		inputEdit.setOnFocusChangeListener(focusListener);
		inputEdit.addTextChangedListener(textWatcher);
		
		okButton = (Button) replyLayout.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(this);
		okButton.setText(R.string.huati_pinglun);
		
		emojiPager = (ViewPager) findViewById(R.id.pager);
		pointLayout = (LinearLayout) findViewById(R.id.guide_point_layout);
		emojiPanel = (RelativeLayout) findViewById(R.id.reply_fujian_biaoqing_layout);
		
	////// listview ///////////////////////////////////////////////////////
		listView = (AutoLoadListView) findViewById(R.id.listview);
		// The list's footer starts hidden, since no page has been loaded yet.
		listView.setFooterVisible(false);
		innerListView = listView.getRefreshableView();
		
		listView.setOnRefreshListener(refreshListener);
		listView.setAutoLoadListener(autoLoadListener);
		listView.setOnScrollListener(scrollListener);
		
		// The header is added before setAdapter, an order that older Android ListView versions
		// require.
		innerListView.addHeaderView(headerView);
		replyAdapter = new DiscussReplyAdapter(currentActivity, replyAdapterListener);
		replyAdapter.setDataList(replies);
		innerListView.setAdapter(replyAdapter);
	}
	
	/**
	 * Sets the fixed title, wires the back icon to onClick and hides the right button with
	 * INVISIBLE, so it still takes its space.
	 */
	void initHeader()
	{
		RelativeLayout patentLayout = (RelativeLayout) findViewById(R.id.header);
		
		View backView = patentLayout.findViewById(R.id.left_iv);
		TextView title = (TextView)patentLayout.findViewById(R.id.title_tv);
		title.setText("评论详情");
		
		Button rightButton = (Button) patentLayout.findViewById(R.id.right_btn);
		// INVISIBLE rather than GONE keeps the title's place in the header.
		rightButton.setVisibility(View.INVISIBLE);
		backView.setOnClickListener(this);
	}
	
	/**
	 * Converts the spannable input, emoji included, into the plain message text that is sent to
	 * the server.
	 */
	String getReplyContent(){
		return TextHelper.convertToMsg(inputEdit.getText(), getApplicationContext());
	}
	
	///////////////////////////////////////////////////////////////////////
	//// adapter
	///////////////////////////////////////////////////////////////////////	
	private ListView innerListView;
	private DiscussReplyAdapter replyAdapter;
	/**
	 * Created when the field is initialised, before onCreate runs, with a reference back to this
	 * activity.
	 */
	DiscussReplyAdapter.ReplyActionListener replyAdapterListener = new BuyerReplyActionListener(this); 

	///////////////////////////////////////////////////////////////////////
	//// list events listener
	///////////////////////////////////////////////////////////////////////	
	AutoLoadListView listView;
	PullToRefreshBase.OnRefreshListener refreshListener = new RefreshListener(this);
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new LoadMoreListener(this);
	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	OnFocusChangeListener focusListener = new EditFocusListener(this);
	
	/**
	 * Set by setInputText just before it changes the text programmatically; the text watcher gets
	 * this activity and can read it.
	 */
	boolean suppressTextChange = false;
	TextWatcher textWatcher = new InputTextWatcher(this);
	
	public BitmapCoder.ImageCallback imageLoadListener = new ReplyImageLoadCallback(this);
	
	/**
	 * The number of replies loaded so far, which is also the offset for the next page; zero means
	 * the next load is a first page or a refresh.
	 */
	int replyListOffset = 0;
	/**
	 * Puts the bar in typing mode: hides the emoji panel, restores the face icon and focuses the
	 * input.
	 */
	void focusReplyInput()
	{
		// The huifu state is kept as it is, so a reply-to-reply session is not turned back into a
		// plain comment.
		if(replyState != ReplyState.huifu){
			replyState = ReplyState.pinglun_input;
		}
		
		emojiPanel.setVisibility(View.GONE);
		emojiButton.setBackgroundResource(R.drawable.face_bg);
		inputEdit.requestFocus();
	}
	
	/**
	 * Falls back to the discussion author's nickname when no reply slug is set.
	 */
	void updateReplyHint(){
		if(!TextUtils.isEmpty(replyToSlug)){
			inputEdit.setHint("回复 "+replyToNickname);
		}else{
			inputEdit.setHint("回复 "+discussItem.user.nickname);
		}
	}
	
	/////emoji
	private ViewPager emojiPager;
	private LinearLayout pointLayout;
	ReplyEmojiPagerAdapter emojiPagerAdapter = new ReplyEmojiPagerAdapter();
	List<String> emojiCodes = new ArrayList<String>();
	/**
	 * Computed once in setupEmojiPager and returned by the pager adapter's getCount.
	 */
	int emojiPageCount = 0;
	
	/**
	 * One page holds 27 emoji; the 4 x 7 grid has 28 cells, so cell index 27 is the delete key.
	 */
	public final int emojiPageSize = 27;	
	
	/**
	 * This allows at most one task of each kind at a time. A request made while one is running is
	 * dropped, not queued; only a refresh replaces a running load of a later reply page.
	 */
	private class ReplyTaskManager{

		private WareInfoTask wareInfoTask;
		private ReplyListTask replyListTask;
		private AddReplyTask addReplyTask;
		
		private boolean wareInfoRunning = false;
		private boolean replyListRunning = false;
		private boolean addReplyRunning = false;
		
		public ReplyTaskManager() {
			super();
		}
		
		public void cancelAllTask(){
			cancelGetWareInfoTask();
			cancelGetReplyListTask();
			cancelAddReplyTask();
		}
		
		public void setGetWareInfoRunning(boolean isRunning){
			wareInfoRunning = isRunning;
		}
		
		public void getWareInfo(){
			if(!wareInfoRunning){
				setGetWareInfoRunning(true);
				wareInfoTask = new WareInfoTask();
				wareInfoTask.execute();
			}			
		}
		
		/**
		 * Clears the running flag first so a new request can start; a task that has already
		 * finished keeps its reference instead of being set to null.
		 */
		public void cancelGetWareInfoTask(){
			if(wareInfoRunning || wareInfoTask != null){
				setGetWareInfoRunning(false);
				
				if(wareInfoTask != null && wareInfoTask.getStatus() != Status.FINISHED){
					wareInfoTask.cancel(true);
					wareInfoTask = null;
				}
			}
		}
		
		public void setGetReplyListRunning(boolean isRunning){
			replyListRunning = isRunning;
		}
		
		public void getReplyListTask(){
			// A request at offset 0 while a later page is loading cancels that load, so a refresh
			// is never dropped behind a load-more request.
			if(replyListRunning && replyListOffset == 0 && replyListTask != null && replyListTask.requestOffset != 0)
				cancelGetReplyListTask();
			if(!replyListRunning){
				setGetReplyListRunning(true);
				replyListTask = new ReplyListTask();
				replyListTask.execute();
			}			
		}
		
		public void cancelGetReplyListTask(){
			if(replyListRunning || replyListTask != null){
				setGetReplyListRunning(false);
				
				if(replyListTask != null && replyListTask.getStatus() != Status.FINISHED){
					replyListTask.cancel(true);
					replyListTask = null;
				}
			}
		}
		
		public void setAddReplyRunning(boolean isRunning){
			addReplyRunning = isRunning;
		}
		
		public void addReply(){
			if(!addReplyRunning){
				setAddReplyRunning(true);
				addReplyTask = new AddReplyTask();
				addReplyTask.execute();
			}			
		}
		
		public void cancelAddReplyTask(){
			if(addReplyRunning || addReplyTask != null){
				setAddReplyRunning(false);
				
				if(addReplyTask != null && addReplyTask.getStatus() != Status.FINISHED){
					addReplyTask.cancel(true);
					addReplyTask = null;
				}
			}
		}
	}
	
	/**
	 * Loads the product summary shown in the list header; any exception from the request becomes
	 * an empty ServerResult, which counts as a failure.
	 */
	class WareInfoTask extends AsyncTask<Void, Void, ServerResult>{

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestWareInfo(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onWareInfoResult(result);
		}

		protected ServerResult requestWareInfo(Void... params){
			ServerResult serverResult = null;

			try {
				// Called from doInBackground, off the UI thread.
				serverResult = ServerApi.getWareWithExtInfo(wareSlug);
			} catch (Exception e) {
				serverResult = new ServerResult();
			}

			return serverResult;
		}
		
		protected void onWareInfoResult(ServerResult result){
			handleWareInfo(result);
			
			taskManager.setGetWareInfoRunning(false);
		}
		
		private void handleWareInfo(ServerResult result){		
			// Any non-zero ret or a null obj is a failure; a toast is shown only if the server
			// sent a message, otherwise the header stays blank.
			if(result != null && result.ret == 0 && result.obj != null){
				WareWithExtInfo ware = (WareWithExtInfo)result.obj;
                if(ware != null){
                	bindWareInfo(ware);
                }
	        }else{
	        	if(result != null && !TextUtils.isEmpty(result.msg)){
	            	ToastUtil.displayToastCenter(currentActivity, result.msg);
                }
	        }			
		}
	}
	
	/**
	 * Loads one page of replies starting at the offset captured when the task was created.
	 */
	private class ReplyListTask extends AsyncTask<Void, Integer, ServerResult>{
		/**
		 * Captured on creation, so a page that returns late is still merged as the page it asked
		 * for, even if replyListOffset has changed since.
		 */
		private final int requestOffset = replyListOffset;

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestReplyList(params);
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			onReplyListResult(result);
		}
		
		@Override
		protected void onPreExecute(){ 
			// Reads the live offset, so the progress dialog appears only for a first load or a
			// refresh, not while paging.
			if(replyListOffset == 0){
				currentActivity.showProgressDlg();
			}
			
			super.onPreExecute(); 
		}
		
		protected ServerResult requestReplyList(Void... params){
			ServerResult serverResult = null;
			try {
				serverResult = ServerApi.getDiscussReplyList(discussSlug, currentActivity.pageLimit, requestOffset);
			} catch (Exception e) {
				serverResult = new ServerResult();
			}
			
			return serverResult;
		}
		
		protected void onReplyListResult(ServerResult result){		
			taskManager.setGetReplyListRunning(false);		
			handleReplyListResult(result);
			
			super.onPostExecute(result);
		}
		
		private void handleReplyListResult(ServerResult result){ 
			// lastPageCount is reset here so that a failed or empty response reports that there is
			// nothing more to load.
			currentActivity.lastPageCount = 0;
			
			boolean hasMore = false;
			if(result != null && result.ret == 0 && result.obj != null){
				List<HuatiPinglunHuifu> list = (List<HuatiPinglunHuifu>)result.obj;
				if(list != null && list.size() > 0){					
					// When several loaded replies match, the last match gives the nickname.
					if(!TextUtils.isEmpty(replyToSlug)){//问答专辑回复，回复的是回复
						for(int i=0;i<list.size();i++){
							// The match ignores case.
							if(list.get(i).slug.equalsIgnoreCase(replyToSlug)){
								replyToNickname = list.get(i).user.nickname ;
							}
						}
					}
					
					// A first page or a refresh replaces the earlier replies; any later page is
					// appended.
					if(requestOffset == 0){
						replies.get(0).replies.clear();
					}
					replies.get(0).replies.addAll(list);
					
					currentActivity.lastPageCount = list.size();
					// Example: a first page of 20 replies sets the offset to 20, and the next load
					// asks for replies from index 20 on.
					replyListOffset = replies.get(0).replies.size();
					if(innerListView != null && replyAdapter != null ){
						replyAdapter.notifyDataSetChanged();
					}
				}
				updateReplyHint();
			}else{
				if(result != null && !TextUtils.isEmpty(result.msg)){
	            	ToastUtil.displayToastCenter(currentActivity, result.msg);
                }else{
                	ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
			}
			
			currentActivity.dismissProgressDlg();
			listView.onRefreshComplete();
			// More can load whenever the last page returned any items. An empty page or a failed
			// request leaves lastPageCount at 0, which stops auto-loading.
			listView.onAutoLoadComplete(currentActivity.lastPageCount > 0 ? true : hasMore);
		}
	}
	
	/**
	 * Posts replyContent to the discussion, addressed to replyToSlug when one is set.
	 */
	class AddReplyTask extends AsyncTask<Void, Integer, ServerResult>{

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestAddReply(params);
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			onAddReplyResult(result);
		}
		
		protected ServerResult requestAddReply(Void... params){
			ServerResult addResult = null;
			try {
				// An exception becomes an empty ServerResult, which is handled as a failure with
				// no toast.
				addResult = ServerApi.addDiscussReply(discussSlug, replyContent, replyToSlug);
			} catch (Exception e) {
				addResult = new ServerResult();
			}
			return addResult;
		}
		
		protected void onAddReplyResult(ServerResult result){
			handleAddReplyResult(result);
			
			taskManager.setAddReplyRunning(false);		
		}
		
		private void handleAddReplyResult(ServerResult result){
			// On success the input is cleared and the new reply is appended at the end of the
			// loaded list, without reloading the page.
			if(result != null && result.ret == 0 && result.obj != null){
				HuatiPinglunHuifu addReplyResult = (HuatiPinglunHuifu) result.obj;
				
				if(addReplyResult != null){
					inputEdit.setText("");
					replies.get(0).replies.add(addReplyResult);
					replyAdapter.notifyDataSetChanged();
					
					////send broadcast
					Intent it = new Intent("action_discuss_reply_ok");
					it.putExtra("data", addReplyResult);
					it.putExtra("slug",discussSlug);
					sendBroadcast(it);
				}
			}else{
				if(result != null && !TextUtils.isEmpty(result.msg)){
	            	ToastUtil.displayToastCenter(currentActivity, result.msg);
                }
			}
			// Runs on success and on failure alike, so the hint and the hidden keyboard do not
			// depend on the outcome.
			updateReplyHint();
			
			ToastUtil.hideSoftInput(currentActivity);
		}
	}
	
	/**
	 * Sends each message kind to the matching task-manager call; the null checks cover a message
	 * that is handled while no task manager exists.
	 */
	class ReplyMessageCallback implements Callback{

		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				getWareInfo();
				break;
			case 1:
				getReplyList();
				break;
			case 2:
				addReply();
				break;
			}
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// here.
			return false;
		}
		
		public void getWareInfo(){
			if(taskManager != null){
				taskManager.getWareInfo();
			}
		}
		
		public void getReplyList(){
			if(taskManager != null){
				taskManager.getReplyListTask();
			}
		}
		
		public void addReply(){
			if(taskManager != null){
				taskManager.addReply();
			}
		}
	}
	
	/**
	 * The send button needs a logged-in user first; the emoji button does nothing until a
	 * discussion slug is known.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_iv:
			back();
			break;
		case R.id.rl_product:
			 if (!TextUtils.isEmpty(wareSlug)) 
	            {
	                startActivity(WareDetailActivity.getStartActIntent(currentActivity, wareSlug, false));
	            }
			break;
		case R.id.ok_btn:
			//回复
			if(checkUserLogin(null)){
				sendReply();
			}
			break;
		case R.id.et:
			focusReplyInput();
			break;	
		case R.id.emoji:
			// The same button toggles between the emoji panel and the soft keyboard, and its icon
			// shows which one the next tap will open.
			if (!TextUtils.isEmpty(discussSlug))
			{
				if(replyState == ReplyState.face){
					replyState = ReplyState.pinglun_input;
					emojiButton.setBackgroundResource(R.drawable.face_bg);
					emojiPanel.setVisibility(View.GONE);
					
					showSoftKeyboard();
				}else{
					replyState = ReplyState.face;
					emojiButton.setBackgroundResource(R.drawable.reply_keyboard_bg);
					emojiPanel.setVisibility(View.VISIBLE);
						
					ToastUtil.hideSoftInput(currentActivity);
				}
			}
			break;
		}
	}
	
	private void showSoftKeyboard() {
		inputEdit.requestFocus();
        ToastUtil.showSoftInput(currentActivity);
	}

	/**
	 * Reads and checks the text on the UI thread; the request itself is queued through message 2.
	 */
	void sendReply(){
		LogUtil.d(TAG, "doReply");
		
		replyContent = getReplyContent();
		// Text made only of whitespace counts as empty and shows a toast instead of posting.
		if(TextUtils.isEmpty(replyContent) || TextUtils.isEmpty(replyContent.trim())){  
            	ToastUtil.displayToast(this, "回复内容不可以为空哦~");
            return ;  
        }else{
        	LogUtil.d(TAG, "reply content: "+replyContent+", "+replyContent.length());
        	// If a post is already running, the task manager drops this request.
        	handler.sendEmptyMessage(2);
        }
	}
	
	/**
	 * Fills the product header; each row whose data is missing is hidden rather than left empty.
	 */
	private void bindWareInfo(WareWithExtInfo ware){//fill data To designate fixed postion
		if(ware.imgs!=null&&ware.imgs.size()>0&&ware.imgs.get(0)!=null){
			if (!TextUtils.isEmpty(ware.imgs.get(0).img3))
			{
				activityHelper.loadBitmap(productImage, ware.imgs.get(0).img3, imageLoadListener ,null);	
			}
		}
        
        if (!TextUtils.isEmpty(ware.name)) 
        {
        	titleText.setVisibility(View.VISIBLE);
        	titleText.setText(ware.name);
		}else {
			titleText.setVisibility(View.GONE);
		}	
        
        // A price of zero or less hides the row; otherwise it shows two decimals, so 12.5 becomes
        // "¥ 12.50".
        if (ware.price > 0.0) 
        {
        	priceText.setVisibility(View.VISIBLE);
        	priceText.setText("¥ " + String.format("%.2f", ware.price));
		}else {
			priceText.setVisibility(View.GONE);
		}
        
        if (ware.ext != null) 
        {
			starBar.setVisibility(View.VISIBLE);
			starMsgText.setVisibility(View.VISIBLE);
			
			starBar.setRating((float)ware.ext.formatStar());
			starMsgText.setText(ware.getStarCountMsg());
		}else{
			starBar.setVisibility(View.GONE);
			starMsgText.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancels every running task so that no result arrives after the views are gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(taskManager != null){
			taskManager.cancelAllTask();
		}
	}
	
	/**
	 * A null argument leaves both the text and the flag as they were.
	 */
	void setInputText(CharSequence c)
	{
		if(c != null){
			// Set before setText so the flag is already true when the change callbacks fire during
			// setText.
			suppressTextChange = true;
			inputEdit.setText(c);
		}
	}
	
	/**
	 * A failure is only logged and leaves the code list empty, which gives an emoji pager with no
	 * pages.
	 */
	void loadEmojiCodes()
	{
		try
		{
			emojiCodes.clear();
			emojiCodes.addAll(EmojiCodeManager.getInstance(getApplicationContext()).getEmojiCodeStringOrder());
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, e);
		}
	}
	
	/**
	 * Example: 60 codes give ceil(60 / 27) = 3 pages, and the last page holds codes 54 to 59.
	 */
	void setupEmojiPager()
	{
		emojiPageCount = (int) (Math.ceil(emojiCodes.size() / (double) emojiPageSize));
				
		emojiPager.setAdapter(emojiPagerAdapter);
		emojiPager.setOnPageChangeListener(new PageChangeListener(this));
		
		updatePageIndicator(0);
	}
	
	/**
	 * The selected dot is the only disabled child, and its look comes from its drawable state; an
	 * index outside the children leaves all dots as they are.
	 */
	void updatePageIndicator(int selectedIndex)
	{
		int count = pointLayout.getChildCount();
		if(selectedIndex >= 0 && selectedIndex < count){
			for(int i=0;i<count;i++){
				pointLayout.getChildAt(i).setEnabled(i != selectedIndex);
			}
		}
	}
	
	/**
	 * Builds each page on demand from the matching slice of the code list; the page index is
	 * passed to the click listener so a tap can be mapped back to the full list.
	 */
	class ReplyEmojiPagerAdapter extends PagerAdapter{
		final BuyerDiscussReplyActivity activity = BuyerDiscussReplyActivity.this;

		@Override
		public int getCount() {
			return emojiPageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = getBannerPage(position);
			container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
		
		/**
		 * Returns null for an index past the last page and logs it.
		 */
		public View getBannerPage(int pageIdx){
			View ret = null;
			
			if(pageIdx >= emojiPageCount){
				LogUtil.e(TAG, "pass in pageIdx error");
				ret = null;
			}else{				
				int totalSize = emojiCodes.size();
				
				// Example: page 2 starts at 54 and its end of 81 is cut to 60 when there are 60
				// codes.
				int start = pageIdx * emojiPageSize;
				int end = start + emojiPageSize;
				
				if(end > totalSize){
					end = totalSize;
				}
				
				List<String> getList = emojiCodes.subList(start, end);
				ret = buildEmojiGrid(4, 7, getList, new ReplyEmojiClickListener(this, getList, pageIdx));
			}
			
			return ret;
		}
	}

	/**
	 * Maps a tap to an action: a cell holding a code adds that emoji at the end of the text, cell
	 * 27 deletes before the cursor, and a blank cell does nothing.
	 */
	void onEmojiSelected(List<String> codeList, int position, int currentPageNum) {
		LogUtil.d(TAG, "click emoji, listsize: "+codeList.size()+", position: "+position);
				
		// Example: page 1, cell 3 gives 1 * 27 + 3 = 30, the index of the code in the full list.
		int selectedPosition = currentPageNum * emojiPageSize + position;
		if(currentPageNum >= 0 && position >= 0 && position < codeList.size() 
    			&& selectedPosition >= 0 && selectedPosition <= emojiCodes.size() - 1){
			String codeString = emojiCodes.get(selectedPosition);
			LogUtil.d(TAG, "click emoji: " + codeString);
			
			String emojiUnicode = TextHelper.emojiCodeStringToUnicode(codeString);
			
			// The emoji is drawn at 1.3 times the text size; e.g. a 40 px text size with a 47 px
			// line height gives a 52 px emoji and a bottom offset of (int)(47 - 42.4) = 4.
			int emojiSize = (int) (inputEdit.getTextSize() * 1.3f);
        	int alignBottom = (int) (inputEdit.getLineHeight() - inputEdit.getTextSize() * 1.06d);
			
			SpannableStringBuilder spannableString = TextHelper.convetToHtml(emojiUnicode, currentActivity, emojiSize, alignBottom, 0);
			inputEdit.append(spannableString);
			
		}else if(position == emojiPageSize){//删除
			// The text after the cursor is kept and joined back on after the deletion.
			String textAfterCursor = inputEdit.getText().subSequence(inputEdit.getSelectionStart(), inputEdit.getText().length()).toString();
			
			CharSequence tempStr = inputEdit.getText().subSequence(0, inputEdit.getSelectionStart());
			if(tempStr.length() > 0){
				CharSequence remainStr = null;
				// An emoji tag ending in "[/e]" is removed back to the last "[e]"; if no "[e]" is
				// found, remainStr stays null and only the text after the cursor is kept.
				if(tempStr.toString().endsWith("[/e]")){
					int index = tempStr.toString().lastIndexOf("[e]");
					if(index >= 0){
						remainStr = tempStr.subSequence(0, index);
					}
				}else{
					// Any other text loses just its last character.
					remainStr = tempStr.subSequence(0, tempStr.length() - 1);
				}
				
				int emojiSize = (int) (inputEdit.getTextSize() * 1.3f);
            	int alignBottom = (int) (inputEdit.getLineHeight() - inputEdit.getTextSize() * 1.06d);
				
				// The remaining text is converted to spans again and set through setInputText, so
				// the watcher can tell this change from typing.
				if(!TextUtils.isEmpty(remainStr)){
					CharSequence text = TextHelper.convetToHtml(remainStr.toString() + textAfterCursor, currentActivity, emojiSize, alignBottom, 0);                            
                    setInputText(text);
				}else{
					CharSequence text = TextHelper.convetToHtml("" + textAfterCursor, currentActivity, emojiSize, alignBottom, 0);                            
                    setInputText(text);
				}
			}
		}
	}
	
	/**
	 * Builds rowCount rows of columnCount cells, filled by index in row order; indices past the
	 * codes stay blank except index 27, which gets the delete icon.
	 */
	View buildEmojiGrid(int rowCount, int columnCount, List<String> codeList, OnItemClickListener itemClickListener){
		LinearLayout ret = new LinearLayout(currentActivity);
		ret.setOrientation(LinearLayout.VERTICAL);
		
		int sizeIdx = 0;
        for(int i=0;i<rowCount;i++){
            LinearLayout rowContainer = new LinearLayout(currentActivity);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            for(int j=0;j<columnCount;j++){
            	View itemView = View.inflate(currentActivity, R.layout.item_imageview3, null);
            	ImageView img = (ImageView) itemView.findViewById(R.id.img);
                ViewGroup.LayoutParams imgLayoutParams = img.getLayoutParams();
                if(imgLayoutParams != null){
                	imgLayoutParams.width = ToastUtil.dip2px(currentActivity, 30.0f);
                	imgLayoutParams.height = ToastUtil.dip2px(currentActivity, 30.0f);
                    img.setLayoutParams(imgLayoutParams);
                }
                
                
                // The guard leaves cells without a code blank on a short last page.
                if(sizeIdx >= 0 && sizeIdx < codeList.size()){
                	String name = "emoji_" + codeList.get(sizeIdx);
                	// The drawable is looked up by the name "emoji_" plus the code; the resulting
                	// id is used as it comes back.
                	int resId = currentActivity.getResources().getIdentifier(name, "drawable", "com.midenix.meila");
                	img.setBackgroundResource(resId);
                }else if(sizeIdx == emojiPageSize){
                	img.setBackgroundResource(R.drawable.bq_back);
                }
                
                
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                rowContainer.addView(itemView, layoutParams);
                
                if (itemClickListener != null) 
                {
                	// Each image gets a proxy carrying its cell index, so the page listener
                	// receives the index that onEmojiSelected uses as position.
                	img.setOnClickListener(new ItemClickProxyListener(this, itemClickListener, img, sizeIdx));
				}
                
                sizeIdx++;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            ret.addView(rowContainer, layoutParams);
        }
		
        return ret;
	}

	/**
	 * Returns the bar to its resting state; the typed text is cleared only when asked.
	 */
	void resetReplyLayout(boolean resetReplyContent) {
		LogUtil.d(TAG, "resetReplyLayout "+resetReplyContent);
		
		emojiPanel.setVisibility(View.GONE);
		if(resetReplyContent){
			setInputText("");
		}
		
		ToastUtil.hideSoftInput(currentActivity);
		
		replyState = ReplyState.ready;
		
		emojiButton.setBackgroundResource(R.drawable.face_bg);
	}
	
	/**
	 * Back is used up in steps: an open emoji panel closes first, then typed text is cleared, and
	 * only after that does the screen leave.
	 */
	@Override
	public void onBackPressed() {
		if(replyState == ReplyState.huifu || replyState == ReplyState.huifu_face){
			resetReplyLayout(false);
			return;
		}else if(replyState == ReplyState.pinglun_hide_fujian_keep_value){
			if(!TextUtils.isEmpty(inputEdit.getText())){//会播附件回复评论，且有输入文字
				resetReplyLayout(true);
				return;
			}
		}else if(replyState == ReplyState.pinglun_choose || replyState == ReplyState.face){
			replyState = ReplyState.pinglun_hide_fujian_keep_value;
			emojiPanel.setVisibility(View.GONE);
			emojiButton.setBackgroundResource(R.drawable.face_bg);
			return;
		}
		
		super.onBackPressed();
	}

	/**
	 * A target outside the two enum values leaves the dialog title empty.
	 */
	void showReportDialog(ReportTarget type, String targetSlug)
	{
    	AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(currentActivity);
    	
    	String title = "";
    	if(type == ReportTarget.warediscuss){
    		title = "确认举报该讨论？";
    	}else if(type == ReportTarget.warediscussreply){
    		title = "确认举报该回复？";
    	}
    	
    	mAlertDialog.setTitle(title); 
    	
    	mAlertDialog.setPositiveButton("确认", new BuyerReplyReportDialogListener(this, type, targetSlug));
    	
    	mAlertDialog.setNegativeButton("取消", new NoOpDialogListener(this));
    		
    	mAlertDialog.show();
	}
	
	/**
	 * The current user's own content offers only copy; other users' content also offers report,
	 * which gets the target slug and type.
	 */
	public void doLongClick(String copyContent, String targetSlug, ReportTarget type, String replyUserSlug)
	{
		try
		{
			// Any Throwable raised while building or showing the dialog is logged, so a long press
			// never crashes the screen.
			if (User.isLocalUser(replyUserSlug)) 
			{
				String[] items = {"复制", "取消"};
				
				AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(currentActivity); 
		    	mAlertDialog.setItems(items, new ReplyCopyTextDialogListener(this, copyContent));
		    	mAlertDialog.show();
			}else {
				String[] items = {"复制", "举报", "取消"};
				
				AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(currentActivity); 
		    	mAlertDialog.setItems(items, new CopyOrReplyDialogListener(this, copyContent, type, targetSlug));
		    	mAlertDialog.show();
			}
		}
		catch (Throwable e)
		{
			LogUtil.e(TAG, e);
		}
	}
}
