/*
 * Receives the outcome of a follow request started by UserFollowRequestListener and applies it to
 * that listener's UserInfoLayout. On success it broadcasts the layout user's status change and
 * then notifies the layout's status listener, if one is set. On failure it shows a centred toast
 * whose text depends on the layout's snsStatus.
 */
package com.midenix.meila.widget;

import android.app.Activity;

import com.midenix.meila.R;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class FollowResultCallback implements FollowManager.FollowListener {

        final UserFollowRequestListener requestListener;

        FollowResultCallback(UserFollowRequestListener requestListener) {
            this.requestListener = requestListener;
        }

        @Override
        public void OnOK(int snsStatus, String slug, String objectType) {
            UserInfoLayout layout = requestListener.layout;
            layout.broadcastSnsStatusChange(layout.user);

            // The status listener is optional, but the broadcast above runs either way; the
            // listener receives the layout's snsStatus, not the snsStatus argument.
            if(layout.snsStatusListener != null)
            {
            	layout.snsStatusListener.snsStatusChanged(layout.snsStatus);
            }
        }

        @Override
        public void OnFailed(ServerResult result, String slug, String objectType) {
            UserInfoLayout layout = requestListener.layout;
            // With snsStatus 0 or 1 the follow-failed text is shown; any other value shows the
            // cancel-failed text.
            if(layout.snsStatus != 0 && layout.snsStatus != 1){
            	ToastUtil.displayToastCenter((Activity) layout.context,
    					layout.context.getResources().getString(R.string.cancel_fail_tips));
            } else {
            	ToastUtil.displayToastCenter((Activity) layout.context,
    					layout.context.getResources().getString(R.string.do_follow_fail_tips));
            }

        }

    }
