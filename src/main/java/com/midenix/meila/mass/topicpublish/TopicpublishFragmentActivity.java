/*
 * Hosts a two-step flow: a picker container for choosing, taking and clipping a picture, and a
 * publish panel, with publishState telling which one shows (0 picker, 1 panel). The mode comes
 * from the select_image_type extra (topic, topic comment, avatar or only returning picked images).
 * It decides which publish fragment loads, whether a draft is offered or guarded on exit, and what
 * onNext does. A TopicPublishDataManager built in onCreate holds the draft and is handed to
 * fragments through getDataManager.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.PublishTopicSaveData;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.FragmentContainerView;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.ImageFilterAndPublishFragment;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.PublishFragment;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicCommentPublishFragment;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.openplatform.ShareFragmentActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.dialog.ListAlertDialog;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;

public class TopicpublishFragmentActivity extends ShareFragmentActivity {
    public static String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meila_photo" ;
    private MassItem massItem;
    private String trialSlug;
    private TagResource tagResource;
	/**
	 * 0 while the picker shows, 1 while the publish panel shows; switchView reads it to choose the
	 * layout.
	 */
	private int publishState = 0;
    /**
     * Given to the picker; above 1, select-only mode returns the picks as a list instead of one
     * path.
     */
    private int maxSelectImageNumber = 1;
    public SelectImageType selectImageType;
    TopicpublishFragmentActivity.HeaderClickListener headerClickListener = new StepNavigationListener(this);
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    FrameLayout imgFilterContainer;

    TopicPublisher publishHelper ;
    private TopicPublishDataManager publishDataManager;

    PublishFragment publishFragment;
    FragmentContainerView fragmentContainer;

    public enum SelectImageType{
        publish_topic,
        publish_topic_comment,
        only_select_img,
        publish_avatar,
    }

    /**
     * Starts topic publishing with a preset tag, which onCreate passes to the data manager by its
     * title.
     */
    public static Intent getStartActIntent(Activity from, TagResource tag) {
        Intent it = new Intent(from, TopicpublishFragmentActivity.class);
        it.putExtra("from", true);
        it.putExtra("select_image_type", SelectImageType.publish_topic);
        if(tag != null){
            it.putExtra("tag", tag);
        }

        return it;
    }
    /**
     * Starts topic publishing with a circle under the mass_detail extra, which onCreate passes to
     * the data manager.
     */
    public static Intent getStartActIntent(Activity from, MassItem tag) {
        Intent it = new Intent(from, TopicpublishFragmentActivity.class);
        it.putExtra("from", true);
        it.putExtra("select_image_type", SelectImageType.publish_topic);
        if(tag != null){
            it.putExtra("mass_detail", tag);
        }

        return it;
    }
    public boolean isOnlySelectImg(){
        // selectImageType must be non-null here and in the three checks below, since its name() is
        // called.
        return SelectImageType.only_select_img.name().equals(selectImageType.name());
    }
    public boolean isPublishTopicComment(){
        return SelectImageType.publish_topic_comment.name().equals(selectImageType.name());
    }
    public boolean isPublishTopic(){
        return SelectImageType.publish_topic.name().equals(selectImageType.name());
    }
    public boolean isPublishAvatar() {
        return SelectImageType.publish_avatar.name().equals(selectImageType.name());
    }

    /**
     * 除发布评论和仅选择图片外，都需要裁剪图片
     */
    public boolean isNeedCutterImg()
    {
        return !isPublishTopicComment() && !isOnlySelectImg();
    }
    
    /**
     * Starts topic publishing with a trial slug, added only when non-empty.
     */
    public static Intent getStartActIntent(Activity from, String slug) {
        Intent it = new Intent(from, TopicpublishFragmentActivity.class);
        it.putExtra("from", true);
        it.putExtra("select_image_type", SelectImageType.publish_topic);

        if(!TextUtils.isEmpty(slug)){
            it.putExtra("slug", slug);
        }
        return it;
    }

    /**
     * Generic start for any mode; unlike the other builders it sets no "from" extra.
     */
    public static Intent getStartActIntent(Context from, SelectImageType select_image_type,int maxSelectImageNumber) {
        Intent it = new Intent(from, TopicpublishFragmentActivity.class);
        it.putExtra("max_sel_image_number", maxSelectImageNumber);
        it.putExtra("select_image_type", select_image_type);
        return it;
    }
    /**
     * The result goes to the picker container first, then to the publish fragment if one exists,
     * then to the base class.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	fragmentContainer.onActivityResult(requestCode, resultCode, data);
        if(publishFragment!=null)publishFragment.onActivityResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
		
	}

    @Override
    public void initShareActionBar() {}

    @Override
    public void setShareParams() {
    }

    /**
     * The extras are read before the data manager is built, since it takes the mode, and the
     * fragment transaction must exist before findView hands it to the container; the draft dialog
     * comes after the views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_publis_fragmentactivity);
        publishHelper = new TopicPublisher();
        if(getIntent()!=null){
            trialSlug = getIntent().getStringExtra("slug");
            selectImageType = (SelectImageType) getIntent().getSerializableExtra("select_image_type");
            // Defaults to one image when the extra is absent.
            maxSelectImageNumber = getIntent().getIntExtra("max_sel_image_number", 1);
            tagResource = (TagResource) getIntent().getSerializableExtra("tag");

            massItem = (MassItem) getIntent().getSerializableExtra("mass_detail");
        }
        publishDataManager = new TopicPublishDataManager(this,selectImageType);

        if(!TextUtils.isEmpty(trialSlug)){
            publishDataManager.setTrialSlug(trialSlug);
        }
        if(massItem != null){
            publishDataManager.setMassFrom(massItem);
        }
        if(tagResource != null && !TextUtils.isEmpty(tagResource.title)){
            publishDataManager.setTagResource(tagResource.title);
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        findView();
        showSaveDataDialog();

        setWindowFull(true);
    }

    public void showSaveDataDialog() {
        // A draft is offered only in topic mode and only when the stored draft has an image path.
        if(isPublishTopic()){
            final PublishTopicSaveData saveData = PublishTopicSaveData.getData();
            if(saveData!=null && !TextUtils.isEmpty(saveData.imgPath)){
                ListAlertDialog dialog = new ListAlertDialog(this);
                dialog.setTitle(R.string.publish_topic_tips);
                Resources resources = getResources();
                // 0 resumes the draft and 1 discards it; cancel leaves the screen and keeps it.
                dialog.setItems(new String[]{resources.getString(R.string.go_to_publish), resources.getString(R.string.create_new_publish)}, new EditOrNewDialogListener(this, saveData));
                dialog.setNegativeButton(resources.getString(R.string.publish_cancel), new CancelClickListener(this));
                
                // A failing stats call is logged and does not stop the dialog from showing.
                try {
                    StatFunctions.log_show_addvtalkv5_cutimg_box();
         } catch (Exception e) {
             LogUtil.d(tag, e.getMessage());
         }
                    
                dialog.show();
            }
        }
    }
    
    public void onClickReport(String content){
        try {
            StatFunctions.log_click_addvtalkv5_cutimg_box_icon(content);
 } catch (Exception e) {
     LogUtil.d(tag, e.getMessage());
 }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restores the draft into the data manager and opens the publish panel directly;
     * switchView(true) does not ask the picker to clip again.
     */
    public void fillSaveData(PublishTopicSaveData saveData) {
        if(saveData!=null){
            publishDataManager.setSaveData(saveData);
            publishState = 1;
            switchView(true);
        }
    }
	/**
	 * The publish fragment is added to its frame at once but stays hidden until switchView shows
	 * it; avatar and select-only modes get no publish fragment.
	 */
	public void findView() {
        fragmentContainer =(FragmentContainerView) findViewById(R.id.fl_fragment_container);
        fragmentContainer.setHeaderClickListner(headerClickListener);

        imgFilterContainer = (FrameLayout)findViewById(R.id.fl_imgFilter);
        fragmentContainer.oncreateFragment(this,fragmentTransaction,maxSelectImageNumber);
        
        publishFragment = loadShareBitmap();

        if(publishFragment!=null){
            FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_imgFilter, publishFragment);
            transaction.commit();
            publishFragment.setType(selectImageType);
            publishFragment.setHeaderClickListner(headerClickListener);
        }
        imgFilterContainer.setVisibility(View.GONE);
	}
    /**
     * Filter-and-publish fragment for topics, comment fragment for comments, null for the other
     * modes.
     */
    private PublishFragment loadShareBitmap() {
        PublishFragment fragment = null;
        if(isPublishTopic()){
            fragment = ImageFilterAndPublishFragment.getInstance();
        }else if(isPublishTopicComment()){
            fragment = TopicCommentPublishFragment.getInstance();
        }
        return fragment;
    }
    /**
     * In state 1, false first asks the container to clip, then the picker is hidden and the
     * publish frame shown without fullscreen; in state 0 the picker returns in fullscreen. Callers
     * set publishState before calling.
     */
    public void switchView(boolean isPublish){
        if(publishState == 1){
            if(!isPublish){
                fragmentContainer.clipBitmap();
            }
            fragmentContainer.setVisibility(View.INVISIBLE);

            if(publishFragment ==null){
                publishFragment = loadShareBitmap();
            }

            setWindowFull(false);
            imgFilterContainer.setVisibility(View.VISIBLE);
        }else{
            setWindowFull(true);
            fragmentContainer.setVisibility(View.VISIBLE);
            imgFilterContainer.setVisibility(View.INVISIBLE);
        }
    }

	public TopicPublishDataManager getDataManager() {
		return publishDataManager;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     * Full mode sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; the other mode removes both.
     */
    public void setWindowFull(boolean full)
    {
        if(full)
        {   WindowManager.LayoutParams params   =   getWindow().getAttributes();  
            params.flags |=   WindowManager.LayoutParams.FLAG_FULLSCREEN;  
            getWindow().setAttributes(params);  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  
        }
        else
        {
            WindowManager.LayoutParams params   =   getWindow().getAttributes();  
             params.flags &=  (~WindowManager.LayoutParams.FLAG_FULLSCREEN);  
             getWindow().setAttributes(params);  
             getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  
        }
    }
    
    /**
     * From the publish panel, Back returns to the picker, and no clip is requested because state
     * is already 0, instead of leaving the screen.
     */
    public void onBack() {
        if(publishState == 1){
            publishState = 0;
            switchView(false);
        }else{
            doOnBack();
        }
    }

    /**
     * In topic mode, a saved draft with an image or any recorded operation makes Back ask first,
     * with BackConfirmDialogListener handling the answer; otherwise the screen closes at once.
     */
    public void doOnBack() {
        if(isPublishTopic()){
            PublishTopicSaveData saveData = PublishTopicSaveData.getData();
            if((saveData!=null && !TextUtils.isEmpty(saveData.imgPath))|| publishDataManager.hasOparation()) {
                Resources resources = getResources();
                UnifyDialogData data = new UnifyDialogData();
                data.cancelString = resources.getString(R.string.common_cancel);
                data.okString = resources.getString(R.string.back);
                data.title = resources.getString(R.string.topic_publish_back_tips);
                UnifyPopupDialog backDialog = new UnifyPopupDialog(this, data, R.style.ShareDialog);
                backDialog.setCallBack(new BackConfirmDialogListener(this));
                backDialog.show();
            }else{
                back();
            }
        }else{
            back();
        }

    }
    
    /**
     * When fromPush is set it is cleared and jumpToMainActivity runs before this screen finishes;
     * always returns true.
     */
    public boolean back()
    {
		if(fromPush)
		{
			fromPush = false;
			jumpToMainActivity();
		}

		ToastUtil.hideSoftInput(activity);
		finish(); 
		overridePendingTransition(android.R.anim.fade_in, R.anim.slide_down_out);
		return true;
    }

    /**
     * 选择图片之后的下一步操作——发布话题/发布评论/用户选择头像/仅回传所选图片
     */
    public void onNext(boolean isOnlySingleImg){

        // Select-only mode returns the picks under "img url": the whole list when more than one
        // may be chosen, otherwise the first path; with no picks it finishes without setting a
        // result.
        if(isOnlySelectImg()){
            ArrayList<String> imgList = fragmentContainer.getSelectedImgList();
            if(imgList != null && imgList.size() > 0){
                String images = imgList.get(0);
                Intent mIntent = getIntent();
                if (maxSelectImageNumber > 1) {
                    mIntent.putStringArrayListExtra("img url", imgList);
                } else {
                    mIntent.putExtra("img url", images);
                }
                setResult(RESULT_OK,mIntent);
            }
            finish();
        }else{
            if(isPublishTopic()){
                onPublishNext(isOnlySingleImg);
            }else if(isPublishTopicComment()){
                onPublishCommentNext(isOnlySingleImg);
            }else if (isPublishAvatar()) {
                fragmentContainer.clipBitmap();
                publishDataManager.getClipImgPath(new AvatarSaveCallback(this));
            }else {
                onPublishNext(isOnlySingleImg);
            }
        }
    }

    /**
     * With true, a single picture is ready: state becomes 1 and switchView(false) clips it and
     * shows the panel. With false, it publishes if the panel already shows, else moves to the
     * panel the same way.
     */
    public void onPublishNext(boolean isOnlySingleImg) {
        if (isOnlySingleImg) {
            fragmentContainer.setVisibility(View.INVISIBLE);

            if(publishFragment ==null){
                publishFragment = loadShareBitmap();
            }

            publishState = 1;
            switchView(false);
            imgFilterContainer.setVisibility(View.VISIBLE);

        } else {
            if (publishState == 1) {
                publishDataManager.doPublishTopic();
            } else {
                publishState = 1;
                switchView(false);
            }
        }
    }

    /**
     * Same steps as onPublishNext, but switchView(true) requests no clip, and in state 1 it
     * publishes a comment, or a topic when not in comment mode.
     */
    public void onPublishCommentNext(boolean isOnlySingleImg){
        if(isOnlySingleImg){
            fragmentContainer.setVisibility(View.INVISIBLE);

            if(publishFragment ==null){
                publishFragment = loadShareBitmap();
            }

            publishState = 1;
            switchView(true);
            imgFilterContainer.setVisibility(View.VISIBLE);

        }else{
            if(publishState == 1){
                if(isPublishTopicComment()){
                    publishDataManager.doPublishTopicComment();
                }else{
                    publishDataManager.doPublishTopic();
                }
            }else{
                publishState = 1;
                switchView(true);
            }
        }
    }

    public void onTakePhotoSuccess() {
        onNext(true);
    }
    public void onPublishCommentSelectedImg(){
        onPublishCommentNext(true);
    }
    /**
     * A successful sina_weibo or weixin login turns on sharing to that service for the topic; the
     * publish fragment is told of the login as well.
     */
    @Override
    public void onAuthOk(String access_token, String openid, long expires_in, String otype) {
        super.onAuthOk(access_token, openid, expires_in, otype);
        if(OpenTypes.sina_weibo.toString().equals(otype))
        {
            publishDataManager.setShareToSina(true);
        }
        if(OpenTypes.weixin.toString().equals(otype))
        {
            publishDataManager.setSharetoWeixin(true);
        }
        if(publishFragment!=null){
            publishFragment.onAuthOk(access_token, openid, expires_in, otype);
        }
    }

    /**
     * Header Next and Back callbacks given to the picker container and the publish fragment; this
     * activity passes them a StepNavigationListener.
     */
    public interface HeaderClickListener{
        public void onNext();
        public void onBack();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }



}
