/*
 * Routes a share-bar choice made through ShareHelper. WeChat chat, timeline and timeline snapshot,
 * QZone and QQ go straight to the helper's share methods. Weibo snapshot and every other valid
 * type need a usable auth first. The auth check reads the helper's authHelper: a null auth list,
 * an expired auth or an invalid token sends the type to auth, and otherwise its OauthParams go to
 * shareToSina. The image url in shareParams is prefixed on every call, and a cancel also deletes
 * the folder at ShareHelper.sharePath.
 */
package com.midenix.meila.openplatform;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.ShareActionBar;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;

/**
 * Built with its own ShareParams; all share work is delegated to the ShareHelper it holds.
 */
class ShareHelperChooseListener implements ShareActionBar.OnChooseListener {
    final ShareParams shareParams;
    final ShareHelper outerHelper;

    ShareHelperChooseListener(ShareHelper helper, ShareParams shareParams) {
        this.outerHelper = helper;
        this.shareParams = shareParams;
    }

    @Override
    public void onChoose(int pos, String type) {
        // This mutates the shared params. Picking again on the same params adds the prefix a
        // second time unless concatUrl guards against that.
        if (!TextUtils.isEmpty(shareParams.img))
            shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
        // pos -1 or a null type means the bar was closed without a choice. The share folder is
        // then deleted.
        if (pos != -1 && type != null) {
            OpenTypes openType = OpenTypes.toType(type);
            if (openType != OpenTypes.invalid) {
                switch (openType) {
                    case weixin:
                    case weixin_pyq:
                        // Chat and timeline differ only in the second argument. The third argument
                        // is false here and true only in the snapshot case below.
                        boolean shareToPyq = (openType == OpenTypes.weixin_pyq);
                        outerHelper.shareToWeixin(shareParams, shareToPyq, false);
                        break;
                    case weixin_pyq_snapshot:
                        // A snapshot share always goes to the timeline, with the second argument
                        // fixed at true.
                        outerHelper.shareToWeixin(shareParams, true, true);
                        break;
                    case qzone:
                        outerHelper.shareToQQZone(shareParams);
                        break;
                    case qq:
                        outerHelper.shareToQQ(shareParams);
                        break;
                    // Handled as sina_weibo from here on, so the auth check and OauthParams use
                    // the real Weibo type.
                    case sina_weibo_snapshot:
                        // Set before the auth check so that, with a usable auth, shareToSina
                        // receives a snapshot share.
                        shareParams.isSnapshotShare = true;
                        type = OpenTypes.sina_weibo.toString();
                        openType = OpenTypes.sina_weibo;
                        // Any one of the three conditions forces auth. For example, a list that is
                        // present and not expired still leads to auth when isTokenValid returns
                        // false.
                        if (outerHelper.authHelper.authList == null || outerHelper.authHelper.authList.isAuthExpire(type)
                                || !outerHelper.authHelper.isTokenValid(openType)) {
                            // If auth is needed, the snapshot flag survives only when there is an
                            // image to snapshot.
                            if (!TextUtils.isEmpty(shareParams.imgUrl)) {
                                shareParams.isSnapshotShare = true;
                            } else {
                                shareParams.isSnapshotShare = false;
                            }
                            outerHelper.auth(type);
                        } else {
                            OauthParams oauthParams = outerHelper.authHelper.getOauthParams(openType);
                            outerHelper.shareToSina(oauthParams, shareParams);
                        }
                        break;
                    // Any other valid type is treated as a Weibo-style input dialog share, with
                    // the snapshot flag cleared.
                    default:
                        // Cleared because the params object may still carry the flag from an
                        // earlier snapshot choice.
                        shareParams.isSnapshotShare = false;
                        if (outerHelper.authHelper.authList == null || outerHelper.authHelper.authList.isAuthExpire(type)
                                || !outerHelper.authHelper.isTokenValid(openType)) {
                            outerHelper.auth(type);
                        } else {
                            OauthParams oauthParams = outerHelper.authHelper.getOauthParams(openType);
                            outerHelper.shareToSina(oauthParams, shareParams);
                        }
                        break;
                }
            } else {
                // openType is invalid here, so the log shows that value rather than the name that
                // was chosen.
                LogUtil.e(outerHelper.tag, "invalid type: " + openType);
            }
        } else {
            outerHelper.cancelShare();
            // Runs only on cancel; a chosen share leaves the folder as it is here.
            ToastUtil.delFolder(ShareHelper.sharePath);
        }
    }
}
