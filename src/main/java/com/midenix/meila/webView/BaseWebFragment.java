/*
 * Hosts a WebView page inside a fragment and connects it to native features through
 * WebViewJsBridge: login callbacks, sharing, payment, image upload and share-bar buttons.
 * onCreateView reads the url, title and cache flag from the arguments, configures the WebView and
 * its clients, and loads the page. Pages on a meila host get session and client-id cookies plus a
 * Mud header; other pages go through LoadUrlTask. Bridge callbacks either call back into the page
 * directly or post numbered messages to a Handler, and MessageCallback applies those messages to
 * the share bar. The shareMode field decides whether share data comes from jsShareInfo (one
 * page-driven share) or from shareParams (data the page registered for the native share bar).
 */
package com.midenix.meila.webView;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.meila.datastatistics.constant.DataStaMeilaConfig;
import com.midenix.meila.R;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.JsShareInfo;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MeilaRedirect;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.openplatform.BaseShareManager;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.pay.checkout.AliPayPayment;
import com.midenix.meila.pay.checkout.PayBase;
import com.midenix.meila.pay.checkout.QQPayment;
import com.midenix.meila.pay.checkout.WeixinPayment;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.util.AppForeground;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.VoteRectView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseWebFragment extends Fragment implements WebViewJsBridge.WebViewCallback
{
    /**
     * Stores the page settings as fragment arguments. The keys must match the ones onCreateView
     * reads, including "html url" with its space, or the values are ignored.
     */
    protected void putUrlArguments(String url, String title, boolean useCache)
    {
        Bundle bundle = new Bundle();
        bundle.putString("html url", url);
        bundle.putString("title_text", title);
        bundle.putBoolean("html_use_cache", useCache);
        this.setArguments(bundle);
    }

    /**
     * update arguments, null values are left unchanged
     */
    public void updateArguments(String url, String title, Boolean useCache)
    {
        // Assumes arguments were already set, for example by putUrlArguments; a null Bundle here
        // throws. Only the url is also copied into htmlUrl. Title and cache changes take effect
        // only when onCreateView reads the arguments again.
        Bundle bundle = getArguments();

        if (url != null)
        {
            bundle.putString("html url", url);
            this.htmlUrl = url;
        }

        if (title != null)
            bundle.putString("title_text", title);

        if (useCache != null)
            bundle.putBoolean("html_use_cache", useCache);
    }

    /**
     * create share helper
     */
    private void initShareHelper()
    {
        // shareHelper is created disabled, and its listener reports share results back to this
        // fragment. onCreateView calls this only after initViews, and before any bridge callback
        // can use shareHelper.
        shareHelper = new ShareHelperImpl(this, this.activity);
        shareHelper.onCreate();
        shareHelper.enabled = false;
        shareHelper.setShareListener(new ShareListenerImpl(BaseWebFragment.this));
    }
    
    /**
     * ShareActionBar
     */
    public void initShareActionBar()
    {
        // Clears every share button and then shows only copy and refresh, so any share buttons
        // shown earlier are removed.
        shareHelper.hideAllShareButton();
        shareHelper.showCopyButton(new CopyButtonListener(BaseWebFragment.this));
        shareHelper.showRefreshButton(new RefreshButtonListener(BaseWebFragment.this));
    }
    
    public void hideTitleBar(){
        this.titleBarContainer.setVisibility(View.GONE);
    }
    
    public void changeTitleBar(View view){
        // Replaces the whole title bar content with the given view, sized to full width and the
        // px_88_w750 dimension in height.
        this.titleBarContainer.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.px_88_w750));
        this.titleBarContainer.addView(view, lp);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {    
        // activity, imageLoader, imageUploader and handler must exist before initViews,
        // initShareHelper and the bridge setup below. Everything later assumes the host activity
        // is a BaseFragmentActivityGroup.
        activity = (BaseFragmentActivityGroup) getActivity();
        imageLoader = new BitmapManager(activity);
        imageUploader = new ImageUploader(activity);
        handler = new Handler(new MessageCallback());
        Bundle args = getArguments();

        if (args != null)
        {
            htmlUrl = args.getString("html url");
            titleText = args.getString("title_text");
            useCache = args.getBoolean("html_use_cache", false);
            // initialUrl keeps the first url. onRefresh reloads it even after updateArguments or
            // navigation has changed htmlUrl.
            initialUrl = htmlUrl;
        }

        View fragmentView = inflater.inflate(R.layout.activity_webview, null);

        // A missing title becomes an empty string, so setShareParams never copies a null
        // titleText.
        if (TextUtils.isEmpty(titleText))
            titleText = "";

        initViews(fragmentView);
        initShareHelper();
        webView = (WebView) fragmentView.findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);

        // Zoom controls and removeJavascriptInterface need API 11 or newer, so this block is
        // skipped below that level.
        if (ToastUtil.getCurrentSDKVersion() >= 11)
        {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // With useCache, the app cache lives in CACHE_DIR, which is created when missing. The size
        // cap of maxCacheSize (20 * 1024 * 1024 = 20971520 bytes) is applied only below API 18.
        if (useCache)
        {
            webView.getSettings().setAppCacheEnabled(true);
            File dir = new File(CACHE_DIR);

            if (!dir.exists() || !dir.isDirectory())
                dir.mkdirs();

            webView.getSettings().setAppCachePath(CACHE_DIR);

            if (AppForeground.getSDKVersion() < 18)
            {
                webView.getSettings().setAppCacheMaxSize(maxCacheSize);
            }
        }
        else
        {
            webView.getSettings().setAppCacheEnabled(false);
        }

        webView.setDownloadListener(downloadListener);
        webView.setBackgroundColor(0x00000000);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Appends " webapp/" and the app version name to the default user agent, which lets pages
        // tell they run inside the app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " webapp/" + AppUtils.getApplicationVersionName());
        webView.setWebViewClient(new BaseWebViewClient(this));

        BaseWebChromeClient cc = new BaseWebChromeClient(this);
        webView.setWebChromeClient(cc);

        jsBridge = new WebViewJsBridge(activity, webView);
        jsBridge.setWebviewCallback(this);
        // Listens for the "user logout" broadcast. onDestroy unregisters this receiver.
        activity.registerReceiver(logoutReceiver, new IntentFilter("user logout"));
        getCanJumpList();
        
        // Without a valid user, session cookies are cleared before the first load, so a page
        // cannot see an old login.
        if(!User.isUserValid()){
            clearCookies();
        }

        doLoad(htmlUrl);
        return fragmentView;
    }

    public void doLoad(String url)
    {
        // Meila-host urls are loaded at once with session cookies. Any other url goes through
        // loadWithProgress, which shows a progress dialog and runs LoadUrlTask.
        if (UriUtils.isMeilaHost(url))
        {
            enableHardwareLayer(url);
            loadUrlWithCookies(url, true);
        }
        else
        {
            loadWithProgress();
        }
    }
    
    final Intent createFileChooserIntent()
    {
        // The chooser wraps a GET_CONTENT intent for any openable type and offers camera capture
        // and sound recording as extra entries.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        
        final Intent recordSound = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        Intent chooser = createChooserIntent(createCameraIntent(), recordSound);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");
        return chooser;
    }

    private Intent createCameraIntent()
    {
        // Each call overwrites cameraImagePath with a new timestamped jpg path under
        // DCIM/browser-photos. onActivityResult reads that path when a capture result carries no
        // Uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        return intent;
    }

    private Intent createChooserIntent(Intent... intents)
    {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    public void setLoadingProgress(int newProgress)
    {
        // Below 80 on both sides, the bar moves up a fixed 20 per call whatever the page reports.
        // At or above 80, the page progress is scaled into the last fifth. Example: current 40 and
        // newProgress 50 gives 60. Current 80 and newProgress 50 gives 50*20/100+80 = 90.
        // newProgress 100 gives 100 and hides the bar.
        if (newProgress < 80 && loadingProgressView.getProgress() < 80)
        {
            loadingProgressView.setProgress(loadingProgressView.getProgress() + 20);
        }
        else
        {
            int progress = newProgress * 20 / 100 + 80;
            loadingProgressView.setProgress(progress);
        }

        if (newProgress == 100)
            loadingProgressView.setVisibility(View.GONE);
        else
            loadingProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.d(logTag, "========onResume");

        if (webView != null)
        {
            webView.onResume();
        }

        // Pages get viewWillAppear on every resume, including the return from a login or share
        // activity.
        notifyViewWillAppear();
        
        // A pending redirect is used once: the flag is cleared before the load, so the next resume
        // does not load it again.
        if (redirectPending && 
                redirectInfo != null && 
                redirectInfo.redirect_to != null)
        {
            redirectPending = false;
            loadUrlWithCookies(redirectInfo.redirect_to, true);
        }

        // Set by onJsLogin when login had to open a separate screen. On return the page gets its
        // login callback, and the close request is then reset to 0.
        if (loginCallbackPending)
        {
            docallBack(webCloseAfterLogin);
            loginCallbackPending = false;
            this.webCloseAfterLogin = 0;
        }

        shareHelper.onResume();
    }
    
    private void notifyViewWillAppear() {
        if (jsBridge != null) {
            jsBridge.viewWillAppear();
        }
    }
    
    private void notifyViewWillDisappear() {
        if (jsBridge != null) {
            jsBridge.viewWillDisappear();
        }
    }

    @Override
    public void onPause()
    {   
        if (webView != null)
        {
            webView.onPause();
        }

        LogUtil.d(logTag, "========pause");
        super.onPause();
    }
    
    @Override
    public void onStop() {
        // The disappear event is sent from onStop, while the appear event comes from onResume, so
        // a pause without a stop sends no disappear event.
        notifyViewWillDisappear();
        super.onStop();
    }

    @Override
    public void onDestroy()
    {   
        // If any step here throws, the error is logged, the remaining steps are skipped, and
        // super.onDestroy still runs.
        try
        {
            activity.unregisterReceiver(logoutReceiver);
            jsBridge.setNeedJs(false);
            shareHelper.onDestroy();

            if (webView != null)
            {
                webView.removeAllViews();
                webView.clearView();
                webView.setVisibility(View.GONE);
                webView.destroy();
            }            
        }
        catch (Exception e)
        {
            LogUtil.e(logTag, e.getMessage());
        }
      
        super.onDestroy();
    }

    /**
     * fill the share helper params from the js share info or the page share data
     */
    public void setShareParams()
    {
    	// In js mode the values come from the last page share request (jsShareInfo). If that is
    	// missing, nothing changes, and shareHelper.shareParams must already exist.
    	if(shareMode == shareModeJs)
    	{
    		if(jsShareInfo != null && jsShareInfo.shareInfo != null)
    		{
    			if(!TextUtils.isEmpty(jsShareInfo.shareInfo.share_label))
    			    shareHelper.shareParams.share_label = jsShareInfo.shareInfo.share_label;
    			else
    			    shareHelper.shareParams.share_label = "web";
    			
    			// Image and share urls are passed through UrlUtil.concatUrl with the configured
    			// prefixes, and the resulting share url is also used as the share object slug.
    			shareHelper.shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, jsShareInfo.shareInfo.img);
    			shareHelper.shareParams.title = jsShareInfo.shareInfo.title;
    			shareHelper.shareParams.content = jsShareInfo.shareInfo.content;
    			shareHelper.shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, jsShareInfo.shareInfo.share_url);
    			shareHelper.shareParams.shareObjSlug = shareHelper.shareParams.share_url;
    		}
    	}
    	else
    	{
	        // In native mode, data the page registered through onJsGetShareData wins. Without it,
	        // the share falls back to the fragment title and the current WebView url.
	        if (shareParams != null)
	        {
	        	if(!TextUtils.isEmpty(shareParams.share_label))
	        	    shareHelper.shareParams.share_label = shareParams.share_label;
	        	else
	        	    shareHelper.shareParams.share_label = "web";
	        	
	        	shareHelper.shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
	        	shareHelper.shareParams.title = shareParams.title;
	        	shareHelper.shareParams.content = shareParams.content;
	        	shareHelper.shareParams.imgSharePlateform = shareParams.imgSharePlateform;
	        	shareHelper.shareParams.imgUrl = shareParams.imgUrl;
	        	shareHelper.shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, shareParams.share_url);
	        	shareHelper.shareParams.shareObjSlug = shareHelper.shareParams.share_url;
	        }
	        else
	        {
	            if (shareHelper.shareParams == null)
	                shareHelper.shareParams = new ShareParams();
	            
	        	shareHelper.shareParams.share_label = "web";
	            shareHelper.shareParams.title = titleText;
	            shareHelper.shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, webView.getUrl());
	            shareHelper.shareParams.shareObjSlug = shareHelper.shareParams.share_url;
	        }
    	}
    }

    final void loadErrorPage()
    {
        if (webView != null)
        {
            // Loads the assets file fail.html as inline HTML with errorPageUrl as its base URL.
            String html = ToastUtil.getFromAssets(activity, "fail.html");
            webView.loadDataWithBaseURL(errorPageUrl, html, "text/html", "utf-8", null);
        }
    }

    void loadWithProgress()
    {
        activity.showProgressDlg("加载中...", true);
        new LoadUrlTask(this).execute();
    }

    private void enableHardwareLayer(String url)
    {
	    // Meila-host pages are switched to a software layer on API levels above 11; other pages
	    // keep their layer type.
	    if (!TextUtils.isEmpty(url) && 
	            UriUtils.isMeilaHost(url))
	    {
	        if (ToastUtil.getCurrentSDKVersion() > 11)
	        {
	            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	            LogUtil.d("LayerType", "type:"+webView.getLayerType());
	        }
	    }
    }

    /**
     * keeps session values out of the log
     */
    private static String maskSecret(String value)
    {
        // Empty or null values are logged as themselves ("" or "null"); any other value is logged
        // as "***".
        return TextUtils.isEmpty(value) ? String.valueOf(value) : "***";
    }

    void loadUrlWithCookies(String url, boolean needMud)
    {
        LogUtil.d(logTag, "loadUrl, url: " + url + ", needMud: " + needMud + ", mud: " + maskSecret(ServerApi.mud));
        LogWriter.writeLog("loadUrl, url_1:" + url + "need_mud:"+needMud+"  mud:"+maskSecret(ServerApi.mud));
        LogWriter.writeLog("loadUrl, url_8:" + url + "  Cookie:"+maskSecret(getCookie(url)));
        // The bridge learns the page url before loading, even if the load below fails.
        jsBridge.setPageUrl(url);

        try
        {
            if (needMud)
            {
                // The Mud cookie is added only when ServerApi.mud is non-empty, but the client id
                // cookie is always sent. Example with mud "abc" and no redirect: "Mud=abc; path=/;
                // domain=.webapp.example; ". With a redirect, the domain comes from
                // redirectInfo.cookie_domain instead.
                String mudCookie = "";

                if (!"".equals(ServerApi.mud) && ServerApi.mud != null)
                {
                    mudCookie = "Mud=" + ServerApi.mud + "; ";
                }

                ArrayList<String> cookies = new ArrayList<String>();
                
                if(!StringUtils.isEmpty(mudCookie)){
                    cookies.add(mudCookie + "path=/; " + "domain=" + (redirectInfo == null ? ".webapp.example" : redirectInfo.cookie_domain) + "; ");
                }
                
                cookies.add(clientIdKey + "=" + DataStaMeilaConfig.getUniqueId() + "; " + "path=/; " + "domain=" + (redirectInfo == null ? ".webapp.example" : redirectInfo.cookie_domain) + "; ");
                // Cookies must be synced before loadUrl so the first request already carries them.
                // The Mud header below also sends the value on that first request.
                syncCookies(url, cookies);
                LogWriter.writeLog("loadUrl, url_2:" + url + "need_mud:"+needMud+"  mud:"+maskSecret(ServerApi.mud));
                LogWriter.writeLog("loadUrl, url_7:" + url + "  Cookie:"+maskSecret(getCookie(url)));
                Map<String, String> header = new HashMap<String, String>();
                
                if (!TextUtils.isEmpty(ServerApi.mud))
                {
                    header.put("Mud", ServerApi.mud);
                }

                webView.loadUrl(url, header);
            }
            else
            {
                // Without needMud, session cookies are cleared and the page loads with no extra
                // header.
                clearCookies();
                LogWriter.writeLog("loadUrl, url_3:" + url + "need_mud:"+needMud+"  mud:"+maskSecret(ServerApi.mud));
                webView.loadUrl(url);
            }
        }
        catch (Exception e)
        {
            // A failure while setting cookies or loading is only logged, so the page stays as it
            // was.
            LogUtil.e(logTag, e);
            LogWriter.writeLog("loadUrl, url_4:" + url+"need_mud:"+needMud+"  mud:"+maskSecret(ServerApi.mud));
        }
    }

    public void onBackPressed()
    {
        onBack(false);
    }

    public void onBack(boolean force)
    {
        // Without force, back first walks the WebView history. Forced or at the start of history,
        // the fragment disables the bridge, stops loading, swaps in a blank page, and asks the
        // activity to go back.
        if (webView.canGoBack() && !force)
        {
            webView.goBack();
        }
        else
        {
            exiting = true;
            jsBridge.setNeedJs(false);
            webView.stopLoading();
            webView.loadData("<a></a>","text/html","utf-8");
            webView.removeAllViews();
            activity.back();
        }
    }
    
    public boolean isImgShare(String platform) 
    {
    	LogUtil.d(logTag, "====openType:" + platform);
        boolean bImg = false;
        
    	// Returns true only when platform is listed in the image-share platforms the page
    	// registered. An empty platform, or no registered data, gives false.
    	if (TextUtils.isEmpty(platform)) {
            return bImg;
        }
        
        if(shareParams != null && shareParams.imgSharePlateform != null && shareParams.imgSharePlateform.size() > 0){	
        	for (String type : shareParams.imgSharePlateform)
        	{   
        		LogUtil.d(logTag, "====itemType:" + type);
        		
                if (platform.equals(type)) {
                	
                	LogUtil.d(logTag, "====itemType:" + type);
                	
                    bImg = true;
                    break;
                }
            }
        }
        
        return bImg;
    }

    private void initViews(View fragmentView)
    {
        titleBarContainer = (RelativeLayout) fragmentView.findViewById(R.id.rl_title_parrent);
        titleActionBar = (TitleActionBar) fragmentView.findViewById(R.id.webview_header);
        titleActionBar.setShowView(0, 2);
        titleActionBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
        titleActionBar.setRightIvSecBackGround(R.drawable.selector_btn_titlle_pyq_black);
        titleActionBar.setRightIvThrBackGround(R.drawable.selector_btn_titlle_wechat_black);
        titleActionBar.setLeftIvSecBackGround(R.drawable.selector_btn_close);
        // Clicks on the title bar go to TitleBarClickHandler, and the progress bar used by
        // setLoadingProgress is looked up here.
        titleActionBar.setClickListener(titleBarClickListener);
        loadingProgressView = (VoteRectView) fragmentView.findViewById(R.id.webview_pr);
    }

    public void copyUrl()
    {
        String url = "";
        String title = "";

        // Registered share data gives a prefixed share url and title. Otherwise the current url
        // and title are used, with a fixed label when the page has no title.
        if (shareParams != null)
        {
            url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, shareParams.share_url);
            title = shareParams.title;
        }
        else
        {
            url = webView.getUrl();
            title = webView.getTitle();
            if(TextUtils.isEmpty(webView.getTitle())){
                title = "应用";
            }
        }

        shareHelper.doCopyLink(title, url);
    }

    /**
     * sync cookies
     * called before web view load url
     * @param url
     */
    void syncCookies(String url, ArrayList<String> cookies)
    {
        // removeSessionCookie runs before the new cookies are set, so earlier session cookies are
        // dropped. A null list only clears them. sync() writes the changes to storage.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        if (cookies != null)
        {
            for (String cookie : cookies)
                cookieManager.setCookie(url, cookie);
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * clear cookies
     */
    void clearCookies() {
        // Removes session cookies only; persistent cookies are kept.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
    }

    public String getCookie(String url)
    {
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    public void getCanJumpList(){
        // Starts CanJumpListTask for this fragment. isCanJump reads canJumpUrls, which stays null
        // until it is set.
        new CanJumpListTask(this).execute();
    }


    public boolean isCanJump(String url){
        // A url can jump when it starts with any listed prefix. A null or empty list, or an empty
        // url, gives false.
        if(canJumpUrls != null && canJumpUrls.size()>0 && !TextUtils.isEmpty(url)){
            for(String u:canJumpUrls){
                if(url.startsWith(u))
                    return true;
            }
        }
        return false;
    }

    /**
     * whether the page at the given url may receive the session value:
     * meila hosts and the host the current redirect sets its cookies for
     */
    private boolean isSessionOrigin(String url)
    {
        // Meila hosts always qualify. Any other host must equal cookie_domain, after all leading
        // dots are removed, or end with "." plus that domain. Example: ".webapp.example" becomes
        // "webapp.example", so "m.webapp.example" matches but "xwebapp.example" does not.
        if (TextUtils.isEmpty(url))
            return false;

        if (UriUtils.isMeilaHost(url))
            return true;

        if (redirectInfo == null || TextUtils.isEmpty(redirectInfo.cookie_domain))
            return false;

        String host = Uri.parse(url).getHost();

        if (TextUtils.isEmpty(host))
            return false;

        String domain = redirectInfo.cookie_domain.toLowerCase();

        while (domain.startsWith("."))
            domain = domain.substring(1);

        if (TextUtils.isEmpty(domain))
            return false;

        host = host.toLowerCase();
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public void docallBack(int isWebClose)
    {
        // The session value reaches the page only when the current page passes isSessionOrigin;
        // otherwise the page gets "-1" and an empty value.
        if (!TextUtils.isEmpty(ServerApi.mud) && webView != null && isSessionOrigin(webView.getUrl()))
            jsBridge.jsCallbackSender.js_loginCallback("0", ServerApi.mud);
        else
            jsBridge.jsCallbackSender.js_loginCallback("-1", "");
        
        // Leaving after login uses the non-forced back, so a page with history goes back one entry
        // instead of closing.
        if(isWebClose == 1 && User.isUserValid()){
            onBackPressed();
        }
    }

    /**
     * Holds the last page-driven share request (set by getShareInfo) and is read by doJSShare,
     * setShareParams and the share result callbacks.
     */
    private JsShareInfo jsShareInfo;

    /**
     * 原生分享
     * @param cha      分享渠道0本地渠道选择弹出框、1微信好友、2微信朋友圈、3qq好友、4qq空间、5新浪微博
     * @param title    分享标题
     * @param content  分享内容
     * @param shareUrl  分享链接
     * @param img  分享图片
     */
    public void getShareInfo(int cha, String title, String content, String shareUrl, String img, final String title_label)
    {
    	// Raw values are stored as given; the url prefixes are added later in setShareParams.
    	jsShareInfo = new JsShareInfo();
    	jsShareInfo.shareInfo = new ShareParams();
    	/** * 标记分享的页面，用户看到的标题，如“妆品库”*/
    	jsShareInfo.shareInfo.share_label = title_label;
    	jsShareInfo.cha = cha;
		jsShareInfo.shareInfo.title = title;
		jsShareInfo.shareInfo.content = content;
		jsShareInfo.shareInfo.share_url = shareUrl;
		jsShareInfo.shareInfo.img = img;
    }

    public void doShare()
    {
        shareHelper.doShare();
    }

    public void doJSShare()
    {
        if(jsShareInfo != null)
        {
            // cha picks the target: 0 opens a chooser, 1 to 5 are single platforms, 8 is a
            // shareToWeixin call with both flags true, and 9 is a snapshot share on
            // OpenTypes.sina_weibo. Any other value does nothing.
            switch (jsShareInfo.cha) {
                case 0:
                    if(this.shareMode == shareModeNative)
                    {
                        doShare();
                    }
                    else if(this.shareMode == shareModeJs)
                    {
                        shareHelper.doOnlyShare();
                    }
                    break;
                case 1:
                	setShareParams();
                    shareHelper.shareToWeixin(shareHelper.shareParams, false, false);
                    break;
                case 2:
                	setShareParams();
                    shareHelper.shareToWeixin(shareHelper.shareParams, true, false);
                    break;
                case 3:
                	setShareParams();
                    shareHelper.shareToQQ(shareHelper.shareParams);
                    break;
                case 4:
                	setShareParams();
                    shareHelper.shareToQQZone(shareHelper.shareParams);
                    break;
                case 5:
                {
                    setShareParams();
                    shareHelper.shareParams.isSnapshotShare = false;
                    String type = OpenTypes.sina_weibo.toString();
                    OpenTypes otype = OpenTypes.toType(type);
                    
                    // When there is no auth list or the sina_weibo auth has expired, auth runs
                    // instead of the share. Otherwise the stored OauthParams are used to share
                    // directly.
                    if(shareHelper.authHelper.authList == null || shareHelper.authHelper.authList.isAuthExpire(type))
                    {
                    	shareHelper.auth(type);
                    }
                    else
                    {
                    	OauthParams oauthParams = shareHelper.authHelper.getOauthParams(otype);
                    	shareHelper.shareToSina(oauthParams, shareHelper.shareParams);
                    }
                    
                    break;
                }
                case 8:
                    setShareParams();
                    shareHelper.shareToWeixin(shareHelper.shareParams, true, true);
                    break;
                    
                case 9://shot-snap weibo share
                    setShareParams();
                    shareHelper.shareParams.isSnapshotShare = true;
                    String type = OpenTypes.sina_weibo.toString();
                    OpenTypes otype = OpenTypes.sina_weibo;
                    
                    // If auth is needed, the snapshot flag stays true only when imgUrl is set.
                    // With a valid auth it stays true either way.
                    if(shareHelper.authHelper.authList == null || shareHelper.authHelper.authList.isAuthExpire(type))
                    {
                        if(!TextUtils.isEmpty(shareHelper.shareParams.imgUrl))
                            shareHelper.shareParams.isSnapshotShare = true;
                        else
                            shareHelper.shareParams.isSnapshotShare = false;

                        shareHelper.auth(type);
                    }
                    else
                    {
                        OauthParams oauthParams = shareHelper.authHelper.getOauthParams(otype);
                        shareHelper.shareToSina(oauthParams, shareHelper.shareParams);
                    }
                    
                    break;
                default:
                    break;
            }
        }
    }
    
    public void onUserShareComplete(String type, int resultCode)
    {
        // STATUS_CODE_1 maps to 0 and STATUS_CODE_2 maps to -1; any other code maps to 1, the same
        // value cancelShare sends.
        if(ShareBroadcaster.STATUS_CODE_1 == resultCode)
        {
	    	shareResultCode = 0;
	    }
	    else if(ShareBroadcaster.STATUS_CODE_2 == resultCode)
	    {
	    	shareResultCode = -1;
	    }
	    else{
	    	shareResultCode = 1;
	    }
        
        // A page-driven share reports through js_shareCallback and then switches back to native
        // mode. A native share with registered data reports through shareComplete and keeps its
        // mode.
        if(jsShareInfo != null && shareMode == shareModeJs)
        {
        	jsBridge.jsCallbackSender.js_shareCallback(String.valueOf(shareResultCode), getCha(type));
        	
        	shareMode = shareModeNative;
        }
        else if(shareParams != null && shareMode == shareModeNative)
        {
        	jsBridge.shareComplete(String.valueOf(shareResultCode), getCha(type));
        }
    }
    
    public void cancelShare()
    {
    	// A cancel always reports 1 with channel "0", and only while the WebView still exists.
    	shareResultCode = 1;
        
    	if(webView != null)
    	{
    		if(jsShareInfo != null && shareMode == shareModeJs)
    		{
    			jsBridge.jsCallbackSender.js_shareCallback(String.valueOf(shareResultCode), "0");
    			
    			shareMode = shareModeNative;
    		}
	        else if(shareParams != null && shareMode == shareModeNative)
	        {
	        	jsBridge.shareComplete(String.valueOf(shareResultCode), "0");
	        	
	        }
    	}
    }
    
    public String getCha(String type)
    {
    	String cha = "";
    	
    	// Maps a platform back to the cha numbers doJSShare uses: weixin "1", weixin_pyq "2", qq
    	// "3", qzone "4", sina_weibo "5". Any other platform gives "".
    	OpenTypes t = OpenTypes.toType(type);
    	
    	switch (t)
    	{
    		case weixin:
    		    cha = ""+1; 
	    	    break;
    					
    		case weixin_pyq:
    			cha = ""+2; 
    			break;
    					
    		case sina_weibo:
    			cha = ""+5; 
    			break;
    					
    		case qq:
	    		cha = ""+3; 
	    	    break;
    					
    		case qzone:
	    	    cha = ""+4; 
	    	    break;
    					
            default:
                break;
    	}
    	
    	return cha;
    }

    @Override
    public void onJsUploadImg(int maxWidth) {
        // A width of zero or less falls back to 1080. The picked image returns through
        // onActivityResult with requestCodePickImage.
        if (maxWidth > 0) {
            imageUploader.setMaxW(maxWidth);
        }else {
            imageUploader.setMaxW(1080);
        }

        startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1), requestCodePickImage);
        activity.setStartTopicpublishAnim(activity);
    }
    
    @Override
    public void onJsPay(String tradeNo, String payType, String payInfo,
            String sig)
    {
        // tradeNo is stored before validation, so even the error callback carries it. Any empty
        // field fails at once with "-1" and no payment starts.
        this.tradeNo = tradeNo;
        if(TextUtils.isEmpty(this.tradeNo) || TextUtils.isEmpty(payType) || TextUtils.isEmpty(payInfo)||TextUtils.isEmpty(sig))
        {
            onPayComplete(payType, "-1",this.tradeNo, "支付信息异常");
            return;
        }
        pay(payInfo, sig, payType);
    }

    @Override
    public void onJsLogin(String scene, int isWebClose)
    {
        this.webCloseAfterLogin = isWebClose;
        // A valid user gets the callback at once. Otherwise the login screen opens, and onResume
        // sends the callback when the user comes back.
        if(User.isUserValid()){
            docallBack(webCloseAfterLogin);
        }
        else{
            loginCallbackPending = true;
            MeilaJump.jump(activity, scene, "login");
        }
    }
    
    @Override
    public void onJsShare(int cha, String title, String content, String url,String img,String share_label)
    {	
    	//预加载分享图片
    	loadShareImage(img);
    	// js mode must be set before doJSShare, because setShareParams and the result callbacks
    	// branch on it.
    	shareMode = shareModeJs;
    	
    	getShareInfo(cha, title, content, url, img,share_label);
    	doJSShare();
    }

    @Override
    public void onJsShowShare(int show)
    {
    	LogUtil.d(logTag, "=====================>>show:"+show);
    	
        // Bridge callbacks post messages to handler, which was created in onCreateView on the UI
        // thread, so all share-bar changes run there. 0 hides every button except the two weixin
        // ones; any other value shows them.
        if(show == 0)
        {
            handler.sendEmptyMessage(83);
        }
        else 
        {
            handler.sendEmptyMessage(84);
        }
    }
  
    @Override
    public void onJsSetSharePlatform(WebViewJsBridge.SharePlatformConfig platfor)
    {
    	LogUtil.d(logTag, "===========>>platfor1:"+platfor);
    	handler.sendMessage(Message.obtain(handler, 85, platfor));
    }
    
    @Override
    public void onJsRegisterBtn(ShareBarItem btnInfo)
    {
    	//handler to callback js
    	handler.sendMessage(Message.obtain(handler, 87, btnInfo));	
    }
    
    @Override
    public void onJsChangeBtnStatus(ShareBarItem item)
    {
    	handler.sendMessage(Message.obtain(handler, 90, item));	
    }
    
    @Override
    public boolean onJsGetShareData(List<String> imgSharePlateform,String snapimg,String title, String content, String url,String img,String share_label)
    {
    	// Registering share data switches to native mode and replaces any earlier data. A snapshot
    	// image shows the snapshot share buttons (93); without one they are hidden (92). The
    	// method always returns true.
    	shareMode = shareModeNative;
    	
    	shareParams = new ShareParams();
    	/** * 标记分享的页面，用户看到的标题，如“妆品库”*/
    	shareParams.share_label = share_label;
    	shareParams.imgUrl = snapimg;
		shareParams.img = img;
		shareParams.imgSharePlateform = imgSharePlateform;
		shareParams.title = title;
		shareParams.content = content;
		shareParams.share_url = url;
    	//预加载图片
    	loadShareImage(img);
		if(!TextUtils.isEmpty(snapimg))
			handler.sendEmptyMessage(93);
		else
			handler.sendEmptyMessage(92);
    	
    	return true;
    }

    @Override
    public void onRefresh() {
        // Reloads the first url the fragment opened, not the current page.
        doLoad(initialUrl);
    }

    @Override
    public void onSetWebInfo(String title, int cartCount) {

        if(TextUtils.isEmpty(title))
            title = "";

        // A missing title shows as empty text. cartCount is not used here.
        this.titleActionBar.setTitleText(title);
    }

    public void onPayComplete(String payType, String resultCode, String tradeNo, String msg)
    {
        jsBridge.jsCallbackSender.js_payCallback(payType, resultCode, tradeNo, msg);
        // The trade number is cleared after each callback so it is not reused by the next payment.
        this.tradeNo = "";
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
        // A file-chooser request with result code 10 is dropped at once, without reaching super.
        if (requestCode == requestCodeFileChooser && resultCode == 10) {
            return;
        }

        // A picked image has its orientation checked and is uploaded. An empty path falls through
        // to the checks below.
        if (requestCode == requestCodePickImage && resultCode == activity.RESULT_OK && data != null){
            String imgPath = data.getStringExtra("img url");
            if (!TextUtils.isEmpty(imgPath)) {
                ImageUtils.checkImageOrientation(imgPath);
                uploadImage(imgPath);
                return;
            }
        }

        // For request 1003, the chosen file Uri is handed to filePathCallback, and the callback is
        // cleared after use. A result with no Uri is treated as a camera capture: the file at
        // cameraImagePath is used if it exists, and the media scanner is told about it. Any other
        // result code answers null so the page's file input is released.
        if(requestCode == 1003){
            if(resultCode == activity.RESULT_OK){
                if(filePathCallback == null)
                    return;

                Uri startData = null;
                if (data != null) {
                    startData = data.getData();
                }

                if(startData == null){  //check is take a photo
                    File f = new File(cameraImagePath);
                    if(f.exists()){
                        startData = Uri.fromFile(f);
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, startData));
                    }
                }

                try {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(startData);
                        filePathCallback = null;
                    }
                } catch (Exception e){
                    LogUtil.e(logTag, e);
                }
            }else if(filePathCallback != null){
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
	}

    private void uploadImage(String imgPath) {
        // Shows a progress dialog and uploads with the width set in onJsUploadImg;
        // UploadImageCallback is given this fragment.
        activity.showProgressDlg("上传图片...");
        imageUploader.uploadImage(imgPath, new UploadImageCallback(this));
    }

    public void onUploadComplete(String status, String url)
    {
        jsBridge.jsCallbackSender.js_uploadImgCallback(status, url);
    }

    public void setSharePlatform(WebViewJsBridge.SharePlatformConfig platfor)
    {
        if (platfor == null){
        	LogUtil.d(logTag, "===========>>platfor0 =====2:null");
        	return;
        }
    	LogUtil.d(logTag, "===========>>platfor =====2:"+platfor.qq + "platfor.wchat:" + platfor.wechat + "platfor.sina:" + platfor.sina);
        
        LogUtil.d(logTag, "===========>>platfor.qq3:"+platfor.qq);
        
        // Each platform flag works the same way: 0 hides that platform and any other value shows
        // it.
        if (platfor.qzone == 0){
            shareHelper.hideSharePlatform(OpenTypes.qzone.name());
        }else{
            shareHelper.showSharePlatform(OpenTypes.qzone.name());
        }
        
        if (platfor.qq == 0){
            shareHelper.hideSharePlatform(OpenTypes.qq.name());
            LogUtil.d(logTag, "===========>>platfor.qq1:"+platfor.qq);
        }else{
        	LogUtil.d(logTag, "===========>>platfor.qq2:"+platfor.qq);
            shareHelper.showSharePlatform(OpenTypes.qq.name());
        }

        if (platfor.sina == 0){
            shareHelper.hideSharePlatform(OpenTypes.sina_weibo.name());
        } else {
            shareHelper.showSharePlatform(OpenTypes.sina_weibo.name());
        }

        if (platfor.friend == 0){
            shareHelper.hideSharePlatform(OpenTypes.weixin_pyq.name());
        } else {
            shareHelper.showSharePlatform(OpenTypes.weixin_pyq.name());
        }

        if (platfor.wechat == 0){
            shareHelper.hideSharePlatform(OpenTypes.weixin.name());
        }else{
            shareHelper.showSharePlatform(OpenTypes.weixin.name());
        }
    }
    
    /**
     * reset TitleBar
     */
    public void resetPager()
    {
        // Drops all share buttons, snapshot buttons, registered buttons and share data, so a new
        // page starts with an empty share bar.
        shareHelper.hideAllShareButton();
        shareHelper.hideAllSnapshotShareButton();
        shareParams = null; 
        shareHelper.shareParams = new ShareParams();
        shareHelper.deletAllRegisterButton();
    }
    
    public boolean isFirstOpenUrl(String url)
    {
        boolean bFirst = true;
        
        if(!TextUtils.isEmpty(url))
        {
            // True only for the url the fragment was opened with or the current redirect target;
            // any other url, or an empty one, gives false.
            if(url.equals(htmlUrl) || (redirectInfo != null && url.equals(redirectInfo.redirect_to)))
            {
                bFirst = true;
            }
            else
            {
                bFirst = false;
            }
        }
        else
        {
            bFirst = false;
        }
        
        return bFirst;
    }

    public void loadShareImage(String url)
    {
    	if(!TextUtils.isEmpty(url))
    	{
    		// Fetches the image ahead of time through imageLoader, with no target view and no
    		// callback; an empty url is skipped.
    		imageLoader.loadBitmap(url, null, null);
    	}
    }

    public void onPayCallback(String payType, String resultCode, String msg)
    {
        // Result listeners pass no trade number, so the one stored by onJsPay is attached here.
        onPayComplete(payType, resultCode, tradeNo, msg);
    }

    public void pay(String payInfo, String sig, String payType)
    {
        LogUtil.d(logTag, "pay : sig = " + sig + "; mSig = " + sig + "; payType = " + payType + "; mPayImfo = " + payInfo);

        // The payType name picks alipay, wxpay or qqpay. An unknown type starts nothing and sends
        // no callback, and a payment whose preparePay returns false is not started.
        if (PayBase.PayType.alipay.name().equals(payType))
        {
            AliPayPayment aliPay = new AliPayPayment(activity, payInfo, sig);
            aliPay.setOnPayResultSuccessListener(payResultListener);
            if (aliPay.preparePay())
                aliPay.pay();
        }
        else if (PayBase.PayType.wxpay.name().equals(payType))
        {
            WeixinPayment weixinPay = new WeixinPayment(activity, payInfo, sig);
            weixinPay.setOnPayResultSuccessListener(payResultListener);
            if (weixinPay.preparePay())
                weixinPay.pay();
        }
        else if (PayBase.PayType.qqpay.name().equals(payType))
        {
            QQPayment qqPay = new QQPayment(activity, payInfo, sig);
            qqPay.setOnPayResultSuccessListener(payResultListener);
            if (qqPay.preparePay())
                qqPay.pay();
        }
    }

    /**
     * Applies share-bar and progress-dialog changes that bridge callbacks posted. Returning false
     * lets the Handler's own handleMessage run after this callback.
     */
    class MessageCallback implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what) {
                case 83:
                    shareHelper.hideShareBtnExceptWchatAndPyq();
                    break;

                case 84:
                    shareHelper.showShareBtnExceptWchatAndPyq();
                    break;

                case 85:
                    setSharePlatform((WebViewJsBridge.SharePlatformConfig)msg.obj);
                    break;

                case 87://regist & callback
                {
                	ShareBarItem btnInfo = (ShareBarItem) msg.obj;
                	
                    // A missing button or tag is refused with "-1" and an empty tag. Otherwise the
                    // page learns whether the button was registered, keyed by its tag.
                    if(btnInfo == null || TextUtils.isEmpty(btnInfo.btnTag)){
                        jsBridge.jsCallbackSender.js_registerBtnCallback("-1",""); 
                        break;
                    }
                    
                	if(shareHelper.registNewButton(btnInfo))
                	{
                		jsBridge.jsCallbackSender.js_registerBtnCallback("0",btnInfo.btnTag);
                	}else{
                		jsBridge.jsCallbackSender.js_registerBtnCallback("-1",btnInfo.btnTag);	
                	}
                    break;
                }
                
                case 90:
                {
                	ShareBarItem item = (ShareBarItem) msg.obj;
                	
                    // Same contract as button registration: "-1" with no tag for bad input,
                    // otherwise "0" or "-1" with the item's tag.
                    if(item == null || TextUtils.isEmpty(item.btnTag)){
                        jsBridge.jsCallbackSender.js_changeBtnStatusCallback("-1",""); 
                        break;
                    }
                    
                	if(shareHelper.changeButtonStatus(item))
                	{
                		jsBridge.jsCallbackSender.js_changeBtnStatusCallback("0",item.btnTag);
                	}else{
                		jsBridge.jsCallbackSender.js_changeBtnStatusCallback("-1",item.btnTag);	
                	}
                    
                    break;
                }
                
                case 93:
                {
                	shareHelper.showAllSnapshotShareButton();
                	break;
                }
                
                case 92:
                {
                	shareHelper.hideAllSnapshotShareButton();
                	break;
                }
                
                case 81:
                {
                	activity.showProgressDlg();
                	break;
                }
                
                case 82:
                {
                	activity.dismissProgressDlg();
                	break;
                }

                default:
                    break;
            }

            return false;
        }
    }

    private DownloadListener downloadListener = new ApkDownloadListener(BaseWebFragment.this);
    BroadcastReceiver logoutReceiver = new LogoutReceiver(BaseWebFragment.this);

    /**
     * Built once when the class loads, from the external storage path. onCreateView creates the
     * folder only when useCache is on.
     */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/webapp/cache/web/";

    BaseFragmentActivityGroup activity;
    public WebView webView;
    public RelativeLayout titleBarContainer;
    TitleActionBar titleActionBar;
    public Handler handler;
    ShareParams shareParams;
    /**
     * Redirect target and cookie domain. loadUrlWithCookies, isSessionOrigin and isFirstOpenUrl
     * read it, and onResume loads redirect_to once while redirectPending is set.
     */
    public MeilaRedirect redirectInfo;
    public ImageUploader imageUploader;
    public final String logTag = "BaseWebFragment";
    /**
     * Set by onJsLogin when the user must log in first; onResume clears it after sending the
     * callback.
     */
    boolean loginCallbackPending = false;
    /**
     * 1 asks docallBack to leave the page after a successful login; onResume resets it to 0.
     */
    public int webCloseAfterLogin = 0;
    WebViewJsBridge jsBridge;
    public String htmlUrl;
    public String initialUrl;
    private int pendingCount = 0;
    public boolean needJs = true;
    private boolean useCache = false;
    private final long maxCacheSize = 20 * 1024 * 1024;
    String titleText;
    public final String clientIdKey = "client_id";
    final String appScheme = "webapp://";
    final String pathSeparator = "/";
    final String productPath = "product";
    final String errorPageUrl = "http://www.webapp.example/error";
    boolean redirectPending = false;
    private BitmapManager imageLoader = null;
    private VoteRectView loadingProgressView;
    List<String> canJumpUrls;

    /**
     * Set by onJsPay and cleared by onPayComplete, so only the payment in progress carries it.
     */
    String tradeNo;
    private String cameraImagePath;
   
    /**
     * File input callback waiting for request 1003. It is answered and cleared in
     * onActivityResult.
     */
    ValueCallback<Uri> filePathCallback;
    
    private final String viewWillAppearEvent = "viewWillAppear";
    private final String viewWillDisappearEvent = "viewWillDisappear";
    
    //for onActivityResult
    private final int requestCodeFileChooser = 1001;
    private final int requestCodePickImage = 1002;
    /**
     * shareModeJs marks a single page-driven share using jsShareInfo. shareModeNative uses
     * shareParams, and the mode goes back to native after each js share result.
     */
    private final int shareModeJs = 1, shareModeNative = 2;
    public int shareMode = shareModeNative;
    
    /** 
     * 分享结果，1为用户取消分享*/
    public int shareResultCode;
    
    /**
     * Set only by the final branch of onBack, once the fragment starts leaving.
     */
    boolean exiting = false;
    TitleActionBar.ActionListener titleBarClickListener = new TitleBarClickHandler(this);
    PayBase.PayResultListener payResultListener = new PayResultListenerImpl(this);
    BaseShareManager shareHelper;
}
