/*
 * Dialog button listener that, when clicked, removes the touched tag view from the drag listener's
 * layout under that listener's tag id.
 */
package com.midenix.meila.widget;

import android.content.DialogInterface;
import android.view.View;

class DeleteTagConfirmListener implements DialogInterface.OnClickListener {
    final TagDragTouchListener touchListener;
    final View view;

    DeleteTagConfirmListener(TagDragTouchListener touchListener, View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.touchListener.layout.removeTagView(this.view, this.touchListener.tagId);
    }
}
