/*
 * Lets the user drag an editable image tag and delete it with a tap. It acts only on views with id
 * image_tag_layout while the layout's canEdit is true, and tracks raw screen coordinates: the down
 * point for the tap test and the last point for the per-move deltas. Each move first asks the
 * layout to snap the tag to an edge and then moves it. A tap opens a confirm dialog whose positive
 * button removes the tag.
 */
package com.midenix.meila.widget;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;

class TagDragTouchListener implements View.OnTouchListener {
    final MeilaExtendedRelativeLayout layout;
    final FrameLayout rightGroup;
    final long tagId;
    final TextView tagText;
    final FrameLayout leftGroup;
    final ImageView leftOutView;
    final ImageView rightOutView;
    /**
     * Raw screen coordinates of the latest down event, used only in the tap test.
     */
    int downX = 0;
    int downY = 0;
    /**
     * Raw coordinates of the previous down or move event; each move's delta is measured from here.
     */
    int lastX = 0;
    int lastY = 0;
    /**
     * Raw coordinates of the up event, compared with the down point.
     */
    int upX = 0;
    int upY = 0;

    TagDragTouchListener(MeilaExtendedRelativeLayout layout, TextView tagText, FrameLayout leftGroup, ImageView leftOutView, FrameLayout rightGroup, ImageView rightOutView, long tagId) {
        this.layout = layout;
        this.tagText = tagText;
        this.leftGroup = leftGroup;
        this.leftOutView = leftOutView;
        this.rightGroup = rightGroup;
        this.rightOutView = rightOutView;
        this.tagId = tagId;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Other views, or a layout that is not editable, fall through to return true, so their
        // touches are consumed with no effect.
        if (view.getId() == R.id.image_tag_layout && this.layout.canEdit) {
            switch (motionEvent.getAction()) {
                // Notifies the move listener and resets sticker state before the
                // drag starts.
                case MotionEvent.ACTION_DOWN:
                    if (this.layout.moveListener != null) {
                        this.layout.moveListener.OnTagMove();
                    }
                    this.layout.reSetStickerState();
                    // The down and last points start equal, so the first move's delta is measured
                    // from the touch-down position.
                    this.downX = (int) motionEvent.getRawX();
                    this.downY = (int) motionEvent.getRawY();
                    this.lastX = (int) motionEvent.getRawX();
                    this.lastY = (int) motionEvent.getRawY();
                    break;
                // The tap test compares with the down point, not the last move
                // point.
                case MotionEvent.ACTION_UP:
                    this.upX = (int) motionEvent.getRawX();
                    this.upY = (int) motionEvent.getRawY();
                    // A tap without movement asks whether to delete the tag
                    if (Math.abs(this.upX - this.downX) < 5 && Math.abs(this.upY - this.downY) < 5) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.layout.context);
                        builder.setTitle("\u786e\u5b9a\u5220\u9664\u8be5\u6807\u7b7e\u5417\uff1f");
                        // The confirm listener gets this listener and the touched view, and
                        // removes that view through this listener's layout and tagId.
                        builder.setPositiveButton("\u786e\u8ba4", new DeleteTagConfirmListener(this, view));
                        // With no listener, the negative button just closes the dialog.
                        builder.setNegativeButton("\u53d6\u6d88", null);
                        builder.show();
                    }
                    break;
                // Deltas are taken from the previous event, so each move shifts
                // the view by a small step.
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();
                    int deltaX = rawX - this.lastX;
                    int deltaY = rawY - this.lastY;
                    // toSide is set only when one event's horizontal step exceeds 15 pixels; for
                    // example, a jump from x 300 to x 320 gives 20. A slow drag with small steps
                    // never sets it.
                    boolean toSide = Math.abs(deltaX) > 15;
                    // Snapping runs before moveTag on every move, with the same view and tag id.
                    this.layout.snapTagToEdge(view, this.tagText, this.leftGroup, this.leftOutView, this.rightGroup, this.rightOutView, toSide, this.tagId);
                    this.layout.moveTag(view, deltaX, deltaY, this.tagId);
                    // The last point is updated only after the move, so the next delta covers just
                    // the following step.
                    this.lastX = (int) motionEvent.getRawX();
                    this.lastY = (int) motionEvent.getRawY();
                    break;
            }
        }
        // Returning true for every action, including the down, keeps the later move and up events
        // coming to this listener.
        return true;
    }
}
