/*
 * Keeps the parent from intercepting touches on the commodity description input, so the field can
 * scroll its own text. Once the finger lifts, the parent may intercept again. Returning false
 * leaves the event to the view.
 */
package com.midenix.meila.c2c.seller;

import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.R;

class CommodityDescriptionTouchListener implements View.OnTouchListener {
    final PublishCommodityActivity activity;

    CommodityDescriptionTouchListener(PublishCommodityActivity publishCommodityActivity) {
        this.activity = publishCommodityActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.commodity_description_input) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking with 255 keeps only the action code. Code 1 is ACTION_UP, which hands
            // interception back to the parent.
            switch (event.getAction() & 255) {
                case 1:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return false;
    }
}
