/*
 * Posts a Sina Weibo share to the server off the main thread and broadcasts the outcome. The
 * background step sends the text, plus any bracketed content, to ServerApi.addShare along with the
 * share label, the slug and the stored OAuth credentials. It reads outer's shareParams and
 * oauthParams while it runs, so both must be set before execute. On the main thread, a result with
 * ret 0 becomes a success broadcast, and anything else, including null, becomes a failure toast
 * and broadcast.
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

class WeiboShareTask extends AsyncTask<Void, Void, ServerResult> {
    final String text;
    final ShareHelperInputListener outer;

    WeiboShareTask(ShareHelperInputListener outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return postShare(params);
    }

    protected ServerResult postShare(Void... params) {
        String desc = text;
        // With text "Hi" and content "X" the result is "Hi【X】"; empty or null content leaves the
        // text unchanged.
        if (!TextUtils.isEmpty(outer.shareParams.content)) {
            desc += ( "【" + outer.shareParams.content + "】");
        }
        return ServerApi.addShare(   outer.shareParams.share_label,
                outer.shareParams.shareObjSlug,
                outer.oauthParams.openType.name(),
                outer.oauthParams.token,
                outer.oauthParams.uid,
                outer.oauthParams.expiresIn,
                desc );
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onShareResult(result);
    }

    protected void onShareResult(ServerResult result) {
        if ( result != null && result.ret == 0 ) {
            ShareBroadcaster.toldShareComplete( OpenTypes.sina_weibo.name(), ShareBroadcaster.STATUS_CODE_1);
        }
        else{
            // outer.outerHelper.activity is read only when the task finishes, so it must still be
            // set at that point for the toast.
            ToastUtil.displayToastCenter(outer.outerHelper.activity, R.string.share_failed);
            ShareBroadcaster.toldShareComplete( OpenTypes.sina_weibo.name(), ShareBroadcaster.STATUS_CODE_2);
        }
    }
}
