/*
 * Created by PlacedTagTouchListener for the positive button of its delete dialog; it keeps only
 * the two references given at construction.
 */
package com.midenix.meila.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog button handler that removes one tag view from the owner's layout, using the owner's
 * current tag id.
 */
class PlacedTagDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PlacedTagTouchListener owner;
    final View view;

    PlacedTagDeleteConfirmListener(PlacedTagTouchListener owner, View view) {
        // owner.tagId is final, so the id used at click time is the one the owner was built with.
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Which button was pressed is ignored, so any button wired to this listener removes the
        // tag.
        owner.layout.removeTagView(view, owner.tagId);
    }
}
