/*
 * Handles the makeup artist screen's title bar. The left icon calls the activity's back, and the
 * right button opens a web page at the relative path "/makeup/master/" for expert certification.
 * That page opens only when User.isUserValid() returns true; otherwise the tap does nothing.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.webView.WebViewActivity;

class MakeupArtistClickListener implements View.OnClickListener
{
    final MakeupArtistActivity activity;

    MakeupArtistClickListener(MakeupArtistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        default:
            break;
        case R.id.left_iv:
            activity.back();
            break;
        case R.id.right_btn:
            if (User.isUserValid())
                activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/makeup/master/", "美妆专家认证"));
            break;
        }
    }
}
