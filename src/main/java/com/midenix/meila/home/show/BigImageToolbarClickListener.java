/*
 * Toolbar click handler for the big-image viewer. The left icon calls back(), and the right icon
 * opens the item menu for whichever page the pager shows at click time, so the menu targets the
 * visible photo.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.R;

class BigImageToolbarClickListener implements View.OnClickListener {
    final ShowBigImagesActivityBase activity;

    BigImageToolbarClickListener(ShowBigImagesActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                this.activity.back();
                break;
            case R.id.right_iv:
                this.activity.showItemMenu(this.activity.galleryPager.getCurrentItem());
                break;
            default:
        }
    }
}
