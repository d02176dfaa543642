/*
 * Maps ViewPager page positions to home tabs: 0 selects best, 1 selects learn, and any other
 * position selects favor. Each selection first logs the tab's label string, then updates
 * favorPending, which records whether favor was the tab last asked for.
 */
package com.midenix.meila.home;

import android.support.v4.view.ViewPager;

import com.meila.datastatistics.biz.StatFunctions;

class HomePageChangeListener implements ViewPager.OnPageChangeListener{
    final HomeFragmentActivity activity;

    HomePageChangeListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if(position==0){
            StatFunctions.log_click_indexv4_toptab("晒好货");
            activity.favorPending = false;
            activity.switchTab(HomeFragmentActivity.TOPIC_BEST);

        }
        else if(position==1){
            StatFunctions.log_click_indexv4_toptab("学化妆");
            // currentTab is already 2 when the favor page sends an unlogged user back here.
            if(activity.currentTab != HomeFragmentActivity.TOPIC_LEARN){
                activity.favorPending = false;
            }
            activity.switchTab(HomeFragmentActivity.TOPIC_LEARN);

        }
        else{
            StatFunctions.log_click_indexv4_toptab("关注");
            activity.favorPending = true;
            // Without a login, currentTab is still set to the favor tab but learn is shown.
            // favorPending stays true, so the login receiver can switch to favor afterwards.
            if(activity.checkUserLogin(null)){
                activity.switchTab(HomeFragmentActivity.TOPIC_FAVOR);
            }
            else{
                activity.currentTab = HomeFragmentActivity.TOPIC_FAVOR;
                activity.switchTab(HomeFragmentActivity.TOPIC_LEARN);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
