/*
 * Collects a shop identification from the user and submits it to ServerApi.identyfyShop. The
 * identification is a reason text, one of two tab choices, a 1/0 flag toggled by
 * selectPublishToMass, and up to maxImageCount images. Images arrive through onActivityResult as
 * paths, become ImageTask entries, and are shown by an ImageGridAdapter built over imageTasks.
 * validateAndPublish checks the reason and images, then either starts uploads for pending tasks or
 * goes through checkToPublish, which posts message 49 to the handler so IdentifyMessageCallback
 * asks IdentifyTaskController to run one IdentifyShopTask. The two broadcast receivers are
 * registered in onCreate and unregistered in onDestroy, which also cancels any running submission.
 */
package com.midenix.meila.product.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.TextViewUtils;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class IdentifyProductShopActivity extends BaseActivityGroup {
    /**
     * Shop identifier read from the "slug" extra in onCreate and sent with the submission; stays
     * null if the extra is absent.
     */
    private String shopSlug;
    private RelativeLayout recommendLayout;
    private RelativeLayout noRecommendLayout;
    private TextView recommendTv;
    private TextView noRecommendTv;
    private GridView imageGrid;
    ImageUploader uploader;
    ImageGridAdapter imageAdapter;
    EditText reasonEt;
    private ImageView massCheckIv;
    private LinearLayout instructionLayout;
    private RelativeLayout addToMassLayout;
    /**
     * Passed to the adapter's setMaxItem in initViews to cap the image grid.
     */
    private final int maxImageCount = 6;
    private Handler handler;
    private IdentifyTaskController taskController;

    View.OnClickListener clickListener = new IdentifyProductShopClickListener(this);
    public final int TAB_RECOMMEND = 0;
    public final int TAB_NO_RECOMMEND = 1;
    public final int MODE_RECOMMEND = 0;
    public final int MODE_NO_RECOMMEND = 1;
    /**
     * Value sent as the tab choice in the submission; starts at 0, equal to TAB_RECOMMEND, and
     * changes only through switchTab.
     */
    private int selectedTab;
    /**
     * Sent to the server as 1 or 0; starts at 1 to match the selected icon set in initViews.
     */
    private int publishToMass = 1; // 是否发到广场

    /**
     * Flips publishToMass between 1 and 0 and shows the matching check icon, keeping the flag and
     * the icon in step; any value other than 1 becomes 1.
     */
    public void selectPublishToMass() {
        if (publishToMass == 1) {
            publishToMass = 0;
            massCheckIv.setImageResource(R.drawable.default_state_a);
        } else {
            publishToMass = 1;
            massCheckIv.setImageResource(R.drawable.selection_state_a);
        }
    }

    /**
     * Highlights the chosen half of the two-part selector and records the choice in selectedTab;
     * the two cases mirror each other, and an unknown value changes nothing.
     */
    public void switchTab(int selectedMode) {
        switch (selectedMode) {
        case TAB_RECOMMEND:
            recommendLayout.setBackgroundResource(R.drawable.corner_d8_ff7_bg_left);
            recommendTv.setTextColor(0xffffffff);
            noRecommendLayout.setBackgroundResource(R.drawable.corner_d8_white_bg_right);
            noRecommendTv.setTextColor(Color.parseColor("#888888"));
            selectedTab = TAB_RECOMMEND;
            break;
        case TAB_NO_RECOMMEND:
            recommendLayout.setBackgroundResource(R.drawable.corner_d8_white_bg_left);
            noRecommendTv.setTextColor(0xffffffff);
            noRecommendLayout.setBackgroundResource(R.drawable.corner_d8_ff7_bg_right);
            recommendTv.setTextColor(Color.parseColor("#888888"));
            selectedTab = TAB_NO_RECOMMEND;
            break;

        default:
            break;
        }
    }

    /**
     * Builds the intent that starts this screen; the slug goes under the "slug" key that onCreate
     * reads back.
     */
    public static Intent getStartActIntent(Context context, String slug) {
        Intent intent = new Intent(context, IdentifyProductShopActivity.class);
        intent.putExtra("slug", slug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_product_shop);
        // The handler and the task controller must exist before any call reaches checkToPublish,
        // which posts through the handler.
        handler = new Handler(new IdentifyMessageCallback());
        taskController = new IdentifyTaskController();

        if (getIntent() != null) {
            shopSlug = getIntent().getStringExtra("slug");
        }
        initViews();
        // Registered after initViews has created the image adapter; each registration is paired
        // with an unregisterReceiver in onDestroy.
        registerReceiver(delImgReceiver, new IntentFilter("del img"));
        registerReceiver(rotateImgReceiver, new IntentFilter("rotate img"));
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so a pending reply cannot show toasts or call
        // back() on a screen being torn down.
        if (taskController != null) {
            taskController.cancelAllTask();
        }
        unregisterReceiver(delImgReceiver);
        unregisterReceiver(rotateImgReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result ends here for every request code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
        // Request code 9 carries picked images, either as a string list or as a single string
        // under the same "img url" key.
        case 9:
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String tmp_url = intent.getStringExtra("img url");
                    // Reading a list extra that was stored as a single string yields null, which
                    // the next check turns into a one-item list; for example a lone path "a.jpg"
                    // becomes ["a.jpg"].
                    List<String> tmp_urls = intent.getStringArrayListExtra("img url");
                    if (tmp_urls == null && !TextUtils.isEmpty(tmp_url)) {
                        tmp_urls = new ArrayList<String>();
                        tmp_urls.add(tmp_url);
                    }

                    if (tmp_urls == null) {
                        LogUtil.e(tag, "not return image path");
                        return;
                    }
                    // The flag true is forwarded through addImagesFromPaths as addImageTasks'
                    // second argument.
                    addImagesFromPaths(tmp_urls, true);
                }
            }
            break;
        default:
            break;
        }
    }

    BroadcastReceiver delImgReceiver = new DeleteImageReceiver(this);

    /**
     * The adapter performs the removal; the grid is redrawn right after so the deleted image
     * disappears.
     */
    void deleteImageAt(int pos) {
        imageAdapter.deleteImage(pos);
        imageAdapter.notifyDataSetChanged();
    }

    BroadcastReceiver rotateImgReceiver = new RotateImageReceiver(this);

    ImageGridAdapter.OnImageGridListener imageEventListener = new ImageGridCallback(this);

    /**
     * Image list handed to the grid adapter's constructor in initViews and read by the upload and
     * validation methods below.
     */
    List<ImageTask> imageTasks = new ArrayList<ImageTask>();

    /**
     * Turns each path into an ImageTask with ImageTask.makeFromPath and adds them as one batch; a
     * null or empty list does nothing.
     */
    void addImagesFromPaths(List<String> tmp_urls, boolean compress) {
        if (tmp_urls != null && tmp_urls.size() > 0) {

            List<ImageTask> sks = new ArrayList<ImageTask>();
            for (String url : tmp_urls) {
                sks.add(ImageTask.makeFromPath(url));
            }
            addImageTasks(sks, compress);
        }
    }

    /**
     * Each task goes through the adapter's addImageWithoutRepeat, so the adapter decides whether a
     * task is added; the grid is refreshed again after the loop so all accepted tasks appear
     * together.
     */
    void addImageTasks(List<ImageTask> sks, boolean checkSameOfLastInsert) {
        if (sks != null && sks.size() > 0) {
            imageAdapter.notifyDataSetChanged();

            if (sks != null && sks.size() > 0) {

                for (ImageTask task : sks) {
                    if (imageAdapter.addImageWithoutRepeat(task) && checkSameOfLastInsert) {
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up and wires the views used later; must run before the receivers are registered and
     * before any method that touches imageAdapter, reasonEt or massCheckIv.
     */
    void initViews() {
        View top = findViewById(R.id.header);
        top.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        ((TextView) top.findViewById(R.id.title_tv)).setText("商家鉴定");
        Button rightBtn = (Button) top.findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
        rightBtn.setOnClickListener(clickListener);

        recommendLayout = (RelativeLayout) findViewById(R.id.recommend_parrent);
        recommendLayout.setOnClickListener(clickListener);
        recommendTv = (TextView) findViewById(R.id.tv_recommend);

        noRecommendLayout = (RelativeLayout) findViewById(R.id.no_recommend_parrent);
        noRecommendLayout.setOnClickListener(clickListener);
        noRecommendTv = (TextView) findViewById(R.id.tv_no_recommend);

        reasonEt = (EditText) findViewById(R.id.title_et);
        massCheckIv = (ImageView) findViewById(R.id.iv_to_mass);
        addToMassLayout = (RelativeLayout) findViewById(R.id.rl_add_to_mass);
        addToMassLayout.setOnClickListener(clickListener);
        // Starts checked to match publishToMass's initial value of 1.
        massCheckIv.setImageResource(R.drawable.selection_state_a);

        instructionLayout = (LinearLayout) findViewById(R.id.ll_instruction);

        TextView instructionTv = (TextView) findViewById(R.id.instruction_tv);
        // Underlines the leading characters of instructionTv, as many as the literal label has.
        TextViewUtils.setTextUnderline(instructionTv, 0, "商家鉴定说明".length());
        instructionLayout.setOnClickListener(clickListener);

        imageGrid = (GridView) findViewById(R.id.insert_result_img);
        imageAdapter = new ImageGridAdapter(currentActivity, imageTasks, imageEventListener);
        imageAdapter.setMaxItem(maxImageCount);
        imageGrid.setAdapter(imageAdapter);

        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
    }

    /**
     * Checks run in order: an empty reason stops with a toast first, then an empty image list;
     * only with both present does it upload or publish.
     */
    void validateAndPublish() {
        if (TextUtils.isEmpty(reasonEt.getText().toString())) {
            ToastUtil.displayToast(currentActivity, "请写下你的鉴定理由");
        } else if (imageTasks != null && imageTasks.size() > 0) {
            // checkToPublish checks allImagesUploaded again before posting.
            if (allImagesUploaded()) {
                checkToPublish();
            } else {
                uploadPendingImages();
            }
        } else {
            ToastUtil.displayToast(currentActivity, "请添加图片");
        }

    }

    /**
     * Starts uploads only for tasks in state 3 or 1; uploadImage sets state 2 before uploading, so
     * a task already on its way is skipped on a second call, and tasks in state 5 are left alone.
     */
    void uploadPendingImages() {
        for (int i = 0; i < imageTasks.size(); i++) {
            ImageTask task = imageTasks.get(i);
            if (task.state == 3 || task.state == 1) {
                uploadImage(task);
            }
        }
    }

    /**
     * True only if every task is in state 5 and has a non-empty url; the first other task returns
     * false. An empty list gives true, a case validateAndPublish rules out beforehand.
     */
    boolean allImagesUploaded() {
        for (int i = 0; i < imageTasks.size(); i++) {
            ImageTask task = imageTasks.get(i);
            if (task.state == 5 && !TextUtils.isEmpty(task.url)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Marks the task state 2 and, when it has no url yet, shows the progress dialog and uploads
     * its local path, with UploadResultCallback receiving the outcome for this task. Each upload
     * replaces the uploader field with a new ImageUploader.
     */
    void uploadImage(ImageTask task) {
        task.state = 2;
        if (TextUtils.isEmpty(task.url)) {
            showProgressDlg();
            uploader = new ImageUploader(currentActivity);
            uploader.uploadImage(task.path, new UploadResultCallback(this, task));
        }
    }

    /**
     * Runs on the thread whose looper the handler was created on in onCreate; message 49 starts
     * the submission, and any other code is ignored.
     */
    class IdentifyMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 49: {
                triggerIdentifyTask();
                break;
            }

            default:
                break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }

        private void triggerIdentifyTask() {
            if (taskController != null) {
                taskController.identifyShopTask();
            }
        }
    }

    /**
     * Posting message 49 defers the task start to the handler's message queue; if any image is
     * still not uploaded, pending uploads are started instead.
     */
    public void checkToPublish() {
        if (allImagesUploaded()) {
            handler.sendEmptyMessage(49);
        } else {
            uploadPendingImages();
        }
    }

    /**
     * Keeps at most one IdentifyShopTask running: the running flag blocks new starts until
     * onIdentifyResult clears it or the task is cancelled.
     */
    private class IdentifyTaskController {
        private boolean running = false;
        private IdentifyShopTask currentTask;

        public void cancelAllTask() {
            canceIidentifyShopTask();
        }

        public void setIdentifyShopRunning(boolean running) {
            this.running = running;
        }

        /**
         * Does nothing while a submission is running, so repeated publish requests during one
         * submission send a single request.
         */
        public void identifyShopTask() {
            if (!running) {
                running = true;
                currentTask = new IdentifyShopTask();
                currentTask.execute();
            }
        }

        /**
         * Clears running and interrupts a task that has not finished; a cancelled AsyncTask skips
         * onPostExecute, so its reply is never shown. A reference to a finished task is kept.
         */
        public void canceIidentifyShopTask() {
            if (running || currentTask != null) {
                running = false;
                if (currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED) {
                    currentTask.cancel(true);
                    currentTask = null;
                }
            }
        }
    }

    /**
     * One submission request: shows the progress dialog, sends the form in the background and
     * handles the reply on the main thread.
     */
    class IdentifyShopTask extends AsyncTask<Void, Integer, ServerResult> {

        @Override
        protected void onPreExecute() {
            showProgressDlg();
            super.onPreExecute();

        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestIdentifyShop(params);
        }

        protected ServerResult requestIdentifyShop(Void... params) {
            ServerResult ret = null;
            try {
                // The reason text, the image list, selectedTab and publishToMass are read when the
                // background work runs, not when the task was created.
                ret = ServerApi.identyfyShop(shopSlug, reasonEt.getText().toString(), imageTasks, selectedTab, publishToMass);
            } catch (Exception e) {
                // Any failure becomes a fresh ServerResult so onPostExecute always receives an
                // object.
                ret = new ServerResult();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult result) {

            onIdentifyResult(result);
        }

        protected void onIdentifyResult(ServerResult result) {
            handleIdentifyResult(result);
            // Clearing the flag lets a later checkToPublish start a new submission.
            taskController.setIdentifyShopRunning(false);
            super.onPostExecute(result);
        }

        private void handleIdentifyResult(ServerResult result) {
            // ret 0 counts as success: show the server message or a default success toast, then
            // leave the screen with back(). Otherwise show the server message, or the timeout
            // string when there is none.
            if (result != null && result.ret == 0) {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToast(currentActivity, "上传信息成功");
                }
                back();
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
            // The dialog is dismissed on every path, including after back().
            dismissProgressDlg();
        }
    }
}
