/*
 * Shows the cropped image saved at the publish data's imgWithoutWatermarkPath, under the title
 * "照片预览". The back button and both bottom buttons share one PreviewClickListener built with this
 * activity. Any screen started from here ends this one: cancel just finishes, and other results
 * forward their data with code 2001.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.image.BitmapManager;

public class ImagePreviewActivity extends BaseActivityGroup {
	private BitmapManager imageUtil;
	
	private ImageView previewImage;
	//下一步
	private TextView leftButton;
	//再来一张
	private TextView rightButton;
	
	DataForTopicPublish publishData;
	
	/**
	 * Only the publish data goes into the Intent; ImageCutterActivity adds the "from" extra
	 * itself.
	 */
	public static Intent getStartActIntent(Activity activity,DataForTopicPublish data){
		Intent intent = new Intent(activity,ImagePreviewActivity.class);
		intent.putExtra("data", data);
		return intent;
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_preview);
		imageUtil = new BitmapManager();
		if(getIntent() != null){
			publishData = (DataForTopicPublish)getIntent().getSerializableExtra("data");
		}
		findView();
	}
	
	public void findView(){
		View root = findViewById(R.id.mass_title);
    	((ImageView)root.findViewById(R.id.back_btn)).setOnClickListener(clickListener);
    	((TextView)root.findViewById(R.id.title)).setText("照片预览");
    	((ImageView)root.findViewById(R.id.right_iv)).setVisibility(View.GONE);
		//图片显示
		previewImage = (ImageView)findViewById(R.id.iv_show_big_img);
		leftButton = (TextView)findViewById(R.id.tv_left_false);
		leftButton.setOnClickListener(clickListener);
		rightButton = (TextView)findViewById(R.id.tv_left_true);
		rightButton.setOnClickListener(clickListener);
		// This is called last, so previewImage is already assigned when showImg uses it.
		showImg();
	}
	
	public void showImg(){
		// Without publish data, nothing is decoded and the image view stays unchanged.
		if(publishData != null){
			Bitmap bitmap = imageUtil.decodeLocalFile(publishData.imgWithoutWatermarkPath, 0, 0, 0);
			previewImage.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so the listener already exists
	 * when findView attaches it.
	 */
	private View.OnClickListener clickListener = new PreviewClickListener(this);  
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike the cutter, a cancelled result also closes this screen, which returns the user to
		// the cutter.
		if(resultCode== RESULT_CANCELED){
			finish();
		}else{
			if(data != null){
				setResult(2001, data);
			}
			finish();
		}
	}
	
	
	
	
}
