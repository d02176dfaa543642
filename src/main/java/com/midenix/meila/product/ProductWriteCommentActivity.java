/*
 * Lets a user rate a product, write a comment and attach up to six images, then sends the rating,
 * text and image URLs through SetCommentTask once every image has an uploaded URL. onCreate reads
 * the slug, an optional existing comment and an optional product from the intent, shows the
 * product or loads it in the background, and for a logged-in user fetches the saved comment, after
 * which showMyComment fills the form and applyCommentMode picks modify or publish. trySubmit
 * either posts at once or starts uploads, and submitComment posts only while postStage is
 * stateUploading and allImagesUploaded holds. A barcode result can switch the page to another
 * product and discard the loaded comment. The receivers and listeners are separate classes that
 * are each handed this activity.
 */
package com.midenix.meila.product;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BarcodeResult;
import com.midenix.meila.bean.CommentImage;
import com.midenix.meila.bean.ExtendInfo;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductWriteCommentActivity extends BaseActivityGroup
{

    /**页面滚动*/
    MyRelativeLayout parentLayout;
    /**标题头*/
    Button rightBtn;
    /**产品信息*/
    private TextView productNameTv;
    private ImageView productImage;
    /**尚未评论界面*/
    RatingBar starBar;
    TextView starMsgTv;
    EditText contentEt;
    MultiGridView imageGrid;

    /**
     * Created in onCreate with imageTasks and capped at maxImages; onDestroy also treats a
     * non-null adapter as proof that onCreate passed the slug check and registered the receivers.
     */
    ImageGridAdapter imageAdapter;

    User user;//登录用户

    /**
     * Required: onCreate leaves through back() when it is empty. handleBarcodeResult replaces it
     * when a scan returns a different product.
     */
    String slug;
    private Product product;

    // from barcode result
    String barcodeBanner;
    String barcodeName;

    /**评论内容*/
    ProductComment myComment;

    BitmapManager imageLoader;
    ImageUploader uploader;//用于上传图片

    /**定义常量*/
    final int maxImages = 6;
    final int modeNone = 0;
    final int modeModify = 1;
    final int modePublish = 2;
    /**
     * Starts as modeModify until applyCommentMode runs at the end of onCreate and again when the
     * user's comment is loaded. It then becomes modeModify only for a comment with verify == 9,
     * and modePublish otherwise. modeNone is never assigned here.
     */
    int commentMode = modeModify;//评论的状态

    boolean isCommentDetail = false;//是否从评论详情页打开

    /**
     * Each task's state drives the upload flow. uploadPendingImages retries state 1 (waiting) and
     * state 3 (failed). uploadTask sets 2 when it starts. A task counts as done only in state 5
     * with a non-empty url.
     */
    List<ImageTask> imageTasks = new ArrayList<ImageTask>();

    /**
     * Set to true by trySubmit when a submission starts.
     */
    boolean isSubmitting = false;
    /**
     * Guards loadUserComment so the saved comment is fetched once per product.
     */
    boolean commentLoaded = false;
    /**
     * When true, onKeyDown lets the back key through without the confirm dialog.
     */
    boolean skipExitCheck = false;

    /**
     * The comment extra is left out when null, so onCreate reads null. The comment detail flag is
     * true only when the caller is a ProductCommentDetailActivity.
     */
    public static Intent getStartActIntent(Activity act, String slug, ProductComment mycomment)
    {
        Intent intent = new Intent(act, ProductWriteCommentActivity.class);
        intent.putExtra("ProductWriteCommentActivity.slug", slug);
        if (mycomment != null)
            intent.putExtra("ProductWriteCommentActivity.mycomment", mycomment);
        intent.putExtra("comment detail", act instanceof ProductCommentDetailActivity);
        return intent;
    }

    /**
     * Same as the three-argument form, plus the product, which lets onCreate show it at once
     * instead of running LoadProductTask.
     */
    public static Intent getStartActIntent(Activity act, String slug, ProductComment mycomment, Product mProduct)
    {
        Intent intent = new Intent(act, ProductWriteCommentActivity.class);
        intent.putExtra("ProductWriteCommentActivity.slug", slug);
        if (mycomment != null)
            intent.putExtra("ProductWriteCommentActivity.mycomment", mycomment);
        if (mProduct != null)
            intent.putExtra("ProductWriteCommentActivity.myproduct", mProduct);
        intent.putExtra("comment detail", act instanceof ProductCommentDetailActivity);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_write_comment);

        parentLayout = (MyRelativeLayout) findViewById(R.id.parent_mr);
        parentLayout.setOnResizeListener(new KeyboardStateListener(this));

        slug = getIntent().getStringExtra("ProductWriteCommentActivity.slug");
        myComment = (ProductComment) getIntent().getSerializableExtra("ProductWriteCommentActivity.mycomment");
        product = (Product) getIntent().getSerializableExtra("ProductWriteCommentActivity.myproduct");//产品内容
        isCommentDetail = getIntent().getBooleanExtra("comment detail", false);
        // This return comes before the adapter is created, so imageAdapter stays null and
        // onDestroy skips unregistering receivers that were never registered.
        if (TextUtils.isEmpty(slug))
        {
            back();
            return;
        }
        user = User.getLocalUser();//获取本地用户
        imageLoader = new BitmapManager(this);//初始化图片加载
        uploader = new ImageUploader(this);//初始化ImageUploader
        imageAdapter = new ImageGridAdapter(currentActivity, imageTasks, imageListener);
        imageAdapter.setMaxItem(maxImages);

        initHeader();
        initProductViews();

        if (product != null)//如果产品展示不为空，就显现产品细节
            showProductInfo();
        else
            loadProduct();//在后台线程中异步加载产品
        initContentViews();

        registerReceiver(deleteImageReceiver, new IntentFilter("del img"));//注册删除图片
        registerReceiver(loginReceiver, new IntentFilter("user login"));//注册登录广播
        registerReceiver(logoutReceiver, new IntentFilter("user logout"));//注册登出广播
        registerReceiver(rotateImageReceiver, new IntentFilter("rotate img"));//旋转图片

        // Receivers must be registered before any early return is impossible. onDestroy
        // unregisters all four when onCreate got past the slug check.
        refreshCommentData();

        // The saved comment is fetched only for a logged-in user. applyCommentMode runs right
        // after, on the comment passed in the intent, and again once the async load returns.
        if (user != null)
            loadUserComment();
        // Must run after initHeader and initContentViews, because it touches rightBtn, coverIv and
        // contentEt.
        applyCommentMode();
    }

    /** 初始化产品信息显示
     * 
     */
    private void initProductViews()
    {
        productNameTv = (TextView) findViewById(R.id.product_name_tv);
        productImage = (ImageView) findViewById(R.id.product_detail_img);
    }

    /**显示展示产品信息
     * 
     */
    private void showProductInfo()
    {
        // Prefers the short name. For example, with short name "X" and full name "X Cream", the
        // view shows "X", and it falls back to the full name only when the short name is null or
        // empty.
        if (product != null)
        {
            if (!TextUtils.isEmpty(product.getShortName()))//简短名字不为空，那么取简短名字
                productNameTv.setText("" + product.getShortName());
            else
                productNameTv.setText("" + product.getName());//否则，取全名

            String banner = ImageUtils.getImageLoadUrl(product.getBanner());//取产品图片
            imageLoader.loadBitmap(productImage, banner, eventListener, null);
        }
    }

    @Override
    protected void onDestroy()
    {
        if (imageAdapter != null)// onCreate注册了广播
        {
            unregisterReceiver(deleteImageReceiver);//解除注册的图片删除广播
            unregisterReceiver(loginReceiver);//解除注册的登入广播
            unregisterReceiver(logoutReceiver);//解除注册的登出广播
            unregisterReceiver(rotateImageReceiver);//解除注册的旋转图片广播
        }
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        back();
    }

    void onLoadStart()
    {
    }

    void refreshCommentData()
    {
    }

    /**
     * init header
     */
    void initHeader()
    {
        RelativeLayout headerRl = (RelativeLayout) findViewById(R.id.header);
        View backBtn = headerRl.findViewById(R.id.left_iv);
        TextView titleTv = (TextView) headerRl.findViewById(R.id.title_tv);
        titleTv.setText("我要点评");
        rightBtn = (Button) headerRl.findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(clickListener);
        rightBtn.setOnClickListener(clickListener);

        // Uses the same verify == 9 test that applyCommentMode repeats later. The button starts
        // disabled here.
        rightBtn.setText((myComment != null && myComment.verify == 9) ? R.string.modify : R.string.publish);
        rightBtn.setTextColor(currentActivity.getResources().getColorStateList(R.color.selector_btn_text_f94972_new));
        rightBtn.setEnabled(false);
    }

    View.OnClickListener clickListener = new ProductCommentClickListener(this);
    ImageView coverIv;

    void initContentViews()
    {
        coverIv = (ImageView) findViewById(R.id.cover_iv);// 覆盖的图片
        coverIv.setOnClickListener(clickListener);
        LinearLayout bgLayout = (LinearLayout) findViewById(R.id.bg_layout);
        bgLayout.setOnClickListener(clickListener);
        starBar = (RatingBar) findViewById(R.id.has_product_user_star);// 星星条
        starBar.setOnRatingBarChangeListener(ratingListener);
        starMsgTv = (TextView) findViewById(R.id.has_product_star_msg);
        contentEt = (EditText) findViewById(R.id.has_product_comment_content_tv);
        contentEt.clearFocus();
        contentEt.setOnClickListener(clickListener);//设置点击监听
        contentEt.addTextChangedListener(textWatcher);
        contentEt.setOnTouchListener(new CommentContentTouchListener(this));//设置触摸监听
        imageGrid = (MultiGridView) findViewById(R.id.has_product_comment_img_gridview);
        // Spacing is 1.7% of the screen width, truncated. A 1080 px screen gives (int) 18.36 = 18
        // px between cells.
        imageGrid.setHorizontalSpacing((int) (MeilaApplication.screenWidth * 0.017));// 设置间隔
        imageGrid.setVerticalSpacing((int) (MeilaApplication.screenWidth * 0.017));
        imageGrid.setAdapter(imageAdapter);//设置适配器
    }

    /**
     * 已有评论时锁定输入并显示修改按钮
     */
    void applyCommentMode()
    {
        if (myComment != null && myComment.verify == 9)// 评论了可以修改
        {
            commentMode = modeModify;
            coverIv.setVisibility(View.VISIBLE);
            contentEt.setEnabled(false);
            rightBtn.setText(R.string.modify);
        }
        else
        {
            // Taken when there is no comment or its verify is anything but 9. The cover is hidden
            // and the text box becomes editable.
            commentMode = modePublish;
            coverIv.setVisibility(View.GONE);
            contentEt.setEnabled(true);
            rightBtn.setText(R.string.publish);
        }
    }

    /**
     * Resets the rating to zero and the text to empty, which makes canSubmit false until the user
     * fills both again.
     */
    void clearInputs()
    {
        imageTasks.clear();
        imageAdapter.notifyDataSetChanged();
        contentEt.setText("");
        starBar.setRating(0);
    }

    /**
     * With slug set to null, the next barcode result always counts as a new product in
     * handleBarcodeResult.
     */
    void resetState()
    {
        slug = null;
        barcodeName = null;
        barcodeBanner = null;
        clearInputs();
    }

    /**
     * imageGrid, delete image at position
     * 
     * @param index
     */
    void removeImageAt(int index)
    {
        imageAdapter.deleteImage(index);// 在适配器中移除对应索引的图片
        imageAdapter.notifyDataSetChanged();// 刷新
    }

    /**
     * A null or empty list does nothing. Each path becomes a task through ImageTask.makeFromPath.
     */
    void addImagePaths(List<String> paths, boolean uploadNow)
    {
        if (paths != null && paths.size() > 0)
        {
            List<ImageTask> tasks = new ArrayList<ImageTask>();
            for (String p : paths)
            {
                tasks.add(ImageTask.makeFromPath(p));
            }
            addImageTasks(tasks, uploadNow);//加入任务列表
        }
    }

    void addImageTasks(List<ImageTask> tasks, boolean uploadNow)
    {
        if (tasks != null && tasks.size() > 0)
        {
            // Each task goes to the adapter's addImageWithoutRepeat one at a time, and the grid is
            // refreshed once after the loop rather than per item.
            for (ImageTask task : tasks)
            {
                imageAdapter.addImageWithoutRepeat(task);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 执行任务
     * 
     * @param task
     */
    void uploadTask(ImageTask task)
    {
        // Set before the upload starts, so uploadPendingImages, which picks only states 1 and 3,
        // does not start this task again while it runs.
        task.state = 2;// 修改状态为上传中

        if (TextUtils.isEmpty(task.url))// url为空
        {
            String filePath = task.path;
            // The modulo skips whole turns. 0, 360 and -360 upload the original file, while 90 or
            // 450 go through rotateImage first.
            if (task.rotateDegree % 360 != 0)//图片进行旋转
            {
                filePath = ImageUtils.rotateImage(filePath, task.rotateDegree);// 旋转图片
                // An empty path from rotateImage marks the task failed (3) and closes the progress
                // dialog, so the next trySubmit retries it.
                if (TextUtils.isEmpty(filePath))
                {
                    ToastUtil.displayToastCenter(currentActivity, "旋转失败");
                    task.state = 3;// 失败
                    dismissProgressDlg();
                    return;
                }
            }
            // The callback receives both the task and the path actually uploaded, which may be the
            // rotated copy rather than task.path.
            uploader.uploadImage(filePath, new ImageUploadCallback(this, task, filePath));
        }
    }

    /**
     * image grid click listener
     */
    ImageGridAdapter.OnImageGridListener imageListener = new CommentImageListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 9 may return the images as a string list or as a single string under the same
        // key. Each getter returns null for the other type, so the list is used first and the
        // single string is wrapped only when there is no list.
        if (requestCode == 9 && resultCode == RESULT_OK && data != null)
        {
            String oldImgPath = data.getStringExtra("img url");

            List<String> imgPath = data.getStringArrayListExtra("img url");
            if (imgPath == null && !TextUtils.isEmpty(oldImgPath))
            {
                imgPath = new ArrayList<String>();
                imgPath.add(oldImgPath);
            }
            if (imgPath == null)
            {
                LogUtil.e("ProductWriteCommentActivity", "not return image path");
                return;
            }
            addImagePaths(imgPath, true);
        }
        // Request 1001 is handled whatever the result code, as long as data came back.
        if (requestCode == 1001 && data != null)
        {
            handleBarcodeResult(data);
        }
    }

    void handleBarcodeResult(Intent data)
    {
        BarcodeResult result = (BarcodeResult) data.getSerializableExtra("barcode_result");
        if (result != null)// 取出产品,缓存起来
        {
            barcodeBanner = result.banner;
            barcodeName = result.name;
            String result_slug = result.slug;

            // Example: if slug is "a" and the scan returns "b", the old comment is dropped and
            // commentLoaded is cleared so loadUserComment fetches again. A scan of the same
            // product keeps both.
            if (slug == null || !slug.equals(result_slug))// 产品变化时丢弃原有评论
            {
                slug = result_slug;
                myComment = null;
                commentLoaded = false;
            }

            refreshCommentData();

            if (user != null)// 获取用户自身的评论
                loadUserComment();
        }
    }

    /**
     * upload status check
     * 
     * @return
     */
    boolean allImagesUploaded()
    {
        // Returns true only when every task is in state 5 with a url. An empty list returns true,
        // so a comment with no images posts at once.
        for (int i = 0; i < imageTasks.size(); i++)// 遍历任务列表
        {
            ImageTask task = imageTasks.get(i);
            if (task.state == 5)// 已完成
            {
                if (TextUtils.isEmpty(task.url))//任务列表中的所有任务的url不为空
                    return false;
            }
            else
                return false;
        }
        return true;
    }

    /**
     * upload images
     */
    void uploadPendingImages()
    {
        // Tasks in state 2 (uploading) or 5 (done) are skipped.
        for (int i = 0; i < imageTasks.size(); i++)
        {
            ImageTask task = imageTasks.get(i);
            if (task.state == 3 || task.state == 1)// 失败或等待中
                uploadTask(task);// 执行任务，上传图片,并不影响任务列表中的其他任务
        }
    }

    @SuppressWarnings("unchecked")
    void submitComment()
    {
        // Only posts after trySubmit has set stateUploading, so a call made before submission
        // starts does nothing. It can be called repeatedly and posts only once all tasks are done.
        if (postStage == stateUploading && allImagesUploaded())// 当状态为正在上传，又传完了所有的图片，提交发表任务
        {
            // The cast truncates, so 3.5 stars is sent as 3.
            int rating = (int) starBar.getRating();// 获取评分
            String content = contentEt.getText().toString();// 获取评论
            List<String> imgurls = new ArrayList<String>();
            // Keeps the order of imageTasks, so the URLs are sent in grid order.
            for (int i = 0; i < imageTasks.size(); i++)
                imgurls.add(imageTasks.get(i).url);// 提取出图片的url
            new SetCommentTask(this, rating, content, imgurls).execute();
        }
    }

    void sendCommentOkBroadcast() {
        sendBroadcast(new Intent("product comment ok"));
    }

    /**
     * make sure user has set a star and input some content
     * 
     * @return
     */
    final boolean canSubmit()
    {
        // The rating is truncated before the check, so 0.5 counts as no rating. Text made only of
        // spaces also fails.
        return ((int) starBar.getRating() != 0) && (contentEt.getText().toString().trim().length() > 0);
    }

    /**
     * Does nothing unless the input is complete and the user is valid. If every image already has
     * a url it posts straight away; otherwise it starts the pending uploads and leaves the
     * progress dialog open.
     */
    void trySubmit() {
        if (canSubmit() && User.isUserValid()) {
            isSubmitting = true;
            showProgressDlg(getString(R.string.posting_for_comment), false);
            postStage = stateUploading;
            if (allImagesUploaded())
                submitComment();
            else
                uploadPendingImages();
        }
    }

    BroadcastReceiver commentSentReceiver = new ProductCommentReceiver(this);
    BroadcastReceiver productRefreshReceiver = new ProductSlugReceiver(this);
    BroadcastReceiver loginReceiver = new UserLoginReceiver(this);
    BroadcastReceiver logoutReceiver = new UserLogoutReceiver(this);

    BroadcastReceiver rotateImageReceiver = new ImageRotateReceiver(this);

    final int stateWaiting = 1;
    final int stateUploading = 2;
    /**
     * Starts at stateWaiting, and trySubmit moves it to stateUploading, which submitComment
     * requires.
     */
    int postStage = stateWaiting;
    /**
     * Fetches only when there is no comment or the one passed in is not valid, so a valid comment
     * from the intent is kept. A failed or non-zero response leaves myComment unchanged.
     */
    class LoadUserCommentTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (myComment == null || !myComment.isValid()) {
                ServerResult response = ServerApi.getUserComment(slug);
                if (response != null && response.ret == 0)
                    myComment = (ProductComment) response.obj;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, so showMyComment can update the views directly.
            super.onPostExecute(result);
            commentLoaded = true;
            dismissProgressDlg();
            showMyComment();
        }
    }

    void loadUserComment() {
        // The comment is loaded at most once per product; a scan of another product clears
        // commentLoaded. It is set even when the fetch failed.
        if (!commentLoaded) {
            showProgressDlg(getString(R.string.loading), false);
            new LoadUserCommentTask().execute();
        }
    }

    void showMyComment() {
        applyCommentMode();
        if (myComment != null) {
            // The star value goes through ExtendInfo.formatStar, and the same value truncated to
            // int picks the message shown beside the bar.
            float star = (float)ExtendInfo.formatStar(myComment.star);
            starBar.setRating(star);
            starMsgTv.setText(" | "+SearchResultProduct.getStarMsg((int)star));
            if (myComment.content != null) {
                contentEt.setText(myComment.content);
                // Places the cursor at the end of the restored text.
                contentEt.setSelection(contentEt.getText().length());
            }
            // Each saved image's img URL becomes a task through ImageTask.makeFromUrl and is added
            // the same way as picked images.
            if (myComment.imgs != null && myComment.imgs.size() > 0) {
                List<ImageTask> tasks = new ArrayList<ImageTask>();
                for (CommentImage url : myComment.imgs) {
                    tasks.add(ImageTask.makeFromUrl(url.img));
                }
                addImageTasks(tasks, false);
            }
        }
    }

    BroadcastReceiver deleteImageReceiver = new ProductImageRemoveReceiver(this);
    /**
     * TextWatcher
     */
    TextWatcher textWatcher = new CommentTextWatcher(this);
    RatingBar.OnRatingBarChangeListener ratingListener = new RatingChangeListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // When the dialog is shown, super.onKeyDown is skipped, so the normal back handling does
        // not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && !skipExitCheck && checkInputDonotExit())// 检测未提交结束对话框
            return false;
        return super.onKeyDown(keyCode, event);
    }

    public boolean checkInputDonotExit()// 检测未提交结束对话框
    {
        // Any text, even spaces, brings up the dialog. Empty text lets the back key proceed.
        if (contentEt.getText().length() > 0)// 如果用户已经写了内容的话不能退出
        {
            try
            {
                UnifyDialogData data = new UnifyDialogData();
                data.title = "确定结束本次输入吗?";
                data.cancelString = "取消";
                data.okString = "结束输入";
                data.isHighLight = false;
                UnifyPopupDialog dlg = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
                dlg.setCallBack(new BackConfirmListener(this));
                dlg.setCancelable(false);
                dlg.show();
            }
            catch (Exception e)
            {
                LogUtil.e("ProductWriteCommentActivity", e.getMessage());
            }
            // Returns true even if building or showing the dialog threw, so the back key is still
            // held.
            return true;
        }
        else
            return false;
    }

    private void loadProduct()
    {
        showProgressDlg();
        new LoadProductTask().execute();
    }

    /**后台加载产品详情*/
    private class LoadProductTask extends AsyncTask<Void, Void, ServerResult>
    {
        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return ServerApi.GetProduct(slug);
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            super.onPostExecute(result);
            // The product is taken from result.obj. One with an empty slug counts as a failure and
            // gets the error toast.
            product = (Product) result.obj;
            if (product != null && !TextUtils.isEmpty(product.getSlug()))
            {
                showProductInfo();
                // A broken network is only reported when a usable product still came back.
                if (result.netBroken)
                {
                    Log.v("Handler", "connectTimeOut");
                    ToastUtil.displayToastCenter(ProductWriteCommentActivity.this, getString(R.string.connect_time_out));
                }
            }
            else
                ToastUtil.displayToastCenter(ProductWriteCommentActivity.this, "加载产品详情时异常");
            // Closes the dialog opened by loadProduct on both paths.
            dismissProgressDlg();
        }
    }
}
