package com.midenix.meila.component.view;

import com.midenix.meila.core.widght.BannerView;

class IndicatorPageListener implements BannerView.BannerPageIndicator {

    final BannerWithIndicatorView host;

    IndicatorPageListener(BannerWithIndicatorView view) {
        host = view;
    }

    @Override
    public void indicateCurrentItem(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // A guard for selections beyond the rebuilt indicator list, for example during a data
        // swap.
        if (host.indicatorGroup.getChildCount() > i) {
            host.indicatorGroup.check(host.indicatorGroup.getChildAt(i).getId());
        }
    }
}
