/*
 * Loads one image picked by the launching intent on a background task and shows it in the clip
 * view, where the buttons zoom, rotate and confirm the clip. ProcessTaskManager owns the single
 * BitmapLoadTask and a running flag, so a second start is ignored while a load is in flight. The
 * task decodes off the main thread, then calls back into showClipBitmap on the main thread, which
 * clears the flag and sets the bitmap at 512 by 512. onDestroy cancels an unfinished load. The
 * task is a static class holding an explicit activity reference that it drops once it has
 * delivered a result or been cancelled.
 */
package com.midenix.meila.mass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.ImageClipView;

import java.io.File;

/**
 * 图片裁切界面
 *
 */
public class ImageClipActivity extends BaseActivityGroup{
    /**
     * These four buttons are only used to attach their click listeners in initViews; each listener
     * is given this activity.
     */
    private Button zoomOutButton;
    private Button zoomInButton;
    private Button rotateLeftButton;
    private Button rotateRightButton;
    ImageClipView clipView;
    private ProcessTaskManager taskManager;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads views
        // from it.
        setContentView(R.layout.activity_image_clip);
        taskManager = new ProcessTaskManager();
        intent = getIntent();
        // Views are bound before the load starts, so clipView is already set when the task's
        // result reaches showClipBitmap.
        initViews();
        // With no intent nothing is loaded and the clip view stays empty.
        if(intent != null) {
            taskManager.startProcessTaskRunning(this,intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the task from delivering a bitmap to a destroyed activity.
        if(taskManager != null) {
            taskManager.cancelAllTask();
        }
    }

    private void initTitleBar() {
        View v = findViewById(R.id.left_iv);
        // The left icon and the confirm button get listeners built with this activity.
        v.setOnClickListener(new ImageClipFinishListener(this));
        TextView titleTV = (TextView)findViewById(R.id.title_tv);
        titleTV.setText(R.string.common_image_clip);
        Button sureBtn = (Button)findViewById(R.id.right_btn);
        sureBtn.setVisibility(View.VISIBLE);
        sureBtn.setText("确 定");
        sureBtn.setOnClickListener(new ImageClipSaveListener(this));

    }

    private void initViews() {
        initTitleBar();
        zoomOutButton = (Button)findViewById(R.id.user_head_icon_zoom_out);
        zoomOutButton.setOnClickListener(new ImageClipZoomOutListener(this));
        zoomInButton = (Button)findViewById(R.id.user_head_icon_zoom_in);
        zoomInButton.setOnClickListener(new ImageClipZoomInListener(this));
        rotateLeftButton = (Button)findViewById(R.id.user_head_icon_rotate_left);
        rotateLeftButton.setOnClickListener(new ImageClipRotateLeftListener(this));
        rotateRightButton = (Button)findViewById(R.id.user_head_icon_rotate_right);
        rotateRightButton.setOnClickListener(new ImageClipRotateRightListener(this));
        clipView = (ImageClipView)this.findViewById(R.id.user_head_icon_imageclipview);
    }

    /**
     * Runs on the main thread from the task's onPostExecute. The flag is cleared first, so a
     * failed load (null bitmap) still lets a later start run; a null bitmap leaves the view
     * unchanged.
     */
    private void showClipBitmap(Bitmap bitmap) {
        taskManager.setProcessTaskRunning(false);
        if(bitmap != null) {
            clipView.setClipImage(bitmap,512,512);
            clipView.refresh();
        }
    }
    private class ProcessTaskManager {
        private BitmapLoadTask loadTask;
        private boolean running = false;

        public void setProcessTaskRunning(boolean running) {
            this.running = running;
        }
        public void cancelAllTask() {
            cancelProcessTask();
        }

        /**
         * Only one load runs at a time: while the flag is true the call is ignored and the intent
         * is not read.
         */
        public void startProcessTaskRunning(ImageClipActivity act,Intent intent) {
            if(!running) {
                running = true;
                loadTask = new BitmapLoadTask(act,intent);
                loadTask.execute();
            }
        }

        public void cancelProcessTask() {
            // Acts only on a running, unfinished task; cancel(true) may interrupt the decode
            // thread, and onCancelled then clears the flag again.
            if(running && loadTask !=null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                running = false;
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }
    private static class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap>{
        private ImageClipActivity activity;
        private Intent intent;
        public BitmapLoadTask(ImageClipActivity act,Intent intent) {
            this.activity = act;
            this.intent = intent;
        }

        @Override
        protected void onPreExecute() {
            if(activity == null) {

            }
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return decodeBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            applyBitmap(result);
        }

        /**
         * Tries the intent's data URI first, resolved to a file path or, failing that, the URI's
         * own path; if that gives no bitmap, falls back to the "data" parcelable extra. Any
         * Exception or OutOfMemoryError is logged and yields null.
         */
        protected Bitmap decodeBitmap(Void... params) {
            if(activity == null) {
                return null;
            }
            // A null intent or missing data gives a null uri; then only the extras below are
            // tried.
            Uri  uri = intent !=null && intent.getData() != null ? intent.getData():null;
            try {
                Bitmap bitmap = null;
                if(uri != null) {
                    File imagefile = ToastUtil.convertImageUriToFile(uri, activity);
                    String imagePath = imagefile != null ? imagefile.getAbsolutePath() : uri.getPath();
                    bitmap = ImageUtils.createCaptureBitmap(imagePath);
                }
                //解码失败时使用intent中附带的bitmap
                if(bitmap == null && intent != null) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        bitmap = extras.getParcelable("data");
                    }
                }
                return bitmap;
            }catch (Exception e) {
                LogUtil.e("ImageClipActivity",e);
            }catch (OutOfMemoryError e) {
                LogUtil.e("ImageClipActivity",e);
            }
            return null;
        }

        protected void applyBitmap(Bitmap result) {
            // Clearing the activity after use means a second call does nothing and the task no
            // longer holds the activity.
            if(activity != null) {
                activity.showClipBitmap(result);
                activity = null;
            }
        }
        @Override
        protected void onCancelled() {
            // Resets the manager's flag so a new load can start after a cancel.
            if(activity != null) {
                activity.taskManager.setProcessTaskRunning(false);
                activity = null;
                super.onCancelled();
            }
        }
    }
}
