/*
 * Builds a post for the MassItem passed in the intent extra "data". The post has a title, one
 * photo (from the album or camera, rotatable), tags returned by a picker (request 2017) and up to
 * five purchase entries (request 1016). doPublish checks the fields in a fixed order. It then
 * reuses the image's existing URL or rotates and uploads the local file, and starts the purchase
 * uploads by sending message 50 to the handler. Each successful purchase result stores its slug,
 * counts it and sends message 50 again, so the next upload starts only after the previous one
 * answers. startPublishIfReady runs PublishTask only once both imageUploadDone and tagsUploadDone
 * are true.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.image.BitmapCoder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BuyInfoAdapter;
import com.midenix.meila.adapter.TagAdapter;
import com.midenix.meila.bean.BuyInfoSlug;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.RotateImageView;

import java.util.ArrayList;
import java.util.List;

/*
* 使用的时候必须传递MassItem进来
* */
public class WearPublishActivity extends MyOauthActivity
{
    /**
     * One listener handles the title-bar back and publish buttons, the add-image, add-tag and
     * add-purchase entries, and taps on the preview image.
     */
    View.OnClickListener clickListener = new ClickListener(this);

    /**
     * Cancelled in onDestroy; onUpLoadBbuyInfoTaskComplete clears its purchase-upload running
     * flag.
     */
    PublishTaskRunner publishTaskRunner;
    /**
     * Built in onCreate around UiHandlerCallback and passed to both grid adapters; message 50 is
     * the step that drives the purchase upload sequence.
     */
    Handler handler;

    /**
     * initWearInfo reads member_count and img from this item, so the intent must carry it, as
     * getStartActIntent does.
     */
    MassItem massItem;
    private DisplayMetrics displayMetrics;

    private TextView titleView;
    private ImageView coverImage;
    private TextView memberCountView;

    EditText   titleEdit;
    private RelativeLayout addImageLayout;
    private RelativeLayout wearTagLayout;
    private View tagGridLayout;
    private GridView tagGridView;
    RelativeLayout buyInfoLayout;
    GridView buyInfoGridView;

    /**
     * Filled lazily on the first layoutImage call: screen width minus 20dp, and 200dp tall; 0
     * means not computed yet.
     */
    int maxWidth;
    int maxHeight;

    /**
     * startPublishIfReady starts the final publish only when both flags are true.
     */
    boolean imageUploadDone = false;
    boolean tagsUploadDone = false;

    private RelativeLayout imageContainer;
    private RotateImageView rotateImageView;
    private ImageView cropHintView;

    BitmapCoder.ImageCallback imageLoadListener = new ImageLoadCallback(this);
    /**
     * Pixel size of the decoded preview bitmap, set in loadLocalImage and fitted into the max box
     * by layoutImage.
     */
    int imageWidth;
    int imageHeight;

    private HuatiUploader huatiUploader;
    /**
     * The single chosen photo; null means none, and doPublish then asks for one. Its rotateDegree
     * grows by 90 on each rotation.
     */
    ImageTask imageTask;

    AlbumResultParser imagePicker;
    ArrayList<WearTag> wearTags;
    private TagAdapter wearTagAdapter;

    /**
     * -1 means the next purchase result is appended; a valid index means that entry is replaced.
     * Both a replacement and a rejected duplicate set it back to -1.
     */
    int editingBuyInfoIndex = -1;
    BuyInfoAdapter purchaseAdapter;
    List<Purchase> buyInfos = new ArrayList<Purchase>();
    /**
     * The purchase whose upload result is pending; onUpLoadBbuyInfoTaskComplete writes the
     * returned slug onto it.
     */
    Purchase selectedPurchase;

    AdapterView.OnItemClickListener buyInfoItemClickListener = new BuyInfoItemClickListener(this);

    String uploadedImageUrl = null;

    /**
     * Reset to 0 when a purchase upload run starts and raised once for each slug the server
     * returns.
     */
    int uploadedBuyInfoCount = 0;


    public void doAddBuyInfo()
    {
        goPickMall();
    }

