/*
 * Handles the share input dialog for the fragment activity. On confirm it merges the typed text
 * with any existing content into shareParams.content. For Weibo it then hands off to the
 * activity's Weibo share; for other platforms it shows a progress dialog and posts the share in a
 * background task that reads this listener's params. Cancel broadcasts STATUS_CODE_0 under the
 * sina_weibo type name.
 */
package com.midenix.meila.openplatform;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;

class ShareInputFragmentListener implements ShareInputDialog.InputDialogListener {

    final MyOauthFragmentActivity activity;
    final ShareParams shareParams;
    final OauthParams oauthParams;

    ShareInputFragmentListener(MyOauthFragmentActivity activity, ShareParams params, OauthParams paras){
        this.activity = activity;
        this.shareParams = params;
        this.oauthParams = paras;
    }

    @Override
    public void onOk(String imgpath, String shareText) {
        String realText = shareText;
        if(!TextUtils.isEmpty(shareParams.content)){ //追加内容
            // Example: typed "hi" with content "C" becomes "hi【C】"; with empty content the typed
            // text is used alone.
            realText += "【" + shareParams.content + "】";
        }
        // Overwrites the shared params, so both the Weibo path and the server task see the merged
        // text.
        shareParams.content = realText;
        if (oauthParams.openType == OpenTypes.sina_weibo) {
            activity.shareToWeiboOnClickInputDialog(shareParams);
        } else {
            activity.showProgressDlg(activity.getString(R.string.share_ing), false);
            // The task posts content, which already holds the text with content appended above.
            new ShareToServerFragmentTask(this, shareText).execute();
        }
    }

    @Override
    public void onCancel() {
        ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo.name(), ShareBroadcaster.STATUS_CODE_0);
    }

}
