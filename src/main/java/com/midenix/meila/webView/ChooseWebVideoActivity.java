/*
 * Shows a web page in an embedded browser so the user can browse to a video and pick it. onCreate
 * needs the "html url" extra. It then sets up the WebView with JavaScript, DOM storage and a
 * user-agent suffix, registers a logout receiver, loads the page and posts urlPollTask one second
 * later. The page client, click listener, receiver, poll runnable and async tasks are all built
 * with this activity. They share its fields and reach it through doOnPageLoad, doOnSelected and
 * isCanJump. Each distinct page URL is checked once, and selecting it fetches video info behind a
 * progress dialog.
 */
package com.midenix.meila.webView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaRedirect;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseWebVideoActivity extends BaseActivityGroup {
    WebView webView;
    Button selectButton;
    View selectLayout;
    TextView titleTextView;
    public Button rightButton;
    public ImageView rightImage1;
    public ImageView rightImage2;

    /**
     * Starts empty in onCreate and is filled only outside this class; while it is empty, isCanJump
     * answers false for every URL.
     */
    List<String> canJumpList;
    Handler handler;

    public boolean             shareEnabled    = true;
    public MeilaRedirect       redirect;

    final String               scheme          = "midenix://";
    final String               pathSeparator   = "/";
    final String               productKey      = "product";

    /**
     * When true and redirect carries a redirect_to, the next onResume loads that address once,
     * with the Mud cookie and header.
     */
    boolean                    needRedirect    = false;

    public String selectButtonText = "选择此视频";

    public int retryCount = 3;
    /**
     * Last URL passed to CheckVideoUrlTask, so a reload of the same page does not start a second
     * check.
     */
    public String currentUrl = null;

    private BitmapManager imageLoader;
    
    String                     titleText;
    String                     htmlUrl;
    VideoListItem              videoItem;
    
    /**
     * True from onCreate until onDestroy, so work that finishes later can tell whether the
     * activity is gone.
     */
    boolean activityActive = true;

    /**
     * The extra key must match the one onCreate reads; an empty URL makes the activity close at
     * once.
     */
    public static Intent getStartActIntent(Context context, String htmlUrl) {
        Intent intent = new Intent(context, ChooseWebVideoActivity.class);
        intent.putExtra("html url", htmlUrl);
        return intent;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_webview);
        
        imageLoader = new BitmapManager(this);
        handler = new Handler();
        
        activityActive = true;
        canJumpList = new ArrayList<String>();
        getCanJumpList();
        htmlUrl = getIntent().getStringExtra("html url");
        // With no URL the activity closes before any view is set up, so webView is still null at
        // that point.
        if(TextUtils.isEmpty(htmlUrl)) {
            back();
            return;
        }
        initTitleBar();
        initSelectView();
        webView = (WebView) findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        // setDisplayZoomControls exists from API 11, so on those versions pinch zoom is enabled
        // while the on-screen zoom buttons stay hidden.
        if (com.midenix.meila.util.ToastUtil.getCurrentSDKVersion() >= 11) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setBackgroundColor(0);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Appends " meila/" plus the app version name, so page requests identify the app and its
        // version.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " meila/" + AppUtils.getApplicationVersionName());
        webView.setWebViewClient(new ChooseWebVideoClient(this));

        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);

        registerReceiver(logoutReceiver, new IntentFilter("user logout"));

        // For a logged-out user, session cookies are dropped before the first load so the page
        // does not pick up an earlier session.
        if(!User.isUserValid()) {
            clearCookie();
        }

        // The first load goes out without the Mud credential because no redirect is known yet.
        loadUrl(htmlUrl, false);

        // Posted only once here; any repeat polling is up to the runnable itself.
        handler.postDelayed(urlPollTask, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRedirect && redirect != null && redirect.redirect_to != null) {
            // The flag is cleared before loading so that a later resume does not load the redirect
            // again.
            needRedirect = false;
            loadUrl(redirect.redirect_to, true);
        }
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(logoutReceiver);
            activityActive = false;
            urlPollTask = null;
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.destroy();
            }
        }
        catch (Exception e) {
            LogUtil.e(tag, e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Always returns true; when a share config exists, it also starts loading the share image in
     * advance.
     */
    public boolean hasAnythingShare() {
        if (redirect != null && redirect.share_config != null) {
            imageLoader.loadBitmap(redirect.share_config.share_img, null, null);
        }
        return true;
    }

    /**
     * With need_mud, sets the cookie "Mud=<mud>; path=/; domain=<cookie_domain>" and also sends
     * Mud as a request header. This needs redirect to be non-null. Any exception is logged and the
     * URL is then not loaded.
     */
    void loadUrl(String url, boolean need_mud) {
        try {
            if (need_mud) {
                setCookie(url, "Mud=" + ServerApi.mud + "; path=/; domain=" + redirect.cookie_domain + "; ");
                Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
                additionalHttpHeaders.put("Mud", ServerApi.mud);
                webView.loadUrl(url, additionalHttpHeaders);
            }
            else {
                webView.loadUrl(url);
            }
        }
        catch (Exception e) {
            LogUtil.e(tag, e);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; only on the first page does it stop loading,
        // show an empty document and close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            webView.stopLoading();
            webView.loadData("<a></a>", "text/html", "utf-8");
            back();
        }
    }
    
    private void initTitleBar() {
        ImageView iv = (ImageView) findViewById(R.id.left_iv);
        iv.setImageResource(R.drawable.selector_btn_close);
        iv.setOnClickListener(clickListener);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        titleTextView.setText(titleText);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightImage1 = (ImageView) findViewById(R.id.right1);
        rightImage2 = (ImageView) findViewById(R.id.right2);
    }

    private void initSelectView() {

        selectLayout = findViewById(R.id.select_layout);
        selectButton = (Button) findViewById(R.id.select_btn);
        selectButton.setOnClickListener(clickListener);

        selectLayout.setBackgroundColor(getResources().getColor(R.color.ff7_tr_66));
        // The select button starts disabled and is enabled only from outside this class.
        selectButton.setEnabled(false);
        selectButton.setText(selectButtonText);
    }

    void setCookie(String url, String cookie) {
        // createInstance must run before getInstance().sync(). removeSessionCookie clears every
        // session cookie, not only those for url, before the new one is set and synced.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.removeSessionCookie();
        cm.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    void clearCookie() {
        // Same as setCookie without setting anything: accepting cookies stays on and all session
        // cookies are removed.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.removeSessionCookie();
    }

    public void doOnPageLoad(String url) {
        // Skips empty URLs and repeats, compared without regard to case: after "a.com/v/1", a call
        // with "A.COM/v/1" does nothing, while "a.com/v/2" starts a new check.
        if(!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(currentUrl)) {
            currentUrl = url;
            new CheckVideoUrlTask(this, url).execute();
        }
    }

    public void doOnSelected(String url) {
        // The dialog is shown before the task starts; dismissing it is left to the task.
        showProgressDlg();
        new GetVideoInfoTask(this, url).execute();
    }

    View.OnClickListener clickListener = new ChooseWebVideoClickListener(this);

    public void getCanJumpList() {
        new LoadCanJumpListTask(this).execute();
    }

    public boolean isCanJump(String url) {
        if(canJumpList != null && canJumpList.size() > 0 && !TextUtils.isEmpty(url)) {
            for(String s : canJumpList) {
                if(url.startsWith(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    BroadcastReceiver logoutReceiver = new ChooseWebVideoReceiver(this);

    Runnable urlPollTask = new PageUrlPollRunnable(this);
}
