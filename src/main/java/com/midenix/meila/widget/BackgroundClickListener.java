/*
 * Forwards a click on the view it is attached to as onClickView on the background view's callback,
 * and does nothing while that callback is null.
 */
package com.midenix.meila.widget;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final ActivityBackgroundView backgroundView;

    BackgroundClickListener(ActivityBackgroundView activityBackgroundView) {
        this.backgroundView = activityBackgroundView;
    }

    public void onClick(View view) {
        if (this.backgroundView.backgroundViewCallback != null) {
            this.backgroundView.backgroundViewCallback.onClickView();
        }
    }
}
