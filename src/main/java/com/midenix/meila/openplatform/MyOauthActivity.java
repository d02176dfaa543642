/*
 * Base activity that runs third-party authorization and sharing for the classes that extend it.
 * onCreate fetches the shared OpenPlatformHelper and builds the Weixin and Weibo share helpers,
 * and onResume and onActivityResult forward to that helper, so an override that skips super cuts
 * the helper off from those events. auth checks the cached token for a platform and either calls
 * authorize or reports success at once through authListener; onAuthOk then marks the platform
 * enabled in the helper's authList. Share requests run from a lazily built share bar, through a
 * ShareChooseListener bound to the params, to the per-platform methods. These fall back to
 * generating a snapshot image, or to the launcher icon, when no local image exists.
 */
package com.midenix.meila.openplatform;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.openplatform.bean.AuthListener;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.ShareActionBar;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.openplatform.bean.ShareBarItem.IShareBarCallBack;
import com.midenix.meila.openplatform.bean.UserOpenplatform;
import com.midenix.meila.openplatform.bean.UserOpenplatformQzone;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.widget.dialog.SnapshotGenerateDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 分享操作基类(处理分享)
 */
public class MyOauthActivity extends BaseActivityGroup {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public final String logTag = getClass().getSimpleName();

    /**
     * When true, the webpage branch of shareToWeixin sends content as the title and title as the
     * description; shareImgToWeixin never reads it.
     */
    protected boolean titleSwapped = false;// 微信分享是否交换标题与描述
    /**
     * When true, auth calls authorize even when the stored token is still valid.
     */
    public boolean forceAuth = false; // 强制重新授权登录

    /** * 存放分享图标的路径 */
    public static String shareDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app_share";

    // ///// share interface /////////
    private ShareActionBar shareBar;
    /**
     * The share paths below read its authList and treat null as not authorized (shareToWeibo,
     * preShareToWeibo) or as not ready (showShareView when needLogin is set).
     */
    public OpenPlatformHelper openPlatformHelper;
    /**
     * Both share helpers are null until onCreate builds them, so the share methods must not run
     * before it.
     */
    WeixinShareHelper weixinShare;
    WeiboShare weiboShare;

    /**
     * Built lazily by getChooseShareBar; all the show/hide button methods below change this bar,
     * never the one from getShareBar.
     */
    private ShareActionBar chooseShareBar;// 底部分享Dialog

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the helpers are built, since WeixinShareHelper receives currentActivity.
        currentActivity = this;

        openPlatformHelper = OpenPlatformHelper.getHelper();
        weixinShare = new WeixinShareHelper(currentActivity);
        weiboShare = new WeiboShare(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        openPlatformHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(logTag, "onDestroy");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper after the base class has handled it, whatever the
        // request code.
        openPlatformHelper.onActivityResult(requestCode, resultCode, data);
    }

    protected void sendLoginBroadcast() {
        // Action string only, with no extras; receivers must match exactly "user login".
        Intent intent = new Intent("user login");
        sendBroadcast(intent);
    }

    // ///// oauth interface
    // ////////////////////////////////////////
    public void auth(String opentype) {
        LogWriter.writeLog("log_login step8 auth");
        // Unknown strings map to OpenTypes.invalid and fall into the else branch, which also
        // clears pendingWeiboAuth so a failed preShareToWeibo request does not stay pending.
        OpenTypes type = OpenTypes.toType(opentype);
        if (type != OpenTypes.invalid) {
            LogWriter.writeLog("log_login step9");
            // Authorizes when forced or when the stored token is no longer valid; otherwise it
            // reports success at once with the cached token, uid and expiry.
            if (forceAuth || !(openPlatformHelper.isTokenValid(type))) {
                LogWriter.writeLog("log_login step10");
                // 未授权,去授权
                LogUtil.e(logTag, "token is invalid, call auth");
                openPlatformHelper.authorize(currentActivity, type, authListener);
            }
            else {
                LogWriter.writeLog("log_login step11");
                // 已授权
                LogUtil.e(logTag, "token is valid, call onAuthOk");
                // getExpiresIn gives a string that is parsed here, e.g. "3600" becomes 3600L; text
                // that is not a whole number makes Long.parseLong throw out of auth.
                authListener.onAuthOk(openPlatformHelper.getToken(type), openPlatformHelper.getUid(type),
                        Long.parseLong(openPlatformHelper.getExpiresIn(type)), opentype);
            }
        }
        else {
            pendingWeiboAuth = false;
            LogWriter.writeLog("log_login step12");
            LogUtil.e(logTag, "not support opentype");
        }
    }

