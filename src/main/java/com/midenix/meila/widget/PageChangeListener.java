/*
 * Keeps the board's page dots in step with the pager. Each selected page index goes to selectDot,
 * while the scroll-progress and scroll-state callbacks are ignored.
 */
package com.midenix.meila.widget;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MeilaTopicKeyBoard board;

    PageChangeListener(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void onPageSelected(int position) {
        this.board.selectDot(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
