/*
 * Selecting an item passes its adapter position unchanged to
 * UserImageSelectActivity.finishWithImage; no header offset is subtracted here.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AdapterView;

class ImageSelectItemClickListener implements AdapterView.OnItemClickListener {

    final UserImageSelectActivity activity;

    ImageSelectItemClickListener(UserImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.finishWithImage(position);
    }
}
