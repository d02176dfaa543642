/*
 * Base activity that ties third-party sign-in to sharing for Weixin, Weibo, QQ and QQ zone.
 * onCreate builds the shared OpenPlatformHelper, the Weixin and Weibo share helpers and the share
 * bar, so every other method depends on onCreate having run first. Lifecycle and activity results
 * are forwarded to the helper. auth either reports a stored, still-valid token straight to
 * authListener or starts the helper's authorize flow, and onAuthOk records the platform as enabled
 * and unexpired in the helper's authList. The share methods copy ShareParams fields into
 * platform-specific helpers or Bundles, and the remaining methods forward to shareActionBar.
 */
package com.midenix.meila.openplatform;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.openplatform.bean.AuthListener;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.ShareActionBar;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.openplatform.bean.UserOpenplatform;
import com.midenix.meila.openplatform.bean.UserOpenplatformQzone;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;

import java.util.ArrayList;

public class MyOauthFragmentActivity extends BaseFragmentActivityGroup{
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    public final String tag = getClass().getSimpleName();
    protected OpenPlatformHelper oauthHelper;
    /**
     * When true, shareToWeixin sends the content as the title and the title as the description.
     */
    protected boolean swapTitleAndContent = false;
    /**
     * When true, auth skips the stored-token check and always goes to authorize.
     */
    protected boolean forceAuth = false;
    /**
     * Passed to authorize and also called directly when a stored token is usable; it is set to
     * null in onDestroy, so the auth paths must not run after that.
     */
    AuthListener authListener = new OauthAuthListener(this);

    ShareActionBar shareActionBar;
    
    WeixinShareHelper weixinShare;
    WeiboShare weiboShare;
    
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before the share helpers are built because they are constructed with it.
        activity = this;
        
        oauthHelper = OpenPlatformHelper.getHelper();

        weixinShare = new WeixinShareHelper(activity);
        weiboShare = new WeiboShare(activity);

        // Every showChooseDialog call reuses this one bar and only replaces its listener.
        shareActionBar = new ShareActionBar(activity, R.style.ShareDialog);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        oauthHelper.onResume();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.d(tag, "onDestroy");
        authListener = null;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its requestCode; no filtering happens here.
        oauthHelper.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * preShareToWeibo sets this to true on both of its branches; in the code shown, only auth
     * clears it, and only for an unknown open type.
     */
    protected boolean shareInProgress = false;

    /**
     * When true, showChooseDialog refuses to open until the helper's authList has been loaded.
     */
    public boolean needLogin=true;
    /**
     * A Weibo token counts as usable only when authList exists, the type is not marked expired,
     * and isTokenValid agrees. Example: if authList marks Weibo as expired but isTokenValid is
     * true and forceAuth is false, control still reaches auth, which then calls onAuthOk directly
     * without authorizing.
     */
    public void preShareToWeibo() {
        boolean needRequestAuth = false;
        if (oauthHelper.authList != null && !oauthHelper.authList.isAuthExpire(OpenTypes.sina_weibo.toString()) && oauthHelper.isTokenValid(OpenTypes.sina_weibo)) {
            shareInProgress = true;
            needRequestAuth = false;
        } else {
            shareInProgress = true;
            needRequestAuth = true;
        }
        
        if (!needRequestAuth) {
            // Long.parseLong throws NumberFormatException if the stored expiry string is not a
            // plain number.
            authListener.onAuthOk(oauthHelper.getToken(OpenTypes.sina_weibo), oauthHelper.getUid(OpenTypes.sina_weibo), Long.parseLong(oauthHelper.getExpiresIn(OpenTypes.sina_weibo)), OpenTypes.sina_weibo.toString());
        } else {
            auth(OpenTypes.sina_weibo.toString());
        }
    }
    
    public void cancelShare() {
    }
    
    /**
     * The string is mapped through OpenTypes.toType; unknown names give OpenTypes.invalid, which
     * clears shareInProgress and logs without calling the listener.
     */
    public void auth(String openType) {
        LogWriter.writeLog("log_login step8 auth");
        OpenTypes type = OpenTypes.toType(openType);

        if (type != OpenTypes.invalid) {
            LogWriter.writeLog("log_login step9");
            // The listener receives the caller's original openType string, not type.toString().
            if (!forceAuth && oauthHelper.isTokenValid(type)) {
                LogWriter.writeLog("log_login step11");
                LogUtil.e(tag, "token is valid, call onAuthOk");
                authListener.onAuthOk(oauthHelper.getToken(type), oauthHelper.getUid(type), Long.parseLong(oauthHelper.getExpiresIn(type)), openType);
            } else {
                LogWriter.writeLog("log_login step10");
                LogUtil.e(tag, "token is invalid, call auth");
                oauthHelper.authorize(activity, type, authListener);
            }   
        } else {
            shareInProgress = false;
            LogWriter.writeLog("log_login step12");
            LogUtil.e(tag, "not support opentype");
        }
    }
    
