/*
 * Hosts the screen where a signed-in user writes a short post with text, a subtitle and one kind
 * of attachment, then publishes it to the group whose id arrives in the launching intent.
 * Pictures, a product, a vbook, a vote or a video come back through onActivityResult. Pictures go
 * in the image grid and the others are shown as a single view in attachLayout, with publishType
 * recording which kind is current. Publishing checks the text, uploads every image that lacks a
 * server url, and each upload callback re-enters checkToPublish, which starts AddHuatiTask only
 * once all images have urls and publishState is statePublishing. Receivers registered in onCreate
 * and removed in onDestroy handle login, image deletion and rotation, and a login broadcast
 * resumes a publish that was waiting for sign-in.
 */
package com.midenix.meila.home.vtalk;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.adapter.TopicDetailAdapter;
import com.midenix.meila.adapter.VbookChooseAdapter;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.mass.topicpublish.VideoPicker;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.related.PickUserLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 家园发小话相关的activity
 * 
 */
public class HuatiWriteHuatiActivity extends MyOauthActivity {
	MyRelativeLayout rootLayout;

	String huatiGroupId;
	User user;

	BitmapManager imageLoader;

	HuatiUploader uploader;
	AlbumResultParser imagePicker;
	ProductPicker productPicker;

	LinearLayout addImageLayout;// 添加图片的layout
	LinearLayout imageGridLayout;// 已添加的图片
	MultiGridView imageGrid;
	ImageGridAdapter imageAdapter;
	/**
	 * Handed to imageAdapter in onCreate; the rotate receiver, the upload loop, checkToPublish and
	 * reset also read or clear this list directly, and the rotate broadcast's position indexes it
	 * without going through the adapter.
	 */
	List<ImageTask> imageTasks = new ArrayList<ImageTask>();

	EditText contentEdit;// 内容输入框
	EditText subEdit;// 副标题内容框
	String content;
	String subText;

	/** 4个认证icon */
	final int imageSlotCount = 4;
	/**
	 * Four parallel arrays share one index: refreshAuthIcons and setAuthIcon give authIcons[i] the
	 * drawable authOnIcons[i] or authOffIcons[i] depending on whether authTypes[i] is switched on
	 * in authList.
	 */
	ImageView[] authIcons = new ImageView[imageSlotCount];
	int[] authOnIcons = new int[] { R.drawable.publish_weibo_tencent_btn,R.drawable.publish_weibo_sina_btn,
			R.drawable.publish_weibo_qzone_btn, R.drawable.publish_weibo_renren_btn };
	int[] authOffIcons = new int[] { R.drawable.publish_weibo_tencent_nor,R.drawable.publish_weibo_sina_nor,
			R.drawable.publish_weibo_qzone_nor,R.drawable.publish_weibo_renren_nor };
	String[] authTypes = new String[] { OpenTypes.tencent_weibo.toString(), OpenTypes.sina_weibo.toString(),
			OpenTypes.qzone.toString(),OpenTypes.renren.toString() };

	/**
	 * Records which single attachment attachLayout is showing; each attachment branch overwrites
	 * it and reset returns it to nothing.
	 */
	PublishType publishType = PublishType.nothing;
	HuatiVote vote;
	VideoListItem video;// 一条视频
	VbookChooseAdapter vbookChooseAdapter;

	PickUserLayout pickUserLayout;// 提醒用户layout

	View pickUserView, tagView;

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Set when publish is tapped before login; the user login receiver clears it and calls
	 * doPublish once the login broadcast arrives.
	 */
	boolean pendingPublish = false;

	// the platform icons follow the signed-in user's bindings
	final void refreshIfLogined() {
		if (User.isUserValid()) {
			refreshAuthIcons();
		}
	}

	ImageGridAdapter.OnImageGridListener imageGridCallback = new ImageGridAdapter.OnImageGridListener() {
		@Override
		public void onItemClick(int position) {
			deleteImg(position);
		}

		@Override
		public void onAddPhotoClick() {
			imagePicker.showPickDialog();
		}
	};

