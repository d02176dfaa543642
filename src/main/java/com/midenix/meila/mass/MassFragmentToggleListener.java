/*
 * Toggles the tag area of MassFragment. If the tag arrow is shown the tags are hidden, otherwise
 * they are shown.
 */
package com.midenix.meila.mass;

import android.view.View;

class MassFragmentToggleListener implements View.OnClickListener {
    final MassFragment fragment;

    MassFragmentToggleListener(MassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.tagArrow.isShown())
            fragment.setTagsVisible(false);
        else
            fragment.setTagsVisible(true);
    }
}
