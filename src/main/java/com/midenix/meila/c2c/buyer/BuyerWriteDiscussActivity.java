/*
 * Screen where a buyer writes a discussion post about one ware, identified by a slug passed in the
 * start intent. On creation a handler message starts a background fetch of the ware's details,
 * which fills the product card at the top. The user types text and picks up to six images into a
 * grid backed by uploadTasks. Submitting sets commentState to submitted and uploads any pending
 * images, and the comment is sent with the image URLs once every task holds one. A scanned barcode
 * loads the user's earlier comment for that product, and a verify value of 9 on it locks the
 * editor in modify mode.
 */
package com.midenix.meila.c2c.buyer;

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

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BarcodeResult;
import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.bean.CommentImage;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareWithExtInfo;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.MyRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BuyerWriteDiscussActivity extends BaseActivityGroup
{
    /**
     * Upper bound on images in the grid, passed to the adapter's setMaxItem in onCreate.
     */
    final int maxImageCount = 6;
    

    /**
     * Read from the "ware slug" extra in onCreate and sent to ServerApi.getWareWithExtInfo to load
     * the product card.
     */
    String wareSlug;
    Button rightButton;
    MyRelativeLayout parentLayout;
    
    /**
     * Built in onCreate around WareInfoHandlerCallback, where message 0 starts the ware info load.
     */
    public Handler handler;
    EditText contentEdit;
    
    MultiGridView imageGrid;
    ImageGridAdapter imageAdapter;
    /**
     * Image list handed to the adapter at construction. isAllImagesUploaded, uploadPendingImages
     * and checkToComment read it directly, so they rely on the adapter's additions and deletions
     * landing in this same list.
     */
    List<ImageTask> uploadTasks = new ArrayList<ImageTask>();

    User localUser;
    boolean isUserInfoFinished = false;
    boolean isConfirmClicked = false;
    /**
     * Set true by setContentText whenever it is given non-null text.
     */
    boolean isContentPreset = false;
    boolean isStarting = true;
    /**
     * Becomes true once a UserCommentTask finishes, and parseCaptureResult clears it when a
     * different slug is scanned.
     */
    boolean hasComment = false;
    /**
     * While false, a back key press with text in the editor opens the confirm-exit dialog instead
     * of leaving.
     */
    boolean exitAllowed = false;
    
    final int shareIconCount = 4;
    /**
     * shareIconsActive, shareIconsInactive and shareTypes list the same four platforms in the same
     * order, matching shareIconCount, so index i in one array belongs with index i in the others.
     */
    ImageView[] shareIcons = new ImageView[shareIconCount];
    int[] shareIconsActive = new int[] { R.drawable.txwb_1, R.drawable.sina_1, R.drawable.q_zone_1, R.drawable.ren_1 };
    int[] shareIconsInactive = new int[] { R.drawable.txwb_0, R.drawable.sina_0, R.drawable.q_zone_0, R.drawable.ren_0 };
    String[] shareTypes = new String[] { OpenTypes.tencent_weibo.toString(), OpenTypes.sina_weibo.toString(), OpenTypes.qzone.toString(), OpenTypes.renren.toString() };

    
    
    
    
    
    BitmapManager localDataHelper;
    /**
     * Does the network upload of a local file and reports back through the ImageUploadCallback
     * built in uploadImage.
     */
    ImageUploader imageUploader;

    final int statusEditing = 1;
    final int statusSubmitted = 2;
    /**
     * commentState moves to statusSubmitted when the user submits, which lets upload callbacks send the
     * comment.
     */
    int commentState = statusEditing;//1:entering or modifying comment, 2: submit comment
    /**
     * commentMode records whether the loaded comment is locked for modify (1) or open for a new
     * submission (2). refreshCommentMode sets it from userComment.verify.
     */
    final int modeModify = 1;
    final int modeSubmit = 2;
    int commentMode = modeModify;
    
    
    /**
     * Guards the ware info fetch so only one WareInfoTask is started at a time, and is cancelled
     * in onDestroy.
     */
    private WareInfoManager wareInfoManager;
    /**
     * Builds the intent that opens this screen. The "ware slug" key must match the one onCreate
     * reads.
     */
    public static Intent getStartActIntent(Activity act,String wareSlug)
    {
        Intent intent = new Intent(act, BuyerWriteDiscussActivity.class);
        intent.putExtra("ware slug", wareSlug);
        return intent;
    }
    
    private LinearLayout productLayout;
    private ImageView productImage;
    private TextView productTitle;
    private TextView productPrice;
    private RatingBar starRating;
    private TextView starMsg;
    private ImageView trailFlag;
    private TextView shopName;
    private LinearLayout shopLayout;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_write_discuss);
        LogUtil.d("BuyerWriteDiscussActivity", "onCreate");
        
        wareInfoManager = new WareInfoManager();
        // The handler's only message, 0, reaches WareInfoManager through this callback. The
        // manager is created first so the null check in getWareInfo passes.
        handler = new Handler(new WareInfoHandlerCallback());
        
        parentLayout = (MyRelativeLayout)findViewById(R.id.parent_mr);
        parentLayout.setOnResizeListener(new LayoutResizeListener(this));
        
        // Without an intent the screen closes through back(), and none of the views, helpers or
        // receivers below are set up.
        if (getIntent() != null)
        {
            wareSlug = getIntent().getStringExtra("ware slug");

            localUser = User.getLocalUser();
            localDataHelper = new BitmapManager(this);
            imageUploader = new ImageUploader(this);
            // The adapter gets uploadTasks and imageItemListener, so grid item events route back
            // into this activity.
            imageAdapter = new ImageGridAdapter(currentActivity, uploadTasks, imageItemListener);
            imageAdapter.setMaxItem(maxImageCount);
            // initHeader and initViews must run before refreshCommentMode, which uses rightButton,
            // coverImage and contentEdit.
            initHeader();
            initViews();

            // Queues message 0 on the main looper, so the ware info request starts after onCreate
            // returns.
            handler.sendEmptyMessage(0);
            registerReceiver(imgDelReceiver, new IntentFilter("del img"));
            registerReceiver(loginReceiver, new IntentFilter("user login"));
            registerReceiver(logoutReceiver, new IntentFilter("user logout"));
            registerReceiver(rotateImgReceiver, new IntentFilter("rotate img"));
            refreshCommentMode();

        }
        else
        {
            back();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters the four receivers registered in onCreate, then cancels the ware info task
        // so its onPostExecute does not run against a destroyed screen.
        unregisterReceiver(imgDelReceiver);
        unregisterReceiver(loginReceiver);
        unregisterReceiver(logoutReceiver);
        unregisterReceiver(rotateImgReceiver);
        if(wareInfoManager!=null){
            wareInfoManager.cancelAllTask();
        }
        super.onDestroy();
        LogUtil.d("BuyerWriteDiscussActivity", "onDestroy");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.d("BuyerWriteDiscussActivity", "onResume, isUserInfoFinished: " + isUserInfoFinished + ", isConfirmClicked: " + isConfirmClicked + ", isStarting: " + isStarting);

    }

    @Override
    public void onBackPressed()
    {
        // Routes back presses to back() rather than the platform default.
        back();
    }
    
    
    void initHeader()
    {
        RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.header);
        
        View leftView = title_layout.findViewById(R.id.left_iv);
        TextView titleTv = (TextView) title_layout.findViewById(R.id.title_tv);
        titleTv.setText("我要发言");
        
        rightButton = (Button) title_layout.findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);

        leftView.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // Only a loaded comment with verify equal to 9 gives the modify label, otherwise submit.
        // userComment is still null when onCreate calls this, so the button starts as submit.
        boolean isModify = userComment != null && userComment.verify == 9;
        rightButton.setText(isModify ? R.string.modify : R.string.submit);
    }

    //init main layout
    ImageView coverImage;

    
    void initViews()
    {
        coverImage = (ImageView) findViewById(R.id.cover_iv);
        // coverImage, bgLayout, productLayout and contentEdit all report to the same
        // clickListener, so it must tell them apart by view.
        coverImage.setOnClickListener(clickListener);
        RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.bg_layout);
        bgLayout.setOnClickListener(clickListener);
        
        //初始化产品layout
        productLayout = (LinearLayout)findViewById(R.id.ll_product);
        productImage = (ImageView)productLayout.findViewById(R.id.img);
        productTitle = (TextView) productLayout.findViewById(R.id.title_tv);
        productPrice = (TextView) productLayout.findViewById(R.id.price_tv);
        starRating = (RatingBar)productLayout.findViewById(R.id.star);
        starMsg = (TextView)productLayout.findViewById(R.id.star_msg_tv);
        trailFlag = (ImageView)productLayout.findViewById(R.id.flag_trail);
        shopName = (TextView)productLayout.findViewById(R.id.shop_tv);
        shopLayout = (LinearLayout)productLayout.findViewById(R.id.shop_layout);

        productLayout.setOnClickListener(clickListener);
        
        contentEdit = (EditText) findViewById(R.id.has_product_comment_content_tv);
        contentEdit.clearFocus();
        contentEdit.setOnClickListener(clickListener);
        contentEdit.setOnTouchListener(new ContentTouchListener(this));
        contentEdit.addTextChangedListener(contentWatcher);
        
        //图片
        imageGrid = (MultiGridView) findViewById(R.id.has_product_comment_img_gridview);
        imageGrid.setAdapter(imageAdapter);

    }
    
    /**
     * Fills the product card from the server result and hides rows whose data is missing. The
     * image loads only when the first entry of imgs exists and has a non-empty img3 URL.
     */
    private void fillProductInfo(WareWithExtInfo wareInfo){
        //设置图片
        if(wareInfo.imgs!=null&&wareInfo.imgs.size()>0&&wareInfo.imgs.get(0)!=null&&!TextUtils.isEmpty(wareInfo.imgs.get(0).img3)){
            activityHelper.loadBitmap(productImage, wareInfo.imgs.get(0).img3, bitmapLoadListener, null);
        }
        if (!TextUtils.isEmpty(wareInfo.name)) {
            productTitle.setVisibility(View.VISIBLE);
            productTitle.setText(wareInfo.name);
        } else {
            productTitle.setVisibility(View.GONE);
        }
        // A price of zero or less hides the row. With %.2f, a price of 12.5 shows as "¥ 12.50".
        if (wareInfo.price > 0) {
            productPrice.setVisibility(View.VISIBLE);
            productPrice.setText("¥ " + String.format("%.2f", wareInfo.price));
        } else {
            productPrice.setVisibility(View.GONE);
        }
       //设置星星
        if (wareInfo.ext != null) {
            // Stars and their message appear only when ext is present. The rating is
            // ext.formatStar() cast to float.
            starRating.setVisibility(View.VISIBLE);
            starMsg.setVisibility(View.VISIBLE);
            starRating.setRating((float) wareInfo.ext.formatStar());
            starMsg.setText(wareInfo.getStarCountMsg());
        } else {
            starRating.setVisibility(View.GONE);
            starMsg.setVisibility(View.GONE);
        }
        
    }
    /**
     * Callback for the product image load started in fillProductInfo.
     */
    public BitmapCoder.ImageCallback bitmapLoadListener = new ImageLoadCallback(this);

    /**
     * Chooses between the locked modify mode and the open submit mode from the loaded comment.
     * With verify equal to 9 the cover image is shown, the editor is disabled and the button reads
     * modify. Any other comment, or none, leaves the editor enabled and the cover hidden. The
     * submit branch leaves the button text as it was.
     */
    void refreshCommentMode()
    {
        if (userComment != null && userComment.verify == 9)
        {
            commentMode = modeModify;
            coverImage.setVisibility(View.VISIBLE);
            contentEdit.setEnabled(false);
            rightButton.setText(R.string.modify);
        }
        else
        {
            commentMode = modeSubmit;
            coverImage.setVisibility(View.GONE);
            contentEdit.setEnabled(true);
        }
    }
    
    
    /**
     * Message 0 starts the ware info load. Returning false lets the handler's own handleMessage
     * run after this callback as well.
     */
    class WareInfoHandlerCallback implements Handler.Callback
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
        //获取产品信息
        public void getWareInfo()
        {
            if(wareInfoManager!=null){
               wareInfoManager.getWareInfo();
            }
        }
    }

    /**
     * wareInfoRunning is set before execute and cleared by the task's onWareInfoLoaded or by
     * cancellation. getWareInfo ignores calls while it is set.
     */
    private class WareInfoManager
    {
        private WareInfoTask wareInfoTask;
        private boolean wareInfoRunning = false;
        
        public WareInfoManager()
        {
        }
       
        public void cancelAllTask(){
           
            cancelGetWareInfoTask();
        }
        
        public void setGetWareInfoRunning(boolean running){
            wareInfoRunning = running;
        }
        
        public void getWareInfo()
        {
            if (!wareInfoRunning)
            {
                wareInfoRunning = true;
                wareInfoTask = new WareInfoTask();
                wareInfoTask.execute();
            }
        }
        
        public void cancelGetWareInfoTask()
        {
            // The flag is cleared first so a later getWareInfo can start again. A task that has
            // already finished stays in the field and is not cancelled.
            if (wareInfoRunning || wareInfoTask != null)
            {
                wareInfoRunning = false;
                if (wareInfoTask != null && wareInfoTask.getStatus() != AsyncTask.Status.FINISHED)
                {
                    wareInfoTask.cancel(true);
                    wareInfoTask = null;
                }
            }
        }

        
    }
    
    /**
     * Fetches the ware's details by wareSlug in the background and shows them on the main thread
     * in onPostExecute.
     */
    class WareInfoTask extends AsyncTask<Void, Void, ServerResult>
    {

        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return loadWareInfo(params);
        }

        protected ServerResult loadWareInfo(Void... params)
        {
            ServerResult sr = null;
            // Any exception from the request becomes an empty ServerResult. onPostExecute is still
            // reached, so the running flag is still cleared.
            try
            {
                sr = ServerApi.getWareWithExtInfo(wareSlug);
            }
            catch(Exception e)
            {
                sr = new ServerResult();
            }

            return sr;
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            onWareInfoLoaded(result);
        }

        protected void onWareInfoLoaded(ServerResult result)
        {
            showWareInfoResult(result);
            // Clearing the flag after showing the result lets a later message 0 start a new fetch.
            wareInfoManager.setGetWareInfoRunning(false);
        
        }
        
        private void showWareInfoResult(ServerResult sr)
        {
            // Only ret 0 with a non-null obj counts as success, and obj is then cast to
            // WareWithExtInfo. On failure the server's msg is toasted if it has one, and otherwise
            // nothing is shown.
            if (sr != null && sr.ret == 0 && sr.obj != null)
            {
                WareWithExtInfo result = (WareWithExtInfo)sr.obj;
                if(result!=null){
                    fillProductInfo(result);
                }
            }
            else 
            {
                if (sr != null && !TextUtils.isEmpty(sr.msg))
                {
                    ToastUtil.displayToastCenter(currentActivity, sr.msg);
                }
                
            }


        }
    }
    
    BuyerDiscussItem discussItem;
    
    /**
     * Null is ignored. Any other text replaces the editor content and marks the content as preset.
     */
    void setContentText(CharSequence text)
    {
        if (text != null)
        {
            isContentPreset = true;
            contentEdit.setText(text);
        }
    }

    /**
     * Empties the image list and the editor, and notifies the adapter so the grid redraws without
     * the removed images.
     */
    void clearCommentValues()
    {
        LogUtil.d("BuyerWriteDiscussActivity", "clearUserCommentValues");
        uploadTasks.clear();
        imageAdapter.notifyDataSetChanged();
        contentEdit.setText("");
    }

    /**
     * position indexes the adapter's items. The adapter removes the item, then the grid is
     * refreshed.
     */
    void deleteCommentImage(int position)
    {
        LogUtil.d("BuyerWriteDiscussActivity", "delCommentImg, " + position);
        imageAdapter.deleteImage(position);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Turns each local path into an ImageTask with ImageTask.makeFromPath and passes the batch to
     * addImageTasks. A null or empty list only logs an error.
     */
    void addCommentImages(List<String> localPaths, boolean isShowOverFlowMsg)
    {
        LogUtil.d("BuyerWriteDiscussActivity", "addCommentImg, " + localPaths);

        if (localPaths != null && localPaths.size() > 0)
        {
            List<ImageTask> addTasks = new ArrayList<ImageTask>();
            for (String path : localPaths)
            {
                ImageTask task = ImageTask.makeFromPath(path);
                addTasks.add(task);
            }
            addImageTasks(addTasks, isShowOverFlowMsg);
        }
        else
        {
            LogUtil.e("BuyerWriteDiscussActivity", "addCommentImg, path null");
        }
    }

    /**
     * Each task goes through the adapter's addImageWithoutRepeat, and the grid is refreshed once
     * after the whole batch rather than per image.
     */
    void addImageTasks(List<ImageTask> addTasks, boolean isShowOverFlowMsg)
    {
        LogUtil.d("BuyerWriteDiscussActivity", "addCommentImg, " + addTasks);

        if (addTasks != null && addTasks.size() > 0)
        {
            for (ImageTask task : addTasks)
            {
                imageAdapter.addImageWithoutRepeat(task);
            }
            imageAdapter.notifyDataSetChanged();
        }
        else
        {
            LogUtil.e("BuyerWriteDiscussActivity", "addCommentImg, task null");
        }
    }

    /**
     * Starts one image's upload. The task enters state 2 first, and a task that already has a URL
     * is not uploaded. A rotateDegree that is not a multiple of 360 is applied through
     * ImageUtils.rotateImage, and the returned path is uploaded: 450 leaves 90 and rotates, while
     * 720 leaves 0 and uploads the original path. If rotation returns no path, the task goes to
     * state 3, which uploadPendingImages retries on the next submit, and the progress dialog is
     * dismissed.
     */
    void uploadImage(final ImageTask task)
    {
        task.state = 2;

        LogUtil.d("BuyerWriteDiscussActivity", "uploadImg, " + task.path + ", " + task.url);

        if (!TextUtils.isEmpty(task.url))
        {
            LogUtil.d("BuyerWriteDiscussActivity", "this img not need to upload");
        }
        else
        {
            String newPath = task.path;
            if (task.rotateDegree % 360 != 0)
            {
                newPath = ImageUtils.rotateImage(newPath, task.rotateDegree);
                if (TextUtils.isEmpty(newPath))
                {
                    ToastUtil.displayToast(currentActivity, "旋转失败");
                    task.state = 3;

                    dismissProgressDlg();
                    return;
                }
            }
            // The callback gets both the task and the path actually uploaded, which may be the
            // rotated one.
            imageUploader.uploadImage(newPath, new ImageUploadCallback(this, task, newPath));
        }
    }

    /**
     * Request 9 with RESULT_OK carries picked images under the "img url" key, either as a string
     * list or as a single string. The list wins, and a lone string is wrapped into a one-item
     * list. If neither is present, nothing is added. Request 1001 is the barcode scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.d("BuyerWriteDiscussActivity", "onActivityResult, " + requestCode + ", " + resultCode);

        if (requestCode == 9 && resultCode == RESULT_OK)
        {
            String path = null;

            if (data != null)
            {
                path = data.getStringExtra("img url");
                List<String> pathList = data.getStringArrayListExtra("img url");

                if (pathList == null && !TextUtils.isEmpty(path))
                {
                    pathList = new ArrayList<String>();
                    pathList.add(path);
                }

                if (pathList == null)
                {
                    LogUtil.e("BuyerWriteDiscussActivity", "not return image path");
                    return;
                }

                addCommentImages(pathList, true);
            }
        }
        // a cancelled scan returns no data
        if (requestCode == 1001 && data != null){
           parseCaptureResult(data);
       }
    }
    /**
     * Banner, name and slug of the last scanned barcode. barcodeSlug is the key for the user
     * comment fetch.
     */
    String barcodeBanner;
    String barcodeName;
    String barcodeSlug;
    void parseCaptureResult(Intent data)
    {        
        BarcodeResult barcodeResult = (BarcodeResult)data.getSerializableExtra("barcode_result");
        LogUtil.d("BuyerWriteDiscussActivity", "parseCaptureResult, barcode result: " + barcodeResult);
        if (barcodeResult != null)
        {
            barcodeBanner = barcodeResult.banner;
            barcodeName = barcodeResult.name;

            String slug = barcodeResult.slug;
            // A first scan or a different slug drops the cached comment and hasComment, so
            // loadUserComment queries again. Rescanning the same slug keeps them.
            if (barcodeSlug == null || !barcodeSlug.equals(slug))
            { // first get barcode, or new different barcode, refresh comment data
                barcodeSlug = slug;
                userComment = null;
                hasComment = false;
            }

            // No comment is fetched without a local user.
            if (localUser != null)
            {
                loadUserComment();
            }
        }
        else
        {
            LogUtil.e("BuyerWriteDiscussActivity", "barcode result null");
        }
    }

    /**
     * True only when every task is in state 5 with a non-empty URL, and the loop stops at the
     * first task that is not. An empty list gives true, so a text-only comment is sent at once.
     * Example: states 5, 5, 3 give false at the third task.
     */
    boolean isAllImagesUploaded()
    {
        boolean ret = true;

        for (int i = 0; i < uploadTasks.size(); i++)
        {
            ImageTask task = uploadTasks.get(i);

            LogUtil.d("BuyerWriteDiscussActivity", "isUploadImgFinished, " + i + ", " + task.state + ", " + task.failedCount + ", " + task.path + ", " + task.url);

            if (task.state == 5 && !TextUtils.isEmpty(task.url))
            {

            }
            else
            {
                ret = false;
                break;
            }
        }

        LogUtil.d("BuyerWriteDiscussActivity", "isUploadImgFinished, " + ret);

        return ret;
    }

    void checkToComment()
    {
        LogUtil.d("BuyerWriteDiscussActivity", "checkToComment, " + commentState + ", " + isAllImagesUploaded());

        // This runs after every upload completes, so it must check both conditions. commentState
        // is statusSubmitted only after postComment has run, and every image must be uploaded with a
        // URL. Otherwise an upload that ends while the user is still typing would post the
        // comment.
        if (commentState == statusSubmitted && isAllImagesUploaded())
        {
            String content = contentEdit.getText().toString();
            List<String> imgPaths = new ArrayList<String>();
            for (int i = 0; i < uploadTasks.size(); i++)
            {
                ImageTask task = uploadTasks.get(i);
                // URLs are sent in grid order. The isAllImagesUploaded check means none of them is
                // empty.
                imgPaths.add(task.url);
                LogUtil.d("BuyerWriteDiscussActivity", i + ", " + task.failedCount + ", " + task.state + ", " + task.path + ", " + task.url);
            }
            SetWareDiscussTask writeDiscussTask = new SetWareDiscussTask(this, imgPaths, content);
            writeDiscussTask.execute();
        }
    }

    /**
     * Re-uploads every task in state 1 or 3. Tasks in state 2 or 5 are skipped, so they are not
     * uploaded again.
     */
    void uploadPendingImages()
    {
        for (int i = 0; i < uploadTasks.size(); i++)
        {
            ImageTask task = uploadTasks.get(i);
            
            LogUtil.d("BuyerWriteDiscussActivity", "finishImgUpload, " + i + ", " + task.state + ", " + task.path);

            if (task.state == 3 || task.state == 1)
            {
                uploadImage(task);
            }
        }
    }

    /**
     * Entry point for submit. Blank or whitespace-only text stops with a toast before any state
     * changes; otherwise a progress dialog is shown. With no pending images the comment is sent
     * directly, and otherwise the uploads start.
     */
    void postComment()
    {
        LogUtil.d("BuyerWriteDiscussActivity", "doComment");

        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)||TextUtils.isEmpty(content.trim())){
            ToastUtil.displayToast(BuyerWriteDiscussActivity.this, "点评内容不可以为空哦~");
            return;
        }
        LogUtil.d("BuyerWriteDiscussActivity", "comment content: " + content + ", " + content.length());
        showProgressDlg(getString(R.string.posting_for_comment), false);

        // commentState must be set before any upload starts. That way, whichever upload callback
        // calls checkToComment last sees statusSubmitted and sends the comment.
        commentState = statusSubmitted;

        // When every image already has a URL, no upload callback will come, so the comment is
        // checked and sent here.
        if (isAllImagesUploaded())
        {
            checkToComment();
        }
        else
        {
            uploadPendingImages();
        }
    }

    /**
     * The user's existing comment for barcodeSlug. UserCommentTask writes it on its background
     * thread, and fillCommentViews and the mode checks read it on the main thread.
     */
    ProductComment userComment;


    void loadUserComment()
    {
        // hasComment is reset only when a different barcode is scanned. Until then, later
        // barcodes only log here and do not query the server again.
        if (hasComment)
        {
            LogUtil.d("BuyerWriteDiscussActivity", "getUserComment, has comment, " + userComment);
        }
        else
        {
            LogUtil.d("BuyerWriteDiscussActivity", "getUserComment, no comment, getting from server");

            showProgressDlg(getString(R.string.loading_for_comment), false);

            new UserCommentTask().execute();
        }
    }

    /**
     * Loads the user's comment for barcodeSlug off the main thread. The request is skipped when a
     * valid comment is already held.
     */
    class UserCommentTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            return fetchUserComment(params);
        }

        protected Void fetchUserComment(Void... params)
        {
            if (userComment == null || !userComment.isValid())
            {
                ServerResult res = ServerApi.getUserComment(barcodeSlug);
                // On failure userComment keeps its old value, which is null after a new slug has
                // been scanned.
                if (res != null && res.ret == 0)
                {
                    LogUtil.d("BuyerWriteDiscussActivity", "get user comment ok, " + barcodeSlug);
                    userComment = (ProductComment) res.obj;
                }
                else
                {
                    LogUtil.e("BuyerWriteDiscussActivity", new Exception("get user comment failed, " + barcodeSlug), false);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            onUserCommentLoaded(result);
        }

        protected void onUserCommentLoaded(Void result)
        {
            super.onPostExecute(result);
            // hasComment is set even when the request failed or was skipped. The dialog opened by
            // loadUserComment is dismissed here.
            hasComment = true;
            dismissProgressDlg();

            fillCommentViews();
        }
    }

    /**
     * Copies the loaded comment into the editor, places the cursor after the last character, and
     * adds its images as tasks built from URLs with the overflow message off. Nothing happens when
     * no comment is loaded, and the editor text is replaced only when the comment has content.
     */
    void fillCommentViews()
    {
        LogUtil.d("BuyerWriteDiscussActivity", "fillCommentDataToViews, " + userComment);

        if (userComment != null)
        {
            if (userComment.content != null)
            {
                contentEdit.setText(userComment.content);

                contentEdit.setSelection(contentEdit.getText().length());
            }
            if (userComment.imgs != null && userComment.imgs.size() > 0)
            {
                List<ImageTask> tasks = new ArrayList<ImageTask>();

                for (CommentImage ci : userComment.imgs)
                {
                    ImageTask task = ImageTask.makeFromUrl(ci.img);
                    tasks.add(task);
                }

                addImageTasks(tasks, false);
            }
        }
    }

    ImageGridAdapter.OnImageGridListener imageItemListener = new WriteDiscussImageListener(this);
    
    
    View.OnClickListener clickListener = new WriteDiscussClickListener(this);
    
    
    TextWatcher contentWatcher = new ContentTextWatcher(this);
    
    
    BroadcastReceiver barcodeReceiver = new BarcodeReceiver(this);

    BroadcastReceiver searchReceiver = new SearchReceiver(this);
    
    BroadcastReceiver loginReceiver = new LoginReceiver(this);
    
    BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
    
    BroadcastReceiver rotateImgReceiver = new RotateImgReceiver(this);
    
    BroadcastReceiver imgDelReceiver = new DelImgReceiver(this);
    
   
    /**
     * When the editor holds any text, this shows a yes/no exit confirmation and returns true so
     * the caller stops the exit. Yes goes to ExitDialogClickListener, and no only closes the
     * dialog. Empty text returns false without a dialog.
     */
    public boolean checkInputDonotExit()
    {
        boolean ret = false;
        if (contentEdit.getText().length() > 0)
        {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否结束本次输入？").setPositiveButton("是", new ExitDialogClickListener(this))
                    .setNegativeButton("否", null).show();

            ret = true;
        }
        return ret;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        
        // When exit is not yet allowed and the dialog was shown, the back key is not passed to the
        // superclass handler. With exitAllowed true or an empty editor, it is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && !exitAllowed && checkInputDonotExit())
        {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

}
