/*
 * Hosts a WebView that shows either a plain web URL or, through the trade SDK, a product detail
 * page or an order list, depending on the open type stored in the starting intent. onCreate reads
 * that intent and configures the WebView settings, cache and clients. In URL mode it also creates
 * the JavaScript bridge, registers the logout receiver and starts loading the jump prefix list,
 * and then doLoad decides how the first page is shown. Page script reaches native code through the
 * WebViewCallback methods, which record share data, start login, payment or image upload, and send
 * results back through jsBridge.jsCallbackSender. shareMode, jsShareInfo and webShareParams are
 * shared by the script callbacks, setShareParams and the share completion handlers, and together
 * they decide which share data is used and which script callback is sent.
 */
package com.midenix.meila.webView;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.nb.android.trade.AliTradeEvent;
import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.model.AliOpenType;
import com.alibaba.nb.android.trade.model.AliTradeShowParams;
import com.alibaba.nb.android.trade.model.AliTradeTaokeParams;
import com.alibaba.nb.android.trade.uibridge.AliTradeDetailPage;
import com.alibaba.nb.android.trade.uibridge.AliTradeMyOrdersPage;
import com.alibaba.nb.android.trade.uibridge.IAliTradeService;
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
import com.midenix.meila.f.a.ApkDownloader;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.pay.checkout.AliPayPayment;
import com.midenix.meila.pay.checkout.PayBase;
import com.midenix.meila.pay.checkout.QQPayment;
import com.midenix.meila.pay.checkout.WeixinPayment;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.AppForeground;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.VoteRectView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives bridge calls as WebViewJsBridge.WebViewCallback. jsBridge is created only in URL mode,
 * so in the two trade modes every result meant for script is skipped by the null checks.
 */
public class WebViewActivity extends ShareActivity implements WebViewJsBridge.WebViewCallback{

    TitleActionBar titleBar;
    private VoteRectView progressView;
    public String htmlUrl;
    private String taobaoItemId;
    private JsShareInfo jsShareInfo;
    public MeilaRedirect redirect;
    ShareParams webShareParams;
    public WebView webView;
    WebViewJsBridge jsBridge;
    public int shareResult;
    String titleText;
    /**
     * Cache directory on external storage. onCreate creates it when html_use_cache is set, before
     * handing it to the WebView as the app cache path.
     */
    public static final String webCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/glowapp/cache/web/";
    /**
     * The cast comes before the multiplication, so 100 * 1024 * 1024 = 104857600 bytes is computed
     * as a long. onCreate applies it only on SDK levels below 18.
     */
    private final long appCacheMaxSize = (long)100 * 1024 * 1024;
	public boolean enabled = true;

	/**
	 * These extra keys, including "html url" with its space, must match the ones onCreate reads.
	 * The open type is set to url so onCreate takes the plain web path.
	 */
	public static Intent getStartActIntent(Context ctx,String url,String title,boolean html_use_cache) {
		Intent intent=new Intent(ctx,WebViewActivity.class);
        intent.putExtra("html_use_cache", html_use_cache);
        intent.putExtra("html url",url);
        intent.putExtra("title_text",title);
        intent.putExtra("webviewOpenType",WebViewOpenType.url);
        return intent;
	}
	
	/**
	 * Same as the four-argument form, with the app cache turned off.
	 */
	public static Intent getStartActIntent(Context ctx, String url, String title) {
		return getStartActIntent(ctx, url, title, false);
	}

    /**
     * Starts product mode. No URL is passed, so doLoad finds htmlUrl empty and opens the item
     * through showTaobaoItem.
     */
    public static Intent getStartTaobaoItemIntent(Activity act, String itemid, String isvCode) {
        Intent intent = new Intent(act, WebViewActivity.class);
        intent.putExtra("taobaoItemId", itemid);
        intent.putExtra("isvCode", isvCode);
        intent.putExtra("webviewOpenType", WebViewOpenType.taobaoItemId);

        return intent;
    }

    /**
     * Starts order-list mode. With no URL, doLoad calls showTaobaoOrders.
     */
    public static Intent getStartTaobaoOrdersIntent(Activity act, String isvCode) {
        Intent intent = new Intent(act, WebViewActivity.class);
        intent.putExtra("isvCode", isvCode);
        intent.putExtra("webviewOpenType", WebViewOpenType.taobaoOrders);

        return intent;
    }

    /**
     * Read in onCreate to pick which extras are used; doLoad and onBack read it to pick their
     * loading and back rules. It travels in the intent as a serializable extra.
     */
    private enum WebViewOpenType {
        url,
        taobaoItemId,
        taobaoOrders;
    }

    public RelativeLayout titleContainer;

