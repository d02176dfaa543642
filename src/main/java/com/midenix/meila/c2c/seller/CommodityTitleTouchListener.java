/*
 * Touch handling for the title input, matching the description listener. While the finger is down,
 * the parent may not intercept; after ACTION_UP (1 after masking with 255) it may again. Returning
 * false leaves the event to the view.
 */
package com.midenix.meila.c2c.seller;

import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.R;

class CommodityTitleTouchListener implements View.OnTouchListener {
    final PublishCommodityActivity activity;

    CommodityTitleTouchListener(PublishCommodityActivity publishCommodityActivity) {
        this.activity = publishCommodityActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.commodity_title_input:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & 255) {
                    case 1:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
            // The title case falls through into this default, which only breaks, so every path
            // returns false.
            default:
                break;
        }
        return false;
    }
}
