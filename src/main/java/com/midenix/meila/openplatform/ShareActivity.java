/*
 * Abstract base activity for sharing: subclasses fill shareParams through setShareParams, and each
 * share entry point refreshes those params, requests the share image, then opens a chooser, a
 * share-only view or a WeChat share. A broadcast receiver for the "share complete" action is
 * registered in onCreate and unregistered in onDestroy. onUserShareComplete starts a score task
 * for a successful share by a valid user, then deletes the share folder. onAuthOk continues a Sina
 * Weibo share once authorization succeeds.
 */
package com.midenix.meila.openplatform;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.GainScore;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.User;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

public abstract class ShareActivity extends MyOauthActivity{
    private GuideHolder shareMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        shareDataHelper = new BitmapManager(this);
        
        needLogin=false;
        
        showAllShareButton();
        initShareActionBar();
        
        // The receiver field is built when the object is constructed, so it already exists when it
        // is registered here.
        registerReceiver(shareReceiver, new IntentFilter("share complete"));
        
        shareMenu = new GuideHolder(currentActivity);
    }

    @Override
    protected void onDestroy() {
        // Unregister errors are swallowed so super.onDestroy still runs, for example when the
        // receiver was never registered.
        try {
            unregisterReceiver(shareReceiver);
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    public void onAuthOk(String token, String uid, long expiresIn, String type) {
        super.onAuthOk(token, uid, expiresIn, type);

        // Continues a share to Sina only for the plain and snapshot Weibo types, using the OAuth
        // params the helper holds for that type together with the current shareParams.
        if (!pendingWeiboAuth && (OpenTypes.sina_weibo.toString().equals(type) || OpenTypes.sina_weibo_snapshot.toString().equals(type))) {
            pendingWeiboAuth = false;
            shareToSina(openPlatformHelper.getOauthParams(OpenTypes.toType(type)), shareParams);
        }
    }
    
    public void addAuth(String token, String uid, long expiresIn, String type) {
    }

    public ShareParams shareParams=new ShareParams();
    protected BitmapManager shareDataHelper;
    public abstract void setShareParams();
    public abstract void initShareActionBar();
    /**
     * setShareParams must run before getShareBar, because getShareBar reads shareParams.img; any
     * exception is logged and no view is shown.
     */
    public void doOnlyShare(){
        try{
            setShareParams();
            getShareBar();
            showOnlyShareView(shareParams);
        }catch(Exception e){
            LogUtil.e(logTag, e);
        }
    }
    public void doShare(){
        try{
            setShareParams();
            getShareBar();
            refreshSnapshotShareButton();
            showChooseDialog(shareParams);
        }catch(Exception e){
            LogUtil.e(logTag, e);
        }
    }
    private void getShareBar(){
        if(shareParams!=null)
            activityHelper.loadBitmap(shareParams.img,null ,null);
    }
    
    BroadcastReceiver shareReceiver=new ShareCompleteReceiver(this);
    
    void recordShare(String shareObjUid, String shareLabel, String shareSlug){
        new WeixinScoreTask(this, shareObjUid, shareLabel, shareSlug).execute();
    }
    
    public String doCopyLink(String title, String shareUrl){
        // For title "A" and shareUrl "B", the copied and returned text is "A B 【来自示例应用】".
        String strShare = title+ " " +shareUrl + " 【来自示例应用】";
        ToastUtil.copyTextToClipboard(currentActivity, strShare);
        ToastUtil.displayToastWithImg(this, R.string.toast_huati_copy_url_hint);
        return strShare;
    }
    
    public void onUserShareComplete(String shareObjUid, int shareStatus){
        try{
            // Only STATUS_CODE_1 counts as success. An empty WeChat label or slug falls back to
            // share_label or shareObjSlug before the share is recorded.
            boolean isSuccess = (shareStatus == ShareBroadcaster.STATUS_CODE_1);
            if (isSuccess && User.isUserValid()){
                String weixinLabel = TextUtils.isEmpty(shareParams.weixin_label) ? shareParams.share_label : shareParams.weixin_label;
                String weixinSlug = TextUtils.isEmpty(shareParams.weixin_slug) ? shareParams.shareObjSlug : shareParams.weixin_slug;
                recordShare(shareObjUid, weixinLabel, weixinSlug);
            }
            // The share folder is deleted whether or not the share succeeded.
            ToastUtil.delFolder(shareDir);
        }catch(Exception e){
            LogUtil.e(logTag, e);
        }
    }
    
    public void shareToWchat(){
        setShareParams();
        getShareBar();
        // The two no-argument WeChat entry points differ only in the second boolean passed to
        // shareToWeixin.
        shareToWeixin(shareParams, false, true);
    }
    public void shareToPyq(){
        setShareParams();
        getShareBar();
        shareToWeixin(shareParams, true, true);
    }
    /**
     * This overload replaces the field and does not call setShareParams, so a later
     * onUserShareComplete takes its labels and slugs from these params.
     */
    public void shareToPyq(ShareParams shareParams){
        this.shareParams=shareParams;
        getShareBar();
        shareToWeixin(this.shareParams, true, true);
    }

    @Override
    public void onReceiveScore(GainScore gs) {
        super.onReceiveScore(gs);
    }
    
}
