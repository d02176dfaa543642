/*
 * Share-bar callback for the appraise detail screen; it builds the share URL from the activity's
 * slug and copies it as a link with a title.
 */
package com.midenix.meila.home.vtalk.appraise;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class AppraiseDetailShareCallback implements ShareBarItem.IShareBarCallBack{
    AppraiseDetailActivity activity;

    AppraiseDetailShareCallback(AppraiseDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCallBack(String title) {
        String url = activity.buildShareUrl(activity.slug);
        // If the detail has not loaded yet, a fixed app title is used so the copy still works.
        String apptitle = activity.detail != null ? activity.detail.title : "花漾";
        activity.doCopyLink(apptitle, url);
    }
}
