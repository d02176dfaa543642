/*
 * Forwards a tap on a banner page to the banner adapter's callback along with the page index fixed
 * at construction. If no callback is set, the tap is ignored.
 */
package com.midenix.meila.adapter;

import android.view.View;

class WareDetailBannerClickListener implements View.OnClickListener 
{
    final WareDetailBannerAdapter adapter;
    final int position;
    
    WareDetailBannerClickListener(WareDetailBannerAdapter bannerAdapter, int index)
    {
        adapter = bannerAdapter;
        position = index;
    }

    public void onClick(View v)
    {
        if (adapter.callback != null)
        {
            adapter.callback.onClick(position);
        }
    }
}