    /**
     * Marking the type enabled and not expired lets later Weibo checks pass their isAuthExpire
     * test; nothing is recorded while authList is null.
     */
    public void onAuthOk(String token, String uid, long expiresIn, String type) {
        LogUtil.d(tag, "onAuthOk, uid: " + uid + ", expires: "+expiresIn + " type: " + type);
        LogWriter.writeLog("log_login step14-----"+uid+"-----"+expiresIn+"-----"+type);
        if (oauthHelper.authList != null) {
            oauthHelper.authList.setAuthEnable(type, true);
            oauthHelper.authList.setAuthExpire(type, false);
        }
    }

    public void onAuthFailed(String errmsg) {
    }

    public void onAuthCanceled() {
    }
    
    public void showChooseDialog(ShareParams params) {
        // params is read without a null check, so a null argument fails here.
        LogUtil.d(tag, "showChooseDialog, " + params.share_label + ", " + params.shareObjSlug + ", " + params.title + ", " + params.img + ", " + params.share_url);

        if (needLogin && oauthHelper.authList == null) {
            LogUtil.e(tag, "needlogin, please get authlist first");
            return;
        }
        
        // The listener gets this activity and the same params, so the platform chosen on the bar
        // is shared with these values.
        shareActionBar.setOnChooseListener(new ShareChooseFragmentListener(this, params));
        shareActionBar.show();
    }
    
    /**
     * The image is referenced by the local path derived from params.img. Example: with title "A",
     * content "B" and the swap flag set, Weixin receives title "B" and description "A".
     */
    public void shareToWeixin(ShareParams params, boolean shareToPengyouquan) {
        String localPath = ImagePaths.getBitmapLocatPath(params.img);

        LogUtil.d(tag, "shareToWeixin, shareTitle: " + params.title 
                +", imgPath: " + localPath + ", imgUrl: " + params.img + ", shareUrl: " + params.share_url + ", shareToPengyouquan: " + shareToPengyouquan);
        
        weixinShare.setTitle(params.title);
        weixinShare.setDescription(params.content);
        weixinShare.setWebpageUrl(params.share_url);
        weixinShare.setBmpPath(localPath);
        if (swapTitleAndContent) {
            weixinShare.setTitle(params.content);
            weixinShare.setDescription(params.title);
        }
        weixinShare.shareToWeixin(shareToPengyouquan);
    }
    
    public void shareToQQZone(ShareParams params) {
        LogUtil.d(tag, "shareToQQZone, shareTitle: " + params.title + ", imgUrl: " + params.img + ", shareUrl: " + params.share_url);
        
        // The object from create is cast to UserOpenplatformQzone.
        UserOpenplatformQzone up = (UserOpenplatformQzone) UserOpenplatform.create(OpenTypes.qzone);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", params.title);
        bundle.putString("summary",  params.content);
        // An empty or null share_url is replaced by the fixed fallback address.
        bundle.putString("targetUrl",  TextUtils.isEmpty(params.share_url) ? "http://www.sharesite.example" : params.share_url);
        ArrayList<String> al = new ArrayList<String>();
        // The image list holds the cached local file when it exists and otherwise the remote URL;
        // with no image the list is sent empty.
        if (!TextUtils.isEmpty(params.img)) {
            String url = params.img;
            String localPath = ImagePaths.getBitmapLocatPath(url);
            if (ImagePaths.isBitmapExist(localPath)) {
                al.add(localPath);
            } else {
                al.add(url);
            }
        }
        bundle.putStringArrayList("imageUrl", al);
        up.shareToQzone(activity, bundle, new QzoneFragmentShareListener(this));
    }
    
