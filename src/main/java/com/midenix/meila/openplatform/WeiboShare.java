/*
 * Posts a text status to Weibo through the SDK's StatusesAPI, optionally with an image given by
 * URL, using the access token stored for the user. Callers set the description, page URL and image
 * or snapshot URL, then call shareToWeibo or shareSnapshotToWeibo. Both methods build the final
 * text the same way and report the outcome to a WeiboRequestListener bound to this object.
 */
package com.midenix.meila.openplatform;

import android.app.Activity;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.user.UserSessionStore;
import com.midenix.meila.util.LogUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

public class WeiboShare {

    final String tag = getClass().getSimpleName();
    private StatusesAPI statusesApi;

    private Oauth2AccessToken accessToken;
    /**
     * Shared by both post methods, so every upload or update reports back through this one
     * listener.
     */
    private RequestListener requestListener = new WeiboRequestListener(this);
    Activity activity;
    String webpageUrl;
    String imageUrl;
    BitmapManager imageLoader;
    String description;
    String snapshotUrl;

    public WeiboShare(Activity activity) {
        this.activity = activity;
        this.imageLoader = new BitmapManager(activity);
    }

    public void setDescription( String desc ) {
        description = desc;
    }

    public void setWebpageUrl( String url ) {
        webpageUrl = url;
    }

    public void setImageUrl( String url ) {
        imageUrl = url;
    }

    public void setSnapshotUrl( String url ) {
        snapshotUrl = url;
    }

    /**
     * The built text replaces the description field, so each call starts from whatever the field
     * holds by then. For example, description "Nice" with webpageUrl "U" becomes "#悦享#NiceU". An
     * empty description instead uses the share_title_secondary_weibo string followed by the URL.
     */
    public void shareToWeibo(){
        if(TextUtils.isEmpty(description)){
            description= activity.getString(R.string.share_title_secondary_weibo) + webpageUrl;
        }else{
            description ="#悦享#"+description+webpageUrl;
        }

        LogUtil.d(tag, "-------------description:" + description);

        // A new token and a new API object are created on each call, so a token saved since the
        // last share is picked up.
        accessToken = UserSessionStore.readAccessToken(activity);
        statusesApi = new StatusesAPI(activity, "YOUR_WEIBO_APP_KEY", accessToken);
        // With an image URL, the status is posted together with that image by URL; otherwise it is
        // posted as plain text.
        if (!TextUtils.isEmpty(imageUrl)) {
            statusesApi.uploadUrlText(description, imageUrl, null, null, null, requestListener);
        }
        else{
            statusesApi.update(description, null, null, requestListener);
        }
    }

    /**
     * Unlike shareToWeibo, this method only logs an error when snapshotUrl is empty. It also
     * catches anything thrown while reading the token or starting the upload, so a failure is
     * logged instead of thrown.
     */
    public void shareSnapshotToWeibo() {
        if (!TextUtils.isEmpty(snapshotUrl)) {
            if(TextUtils.isEmpty(description)){
                description= activity.getString(R.string.share_title_secondary_weibo) + webpageUrl;
            }else{
                description ="#悦享#"+description+webpageUrl;
            }
            LogUtil.d(tag, "-------------description:" + description);
            try {
                accessToken = UserSessionStore.readAccessToken(activity);
                statusesApi = new StatusesAPI(activity, "YOUR_WEIBO_APP_KEY", accessToken);
                statusesApi.uploadUrlText(description, snapshotUrl, null, null, null, requestListener);
            } catch (Throwable t) {
                LogUtil.e(tag, t);
            }
        }
        else {
            LogUtil.e(tag, "shareSnapshotToWeibo: The snapshoturl is null!");
        }
    }
}