    /**
     * The progress dialog is shown before PickMallTask starts.
     */
    public void goPickMall(){
        showProgressDlg();
        PickMallTask task = new PickMallTask(this);
        task.execute(new Void[0]);
    }

    /**
     * Two purchases count as the same when their url strings are equal; entries with an empty url
     * are never matched. Example: list [a, b], editing index 1, new purchase with b's url: index 1
     * is skipped, so the result is false and the edited entry can be saved unchanged.
     */
    public boolean isExistBuyInfo(Purchase buyInfo)
    {
        if (buyInfo == null)
        {
            // A null purchase counts as existing, so a result without a purchase is rejected as a
            // duplicate rather than added.
            return true;
        }
        if (buyInfos == null || buyInfos.size() <= 0)
        {
            return false;
        }
        for (int i = 0; i < buyInfos.size(); i++)
        {
            Purchase p = buyInfos.get(i);
            // The entry being edited is the one this purchase replaces, so it does not count.
            if (i == editingBuyInfoIndex || p == null || TextUtils.isEmpty(p.url))
            {
                continue;
            }
            if (p.url.equals(buyInfo.url))
            {
                return true;
            }
        }
        return false;
    }

    final void showImageSourceDialog()
    {
        // Album, camera, delete and cancel, in this order; ImageSourceDialogListener receives the
        // tapped index.
        String[] imageSources = new String[] {"从手机相册选择", "拍照", "删除", "取消"};
        AlertDialog.Builder ab = new AlertDialog.Builder(currentActivity);
        ab.setItems(imageSources, new ImageSourceDialogListener(this));
        ab.show();
    }

    /**
     * Clearing imageTask also makes doPublish report that no photo is chosen.
     */
    final void resetImage()
    {
        imageContainer.setVisibility(View.GONE);
        addImageLayout.setVisibility(View.VISIBLE);
        imageTask = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear_publish);
        // The handler must exist before the adapters below, which are given it.
        handler = new Handler(new UiHandlerCallback(this));
        publishTaskRunner = new PublishTaskRunner(this);

        if (getIntent()!=null){
            massItem=(MassItem) getIntent().getSerializableExtra("data");
        }

        displayMetrics = getResources().getDisplayMetrics();

        huatiUploader = new HuatiUploader(this);

        imagePicker = new AlbumResultParser(this);
        // Only one image may be picked.
        imagePicker.maxCount = 1;

        //标题栏
        View titleBar = findViewById(R.id.v_my_oauth_action_bar);
        ImageView iv_left=(ImageView)titleBar.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(clickListener);

        TextView tv_title=(TextView)titleBar.findViewById(R.id.tv_title);
        tv_title.setText("发布穿搭");

        Button bt_tips=(Button)titleBar.findViewById(R.id.bt_tips);
        bt_tips.setVisibility(View.VISIBLE);
        bt_tips.setText(R.string.publish);
        bt_tips.setOnClickListener(clickListener);

        //首页信息
        coverImage=(ImageView)findViewById(R.id.iv_wear_cover_image);
        titleView=(TextView)findViewById(R.id.tv_wear_title);
        memberCountView=(TextView)findViewById(R.id.tv_wear_member_count);
        initWearInfo();

        //详细信息
        titleEdit=(EditText)findViewById(R.id.et_title);
        titleEdit.setHint(R.string.wear_write_tip);

        addImageLayout=(RelativeLayout)findViewById(R.id.rl_add_image);
        addImageLayout.setOnClickListener(clickListener);
        wearTagLayout=(RelativeLayout)findViewById(R.id.rl_add_wear_tag);
        wearTagLayout.setOnClickListener(clickListener);
        buyInfoLayout=(RelativeLayout)findViewById(R.id.rl_add_wear_buyinfo);
        buyInfoLayout.setOnClickListener(clickListener);

