/*
 * Scrolls the discovery list back to the top when the tab at index 2 is clicked while already
 * selected; any exception from the call is logged and swallowed.
 */
package com.midenix.meila.discover.homePage;

import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.LogUtil;

class DiscoverTabClickListener implements MainActivity.TabClickObserver{
    final DiscoverHomeFragmentActivity activity;
    
    DiscoverTabClickListener(DiscoverHomeFragmentActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onTabClicked(int oldIndex, int newIndex) {
        if(oldIndex==2&&oldIndex==newIndex){
            try{
                activity.discoveryFragment.toTop();
            }catch(Exception e){
                LogUtil.e(activity.logTag, e);
            }
        }

    }

}