    /**
     * Replaces everything in the title area with the given view, at full width and with a height
     * from the px_88_w750 dimension. The default titleBar is detached as well, although the field
     * still refers to it.
     */
    public void changeTitleBar(View customTitleBar) {
        titleContainer.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int)getResources().getDimension(R.dimen.px_88_w750));

        titleContainer.addView(customTitleBar, lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new BitmapManager(this);
        setContentView(R.layout.activity_webview);
        uploader = new ImageUploader(this);
        uiHandler = new Handler(new MessageCallback());

        needLogin=false;
        Intent intent = getIntent();
        if (intent != null) {
            // An intent without this extra leaves openType null. The else branch still reads the
            // URL extras, but every later comparison with url fails, so neither the bridge nor the
            // receiver is set up.
            openType = (WebViewOpenType) intent.getSerializableExtra("webviewOpenType");
            if (openType == WebViewOpenType.taobaoItemId) {
                taobaoItemId = intent.getStringExtra("taobaoItemId");
                isvCode = intent.getStringExtra("isvCode");
            } else if (openType == WebViewOpenType.taobaoOrders) {
                isvCode = intent.getStringExtra("isvCode");
            } else {
                htmlUrl = intent.getStringExtra("html url");
                titleText = intent.getStringExtra("title_text");
                htmlUseCache = intent.getBooleanExtra("html_use_cache", false);
                originalUrl = htmlUrl;
            }
        }
        // Turns a missing title into an empty string, so setShareParams never copies null into the
        // share title.
        if(TextUtils.isEmpty(titleText)) {
        	titleText="";
        }
        // Only URL mode needs a URL; the trade modes arrive with htmlUrl null. Returning right
        // after back() skips all WebView setup, which is why onDestroy checks webView and jsBridge
        // for null.
        if (TextUtils.isEmpty(htmlUrl) && openType == WebViewOpenType.url) {
            LogUtil.e(logTag, "pass in url null");
            back();
            return;
        }
        LogUtil.d(logTag, "onCreate, pass in url: " + htmlUrl);

        initTitleBar();

        // Private app directory, used below as the geolocation database path.
        String dabaseDirectory = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();


        webView = (WebView) findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);

        // Keeps pinch zoom while hiding the on-screen zoom buttons.
        if (ToastUtil.getCurrentSDKVersion() >= 11) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);

            // Removes the interface that older platform WebViews register under this name, so page
            // script cannot call it.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(dabaseDirectory);
        webView.getSettings().setGeolocationEnabled(true);
        
        // Only pages opened with html_use_cache get the app cache. The directory is created first
        // so that the path handed to the WebView exists.
        if (htmlUseCache) {
            webView.getSettings().setAppCacheEnabled(true);
            File cacheDirFile = new File(webCacheDir);
            if (!cacheDirFile.exists() || !cacheDirFile.isDirectory()) {
                cacheDirFile.mkdirs();
            }
            webView.getSettings().setAppCachePath(webCacheDir);
            if (AppForeground.getSDKVersion() < 18) {
                webView.getSettings().setAppCacheMaxSize(appCacheMaxSize);
            }
        } else {
            webView.getSettings().setAppCacheEnabled(false);
        }

        webView.setDownloadListener(downloadListener);
        // Makes the WebView background transparent.
        webView.setBackgroundColor(0);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Appends the app tag and version name to the user agent for URLs that isMeilaUrl accepts.
        // In the trade modes htmlUrl is null and isMeilaUrl returns true, so those pages get the
        // tag as well.
        if (isMeilaUrl(htmlUrl)) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " glowapp/" + AppUtils.getApplicationVersionName());
        }
        ChromeClientImpl webChromeClient = new ChromeClientImpl(this);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // The bridge, logout receiver and jump list exist only in URL mode. Session cookies are
        // cleared when no valid user is signed in.
        if (WebViewOpenType.url == openType) {
            jsBridge = new WebViewJsBridge(currentActivity, webView);
            jsBridge.setWebviewCallback(this);

            registerReceiver(logoutReceiver, new IntentFilter("user logout"));
            canJumpPrefixes = new ArrayList<String>();
            getCanJumpList();
            if (!User.isUserValid()) {
                clearSessionCookies();
            }
        } else if (WebViewOpenType.taobaoItemId == openType) {
        } else if (WebViewOpenType.taobaoOrders == openType) {
        }

        // In the trade modes htmlUrl is still null at this point, so doLoad falls through to the
        // SDK page.
        doLoad(htmlUrl);

        LogUtil.d(logTag, "----useragent----:" + webView.getSettings().getUserAgentString());
    }

    private boolean isMeilaUrl(String url) {
        try {
            URL urlObj = new URL(url);
            String protocol = urlObj.getProtocol();
            if (protocol.equals("http") || protocol.equals("https")) {
                return UriUtils.isMeilaHost(url);
            } else {
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(logTag, e.getMessage());
        }

        return true;
    }

    /**
     * Called on start and on refresh. In the trade modes a non-empty URL is loaded plainly without
     * cookies; otherwise the SDK page is shown. In URL mode, a host accepted by
     * UriUtils.isMeilaHost is loaded with the Mud and client id cookies. Any other URL is not
     * loaded here but goes through getShareBar, which tests the htmlUrl field rather than this
     * argument.
     */
    public void doLoad(String htmlUrl) {
        if (WebViewOpenType.taobaoItemId == openType) {
            if (!TextUtils.isEmpty(htmlUrl)) {
                loadUrl(htmlUrl, false);
            } else if (!TextUtils.isEmpty(taobaoItemId)) {
                showTaobaoItem(taobaoItemId, isvCode);
            }
        } else if (WebViewOpenType.taobaoOrders == openType) {
            if (!TextUtils.isEmpty(htmlUrl)) {
                loadUrl(htmlUrl, false);
            } else {
                showTaobaoOrders(isvCode);
            }
        } else {
            if (UriUtils.isMeilaHost(htmlUrl)) {
                setLayerTypeForUrl(htmlUrl);
                loadUrl(htmlUrl, true);
            } else {
                getShareBar();
            }
        }
    }

    /**
     * Opens the item detail page inside this activity's webView and webViewClient in H5 mode, with
     * TradeProcessCallback receiving the result. The isv code is added as an extra parameter only
     * when it is present.
     */
    private void showTaobaoItem(String taobao_content, final String isv_code) {
        IAliTradeService baichuanService = AliTradeSDK.getService(IAliTradeService.class);

        Map<String, String> extraParam = new HashMap<String, String>();
        if (!TextUtils.isEmpty(isv_code)) {
            extraParam.put("isv_code", isv_code);
        }
        baichuanService.show(currentActivity, webView, webViewClient, new AliTradeDetailPage(taobao_content), new AliTradeShowParams(AliOpenType.H5, false), new AliTradeTaokeParams("YOUR_TAOKE_PID", null, null),
                extraParam, new TradeProcessCallback(this));
    }


    /**
     * Same as showTaobaoItem, but opens the order list page and reports to OrdersTradeCallback.
     */
    private void showTaobaoOrders(final String isv_code) {
        IAliTradeService baichuanService = AliTradeSDK.getService(IAliTradeService.class);

        Map<String, String> extraParam = new HashMap<String, String>();
        if (!TextUtils.isEmpty(isv_code)) {
            extraParam.put("isv_code", isv_code);
        }
        baichuanService.show(currentActivity, webView, webViewClient, new AliTradeMyOrdersPage(0, false), new AliTradeShowParams(AliOpenType.H5, false), new AliTradeTaokeParams("YOUR_TAOKE_PID", null, null),
                extraParam, new OrdersTradeCallback(this));
    }

	/**
	 * Builds a chooser whose initial options are the camera and the sound recorder, with an
	 * openable any-type picker as EXTRA_INTENT. Building it calls createCameraIntent, which sets
	 * cameraImagePath; onActivityResult later falls back on that path.
	 */
	final Intent createFileChooserIntent() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");

		Intent recorderIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		Intent chooser = createChooserIntent(createCameraIntent(), recorderIntent);
		chooser.putExtra(Intent.EXTRA_INTENT, i);
		chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");
		return chooser;
	}

    /**
     * Each call creates a new file name from the current time in milliseconds under
     * DCIM/browser-photos, creating that folder if needed, and asks the camera to write there. The
     * path is stored in a field because the camera result may come back without a data URI.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
		cameraDataDir.mkdirs();
		cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        return cameraIntent;
    }

	private Intent createChooserIntent(Intent... intents) {
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		return chooser;
	}

	/**
	 * Adds 20 to the bar while both the reported and the shown progress are below 80, and
	 * otherwise maps the reported value into 80..100. For example, shown 40 with reported 30 gives
	 * 60, and reported 90 gives 90 * 20 / 100 + 80 = 98. Reported 100 gives 100 and hides the bar;
	 * any lower value makes it visible again.
	 */
	public void setLoadingProgress(int newProgress) {
		if (newProgress < 80 && progressView.getProgress() < 80) {
			progressView.setProgress(progressView.getProgress() + 20);
		} else {
			int pro = (newProgress * 20 / 100) + 80;
			progressView.setProgress(pro);
		}
		if(newProgress == 100) {
			progressView.setVisibility(View.GONE);
		}else {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d(logTag, "========onResume");
		if (webView != null && ToastUtil.getCurrentSDKVersion() >= 11) {
			webView.onResume();
		}
        notifyViewWillAppear();
        // A redirect stored while the activity was away is loaded with cookies on the next resume.
        // The flag is cleared before loading, so the redirect runs only once.
        if (redirectPending && (redirect != null) && (redirect.redirect_to != null)) {
            redirectPending = false;
            loadUrl(redirect.redirect_to, true);
        }
        // Completes a login started by onJsLogin. The login screen has returned, so script is told
        // the result and webCloseAfterLogin is reset.
        if(loginPending){
            docallBack(webCloseAfterLogin);
            loginPending = false;
            webCloseAfterLogin = 0;
        }
	}

    /**
     * Forwards the page visibility events to script through the bridge; without a bridge, as in
     * the trade modes, they do nothing. They are sent on resume and on stop, not on pause.
     */
    private void notifyViewWillAppear() {
        if (jsBridge != null)
            jsBridge.viewWillAppear();
    }

    private void notifyViewWillDisappear() {
        if (jsBridge != null)
            jsBridge.viewWillDisappear();
    }

	@Override
	public void onPause() {
		// Pauses the WebView before the superclass pause runs.
		if (webView != null && ToastUtil.getCurrentSDKVersion() >= 11) {
			webView.onPause();
		}
		LogUtil.d(logTag, "========pause");
		super.onPause();
	}

    @Override
    protected void onStop() {
        notifyViewWillDisappear();
        super.onStop();
    }

    @Override
	protected void onDestroy() {
		try {
			if (jsBridge != null) {
				unregisterReceiver(logoutReceiver);
			}
            if (pageHelper!=null){
                pageHelper.onDestroy();
            }
			if (jsBridge != null) {
                jsBridge.setNeedJs(false);
            }
            if (webView != null) {
                webView.removeAllViews();
                webView.clearView();
				webView.setVisibility(View.GONE);
                webView.destroy();
            }
		} catch (Exception e) {
			LogUtil.e(logTag, e.getMessage());
		}
		super.onDestroy();
	}

    /**
     * shareMode holds jsShareMode (1) after onJsShare and nativeShareMode (2) after
     * onJsGetShareData. It selects the data source in setShareParams and which callback the
     * completion handlers send. It starts in native mode.
     */
    public int shareMode = 2;
    private final int jsShareMode = 1;
    private final int nativeShareMode = 2;
    private final String jsViewWillAppear = "viewWillAppear";
    private final String jsViewWillDisappear = "viewWillDisappear";
    /**
     * File chooser callback waiting for an answer; onActivityResult answers it once and then sets
     * it to null.
     */
    ValueCallback<Uri> uploadCallback;
    public ImageUploader uploader;

    @Override
    public void setShareParams() {
        if (shareMode == jsShareMode) {
            // In JS mode without jsShareInfo, shareParams is left unchanged.
            if (jsShareInfo != null && jsShareInfo.shareInfo != null) {
                if (!TextUtils.isEmpty(jsShareInfo.shareInfo.share_label)) {
                    shareParams.share_label = jsShareInfo.shareInfo.share_label;
                } else {
                    shareParams.share_label = "web";
                }

                shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, jsShareInfo.shareInfo.img);
                shareParams.title = jsShareInfo.shareInfo.title;
                shareParams.content = jsShareInfo.shareInfo.content;
                shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, jsShareInfo.shareInfo.share_url);
                shareParams.shareObjSlug = shareParams.share_url;
            }
        } else {
            if (webShareParams != null) {
                if (!TextUtils.isEmpty(webShareParams.share_label)) {
                    shareParams.share_label = webShareParams.share_label;
                } else {
                    shareParams.share_label = "web";
                }

                shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, webShareParams.img);
                shareParams.title = webShareParams.title;
                shareParams.content = webShareParams.content;
                shareParams.imgSharePlateform = webShareParams.imgSharePlateform;
                shareParams.imgUrl = webShareParams.imgUrl;
                shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, webShareParams.share_url);
                shareParams.shareObjSlug = shareParams.share_url;
            } else {
                // Only this fallback branch creates shareParams when it is null; the other
                // branches write into the existing object.
                if (shareParams == null) {
                    shareParams = new ShareParams();
                }

                shareParams.share_label = "web";
                shareParams.title = titleText;
                shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, webView.getUrl());
                shareParams.shareObjSlug = shareParams.share_url;
            }
        }
    }

	/**
	 * Set to true by onBack just before the activity is closed.
	 */
	boolean isClosing = false;
    /**
     * Base URL for the local error page, so its content is loaded with an http origin.
     */
    final static String errorUrl = "http://www.glowapp.example/error";
    
	/**
	 * Loads fail.html from assets as the page content; does nothing when webView is null.
	 */
	final void loadErrorPage() {
		if (webView != null) {
			String htmlString = ToastUtil.getFromAssets(currentActivity, "fail.html");
			webView.loadDataWithBaseURL(errorUrl, htmlString, "text/html", "utf-8", null);
		}
	}

    /**
     * Shows a progress dialog and starts LoadRedirectTask. With an empty htmlUrl nothing happens
     * and no dialog appears.
     */
    void getShareBar() {
        if(!TextUtils.isEmpty(this.htmlUrl)) {
            showProgressDlg("加载中...", true);
            LoadRedirectTask task = new LoadRedirectTask(this);
            task.execute();
        }
    }

    /**
     * Forces software rendering for accepted hosts on SDK levels above 11; other URLs keep the
     * default layer type.
     */
    final void setLayerTypeForUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (UriUtils.isMeilaHost(url)) {
                if (ToastUtil.getCurrentSDKVersion() > 11) {
                    webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
                    LogUtil.d("LayerType", "type:" + webView.getLayerType());
                }
            }
        }
    }

    final static String schemePrefix = "glowapp://";
    final static String pathSeparator = "/";
    final static String productPath = "product";
    /**
     * loginPending and webCloseAfterLogin carry a login request from onJsLogin across the login
     * screen to onResume. redirectPending tells onResume to load redirect.redirect_to.
     */
    boolean loginPending = false;
    public int webCloseAfterLogin = 0;
	private int retryCount = 0;
    boolean redirectPending = false;

    /**
     * With needMud, the Mud and client_id cookies are set for the URL before loading, and Mud is
     * also sent as a request header. The cookie domain is redirect.cookie_domain when a redirect
     * is known, otherwise ".glowapp.example". Without needMud, session cookies are cleared and the
     * URL is loaded plainly. The bridge gets the URL before the load, and errors are logged and
     * the load is dropped.
     */
    void loadUrl(String url, boolean needMud) {
        LogUtil.d(logTag, "loadUrl, url: " + url + ", needMud: " + needMud);
        LogWriter.writeLog("loadUrl, url_1:" + url + "need_mud:" + needMud);
        LogWriter.writeLog("loadUrl, url_8:" + url);
        if (jsBridge != null) {
            jsBridge.setPageUrl(url);
        }
        try {
            if (needMud) {
                String mud = "";
                // A null or empty ServerApi.mud adds neither the Mud cookie nor the header, but
                // client_id is always set. For example, mud "abc" with no redirect gives "Mud=abc;
                // path=/; domain=.glowapp.example; ".
                if (!(("").equals(ServerApi.mud) || (null == ServerApi.mud))) {
                    mud = "Mud=" + ServerApi.mud + "; ";
                }
                ArrayList<String> cookies = new ArrayList<String>();
                if(!StringUtils.isEmpty(mud)) {
                	cookies.add(mud + "path=/; " + "domain=" + ((redirect == null) ? ".glowapp.example" : redirect.cookie_domain) + "; ");
                }
                cookies.add(clientIdCookieName + "=" + DataStaMeilaConfig.getUniqueId() + "; " + "path=/; " + "domain=" + ((redirect == null) ? ".glowapp.example" : redirect.cookie_domain) + "; ");
                setCookies(url, cookies);

                LogWriter.writeLog("loadUrl, url_2:" + url + "need_mud:" + needMud);
                LogWriter.writeLog("loadUrl, url_7:" + url);
                Map<String, String> extraHeaders = new HashMap<String, String>();
                if (!TextUtils.isEmpty(ServerApi.mud)) {
                    extraHeaders.put("Mud", ServerApi.mud);
                }
                webView.loadUrl(url, extraHeaders);
            } else {
                clearSessionCookies();
                LogWriter.writeLog("loadUrl, url_3:" + url + "need_mud:" + needMud);
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            LogUtil.e(logTag, e);
            LogWriter.writeLog("loadUrl, url_4:" + url + "need_mud:" + needMud);
        }
    }

    @Override
    public void onBackPressed() {
        onBack(false);
	}

    /**
     * In the trade modes, back is first posted to the SDK. Only when postEvent returns 4100 does
     * this branch handle back itself and return; any other value falls through to the general
     * rules below.
     */
    public void onBack(boolean forceBack) {
        if (((WebViewOpenType.taobaoItemId == openType) || (WebViewOpenType.taobaoOrders == openType))) {
            if (4100 == AliTradeEvent.postEvent(4099, webView, this)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    titleBar.setShowView(5);
                    titleBar.setLeftBtnText("关闭");
                } else {
                    finish();
                }

                return;
            }
        }
        
        // Steps back in history unless forceBack is set. After the step, the title bar switches to
        // view 5 and the left button text changes.
        if (webView.canGoBack() && !forceBack) {
            webView.goBack();
            titleBar.setShowView(5);
            titleBar.setLeftBtnText("关闭");
        } else {
            // Closing path: script is switched off, loading stops and a near-empty page replaces
            // the current one before back() leaves the activity.
            isClosing = true;
			if (jsBridge != null) {
                jsBridge.setNeedJs(false);
            }
            webView.stopLoading();
            webView.loadData("<a></a>", "text/html", "utf-8");
            webView.removeAllViews();
            back();
        }
    }

    /**
     * Returns true only when the page's native share data lists this platform in
     * imgSharePlateform. An empty platform name, missing data or an empty list gives false.
     */
    public boolean isImgShare(String openType) {
        LogUtil.d(logTag, "====openType:" + openType);
        if (TextUtils.isEmpty(openType)) {
            return false;
        }
        if (webShareParams != null && webShareParams.imgSharePlateform != null && webShareParams.imgSharePlateform.size() > 0){
            for (String platfrom : webShareParams.imgSharePlateform) {
                LogUtil.d(logTag, "====itemType:" + platfrom);
                if (openType.equals(platfrom)) {
                    LogUtil.d(logTag, "====itemType:" + platfrom);
                    return true;
                }
            }

            return false;
        }
        return false;
    }

    /**
     * Binds the title and progress views from the layout. onCreate calls it before configuring the
     * WebView, so later code can use titleBar and progressView.
     */
    private void initTitleBar() {
        titleContainer = (RelativeLayout) findViewById(R.id.rl_title_parrent);

        titleBar = (TitleActionBar) findViewById(R.id.webview_header);
        titleBar.setShowView(0, 2);
        titleBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
        titleBar.setRightIvSecBackGround(R.drawable.selector_btn_titlle_pyq_black);
        titleBar.setRightIvThrBackGround(R.drawable.selector_btn_titlle_wechat_black);

        titleBar.setLeftIvSecBackGround(R.drawable.selector_btn_close);

        titleBar.setClickListener(titleBarClickListener);

        progressView = (VoteRectView) findViewById(R.id.webview_pr);
    }

    /**
     * The share bar for this page shows only the copy and refresh actions.
     */
    @Override
    public void initShareActionBar() {
        hideAllShareButton();
        showCopyButton(new WebViewCopyButtonListener(this));
        showRefreshButton(new ReloadShareCallback(this));
    }


    /**
     * When the page supplied share data, copies its share URL joined to ShareHttpPrefix. Otherwise
     * copies the current URL with the page title, or "Glowapp" when the title is empty.
     */
    public void copyUrl() {
        String url;
        String title;
        if (webShareParams != null) {
            url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, webShareParams.share_url);
            title = webShareParams.title;
        } else {
            url = webView.getUrl();
            if (!TextUtils.isEmpty(webView.getTitle())) {
                title = webView.getTitle();
            } else {
                title = "Glowapp";
            }
        }
        doCopyLink(title, url);

    }

	/**
	 * Removes session cookies before writing the new ones, so each call replaces the previous
	 * session cookies. sync then pushes them to storage before the load. createInstance must run
	 * before getInstance on the sync manager.
	 */
	void setCookies(String url, ArrayList<String> cookies) {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
		if (cookies != null) {
			for (String cookie : cookies) {
				cookieManager.setCookie(url, cookie);
			}
		}
		CookieSyncManager.getInstance().sync();
	}

    /**
     * Same preparation as setCookies, but only removes session cookies; persistent cookies stay.
     */
    void clearSessionCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
    }

	public String getCookie(String url) {
		CookieSyncManager.createInstance(this);
		return CookieManager.getInstance().getCookie(url);
	}

	/**
	 * Filled by LoadJumpListTask, started in getCanJumpList. Until that task fills it, isCanJump
	 * returns false.
	 */
	List<String> canJumpPrefixes;

	public void getCanJumpList() {
		new LoadJumpListTask(this).execute();
	}

	public boolean isCanJump(String url) {
		if ((canJumpPrefixes != null) && (canJumpPrefixes.size() > 0) && !TextUtils.isEmpty(url)) {
			for (String prefix : canJumpPrefixes) {
                if (url.startsWith(prefix))
					return true;
			}
		}

		return false;

	}

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Tells script the login outcome: "0" with the Mud value when a session exists, otherwise "-1"
     * with an empty string. When isWebClose is 1 and the user is valid, onBackPressed follows,
     * which steps back in history if it can instead of closing. Nothing is sent without a bridge.
     */
    public void docallBack(int isWebClose) {
        if (jsBridge != null){
            if (!TextUtils.isEmpty(ServerApi.mud)) {
                jsBridge.jsCallbackSender.js_loginCallback("0", ServerApi.mud);
            } else {
                jsBridge.jsCallbackSender.js_loginCallback("-1", "");
            }

            if (isWebClose == 1 && User.isUserValid()) {
                onBackPressed();
            }
        }
    }
    /**
     * Only stores the script's share request; doJSShare acts on it.
     */
    public void getShareInfo(int cha, String title, String content, String share_url, String img, String share_label) {
        jsShareInfo = new JsShareInfo();
        jsShareInfo.shareInfo = new ShareParams();
        jsShareInfo.shareInfo.share_label = share_label;
        jsShareInfo.cha = cha;
        jsShareInfo.shareInfo.title = title;
        jsShareInfo.shareInfo.content = content;
        jsShareInfo.shareInfo.share_url = share_url;
        jsShareInfo.shareInfo.img = img;
    }

    @Override
    public void doShare() {
        super.doShare();
    }

	/**
	 * Dispatches on jsShareInfo.cha. 0 opens the panel through doShare in native mode or
	 * doOnlyShare in JS mode. 1, 2 and 8 call shareToWeixin with different flags, 3 shares to QQ,
	 * 4 to QZone, and 5 and 9 to Sina Weibo as a normal and a snapshot share. Each direct share
	 * calls setShareParams first, and any other value does nothing.
	 */
	public void doJSShare() {
        if (jsShareInfo != null) {
            switch (jsShareInfo.cha) {
                case 0:
                    if (shareMode == nativeShareMode) {
                        doShare();
                    } else if (shareMode == jsShareMode) {
                        doOnlyShare();
                    }
                    break;
                case 1:
                    setShareParams();
                    shareToWeixin(shareParams,false,false);
                    break;
                case 2:
                    setShareParams();
                    shareToWeixin(shareParams,true,false);
                    break;
                case 8:
                    setShareParams();
                    shareToWeixin(shareParams,true,true);
                    break;
                case 3:
                    setShareParams();
                    shareToQQ(shareParams);
                    break;
                case 4:
                    setShareParams();
                    shareToQQZone(shareParams);
                    break;
                case 5:
                    setShareParams();
                    shareParams.isSnapshotShare = false;
                    String s_platform = OpenTypes.sina_weibo.toString();
                    OpenTypes sina_weibo = OpenTypes.toType(s_platform);
                    // A Weibo share needs a stored, unexpired authorization. If there is none,
                    // auth starts instead and nothing is shared in this call.
                    if (openPlatformHelper.authList == null || openPlatformHelper.authList.isAuthExpire(s_platform)) {
                        auth(s_platform);
                    } else {
                        shareToSina(openPlatformHelper.getOauthParams(sina_weibo), shareParams);
                    }
                    break;
                case 9:
                    setShareParams();
                    shareParams.isSnapshotShare = true;
                    String s_platform2 = OpenTypes.sina_weibo_snapshot.toString();
                    OpenTypes sina_weibo2 = OpenTypes.sina_weibo_snapshot;
                    if (openPlatformHelper.authList == null || openPlatformHelper.authList.isAuthExpire(s_platform2)) {
                        // Keeps the snapshot flag only when imgUrl is present.
                        if (!TextUtils.isEmpty(shareParams.imgUrl)) {
                            shareParams.isSnapshotShare = true;
                        } else {
                            shareParams.isSnapshotShare = false;
                        }
                        auth(s_platform2);
                    } else {
                        shareToSina(openPlatformHelper.getOauthParams(sina_weibo2), shareParams);
                    }
                    break;
            }
        }
	}

    @Override
    public void onUserShareComplete(String platform, int code) {
        super.onUserShareComplete(platform, code);

        if (ShareBroadcaster.STATUS_CODE_1 == code) {
            shareResult = 0;
        } else if (ShareBroadcaster.STATUS_CODE_2 == code) {
            shareResult = -1;
        } else {
            shareResult = 1;
        }

        if (jsShareInfo != null && shareMode == jsShareMode) {
            if (jsBridge != null)
                jsBridge.jsCallbackSender.js_shareCallback(String.valueOf(shareResult), getCha(platform));
            shareMode = nativeShareMode;
        } else if (webShareParams != null && shareMode == nativeShareMode) {
            if (jsBridge != null)
                jsBridge.shareComplete(String.valueOf(shareResult), getCha(platform));
        }
    }

    @Override
    public void cancelShare() {
        shareResult = 1;

        if (webView != null) {
            if (jsShareInfo != null && shareMode == jsShareMode) {
                if (jsBridge != null)
                    jsBridge.jsCallbackSender.js_shareCallback(String.valueOf(shareResult), "0");
                shareMode = nativeShareMode;
            } else if (webShareParams != null && shareMode == nativeShareMode) {
                if (jsBridge != null)
                    jsBridge.shareComplete(String.valueOf(shareResult), "0");
            }
        }
    }

    /**
     * Reverse of the channel numbers used by doJSShare: weixin 1, weixin_pyq 2, qq 3, qzone 4,
     * sina_weibo 5. Any other type gives an empty string.
     */
    public String getCha(String platform) {
        OpenTypes type = OpenTypes.toType(platform);
        String cha = "";
        switch (type) {
            case weixin:
                cha = "" + 1;
                break;
            case weixin_pyq:
                cha = "" + 2;
                break;
            case qq:
                cha = "" + 3;
                break;
            case qzone:
                cha = "" + 4;
                break;
            case sina_weibo:
                cha = "" + 5;
                break;
        }

        return cha;
    }

    @Override
    public void onJsUploadImg(int maxW) {
        if (maxW > 0) {
            uploader.setMaxW(maxW);
        } else {
            uploader.setMaxW(1080);
        }

        Intent intent = TopicpublishFragmentActivity.getStartActIntent(currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1);
        startActivityForResult(intent, requestCodeSelectImage);
        setStartTopicpublishAnim(currentActivity);
    }

    @Override
    public void onJsPay(String tradeNo, String payType, String payInfo, String sig) {
        this.tradeNo = tradeNo;
        if (TextUtils.isEmpty(this.tradeNo) || TextUtils.isEmpty(payType) || TextUtils.isEmpty(payInfo) || TextUtils.isEmpty(sig)) {
            onPayComplete(payType, "-1", this.tradeNo, "支付信息异常");
        } else {
            pay(payInfo, sig, payType);
        }
    }

    @Override
    public void onJsLogin(String scene, int isWebClose) {
        webCloseAfterLogin = isWebClose;
        if (User.isUserValid()) {
            docallBack(webCloseAfterLogin);
        } else {
            loginPending = true;
            MeilaJump.jump(currentActivity, scene, "login");
        }
    }

    @Override
    public void onJsShare(int cha, String title, String content, String share_url, String img, String share_label) {
        loadShareImage(img);
        shareMode = jsShareMode;
        getShareInfo(cha, title, content, share_url, img, share_label);
        doJSShare();
    }

    @Override
    public void onJsShowShare(int isShow) {
        LogUtil.d(logTag, "=====================>>show:" + isShow);
        if (isShow == 0) {
            uiHandler.sendEmptyMessage(MESSAGE_TYPE.HideShareBtn);
        } else {
            uiHandler.sendEmptyMessage(MESSAGE_TYPE.ShowShareBtn);
        }
    }

    @Override
    public void onJsSetSharePlatform(WebViewJsBridge.SharePlatformConfig platform) {
        LogUtil.d(logTag, "===========>>platfor1:" + platform);
        uiHandler.sendMessage(Message.obtain(uiHandler, MESSAGE_TYPE.SetSharePlatfrom, platform));
    }

    @Override
    public void onJsRegisterBtn(ShareBarItem item) {
        uiHandler.sendMessage(Message.obtain(uiHandler, MESSAGE_TYPE.RegisterButton, item));
    }

    @Override
    public void onJsChangeBtnStatus(ShareBarItem item) {
        uiHandler.sendMessage(Message.obtain(uiHandler, MESSAGE_TYPE.ChangeButtonStatus, item));
    }

    @Override
    public boolean onJsGetShareData(List<String> imgSharePlateform, String imgUrl, String title, String content, String share_url, String img, String share_label) {
        shareMode = nativeShareMode;
        webShareParams = new ShareParams();
        webShareParams.share_label = share_label;
        webShareParams.imgUrl = imgUrl;
        webShareParams.img = img;
        webShareParams.imgSharePlateform = imgSharePlateform;
        webShareParams.title = title;
        webShareParams.content = content;
        webShareParams.share_url = share_url;

        loadShareImage(img);

        if (!TextUtils.isEmpty(imgUrl)) {
            uiHandler.sendEmptyMessage(MESSAGE_TYPE.ShowSnapshotBtn);
        } else {
            uiHandler.sendEmptyMessage(MESSAGE_TYPE.HideSnapshotBtn);
        }

        return true;
    }

    @Override
    public void onRefresh() {
        doLoad(originalUrl);
    }

    @Override
    public void onSetWebInfo(String title, int cartCount) {
        String titleText = title;
        if (TextUtils.isEmpty(titleText)) {
            titleText = "";
        }
        titleBar.setTitleText(titleText);
    }

    /**
     * Sends the result to script and clears tradeNo, so a later callback without a new onJsPay
     * carries an empty trade number.
     */
    public void onPayComplete(String payType, String resultCode, String tradeNo, String payErrMsg) {
        if (jsBridge != null) {
            jsBridge.jsCallbackSender.js_payCallback(payType, resultCode, tradeNo, payErrMsg);
        }
        this.tradeNo = "";
    }

    /**
     * Clears share state from the previous page: hides the share and snapshot buttons, drops the
     * page share data, creates a fresh shareParams and removes all buttons registered by script.
     */
    public void resetPager() {
        hideAllShareButton();
        hideAllSnapshotShareButton();
        webShareParams = null;
        shareParams = new ShareParams();
        deletAllRegisterButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the trade SDK first, whatever its request code.
        AliTradeEvent.postEvent(4097, requestCode, resultCode, data);
        // a capture result with code 10 is neither handled nor passed on
        if (requestCode == requestCodeCapture && resultCode == 10) {
            return;
        }
        // A picked image path goes through ImageUtils.checkImageOrientation and is then uploaded,
        // and the method returns without calling super.
        if (requestCode == requestCodeSelectImage && resultCode == Activity.RESULT_OK && data != null) {
            String imgPath = data.getStringExtra("img url");
            if (!TextUtils.isEmpty(imgPath)) {
                ImageUtils.checkImageOrientation(imgPath);
                uploadImage(imgPath);
                return;
            }
        }
        // Request 1003 answers uploadCallback. With no data URI, the photo at cameraImagePath is
        // used if it exists, and a media scan is broadcast for it. A failed or cancelled pick
        // passes null so the callback is still answered, and the callback is cleared in both
        // cases.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                if (uploadCallback == null) {
                    return;
                }
                Uri result = data == null ? null : data.getData();
                if (result == null) {
                    File takedPic = new File(cameraImagePath);
                    if (takedPic.exists()) {
                        result = Uri.fromFile(takedPic);
                        Intent scanFileIntet = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        currentActivity.sendBroadcast(scanFileIntet);
                    }
                }

                try {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(result);
                        uploadCallback = null;
                    }
                } catch (Exception e) {
                    LogUtil.e(logTag, e);
                }
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a progress dialog and uploads through ImageUploadCallback, which leads to
     * onUploadComplete.
     */
    private void uploadImage(String imgPath) {
        currentActivity.showProgressDlg("上传图片...");
        uploader.uploadImage(imgPath, new ImageUploadCallback(this));
    }

    public void onUploadComplete(String resultInfo, String img) {
        if (jsBridge != null) {
            jsBridge.jsCallbackSender.js_uploadImgCallback(resultInfo, img);
        }
    }

    /**
     * Each flag of 0 hides that platform and any other value shows it; a null config changes
     * nothing.
     */
    public void setSharePlatform(WebViewJsBridge.SharePlatformConfig config) {
        if (config == null) {
            LogUtil.d(logTag, "===========>>platfor0 =====2: null");
            return;
        }
        LogUtil.d(logTag, "===========>>platfor =====2:" + config.qq + "platfor.wchat:" + config.wechat + "platfor.sina:" + config.sina);

        LogUtil.d(logTag, "===========>>platfor.qq3:" + config.qq);

        if (config.qzone == 0) {
            hideSharePlatform(OpenTypes.qzone.name());
        } else {
            showSharePlatform(OpenTypes.qzone.name());
        }
        if (config.qq == 0) {
            hideSharePlatform(OpenTypes.qq.name());
            LogUtil.d(logTag, "===========>>platfor.qq1:" + config.qq);
        } else {
            LogUtil.d(logTag, "===========>>platfor.qq2:" + config.qq);
            showSharePlatform(OpenTypes.qq.name());
        }

        if (config.sina == 0) {
            hideSharePlatform(OpenTypes.sina_weibo.name());
        } else {
            showSharePlatform(OpenTypes.sina_weibo.name());
        }
        if (config.friend == 0) {
            hideSharePlatform(OpenTypes.weixin_pyq.name());
        } else {
            showSharePlatform(OpenTypes.weixin_pyq.name());
        }
        if (config.wechat == 0) {
            hideSharePlatform(OpenTypes.weixin.name());
        } else {
            showSharePlatform(OpenTypes.weixin.name());
        }
    }

    /**
     * Starts loading the share image through imageLoader with no target view; an empty path is
     * ignored.
     */
    public void loadShareImage(String shareImgPath) {
        if (!TextUtils.isEmpty(shareImgPath)) {
            imageLoader.loadBitmap(shareImgPath, null, null);
        }
    }

    /**
     * Applies the share bar messages posted by the bridge callbacks; 81 and 82 show and dismiss
     * the progress dialog. For register and status messages, script gets "0" with the button tag
     * on success and "-1" on failure, with an empty tag when the item or tag is missing. Returning
     * false lets the Handler's own handleMessage run, which does nothing for a plain Handler.
     */
    class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 81:
                    showProgressDlg();
                    break;

                case 82:
                    dismissProgressDlg();
                    break;
                case MESSAGE_TYPE.HideShareBtn:
                    hideShareBtnExceptWchatAndPyq();
                    break;
                case MESSAGE_TYPE.ShowShareBtn:
                    showShareBtnExceptWchatAndPyq();
                    break;
                case MESSAGE_TYPE.SetSharePlatfrom:
                    WebViewJsBridge.SharePlatformConfig platformConfig= (WebViewJsBridge.SharePlatformConfig) msg.obj;
                    setSharePlatform(platformConfig);
                    break;
                case MESSAGE_TYPE.RegisterButton:
                    ShareBarItem item = (ShareBarItem) msg.obj;
                    if (item != null && !TextUtils.isEmpty(item.btnTag)) {
                        if (registNewButton(item)) {
                            if (jsBridge != null) {
                                jsBridge.jsCallbackSender.js_registerBtnCallback("0", item.btnTag);
                            }
                        } else {
                            if (jsBridge != null) {
                                jsBridge.jsCallbackSender.js_registerBtnCallback("-1", item.btnTag);
                            }
                        }
                    } else {
                        if (jsBridge != null) {
                            jsBridge.jsCallbackSender.js_registerBtnCallback("-1", "");
                        }
                    }
                    break;
                case MESSAGE_TYPE.ChangeButtonStatus:
                    ShareBarItem statusItem = (ShareBarItem) msg.obj;
                    if (statusItem != null && !TextUtils.isEmpty(statusItem.btnTag)) {
                        if (changeButtonStatus(statusItem)) {
                            if (jsBridge != null) {
                                jsBridge.jsCallbackSender.js_changeBtnStatusCallback("0", statusItem.btnTag);
                            }
                        } else {
                            if (jsBridge != null) {
                                jsBridge.jsCallbackSender.js_changeBtnStatusCallback("-1", statusItem.btnTag);
                            }
                        }
                    } else {
                        if (jsBridge != null) {
                            jsBridge.jsCallbackSender.js_changeBtnStatusCallback("-1", "");
                        }
                    }
                    break;
                case MESSAGE_TYPE.HideSnapshotBtn:
                    hideAllSnapshotShareButton();
                    break;
                case MESSAGE_TYPE.ShowSnapshotBtn:
                    showAllSnapshotShareButton();
                    break;
                default:
                    break;
            }
            return false;
        }
    }
    String tradeNo;
    /**
     * Reached through payResultListener; pairs the result with the tradeNo kept by onJsPay.
     */
    public void onPayCallback(String payType, String resultCode, String payErrMsg) {
        onPayComplete(payType, resultCode, tradeNo, payErrMsg);
    }

    /**
     * Picks the payment class by comparing payType with the PayBase.PayType names, and pay starts
     * only when preparePay succeeds. An unknown type starts nothing and sends no callback to
     * script.
     */
    public void pay(String payInfo,String sig, String payType) {
        LogUtil.d(logTag, "pay : sig = " + sig + "; mSig = " + sig + "; payType = " + payType + "; mPayImfo = " + payInfo);
        if (PayBase.PayType.alipay.name().equals(payType)) {
            AliPayPayment aliPayment = new AliPayPayment(currentActivity, payInfo, sig);
            aliPayment.setOnPayResultSuccessListener(payResultListener);
            if (aliPayment.preparePay()) {
                aliPayment.pay() ;
            }
        } else if (PayBase.PayType.wxpay.name().equals(payType)) {
            WeixinPayment weixinPayment = new WeixinPayment(currentActivity, payInfo, sig);
            weixinPayment.setOnPayResultSuccessListener(payResultListener);
            if (weixinPayment.preparePay()) {
                weixinPayment.pay();
            }
        } else if (PayBase.PayType.qqpay.name().equals(payType)) {
            QQPayment qqPayment = new QQPayment(currentActivity, payInfo, sig);
            qqPayment.setOnPayResultSuccessListener(payResultListener);
            if (qqPayment.preparePay()) {
                qqPayment.pay();
            }
        }
    }
    private boolean htmlUseCache = false;
    public String originalUrl;
    /**
     * requestCodeCapture appears in this class only in the early return of onActivityResult;
     * requestCodeSelectImage links onJsUploadImg to its result.
     */
    private final int requestCodeCapture = 1001;
    private final int requestCodeSelectImage = 1002;
    private String cameraImagePath;
    private BitmapManager imageLoader = null;
    public Handler uiHandler;
    String isvCode;
    /**
     * Defaults to url, but onCreate overwrites it with the intent extra whenever an intent is
     * present.
     */
    private WebViewOpenType openType = WebViewOpenType.url;
    ApkDownloader pageHelper = null;
    private DownloadListener downloadListener = new WebViewApkDownloadListener(this);
    private WebViewClient webViewClient = new WebViewClientImpl(this);
    public final String clientIdCookieName = "client_id";

    /**
     * Registered in onCreate for the "user logout" action, only in URL mode.
     */
    BroadcastReceiver logoutReceiver = new WebViewLogoutReceiver(this);
    /**
     * Message codes for uiHandler; they are distinct from 81 and 82, which MessageCallback uses
     * for the progress dialog.
     */
    class MESSAGE_TYPE{
        final static int HideShareBtn = 83;
        final static int ShowShareBtn = 84;
        final static int SetSharePlatfrom = 85;
        final static int RegisterButton = 87;
        final static int ChangeButtonStatus = 90;
        final static int HideSnapshotBtn = 92;
        final static int ShowSnapshotBtn = 93;
    }

    TitleActionBar.ActionListener titleBarClickListener = new WebViewTitleBarClickHandler(this);
    PayBase.PayResultListener payResultListener = new PayResultCallback(this);
}
