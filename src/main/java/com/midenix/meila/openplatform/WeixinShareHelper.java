package com.midenix.meila.openplatform;

import android.app.Activity;

import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.d;

/**
 * Shares a web page or an image to WeChat, to a friend or to the timeline. WeChat answers in
 * wxapi.WXEntryActivity, which reports the result under WXEntryActivity.openType.
 */
public class WeixinShareHelper {
    static final String APP_ID = "YOUR_WEIXIN_APP_ID";

    private final com.tencent.mm.sdk.f.a weixinApi;
    private String title;
    private String description;
    private String webpageUrl;
    private String bmpPath;

    public WeixinShareHelper(Activity activity) {
        // The app is registered once for each helper, before any request can be sent.
        weixinApi = com.tencent.mm.sdk.f.c.createWXAPI(activity, APP_ID);
        weixinApi.registerApp(APP_ID);
    }

    public com.tencent.mm.sdk.f.a getWeixinApi() {
        return weixinApi;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setBmpPath(String bmpPath) {
        this.bmpPath = bmpPath;
    }

    /** Shares the page set by setWebpageUrl, with the image at bmpPath as its thumbnail. */
    public void shareToWeixin(boolean toTimeline) {
        // The title, description and image path are the last ones set; they stay on the helper
        // between shares.
        send(webpageUrl, toTimeline);
    }

    /** Shares the image at bmpPath itself. */
    public void shareImgToWeixin(boolean toTimeline) {
        // A null url makes the request share the image at bmpPath instead of a page.
        send(null, toTimeline);
    }

    private void send(String url, boolean toTimeline) {
        d.a req = new d.a();
        req.title = title;
        req.description = description;
        req.webpageUrl = url;
        req.imagePath = bmpPath;
        req.timeline = toTimeline;
        // Set before the request goes out, so WXEntryActivity reports the answer under the type of
        // this share.
        WXEntryActivity.openType = toTimeline ? OpenTypes.weixin_pyq : OpenTypes.weixin;
        weixinApi.sendReq(req);
    }
}
