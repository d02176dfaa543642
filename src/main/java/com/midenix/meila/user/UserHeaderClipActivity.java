/*
 * Lets the user position, zoom and rotate a picture before it becomes an avatar. The picture
 * arrives with the launching intent. onCreate starts a ClipBitmapTask through ProcessTaskRunner,
 * which decodes the picture off the main thread and hands it to showClipBitmap, and that method
 * clears the runner's running flag. onDestroy cancels a task that is still pending. The upload
 * path marks an ImageTask, then uploads it either by URL through UserHeaderClipTask or by local
 * path through ImageUploader. The Handler's message 1 then shows a success toast and closes the
 * screen.
 */
package com.midenix.meila.user;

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
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.ImageClipView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserHeaderClipActivity extends BaseActivityGroup
{
	/**
	 * Owns the one ClipBitmapTask; showClipBitmap and the task's onCancelled reset its running
	 * flag so another decode can start.
	 */
	private ProcessTaskRunner processRunner;
	private Intent launchIntent;
	
	ImageClipView clipView;
	
	private Button zoomOutButton, zoomInButton;
	private Button rotateLeftButton, rotateRightButton;
	
	ImageUploader imageUploader;
	Handler handler;
	User user;
	
	/**
	 * Only the head of this queue is uploaded by uploadFirstTask; nothing here removes entries.
	 */
	List<ImageTask> uploadTasks = new ArrayList<ImageTask>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_header_clip);
		
		this.processRunner = new ProcessTaskRunner();
		// Messages from the upload side come back here; what 1 ends the screen through
		// onUploadSuccess.
		this.handler = new Handler(new HeaderMessageCallback());
		this.imageUploader = new ImageUploader(currentActivity);
		this.launchIntent = getIntent();
		
		// Views are looked up before the decode starts so clipView is assigned by the time the
		// decoded bitmap is delivered.
		initViews();
		if(launchIntent != null) {
			this.processRunner.startProcessTaskRunning(this, launchIntent);
		}
		
		// The result is ignored; user stays null when there is no local user or its slug is empty.
		loadLocalUser();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(this.processRunner != null) this.processRunner.cancelAllTask();
	}
	
	/**
	 * Returns true only for a local user with a non-empty slug; any exception is logged and yields
	 * false.
	 */
	private boolean loadLocalUser()
	{
		try {
			User localUser = User.getLocalUser();
			if(localUser != null && !TextUtils.isEmpty(localUser.slug)) {
				user = localUser;
				return true;
			}
		}
		catch(Exception e) {
			LogUtil.e("UserHeaderClipActivity", e, false);
		}
		return false;
	}
	
	private void initTitleBar()
	{
		ImageView back_iv = (ImageView)findViewById(R.id.left_iv);
		back_iv.setOnClickListener(new UserHeaderClipCloseListener(this));

		TextView set_default_tv = (TextView)findViewById(R.id.title_tv);
		set_default_tv.setText(R.string.user_info_header_set);
		
		Button upload_btn = (Button)findViewById(R.id.right_btn);
		upload_btn.setVisibility(View.VISIBLE);
		upload_btn.setText(R.string.title_right_upload);
		upload_btn.setOnClickListener(new UserHeaderClipSaveListener(this));
	}
	
	private void initViews()
	{
		initTitleBar();
		
		zoomOutButton = (Button)findViewById(R.id.user_head_icon_zoom_out);
		zoomOutButton.setOnClickListener(new UserHeaderClipZoomOutListener(this));
		zoomInButton = (Button)findViewById(R.id.user_head_icon_zoom_in);
		zoomInButton.setOnClickListener(new UserHeaderClipZoomInListener(this));
		rotateLeftButton = (Button)findViewById(R.id.user_head_icon_rotate_left);
		rotateLeftButton.setOnClickListener(new UserHeaderClipRotateLeftListener(this));
		rotateRightButton = (Button)findViewById(R.id.user_head_icon_rotate_right);
		rotateRightButton.setOnClickListener(new UserHeaderClipRotateRightListener(this));
		
		clipView = (ImageClipView)findViewById(R.id.user_head_icon_imageclipview);
	}
	
	/**
	 * The flag is cleared even for a null bitmap, so a failed decode still lets a later start run;
	 * a null bitmap leaves the clip view unchanged.
	 */
	private void showClipBitmap(Bitmap bmp)
	{
		this.processRunner.setProcessTaskRunning(false);
		if(bmp != null) {
			clipView.setClipImage(bmp, 512, 512);
			clipView.refresh();
		}
	}
	
	void uploadFirstTask()
	{
		// A null or empty queue does nothing; otherwise only element 0 is sent.
		if(uploadTasks != null && uploadTasks.size() > 0) uploadTask(uploadTasks.get(0));
	}
	
	void uploadTask(ImageTask task)
	{
		// State 2 is set before choosing a branch, so both the URL path and the local upload see
		// the same state.
		task.state = 2;
		// A task with a URL goes through UserHeaderClipTask with no progress dialog; otherwise the
		// local path is uploaded and AvatarUploadCallback gets this activity and the task.
		if(!TextUtils.isEmpty(task.url)) uploadTaskByUrl(task);
		else {
			showProgressDlg("正在上传...");
			imageUploader.uploadImage(task.path, new AvatarUploadCallback(this, task));
		}
	}
	
	void uploadTaskByUrl(ImageTask task)
	{
		new UserHeaderClipTask(this, task).execute();
	}

	private void onUploadSuccess()
	{
		ToastUtil.displayToastWithImg(this, R.string.user_upload_success);
		finish();
	}
	
	/**
	 * 头像选择和修改界面消息处理
	 */
	class HeaderMessageCallback implements Handler.Callback
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			switch(msg.what) {
				case 1: // upload finished
					onUploadSuccess();
					break;
			}
			
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}
	}
	
	/**
	 * 头像处理步骤运行器
	 * 
	 */
	private class ProcessTaskRunner
	{
		private boolean running = false;
		private ClipBitmapTask task;
		
		public void setProcessTaskRunning(boolean running)
		{
			this.running = running;
		}
		
		public void cancelAllTask()
		{
			cancelProcessTask();
		}
		
		public void startProcessTaskRunning(UserHeaderClipActivity activity, Intent intent)
		{
			// While a decode is marked running, further calls are ignored, so at most one
			// ClipBitmapTask is started at a time.
			if(!running) {
				running = true;
				task = new ClipBitmapTask(activity, intent);
				task.execute();
			}
		}
		
		public void cancelProcessTask()
		{
			// Acts only on a running, unfinished task; a finished task keeps its flag and
			// reference untouched.
			if(running && task != null) {
				if(task.getStatus() != AsyncTask.Status.FINISHED) {
					running = false;
					task.cancel(true);
					task = null;
				}
			}
		}
	}
	
	/**
	 * Static, so it holds the activity only through hostActivity, which is set to null after
	 * delivery or cancellation so later callbacks return early.
	 */
	private static class ClipBitmapTask extends AsyncTask<Void, Void, Bitmap>
	{
		private UserHeaderClipActivity hostActivity = null;
		private Intent clipIntent;
		
		public ClipBitmapTask(UserHeaderClipActivity activity, Intent intent)
		{
			hostActivity = activity;
			this.clipIntent = intent;
		}
		
		@Override
		protected void onPreExecute()
		{
			if(hostActivity == null) return;
		}
		
		@Override
		protected Bitmap doInBackground(Void... params)
		{
			return decodeBitmap(params);
		}
		
		@Override
		protected void onPostExecute(Bitmap result)
		{
			deliverBitmap(result);
		}
		
		protected Bitmap decodeBitmap(Void... params)
		{
			if(hostActivity == null) return null;
			
			Uri uri = null;
			// With no intent data, uri stays null, and the file or uri path decode below is
			// skipped so the "data" extra can be used.
			if(clipIntent != null && clipIntent.getData() != null) uri = clipIntent.getData();
			Bitmap bmp = null;
			try {
				if(uri != null) {
					// The URI is first resolved to a file; without one, the URI's own path is
					// passed to the decoder.
					File f = ToastUtil.convertImageUriToFile(uri, hostActivity);
					bmp = ImageUtils.createCaptureBitmap(f != null ? f.getAbsolutePath() : uri.getPath());
				}
				if(bmp == null && clipIntent != null) {
					Bundle extras = clipIntent.getExtras();
					if (extras != null) {
						bmp = extras.getParcelable("data");
					}
				}
			}
			catch(Exception e) {
				bmp = null;
				LogUtil.e("UserHeaderClipActivity", e);
			}
			catch(OutOfMemoryError e) {
				bmp = null;
				LogUtil.e("UserHeaderClipActivity", e);
			}
			return bmp;
		}
		
		protected void deliverBitmap(Bitmap bmp)
		{
			if(hostActivity == null) return;
			hostActivity.showClipBitmap(bmp);
			// Cleared so a second delivery does nothing and the activity is no longer referenced.
			hostActivity = null;
		}
		
		@Override
		protected void onCancelled()
		{
			if(hostActivity == null) return;
			// Cancelling without this would leave the runner marked running and block every later
			// start.
			hostActivity.processRunner.setProcessTaskRunning(false);
			hostActivity = null;
			super.onCancelled();
		}
	}
}
