/*
 * Scroll listener for the description fragment's list. It only logs the view's vertical scroll
 * offset when the scroll state changes. Per-frame onScroll calls do nothing.
 */
package com.midenix.meila.c2c.buyer;

import android.widget.AbsListView;

import com.midenix.meila.util.LogUtil;

class WareDescriptionScrollListener implements AbsListView.OnScrollListener
{
    final WareDescriptionFragment fragment;

    WareDescriptionScrollListener(WareDescriptionFragment fragment)
    {
        this.fragment= fragment;
    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState )
    {
        // getScrollY is the view's own scroll offset, not the position of the first visible item.
        LogUtil.i("onScrollStateChanged", "onScrollStateChanged:"+view.getScrollY());
    }

    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
    {

    }
}
