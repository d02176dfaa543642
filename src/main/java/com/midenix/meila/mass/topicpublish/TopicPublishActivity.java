/*
 * Runs the screen for composing a new topic. It receives a DataForTopicPublish extra, shows the
 * unwatermarked image as the cover preview and queues the filtered image as the one upload task.
 * It also collects a title, content and tags. On publish, each pending ImageTask is uploaded
 * through ImageUploadApi, and the remote URLs are handed to UploadSubmitTask once every task is
 * done. uploadState and imageTasks are shared by publish, the upload callbacks and submitImages.
 * Four share icons mirror the oauth state of the open platforms and are switched through async
 * tasks.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.api.ImageUploadApi;
import com.midenix.meila.bean.CustomTagSearchResult;
import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.openplatform.MyOauthFragmentActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UploadProgressListener;
import com.midenix.meila.widget.MyPublishDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * oauthHelper, activity, logTag, showProgressDlg, auth and back are not declared here; they come
 * from the superclass chain.
 */
public class TopicPublishActivity extends MyOauthFragmentActivity {
	MassItem massItem;
    private BitmapManager bitmapDecoder;
    private ImageView coverImage;
    private TextView tagText;
    private LinearLayout tagLayout;
    TextView hintText;
    EditText titleEdit;
    EditText contentEdit;

    MyPublishDialog publishDialog;

    List<MassItem> massItems= new ArrayList<MassItem>();
    Handler handler;
    DialogCallback dialogCallback;
    
    /**
     * uploadState holds one of these two codes; publish moves it to stateUploading, and
     * submitImages does nothing unless it has that value.
     */
    final int stateIdle = 1;
    final int stateUploading = 2;
    int uploadState = stateIdle;
    boolean pendingFlag = false;
    int maxProgress=100;

    int imageSize = 512;
    int imageCount = 10;

    boolean sessionStarted = false;
    boolean initialized = false;

    DataForTopicPublish publishData;
        ImageUploadApi imageUploadApi;
    /**
     * Task states are numeric codes: uploadImage sets 2 when a task starts, and allImagesUploaded
     * counts a task as done only at 5 with a non-empty url.
     */
    List<ImageTask> imageTasks = new ArrayList<ImageTask>();
    UploadProgressListener progressListener = new ImageUploadListener(this);

    BroadcastReceiver receiver = new ResultReceiver(this);

    View.OnClickListener clickListener = new ClickListener(this);

    TextWatcher titleWatcher = new TitleTextWatcher(this);

    boolean contentEdited = false;
    TextWatcher contentWatcher = new ContentTextWatcher(this);

    TopicPublishTitleInfo titleInfo;
    boolean editingMass = false;
    
    /**
     * Paths used only for the cover preview, kept apart from imageTasks, which holds what is
     * actually uploaded.
     */
    List<String> imagePaths = new ArrayList<String>();

