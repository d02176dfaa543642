package com.midenix.meila.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirms tag deletion and passes the view and tag id to the layout.
 */
class DeleteTagConfirmListener implements DialogInterface.OnClickListener {
    final TagDragTouchListener touchListener;
    final View view;

    DeleteTagConfirmListener(TagDragTouchListener tagDragTouchListener, View view) {
        this.touchListener = tagDragTouchListener;
        this.view = view;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.touchListener.layout.removeTagView(this.view, this.touchListener.tagId);
    }
}
