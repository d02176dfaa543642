/*
 * Lets the user write a topic with one optional attachment (a product, a vote, a vbook or a
 * video), upload its images and submit it. Taps on the attachment rows go to a shared click
 * listener. Picker screens report back through onActivityResult by request code, and each show
 * method replaces whatever the attachment container held and sets attachmentType. Publishing has
 * two phases: publish checks the title, marks uploadStage busy and then either submits at once or
 * starts the image uploads. submitTopic returns early until the stage is busy and every image has
 * state 5 and a url, so calling it before all uploads finish does nothing.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.image.BitmapCoder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.adapter.VbookChooseAdapter;
import com.midenix.meila.adapter.TopicVideoAdapter;
import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.home.vtalk.HuatiVoteActivity;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.net.HuatiImageUploader;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The container shows only the most recently chosen attachment, but the slug lists, vote and video
 * fields are each kept or cleared on their own, as the methods below do.
 */
public class MakeupPublishFragment extends TopicPublishBaseFragment {
    /**
     * Holds a single attachment view at a time, because every show method calls removeAllViews
     * before adding, and it stays hidden while nothing is chosen.
     */
    private LinearLayout selectedContainer;
    LinearLayout emptyLayout;
    private RelativeLayout productLayout;
    private RelativeLayout voteLayout;
    private RelativeLayout vbookLayout;

    //VBook
    VbookChooseAdapter vbookAdapter;
    /**
     * One loader is shared by the product card and the vbook item view, and both go through
     * imageLoadCallback.
     */
    private BitmapManager imageLoader;
    private RelativeLayout videoLayout;
    /**
     * Parses the results of request codes 1012 and 1013 into a product in onActivityResult.
     */
    ProductPicker imageCapture;
    private HuatiImageUploader uploader;
    TopicPublishTitleInfo titleInfo;

    DataForTopicPublish publishData;

    HuatiVote vote;
    /**
     * Each list holds at most one slug, because showProduct and the vbook branch of
     * onActivityResult clear it before adding.
     */
    List<String> productSlugs = new ArrayList<String>();
    List<String> vbookSlugs = new ArrayList<String>();
    VideoListItem video;

    /**
     * Set by showProduct, showVote, showVbook and showVideo to the kind shown last, and set back
     * to nothing by resetState.
     */
    PublishType attachmentType = PublishType.nothing;

    final int statusIdle = 1;
    final int statusBusy = 2;
    /**
     * publish sets this to statusBusy before any upload starts, and submitTopic refuses to run
     * while it is still idle.
     */
    int uploadStage = statusIdle;

