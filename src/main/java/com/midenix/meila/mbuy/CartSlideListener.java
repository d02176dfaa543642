/*
 * Animates the shopping cart panel: on each slide step it sets the panel's bottom margin and dims
 * the root background, then messages the activity's handler once the slide reaches its full
 * distance.
 */
package com.midenix.meila.mbuy;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.midenix.meila.widget.easing.SlideAnimator;

class CartSlideListener implements SlideAnimator.SlideListener {

    final ShoppingCartActivity cartActivity;
    final RelativeLayout.LayoutParams params;

    CartSlideListener(ShoppingCartActivity activity, RelativeLayout.LayoutParams params){
        this.cartActivity = activity;
        this.params = params;
    }

    @Override
    public void on(float start, float end, float slideRange, float total, float slideTotal) {
        params.bottomMargin = ((int) end);
        cartActivity.shoppingLayout.setLayoutParams(params);
        // Alpha falls linearly from 127 at start 0 to 0 at start equal to slideTotal; halfway, 127
        // * 0.5 = 63.5 truncates to 63.
        int alpha = (int) (127 * (1f - start / slideTotal));
        int alphaBlack = Color.argb(alpha, 0, 0, 0);
        cartActivity.rootLayout.setBackgroundColor(alphaBlack);
        if (start == slideTotal) {
            cartActivity.handler.sendEmptyMessage(0);
        }
    }
}
