/*
 * Publishes a topic that needs a title, at least one photo and at least one tag. Tags come back
 * from a picker with request code 2017 as a slug list and a title list, and the titles are shown
 * in a grid that ends with an extra "add" cell. publishTopic checks those inputs, marks
 * uploadStage busy and then either publishes at once or uploads every image in state 1 or 3.
 * publish returns early until every image has state 5 and a url, then starts the publish task.
 * broadcastPublished sends a broadcast that carries the new item when one is given.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.NailPublishTagTitleAdapter;
import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.net.HuatiImageUploader;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.WrapContentHeightGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NailPublishFragment extends TopicPublishBaseFragment {
    /**
     * Null until tags are first chosen. Both onClickLeftBtn and publishTopic treat null the same
     * as an empty list.
     */
    ArrayList<String> tagSlugs;
    private List<String> tagTitles;
    private WrapContentHeightGridView tagGrid;
    private NailPublishTagTitleAdapter tagAdapter;
    private LinearLayout addTagLayout;
    private LinearLayout tagLayout;
    private HuatiImageUploader uploader;
    TopicPublishTitleInfo titleInfo;
    DataForTopicPublish publishData;

    final int statusIdle = 1;
    final int statusBusy = 2;
    int uploadStage = statusIdle;
    /**
     * Created in onCreateView and passed to each new tag adapter.
     */
    private Handler handler;

    public static TopicPublishBaseFragment getInstance(MassItem item) {
        NailPublishFragment f = new NailPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(massItemKey, item);
        f.setArguments(bundle);
        return f;
    }
    @Override
    public void onClickRightBtn(TopicPublishTitleInfo info, DataForTopicPublish data) {
        // A null info stops here. A non-null info with an empty title is caught later in
        // publishTopic.
        if(info==null){
            ToastUtil.displayToast(activity, "写个标题吧...");
        }else{
            titleInfo = info;
            publishData = data;
            publishTopic(titleInfo);
        }
    }

    @Override
    public void onClickLeftBtn(BaseFragmentActivityGroup parentActivity, TopicPublishTitleInfo info){
        boolean showDialog = false;

        if(info != null){
            if(!TextUtils.isEmpty(info.title) || !TextUtils.isEmpty(info.content) || (info.imgs!=null && info.imgs.size()>0)){
                showDialog = true;
            }
        }
        if(!showDialog){
            // Chosen tags alone are enough to ask for confirmation, even when the title, content
            // and images are empty.
            showDialog = tagSlugs!=null && tagSlugs.size()>0;
        }

        if(!showDialog) {
            parentActivity.back();
        }else{
            AlertDialog.Builder d = new AlertDialog.Builder(parentActivity);
            d.setTitle("确定取消本次操作吗？");
            d.setNeutralButton("确定", new ConfirmCancelListener(this, parentActivity));
            d.setNegativeButton("取消", new CancelListener(this));
            d.show();
        }
        // The base handling runs in both branches, after back() or after the dialog has been
        // shown.
        super.onClickLeftBtn(parentActivity, info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragmentActivityGroup parentActivity = activity;
        // Only OK results are considered, so a cancelled tag picker keeps the current tags.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2017) {
                onTagsSelected(data);
            }
        }
    }

    /**
     * 话题标签选择完毕后刷新显示
     */
    private void onTagsSelected(Intent data){
        // The lists fetched from the intent replace these new ones, so tagSlugs and tagTitles are
        // exactly what the picker returned.
        tagSlugs = new ArrayList<String>();
        tagSlugs = data.getStringArrayListExtra("tag slug");
        tagTitles = new ArrayList<String>();
        tagTitles = data.getStringArrayListExtra("tag title");
        addTagLayout.setVisibility(View.GONE);
        tagLayout.setVisibility(View.VISIBLE);
        tagAdapter = new NailPublishTagTitleAdapter(activity,handler);
        // "add" goes only into the titles list, so the grid has one more cell than there are tags.
        // For example, two tags give three cells while tagSlugs keeps two.
        tagTitles.add("add");
        tagAdapter.setDataList(tagTitles);
        tagGrid.setAdapter(tagAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The callback is bound to this fragment, and the handler is what the tag adapter
        // receives.
        handler = new Handler(new PublishHandlerCallback(this));
        uploader = new HuatiImageUploader(this.activity);
        View mainView = inflater.inflate(R.layout.pp_activity_view, null);

        this.findView(mainView);
        return mainView;
    }

    public void findView(View view){
        addTagLayout = (LinearLayout) view.findViewById(R.id.ppLLAddTag);
        addTagLayout.setOnClickListener(clickListener);

        tagLayout = (LinearLayout) view.findViewById(R.id.tag_layout);
        tagGrid = (WrapContentHeightGridView) view.findViewById(R.id.ppTagGrid);
    }

    View.OnClickListener clickListener = new NailClickListener(this);

    void publishTopic(TopicPublishTitleInfo info){
        if(info==null || TextUtils.isEmpty(info.title)){
            ToastUtil.displayToast(activity, "写个标题吧...");
            return;
        }
        // A photo is required here, unlike the makeup form.
        if(info==null || info.imgs==null || info.imgs.size()<=0){
            ToastUtil.displayToast(activity, "请选择照片");
            return;
        }
        // Without tags, a dialog is shown instead of uploading, and any failure while showing it
        // is only logged.
        if(tagSlugs==null || tagSlugs.size()<=0){
            try {
                AlertDialog.Builder d = new AlertDialog.Builder(activity);
                d.setTitle("请设置标签后发布");
                d.setNeutralButton("确定", new NailClickListener(this));
                d.setNegativeButton("取消", new CancelListener(this));
                d.show();
            }catch (Exception e){
                LogUtil.e("NailPublishFragment",e.getMessage());
            }
        }else{
            activity.showProgressDlg(getString(R.string.loading), false);
            // Must be set before uploads start, because publish refuses to run while idle.
            uploadStage = statusBusy;
            if(allImagesUploaded()){
                publish();
            }else{
                uploadImages();
            }
        }
    }

    boolean allImagesUploaded(){
        if(titleInfo!=null && titleInfo.imgs!=null && titleInfo.imgs.size()>0){
            for(int i=0;i<titleInfo.imgs.size();++i){
                ImageTask ti = titleInfo.imgs.get(i);
                // Counts as done only with state 5 and a non-empty url. An empty image list counts
                // as done.
                if((ti.state == 5) && (!TextUtils.isEmpty(ti.url))){

                }else{
                    return false;
                }
            }
        }
        return true;
    }

    void uploadImages(){
        if(titleInfo!=null && titleInfo.imgs!=null && titleInfo.imgs.size()>0){
            for(int i=0;i<titleInfo.imgs.size();++i){
                ImageTask ti = titleInfo.imgs.get(i);
                // Only state 1 or 3 is sent, so images already in progress (2) or done (5) are not
                // uploaded twice.
                if(ti.state!=3 && ti.state!=1){
                    continue;
                }
                uploadImage(ti);
            }
        }
    }

    void uploadImage(ImageTask ti){
        // Marked 2 first so that a repeated pass of uploadImages skips this image.
        ti.state = 2;

        if(TextUtils.isEmpty(ti.url)) {
            String path = ti.path;

            // For example, a rotateDegree of 270 rotates the image, while 720 uploads the original
            // path unchanged.
            if((ti.rotateDegree % 360) != 0) {
                path = ImageUtils.rotateImage(path, ti.rotateDegree);
                if(TextUtils.isEmpty(path)){
                    ToastUtil.displayToastCenter(activity, "旋转失败");
                    // A failed rotation marks the image 3 so that the next publish attempt retries
                    // it, and the dialog is dismissed.
                    ti.state = 3;
                    activity.dismissProgressDlg();
                    return ;
                }
            }
            try{
                ExifInterface exif = new ExifInterface(path);
            }catch (IOException e){
                e.printStackTrace();
            }
            uploader.uploadHuatiImage(path ,new NailUploadCallback(this, ti, path));
        }
    }

    /**
     * 准备发布内容,两次状态
     */
    void publish(){
        // Does nothing unless publishTopic has set the busy stage and every image is done.
        if(uploadStage!=statusBusy || !allImagesUploaded()){
            return;
        }
        List<String> imgUrls = new ArrayList<String>();
        if(titleInfo!=null && titleInfo.imgs!=null && titleInfo.imgs.size()>0){
            for(int i=0;i<titleInfo.imgs.size();++i){
                imgUrls.add(titleInfo.imgs.get(i).url);
            }
        }
        new NailPublishTask(this, imgUrls).execute();
    }

    void broadcastPublished(MassVtalk vtalk){
        // The extra is added only when vtalk is non-null, so the broadcast can arrive without an
        // item.
        Intent intent = new Intent("NailPublishActivity.ACTION_PUBLISH_NEW_TOPIC_OK");
        if(vtalk!=null) {
            intent.putExtra("show item", vtalk);
        }
        activity.sendBroadcast(intent);
    }
}
