/*
 * Lets a buyer rate and review one purchased item: onCreate reads a trade number and item slug
 * from the intent, and a Handler message starts a background fetch that fills the product card.
 * After a barcode scan, UserCommentTask loads any existing review and the linked-account list, and
 * fillCommentDataToViews copies them into the star bar, text box and image grid. Picked image
 * paths become ImageTask entries in the grid adapter. doComment sets commentPost and uploads
 * pending images, and checkToComment passes grade, text and URLs to SetCommentProductTask only
 * once every task has state 5 and a URL. A review with verify 9 switches the screen into modify
 * mode.
 */
package com.midenix.meila.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.BarcodeResult;
import com.midenix.meila.bean.CommentImage;
import com.midenix.meila.bean.ExtendInfo;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareWithExtInfo;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.MyRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class BuyerWriteCommentActivity extends MyOauthActivity
{
    /**
     * Filled from the "trade no" and "ware slug" extras, and onCreate closes the screen if either
     * is empty. tradeNo can later be replaced by the slug from a barcode scan.
     */
    String tradeNo, wareSlug; // 由调用方传来
    /**
     * Sent as the "data" extra by broadcastCommentOk.
     */
    OrderDetail orderDetail;

    ImageView coverImage;
    Button rightButton;
    /**
     * Its maxCount is set to maxImageCount, and its imageCount is copied from the adapter after
     * each delete and after a loaded review's images are added.
     */
    AlbumResultParser imageCounter;
    MyRelativeLayout parentLayout;

    // 自动填写数据
    private LinearLayout productLayout;
    private ImageView productImage;
    private TextView productTitle;
    private TextView productPrice;
    private RatingBar productStar;
    private TextView productStarMsg;
    private ImageView productFlagTrail;
    private TextView productShopText;
    private LinearLayout productShopLayout;
    RatingBar userStarBar;
    TextView userStarMsg;
    EditText commentEdit;
    MultiGridView imageGridView;
    ImageGridAdapter imageAdapter;
    User user;
    String barcodeBanner, barcodeName; // 扫码头图
    /**
     * Message what 0 makes WareInfoMessageHandler start the item fetch.
     */
    public Handler wareInfoHandler;
    /**
     * The buyer's existing review from the server. It is null until UserCommentTask loads it and
     * is set back to null when a scan brings a different trade number; verify 9 selects modify
     * mode.
     */
    ProductComment userComment;
    BitmapManager dataManager;
    ImageUploader uploader;
    private WareInfoTaskManager wareInfoTaskManager;
    /**
     * The same limit of 6 is given to both imageCounter and imageAdapter in onCreate.
     */
    final int maxImageCount = 6; // 最对添加图片的数量
    final int modeModify = 1, modeCreate = 2;
    /**
     * The starting value is replaced as soon as onCreate calls updateEditMode, which picks
     * modeCreate while userComment is still null.
     */
    int editMode = modeModify;
    /**
     * Passed to the adapter's constructor and also read directly by the upload and submit loops,
     * which walk it in grid order.
     */
    List<ImageTask> imageTasks = new ArrayList<ImageTask>();
    boolean isUserInfoFinished = false;
    boolean isConfirmClicked = false;
    boolean isStarting = true;
    /**
     * Cleared when a scan carries a different trade number, so that the next getUserComment goes
     * to the server again.
     */
    boolean hasUserComment = false;
    /**
     * While false, onKeyDown sends the back key through checkInputDonotExit.
     */
    boolean isExitAllowed = false;

    /**
     * The four arrays below are parallel and must keep the same order: index i pairs authTypes[i]
     * with its on and off icons, for example index 1 is sina_weibo with sina_1 and sina_0.
     */
    final int authTypeCount = 4;
    ImageView[] authIcons = new ImageView[authTypeCount];
    int[] authIconsOn = new int[] {R.drawable.txwb_1, R.drawable.sina_1, R.drawable.q_zone_1, R.drawable.ren_1};
    int[] authIconsOff = new int[] {R.drawable.txwb_0, R.drawable.sina_0, R.drawable.q_zone_0, R.drawable.ren_0};
    String[] authTypes = new String[] {OpenTypes.tencent_weibo.toString(), OpenTypes.sina_weibo.toString(),
            OpenTypes.qzone.toString(), OpenTypes.renren.toString()};

    /**
     * Each listener and receiver is a separate class that is given this activity, so it can call
     * back into the package-private methods here.
     */
    ImageGridAdapter.OnImageGridListener imageListener = new ImageGridListener(this);
    View.OnClickListener clickListener = new BuyerWriteClickListener(this);
    TextWatcher commentTextWatcher = new CommentTextWatcher(this);
    RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingChangeListener(this);
    BroadcastReceiver searchProductReceiver = new SearchProductReceiver(this);
    BroadcastReceiver barcodeReceiver = new BarcodeReceiver(this);
    BroadcastReceiver loginReceiver = new LoginReceiver(this);
    BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
    BroadcastReceiver rotateReceiver = new RotateImageReceiver(this);

    // 点评提交状态
    final int commentIdle = 1, commentPost = 2;
    /**
     * doComment sets commentPost, and checkToComment submits only in that state.
     */
    int commentState = commentIdle;
    BroadcastReceiver deleteImgReceiver = new DeleteImageReceiver(this);
    /**
     * Passed to loadBitmap when the product's first image is loaded.
     */
    public BitmapCoder.ImageCallback imageLoadCallback = new ImageLoadCallback(this);

    /**
     * Callback for wareInfoHandler. Returning false means Android also runs the Handler's own
     * handleMessage after this one.
     */
    class WareInfoMessageHandler implements Handler.Callback
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    getWareInfo();
                    break;
            }

            return false;
        }

        public void getWareInfo()
        {
            // Null only if the message came before onCreate created the manager.
            if (wareInfoTaskManager != null)
                wareInfoTaskManager.getWareInfo();
        }
    }

    /**
     * Keeps at most one item fetch running. getWareInfo ignores requests while isRunning is true,
     * and the flag is cleared by the task's handleResult or by a cancel.
     */
    private class WareInfoTaskManager
    {

        private WareInfoTask wareInfoTask;
        private boolean isRunning;

        public WareInfoTaskManager()
        {
            isRunning = false;
        }

        public void cancelAllTask()
        {
            cancelGetWareInfoTask();
        }

        public void setGetWareInfoRunning(boolean running)
        {
            this.isRunning = running;
        }

        public void getWareInfo()
        {
            if (!isRunning)
            {
                isRunning = true;
                wareInfoTask = new WareInfoTask();
                wareInfoTask.execute();
            }
        }

        public void cancelGetWareInfoTask()
        {
            // The flag is cleared here because a cancelled AsyncTask never reaches onPostExecute,
            // so handleResult would never reset it. A task that has already finished is not
            // cancelled, and its reference is kept.
            if (isRunning || wareInfoTask != null)
            {
                isRunning = false;
                if (wareInfoTask != null && wareInfoTask.getStatus() != AsyncTask.Status.FINISHED)
                {
                    wareInfoTask.cancel(true);
                    wareInfoTask = null;
                }
            }
        }
    }

    class WareInfoTask extends AsyncTask<Void, Void, ServerResult>
    {
        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return fetchWareInfo(params);
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            handleResult(result);
        }

        protected ServerResult fetchWareInfo(Void... params)
        {
            ServerResult ret = null;

            // Any exception from the server call becomes a new ServerResult, so onPostExecute
            // still runs and the running flag is still cleared.
            try
            {
                ret = ServerApi.getWareWithExtInfo(wareSlug);
            }
            catch (Exception e)
            {
                ret = new ServerResult();
            }
            return ret;
        }

        protected void handleResult(ServerResult result)
        {
            // The item is shown before the flag is cleared, so a new fetch cannot start while the
            // views are being filled.
            showWareInfo(result);
            wareInfoTaskManager.setGetWareInfoRunning(false);
        }

        private void showWareInfo(ServerResult result)
        {
            // Only ret 0 with a non-null obj counts as success. Otherwise the server's message is
            // shown if it has one, and nothing is shown if it does not.
            if (result != null && result.ret == 0 && result.obj != null)
            {
                WareWithExtInfo info = (WareWithExtInfo) result.obj;
                if (info != null)
                    bindWareInfo(info);
            }
            else
            {
                if (result != null && !TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
            }
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static Intent getStartActIntent(Activity context, String trade_no, String ware_slug)
    {
        Intent intent = new Intent(context, BuyerWriteCommentActivity.class);
        intent.putExtra("trade no", trade_no);
        intent.putExtra("ware slug", ware_slug);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_write_comment);
        LogUtil.d("BuyerWriteCommentActivity", "onCreate");

        wareInfoTaskManager = new WareInfoTaskManager();
        // new Handler(callback) binds to the main thread's looper, because onCreate runs there.
        wareInfoHandler = new Handler(new WareInfoMessageHandler());

        parentLayout = (MyRelativeLayout) findViewById(R.id.parent_mr);
        parentLayout.setOnResizeListener(new ResizeListener(this));

        if (getIntent() != null)
        {
            tradeNo = getIntent().getStringExtra("trade no");
            wareSlug = getIntent().getStringExtra("ware slug");
            // If this check fails, nothing below is set up: uploader stays null and no receiver is
            // registered, and onDestroy relies on that.
            if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(wareSlug))
            {
                LogUtil.e("BuyerWriteCommentActivity", "pass in tradeNo or wareSlug is null");
                back();
            }
            else
            {
                user = User.getLocalUser();
                dataManager = new BitmapManager(this);
                uploader = new ImageUploader(this);
                imageCounter = new AlbumResultParser(this);
                // The picker counter and the grid adapter share the same limit, so both stop at 6
                // images.
                imageCounter.maxCount = maxImageCount;
                imageAdapter = new ImageGridAdapter(currentActivity, imageTasks, imageListener);
                imageAdapter.setMaxItem(maxImageCount);

                // Order matters here. getShareBar assigns rightButton and initProductViews assigns
                // coverImage and commentEdit, and updateEditMode uses all three. imageAdapter must
                // also exist before initProductViews attaches it to the grid.
                getShareBar();
                initProductViews();

                // The message is queued on the looper, so the fetch starts after onCreate returns
                // and the views exist.
                wareInfoHandler.sendEmptyMessage(0);

                // 注册删除图片广播
                registerReceiver(deleteImgReceiver, new IntentFilter("del img"));
                // Each action string must match the string the sender broadcasts.
                registerReceiver(loginReceiver, new IntentFilter("user login"));
                registerReceiver(logoutReceiver, new IntentFilter("user logout"));
                registerReceiver(rotateReceiver, new IntentFilter("rotate img"));

                updateEditMode();
            }
        }
        else
            back();
    }

    @Override
    protected void onDestroy()
    {
        // 取消注册删除图片广播
        if (uploader != null)
        {
            // uploader is non-null only on the path that registered these four receivers.
            // Unregistering a receiver that was never registered would throw
            // IllegalArgumentException.
            unregisterReceiver(deleteImgReceiver);
            unregisterReceiver(loginReceiver);
            unregisterReceiver(logoutReceiver);
            unregisterReceiver(rotateReceiver);
        }

        // Cancelling stops onPostExecute, so the product views are not touched after the activity
        // is destroyed.
        if (wareInfoTaskManager != null)
            wareInfoTaskManager.cancelAllTask();
        super.onDestroy();
        LogUtil.d("BuyerWriteCommentActivity", "onDestroy");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.d(
                "BuyerWriteCommentActivity",
                "onResume, isUserInfoFinished: " + isUserInfoFinished + ", isConfirmClicked: " + isConfirmClicked
                        + ", isStarting: " + isStarting);
    }

    @Override
    public void onBackPressed()
    {
        // Closes the screen straight away. The confirmation dialog is handled earlier, in
        // onKeyDown.
        back();
    }

    void getShareBar()
    {
        RelativeLayout bar = (RelativeLayout) findViewById(R.id.header);
        View lv = bar.findViewById(R.id.left_iv);
        TextView title = (TextView) bar.findViewById(R.id.title_tv);
        title.setText("我要点评");
        rightButton = (Button) bar.findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);

        lv.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // userComment is still null when onCreate calls this, so the label starts as submit;
        // updateEditMode sets it again later.
        boolean isModify = userComment != null && userComment.verify == 9;
        rightButton.setText(isModify ? R.string.modify : R.string.submit);
    }

    void initProductViews()
    {
        coverImage = (ImageView) findViewById(R.id.cover_iv);
        coverImage.setOnClickListener(clickListener);
        RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.bg_layout);
        bgLayout.setOnClickListener(clickListener);

        productLayout = (LinearLayout) findViewById(R.id.ll_product);

        productImage = (ImageView) productLayout.findViewById(R.id.img);
        productTitle = (TextView) productLayout.findViewById(R.id.title_tv);
        productPrice = (TextView) productLayout.findViewById(R.id.price_tv);
        productStar = (RatingBar) productLayout.findViewById(R.id.star);
        productStarMsg = (TextView) productLayout.findViewById(R.id.star_msg_tv);
        productFlagTrail = (ImageView) productLayout.findViewById(R.id.flag_trail);
        productShopText = (TextView) productLayout.findViewById(R.id.shop_tv);
        productShopLayout = (LinearLayout) productLayout.findViewById(R.id.shop_layout);

        productLayout.setOnClickListener(clickListener);

        userStarBar = (RatingBar) findViewById(R.id.has_product_user_star);
        userStarBar.setOnRatingBarChangeListener(ratingChangeListener);
        userStarMsg = (TextView) findViewById(R.id.has_product_star_msg);
        commentEdit = (EditText) findViewById(R.id.has_product_comment_content_tv);
        commentEdit.clearFocus();
        commentEdit.setOnClickListener(clickListener);
        commentEdit.addTextChangedListener(commentTextWatcher);
        commentEdit.setOnTouchListener(new CommentTouchListener(this));
        imageGridView = (MultiGridView) findViewById(R.id.has_product_comment_img_gridview);
        imageGridView.setAdapter(imageAdapter);
    }

    private void bindWareInfo(WareWithExtInfo info)
    {
        // Only the first image's img3 is used. The checks cover a null list, an empty list and a
        // null or empty first entry.
        if (info.imgs != null && info.imgs.size() > 0 && info.imgs.get(0) != null
                && !TextUtils.isEmpty(info.imgs.get(0).img3))
            activityHelper.loadBitmap(productImage, info.imgs.get(0).img3, imageLoadCallback, null);
        if (!TextUtils.isEmpty(info.name)) {
            productTitle.setVisibility(View.VISIBLE);
            productTitle.setText(info.name);
        } else {
            productTitle.setVisibility(View.GONE);
        }

        // A price of zero or less hides the label. For example, 12.5 is shown as "¥ 12.50" with
        // two decimals.
        if (info.price > 0) {
            productPrice.setVisibility(View.VISIBLE);
            productPrice.setText("\u00A5 " + String.format("%.2f", info.price));
        } else {
            productPrice.setVisibility(View.GONE);
        }

        // Without ext, the product's star bar and its message are both hidden.
        if (info.ext != null) {
            productStar.setVisibility(View.VISIBLE);
            productStarMsg.setVisibility(View.VISIBLE);
            productStar.setRating((float) info.ext.formatStar());
            productStarMsg.setText(info.getStarCountMsg());
        } else {
            productStar.setVisibility(View.GONE);
            productStarMsg.setVisibility(View.GONE);
        }
    }

    void updateEditMode()
    {
        // Modify mode shows coverImage over the form, locks the text box and relabels the button.
        // Any other verify value, or no review, gives create mode.
        if (userComment != null && userComment.verify == 9)
        {
            editMode = modeModify;
            coverImage.setVisibility(View.VISIBLE);
            commentEdit.setEnabled(false);
            rightButton.setText(R.string.modify);
        }
        else
        {
            editMode = modeCreate;
            coverImage.setVisibility(View.GONE);
            commentEdit.setEnabled(true);
            rightButton.setText(R.string.submit);
        }
    }

    @Override
    public void onAuthOk(String accessToken, String refreshToken, long expiredTime, String reqtype)
    {
        super.onAuthOk(accessToken, refreshToken, expiredTime, reqtype);
        addAuth(accessToken, refreshToken, expiredTime, reqtype);
    }

    @Override
    public void onAuthFailed(String reqtype)
    {
        super.onAuthFailed(reqtype);
    }

    @Override
    public void onAuthCanceled()
    {
        super.onAuthCanceled();
    }

    void addAuth(final String accessToken, final String refreshToken, final long expiredTime, final String reqtype)
    {
        LogUtil.e("BuyerWriteCommentActivity", "addAuth, " + expiredTime + ", " + reqtype);
        AddAuthTask task = new AddAuthTask(this, accessToken, refreshToken, expiredTime, reqtype);
        task.execute();
    }

    /**
     * 代码设置评价内容标识
     */
    boolean isTextSetByCode = false;

    /**
     * The flag is raised before setText because setText calls the attached TextWatcher at once.
     * This method never clears the flag.
     */
    void setCommentText(final CharSequence text)
    {
        if (text != null)
        {
            isTextSetByCode = true;
            commentEdit.setText(text);
        }
    }

    void clearUserCommentValues()
    {
        LogUtil.d("BuyerWriteCommentActivity", "clearUserCommentValues");
        imageTasks.clear();
        imageAdapter.notifyDataSetChanged();
        commentEdit.setText("");
        userStarBar.setRating(0);
    }

    /**
     * 删除点击后的图片及数据
     * 
     * @param index
     */
    void delCommentImg(final int index)
    {

        LogUtil.d("BuyerWriteCommentActivity", "delCommentImg, " + index);
        // The counter is copied from the adapter after the delete, so the picker sees the slots
        // that are free again.
        imageAdapter.deleteImage(index);
        imageAdapter.notifyDataSetChanged();
        imageCounter.imageCount = imageAdapter.getImageCount();
    }

    void addCommentImg(final List<String> paths, final boolean need_update)
    {
        LogUtil.d("BuyerWriteCommentActivity", "addCommentImg, " + paths);
        // A null or empty list is only logged and adds nothing.
        if (paths != null && paths.size() > 0)
        {
            List<ImageTask> list = new ArrayList<ImageTask>();
            for (String p : paths)
                list.add(ImageTask.makeFromPath(p));
            addImageTasks(list, need_update);
        }
        else
            LogUtil.e("BuyerWriteCommentActivity", "addCommentImg, path null");
    }

    void addImageTasks(List<ImageTask> tasks, boolean need_update)
    {
        LogUtil.d("BuyerWriteCommentActivity", "addCommentImg, " + tasks);
        if (tasks != null && tasks.size() > 0)
        {
            for (ImageTask task : tasks)
            {
                // The adapter skips a task that repeats one already in the grid and returns
                // whether the task was added.
                boolean isAdded = imageAdapter.addImageWithoutRepeat(task);
                if (isAdded && need_update)
                    ;
            }

            // The grid is refreshed once, after the whole batch is added.
            imageAdapter.notifyDataSetChanged();
        }
        else
        {
            LogUtil.e("BuyerWriteCommentActivity", "addCommentImg, task null");
        }
    }

    void uploadImg(final ImageTask imageTask)
    {
        // State codes as this file uses them: 1 and 3 are picked up by finishImgUpload, and 5 with
        // a URL counts as finished.
        imageTask.state = 2;

        LogUtil.d("BuyerWriteCommentActivity", "uploadImg, " + imageTask.path + ", " + imageTask.url);
        // A task that already has a URL, such as an image from a loaded review, is not uploaded
        // again.
        if (!TextUtils.isEmpty(imageTask.url))
        {
            LogUtil.d("BuyerWriteCommentActivity", "this img not need to upload");
            return;
        }
        String uploadPath = imageTask.path;
        // Only an angle that is not a whole turn is rotated. For example, 90 or -90 is rotated,
        // while 360 gives 0 and is skipped.
        if ((imageTask.rotateDegree % 360) != 0) // 如果图片需要旋转
        {
            uploadPath = ImageUtils.rotateImage(uploadPath, imageTask.rotateDegree);
            // If the rotation fails, state 3 lets the next finishImgUpload try again. The progress
            // dialog that doComment opened is closed here.
            if (TextUtils.isEmpty(uploadPath))
            {
                ToastUtil.displayToastCenter(currentActivity, "旋转失败");
                imageTask.state = 3;
                dismissProgressDlg();
                return;
            }
        }
        // The callback receives both the task and the path that was actually uploaded, which may
        // be the rotated copy.
        uploader.uploadImage(uploadPath, new ImageUploadCallback(this, imageTask, uploadPath));
    }

    /**
     * 处理返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("BuyerWriteCommentActivity", "onActivityResult, " + requestCode + ", " + resultCode);
        // Code 9 returns picked images and code 1001 returns a barcode scan.
        switch (requestCode)
        {
            case 9:
                if (resultCode == RESULT_OK && data != null)
                {
                    // The same extra is read both as one string and as a list, and the list wins.
                    // A single "a.jpg" with no list becomes ["a.jpg"], and if both are missing
                    // nothing is added.
                    String path = data.getStringExtra("img url");
                    List<String> paths = data.getStringArrayListExtra("img url");
                    if (null == paths && !TextUtils.isEmpty(path))
                    {
                        paths = new ArrayList<String>();
                        paths.add(path);
                    }
                    if (null == paths)
                    {
                        LogUtil.e("BuyerWriteCommentActivity", "not return image path");
                        return;
                    }
                    addCommentImg(paths, true);
                }
                break;

            case 1001:
                // A scan result is parsed whenever data exists, whatever the resultCode.
                if (data != null)
                    parseCaptureResult(data);
                break;

        }
    }

    /**
     * 解析扫描结果
     * 
     * @param data
     */
    void parseCaptureResult(Intent data)
    {
        // 判断是否请求了数据，是就添加
        BarcodeResult barcodeResult = (BarcodeResult) data.getSerializableExtra("barcode_result");
        LogUtil.d("BuyerWriteCommentActivity", "parseCaptureResult, barcode result: " + barcodeResult);

        if (barcodeResult != null)
        {
            barcodeBanner = barcodeResult.banner;

            // 商品名称
            barcodeName = barcodeResult.name;

            // 交易编号
            String slug = barcodeResult.slug;
            // A different or first slug replaces tradeNo and drops the loaded review, so it is
            // fetched again. If the slug is null while tradeNo is set, tradeNo becomes null.
            if (tradeNo == null || !tradeNo.equals(slug))
            {
                tradeNo = slug;
                userComment = null; // 交易编号改变，更新点评商品的slug，所以就得清空之前设置点评内容或得到的值
                hasUserComment = false;
            }

            // The review is only fetched when a local user was found in onCreate.
            if (user != null)
                getUserComment();
        }
        else
            LogUtil.e("BuyerWriteCommentActivity", "barcode result null");
    }

    boolean isUploadImgFinished()
    {
        // An empty list counts as finished, so a review with no images is submitted at once.
        boolean finished = true;
        for (int i = 0; i < imageTasks.size(); i++)
        {
            ImageTask task = imageTasks.get(i);
            LogUtil.d("BuyerWriteCommentActivity", "isUploadImgFinished, " + i + ", " + task.state + ", "
                    + task.failedCount + ", " + task.path + ", " + task.url);
            // A task is finished only with state 5 and a non-empty URL. The first task that fails
            // this check ends the loop.
            if (task.state != 5 || TextUtils.isEmpty(task.url))
            {
                finished = false;
                break;
            }
        }
        LogUtil.d("BuyerWriteCommentActivity", "isUploadImgFinished, " + finished);
        return finished;
    }

    void finishImgUpload()
    {
        for (int i = 0; i < imageTasks.size(); i++)
        {
            ImageTask task = imageTasks.get(i);
            LogUtil.d("BuyerWriteCommentActivity", "finishImgUpload, " + i + ", " + task.state + ", " + task.path);
            // Only states 1 and 3 start an upload. A task in state 2 is left alone, so it is not
            // uploaded twice.
            if (task.state == 3 || task.state == 1)
                uploadImg(task);
        }
    }

    void checkToComment()
    {
        LogUtil.d("BuyerWriteCommentActivity", "checkToComment, " + commentState + ", " + isUploadImgFinished());
        // Both conditions must hold. This way a call made while images are still uploading, or
        // before doComment, posts nothing.
        if (commentState == commentPost && isUploadImgFinished())
        {
            // The cast drops any fraction, so a rating of 3.5 is sent as 3.
            int grade = (int) userStarBar.getRating();
            String content = commentEdit.getText().toString();
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < imageTasks.size(); i++)
            {
                ImageTask task = imageTasks.get(i);
                // URLs are sent in the same order as the grid.
                urls.add(task.url);
                LogUtil.d("BuyerWriteCommentActivity", i + ", " + task.failedCount + ", " + task.state + ", "
                        + task.path + ", " + task.url);
            }
            SetCommentProductTask task = new SetCommentProductTask(this, grade, content, urls);
            task.execute();
        }
    }

    /**
     * 发送广播通知用户已经评论过
     */
    void broadcastCommentOk()
    {
        // Receivers must listen for this exact action string, and they read the trade, slug and
        // order detail from its extras.
        Intent i = new Intent("BuyerWriteCommentActivity.ACTION_BUYER_COMMENT_OK");
        i.putExtra("trade_no", tradeNo);
        i.putExtra("ware_slug", wareSlug);
        i.putExtra("data", orderDetail);
        sendBroadcast(i);
    }

    void doComment()
    {
        LogUtil.d("BuyerWriteCommentActivity", "doComment");
        int grade = (int) userStarBar.getRating();
        // The rating is truncated to an int, so a rating of 0.5 is also rejected here.
        if (grade == 0)
        {
            isConfirmClicked = false;
            ToastUtil.displayToast(this, "给商品打个分呗！");
            return;
        }

        String comment = commentEdit.getText().toString();
        // Text that is empty or only spaces is rejected. For example, "   " trims to "" and only
        // shows the toast.
        if (!TextUtils.isEmpty(comment) && !TextUtils.isEmpty(comment.trim()))
            ;
        else
        {
            ToastUtil.displayToastCenter(BuyerWriteCommentActivity.this, "点评内容不可以为空哦~");
            return;
        }

        LogUtil.d("BuyerWriteCommentActivity", "comment content: " + comment + ", " + comment.length());
        // The state is set before the check, so that checkToComment sees commentPost whether it is
        // called now or later.
        showProgressDlg(getString(R.string.posting_for_comment), false);
        commentState = commentPost;
        boolean isFinished = isUploadImgFinished();
        // If every image is already done, the review is sent now. Otherwise only the pending
        // uploads are started here.
        if (isFinished)
            checkToComment();
        else
            finishImgUpload();
    }

    void getUserComment()
    {
        // hasUserComment is set after the first load finishes, whether or not the server calls
        // succeeded. Later calls for the same trade therefore only log and do not fetch again.
        if (hasUserComment)
            LogUtil.d("BuyerWriteCommentActivity", "getUserComment, has comment, " + userComment);
        else
        {
            LogUtil.d("BuyerWriteCommentActivity", "getUserComment, no comment, getting from server");
            // finishLoad closes this dialog whether the fetch worked or not.
            showProgressDlg(getString(R.string.loading_for_comment), false);
            UserCommentTask task = new UserCommentTask();
            task.execute();
        }
    }

    void fillCommentDataToViews()
    {
        LogUtil.d("BuyerWriteCommentActivity", "fillCommentDataToViews, " + userComment);
        updateEditMode();
        if (userComment != null)
        {
            // The server's star value goes through formatStar, and the message uses the truncated
            // whole number of stars.
            float star = (float) ExtendInfo.formatStar(userComment.star);
            userStarBar.setRating(star);
            userStarMsg.setText(SearchResultProduct.getStarMsg((int) star));

            if (userComment.content != null)
            {
                commentEdit.setText(userComment.content);
                // Puts the cursor after the loaded text.
                commentEdit.setSelection(commentEdit.getText().length());
            }
            if (userComment.imgs != null && userComment.imgs.size() > 0)
            {
                List<ImageTask> tasks = new ArrayList<ImageTask>();
                for (CommentImage img : userComment.imgs)
                    tasks.add(ImageTask.makeFromUrl(img.img));
                // Images from the loaded review come in as URL tasks, and the counter is then
                // copied so the picker respects the remaining slots.
                addImageTasks(tasks, false);
                imageCounter.imageCount = imageAdapter.getImageCount();
            }
        }
        // The auth list may still be null if its fetch failed.
        if (openPlatformHelper.authList != null)
        {
            // This screen looks up no auth icon views, so authIcons slots stay null and are skipped.
            for (int i = 0; i < authTypeCount; i++)
            {
                if (authIcons[i] == null)
                    continue;
                if (openPlatformHelper.authList.isAuthOn(authTypes[i]))
                {
                    authIcons[i].setImageResource(authIconsOn[i]);
                    LogUtil.d("BuyerWriteCommentActivity", authTypes[i] + " enable");
                }
                else
                {
                    authIcons[i].setImageResource(authIconsOff[i]);
                    LogUtil.d("BuyerWriteCommentActivity", authTypes[i] + " not enable");
                }
            }
        }
    }

    void updateAuthIcon(String type, boolean enabled)
    {
        if (type != null)
        {
            // The type is matched case-insensitively, and a type that is not listed, or has no
            // icon, changes no icon.
            for (int i = 0; i < authTypes.length; i++)
            {
                if (type.equalsIgnoreCase(authTypes[i]) && authIcons[i] != null)
                {
                    if (enabled)
                        authIcons[i].setImageResource(authIconsOn[i]);
                    else
                        authIcons[i].setImageResource(authIconsOff[i]);
                    break;
                }
            }
        }
    }

    /**
     * Runs both server calls in the background and writes userComment and the shared auth list
     * from there. finishLoad then updates the views on the main thread.
     */
    class UserCommentTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            return fetchUserComment(params);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            finishLoad(result);
        }

        protected Void fetchUserComment(Void... params)
        {
            // The review is only fetched when there is none yet or the one held is not valid.
            if (userComment == null || !userComment.isValid()) // 还没有设置过被点评的商品
            {
                ServerResult result = ServerApi.getUserComment(tradeNo);
                if (result != null && result.ret == 0)
                {
                    LogUtil.d("BuyerWriteCommentActivity", "get user comment ok, " + tradeNo);
                    userComment = (ProductComment) result.obj;
                }
                else
                {
                    LogUtil.e("BuyerWriteCommentActivity", new Exception("get user comment failed, " + tradeNo), false);
                }
            }

            // The auth list is fetched when it is missing or reports no entries. A failure is
            // logged and leaves the list as it was.
            if (openPlatformHelper.authList == null || !openPlatformHelper.authList.hasAuthList())
            {
                ServerResult authListResult = ServerApi.getAuthList();
                if (authListResult != null && authListResult.ret == 0)
                {
                    LogUtil.d("BuyerWriteCommentActivity", "get authlist ok");
                    openPlatformHelper.authList = (AuthList) authListResult.obj;
                }
                else
                {
                    LogUtil.e("BuyerWriteCommentActivity", "get authlist failed");
                }
            }

            return null;
        }

        protected void finishLoad(Void result)
        {
            super.onPostExecute(result);
            // Set even when both calls failed, so later getUserComment calls for the same trade do
            // not fetch again.
            hasUserComment = true;
            dismissProgressDlg();
            // The views are filled after the dialog is closed, using whatever the background step
            // stored.
            fillCommentDataToViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns false without calling super while the confirmation dialog is shown, so the base
        // back handling is skipped for this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isExitAllowed && checkInputDonotExit())
            return false;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any typed text, even spaces only, shows the dialog and returns true. Choosing "是" runs
     * BackClickListener, and "否" only closes the dialog.
     */
    public boolean checkInputDonotExit()
    {
        boolean rt = false;
        int len = commentEdit.getText().length();
        if (len > 0) // 有录入
        {
            AlertDialog dlg =
                    new AlertDialog.Builder(this).setTitle("提示").setMessage("是否结束本次输入？")
                            .setPositiveButton("是", new BackClickListener(this)).setNegativeButton("否", null).show();
            rt = true;
        }
        return rt;
    }
}