    /**
     * The same adapter receives both the authorize callback and the direct call on the valid-token
     * path, so both outcomes reach one place.
     */
    AuthListener authListener = new OauthListenerAdapter(this);

    public void onAuthOk(final String token, final String uid, final long expire, final String opentype) {
        LogUtil.d(logTag, "onAuthOk, uid: " + uid + ", expires: " + expire + " type: " + opentype);
        LogWriter.writeLog("log_login step14-----" + uid + "-----" + expire + "-----" + opentype);

        // With authList present the platform is marked enabled and not expired, which lets later
        // authList checks in shareToWeibo pass; with no authList only logging happens.
        if (openPlatformHelper.authList != null) {
            openPlatformHelper.authList.setAuthEnable(opentype, true);
            openPlatformHelper.authList.setAuthExpire(opentype, false);
        }
    }

    /**
     * Empty in this class, so a failure or cancel has no effect unless a subclass overrides these.
     */
    public void onAuthFailed(String opentype) {

    }

    public void onAuthCanceled() {

    }

    // ///// fenxinag /////////////////////////////////////
    /** 是否需要登陆才能分享 */
    public boolean needLogin = true;

    /**
     * 获取显示全部分享按钮的ShareBar Dialog
     */
    private ShareActionBar getShareBar() {
        // Created once with every share button shown and reused afterwards; the choose-bar methods
        // below do not touch it.
        if (shareBar == null) {
            shareBar = new ShareActionBar(currentActivity, R.style.ShareDialog);
            shareBar.showAllShareButton();
        }
        return shareBar;
    }

    public void showOnlyShareView(ShareParams shareParams) {
        ShareActionBar actionBar = getShareBar();
        showShareView(shareParams, actionBar);
    }

    public ShareActionBar getChooseShareBar() {
        // Created on first use with no buttons changed here; callers shape it through the
        // show/hide methods below before showChooseDialog.
        if (chooseShareBar == null) {
            chooseShareBar = new ShareActionBar(currentActivity, R.style.ShareDialog);
        }
        return chooseShareBar;
    }

    public void showChooseDialog(ShareParams shareParams) {
        showShareView(shareParams, getChooseShareBar());
    }
    
    public void showShareView(ShareParams shareParams, ShareActionBar actionBar) {
        LogUtil.d(logTag, "showChooseDialog, " + shareParams.share_label + ", " + shareParams.shareObjSlug + ", "
                + shareParams.title + ", " + shareParams.img + ", " + shareParams.share_url);

        // With needLogin on and no authList, the bar is not shown at all and the call only logs an
        // error.
        if (needLogin && openPlatformHelper.authList == null) {
            LogUtil.e(logTag, "needlogin, please get authlist first");
            return;
        }

        // A new ShareChooseListener replaces the previous one on each call, binding these params
        // to the reused bar.
        actionBar.setOnChooseListener(new ShareChooseListener(this, shareParams));
        actionBar.getWindow().setWindowAnimations(R.style.ShareDialogStyle);
        actionBar.show();
    }

    public void shareToWeibo(ShareParams shareParams) {
        String opentype = OpenTypes.sina_weibo.toString();
        OpenTypes type = OpenTypes.toType(opentype);
        // Clearing the flag first means shareToSina always takes the plain branch when called from
        // here.
        shareParams.isSnapshotShare = false;
        // All three checks must pass; otherwise auth runs, and this method does not resume the
        // share itself afterwards.
        if (openPlatformHelper.authList != null && !openPlatformHelper.authList.isAuthExpire(opentype)
                && openPlatformHelper.isTokenValid(type)) {
            shareToSina(openPlatformHelper.getOauthParams(type), shareParams);
        }
        else {
            auth(opentype);
        }
    }

