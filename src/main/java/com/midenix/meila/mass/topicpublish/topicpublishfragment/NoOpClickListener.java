/*
 * A click listener whose handler does nothing, so a view it is attached to reacts to a tap with no
 * action.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ImageAlbumGridFragment fragment;

    NoOpClickListener(ImageAlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
