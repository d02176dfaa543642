/*
 * Handles a pick from the share action bar by turning the chosen type name into a share call on
 * MyOauthActivity. A null type or a which of -1 cancels the share and deletes the share folder.
 * Both Weibo types share at once only when authList is set, that type's authorization has not
 * expired and the cached token is valid. Otherwise they call auth(openType) instead. QQ, QZone and
 * Weixin targets are shared directly.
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

class ShareChooseListener implements ShareActionBar.OnChooseListener {
    final MyOauthActivity activity;
    final ShareParams params;

    ShareChooseListener(MyOauthActivity activity, ShareParams share) {
        this.activity = activity;
        this.params = share;
    }

    @Override
    public void onChoose(int which, String openType) {
        // Joins the image path with the image host prefix before any branch runs, including
        // cancel.
        if(!TextUtils.isEmpty(params.img)){
            params.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, params.img);
        }
        
        // 取消分享时删除分享目录
        if (which == -1 || openType == null) {
            activity.cancelShare();
            ToastUtil.delFolder(MyOauthActivity.shareDir);
            return;
        }

        OpenTypes openTypes = OpenTypes.toType(openType);
        if (openTypes != OpenTypes.invalid) {
            switch (openTypes) {
                // sina_weibo shares this branch with default, so any valid type without its own
                // case is handled as a plain Weibo share.
                case sina_weibo:
                default:
                    params.isSnapshotShare = false;
                    if(activity.openPlatformHelper.authList != null && !activity.openPlatformHelper.authList.isAuthExpire(openType) &&activity.openPlatformHelper.isTokenValid(openTypes)){
                        // This local shadows the share-params field, which is why the next line
                        // uses this.params for the payload.
                        OauthParams params =  activity.openPlatformHelper.getOauthParams(openTypes);
                        activity.shareToSina(params, this.params);
                    }
                    else {
                        activity.auth(openType);
                    }    
                    break;

                case sina_weibo_snapshot:
                    params.isSnapshotShare = true;
                    if(activity.openPlatformHelper.authList != null && !activity.openPlatformHelper.authList.isAuthExpire(openType) &&activity.openPlatformHelper.isTokenValid(openTypes)) 
                    {
                        OauthParams params =  activity.openPlatformHelper.getOauthParams(openTypes);
                        activity.shareToSina(params, this.params);
                    }
                    else
                    {
                        // Before authorizing, the snapshot flag is kept only when imgUrl is set;
                        // for example, an empty imgUrl resets it to false.
                        if(!TextUtils.isEmpty(params.imgUrl)){
                            params.isSnapshotShare = true;
                        }
                        else {
                            params.isSnapshotShare = false;
                        }
                        activity.auth(openType);
                    }
                    
                    break;
                case qzone:
                    activity.shareToQQZone(params);
                    break;
                case qq:
                    activity.shareToQQ(params);
                    break;
                case weixin_pyq:
                case weixin:
                    // weixin_pyq passes true as the second argument and weixin passes false; both
                    // pass false as the third, unlike the snapshot case below, which passes true
                    // for both.
                    activity.shareToWeixin(params, openTypes == OpenTypes.weixin_pyq ? true : false,false);
                    break;
                case weixin_pyq_snapshot:
                    activity.shareToWeixin(params, true,true);
                    break;
            }
        } else {
            LogUtil.e(activity.logTag, "invalid type: " + openTypes);
        }
    }
}