    public void shareToSina(OauthParams params, ShareParams shareParams) {
        // Snapshot shares need a local copy of imgUrl: if cached, the input dialog opens at once;
        // if not, SnapshotGenerateDialog builds it and SnapshotShareDoneListener continues; with
        // no imgUrl the flag is cleared and a plain share follows.
        if (shareParams.isSnapshotShare) {
            if (!TextUtils.isEmpty(shareParams.imgUrl)) {
                String path = ImagePaths.getBitmapLocatPath(shareParams.imgUrl);
                if (ImagePaths.isBitmapExist(path)) {
                    showShareInputDialog(params, shareParams);
                }
                else {
                    SnapshotGenerateDialog dialog = new SnapshotGenerateDialog(currentActivity);
                    dialog.setData(activityHelper, shareParams.imgUrl);
                    dialog.setCallback(new SnapshotShareDoneListener(this, shareParams, params));
                    dialog.show();
                }
            }
            else {
                shareParams.isSnapshotShare = false;
                showShareInputDialog(params, shareParams);
            }
        }
        else {
            showShareInputDialog(params, shareParams);
        }
    }

    public void shareToWeiboWithoutDialog(ShareParams shareParams) {
        String opentype = OpenTypes.sina_weibo.toString();
        OpenTypes type = OpenTypes.toType(opentype);
        // When not authorized it does nothing at all; unlike shareToWeibo it never starts auth.
        if (openPlatformHelper.authList != null && !openPlatformHelper.authList.isAuthExpire(opentype)
                && openPlatformHelper.isTokenValid(type)) {
            OauthParams params = openPlatformHelper.getOauthParams(type);
            // Completion is broadcast with status code 1 right after the share is started, without
            // waiting for any result from weiboShare.
            shareToWeiboOnClickInputDialog(shareParams);
            dismissProgressDlg();
            ShareBroadcaster.toldShareComplete(params.openType.name(), ShareBroadcaster.STATUS_CODE_1);
        }
    }

    public void shareToWeiboOnClickInputDialog(ShareParams shareParams) {
        weiboShare.setDescription(shareParams.content);
        weiboShare.setWebpageUrl(shareParams.share_url);
        // Snapshot mode sends imgUrl through the snapshot call; otherwise img goes out as the
        // image, so each field matters only in its own mode.
        if (shareParams.isSnapshotShare) {
            weiboShare.setSnapshotUrl(shareParams.imgUrl);
            weiboShare.shareSnapshotToWeibo();
        }
        else {
            weiboShare.setImageUrl(shareParams.img);
            weiboShare.shareToWeibo();
        }
    }

    public void shareToWeixin(ShareParams shareParams, boolean isPyq, boolean withImage) {
        // Only when both withImage and isPyq are true does it take the image route; any other mix
        // sends a webpage share with title, description, URL and thumbnail path.
        if (withImage && isPyq) {
            shareImgToWeixin(shareParams, isPyq);
        }
        else {
            String path = ImagePaths.getBitmapLocatPath(shareParams.img);
            LogUtil.d(logTag, "shareToWeixin, shareTitle: " + shareParams.title + ", imgPath: " + path + ", imgUrl: "
                    + shareParams.img + ", shareUrl: " + shareParams.share_url + ", shareToPengyouquan: " + isPyq);
            weixinShare.setTitle(shareParams.title);
            weixinShare.setDescription(shareParams.content);
            weixinShare.setWebpageUrl(shareParams.share_url);
            weixinShare.setBmpPath(path);
            // The swap runs after the normal setters and overwrites them, e.g. title "A" and
            // content "B" go out as title "B" and description "A".
            if (titleSwapped) {
                weixinShare.setTitle(shareParams.content);
                weixinShare.setDescription(shareParams.title);
            }
            weixinShare.shareToWeixin(isPyq);
        }
    }

