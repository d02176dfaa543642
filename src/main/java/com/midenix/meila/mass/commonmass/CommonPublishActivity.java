/*
 * Builds the screen for posting a new topic into a circle: it shows the circle's cover, title and
 * member count, then collects a title, one photo, wear tags and up to five purchase entries. Taps
 * go through clickListener, and the tag, photo and purchase pickers report back through
 * onActivityResult, which updates the grids and the preview. The preview keeps a running rotation
 * in imageTask, and updatePreviewSize fits it using the decoded bitmap size saved by
 * showImagePreview. doPublish checks the form, then uploads the rotated image or reuses an
 * uploaded url, and hands off to AutoUploadTask only when autoUpload is set.
 */
package com.midenix.meila.mass.commonmass;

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
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.RotateImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 通用发布话题页面, 结构和NailPublishActivity基本类似
 *
 */
public class CommonPublishActivity extends MyOauthActivity {
    private TextView titleText;
    private ImageView coverImage;
    private TextView memberCountText;
    EditText titleEdit;
    private RelativeLayout addImageLayout;
    private RelativeLayout imagePreviewLayout;
    private RotateImageView previewImageView;
    private ImageView deleteButton;
    private RelativeLayout wearTagLayout;    //加标签
    RelativeLayout buyInfoLayout;     //加购买信息
    private Handler handler;

    private HuatiUploader uploader;
    AlbumResultParser imagePicker;
    private TagAdapter wearTagAdapter;
    BuyInfoAdapter buyInfoAdapter;
    ArrayList<WearTag> wearTags;
    ImageTask imageTask;
    MassItem massItem;
    private DisplayMetrics displayMetrics;
    private View tagGridContainer;
    private GridView wearTagGrid;
    GridView buyInfoGrid;
    View.OnClickListener clickListener = new CommonClickListener(this);
    /**
     * Every task it holds is cancelled in onDestroy, before the activity is torn down.
     */
    PublishTaskManager taskManager;  //任务管理

    /**
     * startAutoUpload does nothing while this stays false, which is its initial value; nothing in
     * this class sets it.
     */
    boolean autoUpload = false;

    BitmapCoder.ImageCallback imageLoadListener = new ImageLoadCallback(this);

    /**
     * Zero means not yet measured: updatePreviewSize fills both bounds on its first call and
     * reuses them after that.
     */
    int maxWidth; //after rotate
    int maxHeight; //after rotate
    int imageWidth; //bm.w
    int imageHeight; //bm.h

    int editingBuyInfoIndex = -1;// 大于等于0是表示正在修改的购买信息的index,小于0表示添加购买信息

    public void doAddBuyInfo() {
        goPickMall();
    }

    /**
     * Shows the progress dialog first, then runs PickMallTask with this activity; adding a
     * purchase and goPickMall follow the same path.
     */
    public void goPickMall() {
        showProgressDlg();
        new PickMallTask(this).execute();
    }

    /**
     * Capped at five in practice, because onActivityResult hides the add layout once the list
     * reaches five entries.
     */
    List<Purchase> buyInfos = new ArrayList();// 选择的购买信息
    AdapterView.OnItemClickListener buyInfoItemClickListener = new BuyInfoItemClickListener(this);

    /**
     * Returns true for a null purchase, so a null result is rejected like a duplicate. Otherwise
     * it matches entries by a non-empty, equal url, so an empty list or an entry with an empty url
     * never counts as a match.
     */
    public boolean isExistBuyInfo(Purchase p)
    {
        boolean f = false;
        if ( p != null ){
            if ( buyInfos != null && buyInfos.size() > 0)
            {
                f = false;
                for ( Purchase p1 : buyInfos ) {
                    if ( p1 != null && !TextUtils.isEmpty(p1.url) && p1.url.equals(p.url))
                    {
                        f = true;
                        break;
                    }
                }
            }
        } else {
            f = true;
        }
        return f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_publish_activity);
        // Created before the adapters, because both BuyInfoAdapter and TagAdapter receive this
        // handler.
        handler = new Handler(new HandlerCallback(this));
        taskManager = new PublishTaskManager(this);

