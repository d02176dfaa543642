/*
 * Lets a logged-in user write a trial report for one group and submit it with either pictures or
 * one quoted attachment (a product, a vbook, a vote or a video). onCreate reads the group and
 * trial slug from the intent, wires the views and registers three broadcast receivers, which
 * onDestroy unregisters. Picks come back through onActivityResult and fill either the image grid
 * or the attachment container. submit checks the text, uploads pending images, and the last upload
 * callback calls publishReport, which creates the topic in the background and hands the result to
 * onReportPublished. The share icons turn posting to an open platform on or off on the server, and
 * start authorization when needed.
 */
package com.midenix.meila.home.trial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.adapter.VbookChooseAdapter;
import com.midenix.meila.adapter.TopicDetailAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.api.ImageUploadApi;
import com.midenix.meila.api.UploadManager;
import com.midenix.meila.bean.Huati;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.home.vbook.VBookChooseActivity;
import com.midenix.meila.home.video.VideoChooseActivity;
import com.midenix.meila.home.vtalk.HuatiVoteActivity;
import com.midenix.meila.menu.UserLoginListener;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.related.PickUserLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 体验-发表报告
 */
public class TrialReportUploadActivity extends MyOauthActivity {
	
	MyRelativeLayout rootLayout;//考虑是否键盘弹出

	/**
	 * The group the report is posted to. It is required: onCreate leaves the screen when it is
	 * missing. Its slug is sent on publish, and its img, title and member_count fill the header.
	 */
	MassItem massItem;
    /**
     * Comes from the "trial slug" extra. It is sent to createWithGroup and echoed in the success
     * broadcast so the trial page can match the report.
     */
    String trialSlug;
	User user;
	/**
	 * When this has a non-empty slug, publishReport skips creating a topic and posts message 56 to
	 * handler instead.
	 */
	Huati huati;//添加完信息创建的或编辑更新的话题
	/**
	 * While this is false, the Back key is routed through checkInputDonotExit.
	 */
	boolean allowExit = false;
	boolean jumpedFromUserMass = false;
	BitmapManager imageCache;
	ImageUploadApi imageUploader;
	AlbumResultParser imagePicker;
	ProductPicker productPicker;
	/**
	 * This is the list handed to ImageGridAdapter in onCreate. reset clears it directly, and
	 * refreshImageArea and allImagesUploaded read it directly rather than asking the adapter.
	 */
	List<ImageTask> imageTasks = new ArrayList<ImageTask>();
	UploadTaskManager taskManager;
	
	final int maxImageCount = 4;
	/**
	 * These four slots hold the share-platform icons, not picked pictures. Index i in imageSlots,
	 * selectedIcons, normalIcons and openTypeNames always refers to the same platform, so
	 * setPlatformIcon can map a platform name to its icon with one index.
	 */
	ImageView[] imageSlots = new ImageView[maxImageCount];
	int[] selectedIcons={R.drawable.platform_tx_check, R.drawable.platform_xl_check, R.drawable.platform_qq_check, R.drawable.platform_rr_check};
	int[] normalIcons={R.drawable.platform_tx_uncheck, R.drawable.platform_xl_uncheck, R.drawable.platform_qq_uncheck, R.drawable.platform_rr_uncheck};
	String[] openTypeNames={OpenTypes.tencent_weibo.toString(), OpenTypes.sina_weibo.toString(), OpenTypes.qzone.toString(), OpenTypes.renren.toString()};
	
	Button submitButton;
	ImageView coverImage;
	TextView titleText;
	TextView memberCountText;
	EditText contentInput;
	EditText summaryInput;
	LinearLayout emptyPanel;
	LinearLayout selectedPanel;
	MultiGridView imageGrid;
	LinearLayout attachmentContainer;
	PickUserLayout pickUserLayout;
	
    //gridview adapter
	ImageGridAdapter imageGridAdapter;
	VbookChooseAdapter vbookAdapter;
	
	final int stateIdle = 1;
	final int stateUploading = 2;
	/**
	 * This is stateUploading from a valid submit until publishing finishes or the first image
	 * upload fails. Upload callbacks publish only while it is still stateUploading, and
	 * publishReport returns early otherwise.
	 */
	int uploadState = stateIdle;
	
	/**
	 * Each pick clears its list before adding, so productSlugs and vbookSlugs hold at most one
	 * slug each. Picking another attachment type swaps the shown view but leaves the other lists,
	 * vote and video as they are, and publishReport sends all of them.
	 */
	List<String> productSlugs = new ArrayList<String>();
	List<String> vbookSlugs = new ArrayList<String>();
	List<String> videoSlugs = new ArrayList<String>();
	
	HuatiVote vote;
	VideoListItem video;
	
