package com.midenix.meila.openplatform;

import android.text.TextUtils;

import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * Turns the Weibo SDK's asynchronous reply into one share-result broadcast. The broadcast type is
 * the snapshot variant whenever the owning task carries a non-empty snapshotUrl, otherwise the
 * plain type.
 */
class WeiboRequestListener implements RequestListener {
    final WeiboShare shareTask;

    WeiboRequestListener(WeiboShare task) {
        this.shareTask = task;
    }

    @Override
    public void onComplete(String response) {
        com.midenix.meila.util.LogUtil.d(shareTask.tag, "-------------response:" + response);
        // An empty or null reply sends no broadcast at all, so listeners get neither success nor
        // failure in that case.
        if (!TextUtils.isEmpty(response)) {
            // 发送成功时, 返回的 JSON 以 "created_at" 开头
            LogUtil.i(shareTask.tag, response);
            com.midenix.meila.util.LogUtil.d(shareTask.tag, "-------------response:" + response);
            // Success is judged only by the reply text starting with a created_at key. Any other
            // non-empty JSON, including an error body, is broadcast as refused (STATUS_CODE_0).
            if( response.startsWith("{\"created_at\"") ){
                if(!TextUtils.isEmpty(shareTask.snapshotUrl)){
                    ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo_snapshot.name(), ShareBroadcaster.STATUS_CODE_1);
                }
                else {
                    ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo.name(), ShareBroadcaster.STATUS_CODE_1);
                }
            }
            else
            {
                if(!TextUtils.isEmpty(shareTask.snapshotUrl)){
                    ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo_snapshot.name(), ShareBroadcaster.STATUS_CODE_0);
                }
                else {
                    ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo.name(), ShareBroadcaster.STATUS_CODE_0);
                }
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        com.midenix.meila.util.LogUtil.e(shareTask.tag, "-------------onWeiboException:" + e.getMessage());
        // The parsed result is discarded, so this call has no effect on which status is sent.
        ErrorInfo.parse(e.getMessage());
        // Exceptions always end as failed (STATUS_CODE_2), which is kept distinct from the refused
        // sent for a rejected reply.
        if(!TextUtils.isEmpty(shareTask.snapshotUrl)){
            ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo_snapshot.name(), ShareBroadcaster.STATUS_CODE_2);
        }
        else {
            ShareBroadcaster.toldShareComplete(OpenTypes.sina_weibo.name(), ShareBroadcaster.STATUS_CODE_2);
        }
    }
}
