/*
 * Shows the back-to-top image only while the list is past its second row and was last moving back
 * toward the top. Direction comes from comparing the first visible row with the one from the
 * previous callback, kept in scrollState.
 */
package com.midenix.meila.mbuy;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听器
 *
 */
class WorldBuyUnitScrollListener implements AbsListView.OnScrollListener{
    final MWorldBuyUnitFragment fragment;
    WorldBuyUnitScrollListener(MWorldBuyUnitFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 处理toTopImage的显示控制
        if (firstVisibleItem > 1) {
            if (fragment.isLoading) {
                // 向上滚动时显示
                if (fragment.toTopImage.getVisibility() != View.VISIBLE) {
                   fragment.toTopImage.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.toTopImage.setVisibility(View.GONE);
            }
        } else {
            fragment.toTopImage.setVisibility(View.GONE);
        }
        
        // 记录滚动方向和当前位置
        int offset = firstVisibleItem;
        // A smaller first row means upward movement and sets isLoading; e.g. from 5 to 4 it
        // becomes true, and from 4 to 6 false. The image check above uses the value from the
        // previous callback.
        if (offset < fragment.scrollState) {
        	fragment.isLoading = true;
        } else if (offset > fragment.scrollState) {
        	fragment.isLoading = false;
        }
        if (offset != fragment.scrollState) {
        	fragment.scrollState = offset;
        }
    }
    
}
