/*
 * Keeps the emoji page indicator in step with the ViewPager by passing each newly selected page
 * position to updateEmojiPoint; scroll progress and scroll-state changes are ignored.
 */
package com.midenix.meila.widget;

import android.support.v4.view.ViewPager;

class KeyBoardPageChangeListener implements ViewPager.OnPageChangeListener {

    final MeilaKeyBoardLayout keyBoardLayout;

    KeyBoardPageChangeListener(MeilaKeyBoardLayout meilaKeyBoardLayout) {
        keyBoardLayout = meilaKeyBoardLayout;
    }

    public void onPageSelected(int position) {
    	keyBoardLayout.updateEmojiPoint(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
