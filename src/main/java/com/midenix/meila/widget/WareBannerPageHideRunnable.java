/*
 * Hides the banner pager's onePage overlay when run, ending the cover shown during a wraparound
 * jump.
 */
package com.midenix.meila.widget;

import android.view.View;

class WareBannerPageHideRunnable implements Runnable{
        @Override
        public void run() {
            pageChangeListener.pager.onePage.setVisibility(View.GONE);
        }
	final com.midenix.meila.widget.WareBannerPageChangeListener pageChangeListener;
	WareBannerPageHideRunnable(WareBannerPageChangeListener listener) {
		pageChangeListener = listener;
	}
    }
