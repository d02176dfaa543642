/*
 * Handles a pull-to-refresh without reloading anything. It hides the back-to-top hint, asks the
 * container callback to scroll to the top section, then ends the list's refresh state.
 */
package com.midenix.meila.c2c.buyer;

import android.view.View;

import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

class WareDetailBasicRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final WareDetailBasicfragMent fragment;

    WareDetailBasicRefreshListener(WareDetailBasicfragMent fragment)
    {
        this.fragment= fragment;
    }

    @Override
    public void onRefresh()
    {
        // Every step depends on the callback. If the callback is null, the method returns without
        // touching the hint or the list.
        if( fragment.scrollContainerCallBack!=null )
        {
            if( fragment.backToTopView!=null )
                fragment.backToTopView.setVisibility(View.GONE);
            fragment.scrollContainerCallBack.toTopVieww();
            AutoLoadListView lv= fragment.getAutoLoadListView();
            if(lv!=null)
                lv.onRefreshComplete();
        }
    }
}
