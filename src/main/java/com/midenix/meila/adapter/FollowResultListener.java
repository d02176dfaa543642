/*
 * Applies the result of a follow request from TopicFeedAdapter.doAtten to one topic's author and
 * asks the adapter to redraw. On failure the pending follow flag is cleared.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.util.ToastUtil;

class FollowResultListener implements FollowManager.FollowListener {
    TopicFeedAdapter owner;
    Topic vtalk;

    FollowResultListener(TopicFeedAdapter owner, Topic vtalk) {
        this.owner = owner;
        this.vtalk = vtalk;
    }

    @Override
    public void OnOK(int status, String uid, String msg) {
        // Any other status leaves the user and the pending flag unchanged and triggers no redraw.
        if (status == 10 || status == 11) {
            vtalk.user.sns_status = status;
            vtalk.user.isNeedAnimation = true;
            vtalk.isDoingAtten = false;
            owner.setDataChanged();
        }
    }

    @Override
    public void OnFailed(ServerResult suc, String error_msg, String uid) {
        vtalk.isDoingAtten = false;
        owner.setDataChanged();
        // The fixed toast appears only when the result is null or has no message.
        if (suc == null || TextUtils.isEmpty(suc.msg)) {
            ToastUtil.displayToastCenter(owner.activity, "操作失败");
        }
    }
}
