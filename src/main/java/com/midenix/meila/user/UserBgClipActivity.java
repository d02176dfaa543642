/*
 * Shows a chosen background image in a crop view with zoom, rotate, back and upload buttons.
 * onCreate builds the views, then ClipTaskRunner starts a ClipBitmapTask. That task decodes the
 * bitmap from the launch intent off the main thread and hands it to showClipBitmap, which sets a
 * 720 by 370 crop area. Uploading goes through uploadTask and ImageUploader with a
 * BgUploadCallback, and the Handler turns a success message into a toast and finish. The runner's
 * running flag stops a second decode from starting and is cleared on delivery or cancellation;
 * onDestroy cancels a decode that is still running.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.ImageClipView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserBgClipActivity extends BaseActivityGroup{
	private Button rotateLeftButton;
	private Button rotateRightButton;
	private Button zoomInButton;
	private Button zoomOutButton;
	ImageClipView clipView;

	
    /**
     * The only message what that UploadMessageHandler reacts to.
     */
    private static final int MESSAGE_UPLOAD_SUCCESS = 0x01;
    ImageUploader imageUploader;
    /**
     * Pending uploads; uploadFirstTask only ever takes the element at index 0.
     */
    List<ImageTask> imageTasks = new ArrayList<ImageTask>();
    
    private Intent intent;
    private ClipTaskRunner clipTaskRunner;
    private Handler handler;

	public static Intent getStartActIntent(Context ctx){
		return new Intent(ctx, UserBgClipActivity.class);
	}
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_header_clip);
        clipTaskRunner = new ClipTaskRunner();
        // Created on the main thread, so the callback runs there and may touch views and finish
        // the activity.
        handler = new Handler(new UploadMessageHandler());
		// Kept so the decode task can read the data Uri, or the "data" extra, from it.
		intent = getIntent();
		imageUploader = new ImageUploader(this);
        // The views must exist before decoding starts, because showClipBitmap writes into
        // clipView.
        initViews();

        if (intent != null) {
            clipTaskRunner.startProcessTaskRunning(this, intent);
		}
	}
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
        if(clipTaskRunner!=null){
            clipTaskRunner.cancelAllTask();
        }
	}
	
    private void initTitleBar() {
		ImageView backIv = (ImageView) findViewById(R.id.left_iv);
		backIv.setOnClickListener(new UserBgClipClickListener(this));
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("背景图设置");
		Button saveVerifyBtn = (Button) findViewById(R.id.right_btn);
		saveVerifyBtn.setVisibility(View.VISIBLE);
		saveVerifyBtn.setText(R.string.title_right_upload);
		saveVerifyBtn.setOnClickListener(new SaveClipClickListener(this));
	}
	
	
	private void initViews() {

		initTitleBar();

		zoomOutButton = (Button) findViewById(R.id.user_head_icon_zoom_out);
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

		zoomInButton = (Button) findViewById(R.id.user_head_icon_zoom_in);
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));

		rotateLeftButton = (Button) findViewById(R.id.user_head_icon_rotate_left);
		rotateLeftButton.setOnClickListener(new RotateLeftClickListener(this));

		rotateRightButton = (Button) findViewById(R.id.user_head_icon_rotate_right);
		rotateRightButton.setOnClickListener(new RotateRightClickListener(this));

		clipView = (ImageClipView) findViewById(R.id.user_head_icon_imageclipview);

	}
	
	
    /**
     * Uploads the first pending image task, if there is one.
     */
    void uploadFirstTask() {
        if (imageTasks != null && imageTasks.size() > 0) {
            ImageTask task = imageTasks.get(0);
            uploadTask(task);
        }
    }

    void uploadTask(ImageTask task) {
        // The state is set to 2 even when the upload below is skipped.
        task.state = 2;

        // Only a task without a url is uploaded from its local path; a task that already has a url
        // gets no progress dialog and no upload.
        if (TextUtils.isEmpty(task.url)) {
            showProgressDlg("正在上传...");
            imageUploader.uploadImage(task.path, new BgUploadCallback(this,task));
        }
    }


    void runImageTask(ImageTask task) {
        // The AsyncTask runs SaveUserBgTask for this task off the main thread.
        new SaveUserBgTask(this, task).execute();
    }

    
    
    void broadcastUploadResult(ImageTask task) {
        // UserBgListActivity sends the same action with the same "img task" key, so one receiver
        // handles results from both screens.
        Intent intent = new Intent("code upload imgTask ok");
        intent.putExtra("img task", task);
        sendBroadcast(intent);
    }
    

	
	
    
	
	/**
	 * Being static, it refers to the activity only through its activity field, which is set to
	 * null after delivery or cancellation.
	 */
	private static class ClipBitmapTask extends AsyncTask {

		private Intent intent;
		private UserBgClipActivity activity;

		public ClipBitmapTask(UserBgClipActivity activity, Intent intent) {
			this.activity = activity;
			this.intent = intent;
		}

        @Override
        protected void onCancelled() {
            // Clears the runner's flag so a new decode can start; it does nothing if the bitmap
            // was already delivered and the field cleared.
            if(activity!=null){
                activity.clipTaskRunner.setProcessTaskRunning(false);
                activity = null;
                super.onCancelled();
            }
        }

        @Override
		protected void onPreExecute() {
			if (activity == null) {
				return;
			}
		}

        @Override
        protected void onPostExecute(Object o) {
            Bitmap result = (Bitmap) o;
            deliverBitmap(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on the background thread; the Bitmap returned here, which may be null, reaches
            // onPostExecute on the main thread.
            Bitmap result = decodeBitmap();
            return result;
        }

		protected Bitmap decodeBitmap(Void... params) {
			if (activity == null) {
				return null;
			}

			Bitmap bitmap = null;
			Uri fileUri = null;
			if (intent != null && intent.getData() != null) {
				fileUri = intent.getData();
			}

            try{
                if (fileUri != null) {
                    // A content Uri is turned into a file when possible; otherwise the Uri's own
                    // path is used as the file path.
                    File file = ToastUtil.convertImageUriToFile(fileUri , activity);
                    bitmap = ImageUtils.createCaptureBitmap(file!=null ?  file.getAbsolutePath() : fileUri.getPath());
                }
                // Falls back to a Bitmap parcelable under the "data" extra when decoding from the
                // Uri gave nothing.
                if (bitmap == null && intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        bitmap = (Bitmap) bundle.getParcelable("data");
                    }
                }
            } catch (Exception e) {
                bitmap = null;
            } catch (OutOfMemoryError oe) {
                bitmap = null;
            }
			return bitmap;
		}

		protected void deliverBitmap(Bitmap result) {
			// Delivers at most once, because the field is cleared afterwards.
			if (activity != null) {
				activity.showClipBitmap(result);
				activity = null;
			}
		}

	}

	/**
	 * Allows one decode at a time: startProcessTaskRunning does nothing while running is true.
	 */
	private class ClipTaskRunner{
		private boolean running = false;
		private ClipBitmapTask clipTask;

		public void setProcessTaskRunning(boolean running){
			this.running = running;
		}

		public void cancelAllTask(){
			cancelProcessTask();
		}

		public void startProcessTaskRunning(UserBgClipActivity activity, Intent intent){
			if(!running){
				running = true;
				clipTask = new ClipBitmapTask(activity,intent);
				clipTask.execute();
			}
		}

		public void cancelProcessTask(){
			if(running){
				// Cancels only while running and before the task has finished; cancel(true) may
				// interrupt the decoding thread, and onCancelled then clears the flag again.
				if(clipTask != null && clipTask.getStatus() != AsyncTask.Status.FINISHED){
					running = false;
					clipTask.cancel(true);
					clipTask = null;
				}
			}
		}

	}
  
    private void showClipBitmap(Bitmap bitmap) {
		// The flag is cleared first, so the runner is idle whether or not decoding succeeded.
		clipTaskRunner.setProcessTaskRunning(false);
		if (bitmap != null) {
			// The image and the crop rectangle both use 720 by 370, a width-to-height ratio of
			// about 1.95.
			clipView.setClipImage(bitmap, 720, 370);
			clipView.setClipRect(720, 370);
			clipView.refresh();
		}
	}
    
    
    class UploadMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UPLOAD_SUCCESS:
                    onUploadSuccess();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    }

    private void onUploadSuccess() {
        ToastUtil.displayToastWithImg(this, R.string.user_upload_success);
        finish();
    }

}