        imageContainer=(RelativeLayout)findViewById(R.id.rl_image_container);
        rotateImageView = (RotateImageView) findViewById(R.id.iv_image);
        cropHintView = (ImageView) findViewById(R.id.iv_image_crop);
        rotateImageView.setOnClickListener(clickListener);
        cropHintView.setOnClickListener(clickListener);


        tagGridLayout=(RelativeLayout)findViewById(R.id.rl_wear_tag_container);
        tagGridLayout.setOnClickListener(clickListener);
        tagGridView=(GridView)findViewById(R.id.gridView_wear_tag);
        // Tag cells have no item click action; the tag area is hidden until tags come back from
        // the picker.
        tagGridView.setOnItemClickListener(null);
        tagGridLayout.setVisibility(View.GONE);

        buyInfoGridView=(GridView)findViewById(R.id.gridView_wear_buyinfo);
        buyInfoGridView.setOnItemClickListener(buyInfoItemClickListener);
        // The purchase grid starts empty and hidden, and is shown after the first purchase is
        // added.
        purchaseAdapter=new BuyInfoAdapter(this.currentActivity,this.handler);
        buyInfoGridView.setAdapter(purchaseAdapter);
        buyInfoGridView.setVisibility(View.GONE);

    }

    public void initWearInfo(){
        if (massItem!=null && !TextUtils.isEmpty(massItem.title)){
            titleView.setText(massItem.title);
        }
        memberCountView.setText("圈成员："+massItem.member_count);

        if (!TextUtils.isEmpty(massItem.img)){
            BitmapManager loader=new BitmapManager();
            // The bitmap returned by loadBitmap is set at once, and imageLoadListener is passed to
            // the loader as the image callback.
            Bitmap bitmap=loader.loadBitmap(this.coverImage, massItem.img, imageLoadListener, massItem.img);
            this.coverImage.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current tags, image and purchases stay
        // as they were.
        if (resultCode == RESULT_OK)
        {
            if(requestCode == 2017)//标签选择
            {
                // Tags are replaced as a whole each time; if the extra is missing, the grid is
                // still shown with an empty list.
                wearTags=new ArrayList<WearTag>();
                ArrayList<WearTag> list = (ArrayList<WearTag>) data.getSerializableExtra("bangdan slug");
                if (list != null)
                {
                    wearTags.clear();
                    wearTags.addAll(list);
                }
                this.wearTagLayout.setVisibility(View.GONE);
                tagGridLayout.setVisibility(View.VISIBLE);
                wearTagAdapter=new TagAdapter(this.currentActivity,this.handler);
                wearTagAdapter.setDataList(wearTags);
                tagGridView.setAdapter(wearTagAdapter);
                wearTagAdapter.notifyDataSetChanged();
            }
            else if(requestCode == 1003 ||
                    requestCode == 1002 ||
                    requestCode == 1004)
            {   //拍照和本地相册返回图片路径

                // Request codes 1002, 1003 and 1004 are handed to the album parser; only the first
                // returned path is used.
                List<String> paths = imagePicker.parseActivityResult(requestCode, resultCode, data);
                if (paths != null && paths.size() > 0)
                {
                    // Clears the view's rotation so a previous image's turn does not carry over to
                    // the new one.
                    rotateImageView.resetRotate();
                    imageTask = ImageTask.makeFromPath(paths.get(0));
                    loadLocalImage();
                }
                else
                {
                    LogUtil.e(logTag, "not return image path");
                }
            }
            else if(requestCode == 1016)//添加购买信息
            {
                if(buyInfos==null)
                {
                    buyInfos=new ArrayList<Purchase>();
                }
                final Purchase pur=(Purchase)data.getSerializableExtra("purchase");
                if(!isExistBuyInfo(pur)){
                    // Editing a valid index replaces that entry in place, keeping the list order
                    // and size.
                    if((editingBuyInfoIndex >= 0) && (buyInfos != null && editingBuyInfoIndex < buyInfos.size()))
                    {
                        buyInfos.remove(editingBuyInfoIndex);
                        buyInfos.add(editingBuyInfoIndex,pur);
                        editingBuyInfoIndex=-1;
                    }
                    else
                    {
                        // Only the first purchase that is appended has its product image loaded,
                        // through BuyInfoImageLoadCallback.
                        if(buyInfos.size() == 0 && !TextUtils.isEmpty(pur.product_img)){
                            activityHelper.loadBitmap(null, pur.product_img, new BuyInfoImageLoadCallback(this), pur.product_img);
                        }
                        buyInfos.add(pur);
                    }
                    purchaseAdapter.setDataList(buyInfos);
                    buyInfoGridView.setVisibility(View.VISIBLE);
                    purchaseAdapter.notifyDataSetChanged();

                    // Five entries is the cap: adding the fifth hides the add entry. A replacement
                    // keeps the size, so it does not change the visibility.
                    if(buyInfos!=null && buyInfos.size()>=5){
                        buyInfoLayout.setVisibility(View.GONE);
                    }
                    else{
                        buyInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // The edit is abandoned, so the next purchase result is appended again.
                    editingBuyInfoIndex = -1;
                    ToastUtil.displayToast(currentActivity, "请不要重复添加");
                }
            }
        }
    }

    final void rotateImage()
    {
        try
        {
            // The angle is never wrapped, so 90, 180, 270, 360 and so on; layoutImage and
            // doPublish work with it modulo 180 and 360.
            imageTask.rotateDegree += 90;
            layoutImage();
        }
        catch (Throwable e)
        {
            LogUtil.e(logTag, e);
        }
    }

    private void layoutImage() {
        try {
            Rect centerInsideRect = null;

            if (maxWidth <= 0) {
                maxWidth = displayMetrics.widthPixels
                        - ToastUtil.dip2px(currentActivity, 20.0F);
                maxHeight = ToastUtil.dip2px(currentActivity, 200.0F);
            }

            // At 90 or 270 degrees, both the box and the image dimensions are swapped before
            // fitting. The view is sized for its unrotated frame, which then appears turned after
            // setRotate.
            if (imageTask.rotateDegree % 180 == 0) {
                centerInsideRect = ViewUtils.getCenterInsideRect(
                        maxWidth, maxHeight, imageWidth, imageHeight);
            } else {
                centerInsideRect = ViewUtils.getCenterInsideRect(
                        maxHeight, maxWidth, imageHeight, imageWidth);
            }
            if (centerInsideRect != null) {
                ViewUtils.setWH(rotateImageView,
                        centerInsideRect.width(), centerInsideRect.height());
            }
            rotateImageView.setRotate(imageTask.rotateDegree);
        } catch (Throwable e) {
            LogUtil.e(logTag, e);
        }
    }

    final void loadLocalImage()
    {
        addImageLayout.setVisibility(View.GONE);
        imageContainer.setVisibility(View.VISIBLE);
        if (imageTask != null)
        {
            // The decode is bounded by the screen width in both directions.
            Bitmap bitmap = activityHelper.decodeLocalFile(imageTask.path, displayMetrics.widthPixels,
                    displayMetrics.widthPixels, 0);
            if(bitmap != null){
                rotateImageView.setImageBitmap(bitmap);
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                // Example: at density 2 the threshold is 200px, so a 150px-wide bitmap hides the
                // crop hint.
                int cropThreshold = ToastUtil.dip2px(currentActivity, 100.0F);
                if (imageWidth < cropThreshold || imageHeight < cropThreshold) // 图片尺寸过小的时候隐藏提示
                {
                    cropHintView.setVisibility(View.GONE);
                }
                else {
                    cropHintView.setVisibility(View.VISIBLE);
                }
                layoutImage();
            }
            else
            {
                LogUtil.e(logTag, "gshowimg " + imageTask.path);
            }
        }
    }

    public void doPublish(){

        // The checks run in order (title, photo, at least one tag, at least one purchase), and the
        // first one that fails shows its toast and stops the publish.
        if(TextUtils.isEmpty(titleEdit.getText().toString())){
            ToastUtil.displayToast(currentActivity, "请输入标题");
        }
        else if (this.imageTask==null){
            ToastUtil.displayToast(currentActivity, "请选择照片");
        }
        else if(wearTags==null || wearTags.size()<=0){
            ToastUtil.displayToast(currentActivity, "标签数量不能为0");
        }
        else if(buyInfos==null || buyInfos.size()<=0){
            ToastUtil.displayToast(currentActivity, "请添加购买信息");
        }
        else{
            //上传图片
            ImageTask task = imageTask;
            LogUtil.d(logTag, "uploadImg, " + task.path + ", " + task.url);
            // An image that already has a URL is not uploaded again; its URL is reused, and the
            // publish is tried directly.
            if (!TextUtils.isEmpty(task.url))
            {
                LogUtil.d(logTag, "this img not need to upload");
                showProgressDlg("正在上传...");
                uploadedImageUrl = task.url;
                startPublishIfReady();
            }
            else
            {
                // The state is set to 2 while the upload runs and to 3 when rotation fails.
                task.state = 2;
                showProgressDlg("正在上传...");
                String path = task.path;
                // Rotation runs only for angles that are not a multiple of 360, so 450 produces a
                // rotated copy and 360 uses the original file. An empty path from rotateImage
                // counts as a failure, and in that case the upload callback is never made.
                if (task.rotateDegree % 360 != 0
                        && TextUtils.isEmpty(path = ImageUtils.rotateImage(path, task.rotateDegree)))
                {
                    ToastUtil.displayToast(currentActivity, "旋转失败");
                    task.state = 3;
                    dismissProgressDlg();
                }
                else
                {
                    huatiUploader.uploadHuatiImage(path, new UploadCallback(this, task, path));
                }
            }
            //上传购买信息
            uploadBuyInfo();
        }
    }

    /**
     * Each run starts counting from zero; message 50 starts the first purchase upload through the
     * handler.
     */
    public void uploadBuyInfo(){
        uploadedBuyInfoCount = 0;
        handler.sendEmptyMessage(50);
    }

    /**
     * This is called once the image URL is known; it does nothing until both flags are set.
     */
    final void startPublishIfReady()
    {
        if (tagsUploadDone && imageUploadDone)
        {
            PublishTask pt = new PublishTask(this);
            pt.execute(new Void[0]);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are cancelled before the activity is torn down.
        publishTaskRunner.cancelAllTask();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Puts the item under "data", which is the key onCreate reads.
     */
    public static Intent getStartActIntent(Context ctx,MassItem massItem){
        Intent intent=new Intent(ctx,WearPublishActivity.class);
        intent.putExtra("data", massItem);
        return intent;
    }

    /**
     * A result with ret 0 and a BuyInfoSlug stores the slug on selectedPurchase, counts it and
     * sends message 50 again for the next step. Any other outcome shows the server message, or a
     * generic failure text, and sends no message, so the sequence stops there.
     */
    public void onUpLoadBbuyInfoTaskComplete(ServerResult result)
    {
        boolean notifyLoadBbuyInfo = false;
        if(result != null && result.ret == 0)
        {
            // The caller gets RESULT_OK as soon as any purchase upload succeeds.
            setResult(RESULT_OK);
            if(result.obj != null)
            {
                BuyInfoSlug buyInfoSlug = (BuyInfoSlug)result.obj;
                if(selectedPurchase != null)
                {
                    if(buyInfoSlug != null)
                    {
                        selectedPurchase.uploadSlug = buyInfoSlug.slug;

                        uploadedBuyInfoCount ++;
                        notifyLoadBbuyInfo = true;
                    }
                }
            }
        }
        else if(result != null && !TextUtils.isEmpty(result.msg))
        {
            ToastUtil.displayToast(currentActivity, result.msg);
        }
        else
        {
            ToastUtil.displayToast(currentActivity, "上传购买信息失败");
        }

        // The running flag is cleared in every case, before the next step is sent.
        publishTaskRunner.setUpLoadBbuyInfoRunning(false);
        if(notifyLoadBbuyInfo)
        {
            handler.sendEmptyMessage(50);
        }
    }
}
