/*
 * Runs when the favor feed has refreshed. If the activity's current tab is 3, it hides the favor
 * update tips view; otherwise the tips are left as they are.
 */
package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.util.LogUtil;

class HomeFavorRefreshedListener implements HomeFavorFeedFragment.FavorRefreshedCallback {
    final HomeFragmentActivity activity;

    HomeFavorRefreshedListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    public void onRefreshed() {
        if(activity.currentTab==3){
            LogUtil.d("HomeFragmentActivity", "------FavorFeedUpdateTips-----GONE------");
            activity.favorUpdateTips.setVisibility(View.GONE);
        }
    }
}
