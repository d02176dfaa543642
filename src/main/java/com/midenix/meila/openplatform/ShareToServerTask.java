/*
 * Posts a share to the app server for the plain activity flow, taking the label, object slug and
 * OAuth token, uid and expiry from its listener. postShare runs off the main thread. onShareResult
 * runs afterwards on the main thread, dismisses the progress dialog and broadcasts under the
 * listener's open type: STATUS_CODE_1 when ret is 0, otherwise a failure toast and STATUS_CODE_2.
 */
package com.midenix.meila.openplatform;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.util.ToastUtil;

class ShareToServerTask extends AsyncTask<Void, Void, ServerResult> {
    final ShareInputListener listener;
    final String shareText;

    ShareToServerTask(ShareInputListener listener, String shareText){
        this.listener = listener;
        this.shareText = shareText;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return postShare(params);
    }

    @Override
    protected void onPostExecute(ServerResult serverResult) {
        onShareResult(serverResult);
    }

    protected ServerResult postShare(Void... params){
        String realText = shareText;
        // The title is added here because the non-Weibo path of ShareInputListener does not add
        // it; "wow" with title "T" is sent as "wow【T】".
        if(!TextUtils.isEmpty(listener.shareParams.title)){ //追加标题
            realText += "【" + listener.shareParams.title + "】";
        }
        return ServerApi.addShare(listener.shareParams.share_label, listener.shareParams.shareObjSlug, listener.oauthParams.openType.name(),
                listener.oauthParams.token,listener.oauthParams.uid, listener.oauthParams.expiresIn, realText);
    }

    protected void onShareResult(ServerResult result){
        listener.shareActivity.dismissProgressDlg();
        // A null result is treated the same as a nonzero ret.
        if (result != null && result.ret == 0) {
            ShareBroadcaster.toldShareComplete(listener.oauthParams.openType.name(), ShareBroadcaster.STATUS_CODE_1);
        } else {
            ToastUtil.displayToastCenter(listener.shareActivity.currentActivity, R.string.share_failed);
            ShareBroadcaster.toldShareComplete(listener.oauthParams.openType.name(), ShareBroadcaster.STATUS_CODE_2);
        }
    }
}
