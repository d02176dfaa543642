/*
 * Connects a WebView page to the app in both directions. JsInterface is registered under the name
 * from getIntanceName, so page script calls its client_* methods on the WebView's bridge thread.
 * Each of those methods parses a JSON argument, then either answers at once through
 * JsCallbackSender or hands the values to WebViewCallback on the UI thread. JsCallbackSender turns
 * every reply into a javascript: URL that calls a function on the page's meilaWebviewJsCallback
 * object. Sensitive requests act only when pageUrl, set by setPageUrl or isNeedLoadJs(String),
 * passes isTrustedPage. For pages that UriUtils.isMeilaHost accepts, tryToLoadJs injects the asset
 * script and posts delayed handler messages for further tries until the page calls
 * client_jsLoadOk.
 */
package com.midenix.meila.webView;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.api.HostConfig;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.menu.pushgudie.PushGuideManager;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.ChannelHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves the single WebView passed to its constructor. The state below describes
 * whatever page that view currently shows.
 */
public class WebViewJsBridge {
    /**
     * The context for asset loading and push guidance, and the target of every runOnUiThread call
     * below.
     */
    Activity activity;
    WebView webView;

    private static String LOG_TAG = "MeilaJsBridge";

    /**
     * Whether the bridge script should be injected into the current page. isNeedLoadJs(String)
     * sets it for isMeilaHost pages, and it gates loadJsBridge, tryToLoadJs, clearAllCallback and
     * isLoadJsOK.
     */
    private boolean needLoadJs;
    // The address of the page shown or loading; null until the first one.
    private volatile String pageUrl;
    /**
     * Set by client_jsLoadOk once the injected script is running in the page. tryToLoadJs(true)
     * resets it for each new page, and while it is true no further injection happens.
     */
    private boolean jsLoaded;

    private JsInterface jsInterface;
    /**
     * Public so that the screen and the button callbacks can send replies into the page.
     */
    public JsCallbackSender jsCallbackSender;

    /**
     * Receiver of page requests; it stays null until setWebviewCallback is called. Several
     * handlers check it and skip their work when it is null.
     */
    WebViewCallback webViewCallback;
    /**
     * One instance is shared by every button that client_registerBtn creates. A click is told
     * apart only by the tag passed to onCallBack.
     */
    private ShareBarItem.IShareBarCallBack registerCallBack = new RegisterBtnCallBack(this);
    /**
     * One instance is shared by every item that client_changeBtnStatus builds, so the tag is again
     * the only thing that tells them apart.
     */
    private ShareBarItem.IShareBarCallBack changeStatusCallBack = new ChangeBtnStatusCallBack(this);

    /**
     * Implemented by the screen that hosts the WebView. The bridge always invokes these methods
     * inside activity.runOnUiThread, so implementations may touch views.
     */
    public interface WebViewCallback {
        public void onJsLogin(String scene, int isWebClose);
        public void onJsPay(String tradeNo, String payType, String payInfo, String sig);
        public void onJsShare(int channel, String title, String content, String url, String image, String textExt);
        public void onJsUploadImg(int imgWidthLimit);
        public boolean onJsGetShareData(List<String> imgSharePlateform, String shareImgUrl, String shareTitle, String shareContent, String shareUrl, String imageUrl, String label);
        public void onJsShowShare(int isShow);
        public void onJsRegisterBtn(final ShareBarItem shareBarItem);
        public void onJsChangeBtnStatus(final ShareBarItem shareBarItem);
        public void onJsSetSharePlatform(SharePlatformConfig config);
        public void onRefresh();
        public void onSetWebInfo(String title, int cartCount);
    }

    /**
     * The limit on injections in one series started by tryToLoadJs(true); see the worked count
     * there.
     */
    private final int maxRetryCount = 3;
    /**
     * Pause in milliseconds before the next try, passed to sendEmptyMessageDelayed.
     */
    private final int retryDelayMillis = 1000;
    /**
     * Injections made for the current page so far; tryToLoadJs(true) resets it to 0.
     */
    private int retryCount = 0;
    /**
     * Receives message 100, which tryToLoadJs posts to schedule the next try. It is created in the
     * constructor.
     */
    Handler handler;

    /**
     * Holds one flag per share target, as sent by client_controlSharePlatform. A key missing from
     * the page's JSON leaves its flag at 0. A fresh instance is built for every call, so the
     * screen may keep the one it receives.
     */
    public class SharePlatformConfig {
        int wechat = 0;
        int friend = 0;
        int sina = 0;
        int qq = 0;
        int qzone = 0;
    }

    public class JsInterface {
        final WebViewJsBridge bridge = WebViewJsBridge.this;

        /**
         * 提供给html调用，改js实例名不能改
         *
         * @return
         */
        @JavascriptInterface
        public String getIntanceName() {
            // The constructor passes this same string to addJavascriptInterface, so page script
            // reaches these methods as window.WebAppInterface.
            return "WebAppInterface";
        }

