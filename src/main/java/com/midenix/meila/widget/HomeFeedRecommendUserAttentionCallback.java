/*
 * Receives the outcome of a follow or unfollow request for one recommended user. It writes the new
 * follow state and fan count into that User object and then redraws the row through updateUser.
 * Both outcomes clear isDoingAtten before the redraw.
 */
package com.midenix.meila.widget;

import android.text.TextUtils;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.ToastUtil;

    class HomeFeedRecommendUserAttentionCallback implements FollowManager.FollowListener {
         final HomeFeedRecommendUserView recommendUserView;
         final User user;

         HomeFeedRecommendUserAttentionCallback(HomeFeedRecommendUserView view, User user) {
            this.recommendUserView = view;
            this.user = user;
        }

        @Override
        public void OnOK(int sns_status, String user_slug, String extra) {
            // The status is stored before the check below, so the fan count follows the status
            // just returned.
            user.sns_status = sns_status;
            user.isDoingAtten = false;
            // statuses 10 and 11 add a fan, any other status removes one
            if (user.sns_status == 10 || user.sns_status == 11) {
                ++user.fans_count;
            } else {
                --user.fans_count;
            }

            recommendUserView.updateUser(user);
        }

        @Override
        public void OnFailed(ServerResult result, String user_slug, String extra) {
            user.isDoingAtten = false;
            // A toast appears only when the server sent no message. A failure with a non-empty msg
            // shows nothing here, and sns_status and fans_count stay as they were.
            if (result == null || TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(MainActivity.instance, "操作失败");
            }

            recommendUserView.updateUser(user);
        }
    }