    List<CustomTagSearchResult> tagResults = new ArrayList<CustomTagSearchResult>();
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_publish);

		
		// Messages sent to this handler (45 from onCreate, 22 from onResume) are dispatched by
		// UiMessageCallback.
		handler = new Handler(new UiMessageCallback(this));
		dialogCallback = new DialogCallback(this);
		bitmapDecoder = new BitmapManager();
        imageUploadApi = new ImageUploadApi(this.activity);
        publishData = new DataForTopicPublish();
        
        if(getIntent() != null){
            // Without a "data" extra this yields null, so both lists stay empty and the null check
            // below skips the setup.
            publishData = (DataForTopicPublish)getIntent().getSerializableExtra("data");
            
            if(publishData != null){
            	massItem = publishData.mMassItem;
            	
            	String orgPath = publishData.imgWithoutWatermarkPath;
            	
            	// Both lists are rebuilt with exactly one entry: the upload task comes from the
            	// filtered image, the preview path from the unwatermarked one.
            	imageTasks.clear();
            	imageTasks.add(ImageTask.makeFromPath(publishData.imgWithFilterPath));
            	imagePaths.clear();
            	imagePaths.add(orgPath);
            }
        }
        
        // Must stay paired with the unregisterReceiver in onDestroy.
        this.registerReceiver(receiver, new IntentFilter("edit my mass ok"));

        View title = this.findViewById(R.id.rl_title);
		ImageView imgview = (ImageView)title.findViewById(R.id.iv_left);
		imgview.setOnClickListener(clickListener);
		imgview.setVisibility(View.GONE);

		Button btn = (Button)title.findViewById(R.id.tv_right);
		btn.setOnClickListener(clickListener);
		btn.setVisibility(View.VISIBLE);
		btn.setText("放弃");

		TextView barTitle = (TextView)title.findViewById(R.id.tv_title);
		barTitle.setText("发布新话题");
		Button shareBtn=(Button)title.findViewById(R.id.share_tv_right);
		shareBtn.setVisibility(View.VISIBLE);
		shareBtn.setText(R.string.str_publish_btn);
		shareBtn.setOnClickListener(clickListener);

		titleEdit = (EditText)this.findViewById(R.id.et_title);
        titleEdit.addTextChangedListener(titleWatcher);
		contentEdit = (EditText)this.findViewById(R.id.et_content);
		contentEdit.addTextChangedListener(contentWatcher);
		contentEdit.setOnTouchListener(new ContentTouchListener(this));

		hintText = (TextView)this.findViewById(R.id.tv_hint);

        coverImage = (ImageView)this.findViewById(R.id.iv_cover);
        coverImage.setOnClickListener(clickListener);

        tagLayout = (LinearLayout)this.findViewById(R.id.ll_tag);
        tagLayout.setOnClickListener(clickListener);

        tagText = (TextView)this.findViewById(R.id.tv_tag);
		
		// shareIcons already exists because field initializers run before onCreate. Index order (0
		// tencent, 1 sina, 2 qzone, 3 renren) must match openTypeNames, shareIconsOn and
		// shareIconsOff, since ShareIconClick and refreshShareIcons address all four arrays by the
		// same index.
		shareIcons[0] = (ImageView)this.findViewById(R.id.iv_share_icon_tencent);
        shareIcons[1] = (ImageView)this.findViewById(R.id.iv_share_icon_sina);
        shareIcons[2] = (ImageView)this.findViewById(R.id.iv_share_icon_qzone);
        shareIcons[3] = (ImageView)this.findViewById(R.id.iv_share_icon_renren);
        shareIcons[0].setOnClickListener(new ShareIconClick(this, 0));
        shareIcons[1].setOnClickListener(new ShareIconClick(this, 1));
        shareIcons[2].setOnClickListener(new ShareIconClick(this, 2));
        shareIcons[3].setOnClickListener(new ShareIconClick(this, 3));
		
		if(imagePaths != null && imagePaths.size() > 0)
        {
            addImages(imagePaths);
        }
        else
        {
            LogUtil.e(logTag, "not return image path");
        }
		
		loadTags();
		
		// editingMass is true only when the extra carried a mass item.
		if(massItem != null){
			editingMass = true;
		}
		
		fillTagInfo();
		
		// The time argument is an absolute uptimeMillis value, so message 45 is handled as soon as
		// the looper reaches it.
		handler.sendEmptyMessageAtTime(45, 500);
	}
    
	/**
	 * Appends a CustomTagSearchResult for each incoming tag whose title is not already listed,
	 * then always refreshes the label. Example: with tags ["a"] and input ["a","b","b"], only one
	 * "b" is added, because hasExist also sees tags added earlier in this same loop.
	 */
	public void addImgTagToTags(List<TagResource> tagResources) 
	{
		if (tagResources != null && tagResources.size() > 0) 
		{
			CustomTagSearchResult cust = null;
			for (TagResource r : tagResources) 
			{
				if (r != null && tagResults != null && !hasExist(r)) 
				{
					cust = new CustomTagSearchResult();
					cust.title = r.title;

					tagResults.add(cust);
				}
			}
		}

		fillTagInfo();
	}
	
	/**
	 * Matches by exact, case-sensitive title equality; a null tag, a null title or an empty tag
	 * list gives false.
	 */
	public boolean hasExist(TagResource r) {
		if (r == null || r.title == null || tagResults == null
				|| tagResults.size() <= 0)
			return false;
		for (CustomTagSearchResult t : tagResults) {
			if (t != null && r.title.equals(t.title)) {
				return true;
			}
		}
		
		return false;
	}
    
    /**
     * Checks the title first, then the images, and stops with a toast on the first failure.
     * Otherwise it marks the upload as running and either submits straight away or starts the
     * outstanding uploads. The progress dialog is shown in both cases, starting at state 0 with
     * maxProgress as its maximum.
     */
    final void publish(TopicPublishTitleInfo title) {
        if (title == null || TextUtils.isEmpty(title.title)) {
        	ToastUtil.displayToast(activity, "写个标题吧...");
            return;
        }
        
        if (title == null || (title.imgs == null || title.imgs.size() <= 0)) {
        	ToastUtil.displayToast(activity, "请选择照片");
            return;
        }

        	uploadState = stateUploading;
	        if(allImagesUploaded()) {
	        	submitImages();
	        } else {
	        	// retry tasks that failed (3) or have not started yet (1)
	        	if (imageTasks != null && imageTasks.size() > 0) {
	        		for (int i=0; i<imageTasks.size(); i++) {
	        			ImageTask task = imageTasks.get(i);
	        			if (task.state == 3 || task.state == 1) {
	        				uploadImage(task);
	        			}
	        		}
	        	}
	        }

			publishDialog = new MyPublishDialog(activity, R.style.Theme_SENA_PublishDialog);
			publishDialog.show();
			publishDialog.setPublishState(0);
			publishDialog.setMaxProgress(maxProgress);
			publishDialog.setOnPublishOperateClickingListener(new PublishOperateListener(this, title));
	}
    
    /**
     * A null or empty task list counts as fully uploaded. Example: tasks [state 5 with url, state
     * 2] give false at the second task.
     */
    private boolean allImagesUploaded() {
        if (imageTasks != null && imageTasks.size() > 0) {
            for (int i=0; i<imageTasks.size(); i++) {
            	ImageTask task = imageTasks.get(i);
                if(task.state != 5
                	|| TextUtils.isEmpty(task.url)) { // not finished or no remote url yet
                    return false;
                }
            }
            return true;
        } else {
        	return true;
        }
    }
    
    /**
     * Rechecks both conditions, so a call made before publish or while a task is still pending
     * does nothing. URLs are collected in task order.
     */
    final void submitImages() {
    	if(uploadState == stateUploading && allImagesUploaded()) {
            List<String> imgPaths = new ArrayList<String>();
            if(imageTasks != null && imageTasks.size() > 0)
            {
                for(int i = 0; i < imageTasks.size(); i++)
                {
                	imgPaths.add(imageTasks.get(i).url);
                }
            }
			new UploadSubmitTask(this, imgPaths).execute();
        }
    }
    
    /**
     * The topic is attached under "show item" only when one is given; the broadcast is sent either
     * way.
     */
    final void sendPublishBroadcast(MassVtalk vtalk) {
	    Intent intent = new Intent("NailPublishActivity.ACTION_PUBLISH_NEW_TOPIC_OK");
	    if(vtalk != null){
	        intent.putExtra("show item", vtalk);
	    }
	    activity.sendBroadcast(intent);
	}
	
	/**
	 * Only tasks without a url are sent. A rotation is applied when rotateDegree is not a multiple
	 * of 360: for example 90 or -90 rotate, 0 or 360 do not. If the rotation returns an empty
	 * path, the task is marked 3, so the next publish retries it.
	 */
	final void uploadImage(ImageTask task) {
		task.state = 2;
		
		if(TextUtils.isEmpty(task.url))
		{
			String imagePath = task.path;
			
			if(task.rotateDegree % 360 != 0)
			{
			    imagePath = ImageUtils.rotateImage(imagePath, task.rotateDegree);
			    try {
	                ExifInterface exif = new ExifInterface(imagePath);
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
				if(TextUtils.isEmpty(imagePath))
				{
					ToastUtil.displayToast(activity, "旋转失败");
					task.state = 3;
					return ;
				}
			}
				
            try {
                ExifInterface exif = new ExifInterface(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
			
			// UploadCallback receives the task together with the path actually sent, which may be
			// the rotated copy.
			imageUploadApi.uploadHuatiImage(imagePath, new UploadCallback(this, task, imagePath));
		}
	}
    
	/**
	 * Joins the tag titles into one label. The three-space separator is added after every title
	 * whenever the list has more than one entry, so ["a","b"] shows "a   b   " while ["a"] shows
	 * "a". Null entries are skipped.
	 */
	public void fillTagInfo()
	{
        if (tagResults != null && tagResults.size() > 0) {
        	String tagStr = "";
        	for (CustomTagSearchResult cust : tagResults) {
        		if (cust != null) {
        			tagStr += cust.title;
        			if (tagResults.size() - 1 != 0) {
        				tagStr += "   ";
        			}
        		}
        	}
        	if (!TextUtils.isEmpty(tagStr))
        		tagText.setText(tagStr);
        	
        	tagText.setTextColor(getResources().getColor(R.color.app_bg));
        } else {
            tagText.setText("添加标签");
            tagText.setTextColor(getResources().getColor(R.color.lavender));
        }
	}
	
	/**
	 * Returns null for a null field; otherwise the editable is converted through
	 * TextHelper.convertToMsg.
	 */
	final String textOf(EditText et) {
		return et == null ? null : TextHelper.convertToMsg(et.getText(), getApplicationContext());
	}
	
    /**
     * True only when title, content, image tasks and tags are all empty. A launch with a "data"
     * extra always has one image task, so in that case this is false.
     */
    public boolean isNoUserInput() {
		return (TextUtils.isEmpty(textOf(titleEdit))
				&& TextUtils.isEmpty(textOf(contentEdit))
				&& (imageTasks == null || imageTasks.size() <= 0)
				&& (tagResults == null || tagResults.size() <=0));
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled only while active is true, and the event is consumed then.
        if (keyCode == KeyEvent.KEYCODE_BACK && active) {
            LogUtil.d(logTag, "===>>>>>onKeyDown addCommentImg, ");
            doOnclickLeftBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If anything was entered, the user must confirm in a dialog, and QuitConfirmListener handles
     * the "yes" choice. Otherwise the saved images are deleted and the screen goes back at once.
     */
    public void doOnclickLeftBtn() {
        if (!isNoUserInput()) {
            new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("是否结束本次输入？")
                    .setPositiveButton("是", new QuitConfirmListener(this)).setNegativeButton("否", null).show();
        } else {
            deleteImages();
            back();
        }
    }

    /**
     * Removes the whole TopicPublisher.imageSaveDir folder, not just this screen's images.
     */
    public void deleteImages() {
        ToastUtil.delFolder(TopicPublisher.imageSaveDir);
    }

    /**
     * Has four outcomes. With no auth list it calls loadTags. An enabled platform is switched off
     * and an expired one is re-authorized. Any other platform is switched on. Both switch tasks
     * run behind a progress dialog.
     */
    final void doClickAuthImage(String openType) {
        if (oauthHelper.authList == null) {
            LogUtil.e(logTag, "doClickAuthImage, authList null");
            loadTags();
        } else if (oauthHelper.authList.isAuthOn(openType)) {
            showProgressDlg(getString(R.string.waiting), false);
            new SwitchAuthOffTask(this, openType).execute();
        } else if (oauthHelper.authList.isAuthExpire(openType)) {
            auth(openType);
        } else {
            showProgressDlg(getString(R.string.waiting), false);
            new SwitchAuthOnTask(this, openType).execute();
        }
    }
    
    /**
     * The superclass handles the token first, then authStateListener is told.
     */
    @Override
    public void onAuthOk(String token, String uid, long expiresIn, String type) {
        super.onAuthOk(token, uid, expiresIn, type);
        authStateListener.onAuthOk(token, uid, expiresIn, type);
    }

    @Override
	public void onDestroy() {
    	this.unregisterReceiver(receiver);
    	super.onDestroy();
    }
    

	/**
	 * When pendingResume is set, the next onResume clears it, records the retry and sends message
	 * 22 once.
	 */
	boolean pendingResume = false;
	boolean resumeRetried = false;
	
    @Override
	public void onResume() {
    	this.active = true;
		if (pendingResume) {
			pendingResume = false;
			resumeRetried = true;
			handler.sendEmptyMessage(22);
		}
		
		super.onResume();
	}
    
    @Override
	public void onPause() {
    	this.active = true;
		super.onPause();
	}
    
    /**
     * Cancelled results are ignored. Request 10001 replaces the image exactly as onCreate does,
     * and 2001 replaces the whole tag list with the returned one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	LogUtil.d(logTag, "onActivityResult, " + requestCode + ", " + resultCode);

        if (resultCode != RESULT_CANCELED) {
        	if (requestCode == 10001) {
        		if (data != null) {
        			publishData = (DataForTopicPublish)data.getSerializableExtra("data");
        			String orgPath = publishData.imgWithoutWatermarkPath;
        			
        			imageTasks.clear();
                	imageTasks.add(ImageTask.makeFromPath(publishData.imgWithFilterPath));
                	imagePaths.clear();
                	imagePaths.add(orgPath);
        			
        			if(imagePaths != null && imagePaths.size() > 0)
                    {
                        addImages(imagePaths);
                    }
                    else
                    {
                        LogUtil.e(logTag, "not return image path");
                    }
        		}
        	} else if (requestCode == 2001) {
        		tagResults = (List<CustomTagSearchResult>)data.getSerializableExtra("data");
        		fillTagInfo();
        	}
        }
    }
    
    /**
     * The tasks built here serve only the preview and are not added to imageTasks.
     */
    private void addImages(List<String> imagePaths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            LogUtil.d(logTag, "addCommentImg, " + imagePaths.size());
            List<ImageTask> tasks = new ArrayList<ImageTask>();
            for (String path : imagePaths) {
	            ImageTask task = ImageTask.makeFromPath(path);
                tasks.add(task);
                LogUtil.d(logTag, "===>>>>>addCommentImg, " + path);
            }
            showPreview(tasks);
        } else {
        	LogUtil.e(logTag, "addCommentImg, path null");
        }
    }
    
    final void showPreview(List<ImageTask> tasks) {
		LogUtil.d(logTag, "addCommentImg, " + tasks);
        if (tasks != null && tasks.size() > 0) {
        	ImageTask task = tasks.get(0);
        	// The old bitmap is cleared before decoding, so the view is blank if decoding yields
        	// null.
        	coverImage.setImageBitmap(null);
        	Bitmap bm = bitmapDecoder.decodeLocalFile(task.path, 0, 0, 0);
            coverImage.setImageBitmap(bm);
        } else
        	LogUtil.e(logTag, "addCommentImg, task null");
	}
    
    /**
     * loadingTags stops a second LoadTagsTask from starting while one is already marked as
     * loading.
     */
    private void loadTags() {
		if (!loadingTags) {
			loadingTags = true;
			new LoadTagsTask(this).execute();
		}
	}
    
    /**
     * Set in onResume and checked in onKeyDown to decide whether the back key is handled here.
     */
    boolean active = false;
    boolean loadingTags = false;
	
	com.midenix.meila.openplatform.bean.AuthListener authStateListener = new AuthListener(this);
	
    /**
     * Does nothing while the auth list is null; otherwise each of the four icons is set from its
     * platform's current state.
     */
    final void refreshShareIcons() {
        if (oauthHelper.authList != null) {
            for (int i = 0; i < shareIconCount; i++) {
                if (oauthHelper.authList.isAuthOn(openTypeNames[i])) {
                    shareIcons[i].setImageResource(shareIconsOn[i]);
                    LogUtil.d(logTag, openTypeNames[i] + " enable");
                } else {
                	shareIcons[i].setImageResource(shareIconsOff[i]);
                	LogUtil.d(logTag, openTypeNames[i] + " not enable");
                }
            }
        }
    }
    
    /**
     * Matches the platform name case-insensitively and updates only the first match; an unknown
     * name changes nothing.
     */
    final void setShareIconState(String openType, boolean isOn) {
        if (openType != null) {
            for (int i = 0; i < openTypeNames.length; i++) {
                if (openType.equalsIgnoreCase(openTypeNames[i])) {
                    if (isOn) {
                    	shareIcons[i].setImageResource(shareIconsOn[i]);
                    } else {
                    	shareIcons[i].setImageResource(shareIconsOff[i]);
                    }
                    break;
                }
            }
        }
    }
	
	public static Intent getStartAct(Activity activity){
        return new Intent(activity, TopicPublishActivity.class);
    }

	/**
	 * The "data" extra put here is what onCreate reads back.
	 */
	public static Intent getStartActIntent(Activity activity, DataForTopicPublish data){
        Intent intent = new Intent(activity, TopicPublishActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

	/**
	 * Parallel arrays indexed together; all must keep four entries in the same platform order.
	 */
	final int shareIconCount = 4;
	ImageView shareIcons[] = new ImageView[shareIconCount];
	int shareIconsOn[]={R.drawable.share_icon_tencent,R.drawable.share_icon_sina,R.drawable.share_icon_qzone,R.drawable.share_icon_rr};
	int shareIconsOff[]={R.drawable.share_icon_tencent_off,R.drawable.share_icon_sina_off,R.drawable.share_icon_qzone_off,R.drawable.share_icon_rr_off};
	
	String openTypeNames[] = new String[]{OpenTypes.tencent_weibo.toString(),OpenTypes.sina_weibo.toString(),OpenTypes.qzone.toString(),OpenTypes.renren.toString()};

    /**
     * Each of the two group types runs its own task after showing the group's progress dialog.
     */
    public static void goPickVideo(final BaseFragmentActivityGroup group) {
        group.showProgressDlg();
        new VideoPickTask(group).execute();
    }
    
    public static void goPickVideo(final BaseActivityGroup group) {
        group.showProgressDlg();
        new VideoSiteLoadTask(group).execute();
    }
    
    /**
     * Serializes the tag list with fastjson; gives null only when the list itself is null.
     */
    public String getTagString()
    {
    	return tagResults != null ? JSON.toJSONString(tagResults) : null;
    }
}