    /**
     * The item travels in the fragment arguments under massItemKey rather than through a
     * constructor, so Android can recreate the fragment with it.
     */
    public static TopicPublishBaseFragment getInstance(MassItem item) {
        MakeupPublishFragment f = new MakeupPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(massItemKey, item);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Hides the container and drops every chosen attachment, but leaves the old view inside the
     * container and does not touch emptyLayout.
     */
    void resetState(){
        selectedContainer.setVisibility(View.GONE);
        productSlugs.clear();
        vbookSlugs.clear();
        vote = null;
        video = null;
        
        attachmentType = PublishType.nothing;
    }
    
    @Override
    public void onClickRightBtn(TopicPublishTitleInfo info, DataForTopicPublish data) {
        titleInfo = info;
        publishData = data;
        publish();
    }
    
    /**
     * Asks for confirmation if anything would be lost: a title, content, at least one image, a
     * vote, a product or vbook slug, or a video. For example, an empty title with one chosen video
     * still shows the dialog, while a completely blank form goes straight back.
     */
    @Override
    public void onClickLeftBtn(BaseFragmentActivityGroup parentActivity, TopicPublishTitleInfo info){
        boolean needUserConfirm = false;
        if(info!=null 
                && (!TextUtils.isEmpty(info.title) || !TextUtils.isEmpty(info.content) || (info.imgs!=null && info.imgs.size()>0))){
            needUserConfirm = true;
        }
        if(vote!=null){
            needUserConfirm = true;
        }
        if((productSlugs!=null && productSlugs.size()>0)){
            needUserConfirm = true;
        }
        if((vbookSlugs!=null && vbookSlugs.size()>0)){
            needUserConfirm = true;
        }
        if(video!=null){
            needUserConfirm = true;
        }

        if(!needUserConfirm){
            parentActivity.back();
        }else{
            AlertDialog.Builder d = new AlertDialog.Builder(parentActivity);
            d.setTitle("提示");
            d.setMessage("是否结束本次输入？");
            // Only the "yes" button gets a listener. A null listener on "no" just dismisses the
            // dialog and keeps the input.
            d.setPositiveButton("是", new ConfirmCancelListener(this, parentActivity));
            d.setNegativeButton("否", null);
            d.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves every attachment as it was.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // 从拍照或者图库返回
        if (requestCode == 1012 || requestCode == 1013) {
            // Returns null when no product could be parsed, and the current attachment is then
            // kept.
            final SearchResultProduct pio = imageCapture.parseActivityResult(requestCode, resultCode, data);
            if (pio != null) {
                showProduct(pio);
            }
        }

        //投票返回
        if (requestCode == 1010){
            // The returned vote replaces the stored one. launchVoteActivity sends the current vote
            // out under the same "vote" key.
            vote = (HuatiVote) data.getSerializableExtra("vote");
            showVote(vote);
        }

        //vbook返回
        if (requestCode == 1011){
            VBookListItem b = (VBookListItem) data.getSerializableExtra("vbook");
            // Clearing first makes the new vbook replace the old one. A null result or one without
            // a slug leaves the list empty, but showVbook is still called with it.
            vbookSlugs.clear();
            if(b!=null && !TextUtils.isEmpty(b.slug)){
                vbookSlugs.add(b.slug);
            }
            showVbook(b);
        }

        //video返回
        if (requestCode == 1014){
            // Stored so that onClickLeftBtn knows there is unsaved input, then rendered through
            // showVideo.
            video = (VideoListItem) data.getSerializableExtra("video");
            showVideo(video);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(R.layout.makeup_publish_fragment, null);
        imageLoader = new BitmapManager();
        // The uploader is created once per view and reused by every uploadImage call.
        uploader = new HuatiImageUploader(this.activity);

        imageCapture = new ProductPicker(activity);
        imageCapture.setCaptureFor(10);

        // Built with no data, since it is used here only to render the single item view in
        // showVbook.
        vbookAdapter = new VbookChooseAdapter(activity, null, imageLoader, imageLoadCallback);
        
        this.findView(mainView);
        return mainView;
    }
    
    public void findView(View view){
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_nothing_selected);
        selectedContainer = (LinearLayout) view.findViewById(R.id.ll_attachment_container);
        // The attachment container and the empty hint both start hidden until something is chosen.
        selectedContainer.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        selectedContainer.setOnClickListener(clickListener);

        productLayout = (RelativeLayout) view.findViewById(R.id.layout_product);
        productLayout.setOnClickListener(clickListener);
        voteLayout = (RelativeLayout) view.findViewById(R.id.layout_vote);
        voteLayout.setOnClickListener(clickListener);
        vbookLayout = (RelativeLayout) view.findViewById(R.id.layout_vbook);
        vbookLayout.setOnClickListener(clickListener);
        videoLayout = (RelativeLayout) view.findViewById(R.id.layout_video);
        videoLayout.setOnClickListener(clickListener);
    }

    /**
     * As a field initializer this runs when the fragment is constructed, so the listener already
     * exists when findView attaches it.
     */
    View.OnClickListener clickListener = new MakeupClickListener(this);

    void launchVoteActivity(){
        Intent intent = new Intent(activity, HuatiVoteActivity.class);
        intent.putExtra("vote", vote);
        // 1010 matches the vote branch in onActivityResult.
        startActivityForResult(intent, 1010);
    }

    void showProduct(SearchResultProduct p){
        emptyLayout.setVisibility(View.GONE);
        selectedContainer.setVisibility(View.VISIBLE);

        View view = View.inflate(activity, R.layout.sp_interflow_big_item, null);
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.activity_SpInterFlowChooseItem_mainlayout);
        // Clears the list item's own padding so the card fills the attachment container's width.
        mainLayout.setPadding(0, 0, 0, 0);

        ImageView imgCheckBox = (ImageView) view.findViewById(R.id.w320_product_item_img_checkbox);
        imgCheckBox.setVisibility(View.VISIBLE);

        ProductSearchResultAdapter.fillDataToViews(
                null,
                false,
                activity,
                view,
                p,
                imageLoader,
                imageLoadCallback,true,true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Replaces the shown view, and the slug list is cleared first so that only the newly
        // chosen product slug remains in productSlugs.
        selectedContainer.removeAllViews();
        selectedContainer.addView(view, params);
        attachmentType = PublishType.product;
        productSlugs.clear();
        productSlugs.add(p.getSlug());
    }

    void showVote(HuatiVote v){
        emptyLayout.setVisibility(View.GONE);
        selectedContainer.setVisibility(View.VISIBLE);

        LinearLayout voteView = (LinearLayout) View.inflate(activity, R.layout.makeup_publish_vote_inc, null);
        TextView tvTitle = (TextView) voteView.findViewById(R.id.tv_title);
        TextView tvOptions = (TextView) voteView.findViewById(R.id.tv_options);
        // isOnlyOne picks the single-choice label and otherwise the multiple-choice label.
        tvTitle.setText(v.isOnlyOne() ? "单选：" : "多选：");
        tvOptions.setText("");
        // Numbers the options and puts a newline only between them. For example, options "A" and
        // "B" give "1. A\n2. B".
        for(int i=0;i<v.options.size();++i){
            tvOptions.append((i+1) + ". " + v.options.get(i).title);
            if(i != v.options.size() -1){
                tvOptions.append("\n");
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        selectedContainer.removeAllViews();
        selectedContainer.addView(voteView, params);
        attachmentType = PublishType.vote;
    }

    void showVbook(VBookListItem b){
        emptyLayout.setVisibility(View.GONE);
        selectedContainer.setVisibility(View.VISIBLE);

        // Position 0 with null convertView and parent makes the adapter build a fresh view for
        // this one item.
        View view = vbookAdapter.getVbookChooseItemView(0, null, null, b, false);
        View vCheckLayout = view.findViewById(R.id.v_checkbox_and_button_layout);
        // Resource 0 removes the item's background. The margins are reset only when the view
        // already has RelativeLayout params.
        vCheckLayout.setBackgroundResource(0);
        RelativeLayout.LayoutParams checkboxParams = (RelativeLayout.LayoutParams)vCheckLayout.getLayoutParams();
        if(checkboxParams!=null){
            checkboxParams.setMargins(0, 0, 0, 0);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        selectedContainer.removeAllViews();
        selectedContainer.addView(view, params);
        attachmentType = PublishType.vbook;
    }

    void showVideo(VideoListItem v){
        emptyLayout.setVisibility(View.GONE);
        selectedContainer.setVisibility(View.VISIBLE);


        // Passing a null container makes showRelativeVideo only build and return the view.
        View view = showRelativeVideo(null, v, true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        selectedContainer.removeAllViews();
        selectedContainer.addView(view, params);
        attachmentType = PublishType.video;
    }


    /**
     * 显示相关视频
     */
    public View showRelativeVideo(LinearLayout container,final VideoListItem video,boolean isChoose) {
        // When a container is given, it is shown, restyled, filled with the view and made
        // clickable for this video. The built view is returned in both cases.
        TopicVideoAdapter v = new TopicVideoAdapter(this.activity);
        View view = v.getVideoView(null, video, true);
        if(container != null) {
            container.setVisibility(View.VISIBLE);
            container.setBackgroundResource(R.drawable.vtalk_choose_video_view);
            container.removeAllViews();
            container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            container.setOnClickListener(new RelativeVideoClickListener(this, video));
        }
        return view;
    }

    public static void goPickVideo(final BaseFragmentActivityGroup activity){
        // The progress dialog is shown before the asynchronous task starts.
        activity.showProgressDlg();
        new VideoPickTask(activity).execute();
    }

    /**
     * 准备发布内容,两次状态
     */
    void publish(){
        // A missing title stops publishing before the progress dialog appears or the stage
        // changes.
        if(titleInfo==null || TextUtils.isEmpty(titleInfo.title)){
            ToastUtil.displayToast(activity, "写个标题吧...");
            return;
        }

        activity.showProgressDlg(getString(R.string.loading), false);
        uploadStage = statusBusy;
        // With no images, or with every image already uploaded, this goes straight to submission.
        if(allImagesUploaded()){
            submitTopic();
        }else{
            uploadImages();
        }
    }

    void uploadImages(){
        // Only images in state 1 or 3 are sent. State 3 is what uploadImage sets after a failed
        // rotation, so a second publish retries those, while images in state 2 (in progress) and
        // state 5 are skipped.
        if(titleInfo!=null && titleInfo.imgs!=null && titleInfo.imgs.size()>0){
            for(int i=0;i<titleInfo.imgs.size();++i){
                ImageTask ti = titleInfo.imgs.get(i);
                if(ti.state!=3 && ti.state!=1){
                    continue;
                }
                uploadImage(ti);
            }
        }
    }

    void uploadImage(ImageTask ti){
        // Marked 2 first so that another pass of uploadImages skips this image.
        ti.state = 2;

        if(TextUtils.isEmpty(ti.url)) {
            String path = ti.path;
            // Rotates only when the angle is not a whole turn. For example, 90 or -90 (since -90 %
            // 360 is -90) rotate, while 0 or 360 do not.
            if((ti.rotateDegree % 360) != 0) {
                path = ImageUtils.rotateImage(path, ti.rotateDegree);
                // An empty path means rotation failed. The image goes to state 3 and the dialog is
                // dismissed, but the loop in uploadImages still goes on to the other images.
                if(TextUtils.isEmpty(path)){
                    ToastUtil.displayToastCenter(activity, "旋转失败");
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
            // The callback gets both the task and the path actually uploaded, which may be the
            // rotated copy.
            uploader.uploadHuatiImage(path ,new MakeupUploadCallback(this, ti, path));
        }
    }

    /**
     * True when there are no images. For example, states [5 with a url, 2] give false.
     */
    boolean allImagesUploaded(){
        if(titleInfo!=null && titleInfo.imgs!=null && titleInfo.imgs.size()>0){
            for(int i=0;i<titleInfo.imgs.size();++i){
                ImageTask ti = titleInfo.imgs.get(i);
                if((ti.state == 5) && (!TextUtils.isEmpty(ti.url))){

                }else{
                    return false;
                }
            }
        }
        return true;
    }

    void submitTopic(){
        // Repeats the check that publish made, so calls at any other time do nothing.
        if(uploadStage!=statusBusy || !allImagesUploaded()){
            return;
        }
        List<String> imgUrls = new ArrayList<String>();
        if(titleInfo!=null && titleInfo.imgs!=null && titleInfo.imgs.size()>0){
            for(int i=0;i<titleInfo.imgs.size();++i){
                // The urls keep the order of titleInfo.imgs.
                imgUrls.add(titleInfo.imgs.get(i).url);
            }
        }

        new MakeupPublishTask(this, imgUrls).execute();
    }

    /**
     * One callback shared by the vbook adapter and the product cards for loaded images.
     */
    public BitmapCoder.ImageCallback imageLoadCallback = new PublicImageLoadCallback(this);
}
