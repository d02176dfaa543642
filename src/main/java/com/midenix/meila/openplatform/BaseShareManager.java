/*
 * Lets a screen share content: subclasses fill shareParams and build the share bar, and each
 * public entry point refreshes those params, starts the image load, then opens a chooser, a
 * share-only view or a direct Weixin share. The constructor registers a receiver built around this
 * manager for the "share complete" action, and onDestroy unregisters it. A successful share by a
 * valid user earns a score through a background task, after which the share folder is deleted. A
 * Sina Weibo authorization that succeeds goes straight on to the Weibo share.
 */
package com.midenix.meila.openplatform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

public abstract class BaseShareManager extends ShareHelper{
    ShareListener shareListener;
    public ShareParams shareParams= new ShareParams();
    /** Whether the web page's own title replaces the one the page was opened with. */
    public boolean enabled = true;
    protected BitmapManager imageLoader;
    private GuideHolder menuHelper;
    BroadcastReceiver shareReceiver=new ShareManagerReceiver(this);
    
    /**
     * The receiver is registered during construction, so each instance must reach onDestroy to
     * release it; the inherited needLogin flag is cleared here.
     */
    public BaseShareManager(Activity actiovity) {
        super(actiovity);
        imageLoader=new BitmapManager(activity);
        needLogin=false;
        activity.registerReceiver(shareReceiver, new IntentFilter("share complete"));
        menuHelper=new GuideHolder(activity);
        showAllShareButton();
    }
    public void onCreate(){
        initShareActionBar();
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, for example on a second
            // onDestroy; the exception is ignored so super.onDestroy still runs.
            activity.unregisterReceiver(shareReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onAuthOk(String token, String uid, long expiresIn,String openType) {
        super.onAuthOk(token, uid, expiresIn,openType);
        if(!authPending){
            // Only a Sina Weibo authorization continues into a share, using the OAuth params
            // stored for that type together with the current shareParams.
            if(OpenTypes.sina_weibo.toString().equals(openType)){
                authPending=false;
                shareToSina(authHelper.getOauthParams(OpenTypes.toType(openType)),shareParams);
            }
        }
    }

    public void doOnlyShare(){
        try {
            // setShareParams runs first on every entry point so the view shows fresh data; any
            // exception is logged rather than passed to the caller.
            setShareParams();
            getShareBar();
            showOnlyShareView(shareParams);
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
    }
    
    public void doShare(){
        try {
            setShareParams();
            getShareBar();
            showChooseDialog(shareParams);
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
    }
    
    
    
    // Starts loading the share image before the share itself
    private void getShareBar(){
        if(shareParams!=null){
            dataManager.loadBitmap(shareParams.img, null, null);
        }
    }
    
    void awardShareScore(String platform, String label, String slug){
        ShareManagerWeixinScoreTask task=new ShareManagerWeixinScoreTask(this, platform, label, slug);
        task.execute();
    }
    
    public String doCopyLink(String title,String desc){
        // Title and description are joined with a space and a fixed suffix is appended, so "A" and
        // "B" give "A B" plus the suffix; the same text is copied and returned.
        String text=title+" "+desc + " 【来自悦享】";
        ToastUtil.copyTextToClipboard(activity, text);
        ToastUtil.displayToastWithImg(activity, R.string.toast_huati_copy_url_hint);
        return text;
    }
    
    public abstract void setShareParams();
    public abstract void initShareActionBar();

    @Override
    public void cancelShare() {
        if(shareListener!=null){
            shareListener.cancelShare();
        }
    }

    public void onUserShareComplete( String platform, int resultCode ) {
        try {
            // Only STATUS_CODE_1 counts as success, but the listener is told of every result.
            boolean succ=resultCode == ShareBroadcaster.STATUS_CODE_1;
            if(shareListener!=null){
                shareListener.onUserShareComplete(platform, resultCode);
            }
            if (succ && User.isUserValid() ) {
                String label;
                String slug;
                // The Weixin label and slug win when non-empty; otherwise share_label and
                // shareObjSlug are used, so an empty weixin_slug falls back to shareObjSlug.
                if(TextUtils.isEmpty(shareParams.weixin_label)){
                    label=shareParams.share_label;
                }
                else{
                    label=shareParams.weixin_label;
                }
                if(TextUtils.isEmpty(shareParams.weixin_slug)){
                    slug=shareParams.shareObjSlug;
                }
                else{
                    slug=shareParams.weixin_slug;
                }
                awardShareScore(platform, label, slug);
            }
            // The folder is deleted after every completed share, successful or not, unless an
            // earlier exception skips this step.
            ToastUtil.delFolder(sharePath);
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
        
    }
    
    public void shareToWchat(){
        setShareParams();
        getShareBar();
        // Differs from shareToPyq only in the second argument, which is false here and true there.
        this.shareToWeixin(shareParams, false, true);
    }
    
    public void shareToPyq(){
        setShareParams();
        getShareBar();
        this.shareToWeixin(shareParams, true, true);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
