/*
 * Runs after the attachment button is pressed from the typing, kept-value or emoji states, and
 * always restores the face icon at the end.
 */
package com.midenix.meila.widget;

import com.midenix.meila.R;

class ToggleFujianRunnable implements Runnable {

    final com.midenix.meila.widget.ReplyKeyBoardClickListener replyListener;

    ToggleFujianRunnable(ReplyKeyBoardClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public void run() {
        // adjunctHasRelative is read when the runnable runs, not when it was posted, so a change
        // during the 200 ms delay decides which branch runs.
        if (replyListener.keyBoardLayout.adjunctHasRelative) {
            replyListener.keyBoardLayout.showFujian();
        } else { 
            replyListener.keyBoardLayout.resetFujian();
        }
        replyListener.keyBoardLayout.btnAddEmoji.setBackgroundResource(R.drawable.face_bg);
    }
}
