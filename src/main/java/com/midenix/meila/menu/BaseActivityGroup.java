/*
 * Base ActivityGroup that the app's screens extend, giving them shared lifecycle handling,
 * navigation helpers, loading dialogs and an empty-data view. onCreate reads push and search
 * extras from the launching intent, sets currentActivity to this, and creates the BitmapManager
 * and UserNavigator. It then registers three broadcast receivers, which onDestroy unregisters
 * before stopping pending task-pool work. Most jump helpers build an intent, start it from
 * currentActivity and apply a slide-left transition. The empty-data setters all forward to
 * nullDataBgView and do nothing until initNullDataBgView has found that view in the current
 * layout.
 */
package com.midenix.meila.menu;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.midenix.meila.R;
import com.midenix.meila.api.report.EventReporter;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.GainScore;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.LoginSence;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.home.show.GradeActivity;
import com.midenix.meila.home.vbook.VBookActivity;
import com.midenix.meila.home.vbook.VBookChooseActivity;
import com.midenix.meila.home.vtalk.HuatiListActivity;
import com.midenix.meila.home.vtalk.HuatiSearchActivity;
import com.midenix.meila.image.BitmapCoder;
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
import com.midenix.meila.widget.ActivityBackgroundView;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.MyProgressDialog;
import com.midenix.meila.widget.dialog.MeilaLoadingDialog;
import com.tencent.stat.StatService;

import java.io.Serializable;
import java.util.List;

/**
 * Implements SearchHost so that embedded or child screens can query destroyed state, the current
 * context and the search source through one interface.
 */
public class BaseActivityGroup extends ActivityGroup implements SearchHost
{
    /**
     * Computed from the runtime class, so a subclass logs under its own simple name rather than
     * this base name.
     */
    public final String tag = getClass().getSimpleName();

    protected int statusLevel = 2;
    protected int dataKind = 4;
    protected int maxItems = 16;

    public BitmapManager activityHelper;
    /**
     * Built at field initialisation with this, so it exists before onCreate runs.
     */
    public BitmapCoder.ImageCallback eventListener = new BitmapCallback(this);
    /**
     * Set to this in onCreate and used as the start point and context for nearly every jump
     * helper; it is null before onCreate.
     */
    public BaseActivityGroup currentActivity;
    public int pageLimit = AppConfig.isDebug() ? 10 : 10;
    public int lastPageCount = 0;
    /**
     * Set in onDestroy and exposed through isDestory so that asynchronous callbacks can check
     * whether the screen is gone before touching it.
     */
    private boolean destroyed = false;

    /**
     * Taken from the launching intent's "search source" extra and forwarded to the big-image
     * screen by jumpToShowBigImgsActivity.
     */
    public SearchSource searchSource;
    
    // 上报版本标识
    public int bannerSource = 0;
    
    public int modeValue = 1;
    /**
     * True when the screen was opened from a push; back() clears it and routes through the main
     * activity first.
     */
    public boolean isFromPush = false;

    /**
     * Created in onCreate; every login, user and club jump delegates to it, so those helpers must
     * not be called before onCreate.
     */
    UserNavigator navHelper;
    
	/**
	 * Created lazily on first use with newLoading false and reused afterwards; its cancel and
	 * back-key listeners are fixed at creation.
	 */
	private MyProgressDialog progressDialog;
    /**
     * Created lazily by showLodingDialog, reused, and never cancelable, so only disLodingDialog
     * closes it.
     */
    private MeilaLoadingDialog loadingDialog;

    /**
     * Stays null until one of the initNullDataBgView overloads runs; every empty-view setter below
     * checks for null and silently does nothing before then.
     */
    public ActivityBackgroundView nullDataBgView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LogUtil.d("BaseActivityGroup", tag + "");

        // Extras are read only when an intent exists; without one, isFromPush keeps false and
        // searchSource stays null.
        if (getIntent() != null)
        {
            isFromPush = getIntent().getBooleanExtra("is_from_push", false);
            searchSource = (SearchSource) getIntent().getSerializableExtra("search source");
        }
        
        // currentActivity is assigned before the helpers are built, so anything they do during
        // construction sees a non-null current activity.
        currentActivity = this;
        activityHelper = new BitmapManager(this);
        navHelper = new UserNavigator(this);

