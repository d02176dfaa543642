/*
 * Runs the share target picked in the share dialog opened by TrialDetailClickListener. Each share
 * choice first sets shareNeedsApply and refreshes shareParams, then hands off to the activity's
 * share method for that target. Index 3 and any other index do nothing.
 */
package com.midenix.meila.home.trial;

import android.content.DialogInterface;

import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;

class ShareOptionsDialogListener implements DialogInterface.OnClickListener {
    final TrialDetailClickListener parent;

    ShareOptionsDialogListener(TrialDetailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 分享到微信朋友圈
                parent.activity.shareNeedsApply = true;
                parent.activity.setShareParams();
                parent.activity.shareToWeixin(parent.activity.shareParams, true, false);
                break;
            case 1:// 分享到新浪微博
                parent.activity.shareNeedsApply = true;
                parent.activity.setShareParams();
                String type = OpenTypes.sina_weibo.toString();
                // Converts the sina_weibo constant to its string and back, because isAuthExpire
                // takes the string while getOauthParams takes the enum.
                OpenTypes openTypes = OpenTypes.toType(type);
                // With an authorization list that reports this type as unexpired, the user goes
                // straight to the share text dialog; otherwise auth(type) starts authorization
                // first.
                if (parent.activity.openPlatformHelper.authList != null && !parent.activity.openPlatformHelper.authList.isAuthExpire(type)) {
                    OauthParams op = parent.activity.openPlatformHelper.getOauthParams(openTypes);
                    parent.activity.showShareInputDialog(op, parent.activity.shareParams);
                } else {
                    parent.activity.auth(type);
                }
                break;
            case 2:// 分享到QQ空间
                parent.activity.shareNeedsApply = true;
                parent.activity.setShareParams();
                parent.activity.shareToQQZone(parent.activity.shareParams);
                break;
            case 3:
                break;
            default:
                break;
        }
    }
};