        /**
         * @Description html确认js加载完成
         */
        @JavascriptInterface
        public void client_jsLoadOk() {
            LogUtil.i(LOG_TAG, "MeilaJsBridge-------client_jsLoadOk");
            // Written on the bridge thread and read by tryToLoadJs and isLoadJsOK. Once it is
            // true, tryToLoadJs stops re-injecting until the next series starts with init.
            jsLoaded = true;
        }

        /**
         * @Description html页面通知客户端跳转
         */
        @JavascriptInterface
        public void client_jumpToPage(String jsonString) {
            // Only pages that pass isTrustedPage may open app screens. Other pages are ignored and
            // get no reply.
            if (!isTrustedPage()) {
                return;
            }
            String jumpLabel = null;
            String jumpData = null;
            try {
                JSONObject json = new JSONObject(jsonString);

                // A missing key leaves its value null, and null is passed to UriUtils.urlGoto
                // unchanged.
                if (json.has("jump_label")) {
                    jumpLabel = json.optString("jump_label");
                }

                if (json.has("jump_data")) {
                    jumpData = json.optString("jump_data");
                }

                final String finalJumpData = jumpData;
                final String finalJumpLabel = jumpLabel;
                // This method runs on the bridge thread, so the jump is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        UriUtils.urlGoto(activity, finalJumpData, finalJumpLabel);
                    }
                });
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the page gets no answer.
                LogUtil.e(LOG_TAG, e.getMessage());
            }
        }

        /**
         * @Description 获取web用户标识码 mud
         */
        @JavascriptInterface
        public void client_getUserLoginMud() {
            if (!isTrustedPage()) {
                return;
            }
            // Replies '0' with ServerApi.loginMud when it is set, and otherwise '-1' with an empty
            // value. This way a trusted page always gets exactly one callback.
            if (!TextUtils.isEmpty(ServerApi.loginMud)) {
                jsCallbackSender.js_getUserLoginMudCallback("0", ServerApi.loginMud);
            } else {
                jsCallbackSender.js_getUserLoginMudCallback("-1", "");
            }
        }

        /**
         * @Description 获取设备id
         */
        @JavascriptInterface
        public void client_getClientId() {
            if (!isTrustedPage()) {
                return;
            }
            // Uses the same '0'/'-1' reply scheme as client_getUserLoginMud, based on
            // AppUtils.getUniqueId.
            if (!TextUtils.isEmpty(AppUtils.getUniqueId())) {
                jsCallbackSender.js_getClientIdCallback("0", AppUtils.getUniqueId());
            } else {
                jsCallbackSender.js_getClientIdCallback("-1", "");
            }
        }

        /**
         * 获取网络状态
         */
        @JavascriptInterface
        public void client_getPhoneNetType() {
            // The value is '1' when Wi-Fi is available and '0' otherwise. The reply's code
            // argument is always '0', as fixed in js_getPhoneNetTypeCallback.
            String type = "0";
            if (NetworkUtil.isWifiAvailable()) {
                type = "1";
            }
            jsCallbackSender.js_getPhoneNetTypeCallback(type);
        }


        /**
         * 上传图片
         */
        @JavascriptInterface
        public void client_uploadImg(String jsonString) {
            // Without a webViewCallback the call is ignored. This method itself never sends a
            // reply to the page.
            if (webViewCallback != null) {
                int imgWidthLimit = 0;
                try {
                    JSONObject json = new JSONObject(jsonString);
                    if (json.has("imgWidthLimit")) {
                        // optInt yields 0 for a value that is not a number, the same as for a
                        // missing key, so 0 reaches onJsUploadImg in both cases.
                        imgWidthLimit = json.optInt("imgWidthLimit");
                    }

                    final int finalImgWidthLimit = imgWidthLimit;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webViewCallback.onJsUploadImg(finalImgWidthLimit);
                        }
                    });
                } catch (JSONException e) {
                    LogUtil.e(LOG_TAG, e.getMessage());
                }
            }
        }

        /**
         * 支付
         */
        @JavascriptInterface
        public void client_pay(String jsonString) {
            if (!isTrustedPage()) {
                return;
            }
            LogUtil.d(LOG_TAG, "=================client_pay:" + jsonString);
            // The field is copied once, so the null check and the later call on the UI thread use
            // the same object even if setWebviewCallback runs in between.
            WebViewCallback webViewCallback = WebViewJsBridge.this.webViewCallback;
            if (webViewCallback != null) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String tradeNo = "";
                    String type = "";
                    String info = "";
                    String sig = "";
                    // Each of the four values defaults to an empty string, never null, when its
                    // key is missing.
                    if (json.has("tradeNo")) {
                        tradeNo = json.optString("tradeNo");
                    }

                    if (json.has("type")) {
                        type = json.optString("type");
                    }

                    if (json.has("info")) {
                        info = json.optString("info");
                    }

                    if (json.has("sig")) {
                        sig = json.optString("sig");
                    }

                    final String finalTradeNo = tradeNo;
                    final String finalType = type;
                    final String finalInfo = info;
                    final String finalSig = sig;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            webViewCallback.onJsPay(finalTradeNo,finalType,finalInfo,finalSig);
                        }
                    });
                } catch (JSONException e) {
                    LogUtil.e(LOG_TAG, e.getMessage());
                }
            }
        }

        /**
         * @Description 登录
         * @param jsonString
         *  isWebClose 登录成功后关闭当前登录webview
         *  scene 登录场景id
         */
        @JavascriptInterface
        public void client_login(String jsonString) {
            if (!isTrustedPage()) {
                return;
            }
            WebViewCallback webViewCallback = WebViewJsBridge.this.webViewCallback;
            if (webViewCallback != null) {
                try {
                    JSONObject json = new JSONObject(jsonString);

                    int isWebClose = 0;
                    String scene = "";
                    // The key read is 'webClose', not 'isWebClose'; when it is absent the value
                    // stays 0.
                    if (json.has("webClose")) {
                        isWebClose = json.optInt("webClose");
                    }

                    if (json.has("scene")) {
                        scene = json.optString("scene");
                    }

                    final String finalScene = scene;
                    final int finalIsWebClose = isWebClose;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            webViewCallback.onJsLogin(finalScene,finalIsWebClose);
                        }
                    });
                } catch (JSONException e) {
                    LogUtil.e(LOG_TAG, e.getMessage());
                }
            }
        }


        /**
         * @Description 分享相关操作
         */
        @JavascriptInterface
        public void client_share(String jsonString) {
            LogUtil.d(LOG_TAG, "======params:" + jsonString);
            WebViewCallback webViewCallback = WebViewJsBridge.this.webViewCallback;
            if (webViewCallback != null) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    int channel = 0;
                    String title = "";
                    String content = "";
                    String url = "";
                    String image = "";
                    String textExt = "";
                    // The page's keys differ from the callback's parameters: 'cha' becomes
                    // channel, 'des' content, 'imageUrl' image and 'label' textExt. A missing key
                    // is passed on as 0 or as an empty string.
                    if (json.has("cha")) {
                        channel = json.optInt("cha");
                    }

                    if (json.has("title")) {
                        title = json.optString("title");
                    }

                    if (json.has("des")) {
                        content = json.optString("des");
                    }

                    if (json.has("url")) {
                        url = json.optString("url");
                    }

                    if (json.has("imageUrl")) {
                        image = json.optString("imageUrl");
                    }

                    if (json.has("label")) {
                        textExt = json.optString("label");
                    }

                    final int finalChannel = channel;
                    final String finalTitle = title;
                    final String finalContent = content;
                    final String finalUrl = url;
                    final String finalImage = image;
                    final String finalTextExt = textExt;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            webViewCallback.onJsShare(finalChannel, finalTitle, finalContent, finalUrl, finalImage, finalTextExt);
                        }
                    });

                    LogUtil.d(LOG_TAG, "======cha:" + channel + "====title:" + title + "==url:" + url);
                } catch (JSONException e) {
                    LogUtil.e(LOG_TAG, e.getMessage());
                }
            }
        }

        @JavascriptInterface
        public void client_getChannelId() {
            // Answers with the app's channel from ChannelHelper; the code sent is always '0'.
            jsCallbackSender.js_getChannelIdCallback(ChannelHelper.getChannel(MeilaApplication.instance));
        }

        @JavascriptInterface
        public void client_getOSName() {
            // Reports ToastUtil.getSystemModel(), or '-1' with an empty value when the model
            // string is empty. Any page may ask, since there is no page check here.
            String systemModelString = ToastUtil.getSystemModel();
            if (!TextUtils.isEmpty(systemModelString)) {
                jsCallbackSender.js_getOSNameCallback("0", systemModelString);
            } else {
                jsCallbackSender.js_getOSNameCallback("-1", "");
            }

        }

        @JavascriptInterface
        public void client_getAndroidId() {
            // Like client_getIMEI and client_getMacAddr, this device identifier is returned only
            // to pages that pass isTrustedPage. Other pages receive no callback at all.
            if (!isTrustedPage()) {
                return;
            }
            String androidIdString = ToastUtil.getAndroidId();
            if (!TextUtils.isEmpty(androidIdString)) {
                jsCallbackSender.js_getAndroidIdCallback("0", androidIdString);
            } else {
                jsCallbackSender.js_getAndroidIdCallback("-1", "");
            }
        }

        @JavascriptInterface
        public void client_getIMEI() {
            if (!isTrustedPage()) {
                return;
            }
            String imeiString = AppUtils.getImei();
            if (!TextUtils.isEmpty(imeiString)) {
                jsCallbackSender.js_getIMEICallback("0", imeiString);
            } else {
                jsCallbackSender.js_getIMEICallback("-1", "");
            }
        }

        @JavascriptInterface
        public void client_getMacAddr() {
            if (!isTrustedPage()) {
                return;
            }
            String macString = NetworkUtil.getMac(MeilaApplication.instance);
            if (!TextUtils.isEmpty(macString)) {
                jsCallbackSender.js_getMacAddrCallback("0", macString);
            } else {
                jsCallbackSender.js_getMacAddrCallback("-1", "");
            }
        }

        @JavascriptInterface
        public void client_getClientVersion() {
            // Always answers '0', whatever the version string is, even when it is empty.
            String versionCodeString = AppUtils.getApplicationVersionCode();
            jsCallbackSender.js_getClientVersionCallback("0", versionCodeString);
        }

        @JavascriptInterface
        public void client_controlShareShow(String jsonString) {
            try {
                LogUtil.d(LOG_TAG,"=====================>>params:"+ jsonString);
                JSONObject json = new JSONObject(jsonString);
                // A missing 'show' key means 0. Unlike the earlier handlers, this one catches any
                // Exception and logs it at debug level.
                int show = 0;
                if (json.has("show")) {
                    show = json.optInt("show");
                }

                if (webViewCallback != null) {
                    final int finalShow = show;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webViewCallback.onJsShowShare(finalShow);
                        }
                    });
                }
            } catch (Exception e) {
                LogUtil.d(LOG_TAG,e.getMessage());
            }

        }

        @JavascriptInterface
        public void client_controlSharePlatform(String jsonString) {
            LogUtil.d(LOG_TAG, "======params:" + jsonString);
            try {
                // Built before parsing and captured by the UI runnable. It is declared final so
                // that the anonymous class can use it.
                final SharePlatformConfig config = new SharePlatformConfig();
                JSONObject json = new JSONObject(jsonString);
                if (json.has("wechat")) {
                    config.wechat = json.optInt("wechat");
                }
                if (json.has("friend")) {
                    config.friend = json.optInt("friend");
                }
                if (json.has("sina")) {
                    config.sina = json.optInt("sina");
                }
                if (json.has("qq")) {
                    config.qq = json.optInt("qq");
                }
                if (json.has("qzone")) {
                    config.qzone = json.optInt("qzone");
                }

                // Without a webViewCallback the parsed config is dropped. In either case no reply
                // is sent to the page.
                if (webViewCallback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webViewCallback.onJsSetSharePlatform(config);
                        }
                    });
                }
            } catch (Exception e) {
                LogUtil.d(LOG_TAG, e.getMessage());
            }
        }

        @JavascriptInterface
        public void client_registerBtn(String jsonString) {
            LogUtil.d(LOG_TAG, "======params:" + jsonString);
            try {
                JSONObject json = new JSONObject(jsonString);
                String tag = "";
                String title = "";
                String icon = "";
                if (json.has("tag")) {
                    tag = json.optString("tag");
                }

                if (json.has("title")) {
                    title = json.optString("title");
                }
                if (json.has("icon")) {
                    icon = json.optString("icon");
                }

                if (webViewCallback != null) {

                    // The first constructor argument is 1, as in client_changeBtnStatus.
                    // registerCallBack answers onCallBack by sending
                    // js_registerBtnClickCallback('0', btnTag) to the page.
                    ShareBarItem shareBarItem = new ShareBarItem(1, tag, registerCallBack);
                    shareBarItem.name = title;
                    shareBarItem.iconUrl = icon;

                    // A final copy for the runnable; inside this block its name shadows the
                    // ShareBarItem type.
                    final ShareBarItem ShareBarItem = shareBarItem;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webViewCallback.onJsRegisterBtn(ShareBarItem);
                        }
                    });
                    LogUtil.d(LOG_TAG, "mJsInf.js_registerBtnCallback:" + tag);
                }
            } catch (Exception e) {
                LogUtil.d(LOG_TAG, e.getMessage());
            }
        }

        @JavascriptInterface
        public void client_changeBtnStatus(String jsonString) {
            LogUtil.d(LOG_TAG, "======params:" + jsonString);
            try {
                JSONObject json = new JSONObject(jsonString);
                String tag = "";
                String title = "";
                String icon = "";
                if (json.has("tag")) {
                    tag = json.optString("tag");
                }

                if (json.has("title")) {
                    title = json.optString("title");
                }
                if (json.has("icon")) {
                    icon = json.optString("icon");
                }

                if (webViewCallback != null) {

                    // Builds the same item shape as client_registerBtn, but changeStatusCallBack
                    // answers onCallBack through js_changeBtnStatusClickCallback instead.
                    ShareBarItem shareBarItem = new ShareBarItem(1, tag, changeStatusCallBack);
                    shareBarItem.name = title;
                    shareBarItem.iconUrl = icon;

                    final ShareBarItem ShareBarItem = shareBarItem;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webViewCallback.onJsChangeBtnStatus(ShareBarItem);
                        }
                    });
                }
            } catch (Exception e) {
                LogUtil.d(LOG_TAG, e.getMessage());
            }
        }


        @JavascriptInterface
        public void client_viewWillAppear(String jsonString) {
            // The argument is ignored. The page immediately gets
            // js_viewWillAppearDoneCallback('0'), which differs from the screen-driven
            // js_viewWillAppear.
            jsCallbackSender.js_viewWillAppearCallback("0");
        }

        @JavascriptInterface
        public void client_viewWillDisappear(String jsonString) {
            jsCallbackSender.js_viewWillDisappearCallback("0");
        }


        @JavascriptInterface
        public void client_getShareData(String jsonString) {
            LogUtil.d(LOG_TAG, "===client_getShareData:" + jsonString);
            if (webViewCallback != null) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    // Unlike the other handlers, fields missing from the JSON stay null rather
                    // than empty, and they reach onJsGetShareData as null.
                    List<String> imgSharePlateform = null;
                    String shareImgUrl = null;
                    String shareTitle = null;
                    String shareContent = null;
                    String shareUrl = null;
                    String imageUrl = null;
                    String label = null;
                    if (json.has("imgSharePlateform")) {
                        // 'imgSharePlateform' holds a JSON array. optString returns its text, and
                        // fastjson's JSON.parseArray turns that text into a List<String>.
                        String sharePlateformStr = json.optString("imgSharePlateform");
                        LogUtil.d(LOG_TAG, "===imgSharePlateform:" + sharePlateformStr);
                        imgSharePlateform = JSON.parseArray(sharePlateformStr, String.class);
                        LogUtil.d(LOG_TAG, "===imgSharePlateform2:" + imgSharePlateform);
                    }

                    if (json.has("imgUrl")) {
                        shareImgUrl = json.optString("imgUrl");
                    }

                    if (json.has("title")) {
                        shareTitle = json.optString("title");
                    }

                    if (json.has("des")) {
                        shareContent = json.optString("des");
                    }

                    if (json.has("url")) {
                        shareUrl = json.optString("url");
                    }

                    if (json.has("imageUrl")) {
                        imageUrl = json.optString("imageUrl");
                    }

                    if (json.has("label")) {
                        label = json.optString("label");
                    }
                    final List<String> finalImgSharePlateform = imgSharePlateform;
                    final String finalShareImgUrl = shareImgUrl;
                    final String finalShareTitle = shareTitle;
                    final String finalShareContent = shareContent;
                    final String finalShareUrl = shareUrl;
                    final String finalImageUrl = imageUrl;
                    final String finalLabel = label;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webViewCallback.onJsGetShareData(finalImgSharePlateform, finalShareImgUrl, finalShareTitle, finalShareContent, finalShareUrl, finalImageUrl, finalLabel);
                        }
                    });

                } catch (JSONException e) {
                    LogUtil.e(LOG_TAG, " client_getShareData exception:" + e.getMessage());
                }
            }
        }

        @JavascriptInterface
        public void client_getPushStatus() {
            try {
                // Reads the stored 'msgpushstate' flag, which is true when it was never stored.
                // The reply sends it as 1 or 0.
                boolean push_state = PrefUtil.loadBoolean("msgpushstate", true);
                LogUtil.d(LOG_TAG, "=============client_getPushStatus:" + push_state);
                final boolean finalPush_state = push_state;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jsCallbackSender.js_getPushStatusCallback("0", (finalPush_state)?1:0);
                    }
                });

            } catch (Exception e) {
                LogUtil.e(LOG_TAG, e.getMessage());
            }

        }

        @JavascriptInterface
        public void client_openPush(String jsonString) {
            LogUtil.d(LOG_TAG, "=============client_openPush:" + jsonString);
            try {
                // status becomes 1 only when PushGuideManager's check returns true for the chosen
                // scene. Any other type value skips the check and answers 0.
                int status = 0;
                JSONObject json = new JSONObject(jsonString);
                int type = 0;
                if (json.has("type")) {
                    type = json.optInt("type");
                }

                // Type 1 selects the MY_ORDER scene and type 2 selects GOODS_ARRIVE. For example,
                // {"type":2} with the check returning true answers js_openPushCallback('0',1).
                if (type == 1) {
                    if (PushGuideManager.getInstance().checkSencePushOpenAndGuide(activity, PushGuideManager.SenceType.MY_ORDER)) {
                        status = 1;
                    }

                } else if (type == 2) {
                    if (PushGuideManager.getInstance().checkSencePushOpenAndGuide(activity, PushGuideManager.SenceType.GOODS_ARRIVE)) {
                        status = 1;
                    }
                }

                final int finalStatus = status;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jsCallbackSender.js_openPushCallback("0", finalStatus);
                    }
                });

            } catch (Exception e) {
                LogUtil.e(LOG_TAG, e.getMessage());
            }
        }

        @JavascriptInterface
        public void client_refresh() {
            try {
                LogUtil.d(LOG_TAG, "=============client_refresh:");
                // Takes no argument; the screen's onRefresh is run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webViewCallback.onRefresh();
                    }
                });

            } catch (Exception e) {
                LogUtil.e(LOG_TAG, e.getMessage());
            }
        }

        @JavascriptInterface
        public void client_setWebInfo(String jsonString) {
            try {
                JSONObject json = new JSONObject(jsonString);
                String title = "";
                // A missing 'title' sends an empty title, and a missing 'cartCount' sends 0.
                int cartCount = 0;
                if (json.has("title")) {
                    title = json.optString("title");
                }
                if (json.has("cartCount")) {
                    cartCount = json.optInt("cartCount");
                }

                final String finalTitle = title;
                final int finalCartCount = cartCount;
                LogUtil.d(LOG_TAG, "=============client_setWebInfo:" + json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webViewCallback.onSetWebInfo(finalTitle, finalCartCount);
                    }
                });

            } catch (Exception e) {
                LogUtil.e(LOG_TAG, e.getMessage());
            }
        }

    }

    /**
     * Every method builds a javascript: URL that calls one function of the page's
     * meilaWebviewJsCallback object, then hands that URL to js_sendToWeb. String arguments are
     * placed between single quotes as JS string literals; int arguments use %d and go unquoted.
     */
    public class JsCallbackSender {
        final WebViewJsBridge bridge = WebViewJsBridge.this;

        /**
         * 发送js文本给html执行
         *
         * @param jsString
         */
        public void js_sendToWeb(final String jsString) {
            LogUtil.d(LOG_TAG, "====================>>>command:" + jsString);
            // WebView methods must be called on the UI thread, and many callers run on the bridge
            // thread, so loadUrl is always posted. Loading a javascript: URL runs the script in
            // the current page instead of navigating away.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(jsString);
                }
            });
        }

        public void js_viewWillAppear() {
            LogUtil.d(LOG_TAG, "========resume");
            // Started by the app, not by the page: it calls the page's js_viewWillAppearCallback
            // with no arguments. It is a different call from js_viewWillAppearCallback(String)
            // below, which answers client_viewWillAppear.
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_viewWillAppearCallback();");
            js_sendToWeb(jsStr);
        }

        public void js_viewWillDisappear() {
            LogUtil.d(LOG_TAG, "========pause");
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_viewWillDisappearCallback();");
            js_sendToWeb(jsStr);
        }

        /**
         * 获取web用户标识码 mud
         *
         * @param errorCode
         */
        public void js_getUserLoginMudCallback(String errorCode, String loginMud) {
            // For example, ('-1', '') produces
            // javascript:meilaWebviewJsCallback.js_getUserLoginMudCallback('-1', '');
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getUserLoginMudCallback('%s', '%s');", errorCode, loginMud);
            js_sendToWeb(jsStr);
        }

        /**
         * 获取设备id
         *
         * @param errorCode
         * @param deviceId
         */
        public void js_getClientIdCallback(String errorCode, String deviceId) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getClientIdCallback('%s', '%s');", errorCode, deviceId);
            js_sendToWeb(jsStr);
        }

        /**
         * 获取网络状态
         */
        public void js_getPhoneNetTypeCallback(String netType) {
            // The code argument is fixed to '0'; only netType varies.
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getPhoneNetTypeCallback('%s', '%s');", "0", netType);
            js_sendToWeb(jsStr);
        }

        /**
         * 上传图片
         *
         * @param errorCode
         */
        public void js_uploadImgCallback(String errorCode, String result) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_uploadImgCallback('%s', '%s');", errorCode, result);
            js_sendToWeb(jsStr);
        }

        /**
         * 支付
         *
         *
         * @param payType
         */
        public void js_payCallback(String payType, String resultCode, String tradeNo, String msg) {
            // The argument order is payType first, then resultCode, tradeNo and msg, matching the
            // order of the page function's parameters.
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_payCallback('%s','%s', '%s', '%s');", payType, resultCode, tradeNo, msg);
            js_sendToWeb(jsStr);
        }

        /**
         * 登录
         *
         * @param errorCode
         */
        public void js_loginCallback(String errorCode, String resultData) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_loginCallback('%s', '%s');", errorCode, resultData);
            js_sendToWeb(jsStr);
        }

        /**
         * 分享
         *
         * @param errorCode
         */
        public void js_shareCallback(String errorCode, String resultData) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_shareCallback('%s', '%s');", errorCode, resultData);
            js_sendToWeb(jsStr);
        }

        public void js_getChannelIdCallback(String channel) {
            // The code is fixed to '0', as for the network type.
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getChannelIdCallback('%s', '%s');", "0", channel);
            js_sendToWeb(jsStr);
        }

        public void js_getOSNameCallback(String errorCode, String os) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getOSNameCallback('%s', '%s');", errorCode, os);
            js_sendToWeb(jsStr);
        }

        public void js_getAndroidIdCallback(String errorCode, String androidid) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getAndroidIdCallback('%s', '%s');", errorCode, androidid);
            js_sendToWeb(jsStr);
        }

        public void js_getIMEICallback(String errorCode, String imei) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getIMEICallback('%s', '%s');", errorCode, imei);
            js_sendToWeb(jsStr);
        }

        public void js_getMacAddrCallback(String errorCode, String macaddr) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getMacAddrCallback('%s', '%s');", errorCode, macaddr);
            js_sendToWeb(jsStr);
        }

        public void js_getClientVersionCallback(String errorCode, String currentVersionName) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getClientVersionCallback('%s', '%s');", errorCode, currentVersionName);
            js_sendToWeb(jsStr);
        }

        public void js_controlShareShowCallback(String code) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_controlShareShowCallback('%s');", code);
            js_sendToWeb(jsStr);
        }

        public void js_setShareTypeCallback(String code) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_setShareTypeCallback('%s');", code);
            js_sendToWeb(jsStr);
        }

        public void js_ControlSharePlateformCallback(String code) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_ControlSharePlateformCallback('%s');", code);
            js_sendToWeb(jsStr);
        }

        /**
         * Reports the tag of a registered button. A tap on that button is sent through
         * js_registerBtnClickCallback instead.
         */
        public void js_registerBtnCallback(String code, String btnTag) {
            LogUtil.d(LOG_TAG, "js_registerBtnCallback" + btnTag);
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_registerBtnCallback('%s','%s');", code, btnTag);
            js_sendToWeb(jsStr);
        }

        public void js_registerBtnClickCallback(String code, String btnTag) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_registerBtnClickCallback('%s','%s');", code, btnTag);
            js_sendToWeb(jsStr);
        }

        public void js_changeBtnStatusCallback(String code, String btnTag) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_changeBtnStatusCallback('%s','%s');", code, btnTag);
            js_sendToWeb(jsStr);
        }

        public void js_changeBtnStatusClickCallback(String code, String btnTag) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_changeBtnStatusClickCallback('%s','%s');", code, btnTag);
            js_sendToWeb(jsStr);
        }

        /**
         * Answers client_viewWillAppear. The page function's name ends in Done, which keeps it
         * apart from the app-started js_viewWillAppear.
         */
        public void js_viewWillAppearCallback(String code) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_viewWillAppearDoneCallback('%s');", code);
            js_sendToWeb(jsStr);
        }

        public void js_viewWillDisappearCallback(String code) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_viewWillDisappearDoneCallback('%s');", code);
            js_sendToWeb(jsStr);
        }

        /**
         * @param status : 1打开; 0关闭
         */
        public void js_getPushStatusCallback(String code, int status) {
            // The status is sent as a bare number. For example, code '0' with status 1 gives
            // js_getPushStatusCallback('0',1);
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getPushStatusCallback('%s',%d);", code, status);
            js_sendToWeb(jsStr);
        }

        /**
         * @param status : 1打开; 0关闭
         */
        public void js_openPushCallback(String code, int status) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_openPushCallback('%s',%d);", code, status);
            js_sendToWeb(jsStr);
        }

        public void js_getShareDataCallback(String code) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_getShareDataCallback('%s');", code);
            js_sendToWeb(jsStr);
        }

        public void js_shareCompleteCallback(String resultCode, String channel) {
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_shareCompleteCallback('%s','%s');", resultCode, channel);
            js_sendToWeb(jsStr);
        }

        public void js_clearAllCallback() {
            // clearAllCallback sends this only when needLoadJs is set.
            String jsStr = String.format("javascript:meilaWebviewJsCallback.js_clearAllCallback();");
            js_sendToWeb(jsStr);
        }
    }

    /**
     * 设置需要加载的标识
     */
    public void setNeedJs(boolean needJs) {
        // Besides the constructor, this is the only shown way to turn injection off.
        needLoadJs = needJs;
    }

    public boolean isNeedLoadJs() {
        return needLoadJs;
    }

    /**
     * js加载并初始化完成
     *
     * @return
     */
    public boolean isLoadJsOK() {
        // True only when the current page needs the script and has confirmed it through
        // client_jsLoadOk. For example, needLoadJs true with jsLoaded false gives false.
        return needLoadJs && jsLoaded;
    }

    /**
     * 清空所有回调
     */
    public void clearAllCallback() {
        if (isNeedLoadJs()) {
            jsCallbackSender.js_clearAllCallback();
        }
    }

    /**
     * 注入js
     */
    public void loadJsBridge() {
        // Does nothing without a WebView or when needLoadJs is false. The asset's whole text is
        // prefixed with 'javascript:' and loaded, which runs it in the current page. Unlike
        // js_sendToWeb, this calls loadUrl directly, so it must run on the UI thread.
        if (webView != null && needLoadJs) {
            String js = ToastUtil.getFromAssets(activity, "meilaWebviewJsBridge.js");
            String loadJs = "javascript:"+js;
            webView.loadUrl(loadJs);
        }
    }

    public void shareComplete(String resultCode, String channel) {
        // Called by the screen when a share finishes. resultCode and channel pass to the page
        // unchanged.
        jsCallbackSender.js_shareCompleteCallback(resultCode, channel);
    }

    public void viewWillAppear() {
        jsCallbackSender.js_viewWillAppear();
    }

    public void viewWillDisappear() {
        jsCallbackSender.js_viewWillDisappear();
    }

    public JSONObject stringToJson(String jString) {
        return null;
    }

    public WebViewJsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // Injection starts off and stays off until isNeedLoadJs(String) or setNeedJs turns it on.
        needLoadJs = false;

        jsInterface = new JsInterface();
        jsCallbackSender = new JsCallbackSender();
        // Registered once, before any page loads, so every page shown in this WebView can reach
        // JsInterface. jsCallbackSender is created first because the interface methods use it as
        // soon as a page can call them.
        this.webView.addJavascriptInterface(jsInterface, jsInterface.getIntanceName());

        handler = new RefreshHandler(this);
    }

    /** The app's own pages: those of its sites and of its backend, which serves the shop's pages. */
    private boolean isTrustedPage() {
        // pageUrl is read once into a local because another thread may change it during the check.
        // A null URL, before any page is set, is untrusted. The prefix test appends '/', so a host
        // whose name only begins with the backend host's text and continues with other characters
        // does not match.
        String url = pageUrl;
        return url != null && (UriUtils.isMeilaHost(url) || url.startsWith(HostConfig.getHostUrl() + "/"));
    }

    /** The page that the app loads, or that starts loading. */
    public void setPageUrl(String url) {
        // pageUrl is volatile because it is written here or in isNeedLoadJs and read by
        // JsInterface on the bridge thread.
        pageUrl = url;
    }

    public void setWebviewCallback(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    /**
     * Despite its getter-like name, this records urlStr as the current page. For isMeilaHost pages
     * it also turns injection on and starts a fresh series of tries.
     */
    public void isNeedLoadJs(String urlStr) {
        try {
            if (!TextUtils.isEmpty(urlStr)) {
                // new URL only checks that the text is well formed. A MalformedURLException is
                // logged and leaves pageUrl and needLoadJs unchanged; a null or empty urlStr is
                // skipped the same way.
                URL url = new URL(urlStr);
                String host = url.getHost();
                LogUtil.i(LOG_TAG, "isNeedLoadJs-------"+urlStr);
                // The page is recorded before the host test, so a page on another host still
                // becomes pageUrl. Such a page then fails isTrustedPage unless it starts with the
                // backend host.
                pageUrl = urlStr;

                // Only a match changes needLoadJs. A later page on another host leaves the
                // previous value in place.
                if (UriUtils.isMeilaHost(urlStr)) {
                    needLoadJs = true;
                    tryToLoadJs(true);
                }
            }
        } catch (MalformedURLException e) {
            LogUtil.e(LOG_TAG, e.getMessage());
        }
    }

    // 注入js后延时重试，直到html回调client_jsLoadOk或达到重试上限
    final void tryToLoadJs(boolean init) {
        LogUtil.i(LOG_TAG, "tryToLoadJs-------"+init);
        // init marks a new page. The count and jsLoaded start over, so the new page must confirm
        // with its own client_jsLoadOk.
        if (init) {
            retryCount = 0;
            jsLoaded = false;
        }

        if (needLoadJs) {
            if (!jsLoaded) {
                // Each call injects once and counts it. Worked through: the init call makes the
                // count 1 and posts a message, and a follow-up call makes it 2 and posts again.
                // The next call makes it 3, which is not below maxRetryCount, so nothing more is
                // posted.
                loadJsBridge();
                retryCount++;
                if (retryCount < maxRetryCount) {
                    // Any pending message 100 is dropped first, so at most one try is waiting at a
                    // time, even if isNeedLoadJs(String) runs twice in quick succession.
                    handler.removeMessages(100);
                    handler.sendEmptyMessageDelayed(100, retryDelayMillis);
                }
            }
        }
    }
}