	TextWatcher contentWatcher = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable e) {			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// This keeps reportContent equal to the trimmed text after every edit. submit
        	// recomputes it anyway before validating.
        	reportContent = contentInput.getText().toString().trim();
		}
	};
	
	String reportContent;
	String summary;
	View productEntry;
	View vbookEntry;
	
	enum AttachmentType{nothing, product, vbook, vote, video};
	/**
	 * Records which kind of view attachmentContainer currently shows. It is set by each pick
	 * branch and by showVote, and set back to nothing by reset.
	 */
	AttachmentType attachmentType = AttachmentType.nothing;
	
	/**
	 * Passed to checkUserLogin on every onResume. A logged-in user replaces the stored user; no
	 * login closes the screen.
	 */
	UserLoginListener loginListener = new UserLoginListener() {			
		@Override
		public void onUserLoginOK(User user) {
			TrialReportUploadActivity.this.user = user;
		}

		@Override
		public void onUnLogin() {
			back();
		}
	};
	
	/**
	 * The extra keys "huati_group" and "trial slug" must match the ones onCreate reads. The
	 * usermass jump flag is not set here, so it stays false for callers of this method.
	 */
	public static Intent getStartActIntent(Activity activity, MassItem massItem, String trialSlug){
		Intent intent = new Intent(activity, TrialReportUploadActivity.class);
		intent.putExtra("huati_group", massItem);
        intent.putExtra("trial slug", trialSlug);
		return intent;
	}
	
	/**
	 * Only message 56 is handled, and only publishReport posts it, when editing an existing topic.
	 * It returns to idle, clears all picks and both inputs, closes the dialog and leaves with
	 * RESULT_OK.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what)
			{
			case 56://话题已更新
			{
				TrialReportUploadActivity.this.uploadState = TrialReportUploadActivity.this.stateIdle;
				ToastUtil.displayToast(TrialReportUploadActivity.this, "发布成功");
				reset();
	    		contentInput.setText("");
	    		summaryInput.setText("");
	    		dismissProgressDlg();
	    		
				setResult(Activity.RESULT_OK);
				TrialReportUploadActivity.this.back();
			}
			break;
			}
			return false;
		}
	});
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trial_report_upload);
		// The task manager is created before the massItem check, so onDestroy can cancel its tasks
		// even when onCreate exits early.
		taskManager = new UploadTaskManager(this);
		rootLayout = (MyRelativeLayout) findViewById(R.id.trial_root_layout);
		rootLayout.setOnResizeListener(new MyRelativeLayout.KeyBoardCallback() {			
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
			}
		});
		
		if (getIntent().hasExtra("huati_group")){
			massItem = (MassItem)getIntent().getSerializableExtra("huati_group");
		}

        if (getIntent().hasExtra("trial slug")){
            trialSlug = getIntent().getStringExtra("trial slug");
        }
		
		// The extra is read only when present, so jumpedFromUserMass keeps its false default
		// otherwise.
		if (getIntent().hasExtra("huati_jump_from_usermass_manage")){
			jumpedFromUserMass = getIntent().getBooleanExtra("huati_jump_from_usermass_manage", false);
		}
		
		// Everything below needs massItem. Returning here also means the receivers are never
		// registered, which onDestroy has to tolerate.
		if (massItem == null){
			back();
			return;
		}
		
		user = User.getLocalUser();
		imageCache = new BitmapManager();
		imageUploader = new ImageUploadApi(this);
		imagePicker = new AlbumResultParser(this);
		productPicker = new ProductPicker(this);
		productPicker.setCaptureFor(10);
		
		//注册一些broadcast
		registerReceiver(userLoginReceiver, new IntentFilter("user login"));
		registerReceiver(delImgReceiver, new IntentFilter("del img"));
		registerReceiver(rotateImgReceiver, new IntentFilter("rotate img"));
		
		//初始adapter
		imageGridAdapter = new ImageGridAdapter(currentActivity, imageTasks, imageActionListener);
		vbookAdapter = new VbookChooseAdapter(currentActivity, null, imageCache, eventListener);
		
		//顶部的导航栏
		RelativeLayout topSearchLayout = (RelativeLayout) findViewById(R.id.trial_top_layout);
		View backImg = topSearchLayout.findViewById(R.id.trial_back);
		backImg.setOnClickListener(clickListener);
		TextView tvTitle = (TextView) topSearchLayout.findViewById(R.id.trial_title);
		tvTitle.setText("发布试用报告");
		
		submitButton = (Button)topSearchLayout.findViewById(R.id.trial_submit_btn);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(R.string.submit);
		submitButton.setOnClickListener(clickListener);
		
		//小组信息
		coverImage = (ImageView)findViewById(R.id.trial_cover_iv);
		titleText = (TextView)findViewById(R.id.trial_title_tv);
		memberCountText = (TextView)findViewById(R.id.trial_member_count_tv);
		Bitmap mainbitmap = activityHelper.loadBitmap(coverImage, massItem.img, eventListener, massItem.img);
		coverImage.setImageBitmap(mainbitmap);
		titleText.setText(massItem.title);
		memberCountText.setText("圈成员："+massItem.member_count);
		
		contentInput = (EditText)findViewById(R.id.trial_content_et);
		contentInput.addTextChangedListener(contentWatcher);
		
		summaryInput = (EditText)findViewById(R.id.trial_summary_et);
		
		// The slot order must follow openTypeNames: tencent weibo, sina weibo, qzone, renren.
		imageSlots[0]= (ImageView)findViewById(R.id.trial_share_tx_iv);
		imageSlots[1]= (ImageView)findViewById(R.id.trial_share_xl_iv);
		imageSlots[2]= (ImageView)findViewById(R.id.trial_share_qq_iv);
		imageSlots[3]= (ImageView)findViewById(R.id.trial_share_rr_iv);
		
		// Each icon passes its own platform name to shareToPlatform, which decides between
		// enabling sharing and starting authorization.
		imageSlots[0].setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				TrialReportUploadActivity.this.shareToPlatform(OpenTypes.tencent_weibo.toString());
			}
		});
		
		imageSlots[1].setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				TrialReportUploadActivity.this.shareToPlatform(OpenTypes.sina_weibo.toString());
			}
		});
		
		imageSlots[2].setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				TrialReportUploadActivity.this.shareToPlatform(OpenTypes.qzone.toString());
			}
		});
		
		imageSlots[3].setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				TrialReportUploadActivity.this.shareToPlatform(OpenTypes.renren.toString());
			}
		});
	
		LinearLayout llPickGroup = (LinearLayout)findViewById(R.id.trial_pick_group_ll);
		//小组信息end		
		llPickGroup.setOnClickListener(clickListener);
		
		findViewById(R.id.trial_expression_ll);
		
		emptyPanel = (LinearLayout)findViewById(R.id.trial_empty_panel);
		selectedPanel = (LinearLayout)findViewById(R.id.trial_selected_panel);
		// The screen starts with no picks: the empty panel is shown and the selected panel hidden.
		// refreshImageArea and the pick branches switch between the two.
		emptyPanel.setVisibility(View.VISIBLE);
		selectedPanel.setVisibility(View.GONE);
		// Tapping the selected panel opens the product picker, even when it is showing images or
		// another attachment.
		selectedPanel.setOnClickListener(clickListener);
		
		//选择的图片列表
		imageGrid = (MultiGridView)findViewById(R.id.trial_grid);
		imageGrid.setAdapter(imageGridAdapter);
		
		//选择的附加内容
		attachmentContainer = (LinearLayout)findViewById(R.id.trial_attachment_ll);
		
		ImageView productQuote = (ImageView)findViewById(R.id.trial_product_quote_iv);
		TextView productQuoteText = (TextView)findViewById(R.id.trial_product_quote_tv);
		productQuote.setOnClickListener(clickListener);
		productQuoteText.setOnClickListener(clickListener);
		
		ImageView videoQuote = (ImageView)findViewById(R.id.trial_video_quote_iv);
		TextView videoQuoteText = (TextView)findViewById(R.id.trial_video_quote_tv);
		videoQuote.setOnClickListener(clickListener);
		videoQuoteText.setOnClickListener(clickListener);
		
		findViewById(R.id.trial_at_user_rl).setOnClickListener(clickListener);

		pickUserLayout = (PickUserLayout)findViewById(R.id.trial_pick_user_layout);
		
		productEntry = findViewById(R.id.trial_product_entry);
		productEntry.setOnClickListener(clickListener);
		
		vbookEntry = findViewById(R.id.trial_vbook_entry);
		vbookEntry.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onDestroy() {
		// Receivers are registered only after the massItem check in onCreate, so after an early
		// exit unregisterReceiver throws. The catch logs the error and super.onDestroy still runs.
		try {
			if(taskManager!=null){
				taskManager.cancelAllTask();
			}
			unregisterReceiver(userLoginReceiver);
			unregisterReceiver(delImgReceiver);
			unregisterReceiver(rotateImgReceiver);
			if(imageGrid!=null){
				imageGrid.setAdapter(null);
			}
			if(imageCache!=null){
				imageCache = null;
			}
		} catch (Exception e) {
			LogUtil.e(logTag, e.getMessage());
		}
		super.onDestroy();
	}	
	
	@Override
	public void onResume(){
		super.onResume();
		
		checkUserLogin(true, loginListener);
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);   
		// Cancelled results are ignored. Request codes 1002, 1003 and 1004 carry picked pictures,
		// which become ImageTasks and are merged into the grid by addImages.
		if (resultCode != Activity.RESULT_CANCELED){
			if (requestCode == 1003
					|| requestCode == 1002
					|| requestCode == 1004){
				List<String> filepaths = imagePicker.parseActivityResult(requestCode, resultCode, data);
				if (filepaths != null && filepaths.size() > 0){
					if (filepaths != null && filepaths.size() > 0){
						List<ImageTask> picks = new ArrayList<ImageTask>();
						for (String filepath:filepaths){
							ImageTask task = ImageTask.makeFromPath(filepath);
							picks.add(task);
						}
						addImages(picks);
					}
				}
			}
			// Product picks replace whatever attachment is shown; the image grid is hidden, and
			// the slug list is replaced with the new product's slug.
			if (requestCode == 1012 
					|| requestCode == 1013){
				SearchResultProduct product = productPicker.parseActivityResult(requestCode, resultCode, data);
				if (product != null){
					emptyPanel.setVisibility(View.GONE);
					selectedPanel.setVisibility(View.VISIBLE);
					imageGrid.setVisibility(View.GONE);
					attachmentContainer.setVisibility(View.VISIBLE);
					
					//show product
					View v = View.inflate(this, R.layout.trial_report_product_row, null);
					LinearLayout innerContainer = (LinearLayout)v.findViewById(R.id.trial_product_content_ll);
					innerContainer.setPadding(0, 0, 0, 0);
					ImageView checkmark = (ImageView)v.findViewById(R.id.trial_product_check_iv);
					checkmark.setVisibility(View.VISIBLE);
					
					ProductSearchResultAdapter.fillDataToViews(null, false, currentActivity, v, product, imageCache, eventListener, true, false);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					attachmentContainer.removeAllViews();
					attachmentContainer.addView(v, params);
					attachmentType = AttachmentType.product;
					productSlugs.clear();
					productSlugs.add(product.getSlug());
				}
			}
			// Every non-cancelled result is also handed to pickUserLayout, whatever its request
			// code.
			pickUserLayout.parseActivityResult(requestCode, resultCode, data);
			if (requestCode == REQUEST_VOTE_EDIT){
				// The edited vote comes back under the same "vote" key that openVoteEditor sends
				// it under.
				vote = (HuatiVote)data.getSerializableExtra("vote");
				showVote(vote);
			}
			if (requestCode == REQUEST_PICK_VBOOK){
				VBookListItem vbook = (VBookListItem)data.getSerializableExtra("vbook");
				// The list is cleared even when the returned vbook is null or has an empty slug,
				// so in that case no vbook slug is sent while the row is still shown.
				vbookSlugs.clear();
				if (vbook != null && !TextUtils.isEmpty(vbook.slug)){
					vbookSlugs.add(vbook.slug);
				}
				emptyPanel.setVisibility(View.GONE);
				selectedPanel.setVisibility(View.VISIBLE);
				imageGrid.setVisibility(View.GONE);
				attachmentContainer.setVisibility(View.VISIBLE);
				
				// The row is built through the chooser's adapter at position 0. Its background and
				// margins are then removed so it sits flush in the attachment container.
				View v = vbookAdapter.getVbookChooseItemView(0, null, null, vbook, false);
				View selectedMark = v.findViewById(R.id.vbook_choose_content);
				selectedMark.setBackgroundResource(0);
				RelativeLayout.LayoutParams selectedMarkParams = (RelativeLayout.LayoutParams) selectedMark.getLayoutParams();
				if (selectedMarkParams != null){
					selectedMarkParams.setMargins(0, 0, 0, 0);
				}
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				attachmentContainer.removeAllViews();
				attachmentContainer.addView(v, params);
				attachmentType = AttachmentType.vbook;
			}
			if (requestCode == REQUEST_PICK_VIDEO){
				VideoListItem video = (VideoListItem)data.getSerializableExtra("video");
				// Stored in the field so publishReport sends it. The row view comes from a
				// short-lived TopicDetailAdapter.
				this.video = video;
				emptyPanel.setVisibility(View.GONE);
				selectedPanel.setVisibility(View.VISIBLE);
				imageGrid.setVisibility(View.GONE);
				attachmentContainer.setVisibility(View.VISIBLE);
				View v = new TopicDetailAdapter(currentActivity, null, null, false).showRelativeVideo(null, video, true);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				attachmentContainer.removeAllViews();
				attachmentContainer.addView(v, params);
				attachmentType = AttachmentType.video;
			}
		}
	}
	
	//删除图片「内部通知调用」
	final void deleteImageAt(int index){
		imageGridAdapter.deleteImage(index);
		imageGridAdapter.notifyDataSetChanged();
		imagePicker.imageCount = imageGridAdapter.getImageCount();
		refreshImageArea();
	}
	
	//添加图片「内部通知调用」
	private void addImages(List<ImageTask> picks){
		if (picks != null && picks.size() > 0){
			for (ImageTask pick:picks){
				imageGridAdapter.addImageWithoutRepeat(pick);
			}
			imageGridAdapter.notifyDataSetChanged();
			refreshImageArea();
		}
	}
	
	/**
	 * Lists options as numbered lines with no trailing newline; for example, options "A" and "B"
	 * give "1. A\n2. B". The label reads 单选 when isOnlyOne is true and 多选 otherwise. The row
	 * replaces any attachment already shown.
	 */
	private void showVote(HuatiVote vote){
		emptyPanel.setVisibility(View.GONE);
		selectedPanel.setVisibility(View.VISIBLE);
		imageGrid.setVisibility(View.GONE);
		attachmentContainer.setVisibility(View.VISIBLE);
		
		LinearLayout v = (LinearLayout)View.inflate(currentActivity, R.layout.trial_report_vote_item, null);
		TextView voteTypeText = (TextView)v.findViewById(R.id.trial_title_tv);//text box reused
		TextView voteOptions = (TextView)v.findViewById(R.id.trial_member_count_tv);//text box reused
		voteTypeText.setText(vote.isOnlyOne() ? "单选：" : "多选：");
		voteOptions.setText("");
		for (int i = 0; i < vote.options.size(); ++i){
			voteOptions.append((i+1)+". "+vote.options.get(i).title);
			if (i != vote.options.size()-1){
				voteOptions.append("\n");
			}
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		attachmentContainer.removeAllViews();
		attachmentContainer.addView(v, params);
		attachmentType = AttachmentType.vote;
	}
	
	/**
	 * Panel choice depends only on imageTasks. With pictures, the grid is shown and the attachment
	 * container hidden. With none, the selected panel is hidden and the attachment container is
	 * left as it was.
	 */
	private void refreshImageArea(){
		if (imageTasks == null || imageTasks.size() <= 0){
			//显示:添加 附加信息
			emptyPanel.setVisibility(View.VISIBLE);
			selectedPanel.setVisibility(View.GONE);
		}
		else{
			emptyPanel.setVisibility(View.GONE);
			selectedPanel.setVisibility(View.VISIBLE);
			//显示selected 图片
			attachmentContainer.setVisibility(View.GONE);//隐藏附加列表
			imageGrid.setVisibility(View.VISIBLE);//显示图片列表
		}
	}
	
	/**
	 * Drops all pictures and every attachment so nothing carries into the next report. The empty
	 * panel's visibility is not changed here.
	 */
	final void reset(){
		selectedPanel.setVisibility(View.GONE);
		imageTasks.clear();
		imageGridAdapter.notifyDataSetChanged();
		
		//clear selected stuff here
		productSlugs.clear();
		vbookSlugs.clear();
		vote = null;
		video = null;
		
		attachmentType = AttachmentType.nothing;
	}
	
	/**
	 * The current vote, possibly null, goes out under "vote". The edited one comes back to
	 * onActivityResult under REQUEST_VOTE_EDIT.
	 */
	final void openVoteEditor(){
		Intent intent = new Intent(currentActivity, HuatiVoteActivity.class);
		intent.putExtra("vote", vote);
		startActivityForResult(intent, REQUEST_VOTE_EDIT);
	}
	
	boolean uploadsDone = false;
	
	/**
	 * Text must be 5 to 100 characters after trimming. For example, "abcd" (4 characters) is
	 * rejected and 100 characters pass. In the resource messages every "x" is replaced by the
	 * limit. Only a valid report shows the progress dialog and enters stateUploading.
	 */
	final void submit(){
		
		String content = contentInput.getText().toString().trim();
		if (content == null || content.equals("")){
			ToastUtil.displayToast(this, R.string.huati_write_huati_nothing_input_tip);
			return;
		}
		
		reportContent = contentInput.getText().toString().trim();
		boolean isContentOK = false;
		if (reportContent.length() < 5){
			isContentOK = false;
			ToastUtil.displayToast(this, getResources().getString(R.string.xx_long_min).replace("x", "5"));
		}
		else if (reportContent.length() > 100){
			isContentOK = false;
			ToastUtil.displayToast(this, getResources().getString(R.string.xx_long_max).replace("x", "100"));
		}
		else{
			isContentOK = true;
		}
		if(!isContentOK){
			return;
		}
		
		// This keeps the trimmed summary, although publishReport reads summaryInput again when it
		// sends the report.
		summary = summaryInput.getText().toString().trim();
		
		showProgressDlg(getString(R.string.wip_submitting), false);
		uploadState = stateUploading;
		// With no pictures, or all of them already uploaded, the report is published at once.
		// Otherwise only tasks in state 1 or 3 are started, and the last successful callback
		// publishes.
		if (allImagesUploaded()){
			publishReport();
		}
		else{
			for (int i=0;i<imageTasks.size();++i){
				ImageTask task = imageTasks.get(i);
				if (task.state == 3 || task.state == 1){
					uploadImage(task);//上传图片
				}
			}
		}
	}
	
    /**
     * The task is marked 2 before the request starts. Only a task without a url is sent.
     * Publishing is triggered from whichever success finds every task done: with three pending,
     * the first two successes see allImagesUploaded false and the third publishes.
     */
    final void uploadImage(final ImageTask task){
    	task.state = 2;
    	String imagePath = task.path;
        if (TextUtils.isEmpty(task.url)){
	        imageUploader.uploadHuatiImage(imagePath, new ImageUploadApi.onUploadListenser() {                
	            @Override
	            public void onSuccess(ServerResult result, UploadManager.Upparam param) {
	                // A result without an object counts as a failure; the task goes back to state
	                // 3 so the next submit retries it, and the progress dialog shown by submit is
	                // dismissed.
	                if (result != null && result.obj!= null){ 
	                	task.url = (String)result.obj;
	                	task.state = 5;
	                	if (uploadState == stateUploading && allImagesUploaded()){
	                		publishReport();
	                	}
	                }
	                else{
	                	//upload failed
	                	task.state = 3;
	                	// Failure returns to idle, so uploads still in flight will not publish
	                	// when they succeed. The user must submit again, and that retries the
	                	// tasks left in state 3.
	                	uploadState = stateIdle;
	                	dismissProgressDlg();
	                }
	            }
	            
	            @Override
	            public void onFail(String reason, UploadManager.Upparam param) {
	              //upload failed
	            	task.state = 3;
	            	uploadState = stateIdle;
	            	dismissProgressDlg();
	            }
	        });
        }
    }
    
    /**
     * A task counts as done only in state 5 with a non-empty url. An empty list returns true,
     * which lets submit publish a text-only report directly.
     */
    private boolean allImagesUploaded(){
    	for (int i=0;i<imageTasks.size();++i){
			ImageTask task = imageTasks.get(i);
			if (task.state != 5 || TextUtils.isEmpty(task.url)){
				return false;
			}
		}
    	return true;
    }
    
    /**
     * The keyboard is hidden before the state check, so even an ignored call hides it. The URLs
     * are gathered in grid order.
     */
    final void publishReport(){
    	ToastUtil.hideSoftInput(currentActivity);
    	if (uploadState != stateUploading){
    		return;
    	}
    	if (allImagesUploaded()){
    		List<String> imageUrls = new ArrayList<String>();
    		for (int i=0;i<imageTasks.size();++i){
    			imageUrls.add(imageTasks.get(i).url);
    		}
    		if (huati != null && !TextUtils.isEmpty(huati.slug)){//修改话题信息
    			handler.sendMessage(handler.obtainMessage(56,huati.slug));
    		}else{
    			// The init method hands the URL list to the anonymous task, because an anonymous
    			// class cannot take constructor arguments. The request uses the live text of both
    			// inputs rather than the reportContent and summary fields.
    			new AsyncTask<Void, Void, ServerResult>(){
    				List<String> imageUrls;

    				AsyncTask<Void, Void, ServerResult> init(List<String> urls){
    					this.imageUrls = urls;
    					return this;
    				}

    				@Override
    				protected ServerResult doInBackground(Void... params) {
    					return HuatiApi.createWithGroup(
    							massItem.slug, 
                                trialSlug,
    							contentInput.getText().toString().trim(), 
    							summaryInput.getText().toString().trim(),
    							productSlugs.toArray(new String[productSlugs.size()]), 
    							vbookSlugs.toArray(new String[vbookSlugs.size()]), 
    							imageUrls.toArray(new String[imageUrls.size()]), 
    							vote, 
    							video);
    				}

    				@Override
    				protected void onPostExecute(ServerResult result) {
    					dismissProgressDlg();
    					uploadState = stateIdle;
    					// The new topic slug is taken only when result.obj is a String; otherwise
    					// null is passed on and ends up in the broadcast.
    					String slug = null;
    					if (result != null && result.obj instanceof String){
    						slug = (String)result.obj;
    					}
    					onReportPublished(result, slug);
    				}

    			}.init(imageUrls).execute();
    		}
    	}
    }

    //发布结果：成功时通知试用页面并退出
    private void onReportPublished(ServerResult result, String topicSlug){
    	if (result != null && result.ret == 0){
    		ToastUtil.displayToast(this, R.string.user_upload_success);
    		Intent intent = new Intent("broadcast_trial_report");
    		intent.putExtra("topic slug", topicSlug);
    		intent.putExtra("trial slug", trialSlug);
    		sendBroadcast(intent);
    		back();
    	}
    	else if (result != null && !TextUtils.isEmpty(result.msg)){
    		ToastUtil.displayToast(currentActivity, result.msg);
    	}
    	else{
    		ToastUtil.displayToast(currentActivity, "网络君抽风，请稍后重试~");
    	}
    }

	/**
	 * These must stay distinct from the literal codes 1002 to 1004 and 1012 to 1013 tested in
	 * onActivityResult, since each result is routed by its code alone.
	 */
	final static int REQUEST_PICK_VBOOK = 1011;
	final static int REQUEST_VOTE_EDIT = 1010;
	final static int REQUEST_PICK_VIDEO = 1014;
	
	/**
	 * Nothing happens while authList is null. If authorization is on, sharing is enabled on the
	 * server and the icon is marked on success. If it is off and expired, authorization starts
	 * directly. If it is off but not expired, the server is updated first and authorization
	 * follows a success. With no local user the background step returns null, which shows the
	 * failure toast.
	 */
	final void shareToPlatform(final String platform){
    	if (openPlatformHelper.authList != null){
    		if (openPlatformHelper.authList.isAuthOn(platform)){
    			showProgressDlg(getString(R.string.waiting), false);
    			new AsyncTask<Void, Void, ServerResult>(){
    				
    				String platform = "";
    				
    				AsyncTask<Void, Void, ServerResult> init(String platform){
    					this.platform = platform;
    					return this;
    				}
					@Override
					protected ServerResult doInBackground(Void... params) {
						User user = User.getLocalUser();
						if (user != null){
							return ServerApi.setOauthEnable(platform, true);
						}
						return null;
					}
					
					@Override
					protected void onPostExecute(ServerResult result) {
						dismissProgressDlg();//取消进度条
						if (result != null && result.ret == 0){
							ToastUtil.displayToast(currentActivity, R.string.share_to_platform_ok);
							setPlatformIcon(platform, true);
						}
						else{
							ToastUtil.displayToast(currentActivity, R.string.share_to_platform_failed);
						}
					}
				}.init(platform).execute();
    		}
    		else{
    			if (openPlatformHelper.authList.isAuthExpire(platform)){
    				auth(platform);
    			}
    			else{
    				showProgressDlg(getString(R.string.waiting), false);
    				new AsyncTask<Void, Void, ServerResult>(){
    					
    					String platform = "";
    					
    					AsyncTask<Void, Void, ServerResult> init(String platform){
    						this.platform = platform;
    						return this;
    					}
						@Override
						protected ServerResult doInBackground(Void... params) {
							User user = User.getLocalUser();
							if (user != null){
                                String token = "";
								if (openPlatformHelper.hasOauthParams(OpenTypes.toType(platform))){
									token = openPlatformHelper.getToken(OpenTypes.toType(platform));
								}
				            	return ServerApi.setOauthEnable(platform, true);
							}
							else{
								return null;
							}
						}
						
						@Override
						protected void onPostExecute(ServerResult result) {
							dismissProgressDlg();
							if (result != null && result.ret == 0){
								ToastUtil.displayToast(currentActivity, R.string.user_set_sharing_platform_auth_ok);
								auth(platform);
							}
							else{
								ToastUtil.displayToast(currentActivity, R.string.user_set_sharing_platform_auth_failed);
							}
						}
					}.init(platform).execute();
    				
    			}
    		}
    	}
    }
	
	/**
	 * Logs in through the server with the new platform token. On ret 0 with a user, it saves the
	 * user, stores it and broadcasts "user login", which userLoginReceiver also handles. No dialog
	 * is shown, and failures are silent.
	 */
	@Override
	public void onAuthOk(final String token, final String uid, final long expires_in, final String type) {
		super.onAuthOk(token, uid, expires_in, type);
		
		new AsyncTask<Void, Void, ServerResult>(){
			
			AsyncTask<Void, Void, ServerResult> init(){
				return this;
			}

			@Override
			protected ServerResult doInBackground(Void... params) {
				return ServerApi.oauthLogin(token, uid, String.valueOf(expires_in), null, OpenTypes.toType(type));
			}

			@Override
			protected void onPostExecute(ServerResult result) {
				if(result != null && result.ret == 0){
					User user = (User)result.obj;
					if (user != null){
						user.save();
						TrialReportUploadActivity.this.user = user;
						sendBroadcast(new Intent("user login"));
					}
				}
			}
			
		}.init().execute();
	}

	@Override
	public void onAuthFailed(final String type) {
		super.onAuthFailed(type);
	}

	@Override
	public void onAuthCanceled() {
		super.onAuthCanceled();
	}
	
	/**
	 * The name is matched case-insensitively against openTypeNames. A null or unknown name changes
	 * no icon, and the loop stops at the first match.
	 */
	final void setPlatformIcon(String platform, boolean selected){
		if (platform != null){
			for (int i=0;i<openTypeNames.length;++i){
				if (platform.equalsIgnoreCase(openTypeNames[i])){
					if (selected){
						imageSlots[i].setImageResource(selectedIcons[i]);
					}
					else{
						imageSlots[i].setImageResource(normalIcons[i]);	
					}
					
					break;
				}
			}
		}
	}
	
	/**
	 * Reloads the locally saved user whenever any component broadcasts "user login", including
	 * onAuthOk here.
	 */
	BroadcastReceiver userLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	user = User.getLocalUser();
        }
    };
    
    /**
     * The index comes from the broadcast's "position" extra and is passed to deleteImageAt
     * unchanged.
     */
    BroadcastReceiver delImgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	//点击删除icon后删除选中的图片
        	if("del img".equals(intent.getAction())){
        		int position = intent.getIntExtra("position", -1);
        		deleteImageAt(position);
        	}
        }
    };
    
    /**
     * Negative positions are ignored. The rotated file becomes a new ImageTask at the same
     * position, so the picture count is unchanged and the picker's imageCount is not touched.
     */
    BroadcastReceiver rotateImgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	//点击编辑icon后旋转选中的图片
        	if("rotate img".equals(intent.getAction())){
        		int position = intent.getIntExtra("position", -1);
				if(position < 0)
					return;
				String path = ((ImageTask) imageGridAdapter.getChild(position)).path;
				String newPath = ToastUtil.rotateImage(path);
				ImageTask task = ImageTask.makeFromPath(newPath);
				imageGridAdapter.replaceImageForPos(task, position);
				imageGridAdapter.notifyDataSetChanged();
        	}
        }
    };
	
    ImageGridAdapter.OnImageGridListener imageActionListener = new ImageGridAdapter.OnImageGridListener() {
        @Override
        public void onAddPhotoClick() {
            imagePicker.showPickDialog();
        }

        @Override
        public void onItemClick(int position) {
            onEdit((ImageTask) imageGridAdapter.getChild(position));
        }

        // Finds the tapped task's index by equals and passes its path, url and that index to the
        // image editor. A null task opens nothing.
        public void onEdit(ImageTask img){
        	if(img != null){
        		for (int i=0;i<imageGridAdapter.getChildList().size();++i){
    				ImageTask task = (ImageTask)imageGridAdapter.getChild(i);
    				if (task != null && task.equals(img)){
    					ToastUtil.onImageEditListener(currentActivity, task.path, task.url, i, null);
    					break;
    				}
    			}
        	}
        }
    };
	
	/**
	 * Several ids share one branch. The selected panel and every product view open the product
	 * picker, and trial_at_user_rl opens the same vbook chooser as the vbook entry. Ids not listed
	 * here are ignored.
	 */
	View.OnClickListener clickListener = new View.OnClickListener(){
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.trial_back://返回
				TrialReportUploadActivity.this.back();
				break;
			case R.id.trial_submit_btn://提交
				submit();
				break;
			case R.id.trial_selected_panel:
			case R.id.trial_product_quote_iv:
			case R.id.trial_product_quote_tv:
			case R.id.trial_product_entry://引用产品
				productPicker.show(v);
				break;
			case R.id.trial_at_user_rl:
			case R.id.trial_vbook_entry://引用美妆书
				{
					Intent intent = new Intent(currentActivity, VBookChooseActivity.class);
					intent.putExtra("show_mine", true);
					intent.putExtra("title", currentActivity.getString(R.string.add_vbook_to_topic));
					startActivityForResult(intent, REQUEST_PICK_VBOOK);
				}
				break;
			case R.id.trial_video_quote_iv:
			case R.id.trial_video_quote_tv://引用视频
				{
					Intent videoIntent = new Intent(TrialReportUploadActivity.this,VideoChooseActivity.class);
					videoIntent.putExtra("getvideofromserver", true);
					videoIntent.putExtra("title",getString(R.string.add_video_quote_to_huati));
					startActivityForResult(videoIntent, REQUEST_PICK_VIDEO);
				}
				break;
			}

		}
	};
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // With unsaved text, the method returns without calling super, so default Back handling does
      // not run while the confirm dialog is up.
      if(keyCode == KeyEvent.KEYCODE_BACK && !allowExit)
      {   
    	  if (checkInputDonotExit()) {
    		  return false;
    	  }
      }
      return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * Any text in either input triggers the confirm dialog and returns true. Choosing 是 leaves the
	 * screen with RESULT_CANCELED, and 否 just closes the dialog.
	 */
	public boolean checkInputDonotExit(){
		if(contentInput.getText().length() > 0 || summaryInput.getText().length() > 0){//有话题信息填写，提示是否退出输入
			new AlertDialog.Builder(this)
			.setTitle("提示")                           
			.setMessage("是否结束本次输入？")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {       
				@Override 
				public void onClick(DialogInterface dialog, int which) { 
					TrialReportUploadActivity.this.back();
					TrialReportUploadActivity.this.setResult(Activity.RESULT_CANCELED);
				} 
			})    
			.setNegativeButton("否", null).show(); 
			return true;
		}
		return false;
	}
	
}
