/*
 * Lets the user crop an image to a screen-wide square while publishing a topic, then saves the
 * crop as a PNG and, in avatar mode, turns it into an image task that is uploaded and then saved
 * as the avatar or returned to the calling activity. onCreateView reads two flags from the
 * arguments, builds the views and helpers, registers an observer with the activity's data manager
 * and shows the cover overlay. A handler message with code 86 starts at most one background clip
 * task at a time. That task saves the crop through saveImage, and its completion drives
 * prepareTask, processTask and returnResult in that order. clipBitmap is a separate path that
 * hands a fresh crop straight to the data manager.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.TopicPublishBaseFragment;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.cropimage.CropImageLayout;

import java.io.File;

public class ImageCutterFragment extends TopicPublishBaseFragment {
    public final String TAG = "ImageCutterFragment";
    TopicpublishFragmentActivity activity;
    FrameLayout coverLayout;
    CropImageLayout cutterLayout;
    private ImageView rotateButton;
    private ImageView blankButton;
    User localUser;

    private BitmapCoder bitmapCache;
    private ClipTaskManager clipTaskManager;
    private ImageUploader imageUploader;
    private BitmapManager imageLoader;
    private boolean needSetAvatar;
    private String clipImagePath;

    Handler handler;

    int cutterIndex;

    /**
     * Built when the fragment is constructed and given this fragment; onCreateView registers it
     * with the activity's data manager.
     */
    TopicPublishDataManager.DataChangedObserver dataChangedObserver = new CutterBitmapListener(this);

    private boolean avatarClip;

    FragmentContainerView.ContainerCallback containerCallBack;

    /**
     * Set only at the end of onCreateView, after the views exist and the observer is registered.
     */
    public boolean viewCreated = false;
    /**
     * Mirrors the cover's visibility, so it is true exactly when coverLayout is GONE; onCreateView
     * shows the cover, so it reads false once the view is created.
     */
    public boolean coverHidden = true;

    /**
     * Stores both flags under fixed string keys, and onCreateView reads them back with getBoolean;
     * a Boolean put with putSerializable is read back by getBoolean because both use the same
     * Bundle entry.
     */
    public static ImageCutterFragment getInstance(boolean isAvatarCilp, boolean sNeedSetAvatar) {
        ImageCutterFragment fragment = new ImageCutterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ImageCutterFragment isAvatarCilp", isAvatarCilp);
        bundle.putSerializable("ImageCutterFragment sNeedSetAvatar", sNeedSetAvatar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void resetData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_image_cutter, null);
        // With no arguments both fields keep their Java default of false; the getBoolean defaults
        // (false, true) apply only when a key is absent from a bundle that does exist.
        if (getArguments() != null) {
            avatarClip = getArguments().getBoolean("ImageCutterFragment isAvatarCilp", false);
            needSetAvatar = getArguments().getBoolean("ImageCutterFragment sNeedSetAvatar", true);
        }
        // The host must be a TopicpublishFragmentActivity or this cast throws, and it must be
        // assigned before initViews, which passes activity to the helpers and to findViews.
        activity = (TopicpublishFragmentActivity) getActivity();
        initViews(rootView);
        activity.getDataManager().addDataChangedObserver(dataChangedObserver);
        showCutterCover();
        viewCreated = true;
        return rootView;
    }

    /**
     * findViews runs first because it sizes the views from the activity's display. The Handler is
     * created here, on the thread running onCreateView, so clip messages are handled on that
     * thread's looper.
     */
    private void initViews(View rootView) {
        findViews(rootView);
        clipTaskManager = new ClipTaskManager();
        handler = new Handler(new ClipMessageHandler());
        imageUploader = new ImageUploader(activity);
        imageLoader = new BitmapManager(activity);
        bitmapCache = new BitmapCoder(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
        localUser = User.getLocalUser();
    }

    @Override
    public void onBackPressed() {
    }

    private void findViews(View rootView) {
        cutterLayout = (CropImageLayout) rootView.findViewById(R.id.image_cutter_clip);
        cutterLayout.setHorizontalPadding(this.getResources().getDimensionPixelSize(R.dimen.px_28_w750));

        coverLayout = (FrameLayout) rootView.findViewById(R.id.fl_fragment_cover);
        rotateButton = (ImageView) rootView.findViewById(R.id.image_cutter_rotate);
        blankButton = (ImageView) rootView.findViewById(R.id.image_cutter_blank);

        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The crop area is a square as wide as the screen, for example 1080 by 1080 on a display
        // 1080 pixels wide.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        cutterLayout.setLayoutParams(relativeParams);

        View horizontalLine = rootView.findViewById(R.id.view_horizontal_line_on);
        View horizontalLineUnder = rootView.findViewById(R.id.view_horizontal_line_under);
        View verticalLine = rootView.findViewById(R.id.view_vertical_line);
        // The guide lines are 1 pixel thick and scale with screen width; at 1080 wide the
        // horizontal lines are (int) 637.2 = 637 long and the vertical line is (int) 496.8 = 496
        // tall.
        LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.59), 1);
        horizontalLine.setLayoutParams(horizontalParams);
        horizontalLineUnder.setLayoutParams(horizontalParams);
        LinearLayout.LayoutParams verticalLineParams = new LinearLayout.LayoutParams(1, (int) (screenWidth * 0.46));

        verticalLine.setLayoutParams(verticalLineParams);

        bindClickListeners();

    }

    private void bindClickListeners() {
        rotateButton.setOnClickListener(clickListener);
        blankButton.setOnClickListener(clickListener);
        coverLayout.setOnClickListener(clickListener);
    }

    /**
     * Initialized when the fragment is constructed, so it is already set when bindClickListeners
     * attaches it during onCreateView.
     */
    private View.OnClickListener clickListener = new CutterClickListener(this);

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a clip still running
        // at destroy does not reach onClipFinished.
        if (clipTaskManager != null)
            clipTaskManager.cancelAllTask();
        super.onDestroy();
    }

    // ----------------------------------------------------------
    private class ClipMessageHandler implements Handler.Callback {
        public void doClipImage() {
            if (clipTaskManager != null)
                clipTaskManager.startClipTaskRunning();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 86: // clip the current image
                    doClipImage();
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * clipRunning allows one clip at a time: it is set when a task starts and cleared by
     * onClipFinished or by cancelClipTask, and a start request while it is true does nothing.
     */
    private class ClipTaskManager {

        private ClipBitmapTask clipTask;
        private boolean clipRunning = false;

        public void cancelAllTask() {
            cancelClipTask();
        }

        public void setClipTaskRunning(boolean running) {
            clipRunning = running;
        }

        public void startClipTaskRunning() {
            if (!clipRunning) {
                clipRunning = true;
                clipTask = new ClipBitmapTask();
                // cutterLayout.clip() runs on the calling thread; only the PNG save runs in the
                // background.
                clipTask.execute(cutterLayout.clip());
            }
        }

        public void cancelClipTask() {
            // Does nothing unless a clip is running and its task has not finished, so a call after
            // completion leaves the state alone.
            if (clipRunning && clipTask != null && clipTask.getStatus() != AsyncTask.Status.FINISHED) {
                clipRunning = false;
                clipTask.cancel(true);
                clipTask = null;
            }
        }
    }

    private class ClipBitmapTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            activity.showProgressDlg("处理中...");
        }

        @Override
        protected String doInBackground(Bitmap... bmps) {
            // Stays empty when no bitmap arrives, and saveImage returns null when saving fails;
            // onClipFinished treats both the same way through TextUtils.isEmpty.
            String clippedImagePath = "";
            if (bmps != null && bmps.length > 0) {
                Bitmap bitmap = bmps[0];
                if (bitmap != null) {
                    clippedImagePath = saveImage(bitmap);
                    // The crop bitmap is recycled once it is written, so the file at the returned
                    // path is its only copy.
                    bitmap.recycle();
                }
            }
            return clippedImagePath;
        }

        @Override
        protected void onPostExecute(final String clippedImagePath) {
            onClipFinished(clippedImagePath);
        }

        protected void onClipFinished(final String clippedImagePath) {
            // The flag is cleared before anything else, so a later clip can start even when this
            // one failed.
            clipTaskManager.setClipTaskRunning(false);
            activity.dismissProgressDlg();
            if (!TextUtils.isEmpty(clippedImagePath)) {
                // Outside avatar mode a successful crop stays on disk and this method does nothing
                // more with it.
                if (avatarClip) {
                    ImageTask task = ImageTask.makeFromPath(clippedImagePath);
                    prepareTask(task);
                }
            } else {
                ToastUtil.displayToastCenter(activity, "图片裁剪失败...");
            }
        }
    }

    /**
     * Marks the task with state 2. A task with no url is uploaded first, with a progress dialog
     * and a listener that holds this fragment and the task; a task that already has a url goes
     * straight to processTask.
     */
    private void prepareTask(ImageTask task) {
        task.state = 2;
        if (TextUtils.isEmpty(task.url)) {
            activity.showProgressDlg("正在上传...");
            imageUploader.uploadImage(task.path, new ClipImageUploadListener(this, task));
        } else {
            processTask(task);
        }
    }

    void processTask(ImageTask task) {
        if (needSetAvatar) {
            // Deletes the PNG last written by saveImage before the avatar save task runs; outside
            // avatar-setting mode the file is left in place and the task is returned to the
            // caller.
            if (!TextUtils.isEmpty(clipImagePath)) {
                try {
                    File file = new File(clipImagePath);
                    if (file != null)
                        file.delete();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            new ClipAvatarSaveTask(this, task).execute();
        } else {
            returnResult(task);
        }
    }

    /**
     * The task travels back under the extra key "img task" with RESULT_OK, and then the activity
     * navigates back.
     */
    private void returnResult(ImageTask task) {
        Intent intent = new Intent();
        intent.putExtra("img task", task);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.back();
    }

    // ------------------------------------------------------------------------------
    public void hideCutterCover() {
        blankButton.setSelected(true);
        rotateButton.setSelected(true);
        coverHidden = true;
        coverLayout.setVisibility(View.GONE);
    }

    public void showCutterCover() {
        blankButton.setSelected(false);
        rotateButton.setSelected(false);
        coverHidden = false;
        coverLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception thrown by statistics logging is caught and logged at debug level, so it cannot
     * escape into the click handling.
     */
    public void clickReport(String param) {
        try {
            StatFunctions.log_click_addvtalkv5_cutimg_icon(param);
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * Sends a fresh crop to the data manager with the flag true; nothing happens when the activity
     * has no data manager.
     */
    public void clipBitmap() {
        if (activity.getDataManager() != null)
                activity.getDataManager().setClipBitmap(cutterLayout.clip(), true);  // set cutter Image.
    }

    /**
     * If photoDir exists as a plain file it is deleted and recreated as a directory; if that
     * delete fails no directory is made. The name is "edit_image" followed by the current
     * milliseconds, with no extension. The path is also kept in clipImagePath, which processTask
     * reads later, even when the save then fails.
     */
    public String saveImage(Bitmap image) {
        if (image != null) {
            File photoFile = new File(TopicpublishFragmentActivity.photoDir);
            if (!photoFile.exists()) {
                photoFile.mkdirs();
            } else if (!photoFile.isDirectory()) {
                if (photoFile.delete())
                    photoFile.mkdirs();
            }
            clipImagePath = photoFile.getAbsolutePath() + "/edit_image" + System.currentTimeMillis();
            if (ImageUtils.saveBitmap(image, clipImagePath, Bitmap.CompressFormat.PNG)) // clip successful.
                return clipImagePath;
            else
                return null;
        } else
            return null;
    }

    public void setFragmentContainerCallBack(FragmentContainerView.ContainerCallback fragmentCallBack) {
        containerCallBack = fragmentCallBack;
    }
}
