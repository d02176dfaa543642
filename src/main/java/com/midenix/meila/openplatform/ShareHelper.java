/*
 * Runs social sharing and open-platform login for one Activity. It opens share dialogs, sends a
 * chosen target to the matching share helper or SDK call, and starts authorization when a stored
 * token is missing, expired or invalid. Login results come back through authListener to onAuthOk,
 * which marks the platform usable in authHelper.authList. Snapshot shares check the local image
 * cache first; if the file is absent, a SnapshotGenerateDialog builds it and its callback resumes
 * the share. Two ShareActionBar dialogs are created lazily and kept: shareBar with every button
 * shown, and chooseBar, which all the button show and hide methods configure.
 */
package com.midenix.meila.openplatform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.openplatform.bean.AuthListener;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.ShareActionBar;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.openplatform.bean.UserOpenplatform;
import com.midenix.meila.openplatform.bean.UserOpenplatformQzone;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.widget.dialog.SnapshotGenerateDialog;

import java.io.File;
import java.util.ArrayList;

public class ShareHelper {
    public final String tag = getClass().getSimpleName();
    /**
     * Folder for the icon copies written by getMeilaIcon. It is computed once, when the class
     * loads, from the external storage root.
     */
    public static String sharePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meila_share";
    /**
     * Bitmap cache handed to every SnapshotGenerateDialog this helper opens.
     */
    public BitmapManager dataManager;
    protected Activity activity;
    /**
     * When true, shareToWeixin sends content as the title and title as the description. Only link
     * shares are affected; shareImgToWeixin ignores this flag.
     */
    protected boolean swapTitleDesc = false;
    /**
     * When true, auth runs a fresh authorization for any supported type, even when the stored
     * token is still valid.
     */
    protected boolean forceAuth = false;
    public OpenPlatformHelper authHelper;
    /**
     * Relay passed to authHelper.authorize and used for the immediate success in auth. It calls
     * back into this instance's onAuthOk, onAuthFailed or onAuthCanceled, so overrides in
     * subclasses receive the results.
     */
    AuthListener authListener = new AuthListenerRelay(this);
    /**
     * When true, showShareView refuses to open any dialog until authHelper.authList has been
     * loaded.
     */
    public boolean needLogin = true;
    WeixinShareHelper weixinShare;
    WeiboShare weiboShare;
    private ShareActionBar shareBar;
    private ShareActionBar chooseBar;

    /**
     * Authorization state comes from the shared OpenPlatformHelper.getHelper() instance, while
     * weixinShare and weiboShare are built new for this activity.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;
        dataManager = new BitmapManager();
        this.authHelper = OpenPlatformHelper.getHelper();
        weixinShare = new WeixinShareHelper(this.activity);
        weiboShare = new WeiboShare(this.activity);
    }

    /**
     * Forwards the resume to authHelper. The host Activity must call this itself; nothing here
     * hooks into its lifecycle.
     */
    public void onResume() {
        authHelper.onResume();
    }

    public void onDestroy() {
    }

    public void auth(String type) {
        LogWriter.writeLog("log_login step8 auth");
        // OpenTypes.toType maps the string to an enum value. An unrecognised name yields
        // OpenTypes.invalid, which only clears authPending and logs.
        OpenTypes openType = OpenTypes.toType(type);
        if (openType != OpenTypes.invalid) {
            LogWriter.writeLog("log_login step9");
            // If the stored token is valid and forceAuth is off, success is reported at once, so
            // onAuthOk runs synchronously inside this call. Otherwise authorize starts a login
            // flow that reports back through authListener later.
            if (!forceAuth && authHelper.isTokenValid(openType)) {
                LogWriter.writeLog("log_login step11");
                LogUtil.e(tag, "token is valid, call onAuthOk");
                // The stored expiry is held as a string; Long.parseLong throws
                // NumberFormatException if it is not a decimal number.
                authListener.onAuthOk(authHelper.getToken(openType), authHelper.getUid(openType), Long.parseLong(authHelper.getExpiresIn(openType)), type);
            } else {
                LogWriter.writeLog("log_login step10");
                LogUtil.e(tag, "token is invalid, call auth");
                authHelper.authorize(activity, openType, authListener);
            }
        } else {
            this.authPending = false;
            LogWriter.writeLog("log_login step12");
            LogUtil.e(tag, "not support opentype");
        }
    }