        if (getIntent() != null) {
            massItem = (MassItem) getIntent().getSerializableExtra("data");
        }
        displayMetrics = getResources().getDisplayMetrics();

        uploader = new HuatiUploader(this);   //用于上传话题
        imagePicker = new AlbumResultParser(this);
        // Only one photo can be picked, and onActivityResult uses only the first returned path.
        imagePicker.maxCount = 1;
        View dv = findViewById(R.id.layout_head);
        dv.findViewById(R.id.iv_back).setOnClickListener(clickListener);

        TextView tv = (TextView) dv.findViewById(R.id.tv_title);
            tv.setText("发布新话题");

        Button b = (Button) dv.findViewById(R.id.btn_ok);
        b.setVisibility(View.VISIBLE);
        b.setText(R.string.publish);
        b.setOnClickListener(clickListener);

        coverImage = (ImageView) findViewById(R.id.iv_cover_img);
        titleText = (TextView) findViewById(R.id.tv_name);
        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        initWearInfo();

        titleEdit = (EditText) findViewById(R.id.et_title);
        addImageLayout = (RelativeLayout) findViewById(R.id.add_image_layout);
        addImageLayout.setOnClickListener(clickListener);
        wearTagLayout = (RelativeLayout) findViewById(R.id.rl_add_tag);
        wearTagLayout.setOnClickListener(clickListener);
        buyInfoLayout = (RelativeLayout) findViewById(R.id.rl_add_buyinfo);
        buyInfoLayout.setOnClickListener(clickListener);
        imagePreviewLayout = (RelativeLayout) findViewById(R.id.image_preview_layout);
        previewImageView = (RotateImageView) findViewById(R.id.image_preview);
        deleteButton = (ImageView)findViewById(R.id.iv_delete);
        previewImageView.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        tagGridContainer = (RelativeLayout)findViewById(R.id.ll_tag_grid_container);
        tagGridContainer.setOnClickListener(clickListener);
        wearTagGrid = (GridView) findViewById(R.id.gv_tag);
        // The tag grid gets no item listener; tags are changed through clicks on its container.
        wearTagGrid.setOnItemClickListener(null);
        tagGridContainer.setVisibility(View.GONE);

