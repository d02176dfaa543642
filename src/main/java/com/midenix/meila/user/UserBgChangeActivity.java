/*
 * Lets the user pick a new background image from the gallery, the camera or a preset list, then
 * hands the chosen image to UserBgClipActivity for cropping. The "background img type" extra picks
 * a route in onCreate: 9 opens the image picker under request code 100010, 10 starts the camera
 * under request code 10, and 11 opens UserBgListActivity and leaves. Any other value shows the
 * choice screen. onActivityResult turns each result into a Uri and passes it to startClipActivity,
 * which opens the crop screen and goes back. The camera route needs openCamera to set captureUri
 * before its result arrives.
 */
package com.midenix.meila.user;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserBgChangeActivity extends BaseActivityGroup {

	/**
	 * One listener instance, built with this activity at field initialization, handles the back
	 * icon and all three choice views.
	 */
	View.OnClickListener clickListener = new UserBgChangeClickListener(this);
	/**
	 * Route chosen at start: stays 0 when no extra is given, and only 9, 10 and 11 trigger a route
	 * in onCreate.
	 */
	private int bgType = 0;
	/**
	 * Content Uri of the MediaStore row made in openCamera; the camera writes its photo there and
	 * the request-code-10 result reads it back.
	 */
	private Uri captureUri;

	public static Intent getStartActIntent(Context ctx){
		return new Intent(ctx, UserBgChangeActivity.class);
	}
	
	/**
	 * The extra key here must match the one read in onCreate, or the route is silently lost and
	 * bgType stays 0.
	 */
	public static Intent getStartActIntent(Context ctx, int bgType) {
		Intent intent = new Intent(ctx, UserBgChangeActivity.class);
		intent.putExtra("background img type", bgType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_bg_change);
		if (getIntent() != null) {
			bgType = getIntent().getIntExtra("background img type", 0);
		}
		initHeaderView();

		// Runs after initHeaderView, so the choice screen already exists beneath any picker or
		// camera that opens.
		if (bgType == 9) {
            // Asks the picker for a single image only; its path comes back in the "img url" extra
            // of the 100010 result.
            startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1), 100010);
        }else if (bgType == 10) {
			openCamera();
		}else if (bgType == 11) {
			startActivity(UserBgListActivity.getStartActIntent(currentActivity));
			// Closes this screen right away, so backing out of the list does not return here.
			back();
		}
	}
	
	
	
	void initHeaderView() {
		View header = findViewById(R.id.header);
		View leftIv = header.findViewById(R.id.left_iv);
		leftIv.setOnClickListener(clickListener);
		
		TextView titleTv = (TextView) header.findViewById(R.id.title_tv);
		titleTv.setText("更换背景图");
		
		View chooseBgTip = findViewById(R.id.choose_bg_tip);
		chooseBgTip.setOnClickListener(clickListener);
		
		View chooseGalleryTv = findViewById(R.id.choose_gallery);
		chooseGalleryTv.setOnClickListener(clickListener);
		
		View chooseCameraTv = findViewById(R.id.choose_camera);
		chooseCameraTv.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no valid user, every result is ignored and no crop screen opens.
		if (!User.isUserValid()) {
			return;
		}
		if (requestCode == 100010 && resultCode == RESULT_OK && data != null) {
            String imgRetPaths = data.getStringExtra("img url");
            if (!TextUtils.isEmpty(imgRetPaths)) {
                List<String> paths = null;
                // The single returned path is wrapped in a one-element list, so the loop below
                // calls startClipActivity exactly once.
                paths = new ArrayList<String>(1);
                paths.add(imgRetPaths);
                if(paths != null && paths.size() > 0){
                	for(String filePath : paths){
                		startClipActivity(Uri.parse(filePath));
                	}
                }
            }
        }
		// The camera result needs no data intent because the photo was written to captureUri.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			startClipActivity(captureUri);
		}
		// Cancelling the picker leaves this screen, while a cancelled camera capture keeps it
		// open.
		if (requestCode == 100010 && resultCode == RESULT_CANCELED) { 
            back();
        }
		
	}


	/**
	 * Passes the image as the intent's data Uri, which UserBgClipActivity's decoding task reads,
	 * then closes this screen; a null Uri only shows an error toast.
	 */
	void startClipActivity(Uri uri){
		if(uri != null){
			Intent intent = new Intent(currentActivity, UserBgClipActivity.class);
			intent.setData(uri);
			startActivity(intent);
			back();
		}else{
			ToastUtil.displayToastCenter(this, "图片选择错误，请重新选择...");
		}
	}
	

	final void openCamera() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without external storage only an error toast is shown and the camera never starts.
		if (ToastUtil.isSDcardAvaliable()) {
			// One millisecond timestamp gives both the file name "capture<millis>.jpg" and the
			// DATE_TAKEN value.
			long mills = System.currentTimeMillis();
			String display_name = "capture" + mills + ".jpg";
			ContentValues values = new ContentValues();
			values.put(Images.Media.TITLE, display_name);
			values.put(Images.Media.DESCRIPTION,
					"Image capture by camera");
			values.put(Images.ImageColumns.DISPLAY_NAME, display_name);
			values.put(Images.Media.DATE_TAKEN, mills);
			values.put(Images.Media.MIME_TYPE, "image/jpeg");

			// Inserting the row first yields a content Uri the camera app can write into through
			// EXTRA_OUTPUT.
			Uri uri = getContentResolver().insert(
					Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// Stored before launching so onActivityResult can find the photo.
			captureUri = uri;
			startActivityForResult(intent, 10);

		} else {
			ToastUtil.displayToastCenter(this,R.string.error_nosd_card);
		}
	}
}
