/*
 * Builds the photo-post screen for the nail and hair circles, choosing its title and input hint
 * from massItem.jump_label. It gathers a title, a single photo that can be rotated, and tags,
 * which the tag picker returns as parallel slug and title lists. publish checks the form, then
 * rotates and uploads the image, or reuses an uploaded url and goes straight to submitTopic.
 * SubmitTopicTask runs the submission, and sendPublishBroadcast announces a new topic. onResume
 * checks the login before each resume.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.image.BitmapCoder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.NailPublishTagTitleAdapter;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.RotateImageView;

import java.util.ArrayList;
import java.util.List;

//美甲、秀美发圈-发布图文
public class NailPublishActivity extends MyOauthActivity {
	private TextView titleText;
	private ImageView coverImage;
	private TextView memberCountText;
	EditText titleEdit;
	private RelativeLayout addImageLayout;
	private RelativeLayout imagePreviewLayout;
	private RotateImageView previewImageView;
	private ImageView deleteButton;
	private RelativeLayout tagSelectLayout;  //加标签
	
	private Button submitButton;
	private Handler handler;
	
	private HuatiUploader uploader;
	AlbumResultParser imagePicker;
	private NailPublishTagTitleAdapter tagAdapter;
	ArrayList<String> tagSlugs;
	private List<String> tagTitles;
	ImageTask imageTask;
	MassItem massItem;
	DisplayMetrics displayMetrics;
	private RelativeLayout tagsLayout;
	private GridView tagGrid;
	View.OnClickListener clickListener = new NailClickListener(this);
	
	int maxWidth; //after rotate
	int maxHeight; //after rotate
	int imageWidth; //bm.w
	int imageHeight; //bm.h

	final int modeNail = 1;
	final int modeHair = 2;
	int mode = modeNail;

	BitmapCoder.ImageCallback imageLoadListener = new ImageLoadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nail_publish_activity);

		if (getIntent() != null) {
			massItem = (MassItem) getIntent().getSerializableExtra("data");
		}
		displayMetrics = getResources().getDisplayMetrics();
		handler = new Handler(new HandlerCallback(this));

		uploader = new HuatiUploader(this);   //用于上传话题
		imagePicker = new AlbumResultParser(this);
		imagePicker.maxCount = 1;
		RelativeLayout view = (RelativeLayout) findViewById(R.id.layout_head);
		view.findViewById(R.id.iv_back).setOnClickListener(clickListener);
		TextView tv = (TextView) view.findViewById(R.id.tv_title);
		// A jump_label matching neither circle leaves the title empty.
		if (MassItem.MASS_BEAUTY_NAIL.equals(massItem.jump_label)) {
			tv.setText(R.string.publish_massnail);
		} else if (MassItem.MASS_BEAUTY_HAIR.equals(massItem.jump_label)) {
			tv.setText("发布秀美发");
		} else {
			tv.setText("");
		}
		submitButton = (Button) view.findViewById(R.id.btn_ok);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(R.string.publish);
		submitButton.setOnClickListener(clickListener);

		coverImage = (ImageView) findViewById(R.id.iv_cover_img);
		titleText = (TextView) findViewById(R.id.tv_name);
		memberCountText = (TextView) findViewById(R.id.tv_member_count);
		initNailInfo();
		titleEdit = (EditText) findViewById(R.id.et_title);
		// For any other label the text itself is cleared and no hint is set.
		if (MassItem.MASS_BEAUTY_NAIL.equals(massItem.jump_label)) {
			titleEdit.setHint(R.string.notice_input_nailtitle);
		} else if (MassItem.MASS_BEAUTY_HAIR.equals(massItem.jump_label)) {
			titleEdit.setHint(R.string.notice_input_hairtitle);
		} else {
			titleEdit.setText("");
		}
		addImageLayout = (RelativeLayout) findViewById(R.id.add_image_layout);
		addImageLayout.setOnClickListener(clickListener);
		tagSelectLayout = (RelativeLayout) findViewById(R.id.rl_add_tag);
		tagSelectLayout.setOnClickListener(clickListener);
		imagePreviewLayout = (RelativeLayout) findViewById(R.id.image_preview_layout);
		previewImageView = (RotateImageView) findViewById(R.id.image_preview);
		deleteButton = (ImageView)findViewById(R.id.iv_delete);
		previewImageView.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);

		tagsLayout = (RelativeLayout)findViewById(R.id.ll_tag_grid_container);
		tagsLayout.setOnClickListener(clickListener);
		tagGrid = (GridView) findViewById(R.id.gv_tag);
		tagGrid.setOnItemClickListener(null);
		tagsLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 2017){   //选标签
				// Both new lists are replaced at once by the extras; slugs drive the publish check
				// and titles feed the grid.
				tagSlugs = new ArrayList<String>();
				tagSlugs = data.getStringArrayListExtra("tag slug");
				tagTitles = new ArrayList<String>();
				tagTitles = data.getStringArrayListExtra("tag title");

				tagSelectLayout.setVisibility(View.GONE);
                tagsLayout.setVisibility(View.VISIBLE);
                tagAdapter = new NailPublishTagTitleAdapter(currentActivity,handler);
                // The literal "add" is appended after the titles, so the grid gets one more entry
                // than there are tags, while tagSlugs keeps only the real tags.
                tagTitles.add("add");
                tagAdapter.setDataList(tagTitles);
                tagGrid.setAdapter(tagAdapter);
			} else if (requestCode == 1003
					|| requestCode == 1002
					|| requestCode == 1004) { //返回图片
				List<String> strs = imagePicker.parseActivityResult(requestCode, resultCode, data);
				if (strs != null && strs.size() > 0) {
					// Clears the old rotation, since the new ImageTask starts its own
					// rotateDegree.
					previewImageView.resetRotate();

					String abpath = strs.get(0);
					imageTask = ImageTask.makeFromPath(abpath);


					//showImage
					addImageLayout.setVisibility(View.GONE);
					imagePreviewLayout.setVisibility(View.VISIBLE);
					if (imageTask != null) {
						// Decoding is bounded by the screen width on both sides, and the decoded
						// size is what gets recorded.
						Bitmap bitmap = activityHelper.decodeLocalFile(imageTask.path, displayMetrics.widthPixels, displayMetrics.widthPixels, 0);
						if (bitmap != null) {
							previewImageView.setImageBitmap(bitmap);
							imageWidth = bitmap.getWidth();
							imageHeight = bitmap.getHeight();
							// Must run after the sizes are saved, because the fitting uses
							// imageWidth and imageHeight.
							updatePreviewSize();
						} else {
							LogUtil.e(logTag, "gshowimg " + imageTask.path);
						}
					}
				} else {
					LogUtil.e(logTag, "not return image path");
				}
			} 
		}	
	}
	
	//rotate image
	final void rotateImage() {
		// Each call adds 90 degrees without wrapping; with no image the null imageTask throws and
		// is only logged.
		try {
			imageTask.rotateDegree += 90;
			updatePreviewSize();
		} catch (Throwable e) {
			LogUtil.e(logTag, e);
		}
	}
	
	//after rotate update the layout
	private void updatePreviewSize() {
		try {
			// Measured once on the first call: the screen width minus 20dp, and a 200dp height.
			if (maxWidth <= 0) {
				maxWidth = displayMetrics.widthPixels - ToastUtil.dip2px(currentActivity, 20);
				maxHeight = ToastUtil.dip2px(currentActivity, 200);
			}
			Rect d;
			// For example, 90 or 270 swaps both the bounds and the image sides, while 0, 180 or
			// 360 keep them as they are.
			if (imageTask.rotateDegree % 180 != 0) { //90 or 270
				d = ViewUtils.getCenterInsideRect(maxHeight, maxWidth, imageHeight, imageWidth);
			} else { //0 or 180
				d = ViewUtils.getCenterInsideRect(maxWidth, maxHeight, imageWidth, imageHeight);
			}
			if (d != null) {
				ViewUtils.setWH(previewImageView, d.width(), d.height());
			}
			previewImageView.setRotate(imageTask.rotateDegree);
		} catch (Throwable e) {
			LogUtil.e(logTag, e);
		}
	}
	
	/**
	 * ImageSourceDialogListener handles the tapped index in this array.
	 */
	final void showImageSourceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		String[] items = new String[]{"从手机相册选择", "拍照",  "删除", "取消"};

		builder.setItems(items, new ImageSourceDialogListener(this));
		builder.show();
	}
	
	final void resetImage() {
		imagePreviewLayout.setVisibility(View.GONE);
		addImageLayout.setVisibility(View.VISIBLE);
		imageTask = null;
	}
	
	/**
	 * The checks run in order (title, then photo, then at least one tag slug), and each failure
	 * shows a toast and returns.
	 */
	final void publish() {
		if (TextUtils.isEmpty(titleEdit.getText().toString())){
			ToastUtil.displayToast(currentActivity, "请输入标题");
			return;
		} else if (imageTask == null) {
			ToastUtil.displayToast(currentActivity, "请选择照片");
			return;
		} else if ( tagSlugs == null || tagSlugs.size() <= 0) {
			ToastUtil.displayToast(currentActivity, "标签数量不能为0。。。");
			return;
		}

		final ImageTask t = imageTask;
		LogUtil.d(logTag, "uploadImg, " + t.path + ", " + t.url);
		// A url that is already set skips the upload and submits it directly.
		if (!TextUtils.isEmpty(t.url)) {
			LogUtil.d(logTag, "this img not need to upload");
			showProgressDlg("正在上传...");
			submitTopic(t.url);
		} else {
			String img = t.path;
			// The state is set to 2 before uploading and to 3 if rotation fails.
			t.state = 2;

			showProgressDlg("正在上传...");
			// Only a net rotation writes a rotated copy; 360 uploads the original path.
			if (t.rotateDegree % 360 != 0) {
				img = ImageUtils.rotateImage(img, t.rotateDegree);
				if (TextUtils.isEmpty(img)) {
					ToastUtil.displayToast(currentActivity, "旋转失败");
					t.state = 3;
					dismissProgressDlg();
					return;
				}
			}
			// The callback gets the task and the path that was actually uploaded.
			uploader.uploadHuatiImage(img, new UploadCallback(this, t, img));
		}
	}

	final void submitTopic(String url) {
		new SubmitTopicTask(this, url).execute();
	}

	/**
	 * The "show item" extra is attached only when item is non-null, so receivers may get the
	 * action alone.
	 */
	final void sendPublishBroadcast(MassVtalk item) {
		Intent intent = new Intent("NailPublishActivity.ACTION_PUBLISH_NEW_TOPIC_OK");
		if (item != null) {
			intent.putExtra("show item", item);
		}
		sendBroadcast(intent);
	}

	/**
	 * Does nothing when massItem is null. The cover is set to whatever BitmapManager returns at
	 * once, with imageLoadListener passed for the load.
	 */
	public void initNailInfo() {
		if (massItem != null) {
			if (!TextUtils.isEmpty(massItem.title)){
				titleText.setText(massItem.title);
			}
			memberCountText.setText("圈成员：" + massItem.member_count);
			if (!TextUtils.isEmpty(massItem.img)) {
				Bitmap bitmap = new BitmapManager().loadBitmap(coverImage, massItem.img, imageLoadListener, massItem.img);
				coverImage.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// The login is checked before super.onResume on every resume.
		checkUserLogin(null);
		super.onResume();
	}

	/**
	 * Puts massItem under "data", the key onCreate reads back.
	 */
	public static Intent getStartActIntent(Context context, MassItem m) {
		Intent intent = new Intent(context, NailPublishActivity.class);
		intent.putExtra("data", m);
		return intent;
	}
}
