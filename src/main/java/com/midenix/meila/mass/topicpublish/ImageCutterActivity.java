/*
 * Lets the user crop and rotate a local image before publishing a topic. onCreate reads the image
 * path, a "from" flag and the publish data from the launching Intent, then posts message 0 so that
 * showImg queues a ShowImgTask on the ProcessTaskManager. onShowImgFinished then puts any decoded
 * bitmap into the crop layout. The OK button clips the layout and posts SAVE_IMAGE, whose handler
 * writes a PNG, stores its path in the publish data and opens ImagePreviewActivity. A
 * non-cancelled result from that screen is passed back with code 2001 and this screen finishes.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.widget.cropimage.CropImageLayout;

import java.io.File;

public class ImageCutterActivity extends BaseActivityGroup implements View.OnClickListener{
	
    CropImageLayout cropImageLayout;
    private TextView submitButton;
    private ImageView closeButton;
    private LinearLayout rotateButton;
    
    String imgUrl;
    boolean fromFlag = false;
    
    BitmapManager imageUtil;
    
    ProcessTaskManager processTaskManager;
    private Handler handler;
    private int rotation;//旋转角度
    
    DataForTopicPublish massItem;//上一步传递来的数据
    
    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so these two calls must
     * stay paired.
     */
    BroadcastReceiver closeReceiver = new CloseActivityReceiver(this); 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.image_cutter);
    	cropImageLayout = (CropImageLayout)findViewById(R.id.cub_crop_mask);
    	submitButton = (TextView)findViewById(R.id.sub_ok_button);
    	closeButton = (ImageView)findViewById(R.id.sub_close_button);
    	rotateButton = (LinearLayout)findViewById(R.id.sub_rotate_button);
    	submitButton.setOnClickListener(this);
    	closeButton.setOnClickListener(this);
    	rotateButton.setOnClickListener(this);
    	processTaskManager = new ProcessTaskManager(this);
    	this.handler = new Handler(new MessageHandlerCallback());
    	imageUtil = new BitmapManager();
    	if(getIntent() != null){
    		massItem = (DataForTopicPublish)getIntent().getSerializableExtra("data");
	    	imgUrl = getIntent().getStringExtra("img url");
	    	fromFlag = getIntent().getBooleanExtra("from", false);
	    	// The image is loaded only when a non-empty path arrived; the request is posted to the
	    	// handler, so showImg runs after onCreate has returned.
	    	if((!TextUtils.isEmpty(imgUrl)) && processTaskManager != null){
	    		// 0: 显示图片
	    		handler.sendEmptyMessage(0);
	    	}
    	}
    	// 注册接收关闭activity的广播
    	registerReceiver(closeReceiver, new IntentFilter("action close activity"));
    }
    /**
     * 
     * @param activity 启动方
     * @param url 图片地址
     * @param from 是否继续push
     * @return 启动本页面的Intent
     */
    public static Intent getStartActIntent(Activity activity, String url,boolean from, DataForTopicPublish item){
   	    Intent intent =new Intent(activity, ImageCutterActivity.class);
   	    intent.putExtra("img url", url);
   	    intent.putExtra("from", from);
   	    intent.putExtra("data", item);
   	    return intent;
    }
    
    @Override
    protected void onDestroy() {
    	// Pending tasks are cancelled here so none stay queued once the screen is gone.
    	unregisterReceiver(closeReceiver);
    	if(processTaskManager != null){
			processTaskManager.cancelAllTask();
		}
    	super.onDestroy();
    }
    
    /**
     * 显示图片任务结束后调用
     * @param bitmap 读取到的图片,可能为null
     */
    void onShowImgFinished(Bitmap bitmap) {
    	// This clears the running flag and hides the dialog opened in showImg even when decoding
    	// failed; a null bitmap leaves the crop layout empty.
    	processTaskManager.setProcessTaskRunning(false);
    	dismissProgressDlg();
    	if (bitmap != null) {
    		cropImageLayout.setImageBitmap(bitmap, true);
    	}
    }
    
    private class MessageHandlerCallback implements Handler.Callback{

		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				showImg();
				break;
			// If saving failed, path is null and the three paths below become null. Otherwise, all
			// three get the same file, so the preview starts with identical original,
			// unwatermarked and filtered images. The request code is ADD_CONCRETE_MASS_CODE when
			// fromFlag is true, else FILT_CODE.
			case MessageID.SAVE_IMAGE:
				String path = saveImage((Bitmap)msg.obj);
				Intent filtIntent = ImagePreviewActivity.getStartActIntent(ImageCutterActivity.this, massItem);
				if(massItem != null){
					massItem.imgOrgPath = path;
					massItem.imgWithoutWatermarkPath = path;
					massItem.imgWithFilterPath = path;
				}
				filtIntent.putExtra("from", fromFlag);
				int requestCode = RequestCode.FILT_CODE;
				if(fromFlag)requestCode = RequestCode.ADD_CONCRETE_MASS_CODE;
				startActivityForResult(filtIntent, requestCode);
				break;
			}
			return false;
		}
		
	}
    
    private void showImg(){
    	if(processTaskManager != null && imgUrl != null){
	    	processTaskManager.addShowImgTask(new ShowImgTask(imgUrl));
    	    // This shows the app name as the dialog text; onShowImgFinished dismisses it.
    	    showProgressDlg(getResources().getString(R.string.app_name));
    	}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_close_button:
			finish();
			break;
		case R.id.sub_ok_button:
			// 86: 裁剪图片, the cropped bitmap goes along to be saved
			handler.obtainMessage(MessageID.SAVE_IMAGE, cropImageLayout.clip()).sendToTarget();
			break;
		case R.id.sub_rotate_button:
			// The angle accumulates without wrapping: after four taps it is 360, and that value is
			// passed to setRotate as is.
			rotation += 90;
			cropImageLayout.setRotate(rotation);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than cancel closes this screen, forwarding the child's data under 2001
		// when present; on cancel the user stays here to crop again.
		if(resultCode!= RESULT_CANCELED){
			if(data != null){
				setResult(2001, data);
			}
			finish();
		}
	}

	/**
	 * 保存处理后的图片
	 * @param bitmap 要保存的图片
	 * @return   路径
	 */
	public String saveImage(Bitmap bitmap) {
		if (bitmap != null) {
			// A plain file at the directory path is deleted and replaced with a directory. The
			// mkdirs results are not checked; null is returned only for a null bitmap or when
			// saveBitmap reports false.
			File folder = new File(TopicPublisher.imageSaveDir);
			if (!folder.exists()) { // 如果文件夹不存在,新建
				folder.mkdirs();
			} else if (!folder.isDirectory()) { // 如果已经存在一个文件,但其不是文件夹,删除该文件,新建文件夹
				if (folder.delete()) {
					folder.mkdirs();
				}
			}
			// The name is "edit_image" plus the current milliseconds, with no extension, e.g.
			// ".../edit_image12345".
			String imagePath = folder.getAbsolutePath() + "/edit_image"
					+ System.currentTimeMillis();
			boolean result = ImageUtils.saveBitmap(bitmap,
					imagePath, Bitmap.CompressFormat.PNG);
			if (result) {
				return imagePath;
			}
		}
		return null;
	}
    
    /**
     * The task stores the bitmap decoded from path as its result. A non-null bitmap marks success,
     * and null marks failure.
     */
    private class ShowImgTask extends BaseProcessTask{
    	private String path;
    	/**
    	 * 
    	 * @param path 图片地址
    	 */
    	public ShowImgTask(String path){
    		this.path = path;
    	}
		@Override
		protected void process() {
			setResult(imageUtil.decodeLocalFile(path, 0, 0, 0));
			if(getResult() != null) {
				markSuccess();
			} else {
				markFail();
			}
		}
    	
    }

	
}