        buyInfoGrid = (GridView) findViewById(R.id.gv_buyinfo);
        buyInfoGrid.setOnItemClickListener(buyInfoItemClickListener);
        buyInfoAdapter = new BuyInfoAdapter(currentActivity,handler);
        buyInfoGrid.setAdapter(buyInfoAdapter);
        buyInfoGrid.setVisibility(View.GONE);
    }

    /**
     * The cover is requested from BitmapManager with imageLoadListener, and whatever bitmap the
     * call returns is set right away.
     */
    public void initWearInfo() {
        if (massItem != null && !TextUtils.isEmpty(massItem.title)){
            titleText.setText(massItem.title);
        }
        memberCountText.setText("圈成员：" + massItem.member_count);
        if (!TextUtils.isEmpty(massItem.img)) {
            BitmapManager imageLoader = new BitmapManager();
            Bitmap bitmap = imageLoader.loadBitmap(coverImage, massItem.img, imageLoadListener, massItem.img);
            coverImage.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2017){   //选标签
                // A fresh list replaces the previous selection each time. If the "bangdan slug"
                // extra is null the list stays empty, but the grid is still shown.
                wearTags = new ArrayList<WearTag>();
                ArrayList<WearTag> ts = (ArrayList<WearTag>) data.getSerializableExtra("bangdan slug");
                if ( ts != null )
                {
                    wearTags.clear();
                    wearTags.addAll(ts);
                }

                wearTagLayout.setVisibility(View.GONE);
                tagGridContainer.setVisibility(View.VISIBLE);
                wearTagAdapter = new TagAdapter(currentActivity,handler);
                wearTagAdapter.setDataList(wearTags);
                wearTagGrid.setAdapter(wearTagAdapter);
                wearTagAdapter.notifyDataSetChanged();
            } else if(requestCode == 1003  //返回图片
                    || requestCode == 1002
                    || requestCode == 1004) {
                List<String> strs = imagePicker.parseActivityResult(requestCode, resultCode, data);
                if (strs != null && strs.size() > 0) {
                    // Clears the old rotation before the new task, which starts its own
                    // rotateDegree, so the two stay in step.
                    previewImageView.resetRotate();
                    String abpath = strs.get(0);
                    imageTask = ImageTask.makeFromPath(abpath);
                    showImagePreview();
                } else {
                    LogUtil.e(logTag, "not return image path");
                }
            } else if(requestCode == 1016) { // 添加购买信息
                if ( buyInfos == null )
                {
                    buyInfos = new ArrayList<Purchase>();
                }
                Purchase purchase = (Purchase)data.getSerializableExtra("purchase"); // 商家信息;
                // The check runs over every entry, including the one being edited, so picking the
                // same url again while editing is also rejected.
                if ( !isExistBuyInfo(purchase)) {
                    // A valid edit index replaces that entry in place and resets the index to -1;
                    // any other value appends the purchase.
                    if ( editingBuyInfoIndex >= 0 && buyInfos != null && editingBuyInfoIndex < buyInfos.size() ) {
                        buyInfos.remove(editingBuyInfoIndex);
                        buyInfos.add(editingBuyInfoIndex, purchase);
                        editingBuyInfoIndex=-1;
                    } else {
                        // Only the first purchase added to an empty list starts a load of its
                        // product image, through ProductImageLoadCallback.
                        if ( buyInfos.size() == 0 && !TextUtils.isEmpty(purchase.product_img) ) {
                            activityHelper.loadBitmap(null, purchase.product_img, new ProductImageLoadCallback(this), purchase.product_img);
                        }
                        buyInfos.add(purchase);
                    }
                    buyInfoAdapter.setDataList(buyInfos);
                    buyInfoGrid.setVisibility(View.VISIBLE);
                    buyInfoAdapter.notifyDataSetChanged();
                    // The add layout stays visible for up to four entries; for example, adding the
                    // fifth makes the size 5 and hides it.
                    if ( buyInfos == null || buyInfos.size() < 5 ) {
                        buyInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        buyInfoLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Resetting here means a rejected edit does not leave a stale index for the
                    // next result.
                    editingBuyInfoIndex = -1;
                    ToastUtil.displayToast(currentActivity, "请不要重复添加");
                }

            }
        }
    }

    /**
     * Each call adds another 90 degrees without wrapping; a null imageTask throws and is only
     * logged.
     */
    final void rotatePreview() {
        try {
            imageTask.rotateDegree += 90;
            updatePreviewSize();
        } catch (Throwable e) {
            LogUtil.e(logTag, e);
        }
    }

    //after rotate update the layout
    private void updatePreviewSize() {
        try {
            // Bounds are the screen width minus 20dp, and a 200dp height.
            if (maxWidth <= 0) {
                maxWidth = displayMetrics.widthPixels - ToastUtil.dip2px(currentActivity, 20);
                maxHeight = ToastUtil.dip2px(currentActivity, 200);
            }
            Rect d;
            // The angle keeps growing, so 270 gives 90 here and the swapped branch runs, while 360
            // gives 0 and the unswapped branch runs.
            if (imageTask.rotateDegree % 180 != 0) { //90 or 270
                d = ViewUtils.getCenterInsideRect(maxHeight, maxWidth, imageHeight, imageWidth);
            } else { //0 or 180
                d = ViewUtils.getCenterInsideRect(maxWidth, maxHeight, imageWidth, imageHeight);
            }
            if (d != null) {
                ViewUtils.setWH(previewImageView, d.width(), d.height());
            }
            // Set after resizing, so the view rotates within its new size.
            previewImageView.setRotate(imageTask.rotateDegree);
        } catch (Throwable e) {
            LogUtil.e(logTag, e);
        }
    }

    /**
     * ImageSourceDialogListener receives the index of the tapped item in this array.
     */
    final void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        String[] items = new String[]{"从手机相册选择", "拍照",  "删除", "取消"};

        builder.setItems(items, new ImageSourceDialogListener(this));
        builder.show();
    }

    /**
     * Clearing imageTask makes doPublish refuse to publish until a new photo is picked.
     */
    final void resetImage() {
        imagePreviewLayout.setVisibility(View.GONE);
        addImageLayout.setVisibility(View.VISIBLE);
        imageTask = null;
    }

    final void showImagePreview() {
        addImageLayout.setVisibility(View.GONE);
        imagePreviewLayout.setVisibility(View.VISIBLE);
        if (imageTask != null) {
            // Decoding is bounded by the screen width on both sides; the result is what gets
            // measured, not the file's own size.
            Bitmap bitmap = activityHelper.decodeLocalFile(imageTask.path, displayMetrics.widthPixels, displayMetrics.widthPixels, 0);
            if (bitmap != null) {
                previewImageView.setImageBitmap(bitmap);
                // These sizes must be saved before updatePreviewSize runs, since it fits the
                // preview from them.
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                int minWH = ToastUtil.dip2px(currentActivity,100);
                // If either side of the decoded bitmap is under 100dp the delete button is hidden.
                if ( imageWidth < minWH || imageHeight < minWH )
                {
                    deleteButton.setVisibility(View.GONE);
                } else
                {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                updatePreviewSize();
            } else {
                LogUtil.e(logTag, "gshowimg " + imageTask.path);
            }
        }
    }

    public void doPublish() {
        // The checks run in order (title, then photo, then at least one tag), and only the first
        // failing one shows a toast.
        if (TextUtils.isEmpty(titleEdit.getText().toString())){
            ToastUtil.displayToast(currentActivity, "请输入标题");
            return;
        } else if (imageTask == null) {
            ToastUtil.displayToast(currentActivity, "请选择照片");
            return;
        } else if ( wearTags == null || wearTags.size() <= 0) {
            ToastUtil.displayToast(currentActivity, "标签数量不能为0");
            return;
        }

        final ImageTask t = imageTask;
        LogUtil.d(logTag, "uploadImg, " + t.path + ", " + t.url);
        // A non-empty url means the image is already uploaded, so it is reused as uploadedUrl and
        // the upload step is skipped.
        if (!TextUtils.isEmpty(t.url)) {
            LogUtil.d(logTag, "this img not need to upload");
            showProgressDlg("正在上传...");
            uploadedUrl = t.url;
            startAutoUpload();
        } else {
            String img = t.path;
            // The state is set to 2 before the upload begins and to 3 if rotation fails.
            t.state = 2;

            showProgressDlg("正在上传...");
            // Only a net rotation is applied; for example, 360 gives 0, so the original file is
            // uploaded without change.
            if (t.rotateDegree % 360 != 0) {
                img = ImageUtils.rotateImage(img, t.rotateDegree);
                if (TextUtils.isEmpty(img)) {
                    ToastUtil.displayToast(currentActivity, "旋转失败");
                    t.state = 3;
                    dismissProgressDlg();
                    return;
                }
            }
            // Uploads the rotated copy when there is one. The callback gets both the task and that
            // path.
            uploader.uploadHuatiImage(img, new UploadCallback(this, t, img));
        }
    }

    /**
     * Set when doPublish reuses a url that was uploaded before.
     */
    String uploadedUrl = null;

    final void startAutoUpload() {
        if (autoUpload) {
            new AutoUploadTask(this).execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no task keeps working after the activity is
        // gone.
        taskManager.cancelAllTask();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The "data" key matches the extra that onCreate reads to get massItem.
     */
    public static Intent getStartActIntent(Context context, MassItem massItem) {
        Intent intent = new Intent(context, CommonPublishActivity.class);
        intent.putExtra("data", massItem);
        return intent;
    }
}
