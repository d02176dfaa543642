/*
 * Posts a share to the app server off the main thread for the fragment flow, reading the label,
 * object slug and the OAuth token, uid and expiry from the listener it was built with.
 * doInBackground calls postShare. onPostExecute then runs on the main thread and calls
 * onShareResult, which dismisses the progress dialog, shows a toast on failure and broadcasts the
 * outcome under the sina_weibo type name.
 */
package com.midenix.meila.openplatform;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.util.ToastUtil;

class ShareToServerFragmentTask extends AsyncTask<Void, Void, ServerResult> {
    final ShareInputFragmentListener listener;
    final String shareText;

    ShareToServerFragmentTask(ShareInputFragmentListener listener, String shareText){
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
        // The constructor's text is only a fallback, used when content is empty.
        String realText = shareText;
        // listener.shareParams.content already holds the text with content appended by onOk, so
        // the combined string is posted as is, e.g. "hi" with content "C" gives "hi【C】".
        if(!TextUtils.isEmpty(listener.shareParams.content)){ //追加内容
            realText = listener.shareParams.content;
        }
        return ServerApi.addShare(listener.shareParams.share_label, listener.shareParams.shareObjSlug, listener.oauthParams.openType.name(),
                listener.oauthParams.token, listener.oauthParams.uid, listener.oauthParams.expiresIn, realText);
    }

    protected void onShareResult(ServerResult result){
        listener.activity.dismissProgressDlg();
        // Only a non-null result with ret 0 gives STATUS_CODE_1; a null result or any nonzero ret
        // shows the failure toast and gives STATUS_CODE_2.
        if (result != null && result.ret == 0) {
            ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo.name(), ShareBroadcaster.STATUS_CODE_1);
        } else {
            ToastUtil.displayToastCenter(listener.activity.activity, R.string.share_failed);
            ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo.name(), ShareBroadcaster.STATUS_CODE_2);
        }
    }
}
