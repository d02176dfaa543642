/*
 * Watches the reply box and writes text converted by TextHelper back through setReplyText. While
 * suppressTextWatch is set, beforeTextChanged remembers how far the cursor sits from the end of
 * the text. onTextChanged then clears the flag, puts the cursor back at that distance and skips
 * conversion. Because of this, a change made while the flag is set is not converted again.
 */
package com.midenix.meila.home.show;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class CommentTextWatcher implements TextWatcher {
    final BeautyShowCommentActivity activity;
    int distanceFromEnd;
    int newSelection;

    CommentTextWatcher(BeautyShowCommentActivity activity) {
        this.activity = activity;
        distanceFromEnd = 0;
        newSelection = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (activity.suppressTextWatch) {
            distanceFromEnd = activity.replyEditText.getText().length() - activity.replyEditText.getSelectionStart();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int defaultsize;
        int dashline;
        SpannableStringBuilder sb;

        if (activity.suppressTextWatch) {
            activity.suppressTextWatch = false;
            /*
             *设置新的光标所在位置 
             */
            newSelection = activity.replyEditText.getText().length() - distanceFromEnd;
            // Clamps the cursor into the text, for example a new length of 5 with a remembered
            // distance of 8 gives -3, which falls back to the end at 5.
            if (newSelection > activity.replyEditText.getText().length() || newSelection < 0) {
                newSelection = activity.replyEditText.getText().length();
            }
            activity.replyEditText.setSelection(newSelection);
            return;
        }
        // defaultsize is 1.3 times the text size and dashline is the line height minus 1.06 times
        // it, so 20 px text with 30 px lines gives 26 and 8.
        defaultsize = (int) (activity.replyEditText.getTextSize() * 1.3f);
        dashline = (int) (activity.replyEditText.getLineHeight() - activity.replyEditText.getTextSize() * 1.06);
        sb = TextHelper.convetToHtml(s.toString(), activity.currentActivity, defaultsize, dashline, 0);
        // The converted text is written back only when it differs from the typed text, ignoring
        // case, or the typed text still holds formatted emoji; otherwise the box is left as typed.
        if (!s.toString().equalsIgnoreCase(sb.toString()) || TextHelper.hasFormattedEmoji(s)) {
            activity.setReplyText(sb);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