    /**
     * Set by preShareToWeibo before it asks for authorization. It is cleared on failure, on cancel
     * and for an unsupported type; onAuthOk here leaves it set.
     */
    protected boolean authPending = false;

    public void onAuthOk(String token, String uid, long expires, String type) {
        LogUtil.d(tag, "onAuthOk, token: ***, uid: " + uid + ", expires: " + expires + " type: " + type);
        LogWriter.writeLog("log_login step14-----***-----" + uid + "-----" + expires + "-----" + type);
        // Marks the platform, keyed by the type string, as enabled and not expired. If authList
        // has not been loaded yet, the success is only logged.
        if (authHelper.authList != null) {
            authHelper.authList.setAuthEnable(type, true);
            authHelper.authList.setAuthExpire(type, false);
        }
    }

    /**
     * No-op by default; AuthListenerRelay has already cleared authPending before calling this.
     */
    public void onAuthFailed(String reason) {
    }

    /**
     * No-op by default; authPending is already false by the time the relay calls this.
     */
    public void onAuthCanceled() {
    }


    private ShareActionBar getShareBar() {
        // Created on first use and reused afterwards, with every share button shown. None of the
        // button methods below touch this bar.
        if (shareBar == null) {
            shareBar = new ShareActionBar(activity, R.style.ShareDialog);
            shareBar.showAllShareButton();
        }
        return shareBar;
    }

    /**
     * 直接弹出平台分享view
     */
    public void showOnlyShareView(ShareParams params) {
        showShareView(params, getShareBar());
    }

    private ShareActionBar getChooseBar() {
        // Created on first use and kept, so buttons shown, hidden or registered through the
        // methods below persist across later showChooseDialog calls.
        if (chooseBar == null) {
            chooseBar = new ShareActionBar(activity, R.style.ShareDialog);
        }
        return chooseBar;
    }

    /**
     * 弹出选择分享方式的对话框
     */
    public void showChooseDialog(ShareParams params) {
        showShareView(params, getChooseBar());
    }

    /**
     * 弹出选择分享方式的对话框
     */
    public void showShareView(ShareParams params, ShareActionBar bar) {
        // These fields are read only for the debug log; the whole params object is passed to the
        // listener.
        String shareLabel = params.share_label;
        String shareObjSlug = params.shareObjSlug;
        String shareTitle = params.title;
        String shareImg = params.img;
        String shareUrl = params.share_url;
        LogUtil.d(tag, "showChooseDialog, " + shareLabel + ", " + shareObjSlug + ", " + shareTitle + ", " + shareImg + ", " + shareUrl);
        // With needLogin set and no authList, nothing is shown and the caller gets no callback,
        // only an error log.
        if (needLogin && authHelper.authList == null) {
            LogUtil.e(tag, "needlogin, please get authlist first");
        } else {
            // A new listener is bound on every call, so a reused bar always shares the latest
            // params.
            bar.setOnChooseListener(new ShareHelperChooseListener(this, params));
            bar.getWindow().setWindowAnimations(R.style.ShareDialogStyle);
            bar.show();
        }
    }

    public void shareToWeibo(ShareParams params) {
        // Shares directly only when authList is loaded, the sina_weibo entry is not flagged
        // expired and the token is valid. If any check fails it starts auth instead, and this
        // method does not retry the share after login.
        if (authHelper.authList != null && !authHelper.authList.isAuthExpire(OpenTypes.sina_weibo.toString())
                && authHelper.isTokenValid(OpenTypes.sina_weibo)) {
            weiboShare.setDescription(params.content);
            weiboShare.setWebpageUrl(params.share_url);
            weiboShare.setImageUrl(params.img);
            weiboShare.shareToWeibo();
        } else {
            auth(OpenTypes.sina_weibo.toString());
        }
    }

