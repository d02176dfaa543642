/*
 * Builds the post editor for one kind of topic, the one whose class comment reads 穿衣帖. The user
 * picks tags in a separate activity, adds purchase entries one at a time, and presses the title
 * bar's right button to publish. The fragment checks the title and images, then starts uploading
 * pending images and the purchase entries. Upload callbacks, the Handler callback and the async
 * tasks live in separate classes that receive this fragment and work on its package-level fields.
 * The topic is published only through publishWhenReady, which runs PublishTopicTask with the image
 * urls.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BuyInfoAdapter;
import com.midenix.meila.adapter.TagAdapter;
import com.midenix.meila.bean.BuyInfoSlug;
import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.mass.wearmass.WearSelectTagActivity;
import com.midenix.meila.net.HuatiImageUploader;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.WrapContentHeightGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 穿衣帖
 *
 */
public class WearPublishFragment extends TopicPublishBaseFragment{

    public String logTag = "WearPublishFragment";

    public BitmapManager imageLoader;
    /**
     * Created in onCreateView; onUpLoadBbuyInfoTaskComplete clears its running flag after each
     * purchase upload result.
     */
    BuyInfoUploader buyInfoUploader;
    private HuatiImageUploader topicImageUploader;
    /**
     * Wraps an UploadHandlerCallback and is also handed to both adapters; message 50 drives the
     * purchase upload chain.
     */
    Handler handler;

    /**
     * Stays null until a tag result arrives, and each tag result replaces it with a new list.
     */
    ArrayList<WearTag> wearTags;
    private LinearLayout tagEmptyLayout, tagListLayout;
    private WrapContentHeightGridView tagGridView;
    private TagAdapter tagAdapter;
    RelativeLayout addPurchaseLayout;

    BuyInfoAdapter purchaseAdapter;
    GridView purchaseGrid;
    View.OnClickListener onClickListener = new WearPublishClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new TagItemClickListener(this);

    TopicPublishTitleInfo titleInfo;
    DataForTopicPublish publishData;

    /**
     * Position in purchases that the next purchase result replaces; -1 means append, and it
     * returns to -1 after a replace or a duplicate.
     */
    int editIndex = -1;
    List<Purchase>purchases=new ArrayList<Purchase>();
    /**
     * Purchase that onUpLoadBbuyInfoTaskComplete attaches the returned slug to; it is not assigned
     * in this class.
     */
    Purchase currentPurchase;
    boolean destroyed = false;

    final int MODE_IMAGES = 1;
    final int MODE_TAGS = 2;
    /**
     * doPublish switches this to MODE_TAGS, and publishWhenReady does nothing in any other mode.
     */
    int uploadMode = MODE_IMAGES;
    /**
     * While this is false, publishWhenReady returns at once; this class never sets it.
     */
    boolean uploadEnabled = false;
    /**
     * Reset by uploadBuyInfo and incremented once per purchase upload that returns a slug.
     */
    int uploadedCount=0;

    /**
     * Puts the MassItem in the arguments Bundle under the base class key, so it is restored with
     * the fragment.
     */
    public static TopicPublishBaseFragment getInstance(MassItem mi) {
        TopicPublishBaseFragment f = new WearPublishFragment();
        Bundle bd = new Bundle();
        bd.putSerializable(massItemKey, mi);
        f.setArguments(bd);
        return f;
    }

