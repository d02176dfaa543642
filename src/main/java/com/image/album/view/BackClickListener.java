/*
 * Routes toolbar clicks for the bucket list screen. Only the view with id left_iv calls the
 * activity's back(); any other id is ignored.
 */
package com.image.album.view;

import android.view.View;

import com.midenix.meila.R;

class BackClickListener implements View.OnClickListener {

    final ImageBucketActivity activity;


    BackClickListener(ImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                activity.back();
                break;
            default:
                break;
        }
    }
}
