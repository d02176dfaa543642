/*
 * Abstract fragment-activity base for sharing: subclasses fill shareParams through setShareParams,
 * and doShare loads the share image and then opens the chooser. The WeChat entry points refresh
 * the params but skip the image load. A receiver for "share complete" is registered in onCreate
 * and unregistered in onDestroy. onUserShareComplete starts a score task for a successful share by
 * a valid user and deletes no share folder.
 */
package com.midenix.meila.openplatform;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.User;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.LogUtil;

public abstract class ShareFragmentActivity extends MyOauthFragmentActivity{
    protected ShareParams shareParams=new ShareParams();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needLogin=false;
        registerReceiver(shareReceiver, new IntentFilter("share complete"));
    }
    
    @Override
    public void onDestroy() {
        // Swallowing unregister errors keeps super.onDestroy reachable when the receiver is not
        // registered.
        try {
            unregisterReceiver(shareReceiver);
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    public void onAuthOk(String token, String uid, long expiresIn, String type) {
        super.onAuthOk(token, uid, expiresIn, type);
        
        // Only the plain Weibo type is handled here, and it opens the share input dialog with the
        // OAuth params from oauthHelper for that type.
        if (!shareInProgress && OpenTypes.sina_weibo.toString().equals(type)) {
            shareInProgress = false;
            showShareInputDialog(oauthHelper.getOauthParams(OpenTypes.toType(type)), shareParams);
        }
    }
    
    public void addAuth(String token, String uid, long expiresIn, String type) {
    }
    
    public abstract void setShareParams();
    public abstract void initShareActionBar();
     
    public void doShare(){
        try{
            // setShareParams must run before loadShareBitmap reads shareParams.img; any exception
            // is logged and no dialog is shown.
            setShareParams();
            loadShareBitmap();
            showChooseDialog(shareParams);
        }catch(Exception e){
            LogUtil.e(tag, e);
        }
    }
    private void loadShareBitmap(){
        if(shareParams!=null)
            dataManager.loadBitmap(shareParams.img,null ,null);
    }
    
   
    BroadcastReceiver shareReceiver=new FragmentShareReceiver(this);
    void recordShare(String shareObjUid, String shareLabel, String shareSlug){
        new FragmentWeixinTask(this, shareObjUid, shareLabel, shareSlug).execute();
    }
    
    
    public void onUserShareComplete(String shareObjUid, int shareStatus){
        try{
            // Only STATUS_CODE_1 counts as success, and an empty WeChat label or slug falls back
            // to share_label or shareObjSlug.
            boolean isSuccess = (shareStatus == ShareBroadcaster.STATUS_CODE_1);
            if (isSuccess && User.isUserValid()){
                String weixinLabel = TextUtils.isEmpty(shareParams.weixin_label) ? shareParams.share_label : shareParams.weixin_label;
                String weixinSlug = TextUtils.isEmpty(shareParams.weixin_slug) ? shareParams.shareObjSlug : shareParams.weixin_slug;
                recordShare(shareObjUid, weixinLabel, weixinSlug);
            }
        }catch(Exception e){
            LogUtil.e(tag, e);
        }
        
    }
    
    
    /**
     * Unlike doShare, these load no bitmap; the two differ only in the boolean passed to
     * shareToWeixin.
     */
    public void shareToWchat(){
        setShareParams();
        shareToWeixin(shareParams, false);
    }
    public void shareToPyq(){
        setShareParams();
        shareToWeixin(shareParams, true);
    }
}