    /**
     * 新浪分享
     */
    public void shareToSina(OauthParams oauthParams, final ShareParams shareParams) {
        // A snapshot share with an imgUrl opens the input dialog at once if the snapshot file is
        // already cached. Otherwise SnapshotGenerateDialog builds the file and
        // SnapshotDoneListener opens the dialog when it finishes.
        if (shareParams.isSnapshotShare) {
            if (!TextUtils.isEmpty(shareParams.imgUrl)) {
                String imgPath = ImagePaths.getBitmapLocatPath(shareParams.imgUrl);
                if (ImagePaths.isBitmapExist(imgPath)) {
                    showShareInputDialog(oauthParams, shareParams);
                } else {
                    // 生成快照
                    SnapshotGenerateDialog gdlg = new SnapshotGenerateDialog(activity);
                    gdlg.setData(dataManager, shareParams.imgUrl);
                    gdlg.setCallback(new SnapshotDoneListener(this, shareParams, oauthParams));
                    gdlg.show();
                }
            } else {
                // A snapshot share without imgUrl is downgraded by clearing the flag on the
                // caller's own params object, so later steps see a plain share.
                shareParams.isSnapshotShare = false;
                showShareInputDialog(oauthParams, shareParams);
            }
        } else {
            showShareInputDialog(oauthParams, shareParams);
        }
    }

    public void shareToWeiboOnClickInputDialog(final ShareParams shareParams) {
        weiboShare.setDescription(shareParams.content);
        weiboShare.setWebpageUrl(shareParams.share_url);
        // A snapshot is located through imgUrl and sent with shareSnapshotToWeibo. A plain share
        // sends the img URL with shareToWeibo.
        if (shareParams.isSnapshotShare) {
            weiboShare.setSnapshotUrl(shareParams.imgUrl);
            weiboShare.shareSnapshotToWeibo();
        } else {
            weiboShare.setImageUrl(shareParams.img);
            weiboShare.shareToWeibo();
        }
    }

    public void shareToWeixin(ShareParams shareParams, boolean shareToPengyouquan, boolean isSnapShot) {
        // Only a snapshot going to shareToPengyouquan is handed to shareImgToWeixin. Every other
        // combination sends a link card; for example, isSnapShot true with shareToPengyouquan
        // false still sends a link card.
        if (isSnapShot && shareToPengyouquan) {
            shareImgToWeixin(shareParams, true);
        } else {
            // Maps the img URL to its cache path; whether that file exists is not checked here.
            String imgPath = ImagePaths.getBitmapLocatPath(shareParams.img);
            LogUtil.d(tag, "shareToWeixin, shareTitle: " + shareParams.title + ", imgPath: " + imgPath + ", imgUrl: " + shareParams.img + ", shareUrl: "
                    + shareParams.share_url + ", shareToPengyouquan: " + shareToPengyouquan);
            weixinShare.setTitle(shareParams.title);
            weixinShare.setDescription(shareParams.content);
            weixinShare.setWebpageUrl(shareParams.share_url);
            weixinShare.setBmpPath(imgPath);
            // Runs after the normal setters so that the swap overwrites them.
            if (swapTitleDesc) {
                weixinShare.setTitle(shareParams.content);
                weixinShare.setDescription(shareParams.title);
            }
            weixinShare.shareToWeixin(shareToPengyouquan);
        }
    }

    /**
     * 微信分享
     */
    public void shareImgToWeixin(final ShareParams shareParams, boolean shareToPengyouquan) {

        LogUtil.d("=============", "==================>>imgUrl:" + shareParams.imgUrl);
        // With no imgUrl it falls back to a link share through shareToWeixin with isSnapShot
        // false, which cannot lead back here.
        if (TextUtils.isEmpty(shareParams.imgUrl)) {
            shareToWeixin(shareParams, shareToPengyouquan, false);
        } else {
            String imgPath = ImagePaths.getBitmapLocatPath(shareParams.imgUrl);
            LogUtil.d("=============", "==================>>imgPath:" + imgPath);
            // Title and description are set before the cache check, so they are already in place
            // whether the image is sent now or by SnapshotWeixinListener after generation.
            weixinShare.setTitle(shareParams.title);
            weixinShare.setDescription(shareParams.content);
            if (ImagePaths.isBitmapExist(imgPath)) {
                weixinShare.setBmpPath(imgPath);
                weixinShare.shareImgToWeixin(shareToPengyouquan);
            } else {
                // 生成快照
                SnapshotGenerateDialog gdlg = new SnapshotGenerateDialog(activity);
                gdlg.setData(dataManager, shareParams.imgUrl);
                gdlg.setCallback(new SnapshotWeixinListener(this, shareParams, shareToPengyouquan));
                gdlg.show();
            }
        }
    }

