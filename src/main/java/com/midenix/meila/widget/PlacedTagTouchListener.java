/*
 * Lets a tag view be dragged by finger and offers to delete it on a tap, but only while
 * layout.canEdit is true. Down records the start point and tells the layout to reset sticker
 * state; each move first lets the layout place the tag against an edge, then shifts the view by
 * the step since the previous event; up compares against the down point. All gesture state lives
 * in the six int fields and is reused across gestures.
 */
package com.midenix.meila.widget;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;

/**
 * Touch handling for a tag placed by addTag, the same rules as TagDragTouchListener: a tap under 5 px asks to delete, and
 * moves over 15 px horizontally set the edge flag.
 */
class PlacedTagTouchListener implements View.OnTouchListener {
    final MeilaExtendedRelativeLayout layout;
    final FrameLayout rightGroup;
    final long tagId;
    final TextView tagText;
    final FrameLayout leftGroup;
    final ImageView leftOutView;
    final ImageView rightOutView;
    /**
     * downX and downY hold the gesture start, lastX and lastY the previous move, upX and upY the
     * release, all in raw screen pixels so the tag's own movement does not shift the reference
     * point.
     */
    int downX = 0;
    int downY = 0;
    int lastX = 0;
    int lastY = 0;
    int upX = 0;
    int upY = 0;

    PlacedTagTouchListener(MeilaExtendedRelativeLayout layout, TextView tagText, FrameLayout leftGroup, ImageView leftOutView, FrameLayout rightGroup, ImageView rightOutView, long tagId) {
        this.layout = layout;
        this.tagText = tagText;
        this.leftGroup = leftGroup;
        this.leftOutView = leftOutView;
        this.rightGroup = rightGroup;
        this.rightOutView = rightOutView;
        this.tagId = tagId;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Always returns true, consuming every touch even when editing is disabled.
        if (view.getId() == R.id.image_tag_layout && this.layout.canEdit) {
            switch (motionEvent.getAction()) {
                // ACTION_DOWN: notifies the listener, resets sticker state, and stores the start
                // and last positions.
                case MotionEvent.ACTION_DOWN:
                    if (this.layout.moveListener != null) {
                        this.layout.moveListener.OnTagMove();
                    }
                    this.layout.reSetStickerState();
                    this.downX = (int) motionEvent.getRawX();
                    this.downY = (int) motionEvent.getRawY();
                    this.lastX = (int) motionEvent.getRawX();
                    this.lastY = (int) motionEvent.getRawY();
                    break;
                // ACTION_UP: the distance is measured from the down point to decide between a tap
                // and a drag.
                case MotionEvent.ACTION_UP:
                    this.upX = (int) motionEvent.getRawX();
                    this.upY = (int) motionEvent.getRawY();
                    // A tap without movement asks whether to delete the tag
                    if (Math.abs(this.upX - this.downX) < 5 && Math.abs(this.upY - this.downY) < 5) {
                        // The dialog uses the layout's context; the negative button has no
                        // listener, so it only closes the dialog and the tag stays.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.layout.context);
                        builder.setTitle("\u786e\u5b9a\u5220\u9664\u8be5\u6807\u7b7e\u5417\uff1f");
                        builder.setPositiveButton("\u786e\u8ba4", new PlacedTagDeleteConfirmListener(this, view));
                        builder.setNegativeButton("\u53d6\u6d88", null);
                        builder.show();
                    }
                    break;
                // ACTION_MOVE: the delta since the last event moves the view. For example, 100 to
                // 103 gives 3 with the flag false.
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();
                    int deltaX = rawX - this.lastX;
                    int deltaY = rawY - this.lastY;
                    // Only the horizontal step counts, by absolute value: lastX 80 to rawX 100
                    // gives 20, and a leftward step of 16 gives -16; both exceed 15 and set the
                    // flag.
                    boolean toSide = Math.abs(deltaX) > 15;
                    // Edge placement is applied before the move, using this step's flag.
                    this.layout.snapTagToEdge(view, this.tagText, this.leftGroup, this.leftOutView, this.rightGroup, this.rightOutView, toSide, this.tagId);
                    this.layout.moveTag(view, deltaX, deltaY, this.tagId);
                    // Updates the last point only after moving, so the next delta is relative to
                    // this event.
                    this.lastX = (int) motionEvent.getRawX();
                    this.lastY = (int) motionEvent.getRawY();
                    break;
            }
        }
        return true;
    }
}
