/*
 * Forwards any click on the view it is attached to as onClickButton on the background view's
 * callback, and does nothing while no callback is set.
 */
package com.midenix.meila.widget;

import android.view.View;

    class ActivityBackgroundViewClickListener implements View.OnClickListener {
         final ActivityBackgroundView backgroundView;

         ActivityBackgroundViewClickListener(ActivityBackgroundView view) {
            backgroundView = view;
        }

        @Override
        public void onClick(View v) {
            if (backgroundView.backgroundViewCallback != null) {
            	backgroundView.backgroundViewCallback.onClickButton();
            }
        }

    }