    /**
     * If the "bangdan slug" extra is missing, the list ends up empty, yet the list layout still
     * replaces the empty placeholder. A new TagAdapter is built on every result.
     */
    private void applyTagResult(Intent data) {
        wearTags = new ArrayList<WearTag>();
        ArrayList<WearTag> tempWeartags = (ArrayList<WearTag>) data.getSerializableExtra("bangdan slug");
        if(tempWeartags != null) {
            wearTags.clear();
            wearTags.addAll(tempWeartags);
        }
        tagEmptyLayout.setVisibility(View.GONE);
        tagListLayout.setVisibility(View.VISIBLE);
        tagAdapter = new TagAdapter(activity, handler);
        tagAdapter.setDataList(wearTags);
        tagGridView.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickRightBtn(TopicPublishTitleInfo ti, DataForTopicPublish dataForTopicPublish) {
        // A null title info shows the "write a title" toast instead of publishing.
        if(ti != null) {
            titleInfo = ti;
            publishData = dataForTopicPublish;
            doPublish();
        } else {
            ToastUtil.displayToast(activity, "写个标题吧...");
        }
    }

    @Override
    public void onClickLeftBtn(final BaseFragmentActivityGroup group,TopicPublishTitleInfo ti) {
        // Asks for confirmation only if something would be lost: a non-empty title, at least one
        // image, any tag or any purchase. The superclass call below runs in both branches, even
        // while the dialog is still open.
        if ((ti != null && (!TextUtils.isEmpty(ti.title)) || (ti!=null&&ti.imgs!=null&&ti.imgs.size()>0))
                || (wearTags != null && wearTags.size() > 0)
                || (purchases != null && purchases.size() > 0)) {
            AlertDialog.Builder b = new AlertDialog.Builder(group);
            b.setTitle("确定取消本次操作吗？");
            b.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    group.back();
                }
            });
            b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            b.show();
        } else {
            group.back();
        }
        super.onClickLeftBtn(group, ti);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 2017 is the tag picker that doPublish starts, and
        // request 1016 returns one purchase.
        switch (resultCode) {
        case Activity.RESULT_OK:
            switch (requestCode) {

                case 2017:
                    applyTagResult(data);
                    break;

                case 1016:
                    if(purchases==null){
                        purchases=new ArrayList<Purchase>();
                    }
                    Purchase purchase=(Purchase) data.getSerializableExtra("purchase");
                    // A missing "purchase" extra counts as existing, so it ends in the duplicate
                    // toast rather than adding null.
                    if(!isExistBuyInfo(purchase)){
                        // Replaces in place. For example, with three purchases and editIndex 1,
                        // the second entry is swapped and editIndex goes back to -1.
                        if(editIndex>=0&& purchases!=null&& editIndex<purchases.size()){
                            purchases.remove(editIndex);
                            purchases.add(editIndex, purchase);
                            editIndex = -1;
                        }else{
                            // Only a purchase added to an empty list starts a load of its product
                            // image.
                            if(purchases.size()==0){
                                if(!TextUtils.isEmpty(purchase.product_img)){
                                    imageLoader.loadBitmap(null, purchase.product_img, new PurchaseImageLoadListener(this), purchase.product_img);
                                }
                            }

                            purchases.add(purchase);
                        }
                        purchaseAdapter.setDataList(purchases);
                        purchaseGrid.setVisibility(View.VISIBLE);
                        purchaseAdapter.notifyDataSetChanged();
                        // With four purchases the add button stays visible; the fifth hides it.
                        if(purchases!=null&&purchases.size()>=5){
                            addPurchaseLayout.setVisibility(View.GONE);
                        }else{
                            addPurchaseLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        editIndex = -1;
                        ToastUtil.displayToast(activity,"请不要重复添加");
                    }
                    break;

                default:
                    break;
            }
            break;

        default:
            break;
        }
    }

    /**
     * Matches on url only. Entries with an empty url never match, so two url-less purchases both
     * count as new. An edited purchase returned with its url unchanged is reported as a duplicate,
     * because the old entry is still in the list during this check.
     */
    public boolean isExistBuyInfo(Purchase purchase){
        boolean result=false;
        if(null==purchase){
            result=true;
            return result;
        }else if(purchases!=null&&purchases.size()>0){
            for(Purchase p:purchases){
                if(p!=null&&!TextUtils.isEmpty(p.url)&&p.url.equals(purchase.url)){
                    result=true;
                    break;
                }
            }
            return result;
        }else{
            return result;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        imageLoader = new BitmapManager();
        topicImageUploader=new HuatiImageUploader(activity);
        // Must be created before findView, which passes the handler to BuyInfoAdapter.
        handler = new Handler(new UploadHandlerCallback(this));
        buyInfoUploader=new BuyInfoUploader(this);
        View view = inflater.inflate(R.layout.topic_publish_wear_layout, null);
        findView(view);
        return view;
    }

    public void findView(View view) {
        tagEmptyLayout = (LinearLayout) view.findViewById(R.id.publish_tag_empty_layout);
        tagEmptyLayout.setOnClickListener(onClickListener);
        tagListLayout = (LinearLayout) view.findViewById(R.id.publish_tag_list_layout);
        tagGridView = (WrapContentHeightGridView) view.findViewById(R.id.publish_tag_gridview);

        addPurchaseLayout = (RelativeLayout) view.findViewById(R.id.addAsPurchaseLayout);
        // Both the add button and the grid start hidden; in this class only onActivityResult shows
        // them.
        addPurchaseLayout.setVisibility(View.GONE);
        addPurchaseLayout.setOnClickListener(onClickListener);
        purchaseGrid = (GridView) view.findViewById(R.id.purchase_gridview);
        purchaseGrid.setOnItemClickListener(itemClickListener);
        purchaseAdapter = new BuyInfoAdapter(activity, handler);
        purchaseGrid.setAdapter(purchaseAdapter);
        purchaseGrid.setVisibility(View.GONE);

    }

    /**
     * Needs titleInfo set, which onClickRightBtn does just before calling this.
     */
    public void doPublish() {

        if(TextUtils.isEmpty(titleInfo.title)){
            ToastUtil.displayToast(activity, "写个标题吧...");
            return;
        }
        if(titleInfo.imgs==null||titleInfo.imgs.size()<=0){
            ToastUtil.displayToast(activity, "请选择照片");
            return;
        }

        // With tags, it either tries to publish at once or uploads the images still pending, and
        // it starts the purchase upload in both cases. Without tags, it offers to open the tag
        // picker with request 2017.
        if(wearTags != null && wearTags.size() > 0) {
            activity.showProgressDlg(getString(R.string.waiting), false);
            uploadMode = MODE_TAGS;
            if(allImagesUploaded()) publishWhenReady();
            else uploadPendingImages();
            uploadBuyInfo();
        } else {
            try{
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle("请设置标签后发布");
                b.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(WearSelectTagActivity.getStartActIntent(activity, wearTags), 2017);
                    }
                });
                b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                b.show();
            } catch(Exception e){
                LogUtil.e("WearPublishFragment", e.getMessage());
            }
        }
    }

    // state 5: uploaded
    boolean allImagesUploaded() {
        // Returns true when titleInfo is null or there are no images. Otherwise every image must
        // be in state 5 with a url; for example, states 5, 5, 2 return false at the third image.
        if(titleInfo != null && titleInfo.imgs != null && titleInfo.imgs.size() > 0) {
            for(int i=0;i < titleInfo.imgs.size();i++) {
                ImageTask it = titleInfo.imgs.get(i);
                if(it.state == 5
                        && !TextUtils.isEmpty(it.url)) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
    void uploadPendingImages() {
        if(titleInfo != null && titleInfo.imgs != null && titleInfo.imgs.size() > 0) {
            for(int i=0;i < titleInfo.imgs.size();i++) {
                ImageTask it = titleInfo.imgs.get(i);
                // Retries images in states 1 and 3, where 3 is the state left by a failed
                // rotation; images in states 2 and 5 are skipped.
                if(it.state == 3 || it.state == 1) {
                    uploadImage(it);
                }
            }
        }
    }
    void uploadImage(ImageTask it) {
        // Set before the url check, so an image that already has a url returns here still in state
        // 2 and is not uploaded again.
        it.state = 2;
        if(!TextUtils.isEmpty(it.url)) {
            return;
        }
        String filePath = it.path;
        // A rotation of 90 makes a rotated copy; 0 or 360 uses the original path. An empty
        // returned path means failure, so the image goes to state 3 and the progress dialog
        // closes.
        if(it.rotateDegree % 360 != 0) {
            filePath = ImageUtils.rotateImage(filePath, it.rotateDegree);
            if(TextUtils.isEmpty(filePath)) {
                ToastUtil.displayToastCenter(activity, "旋转失败");
                it.state = 3;
                activity.dismissProgressDlg();
                return;
            }
        }
        // An IOException while reading EXIF data is only printed, and the upload still starts.
        try {
            new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener gets the task and the path actually uploaded, which may be the rotated
        // copy.
        topicImageUploader.uploadHuatiImage(filePath, new HuatiUploadListener(this, it, filePath));
    }

    void publishWhenReady() {
        if(!uploadEnabled || uploadMode != MODE_TAGS) return;
        if(allImagesUploaded()) {
            // The list holds image urls in image order and is passed to PublishTopicTask.
            List<String> slugs = new ArrayList<String>();
            if(titleInfo != null && titleInfo.imgs != null && titleInfo.imgs.size() > 0) {
                for(int i=0;i < titleInfo.imgs.size();i++){
                    slugs.add(titleInfo.imgs.get(i).url);
                }
            }
            new PublishTopicTask(this, slugs).execute();
        }
    }

    public void uploadBuyInfo(){
        // The success count restarts at zero for each publish attempt.
        uploadedCount=0;
        // message 50 starts the buy info upload
        handler.sendEmptyMessage(50);
    }

    @SuppressWarnings("unchecked")
    public void goPickMall(){
        // The progress dialog is shown before PickMallTask starts.
        activity.showProgressDlg();
        new PickMallTask(this).execute();
    }

    public void onUpLoadBbuyInfoTaskComplete(ServerResult result){
        boolean success=false;
        // Success requires ret 0, a non-null BuyInfoSlug and a currentPurchase. The activity
        // result is set to OK as soon as ret is 0, even if no slug is stored. Otherwise the server
        // message is shown, or a generic failure toast.
        if(result!=null&&result.ret==0){
            activity.setResult(Activity.RESULT_OK);
            if(result.obj!=null){
                BuyInfoSlug bk = (BuyInfoSlug)result.obj;
                if(currentPurchase!=null &&bk != null){
                    currentPurchase.uploadSlug=bk.slug;
                    success=true;
                    uploadedCount++;
                }
            }
        }else if(result!=null&&!TextUtils.isEmpty(result.msg)){
            ToastUtil.displayToastCenter(activity, result.msg);
        }else{
            ToastUtil.displayToastCenter(activity, "上传购买信息失败");
        }
        // The running flag is cleared before message 50 is reposted. Only a success reposts it, so
        // a failed upload ends the chain.
        buyInfoUploader.setUpLoadBbuyInfoRunning(false);
        if(success) {
            handler.sendEmptyMessage(50);
        }
    }
}
