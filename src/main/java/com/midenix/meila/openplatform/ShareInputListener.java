/*
 * Handles the share input dialog for the plain activity. For Weibo and its snapshot variant, the
 * title is appended to the typed text, stored as shareParams.content and shared through the
 * activity. For other platforms, a progress dialog is shown and ShareToServerTask posts the text,
 * adding the title itself. Cancel hides the keyboard and broadcasts STATUS_CODE_0 for the current
 * open type.
 */
package com.midenix.meila.openplatform;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;

class ShareInputListener implements ShareInputDialog.InputDialogListener {

    final MyOauthActivity shareActivity;
    final OauthParams oauthParams;

    final ShareParams shareParams;

    ShareInputListener(MyOauthActivity activity, OauthParams params, ShareParams shareParams){
        this.shareActivity = activity;
        this.oauthParams = params;
        this.shareParams = shareParams;
    }

    @Override
    public void onOk(String imgpath, String shareText) {
        if (oauthParams.openType == OpenTypes.sina_weibo || oauthParams.openType == OpenTypes.sina_weibo_snapshot) {
            if(!TextUtils.isEmpty(shareParams.title)){ //在微博中追加标题
                // Example: "nice" with title "T" becomes "nice【T】"; an empty title leaves the text
                // as typed.
                shareText += "【" + shareParams.title + "】";
            }
            shareParams.content = shareText;
            shareActivity.shareToWeiboOnClickInputDialog(shareParams);
            shareActivity.hideSoftInput();
        } else {
            shareActivity.showProgressDlg(shareActivity.getString(R.string.share_ing), false);
            // Passes the raw typed text; the title is appended inside the task, so
            // shareParams.content is left untouched on this branch.
            new ShareToServerTask(this, shareText).execute();
        }
    }

    @Override
    public void onCancel() {
        shareActivity.hideSoftInput();
        ShareBroadcaster.toldShareComplete(oauthParams.openType.name(), ShareBroadcaster.STATUS_CODE_0);
    }

}