    public String getQqShareTitle(ShareParams shareParams) {
        // Takes the first non-empty value of title, then content, then the share_qq_default_title
        // string; a null shareParams also gets the default. For example, an empty title with
        // content "hi" gives "hi".
        if (shareParams != null) {
            if (!TextUtils.isEmpty(shareParams.title)) {
                return shareParams.title;
            } else if (!TextUtils.isEmpty(shareParams.content)) {
                return shareParams.content;
            } else {
                return activity.getString(R.string.share_qq_default_title);
            }
        } else {
            return activity.getString(R.string.share_qq_default_title);
        }
    }

    /**
     * QQ空间分享
     */
    public void shareToQQZone(ShareParams shareParams) {
        LogUtil.d(tag, "shareToQQZone, shareTitle: " + shareParams.title + ", imgUrl: " + shareParams.img + ", shareUrl: " + shareParams.share_url);
        // The object from UserOpenplatform.create is cast to UserOpenplatformQzone; the same class
        // serves the qq type in shareToQQ.
        UserOpenplatformQzone qzone = (UserOpenplatformQzone) UserOpenplatform.create(OpenTypes.qzone);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);// 类型
        params.putString("title", getQqShareTitle(shareParams));// 标题
        params.putString("summary", shareParams.content);// 摘要
        // An empty or null share_url is replaced by a fixed fallback address, so the request
        // always carries a target.
        params.putString("targetUrl", (TextUtils.isEmpty(shareParams.share_url)) ? "http://www.home.example" : shareParams.share_url);// 内容地址
        ArrayList<String> imageUrls = new ArrayList<String>();
        // Here imageUrl is a list. The cached local copy of img is preferred over its network URL.
        // Without img, the launcher icon is written to disk and used, and if that fails the list
        // is sent empty.
        if (!TextUtils.isEmpty(shareParams.img)) {
            String netLocalPath = shareParams.img;
            String imgPath = ImagePaths.getBitmapLocatPath(netLocalPath);

            if (ImagePaths.isBitmapExist(imgPath)) {
                imageUrls.add(imgPath);
            } else {
                imageUrls.add(netLocalPath);
            }
        } else {
            String iconPath = getMeilaIcon();
            if (!TextUtils.isEmpty(iconPath)) {
                imageUrls.add(iconPath);
            }
        }
        params.putStringArrayList("imageUrl", imageUrls);// 图片地址
        qzone.shareToQzone(activity, params, new QzoneUiListener(this));
    }

    /**
     * QQ分享
     */
    public void shareToQQ(ShareParams shareParams) {
        LogUtil.d(tag, "shareToQQ, shareTitle: " + shareParams.title + ", imgUrl: " + shareParams.img + ", shareUrl: " + shareParams.share_url);
        UserOpenplatformQzone qq = (UserOpenplatformQzone) UserOpenplatform.create(OpenTypes.qq);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);// 类型
        params.putString("title", getQqShareTitle(shareParams));// 标题
        params.putString("summary", shareParams.content);// 摘要
        // Same fallback target address as the zone share when share_url is empty.
        params.putString("targetUrl", (TextUtils.isEmpty(shareParams.share_url)) ? "http://www.home.example" : shareParams.share_url);// 内容地址
        params.putString("appName", activity.getResources().getString(R.string.app_name));// 来源
        // Unlike the zone share, imageUrl is a single string and img is passed as given, without a
        // cache lookup. If the icon fallback fails, the key is left out.
        if (!TextUtils.isEmpty(shareParams.img)) {
            String imgPath = shareParams.img;
            params.putString("imageUrl", imgPath);
        } else {
            String iconPath = getMeilaIcon();
            if (!TextUtils.isEmpty(iconPath)) {
                params.putString("imageUrl", iconPath);
            }
        }
        qq.shareToQQ(activity, params, new QqUiListener(this));
    }

    public void showShareInputDialog(OauthParams oauthParams, ShareParams shareParams) {
        // Needs oauthParams with an openType; otherwise it only logs.
        if (oauthParams != null && oauthParams.openType != null) {
            ShareInputDialog inputDialog = new ShareInputDialog(activity, R.style.ShareDialog);
            inputDialog.setShareTitle(shareParams.title);
            // A snapshot share previews a fixed drawable instead of the image, because the
            // snapshot may not be a network image.
            if (shareParams.isSnapshotShare) {
                inputDialog.setImage(R.drawable.share_weibo_pic);
            } else {
                inputDialog.setImage(shareParams.img);
            }
            // The listener gets both parameter objects and handles the dialog's buttons.
            inputDialog.setBtnClickListener(new ShareHelperInputListener(this, oauthParams, shareParams));
            inputDialog.show();
        } else {
            LogUtil.e(tag, "please set OauthParams first");
        }
    }

    /**
     * Receives the delayed message posted by hideSoftInput.
     */
    private Handler handler = new HideInputHandler(this);

    public void hideSoftInput() {
        // Posts message 0 with a 100 ms delay instead of acting at once. What happens on delivery
        // is up to HideInputHandler.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    public void preShareToWeibo() {
        // Runs the same three checks as shareToWeibo, inverted. If any fails, it sets authPending
        // before calling auth so the flag is in place when the result arrives. When the token is
        // already usable, it does nothing.
        if (authHelper.authList == null || authHelper.authList.isAuthExpire(OpenTypes.sina_weibo.toString())
                || !authHelper.isTokenValid(OpenTypes.sina_weibo)) {
            authPending = true;
            auth(OpenTypes.sina_weibo.toString());
        }
    }

    public void cancelShare() {

    }

    /**
     * 向分享栏目中添加一个分享平台
     */
    public void showSharePlatform(String platform) {
        // All button show, hide and register methods act only on chooseBar, creating it if needed;
        // the bar used by showOnlyShareView is unaffected.
        getChooseBar().showSharePlatform(platform);
    }

    /**
     * 隐藏某个分享平台
     */
    public void hideSharePlatform(String platform) {
        getChooseBar().hideSharePlatform(platform);
    }

    /**
     * 注册一个新的按钮
     */
    public boolean registNewButton(ShareBarItem item) {
        return getChooseBar().registNewButton(item);
    }

    /**
     * 删除一个自定义的按钮
     */
    public void deletButton(ShareBarItem item) {
        // A null item is ignored instead of being passed to the bar.
        if (item != null) {
            getChooseBar().deletButton(item);
        }
    }

    /**
     * 仅显示微信和朋友圈
     */
    public void showWChatAndPyq() {
        getChooseBar().showWChatAndPyq();
    }

    /**
     * 隐藏微信和朋友圈
     */
    public void hideWChatAndPyq() {
        getChooseBar().hideWChatAndPyq();
    }

    /**
     * 隐藏全部注册的按钮
     */
    public void hideAllShareButton() {
        getChooseBar().hideAllShareButton();
    }

    /**
     * 显示全部注册的按钮
     */
    public void showAllShareButton() {
        getChooseBar().showAllShareButton();
    }

    /**
     * Hides every button, then shows WeChat and Moments again.
     */
    public void hideShareBtnExceptWchatAndPyq() {
        hideAllShareButton();
        showWChatAndPyq();
    }

    public void showShareBtnExceptWchatAndPyq() {
        // Only calls showAllShareButton, so every registered button ends up visible, including the
        // WChat and Pyq ones.
        showAllShareButton();
    }

    /**
     * 显示所有的生成快照的分享按钮
     */
    public void showAllSnapshotShareButton() {
        getChooseBar().showSnapshotShareButton();
    }

    /**
     * 显示某个平台的生成快照的分享按钮
     */
    public void showSnapshotShareButton(String platform) {
        getChooseBar().showSnapshotShareButton(platform);
    }

    /**
     * 隐藏所有的生成快照的分享按钮
     */
    public void hideAllSnapshotShareButton() {
        getChooseBar().hideSnapshotShareButton();
    }

    /**
     * 隐藏某个平台的生成快照的分享按钮
     */
    public void hideSnapshotShareButton(String platform) {
        getChooseBar().hideSnapshotShareButton(platform);
    }

    /**
     * 显示刷新按钮
     */
    public void showRefreshButton(ShareBarItem.IShareBarCallBack callBack) {
        getChooseBar().showRefreshButton(callBack);
    }

    /**
     * 隐藏刷新按钮
     */
    public void hideRefreshButton() {
        getChooseBar().hideRefreshButton();
    }

    /**
     * 显示复制按钮
     */
    public void showCopyButton(ShareBarItem.IShareBarCallBack callBack) {
        getChooseBar().showCopyButton(callBack);
    }


    /**
     * 隐藏复制
     */
    public void hideCopyButton() {
        getChooseBar().hideCopyButton();
    }

    /**
     * 显示举报按钮
     */
    public void showReportButton(ShareBarItem.IShareBarCallBack callBack) {
        getChooseBar().showReportButton(callBack);
    }

    /**
     * 隐藏举报按钮
     */
    public void hideReportButton() {
        getChooseBar().hideReportButton();
    }

    /**
     * 显示收藏按钮
     */
    public void showCollectButton(ShareBarItem.IShareBarCallBack callBack) {
        getChooseBar().showCollectButton(callBack);
    }

    /**
     * 隐藏收藏按钮
     */
    public void hideCollectButton() {
        getChooseBar().hideCollectButton();
    }

    /**
     * 显示删除按钮
     */
    public void showDeleteButton(ShareBarItem.IShareBarCallBack callBack) {
        getChooseBar().showDeleteButton(callBack);
    }

    /**
     * 隐藏删除按钮
     */
    public void hideDeleteButton() {
        getChooseBar().hideDeleteButton();
    }

    /**
     * 改变收藏按钮的状态
     */
    public void changeCollectBtnStatus(boolean isCollected) {
        getChooseBar().changeCollectBtnStatus(isCollected);
    }

    /**
     * 改变某个按钮的状态
     */
    public boolean changeButtonStatus(ShareBarItem targetItem) {
        return getChooseBar().changeButtonStatus(targetItem);
    }

    public void deletAllRegisterButton() {
        getChooseBar().deletAllRegisterButton();
    }

    public String getMeilaIcon() {
        String path = "";
        // Decodes the launcher icon. If decoding yields null, the method returns null without
        // touching storage.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        if (bitmap != null) {
            File f = new File(sharePath);
            // If a plain file occupies sharePath, it is deleted so the folder can be created in
            // its place.
            if (!f.exists()) {
                f.mkdirs();
            } else if (!f.isDirectory()) {
                boolean success = f.delete();
                if (success) {
                    f.mkdirs();
                }
            }

            // The file name is edit_image followed by the current millisecond time, so each call
            // writes a new file. The method returns that path, or null if saving fails.
            path = f.getAbsolutePath() + "/edit_image" + System.currentTimeMillis();
            if (!ImageUtils.saveBitmap(bitmap, path))
                return null;
            else
                return path;
        } else {
            return null;
        }
    }

    /**
     * 判断该平台是否为图片分享
     */
    public boolean isImgShare(ShareParams shareParams, String shareType) {
        LogUtil.d(tag, "====openType:" + shareType);
        // Returns true only when shareType is non-empty and exactly matches an entry of
        // imgSharePlateform, case-sensitive. A null params object, a null list or an empty list
        // gives false.
        if (!TextUtils.isEmpty(shareType)) {
            if (shareParams != null && shareParams.imgSharePlateform != null && shareParams.imgSharePlateform.size() > 0) {
                for (String itemType : shareParams.imgSharePlateform) {
                    LogUtil.d(tag, "====itemType:" + itemType);
                    if (shareType.equals(itemType)) {
                        LogUtil.d(tag, "====itemType:" + itemType);
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
