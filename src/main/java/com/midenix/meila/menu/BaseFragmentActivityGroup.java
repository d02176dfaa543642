/*
 * Base activity that other screens extend to share lifecycle bookkeeping, two loading-dialog
 * styles, and navigation helpers that build intents and start target screens with slide
 * animations. onCreate reads the push and search-source extras from the launching intent and
 * creates the bitmap manager and the user navigator. The login, user-page and club helpers
 * delegate to that navigator, so they must not run before onCreate. Both dialogs are created
 * lazily on the outermost parent activity and then reused. The show and dismiss overloads default
 * to the loading dialog and use the progress dialog only when loading is false. onDestroy
 * dismisses the loading dialog, clears the cache, sets the destroyed flag reported through
 * SearchHost, and stops hung work in the two shared task pools.
 */
package com.midenix.meila.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.api.report.EventReporter;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.HuatiTag;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.LoginSence;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.User;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.home.show.GradeActivity;
import com.midenix.meila.home.vbook.VBookActivity;
import com.midenix.meila.home.vbook.VBookChooseActivity;
import com.midenix.meila.home.vtalk.HuatiListActivity;
import com.midenix.meila.home.vtalk.HuatiSearchActivity;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.product.BrandActivity;
import com.midenix.meila.product.write.ShowBigImagesActivity;
import com.midenix.meila.search.SearchActivity;
import com.midenix.meila.taskpool.TaskPoolManager;
import com.midenix.meila.user.UserChooseActivity;
import com.midenix.meila.user.UserHuatiActivity;
import com.midenix.meila.user.chat.ChatContentActivity;
import com.midenix.meila.user.chat.ChatHistoryActivity;
import com.midenix.meila.user.chat.ChatUserActivity;
import com.midenix.meila.user.cosmeticbag.UserCosmeticbagActivity;
import com.midenix.meila.util.AppCacheManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MyProgressDialog;
import com.midenix.meila.widget.dialog.MeilaLoadingDialog;
import com.tencent.stat.StatService;

import java.io.Serializable;
import java.util.List;

public class BaseFragmentActivityGroup extends FragmentActivity implements SearchHost {
    /**
     * Holds the runtime simple class name, so each subclass logs under its own name rather than
     * this base class's.
     */
    public final String          logTag = getClass().getSimpleName();
    private MyProgressDialog     progressDialog;
    public int                   pageLimit  = 10;
    public int                   state      = 0;       
    public int                   adSource   = 0;       // 记录广告来源, 1=首页
    public final int             typeSingle = 1;
    public boolean               fromPush = false;
    /**
     * Set in onDestroy and returned by isDestory, so SearchHost callers can tell whether this
     * activity has gone.
     */
    public boolean               destroyed = false;
    protected int                mode  = 2;
    protected int                flagsA = 4; 
    protected int                flagsB = 16;
    public BitmapManager         dataManager;
    public com.midenix.meila.image.BitmapCoder.ImageCallback    callback;
    /**
     * Assigned to this in onCreate, and most jump helpers start screens through it, so they need
     * onCreate to have run first.
     */
    public BaseFragmentActivityGroup activity;
    /**
     * Created in onCreate and used by the login, user-info and club helpers.
     */
    UserNavigator jumpHelper;
    private MeilaLoadingDialog loadingDialog;
    /**
     * Taken from the launching intent's "search source" extra and returned by getSearchSource; it
     * stays null when that extra is absent.
     */
    public SearchSource         searchSource;