    public void shareImgToWeixin(ShareParams shareParams, boolean isPyq) {
        LogUtil.d("=============", "==================>>imgUrl:" + shareParams.imgUrl);
        // The fallback passes withImage false, which takes the webpage branch of shareToWeixin and
        // so cannot recurse back here.
        if (TextUtils.isEmpty(shareParams.imgUrl)) {
            shareToWeixin(shareParams, isPyq, false);
            return;
        }

        String imgPath = ImagePaths.getBitmapLocatPath(shareParams.imgUrl);
        LogUtil.d("=============", "==================>>imgPath:" + imgPath);
        weixinShare.setTitle(shareParams.title);
        weixinShare.setDescription(shareParams.content);

        // Uses the cached file when present; otherwise SnapshotGenerateDialog produces it and
        // SnapshotWeixinShareListener finishes with the same isPyq.
        if (ImagePaths.isBitmapExist(imgPath)) {
            weixinShare.setBmpPath(imgPath);
            weixinShare.shareImgToWeixin(isPyq);
        }
        else {
            SnapshotGenerateDialog dialog = new SnapshotGenerateDialog(currentActivity);
            dialog.setData(activityHelper, shareParams.imgUrl);
            dialog.setCallback(new SnapshotWeixinShareListener(this, shareParams, isPyq));
            dialog.show();
        }
    }

    /** 获取qq title */
    public String getQqShareTitle(ShareParams shareParams) {
        // Order of choice is title, then content, then the default string; null params also get
        // the default. E.g. empty title with content "B" gives "B".
        if (shareParams != null) {
            if (!TextUtils.isEmpty(shareParams.title)) {
                return shareParams.title;
            }
            else if (!TextUtils.isEmpty(shareParams.content)) {
                return shareParams.content;
            }
            else {
                return getString(R.string.share_qq_default_title);
            }
        }
        else {
            return getString(R.string.share_qq_default_title);
        }
    }

    public void shareToQQZone(ShareParams shareParams) {
        LogUtil.d(logTag, "shareToQQZone, shareTitle: " + shareParams.title + ", imgUrl: " + shareParams.img
                + ", shareUrl: " + shareParams.share_url);

        // The cast relies on UserOpenplatform.create returning the Qzone subclass for
        // OpenTypes.qzone.
        UserOpenplatformQzone qzone = (UserOpenplatformQzone) UserOpenplatform.create(OpenTypes.qzone);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getQqShareTitle(shareParams));
        // Empty content and URL are replaced by a default summary string and a fixed fallback URL,
        // so both keys are always present.
        params.putString("summary", TextUtils.isEmpty(shareParams.content) ? getString(R.string.share_title_secondary)
                : shareParams.content);
        params.putString("targetUrl",
                TextUtils.isEmpty(shareParams.share_url) ? "http://www.app.example" : shareParams.share_url);
        // 有图 传图片 无图 传ICON
        ArrayList<String> imageUrls = new ArrayList<String>();
        // A cached local file for img is preferred over the remote address; with no img the
        // launcher icon is written to disk and sent, and the list stays empty if that save fails.
        if (!TextUtils.isEmpty(shareParams.img)) {
            String imgPath = shareParams.img;
            String path = ImagePaths.getBitmapLocatPath(imgPath);
            if (ImagePaths.isBitmapExist(path)) {
                imageUrls.add(path);
            }
            else {
                imageUrls.add(imgPath);
            }
        }
        else {
            String meilaIcon = getMeilaIcon();
            if (!TextUtils.isEmpty(meilaIcon)) {
                imageUrls.add(meilaIcon);
            }
        }
        params.putStringArrayList("imageUrl", imageUrls);