    /**
     * Unlike shareToQQZone, imageUrl is a single string holding the remote URL, and it is left out
     * entirely when there is no image.
     */
    public void shareToQQ(ShareParams params) {
        LogUtil.d(tag, "shareToQQ, shareTitle: " + params.title + ", imgUrl: " + params.img + ", shareUrl: " + params.share_url);

        UserOpenplatformQzone up = (UserOpenplatformQzone) UserOpenplatform.create(OpenTypes.qq);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", params.title);
        bundle.putString("summary",  params.content);
        bundle.putString("targetUrl", TextUtils.isEmpty(params.share_url) ? "http://www.sharesite.example" : params.share_url);
        bundle.putString("appName", getResources().getString(R.string.app_name));
        if (!TextUtils.isEmpty(params.img)) {
            bundle.putString("imageUrl", params.img);
        }
        up.shareToQQ(activity, bundle, new QqFragmentShareListener(this));
    }
    
    /**
     * Same three-part token check as preShareToWeibo, but shareInProgress is not touched. When
     * auth is needed, params are not kept, so nothing is shared by this call.
     */
    public void shareToWeibo(ShareParams params) {
        boolean needRequestAuth = false;
        if (oauthHelper.authList != null && !oauthHelper.authList.isAuthExpire(OpenTypes.sina_weibo.toString()) && oauthHelper.isTokenValid(OpenTypes.sina_weibo)) {
            needRequestAuth = false;
        } else {
            needRequestAuth = true;
        }
        
        if (!needRequestAuth) {
            weiboShare.setDescription(params.content);
            weiboShare.setWebpageUrl(params.share_url);
            weiboShare.setImageUrl(params.img);
            weiboShare.shareToWeibo();
        } else {
            auth(OpenTypes.sina_weibo.toString());
        }
    }
    
    /**
     * Shares without any token or authList check.
     */
    public void shareToWeiboOnClickInputDialog(ShareParams params) {
        weiboShare.setDescription(params.content);
        weiboShare.setWebpageUrl(params.share_url);
        weiboShare.setImageUrl(params.img);
        weiboShare.shareToWeibo();
    }
    
    public void showShareInputDialog(OauthParams op, ShareParams params) {
        // Only op and op.openType are checked; params must be non-null as well.
        if (op != null && op.openType != null) {
            ShareInputDialog dialog = new ShareInputDialog(activity, R.style.ShareDialog);
            dialog.setShareTitle(params.title);
            dialog.setImage(params.img);
            dialog.setBtnClickListener(new ShareInputFragmentListener(this, params, op));
            dialog.show();
        } else {
            LogUtil.e(tag, "please set OauthParams first");
        }
    }
    /**
     * These methods forward straight to shareActionBar, which exists only after onCreate.
     */
    public void showSharePlatform(String platformName){
        shareActionBar.showSharePlatform(platformName);
    }
    public void hideSharePlatform(String platformName){
        shareActionBar.hideSharePlatform(platformName);
    }
    public void registNewButton(ShareBarItem sb){
        // Null items are ignored rather than passed to the bar.
        if(sb==null){
            return;
        }
        shareActionBar.registNewButton(sb);
    }
    public void deletButton(ShareBarItem sb){
        if(sb==null){
            return;
        }
        shareActionBar.deletButton(sb);
    }
    public void showWChatAndPyq(){
        shareActionBar.showWChatAndPyq();
    }
    public void hideWChatAndPyq(){
        shareActionBar.hideWChatAndPyq();
    }
    public void hideAllShareButton(){
        shareActionBar.hideAllShareButton();
    }
    public void showAllShareButton(){
        shareActionBar.showAllShareButton();
    }
    public void showRefreshButton(ShareBarItem.IShareBarCallBack isbcb){
        shareActionBar.showRefreshButton(isbcb);
    }
    public void hideRefreshButton(){
        shareActionBar.hideRefreshButton();
    }
    public void showCopyButton(ShareBarItem.IShareBarCallBack isbcb){
        shareActionBar.showCopyButton(isbcb);
    }
    public void hideCopyButton(){
        shareActionBar.hideCopyButton();
    }
    public void showReportButton(ShareBarItem.IShareBarCallBack isbcb){
        shareActionBar.showReportButton(isbcb);
    }
    public void hideReportButton(){
        shareActionBar.hideReportButton();
    }
    public void showCollectButton(ShareBarItem.IShareBarCallBack isbcb){
        shareActionBar.showCollectButton(isbcb);
    }
    public void hideCollectButton(){
        shareActionBar.hideCollectButton();
    }
    public void showDeleteButton(ShareBarItem.IShareBarCallBack isbcb){
        shareActionBar.showDeleteButton(isbcb);
    }
    public void hideDeleteButton(){
        shareActionBar.hideDeleteButton();
    }
    public void changeCollectBtnStatus(boolean collected){
        shareActionBar.changeCollectBtnStatus(collected);
    }
    
    
}
