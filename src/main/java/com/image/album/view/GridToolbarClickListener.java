/*
 * Dispatches toolbar clicks on the image grid screen.
 */
package com.image.album.view;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.R;

class GridToolbarClickListener implements View.OnClickListener {

    final ImageBucketGridActivity activity;


    GridToolbarClickListener(ImageBucketGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // The result is marked cancelled before leaving, so the caller receives no
                // selection.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.back();
                break;

            // The confirm button hands the current selection to submitSelection; other ids do
            // nothing.
            case R.id.right_btn:
                activity.submitSelection();
                break;

            default:
                break;
        }
    }
}
