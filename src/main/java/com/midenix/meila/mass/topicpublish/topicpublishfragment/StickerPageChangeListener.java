/*
 * ViewPager listener that switches the publish fragment's sub-sticker selection to the page just
 * selected; scroll progress and state changes are ignored.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.support.v4.view.ViewPager;

class StickerPageChangeListener implements ViewPager.OnPageChangeListener {

    final PublishFragment fragment;

    StickerPageChangeListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pageIndex) {
        // This keeps the sticker cover row in step with swipes between pages.
        fragment.switchSubSticker(pageIndex);
    }

    @Override
    public void onPageScrollStateChanged(int pageIndex) {
    }
}