    public BaseFragmentActivityGroup() {
        if(AppConfig.isDebug()) {
        }
        // Created in the constructor, so the image callback exists before onCreate runs.
        callback = new BaseFragmentImageCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("BaseFragmentActivityGroup", logTag);
        if (getIntent() != null)
        {
            // Defaults to false, so back() routes to the main activity only when the launcher set
            // is_from_push.
            fromPush = getIntent().getBooleanExtra("is_from_push", false);
            // The cast throws ClassCastException if the extra holds some other Serializable type;
            // a null value passes through unchanged.
            searchSource = (SearchSource) getIntent().getSerializableExtra("search source");
        }

        this.activity = this;
        // Both helpers receive this activity and are rebuilt whenever onCreate runs again, for
        // example after the system recreates the activity.
        dataManager = new BitmapManager(this);
        jumpHelper = new UserNavigator(this);

        this.getResources().getDisplayMetrics();
        // Runs only when the notification-click extra is true; the trigger id is passed on as
        // read, and may be null if that extra was not set.
        if (getIntent().getBooleanExtra("is click push msg in notification", false))
        {
            String msgId = getIntent().getStringExtra("trigger obj id");
            FragmentPushMsgThread fragmentPushMsgThread = new FragmentPushMsgThread(this, msgId);
            fragmentPushMsgThread.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics are reported only when both conditions hold; onPause tests the same pair, so
        // reported resume and pause calls stay paired.
        if (AppConfig.nonDebugBuild && ToastUtil.isForTencent())
        {
            StatService.onResume(this);
        }
    }

    @Override
    public void onPause() {
        if (AppConfig.nonDebugBuild && ToastUtil.isForTencent())
        {
            // Reported before super.onPause, mirroring onResume, which reports after
            // super.onResume.
            StatService.onPause(this);
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }    

    @Override
    public void onDestroy() {
        // The no-argument form routes to the loading dialog, so that dialog is dismissed before
        // the window goes away.
        dismissProgressDlg();
        // Clears the cache returned by AppCacheManager.getCache() each time an activity of this
        // type is destroyed.
        AppCacheManager.getCache().clearCache();
        destroyed = true;
        // Stopping pool work may throw; the exception is printed and swallowed so that
        // super.onDestroy still runs.
        try{
            TaskPoolManager.getInstance().getStackTaskPool().stopHungWorks(1);
            TaskPoolManager.getInstance().getSingleTaskPool().stopHungWorks(1);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so each back press goes through back(), which
        // finishes this activity.
        back();
    }

    /**
     * Follows getParent links up to the outermost activity. For a child held by a group inside a
     * host, the host is returned; with no parent, the result is this.
     */
    public Activity getRootActivity() {
        Activity a = this;
        while(a.getParent() != null)
        {
            a = a.getParent();
        }

        return a;
    }    
    
    /**
     * Uses the loading string and cancel true, then ends in the three-argument form with loading
     * true, so the loading dialog is what appears.
     */
    public void showProgressDlg() {
        showProgressDlg(getString(R.string.loading), true);
    }

    public void showProgressDlg(boolean cancel) {
        showProgressDlg(getString(R.string.loading), cancel);
    }
    
    /**
     * The text reaches only the progress dialog; because loading defaults to true down this chain,
     * msg is not displayed by this call.
     */
    public void showProgressDlg(String msg) {
        showProgressDlg(msg, false);
    }
    
    public void showProgressDlg(String msg, boolean cancel) {
    	showProgressDlg(msg, cancel, true);
    }
    
    /**
     * When loading is true, msg and cancel are ignored and the loading dialog is shown. Otherwise
     * the progress dialog is built once and reused on later calls.
     */
    public void showProgressDlg(String msg, boolean cancel, boolean loading) {
        try
        {
        	if (loading){
        		showLodingDialog();
        	}
        	else
        	{
	            if (progressDialog == null)
	            {
	                // Attached to the root activity so it can show while this activity is nested
	                // in a parent. cancel is bound into BackKeyListener only at creation, so later
	                // calls with a different cancel value keep the first one.
	                progressDialog = new MyProgressDialog(getRootActivity(), R.style.MyDialog);
	                progressDialog.setCancelable(false);
	                progressDialog.setOnCancelListener(new FragmentCancelListener(this));
	                progressDialog.setOnKeyListener(new BackKeyListener(this, cancel));            
	            }
	            // The message is set on every call, so a reused dialog shows the new text.
	            progressDialog.show();
	            progressDialog.setMsg(msg);        		
        	}
        }
        catch(Throwable e)
        {
            LogUtil.e(logTag, e);
        }
    }
    
    public void showLodingDialog()
    {
    	try {
    		// Created once on the root activity and made non-cancelable; later calls only show the
    		// same instance again.
    		if(loadingDialog == null)
    		{
    			loadingDialog = new MeilaLoadingDialog(getRootActivity(), R.style.MeilaLoadingDialog);
    			loadingDialog.setCancelable(false);
    		}
    		loadingDialog.show();
		} catch (Throwable e) {
            LogUtil.e(logTag, e);
		}
    }
    
    public void disLodingDialog()
    {
    	try {
			// Does nothing when the loading dialog was never created; a failed dismiss logs only
			// the exception message.
			if(loadingDialog != null)
				loadingDialog.dismiss();
		} catch (Exception e) {
			LogUtil.e(logTag, e.getMessage());
		}
    }

    /**
     * Subclasses can call or override this; here it dismisses the loading dialog through the
     * no-argument overload.
     */
    protected void onBackCleanup() {
        dismissProgressDlg();
        if (getParent() == null)
        {
            
        }
    }
    
    public void dismissProgressDlg() {
    	dismissProgressDlg(true);
    }
    
    public void dismissProgressDlg(boolean loading) {
        try
        {
        	// true targets the loading dialog and false the progress dialog; any exception is
        	// dropped without logging.
        	if (loading)
        		disLodingDialog();
        	else
        		if (progressDialog != null)
	                progressDialog.dismiss();
        }
        catch (Exception e)
        {
        }            
    }

    public void toldOtherActivityRefreshNews() {
        try {
            // An implicit broadcast with the action "refresh news" and no extras; each receiver
            // registered for that action decides what to refresh.
            Intent intent = new Intent("refresh news");
            sendBroadcast(intent);
        } catch (Exception e) {
        	LogUtil.e(logTag, e);
		}
    }

    /**
     * Does the same parent walk as getRootActivity but starts from the argument; a null argument
     * throws NullPointerException at the first getParent call.
     */
    public Activity getJumpFromActivity(Activity activity) {
        Activity f = activity;
        while (f.getParent() != null) {
            f = f.getParent();
        }

        return f;
    }

    public boolean back() {
        // A push-opened screen starts the main activity before finishing. Clearing fromPush first
        // means a repeated call does not start it again.
        if (fromPush)
        {
            fromPush = false;
            jumpToMainActivity();
        }
        // Hides the keyboard before finishing. The exit animation is set right after finish() so
        // that it applies to this close. The method returns true whichever branch ran.
        ToastUtil.hideSoftInput(activity);
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
        return true;
    }

    /**
     * 按 banner 的跳转数据跳转
     */
    public void bannerJump(Banner banner) {
        if(banner != null)
        {
            // The home ad click is counted only when the caller set adSource to 1 beforehand.
            if (adSource == 1)
            {
                EventReporter.eventReport("home_ad_click_count");
            }

            // The label falls back to content_label when jump_label is null or empty; for example,
            // jump_label "" with content_label "A" passes "A".
            MeilaJump.jump(activity, banner.jump_data, TextUtils.isEmpty(banner.jump_label) ? banner.content_label
                    : banner.jump_label);
        }

    }

    public void jumpToGradeActivity(String slug)
    {
        Intent i = GradeActivity.getStartActIntent(activity, slug);
        startActivity(i);
    }
    
    public void jumpToVbookChoose()
    {  
        Intent intent = new Intent(activity,VBookChooseActivity.class);
        // Request code 1011 marks this result for onActivityResult in this activity or a subclass.
        startActivityForResult(intent, 1011);            
    }
 
    public void jumpToBrand(String slug)
    {
        Intent intent = new Intent(activity,BrandActivity.class);
        intent.putExtra("slug", slug);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);        
    }
        
    public void jumpToOtherUserInfoShow(User user){
        jumpHelper.jumpToOtherUserInfoShow(user);
    }
     
    public void jumpToClubInfoShow(User user)
    {
        jumpHelper.jumpToClubInfoShow(activity, user);
    }

    public void jumpToClubInfoShow(Activity fromActivity, User user)
    {
        // A null user is skipped here, while the one-argument overload passes it straight to the
        // navigator.
        if (user != null)
        {
            jumpHelper.jumpToClubInfoShow(activity, user);
        }
    }
    
    public void jumpToUserLogin(){
        // Writes the same login trace marker as the two-argument overload before delegating.
        LogWriter.writeLog("log_login step4");
        jumpHelper.jumpToUserLogin();
    }
    
    public void jumpToUserLogin(LoginSence loginSence, int huatiIndex)
    {
        LogWriter.writeLog("log_login step4");
        jumpHelper.jumpToUserLogin(loginSence, huatiIndex);
    }
    
    public void jumpToAddUserInfo(){
        jumpHelper.jumpToAddUserInfo();
    }
    
    public void jumpToUserChoose(List<User> userlist) {
        Intent i = new Intent(activity, UserChooseActivity.class);
        // A null or empty list adds no "user list" extra at all. The cast requires the List
        // implementation to be Serializable, as ArrayList is. Request code 1009 identifies the
        // result.
        if (userlist != null && userlist.size() > 0)
        {
            i.putExtra("user list", (Serializable)userlist);
        }
        startActivityForResult(i, 1009);
    }
    
    public void jumpToChatHistory(){
    	jumpToChatHistory(activity);
    }
    
    public void jumpToChatHistory(Activity fromActivity){
    	// Uses startActivity(Intent, Activity), so the chat history is started from fromActivity
    	// and animates on it.
    	startActivity(new Intent(fromActivity, ChatHistoryActivity.class), fromActivity);
    }
    
    public void jumpToChatUser() {
        Intent intent = new Intent(activity,ChatUserActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);        
    }

    public void jumpToUserHuatiList(User user, boolean isSearch, Activity fromActivity) {
        // Both the launch and the slide animation go through fromActivity, which must be non-null.
        Intent intent = new Intent(fromActivity, UserHuatiActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("for search", isSearch);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    public void jumpToUserHuatiList(User user, boolean isSearch) {
    	jumpToUserHuatiList(user, isSearch, activity);
    }
    
    public void jumpToSearchHuati(String huatiGroupId, boolean forChoose) {
        Intent intent = new Intent(activity, HuatiSearchActivity.class);
        intent.putExtra("huati group id", huatiGroupId);
        intent.putExtra("for choose", forChoose);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    public void jumpToSearchHuatiWithTabs(String huatiGroupId, String keyWord) {
    	// Opens the general search screen rather than HuatiSearchActivity, passing the group id
    	// and keyword as extras.
    	Intent intent = new Intent(activity, SearchActivity.class);
    	intent.putExtra("huati group id", huatiGroupId);
    	intent.putExtra("key word", keyWord);
    	activity.startActivity(intent);
    	activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    public void jumpToHuatiList(List<HuatiTag> huatiTags, MassItem tag, String huatiSlug, String searchKeyword, String writerUserSlug) {
        Intent intent = HuatiListActivity.getStartActIntent(activity, huatiTags, tag, huatiSlug, searchKeyword, writerUserSlug);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void jumpToVbookListActivity(int type,String slug,String title_text) {
        Intent intent = new Intent(activity, VBookActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("slug",slug);
        intent.putExtra("title_text",title_text);
        // Starts from this instance rather than through the activity field; after onCreate, both
        // are the same object.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void jumpToFeedback() {
        // A logged-in user opens a chat with the feedback account slug and an empty string
        // argument. Anyone else is sent to login, and this method does not open the chat
        // afterwards.
        if (User.isUserValid())
        {
            Intent intent = ChatContentActivity.getStartActIntent(activity, MeilaConst.getFeedbackUserSlug(), "", false);
            startActivity(intent);
        }
        else
        {
            jumpToUserLogin();
        }
    }

    public void jumpToShowBigImgsActivity(List<ImageTask> commentImgs,int pos,boolean isShowDel)
    {
        Intent intent = new Intent(activity, ShowBigImagesActivity.class);
        // The list must be a Serializable implementation. Only an enter animation is set; 0 means
        // no exit animation for the current screen.
        intent.putExtra("key_comment_img_list", (Serializable) commentImgs);
        intent.putExtra("key_img_selected_pos", pos);
        intent.putExtra("can_delete", isShowDel);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, 0);
    }

    public void jumpToMainActivity()
    {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK reuses the existing task of the main activity when there is one. CLEAR_TOP
        // removes activities above it within that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public boolean checkUserLogin(UserNavigator.LoginCancelListener loginCancelListener) {
        return jumpHelper.checkUserLogin(loginCancelListener);
    }
    
    /**
     * Passes false as the middle argument to the navigator's three-argument check and returns its
     * result unchanged.
     */
    public boolean checkUserLogin(LoginSence loginSence, UserNavigator.LoginCancelListener loginCancelListener) {
        return jumpHelper.checkUserLogin(loginSence, false, loginCancelListener);
    }
    
    public boolean checkUserinfo(UserNavigator.LoginCancelListener loginCancelListener)
    {
        return jumpHelper.checkUserinfo(loginCancelListener);
    }
    
    public void logSDcardMountInfo() {
        if(!ToastUtil.isSDcardAvaliable() && User.getLocalUser() != null)
        {
            String user_info = "nick_name: " + User.getLocalUser().nickname;
        }        
    }
    
    /**
     * 进入用户的化妆袋
     */
    public void jumpToCosmeticbagActivity(User user) {
    	jumpToCosmeticbagActivity(user, activity);
    }

    /**
     * 进入用户的化妆袋
     */
    public void jumpToCosmeticbagActivity(User user, Activity fromActivity) {
    	// user must be non-null because its slug and nickname are read directly. The intent starts
    	// from this activity, but the animation is set on fromActivity.
    	Intent i = UserCosmeticbagActivity.getStartActIntent(fromActivity, user.slug,user.nickname);
    	startActivity(i);
    	fromActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    public void startActivity(Intent intent, Activity fromActivity)
    {
        // A null intent is ignored; otherwise fromActivity starts it and gets the left-slide
        // animation.
        if (intent != null)
        {
            fromActivity.startActivity(intent);
            fromActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);            
        }
    }
    
    public void reSuspendHeaderView(View headerView, View viewToShow, int paddingHeight) {
        try {
            int[] location = new int[2];
            // Gets the screen position of viewToShow and subtracts the status bar height. If the
            // top is below paddingHeight, headerView is hidden. Example: top 300 and status 50
            // give 250, which is greater than 200, so INVISIBLE; top 220 gives 170, so VISIBLE.
            viewToShow.getLocationOnScreen(location);
            location[1] -= ToastUtil.getStatusHeight();
            headerView.setVisibility(location[1] > paddingHeight ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            LogUtil.e(logTag, e.getMessage());
        }
    }
    
    public void setStartTopicpublishAnim(Activity activity)
    {
        // Applies slide-up-in and fade-out to the parent when the activity is nested, otherwise to
        // the activity itself. Call it right after starting the publish screen.
        if (activity.getParent() != null)
        {
            activity.getParent().overridePendingTransition(R.anim.slide_up_in,android.R.anim.fade_out);
        }
        else
        {
            activity.overridePendingTransition(R.anim.slide_up_in,android.R.anim.fade_out);
        }
    }

    @Override
    public boolean isDestory() {
        return destroyed;
    }

    @Override
    public SearchSource getSearchSource() {
        return searchSource;
    }

    @Override
    public Activity getContext() {
        return activity;
    }

}
