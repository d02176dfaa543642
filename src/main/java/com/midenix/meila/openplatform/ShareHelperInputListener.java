/*
 * Listener for the share input dialog, built with one OauthParams and one ShareParams. On OK, a
 * Weibo share writes the typed text into shareParams.content, shares through the helper and hides
 * the keyboard. Any other open type runs a new WeiboShareTask given this listener and the typed
 * text. Cancel hides the keyboard and reports completion to ShareBroadcaster.
 */
package com.midenix.meila.openplatform;

import android.text.TextUtils;

import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;

/**
 * Handles the input dialog. Weibo shares go out directly, and every other type goes through a
 * WeiboShareTask.
 */
class ShareHelperInputListener implements ShareInputDialog.InputDialogListener {
    final OauthParams oauthParams;
    final ShareParams shareParams;
    final ShareHelper outerHelper;

    ShareHelperInputListener(ShareHelper helper, OauthParams oauthParams, ShareParams params) {
        this.outerHelper = helper;
        this.oauthParams = oauthParams;
        this.shareParams = params;
    }

    /**
     * title is not read; only result, the typed text, reaches the share.
     */
    @Override
    public void onOk(String title, String result) {
        if (oauthParams.openType == OpenTypes.sina_weibo) {
            if (!TextUtils.isEmpty(shareParams.content)) {
                // The user's text comes first and the original content follows in brackets. For
                // example, text "hi" with content "c" gives "hi【c】". This changes the shared
                // params in place.
                shareParams.content = result + "【" + shareParams.content + "】";
            } else {
                // With empty content the typed text alone becomes the content, so "hi" stays "hi".
                shareParams.content = result;
            }
            outerHelper.shareToWeiboOnClickInputDialog(shareParams);
            outerHelper.hideSoftInput();
        } else {
            // On this path shareParams.content is left unchanged and this method does not hide the
            // keyboard.
            new WeiboShareTask(this, result).execute();
        }
    }

    @Override
    public void onCancel() {
        outerHelper.hideSoftInput();
        // Cancel is always reported under the Weibo name, whatever oauthParams.openType is.
        ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo.name(), ShareBroadcaster.STATUS_CODE_0);
    }
}