        // Each receiver registered here is unregistered in onDestroy; the two lists must stay in
        // step or the unregister call throws.
        registerReceiver(gainScoreReceiver, new IntentFilter("com.midenix.meila.constant.IntentExtra.action.GAIN_SCORE"));
        registerReceiver(themeChangeReceiver, new IntentFilter("action_theme_change"));
        registerReceiver(finishActReceiver, new IntentFilter("action finish act"));

        getResources().getDisplayMetrics();

        // When the user opened the screen by tapping a notification, a ClickPushMsgThread is
        // started with the trigger object id so that work runs off the main thread.
        boolean isClickPush = getIntent().getBooleanExtra("is click push msg in notification", false);
        LogUtil.d(tag, "=============isClickPushMsgInNotification:"+isClickPush);
        if(isClickPush)
        {
            String trigger_obj_id = getIntent().getStringExtra("trigger obj id");
            ClickPushMsgThread thread = new ClickPushMsgThread(this, trigger_obj_id);
            thread.start(); 
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Statistics lifecycle calls are made only in non-debug builds for which
        // ToastUtil.isForTencent holds; onPause uses the same condition so resume and pause always
        // stay paired.
        if (AppConfig.nonDebugBuild && ToastUtil.isForTencent())
        {
            StatService.onResume(this);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (AppConfig.nonDebugBuild && ToastUtil.isForTencent())
        {
            StatService.onPause(this);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on onCreate having completed its three registrations.
        unregisterReceiver(gainScoreReceiver);
        unregisterReceiver(themeChangeReceiver);
        unregisterReceiver(finishActReceiver);
        // Only the new-style loading dialog is dismissed here, because the no-argument overload
        // passes newLoading true.
        dismissProgressDlg();
        
        AppCacheManager.getCache().clearCache();
        
        // Marked destroyed before the task pools are stopped, so any task that checks isDestory
        // while finishing already sees true.
        destroyed = true;
        // Failures while stopping pool work are caught so that super.onDestroy still runs; Android
        // throws if an activity skips it.
        try
        {
        	TaskPoolManager.getInstance().getStackTaskPool().stopHungWorks(1);
        	TaskPoolManager.getInstance().getSingleTaskPool().stopHungWorks(1);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }        
        super.onDestroy();
    }

    /**
     * Empty hook that subclasses override to react to a score-gain broadcast.
     */
    public void onReceiveScore(GainScore data)
    {
    }

    /**
     * Starts, or resumes, the child activity registered under id in this group's
     * LocalActivityManager and returns its decor view for embedding; returns null when the manager
     * yields no window.
     */
    public View getView(String id, Intent intent)
    {
        View v = null ;
        final LocalActivityManager am = getLocalActivityManager();
        if (null != am)
        {
            Window w =  am.startActivity(id, intent);
            if (null != w)
            {
               v = w.getDecorView() ;
            }
        }
        return v;
    }

    /**
     * Walks up the parent chain to the outermost activity; for a screen embedded in a group inside
     * another group, this returns the outer group. Dialogs are built on that root because embedded
     * activities do not own a top-level window.
     */
    public Activity getRootActivity()
    {
        Activity r = this;
        while (r.getParent() != null) r = r.getParent();
        return r;
    }
    
    // show loading window
    public void showProgressDlg()
    {
        showProgressDlg(getString(R.string.loading), true);
    }
    
    public void showProgressDlg(boolean cancelable)
    {
        showProgressDlg(getString(R.string.loading), cancelable);
    }
		
	// show loading window
    public void showProgressDlg(String loadingMsg)
	{
        showProgressDlg(loadingMsg, true);
	}
	
	public void showProgressDlg(String loadingMsg, boolean cancelable)
    {
        showProgressDlg(loadingMsg, cancelable, true);
    }
	
	public void showProgressDlg(String loadingMsg, boolean cancelable, boolean newLoading)
	{
		try
		{
		    // On the newLoading path, loadingMsg and cancelable are ignored because the loading
		    // dialog has no message and is never cancelable.
		    if(newLoading)
		    {
		        showLodingDialog();
		    }
		    else
		    {
		        // The cancelable flag is captured in KeyBackListener only when the dialog is first
		        // created; later calls with a different value keep the first behaviour.
		        if (progressDialog == null)
	            {
		            progressDialog = new MyProgressDialog(getRootActivity(), R.style.MyDialog);
	                // Default cancelling is turned off so that the back key goes through
	                // KeyBackListener, which was given the cancelable choice.
	                progressDialog.setCancelable(false);
	                progressDialog.setOnCancelListener(new CancelDismissListener(this));
	                progressDialog.setOnKeyListener(new KeyBackListener(this, cancelable));
	            }
		        progressDialog.show();
	            // The message is set on every call, so a reused dialog always shows the text from
	            // the latest request.
	            progressDialog.setMsg(loadingMsg);
		    }
		}
		catch (Throwable e)
		{
			LogUtil.e(tag, e);
		}
	}
	
	public void showLodingDialog()
	{
	    try
        {
            if (loadingDialog == null)
            {
                loadingDialog = new MeilaLoadingDialog(getRootActivity(), R.style.MeilaLoadingDialog);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
        }
        catch (Throwable e)
        {
            LogUtil.e(tag, e);
        }
	}
	
	public void disLodingDialog()
    {
        try
        {
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            LogUtil.e(tag, e.getMessage());
        }
    }
	
    /**
     * Dismisses only the new-style loading dialog, because the no-argument dismissProgressDlg
     * passes true.
     */
    protected void cleanupDialogs() 
	{
        dismissProgressDlg();
        Activity parent = getParent();
        if (parent == null) 
        {
        }
    }
	
	/**
	 * A caller that opened the old dialog with newLoading false must close it with
	 * dismissProgressDlg(false); this overload only reaches the loading dialog.
	 */
	public void dismissProgressDlg()
	{
	    dismissProgressDlg(true);
	}

	public void dismissProgressDlg(boolean newLoading)
	{
		try
		{
			if(newLoading)
			{
			    disLodingDialog();
			}
			else
			{
			    if (progressDialog != null)
	            {
	                progressDialog.dismiss();
	            }
			}
		}
		catch (Exception e)
		{
			LogUtil.e(tag, e.getMessage());
		}
	}
	
	public void toldOtherActivityRefreshNews()
	{
		try
		{
			// Broadcasts the "refresh news" action for any registered receiver; failures to send
			// are logged, not thrown.
			Intent intent=new Intent("refresh news");
			sendBroadcast(intent);
		}
		catch (Exception e)
		{
			LogUtil.e(tag, e);
		}
	}

	/**
	 * Same walk as getRootActivity, but it starts from the given activity; the parameter shadows
	 * the field of the same name.
	 */
	public Activity getJumpFromActivity(Activity currentActivity)
	{
		Activity jumpFromActivity = currentActivity;
		Activity act = currentActivity.getParent();
		while(act != null)
		{
			jumpFromActivity = act;
			act = act.getParent();
		}
		
		return jumpFromActivity;
	}
	
	public boolean back()
	{
		// A screen opened from a push has no home beneath it, so the main activity is started
		// before this one finishes; the flag is cleared so this happens only once.
		if(isFromPush)
		{
			isFromPush = false;
			jumpToMainActivity();
		}
		ToastUtil.hideSoftInput(currentActivity);
		
		// Finishes with a slide-right transition and always reports the back press as handled by
		// returning true.
		this.finish(); 
		this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
		return true;
	}
	
	@Override
	public void onBackPressed()
	{
		back();
	}
    
    public void bannerJump(Banner item)
    {
    	if(item != null)
    	{
    		// A bannerSource of 1 marks the home page, and only those clicks are reported as home
    		// ad clicks.
    		if(this.bannerSource == 1)//1表示首页
    		{
    			// 统计投放广告点击量
				EventReporter.eventReport("home_ad_click_count");
    		}
    		// The jump label falls back to content_label when jump_label is empty.
    		MeilaJump.jump(currentActivity, item.jump_data, TextUtils.isEmpty(item.jump_label) ? item.content_label : item.jump_label);
    	}
    }
	
	public void jumpToGradeActivity(String showSlug)
	{
		Intent intent = GradeActivity.getStartActIntent(currentActivity, showSlug);
		startActivity(intent);
	}
	
    public void jumpToVbookChoose()
    {
        Intent intent = new Intent(currentActivity, VBookChooseActivity.class);
        // Request code 1011; the chosen result comes back to this group's onActivityResult.
        startActivityForResult(intent, 1011);
    }
    
    public void jumpToBrand(String brandSlug)
    {
    	// Started from currentActivity, so the slide transition applies to the activity that made
    	// the call.
    	Intent intent = new Intent(currentActivity, BrandActivity.class);
		intent.putExtra("slug", brandSlug);
		currentActivity.startActivity(intent);
		currentActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    public void jumpToOtherUserInfoShow(User u)
    {
        navHelper.jumpToOtherUserInfoShow(u);
    }
    
    public void jumpToClubInfoShow(User u)
    {
        navHelper.jumpToClubInfoShow(currentActivity, u);
    }
    
    public void jumpToClubInfoShow(Activity currentActivity, User u)
    {
        navHelper.jumpToClubInfoShow(currentActivity, u);
    }
    
    public void jumpToUserLogin()
    {
    	LogWriter.writeLog("log_login step4");
        navHelper.jumpToUserLogin();
    }
    
    public void jumpToUserLogin(String from)
    {
    	LogWriter.writeLog("log_login step4");
        navHelper.jumpToUserLogin(from);
    }
    
    public void jumpToAddUserInfo()
    {
        navHelper.jumpToAddUserInfo();
    }

    public void jumpToUserChoose(List<User> users)
    {
        Intent intent = new Intent(currentActivity, UserChooseActivity.class);
        // The user list is attached only when it is non-empty, and it must be a Serializable List
        // implementation; the result comes back with request code 1009.
        if(users!=null && users.size()>0)
        {
            intent.putExtra("user list", (Serializable)users);
        }
        startActivityForResult(intent, 1009);
    }
    
    public void jumpToChatHistory()
    {
    	jumpToChatHistory(currentActivity);
    }
    
    public void jumpToChatHistory(Activity currentActivity)
    {
        // Goes through startActivity(Intent, Activity), which skips a null intent and adds the
        // slide-left transition.
        startActivity(new Intent(currentActivity, ChatHistoryActivity.class), currentActivity);
    }
    
    public void jumpToChatUser()
    {
        Intent intent = new Intent(currentActivity, ChatUserActivity.class);
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * The activity parameter shadows the field, so callers can start from a screen other than
     * currentActivity.
     */
    public void jumpToUserHuatiList(User user, boolean forSearch, Activity currentActivity)
    {
        Intent intent = new Intent(currentActivity, UserHuatiActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("for search", forSearch);
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    public void jumpToUserHuatiList(User user, boolean forSearch)
    {
    	jumpToUserHuatiList(user, forSearch, currentActivity);
    }
    
    public void jumpToSearchHuati(String huatiGroupId, boolean isForChooseGroup)
    {
        Intent intent = new Intent(currentActivity, HuatiSearchActivity.class);
        intent.putExtra("huati group id", huatiGroupId);
        intent.putExtra("for choose", isForChooseGroup);
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    public void jumpToSearchHuatiWithTabs(String huatiGroupId, String keyword)
    {
        Activity act = currentActivity;
        // When the current activity is embedded, the search screen is launched from its parent
        // group so that it opens over the whole group rather than inside it.
        if(currentActivity.getParent() != null)
        {
            act = currentActivity.getParent();
        }
        Intent intent = new Intent(act, SearchActivity.class);
        intent.putExtra("huati group id", huatiGroupId);
        intent.putExtra("key word", keyword);
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    public void jumpToHuatiList(MassItem massItem, String id, String value, String tag)
    {
    	Intent huatiIntent = HuatiListActivity.getStartActIntent(currentActivity, massItem, id, value, tag);
		currentActivity.startActivity(huatiIntent);
		currentActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    /**
     * 跳转到V美啦标签/商品/品牌换一批列表
     */
    public void jumpToVbookListActivity(int type, String slug, String title_text)
    {
        // Started from this group rather than from currentActivity, so the transition is applied
        // to the group itself.
        Intent vbookintent = new Intent(currentActivity, VBookActivity.class);
        vbookintent.putExtra("type", type);
        vbookintent.putExtra("slug", slug);
        vbookintent.putExtra("title_text", title_text);
        startActivity(vbookintent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    /**
     * 跳转到意见反馈
     */
    public void jumpToFeedback()
    {
    	// A logged-in user opens a chat with the feedback account; otherwise the login flow is
    	// shown instead.
    	if(User.isUserValid())
    	{
    		Intent feedbackIntent = ChatContentActivity.getStartActIntent(currentActivity, MeilaConst.getFeedbackUserSlug(), "", false);
	        startActivity(feedbackIntent);
    	}
    	else
    	{
    		jumpToUserLogin();
    	}
    }
    
    /**
     * 跳转到大图浏览页
     */
    public void jumpToShowBigImgsActivity(List<ImageTask> imgUrls, Topic huati, int showPos, boolean canDelete)
    {
    	jumpToShowBigImgsActivity(imgUrls, huati, showPos, canDelete, false);
    }
    
    /**
     * 跳转到大图浏览页
     */
    public void jumpToShowBigImgsActivity(List<ImageTask> imgUrls, Topic huati, int showPos, boolean canDelete, boolean isCenter)
    {
    	Intent intent = new Intent(currentActivity, ShowBigImagesActivity.class);
        // currentActivity is a BaseActivityGroup, which implements SearchHost, so the search
        // source is forwarded whenever it is non-null.
        if(currentActivity instanceof SearchHost && ((SearchHost)currentActivity).getSearchSource() != null)
        {
            intent.putExtra("search source", ((SearchHost)currentActivity).getSearchSource());
        }
        if(huati != null)
        {
        	intent.putExtra("huati", huati);
        }
    	// The list is cast to Serializable, so a List implementation that is not serializable
    	// would fail here with ClassCastException.
    	intent.putExtra("key_comment_img_list", (Serializable)imgUrls);
    	intent.putExtra("key_img_selected_pos", showPos);
    	intent.putExtra("can_delete", canDelete);
    	intent.putExtra("is_center", isCenter);
        currentActivity.startActivity(intent);
		// An exit animation of 0 keeps the current screen still while the image viewer slides in.
		currentActivity.overridePendingTransition(R.anim.slide_left_in, 0);
    }
    
    /**
     * 跳转到大图浏览页
     */
    public void jumpToShowBigImgsActivity(List<ImageTask> imgUrls, int showPos, boolean canDelete)
    {
    	jumpToShowBigImgsActivity(imgUrls, null, showPos, canDelete, false);
    }
    
    public void jumpToShowBigImgsActivity(List<ImageTask> imgUrls, int showPos, boolean canDelete, boolean isCenter)
    {
    	jumpToShowBigImgsActivity(imgUrls, null, showPos, canDelete, isCenter);
    }
    
    /**
     * 跳转到化妆包首页
     */
    public void jumpToCosmeticbagActivity(User u)
    {
    	jumpToCosmeticbagActivity(u, currentActivity);
    }
    
    public void jumpToCosmeticbagActivity(User u, Activity act)
    {
        // u must be non-null because its slug and nickname are read; the activity is started from
        // this group, but the transition is set on act.
        startActivity(UserCosmeticbagActivity.getStartActIntent(act, u.slug, u.nickname));
        act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    /**
     * 跳转到首页
     */
    public void jumpToMainActivity()
    {
    	Intent intent = new Intent(currentActivity, MainActivity.class);
    	// CLEAR_TOP together with NEW_TASK brings an existing MainActivity to the front and
    	// finishes everything stacked above it.
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    	currentActivity.startActivity(intent);
    }
    
    public boolean checkUserLogin(UserNavigator.LoginCancelListener loginCancelListner)
    {
        return navHelper.checkUserLogin(loginCancelListner);
    }
    
    public boolean checkUserLogin(LoginSence loginSence, UserNavigator.LoginCancelListener loginCancelListner)
    {
    	return navHelper.checkUserLogin(loginSence, loginCancelListner);
    }
    
    public boolean checkUserLogin(boolean closeWithFinishActivity, UserNavigator.LoginCancelListener loginCancelListner)
    {
        // Passes a null login scene, so only the close-with-finish flag and the cancel listener
        // reach the navigator.
        return navHelper.checkUserLogin(null, closeWithFinishActivity, loginCancelListner);
    }

    public boolean checkUserinfo(UserNavigator.LoginCancelListener loginCancelListner)
    {
        return navHelper.checkUserinfo(loginCancelListner);
    }

    public void logSDcardMountInfo()
    {
        if (!ToastUtil.isSDcardAvaliable() && User.getLocalUser() != null)
        {
            String logMsg = "nick_name: " + User.getLocalUser().nickname;
        }
    }
    
    /**
     * A null intent is silently ignored; otherwise fromAct starts it and plays the slide-left
     * transition.
     */
    public void startActivity(Intent intent, Activity fromAct)
    {
    	if(intent != null)
    	{
    	    fromAct.startActivity(intent);
    	    fromAct.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);	
    	}
    }

    /**
     * The receivers are created at field initialisation with a reference to this group and are
     * registered in onCreate.
     */
    BroadcastReceiver gainScoreReceiver = new ScoreReceiver(this);
    
    BroadcastReceiver themeChangeReceiver=new ThemeChangeReceiver(this);

    /**
     * Empty hook that subclasses override to apply a theme change delivered through
     * themeChangeReceiver.
     */
    public void onThemeChange(int themeValue,String themeKey)
	{
		
	}
    
    //finish对应act的所有act
    BroadcastReceiver finishActReceiver=new FinishActivityReceiver(this);
    
    /**
     * Must run after the content view is set, and the layout must contain bg_null_data; otherwise
     * the field stays null and every empty-view setter does nothing.
     */
    public void initNullDataBgView()
    {
        nullDataBgView = (ActivityBackgroundView) findViewById(R.id.bg_null_data);
    }
        
    public void initNullDataBgView(boolean showButton, String primaryText, String minorText, String buttonText)
    {
        // The button is shown or hidden before the texts are set; the String overload of
        // setButtonText skips an empty text, so a null buttonText leaves the existing label
        // unchanged.
        nullDataBgView = (ActivityBackgroundView) findViewById(R.id.bg_null_data);
        if(showButton)
            showButton();
        else
            hideButton();
        setPrimaryText(primaryText);
        setMinorText(minorText);
        setButtonText(buttonText);
    }
    
    public void initNullDataBgView(boolean showButton, int primaryTextResId)
    {
        nullDataBgView = (ActivityBackgroundView) findViewById(R.id.bg_null_data);
        if(showButton)
            showButton();
        else
            hideButton();
        setPrimaryText(primaryTextResId);
    }
        
    public void initNullDataBgView(boolean showButton, int primaryTextResId, int buttonTextResId)
    {
        nullDataBgView = (ActivityBackgroundView) findViewById(R.id.bg_null_data);
        if(showButton)
            showButton();
        else
            hideButton();
        setPrimaryText(primaryTextResId);
        setButtonText(buttonTextResId);
    }
    
    public void initNullDataBgView(boolean showButton, int primaryTextResId, int buttonTextResId, int buttonBgResId, int buttonTextColorResId)
    {
        // Applies the base setup first so that nullDataBgView is found before the button
        // background and text colour are changed.
        initNullDataBgView(showButton, primaryTextResId, buttonTextResId);
        setButtonDrawable(buttonBgResId);
        setButtonTextColor(buttonTextColorResId);
    }
    
    public void showNullDataView(boolean isShow, AutoLoadListView listview)
    {
    	LogUtil.d(tag, "=============================showNullDataView isShow:"+isShow);
    	// Does nothing unless both views exist; otherwise exactly one of the list and the empty
    	// view is visible, and the hidden one is GONE so it takes no layout space.
    	if(nullDataBgView != null && listview != null)
    	{
    		if(isShow)
    		{
    			listview.setVisibility(View.GONE);
    			nullDataBgView.setVisibility(View.VISIBLE);
    		}
    		else
    		{
    			nullDataBgView.setVisibility(View.GONE);
    			listview.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    public void showNullDataView(boolean isShow, AutoLoadListView listview, int blankPageHeight)
    {
    	LogUtil.d(tag, "=============================showNullDataView isShow:"+isShow);
    	if(nullDataBgView != null && listview != null)
    	{
    		// The blank page height is set before the visibility toggle, so the empty view already
    		// has its size when it appears.
    		nullDataBgView.setBlankPageHeight(blankPageHeight);
    		if(isShow)
    		{
    			listview.setVisibility(View.GONE);
    			nullDataBgView.setVisibility(View.VISIBLE);
    		}
    		else
    		{
    			nullDataBgView.setVisibility(View.GONE);
    			listview.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    public void setImageToImageView(Bitmap bitmap)
    {
    	if(nullDataBgView != null)
        {
    		nullDataBgView.setImageToImageView(bitmap);
        }
    }
    
    public void setImageToImageView(int resId)
    {
        if(nullDataBgView != null)
        {
            nullDataBgView.setImageToImageView(resId);
        }
    }
    
    public void hideImageView()
    {
        if(nullDataBgView != null)
        {
            nullDataBgView.hideImageView();
        }
    }
    
    public void showImageView()
    {
        if(nullDataBgView != null)
        {
            nullDataBgView.showImageView();
        }
    }

    /**
     * 设置Text 
     * @param text
     */
    public void setPrimaryText(String text)
    {
        if(nullDataBgView != null)
        {
        	nullDataBgView.setPrimaryText(text);
        }
    }
    
    public void setPrimaryText(int resId)
    {
        if(nullDataBgView != null)
        {
        	nullDataBgView.setPrimaryText(resId);
        }
    }
    
    public void setMinorText(String text)
    {
        if(nullDataBgView != null)
        {
        	nullDataBgView.setMinorText(text);
        }
    }
    
    public void setMinorText(int resId)
    {
        if(nullDataBgView != null)
        {
        	nullDataBgView.setMinorText(resId);
        }
    }
    
    public void showButton()
    {
    	 if(nullDataBgView != null)
         {
    		 nullDataBgView.showButton();
         }
    }
    
    public void hideButton()
    {
    	 if(nullDataBgView != null)
         {
    		 nullDataBgView.hideButton();
         }
    }
    
    public void setButtonText(String text)
    {
        // Empty or null text is skipped so that the button keeps its current label.
        if(nullDataBgView != null && !TextUtils.isEmpty(text))
        {
        	nullDataBgView.setButtonText(text);
        }
    }
    
    public void setButtonText(int resId)
    {
        if(nullDataBgView != null)
        {
        	nullDataBgView.setButtonText(resId);
        }
    }
    
    public void setButtonDrawable(int resId)
    {
        if(nullDataBgView != null)
        {
        	nullDataBgView.setButtonDrawable(resId);
        }
    }
    
    public void setButtonTextColor(int resId)
    {
        if(nullDataBgView != null)
        {
        	nullDataBgView.setButtonTextColor(resId);
        }
    }
    
    public void setBackgroundViewOnclickCallback(ActivityBackgroundView.ActionListener listener)
    {
        if(nullDataBgView != null)
        {
        	nullDataBgView.setBackgroundViewOnclickCallback(listener);
        }
    }
    
    public void reSuspendHeaderView(View header, View anchorView, int topMarginHeight)
    {
    	try
    	{
    		// Converts the anchor's screen y to a position below the status bar. For example, an
    		// anchor at y 300 with a 50 px status bar gives 250; with topMarginHeight 200, the
    		// header stays hidden. Once scrolling moves the anchor to y 220, the value is 170 and
    		// the header becomes visible.
    		int[] locationAnchor = new int[2];
        	anchorView.getLocationOnScreen(locationAnchor);
        	locationAnchor[1] -= ToastUtil.getStatusHeight();
        	// INVISIBLE rather than GONE keeps the header's layout space, so hiding it does not
        	// shift the surrounding views.
        	header.setVisibility(locationAnchor[1]>topMarginHeight?View.INVISIBLE:View.VISIBLE);
    	}
    	catch (Exception e)
        {
    		LogUtil.e(tag, e.getMessage());
        }
    }
    
    public void setStartTopicpublishAnim(Activity activity)
    {
    	// The slide-up transition is set on the parent when the activity is embedded in a group,
    	// and on the activity itself otherwise.
    	if(activity.getParent() != null)
        {
        	activity.getParent().overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
        }
        else
        {
        	activity.overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
        }
    }
    
	/**
	 * The method name is spelled as SearchHost declares it; it returns true only after onDestroy
	 * has begun.
	 */
	@Override
	public boolean isDestory()
	{
		return destroyed;
	}

	@Override
	public Activity getContext() 
	{
		// Returns currentActivity, which is null before onCreate.
		return currentActivity;
	}
	
	@Override
	public SearchSource getSearchSource()
	{
	    return searchSource;
	}
	
	public void finishActivity(Class<? extends BaseActivityGroup> clazz)
	{
		// Every live BaseActivityGroup registered finishActReceiver for this action in onCreate,
		// so each one receives the canonical class name to match against.
		Intent intent=new Intent("action finish act");
		intent.putExtra("EXTRA_FINISH_ACT_CLASSNAME", clazz.getCanonicalName());
		sendBroadcast(intent);
	}
}
