/*
 * Hosts a web login page and reports its outcome through a static LoginCallback. onCreate needs
 * the "html url" extra; the optional "title_text" extra becomes the title. It sets up the WebView,
 * registers a logout receiver and calls loadPageData, which shows a progress dialog and starts
 * LoadLoginPageTask with this activity. docallBack passes the Mud value to the page function named
 * in callbackName, or, with no name and a valid user, calls onLogin and leaves. callbackPending
 * defers that to the next onResume, and leaving through back() reports onCancel.
 */
package com.midenix.meila.webView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaRedirect;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewforWebLoginActivity extends BaseActivityGroup {
    /**
     * When set from outside, the next onResume runs docallBack once and then clears it.
     */
    boolean                    callbackPending = false;
    WebView             webView;
    ProgressBar         progressBar;
    TextView            titleTextView;
    public Button              rightButton;
    List<String>        canJumpList;
    /**
     * Filled by getCallBack from a URL; while it is empty, docallBack takes the default
     * login-success path.
     */
    String              callbackName;

    public boolean             shareEnabled    = true;
    public MeilaRedirect       redirect;

    private BitmapManager      imageLoader;

    final String               scheme          = "midenix://";
    final String               pathSeparator   = "/";
    final String               productKey      = "product";

    boolean                    needRedirect    = false;

    private boolean    loading         = false;

    String                     url;
    String                     title;

    /**
     * The keys must match what onCreate reads; a missing title is shown as an empty string.
     */
    public static Intent getStartActIntent(Context context, String htmlUrl, String title) {
        Intent intent = new Intent(context, WebViewforWebLoginActivity.class);
        intent.putExtra("html url", htmlUrl);
        intent.putExtra("title_text", title);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_webqq);

        imageLoader = new BitmapManager(this);

        url = getIntent().getStringExtra("html url");
        title = getIntent().getStringExtra("title_text");
        if(TextUtils.isEmpty(title))
        {
            title = "";
        }
        // Without a URL, back() closes the activity and reports onCancel. Nothing is set up, so
        // webView stays null and receives no calls in onResume, onPause and onDestroy.
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(tag, "pass in url null");
            back();
        }
        else {
            LogUtil.d(tag, "onCreate, pass in url: " + url);
            initTitleBar();

            // The root layout shares the click listener used by the close icon.
            findViewById(R.id.activity_webview_webqq).setOnClickListener(clickListener);

            webView = (WebView) findViewById(R.id.webView);
            webView.setVisibility(View.VISIBLE);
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
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " meila/" + AppUtils.getApplicationVersionName());
            webView.setWebViewClient(new LoginWebViewClient(this));
            WebChromeClient wvcc = new WebChromeClient();
            webView.setWebChromeClient(wvcc);

            registerReceiver(logoutReceiver, new IntentFilter("user logout"));

            if (!User.isUserValid()) {
                clearCookie();
            }

            // The page is not loaded here directly; loadPageData hands that job to an async task.
            loadPageData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRedirect && redirect != null && redirect.redirect_to != null) {
            needRedirect = false;
            loadUrl(redirect.redirect_to, true);
        }
        if (webView != null) {
            webView.onResume();
        }
        // docallBack runs before the flag is cleared, so an exception thrown there leaves the flag
        // set for the next resume.
        if (callbackPending) {
            docallBack();
            callbackPending = false;
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(logoutReceiver);
            // Drops the static listener so that no later login event reaches a caller of this
            // finished screen.
            if (loginCallback != null) {
                loginCallback = null;
            }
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

    public boolean hasAnythingShare() {
        if (redirect != null && redirect.share_config != null) {
            imageLoader.loadBitmap(redirect.share_config.share_img, null, null);
        }
        return true;
    }

    void loadPageData() {
        // The progress dialog goes up before the task starts, so the user sees loading while the
        // page is fetched.
        showProgressDlg("加载中...", true);
        new LoadLoginPageTask(this).execute();
    }
    //加载连接地址
    void loadUrl(String url, boolean need_mud) {
        // With need_mud, the Mud cookie is set for redirect.cookie_domain and Mud is also sent as
        // a header, so redirect must be non-null. Otherwise session cookies are cleared before a
        // plain load. Any failure is logged and the page is left unchanged.
        LogUtil.d(tag, "loadUrl, url: " + url + ", needMud: " + need_mud);
        LogWriter.writeLog("loadUrl, url_1:"+url+"need_mud:"+need_mud);
        LogWriter.writeLog("loadUrl, url_8:"+url);
        try {
            if (need_mud) {
                setCookie(url, "Mud=" + ServerApi.mud + "; path=/; domain=" + redirect.cookie_domain + "; ");
                LogWriter.writeLog("loadUrl, url_2:"+url+"need_mud:"+need_mud);
                LogWriter.writeLog("loadUrl, url_7:"+url);
                Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
                additionalHttpHeaders.put("Mud", ServerApi.mud);
                webView.loadUrl(url, additionalHttpHeaders);
            }
            else {
                clearCookie();
                LogWriter.writeLog("loadUrl, url_3:"+url+"need_mud:"+need_mud);
                webView.loadUrl(url);
            }
        }
        catch (Exception e) {
            LogUtil.e(tag, e);
            LogWriter.writeLog("loadUrl, url_4:"+url+"need_mud:"+need_mud);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the page history first; only on the first page does it stop loading, show an empty
        // document and close through back().
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            webView.stopLoading();
            webView.loadData("<a></a>", "text/html", "utf-8");
            back();
        }
    }

    @Override
    public boolean back() {
        ToastUtil.hideSoftInput(currentActivity);
        if (loginCallback != null) {
            loginCallback.onCancel("");
        }
        finish();
        overridePendingTransition(R.anim.stick, R.anim.slide_right_out);
        return true;
    }

    private void initTitleBar() {
        ImageView iv = (ImageView) findViewById(R.id.left_iv);
        iv.setImageResource(R.drawable.selector_btn_close);
        iv.setOnClickListener(clickListener);

        titleTextView = (TextView) findViewById(R.id.title_tv);
        titleTextView.setText(title);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        rightButton = (Button) findViewById(R.id.right_btn);
        // The right-hand button is hidden for the login page.
        rightButton.setVisibility(View.GONE);
    }
    //设置cookie
    void setCookie(String url, String cookie) {
        // createInstance comes first because sync() uses that instance. removeSessionCookie clears
        // all session cookies, not only those for url, before the Mud cookie is set.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.removeSessionCookie();
        cm.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }
    //清除cookie
    void clearCookie() {
        // Keeps cookies accepted and removes every session cookie; persistent cookies are not
        // touched.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        
        cm.removeSessionCookie();
    }
    
    public String getCookie(String url) {
        // Returns the cookie header string that CookieManager holds for url, with
        // CookieSyncManager created first as in the other cookie helpers.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        return cm.getCookie(url);
    }
    
    public void getCanJumpList() {
        // The task gets this activity; canJumpList starts null, so isCanJump answers false until a
        // list is set.
        new LoadLoginCanJumpListTask(this).execute();
    }
    //是否可以跳转
    public boolean isCanJump(String url) {
        if (canJumpList != null && canJumpList.size() > 0 && !TextUtils.isEmpty(url)) {
            for (String s : canJumpList) {
                if (url.startsWith(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    BroadcastReceiver logoutReceiver = new LoginLogoutReceiver(this);

    View.OnClickListener   clickListener = new BackClickListener(this);

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void docallBack() {
        // With callbackName "onDone" and mud "abc", the page runs
        // javascript:onDone({'Mud':'abc'}). Without a name, and only for a valid user, onLogin
        // gets the Mud value once before leaving. onBackPressed goes back in history if the page
        // has any.
        if (!TextUtils.isEmpty(callbackName)) {
            String data = "{'Mud':'" + ServerApi.mud + "'}";
            webView.loadUrl("javascript:" + callbackName + "(" + data + ")");
        }
        else // 默认是登录成功
        {
            if (User.isUserValid()) {
                if (loginCallback != null) {
                    loginCallback.onLogin(ServerApi.mud);
                    loginCallback = null;
                }
                onBackPressed();
            }
        }
    }

    public void getCallBack(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("callback=")) {
            callbackName = url.substring(url.indexOf("callback=") + "callback=".length());
        }
    }

    /**
     * Static, so it is shared by all instances; set it through setLoginCallback before starting
     * the activity. It is cleared by docallBack on success and in onDestroy.
     */
    public static LoginCallback loginCallback;

    public static void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    /**
     * back() calls onCancel with an empty message, and docallBack calls onLogin with
     * ServerApi.mud.
     */
    public interface LoginCallback {
        public void onCancel(String msg);

        public void onError(String msg);

        public void onLogin(String token);
    }
}
