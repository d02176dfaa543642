/*
 * Click handler bound to one user that opens that user's info center screen through the item
 * view's context.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.bean.User;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.util.StringUtils;

     class HuatiRecommendItemUserClickListener implements View.OnClickListener {
         final HuatiRecommendItemView itemView;
         final User user;

         HuatiRecommendItemUserClickListener(HuatiRecommendItemView view, User user) {
            itemView = view;
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // A null user, or a slug that StringUtils.isNotEmpty rejects, makes the click do
            // nothing, so no screen opens without a slug to pass.
            if (user != null && StringUtils.isNotEmpty(user.slug)) {
                itemView.context.startActivity(UserInfoCenterActivity.getStartActIntent(itemView.context, user.slug));
            }
        }
    }
