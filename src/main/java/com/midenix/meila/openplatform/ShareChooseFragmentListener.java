/*
 * Choice listener for the share action bar on MyOauthFragmentActivity. It first prefixes the share
 * image url, then maps the type name to an OpenTypes value. WeChat, QZone and QQ choices go
 * straight to the activity's share methods. Every other valid type checks the oauth helper's auth
 * list and either opens the share input dialog or starts auth.
 */
package com.midenix.meila.openplatform;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.ShareActionBar;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UrlUtil;

/**
 * Sends the user's choice from the share action bar to the matching share path.
 */
class ShareChooseFragmentListener implements ShareActionBar.OnChooseListener {
    final MyOauthFragmentActivity activity;
    /**
     * Shared params object; onChoose writes its img field, so whoever holds the same object sees
     * the prefixed url afterwards.
     */
    final ShareParams shareParams;

    ShareChooseFragmentListener(MyOauthFragmentActivity activity, ShareParams params){
        this.activity = activity;
        this.shareParams = params;
    }

    public void onChoose(int id, String typeName) {
        // This runs on every choice, cancel included, so choosing twice with the same params adds
        // the image prefix again.
        if(!TextUtils.isEmpty(shareParams.img)){
            shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
        }
        // id -1 or a null type name means the user closed the bar without picking.
        if(id==-1|| typeName==null){
            activity.cancelShare();
            return;
        }
        // A name that maps to OpenTypes.invalid falls to the else branch and is only logged, with
        // no share and no cancel.
        OpenTypes type = OpenTypes.toType(typeName);
        if(type!=OpenTypes.invalid) {
            switch (type) {
                // WeChat chat and timeline share one path; the boolean picks the timeline.
                case weixin:
                case weixin_pyq:
                    activity.shareToWeixin(shareParams, type == OpenTypes.weixin_pyq);
                    break;
                case qzone:
                    activity.shareToQQZone(shareParams);
                    break;
                case qq:
                    activity.shareToQQ(shareParams);
                    break;
                default:
                    // Other platforms need a valid, unexpired auth: with one, the input dialog
                    // opens; otherwise auth starts first.
                    if(activity.oauthHelper.authList!=null && !activity.oauthHelper.authList.isAuthExpire(typeName)){
                        OauthParams oauthParams = activity.oauthHelper.getOauthParams(type);
                        activity.showShareInputDialog(oauthParams, shareParams);
                    } else {
                        // A null authList counts the same as an expired auth, so typeName goes to
                        // auth.
                        activity.auth(typeName);
                    }
                    break;
            }
        } else {
            // type is always invalid here, so the log shows that value rather than the chosen
            // typeName.
            LogUtil.e(activity.tag, "invalid type: " + type);
        }
    }
}
