package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.openplatform.bean.OpenTypes;

/**
 * A share icon: once signed in, a tap turns sharing to its platform on or off (Tencent Weibo
 * here, the others in the subclasses).
 */
class TencentWeiboShareClickListener implements View.OnClickListener {
    final MakeupPublishActivity activity;
    final String openType;

    TencentWeiboShareClickListener(MakeupPublishActivity activity) {
        // The one-argument form stands for Tencent Weibo; the subclasses pass their own platform
        // type.
        this(activity, OpenTypes.tencent_weibo.toString());
    }

    TencentWeiboShareClickListener(MakeupPublishActivity activity, String openType) {
        this.activity = activity;
        this.openType = openType;
    }

    @Override
    public void onClick(View v) {
        // The toggle runs only when checkUserLogin reports a signed-in user.
        if (activity.checkUserLogin(null))
            activity.onAuthImageClick(openType);
    }
}