        qzone.shareToQzone(currentActivity, params, new QzoneShareListener(this));
    }

    /** QQ好友分享 */
    public void shareToQQ(ShareParams shareParams) {
        LogUtil.d(logTag, "shareToQQ, shareTitle: " + shareParams.title + ", imgUrl: " + shareParams.img
                + ", shareUrl: " + shareParams.share_url);

        // Same bundle as shareToQQZone but for OpenTypes.qq, with appName added and imageUrl as
        // one string.
        UserOpenplatformQzone qzone = (UserOpenplatformQzone) UserOpenplatform.create(OpenTypes.qq);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getQqShareTitle(shareParams));
        params.putString("summary", TextUtils.isEmpty(shareParams.content) ? getString(R.string.share_title_secondary)
                : shareParams.content);
        params.putString("targetUrl",
                TextUtils.isEmpty(shareParams.share_url) ? "http://www.app.example" : shareParams.share_url);
        params.putString("appName", getResources().getString(R.string.app_name));

        if (!TextUtils.isEmpty(shareParams.img)) {
            String imgPath = shareParams.img;
            // Here img is sent as given; unlike the Qzone path it is never swapped for a cached
            // local path.
            params.putString("imageUrl", imgPath);
        }
        else {
            String meilaIcon = getMeilaIcon();
            if (!TextUtils.isEmpty(meilaIcon)) {
                // With no img and no saved icon, imageUrl is left out of the bundle.
                params.putString("imageUrl", meilaIcon);
            }
        }

        qzone.shareToQQ(currentActivity, params, new QqShareListener(this));
    }

    // 延迟隐藏软键盘
    private Handler handler = new OauthHideInputHandler(this);

    public void showShareInputDialog(OauthParams oauthParams, ShareParams shareParams) {
        /**
         * 从用户添加输入Dialog
         */
        if (oauthParams != null && oauthParams.openType != null) {
            // Built new on each call; snapshot mode shows a fixed drawable in place of the img
            // address.
            ShareInputDialog dlg = new ShareInputDialog(currentActivity, R.style.ShareDialog);
            dlg.setShareTitle(shareParams.title);
            if (shareParams.isSnapshotShare) {
                dlg.setImage(R.drawable.share_weibo_pic);
            }
            else {
                dlg.setImage(shareParams.img);
            }
            dlg.setBtnClickListener(new ShareInputListener(this, oauthParams, shareParams));
            // An exception from show is swallowed without logging, so the dialog just does not
            // appear.
            try {
                dlg.show();
            } catch (Exception e) {
            }
        }
        else {
            // Reached when oauthParams or its openType is null; nothing is shown.
            LogUtil.e(logTag, "please set OauthParams first");
        }
    }

    public void hideSoftInput() {
        // Posts an empty message to OauthHideInputHandler after 100 ms instead of hiding the
        // keyboard now.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Set by preShareToWeibo before it starts auth and cleared by auth on an invalid open type;
     * nothing else in this class reads it.
     */
    protected boolean pendingWeiboAuth = false;

    public void preShareToWeibo() {
        // Returns quietly when Weibo already passes the three checks; otherwise it flags a pending
        // auth and starts it.
        if (openPlatformHelper.authList != null && !openPlatformHelper.authList.isAuthExpire(OpenTypes.sina_weibo.toString())
                && openPlatformHelper.isTokenValid(OpenTypes.sina_weibo)) {
            return;
        }
        else {
            pendingWeiboAuth = true;
            auth(OpenTypes.sina_weibo.toString());
        }
    }

    /** 显示某个分享按钮 */
    public void showSharePlatform(String plateform) {
        getChooseShareBar().showSharePlatform(plateform);
    }

    /** 隐藏某个分享按钮 */
    public void hideSharePlatform(String plateform) {
        getChooseShareBar().hideSharePlatform(plateform);
    }

    public boolean registNewButton(ShareBarItem shareBarItem) {
        return getChooseShareBar().registNewButton(shareBarItem);
    }

    public void deletButton(ShareBarItem shareBarItem) {
        // A null item is ignored instead of being passed to the bar.
        if (shareBarItem != null) {
            getChooseShareBar().deletButton(shareBarItem);
        }
    }

    public void cancelShare() {

    }

    public void showWChatAndPyq() {
        getChooseShareBar().showWChatAndPyq();
    }

    public void hideWChatAndPyq() {
        getChooseShareBar().hideWChatAndPyq();
    }

    /** 隐藏所有分享按钮 */
    public void hideAllShareButton() {
        getChooseShareBar().hideAllShareButton();
    }

    /** 显示所有分享按钮 */
    public void showAllShareButton() {
        getChooseShareBar().showAllShareButton();
    }

    public void hideShareBtnExceptWchatAndPyq() {
        // Hides every button, then shows WeChat and Moments again.
        hideAllShareButton();
        showWChatAndPyq();
    }

    public void showShareBtnExceptWchatAndPyq() {
        // Restores the bar by showing every button again through showAllShareButton.
        showAllShareButton();
    }

    /** 刷新长图分享显示状态 */
    public void refreshSnapshotShareButton() {
        getChooseShareBar().initSnapshotShareButtonLayout();
    }

    /** 显示所有长图分享按钮 */
    public void showAllSnapshotShareButton() {
        getChooseShareBar().showSnapshotShareButton();
    }

    /** 显示长图分享某个指定按钮 */
    public void showSnapshotShareButton(String plateform) {
        getChooseShareBar().showSnapshotShareButton(plateform);
    }

    /** 隐藏所有长图分享按钮 */
    public void hideAllSnapshotShareButton() {
        getChooseShareBar().hideSnapshotShareButton();
    }

    /** 隐藏长图分享指定按钮 */
    public void hideSnapshotShareButton(String plateform) {
        getChooseShareBar().hideSnapshotShareButton(plateform);
    }

    /** 显示刷新按钮 */
    public void showRefreshButton(IShareBarCallBack shareCallBack) {
        getChooseShareBar().showRefreshButton(shareCallBack);
    }

    /** 隐藏刷新按钮 */
    public void hideRefreshButton() {
        getChooseShareBar().hideRefreshButton();
    }

    /** 显示复制按钮 */
    public void showCopyButton(IShareBarCallBack shareCallBack) {
        getChooseShareBar().showCopyButton(shareCallBack);
    }

    /** 隐藏复制按钮 */
    public void hideCopyButton() {
        getChooseShareBar().hideCopyButton();
    }

    /** 显示举报按钮 */
    public void showReportButton(IShareBarCallBack shareCallBack) {
        getChooseShareBar().showReportButton(shareCallBack);
    }

    /** 隐藏举报按钮 */
    public void hideReportButton() {
        getChooseShareBar().hideReportButton();
    }

    /** 显示收藏按钮 */
    public void showCollectButton(IShareBarCallBack shareCallBack) {
        getChooseShareBar().showCollectButton(shareCallBack);
    }

    /** 隐藏收藏按钮 */
    public void hideCollectButton() {
        getChooseShareBar().hideCollectButton();
    }

    /** 显示删除按钮 */
    public void showDeleteButton(IShareBarCallBack shareCallBack) {
        getChooseShareBar().showDeleteButton(shareCallBack);
    }

    /** 隐藏删除按钮 */
    public void hideDeleteButton() {
        getChooseShareBar().hideDeleteButton();
    }

    /** 改变收藏按钮状态 */
    public void changeCollectBtnStatus(boolean collected) {
        getChooseShareBar().changeCollectBtnStatus(collected);
    }

    public boolean changeButtonStatus(ShareBarItem shareBarItem) {
        return getChooseShareBar().changeButtonStatus(shareBarItem);
    }

    public void deletAllRegisterButton() {
        getChooseShareBar().deletAllRegisterButton();
    }

    public String getMeilaIcon() {
        // Each successful call writes a new file under shareDir named edit_image plus the current
        // time in ms and returns its path; it returns null when decoding or saving fails.
        Bitmap bitmap = BitmapFactory.decodeResource(currentActivity.getResources(), R.drawable.ic_launcher);
        if (bitmap != null) {
            File file = new File(shareDir);
            // A missing directory is created; a plain file at that path is deleted and replaced by
            // a directory. The mkdirs results are not checked, so a failure shows only as a failed
            // save.
            if (!file.exists()) {
                file.mkdirs();
            }
            else {
                if (!file.isDirectory()) {
                    if (file.delete()) {
                        file.mkdirs();
                    }
                }
            }
            String fileName = file.getAbsolutePath() + "/edit_image" + System.currentTimeMillis();
            boolean saved = ImageUtils.saveBitmap(bitmap, fileName);
            if (saved) {
                return fileName;
            }
        }
        return null;
    }

    public boolean isImgShare(ShareParams shareParams, String opentype) {
        LogUtil.d(logTag, "====openType:" + opentype);
        boolean isImgShare = false;

        // True only when opentype is non-empty and equals, case-sensitive, an entry of
        // imgSharePlateform; null params or a null or empty list give false. E.g. "qq" against
        // [qzone, qq] gives true.
        if (!TextUtils.isEmpty(opentype)) {
            if (shareParams != null && shareParams.imgSharePlateform != null
                    && shareParams.imgSharePlateform.size() > 0) {

                for (String itemType : shareParams.imgSharePlateform) {
                    LogUtil.d(logTag, "====itemType:" + itemType);
                    if (opentype.equals(itemType)) {
                        isImgShare = true;
                        LogUtil.d(logTag, "====itemType:" + itemType);
                        break;
                    }
                }
            }
        }
        return isImgShare;
    }
}
