/*
 * Moves the checked dot to the selected page by looking up the indicator child at that position;
 * the other banner callbacks do nothing.
 */
package com.midenix.meila.component.view;

import com.midenix.meila.core.widght.BannerView;

class IndicatorPageListener implements BannerView.BannerPageIndicator {

    final BannerWithIndicatorView host;

    IndicatorPageListener(BannerWithIndicatorView view) {
        host = view;
    }

    @Override
    public void indicateCurrentItem(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions beyond the number of dots are ignored.
        if (host.indicatorGroup.getChildCount() > position) {
            host.indicatorGroup.check(host.indicatorGroup.getChildAt(position).getId());
        }
    }
}