	/**
	 * Returns true after showing a confirm dialog when either text box holds any character, so
	 * callers must stop there; the dialog's positive button finishes the activity and the negative
	 * one only closes the dialog. Returns false when both boxes are empty, leaving the caller to
	 * exit.
	 */
	public boolean checkInputDonotExit() {
		if(contentEdit.getText().length()>0 || subEdit.getText().length()>0){
			new AlertDialog.Builder(HuatiWriteHuatiActivity.this).setTitle("提示").setMessage("是否结束本次输入？")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setNegativeButton("否", null).show();
			return true;
		}
		return false;
	}

	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//返回
			case R.id.imgbtn_back:
				if(checkInputDonotExit()){
					return;
				}
				finish();
				break;
			// 点击发布按钮
			case R.id.btn_rightText_top:
				// checkUserLogin is given null; when it returns false the publish is parked in
				// pendingPublish until the login broadcast arrives.
				if (checkUserLogin(null)) {
					doPublish();
				} else {
					pendingPublish = true;
				}
				break;
			// 点击输入框以外的activity其他区域，隐藏软键盘
			case R.id.edit_parent:
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						contentEdit.getWindowToken(), 0);
				break;

			// 添加图片菜单
			case R.id.tv_add_img:
			case R.id.img_add_img:
				imagePicker.showPickDialog();
				break;

			// 提醒用户
			case R.id.img_notice_who:
			case R.id.tv_notice_who:
			case R.id.view_notice_who:
				if (pickUserLayout != null) {
					pickUserLayout.showDialog();
				}
				break;

			// 清除图片
			case R.id.layout_img_grid:
				// Tapping the filled attachment area clears images, slugs, vote and video together
				// through reset.
				reset();
				break;
			}
		}
	};

	// 用户登录
	BroadcastReceiver userLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d("HuatiWriteHuatiActivity", "onReceive, " + intent.getAction());
			// Matches the action registered in onCreate; the icons are refreshed before any
			// deferred publish runs.
			if (intent.getAction().equalsIgnoreCase("user login")) {
				refreshIfLogined();
				if (pendingPublish) {
					pendingPublish = false;
					doPublish();
				}
			}
		}
	};

	/**
	 * publishState gates checkToPublish: doPublish sets statePublishing, and while it is stateIdle
	 * any call to checkToPublish does nothing.
	 */
	final int stateIdle = 1;
	final int statePublishing = 2;
	int publishState = stateIdle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_huati_act);
		LogUtil.d("HuatiWriteHuatiActivity", "onCreate");

		rootLayout = (MyRelativeLayout) findViewById(R.id.root_layout);
		rootLayout.setOnResizeListener(new MyRelativeLayout.KeyBoardCallback() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
			}
		});

		// A missing group id is only logged; the screen still opens.
		huatiGroupId = getIntent().getStringExtra("huati group id");
		if (TextUtils.isEmpty(huatiGroupId))
			LogUtil.e("HuatiWriteHuatiActivity", "please pass in a huati group id");
		user = User.getLocalUser();
		imageLoader = new BitmapManager();
		uploader = new HuatiUploader(HuatiWriteHuatiActivity.this);
		imagePicker = new AlbumResultParser(this);
		productPicker = new ProductPicker(this);
		productPicker.setCaptureFor(10);

		// 用户登录广播
		registerReceiver(userLoginReceiver, new IntentFilter("user login"));

		// 注册广播接收器
		registerReceiver(delImgReceiver, new IntentFilter("del img"));
		// Each of the three receivers registered here is unregistered in onDestroy; the two sets
		// must stay matched, since unregistering a receiver that was never registered throws.
		registerReceiver(rotateImgReceiver, new IntentFilter("rotate img"));

		// Grid item taps route back to deleteImg and the add cell opens the picker dialog, through
		// imageGridCallback.
		imageAdapter = new ImageGridAdapter(currentActivity, imageTasks, imageGridCallback);
		vbookChooseAdapter = new VbookChooseAdapter(currentActivity, null, imageLoader, eventListener);

		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		View backBtn = titleLayout.findViewById(R.id.imgbtn_back);
		backBtn.setOnClickListener(clickListener);
		TextView titleTv = (TextView) titleLayout.findViewById(R.id.text_title_top);
		titleTv.setText(R.string.title_write_huati);
		submitButton = (Button) titleLayout.findViewById(R.id.btn_rightText_top);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(R.string.publish);
		submitButton.setOnClickListener(clickListener);

		contentEdit = (EditText) findViewById(R.id.edit_what_you_want_to_say);
		contentEdit.addTextChangedListener(textWatcher);
		subEdit = (EditText) findViewById(R.id.edit_due_word);

		authIcons[0] = (ImageView) findViewById(R.id.img_sian_weibo);
		authIcons[1] = (ImageView) findViewById(R.id.img_tencent_wb);
		authIcons[2] = (ImageView) findViewById(R.id.img_tencent_qzone);
		authIcons[3] = (ImageView) findViewById(R.id.img_renren);
		authIcons[0].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkUserLogin(null)) {
					doClickAuthImage(OpenTypes.sina_weibo.toString());
				}
			}
		});
		authIcons[1].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkUserLogin(null)) {
					doClickAuthImage(OpenTypes.tencent_weibo.toString());
				}
			}
		});
		authIcons[2].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkUserLogin(null)) {
					doClickAuthImage(OpenTypes.qzone.toString());
				}
			}
		});
		authIcons[3].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkUserLogin(null)) {
					doClickAuthImage(OpenTypes.renren.toString());
				}
			}
		});

		// 图片显示
		LinearLayout imageLayout = (LinearLayout) findViewById(R.id.layout_img);
		imageLayout.setOnClickListener(clickListener);

		// 图片区域隐藏
		addImageLayout = (LinearLayout) findViewById(R.id.layout_add_img);
		imageGridLayout = (LinearLayout) findViewById(R.id.layout_img_grid);
		// Starts with only the add-picture row visible until something is attached.
		addImageLayout.setVisibility(View.VISIBLE);
		imageGridLayout.setVisibility(View.GONE);
		imageGridLayout.setOnClickListener(clickListener);

		// 图片网格
		imageGrid = (MultiGridView) findViewById(R.id.multiGridView);
		imageGrid.setAdapter(imageAdapter);
		attachLayout = (LinearLayout) findViewById(R.id.moreLayout);

		// 添加图片
		ImageView addImgBtn = (ImageView) findViewById(R.id.img_add_img);
		TextView addImgTv = (TextView) findViewById(R.id.tv_add_img);
		addImgBtn.setOnClickListener(clickListener);
		addImgTv.setOnClickListener(clickListener);

		// 提醒用户图标
		ImageView sosImg = (ImageView) findViewById(R.id.img_notice_who);
		TextView sosTv = (TextView) findViewById(R.id.tv_notice_who);
		sosImg.setOnClickListener(clickListener);
		sosTv.setOnClickListener(clickListener);

		findViewById(R.id.edit_parent).setOnClickListener(clickListener);

		pickUserLayout = (PickUserLayout) findViewById(R.id.layout_pick_user);
		pickUserView = findViewById(R.id.view_notice_who);
		pickUserView.setOnClickListener(clickListener);

		tagView = findViewById(R.id.view_add_tag);
		tagView.setOnClickListener(clickListener);

		showProgressDlg();
		new GetTopicDataTask(HuatiWriteHuatiActivity.this).execute();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(userLoginReceiver);
		unregisterReceiver(delImgReceiver);
		unregisterReceiver(rotateImgReceiver);
		if (imageGrid != null)
			imageGrid.setAdapter(null);
		if (imageLoader != null)
			imageLoader = null;
		super.onDestroy();
		LogUtil.d("HuatiWriteHuatiActivity", "onDestroy");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("HuatiWriteHuatiActivity", "onResume");
		refreshIfLogined();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d("HuatiWriteHuatiActivity", "onActivityResult, " + requestCode + ", " + resultCode);
		// Canceled results return before any branch, so the code below reads data only from
		// completed pickers, and pickUserLayout is skipped too.
		if (resultCode == RESULT_CANCELED)
			return;

		// 图片
		if (requestCode == 1003 || requestCode == 1002 || requestCode == 1004) {
			// 获取图片
			List<String> list = imagePicker.parseActivityResult(requestCode, resultCode, data);
			if (list != null && list.size() > 0) {
				addImages(list);
				// The picker's imageCount is kept equal to the adapter's count after every add,
				// delete and reset.
				imagePicker.imageCount = imageAdapter.getImageCount();
			} else {
				LogUtil.e("HuatiWriteHuatiActivity", "not return image path");
			}
		}
		// 获取商品
		if (requestCode == 1012 || requestCode == 1013) {
			SearchResultProduct p = productPicker.parseActivityResult(requestCode, resultCode, data);
			if (p != null) {
				LogUtil.d("HuatiWriteHuatiActivity", "GetProductDialog, get product: " + p.getSlug());
				// A product hides the add row and the image grid and shows only attachLayout;
				// removeAllViews means a new product replaces the previous view, while its slug is
				// appended to productSlugs, which only reset clears.
				addImageLayout.setVisibility(View.GONE);
				imageGridLayout.setVisibility(View.VISIBLE);
				imageGrid.setVisibility(View.GONE);
				attachLayout.setVisibility(View.VISIBLE);

				View productView = View.inflate(HuatiWriteHuatiActivity.this, R.layout.product_recommend_item, null);
				LinearLayout root = (LinearLayout) productView.findViewById(R.id.product_layout);
				root.setPadding(0, 0, 0, 0);
				ImageView closeImg = (ImageView) productView.findViewById(R.id.img_close_product);
				closeImg.setVisibility(View.VISIBLE);

				ProductSearchResultAdapter.fillDataToViews(null, false, currentActivity, productView, p, imageLoader, eventListener, false, false);

				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				attachLayout.removeAllViews();
				attachLayout.addView(productView, param);
				publishType = PublishType.product;

				productSlugs.add(p.getSlug());
			} else {
				LogUtil.e("HuatiWriteHuatiActivity", "GetProductDialog, get product null");
			}
		}
		// Runs for every non-canceled request code; pickUserLayout gets the raw code, result and
		// data.
		pickUserLayout.parseActivityResult(requestCode, resultCode, data);

		// 投票
		if (requestCode == 1010) {
			// 1010 is the request code used by openVoteActivity; the returned vote replaces the
			// field and is rendered by showVote.
			vote = (HuatiVote) data.getSerializableExtra("vote");
			showVote(vote);
		}

		// vbook
		if (requestCode == 1011) {
			VBookListItem vbook = (VBookListItem) data.getSerializableExtra("vbook");
			// Cleared first so at most one vbook slug is held; an empty or missing slug leaves the
			// list empty, but the item view below is still built and shown.
			vbookSlugs.clear();
			if (vbook != null) {
				if (!TextUtils.isEmpty(vbook.slug)) {
					vbookSlugs.add(vbook.slug);
				}
			}

			addImageLayout.setVisibility(View.GONE);
			imageGridLayout.setVisibility(View.VISIBLE);
			imageGrid.setVisibility(View.GONE);
			attachLayout.setVisibility(View.VISIBLE);

			View convertView = vbookChooseAdapter.getVbookChooseItemView(0, null, null, vbook, false);
			View vbookMainView = convertView.findViewById(R.id.vbook_main_layout);
			vbookMainView.setBackgroundResource(0);
			RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) vbookMainView.getLayoutParams();
			if (mainParams != null) {
				mainParams.setMargins(0, 0, 0, 0);
			}

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			attachLayout.removeAllViews();
			attachLayout.addView(convertView, param);
			publishType = PublishType.vbook;
		}

		// 视频
		if (requestCode == 1014) {
			// Kept in the field for publishing; the shown view comes from
			// TopicDetailAdapter.showRelativeVideo.
			video = (VideoListItem) data.getSerializableExtra("video");

			VideoListItem item = video;
			addImageLayout.setVisibility(View.GONE);
			imageGridLayout.setVisibility(View.VISIBLE);
			imageGrid.setVisibility(View.GONE);
			attachLayout.setVisibility(View.VISIBLE);

			TopicDetailAdapter videoAdapter = new TopicDetailAdapter(currentActivity, null, null, false);
			View convertView = videoAdapter.showRelativeVideo(null, item, true);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			attachLayout.removeAllViews();
			attachLayout.addView(convertView, param);
			publishType = PublishType.video;
		}
	}

	/********************** 图片相关 **********************/
	Button submitButton;
	LinearLayout attachLayout;

	BroadcastReceiver delImgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("del img")) {
				// The position defaults to -1 when the extra is missing and is passed to deleteImg
				// as received.
				int delImgPosition = intent.getIntExtra("position", -1);
				deleteImg(delImgPosition);
			}
		}
	};

	BroadcastReceiver rotateImgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("rotate img")) {
				int rotatePosition = intent.getIntExtra("position", -1);
				// Out-of-range positions and tasks without a local path are ignored.
				if (rotatePosition < 0 || rotatePosition >= imageTasks.size())
					return;

				ImageTask task = imageTasks.get(rotatePosition);
				if (task == null || TextUtils.isEmpty(task.path))
					return;

				// 每次旋转-90度，角度保持在0~359之间
				int i = (task.rotateDegree - 90) % 360;
				// Java's % keeps the sign, so from 0 the step gives -90 and this correction yields
				// 270; from 270 it gives 180, and from 90 it gives 0.
				if (i < 0) {
					i += 360;
				}
				task.rotateDegree = i;
				// Only the stored angle changes here; the file itself is rotated at upload time in
				// uploadImg.
				imageGrid.invalidateViews();
			}
		}
	};

	// 删除指定的图片
	final void deleteImg(int position) {
		LogUtil.d("HuatiWriteHuatiActivity", "delCommentImg, " + position);
		imageAdapter.deleteImage(position);
		imageAdapter.notifyDataSetChanged();
		imagePicker.imageCount = imageAdapter.getImageCount();
		updateImageVisibility();
	}

	/**
	 * Builds one ImageTask per path, passes each to addImageWithoutRepeat, then refreshes the grid
	 * and visibility once at the end.
	 */
	private void addImages(List<String> pathList) {
		if (pathList != null && pathList.size() > 0) {
			LogUtil.d("HuatiWriteHuatiActivity", "addCommentImg, " + pathList.size());
			List<ImageTask> addList = new ArrayList<ImageTask>();
			for (String path : pathList) {
				addList.add(ImageTask.makeFromPath(path));
				LogUtil.d("HuatiWriteHuatiActivity", "addCommentImg, " + path);
			}
			Iterator<ImageTask> i = addList.iterator();
			while (i.hasNext()) {
				ImageTask task = i.next();
				imageAdapter.addImageWithoutRepeat(task);
			}
			imageAdapter.notifyDataSetChanged();
			updateImageVisibility();
		} else {
			LogUtil.e("HuatiWriteHuatiActivity", "addCommentImg, path null");
		}
	}

	/**
	 * The header reads single or multiple choice from isOnlyOne; options are numbered from 1 and
	 * separated by newlines with none after the last, so options A and B give "1. A", a newline,
	 * then "2. B".
	 */
	private void showVote(HuatiVote vote) {
		addImageLayout.setVisibility(View.GONE);
		imageGridLayout.setVisibility(View.VISIBLE);
		imageGrid.setVisibility(View.GONE);
		attachLayout.setVisibility(View.VISIBLE);

		LinearLayout voteView = (LinearLayout) View.inflate(currentActivity, R.layout.write_huati_vote_act, null);
		TextView tv = (TextView) voteView.findViewById(R.id.text_pick_one);
		TextView options = (TextView) voteView.findViewById(R.id.text_vote_options);
		tv.setText(vote.isOnlyOne() ? "单选：" : "多选：");
		options.setText("");
		for (int i = 0; i < vote.options.size(); i++) {
			options.append((i + 1) + ". " + vote.options.get(i).title);
			if (i != vote.options.size() - 1) {
				options.append("\n");
			}
		}

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		attachLayout.removeAllViews();
		attachLayout.addView(voteView, param);
		publishType = PublishType.vote;
	}

	/**
	 * With images, the grid shows and attachLayout is hidden; with none, the add row returns and
	 * imageGridLayout is hidden.
	 */
	private void updateImageVisibility() {
		if (imageTasks != null && imageTasks.size() > 0) {
			addImageLayout.setVisibility(View.GONE);
			imageGridLayout.setVisibility(View.VISIBLE);
			attachLayout.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
		} else {
			addImageLayout.setVisibility(View.VISIBLE);
			imageGridLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears every attachment kind at once; imageTasks is emptied directly and the adapter is then
	 * told to redraw.
	 */
	final void reset() {
		imageTasks.clear();
		imageAdapter.notifyDataSetChanged();
		imagePicker.imageCount = imageAdapter.getImageCount();
		updateImageVisibility();
		productSlugs.clear();
		vbookSlugs.clear();
		vote = null;
		video = null;
		publishType = PublishType.nothing;
	}

	public static void goPickVideo(BaseActivityGroup act) {
		VideoPicker.goPickVideo(act);
	}

	/**
	 * Passes the current vote, null when none, and the result comes back under the same request
	 * code 1010.
	 */
	final void openVoteActivity() {
		Intent i = new Intent(currentActivity, HuatiVoteActivity.class);
		i.putExtra("vote", vote);
		startActivityForResult(i, 1010);
	}

	/********************** 发布话题 ************************/
	List<String> productSlugs = new ArrayList<String>();// 商品slug
	List<String> vbookSlugs = new ArrayList<String>();// vbook slug
	List<String> otherSlugs = new ArrayList<String>();

	// 点击发布图标
	final void doPublish() {
		LogUtil.d("HuatiWriteHuatiActivity", "doPublish");
		// 获取布局文件中的内容
		String newContent = contentEdit.getText().toString().trim();
		content = contentEdit.getText().toString().trim();

		if (content == null || content.equals("")) {
			ToastUtil.displayToast(HuatiWriteHuatiActivity.this, R.string.post_content_not_null);
			return;
		} else {
			// 内容长度需在5~100之间
			if (content.length() < 5) {
				ToastUtil.displayToast(HuatiWriteHuatiActivity.this, getResources().getString(R.string.huati_content_length_short_tip).replace("x", "5"));
				return;
			} else if (content.length() > 100) {
				ToastUtil.displayToast(HuatiWriteHuatiActivity.this, getResources().getString(R.string.huati_content_length_over_tip).replace("x", "100"));
				return;
			}
		}
		subText = subEdit.getText().toString().trim();

		showProgressDlg(getString(R.string.post_the_talk));
		publishState = statePublishing;

		if (imageTasks != null && imageTasks.size() > 0) {
			boolean uploading = false;
			for (int i = 0; i < imageTasks.size(); i++) {
				LogUtil.d("HuatiWriteHuatiActivity", "uploadImgAndPublish " + i);
				ImageTask task = imageTasks.get(i);
				LogUtil.d("HuatiWriteHuatiActivity", "finishImgUpload, " + i + ", " + task.state + ", " + task.path);
				// 3: 上传失败, 1: 未上传
				if (task.state == 3 || task.state == 1) {
					uploading = true;
					uploadImg(task);// 上传至云端
				}
			}
			if (!uploading) {
				checkToPublish();
			}
		} else {
			checkToPublish();
		}
	}

	// 上传图片
	final void uploadImg(final ImageTask task) {
		task.state = 2;
		LogUtil.d("HuatiWriteHuatiActivity", "uploadImg, " + task.path + ", " + task.url);
		if (!TextUtils.isEmpty(task.url)) {
			LogUtil.d("HuatiWriteHuatiActivity", "this img not need to upload");
			return;
		}
		String path = task.path;
		// A non-zero angle uploads a rotated copy from ImageUtils.rotateImage; an empty returned
		// path marks the task failed (3) and closes the dialog without publishing.
		if (task.rotateDegree % 360 != 0) {
			path = ImageUtils.rotateImage(path, task.rotateDegree);
			if (TextUtils.isEmpty(path)) {
				ToastUtil.displayToast(currentActivity, "旋转失败");
				task.state = 3;
				dismissProgressDlg();
				return;
			}
		}

		uploader.uploadHuatiImage(path, new HuatiUploader.UploadCallback() {
			@Override
			public void onUploadResult(String url) {
				LogUtil.d("HuatiWriteHuatiActivity", "finishImgUpload, " + task.path + ", " + url);
				// Success stores the url with state 5; failure bumps failedCount, marks 3 and
				// closes the dialog. checkToPublish runs either way, but after a failure
				// isUploadFinished is false, so nothing is sent; tapping publish again retries the
				// state-3 tasks.
				if (!TextUtils.isEmpty(url)) {
					task.state = 5;
					task.url = url;
				} else {
					task.failedCount += 1;
					task.state = 3;
					LogUtil.e("HuatiWriteHuatiActivity", "finishImgUpload, upload failed");
					ToastUtil.displayToast(currentActivity, R.string.publish_failed);
					dismissProgressDlg();
				}
				checkToPublish();
			}
		});
	}

	/**
	 * A task counts as done when its state is 5 or its url is non-empty; the first other task ends
	 * the scan with false, and an empty list returns true.
	 */
	private boolean isUploadFinished() {
		boolean ok = true;
		for (int i = 0; i < imageTasks.size(); i++) {
			ImageTask task = imageTasks.get(i);
			LogUtil.d("HuatiWriteHuatiActivity", "isUploadImgFinished, " + i + ", " + task.state + ", " + task.failedCount + ", " + task.path + ", "
					+ task.url);
			// 5: 上传成功
			if (task.state != 5 && TextUtils.isEmpty(task.url)) {
				ok = false;
				break;
			}
		}
		LogUtil.d("HuatiWriteHuatiActivity", "isUploadImgFinished, " + ok);
		return ok;
	}

	// 检查是否可以发布
	final void checkToPublish() {
		LogUtil.d("HuatiWriteHuatiActivity", "checkToPublish, " + publishState + ", " + isUploadFinished() + ", imgSize: " + imageTasks.size()
				+ ", productSize: " + productSlugs.size());
		if (publishState != statePublishing || !isUploadFinished()) {
			return;
		}
		List<String> imgUrlList = new ArrayList<String>();
		for (int j = 0; j < imageTasks.size(); j++) {
			ImageTask task = imageTasks.get(j);
			imgUrlList.add(task.url);
			LogUtil.d("HuatiWriteHuatiActivity", j + ", " + task.failedCount + ", " + task.state + ", " + task.path + ", " + task.url);
		}
		new AddHuatiTask(this, imgUrlList).execute();
	}

	// 点击分享平台的认证图标
	final void doClickAuthImage(final String authType) {
		if (openPlatformHelper.authList == null) {
			LogUtil.e("HuatiWriteHuatiActivity", "doClickAuthImage, authList null");
		} else {
			//如果是开启的，更新
			if (openPlatformHelper.authList.isAuthOn(authType)) {
				showProgressDlg(getString(R.string.please_wait));
				new DisableAuthTask(this, authType).execute();
			}else{
				//如果是关闭的，但过期，则重新绑定
				if(openPlatformHelper.authList.isAuthExpire(authType)){
					auth(authType);
				}else{
					//如果没过期，则启用。
					showProgressDlg(getString(R.string.please_wait));
					new EnableAuthTask(this, authType).execute();
				}
			}
		}
	}

	@Override
	public void onAuthOk(final String accessToken, final String openId, final long expires, final String authType) {
		super.onAuthOk(accessToken, openId, expires, authType);
		LogUtil.e("HuatiWriteHuatiActivity", "addAuth, " + authType + ", " + expires + ", " + openId);
		new AddAuthTask(this, authType, accessToken, expires, openId).execute();
	}
	
	@Override
	public void onAuthFailed(String authType) {
		super.onAuthFailed(authType);
	}
	
	@Override
	public void onAuthCanceled() {
		super.onAuthCanceled();
	}
	
	/**
	 * Does nothing while authList is null; the loop bound of 4 matches the length of the four
	 * parallel arrays.
	 */
	final void refreshAuthIcons() {
		if (openPlatformHelper.authList != null) {
			for (int i = 0; i < 4; i++) {
				if (openPlatformHelper.authList.isAuthOn(authTypes[i])) {
					authIcons[i].setImageResource(authOnIcons[i]);
					LogUtil.d("HuatiWriteHuatiActivity", authTypes[i] + " enable");
				} else {
					authIcons[i].setImageResource(authOffIcons[i]);
					LogUtil.d("HuatiWriteHuatiActivity", authTypes[i] + " not enable");
				}
			}
		}
	}
	
	/**
	 * 设置相应的授权图标显示状态
	 */
	final void setAuthIcon(String authType, boolean isAuthOn) {
			 if (authType != null) {
			 for (int i = 0; i < authTypes.length; i++) {
			 if (authType.equalsIgnoreCase(authTypes[i])) {
			 if (isAuthOn) {
			 authIcons[i].setImageResource(authOnIcons[i]);
			 } else {
				 authIcons[i].setImageResource(authOffIcons[i]); 
			 }
			 break;
			 }
			 }
			 }
	}
	
	boolean exiting = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with text present shows the dialog and returns false instead of passing the key to
		// super, so the activity stays open; the check runs only while exiting is false.
		if(keyCode==KeyEvent.KEYCODE_BACK && !exiting && checkInputDonotExit()){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
