/*
 * Watches the reply box so typed emoji codes show as images and the send button color follows
 * every edit. An ordinary edit is converted by TextHelper and, when that changes anything, written
 * back through setReplyText. While replyTextSet is set, the change is handled as such a write-back
 * and only the cursor is restored.
 */
package com.midenix.meila.home.video;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class CommentDetailTextWatcher implements TextWatcher {
    final VideoCommentDetailActivity activity;
    int lastSelection;
    int selection;

    CommentDetailTextWatcher(VideoCommentDetailActivity activity) {
        this.activity = activity;
        lastSelection = 0;
        selection = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.resetBtnTextColor();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (activity.replyTextSet) {
            // Saves the cursor's distance from the end of the text, e.g. a length of 10 with the
            // cursor at 6 gives 4.
            lastSelection = activity.replyEdit.getText().length() - activity.replyEdit.getSelectionStart();
        }
        activity.resetBtnTextColor();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.replyTextSet) {
            // Returning below skips the emoji conversion for the write-back itself.
            activity.replyTextSet = false;
            // The cursor keeps the same distance from the end: 4 from a new length of 8 gives 8 -
            // 4 = 4; if the text shrank to 3, 3 - 4 = -1 and the cursor goes to the end, 3.
            selection = activity.replyEdit.getText().length() - lastSelection;
            if (selection > activity.replyEdit.getText().length() || selection < 0) {
                selection = activity.replyEdit.getText().length();
            }
            activity.replyEdit.setSelection(selection);
            return;
        }

        // Emoji images are 1.3 times the text size, offset by the line height minus 1.06 times the
        // text size; a 40 px text size with a 50 px line height gives 52 px and 7 px (7.6
        // truncated).
        int emotionWH = (int) (activity.replyEdit.getTextSize() * 1.3F);
        int emotionAlignBoom = (int) (activity.replyEdit.getLineHeight() - activity.replyEdit.getTextSize() * 1.06);
        SpannableStringBuilder spanStr = TextHelper.convetToHtml(
                s.toString(), activity.currentActivity, emotionWH, emotionAlignBoom, 0);

        // Writes back only when conversion changed the text, compared ignoring case, or the text
        // already holds formatted emoji.
        if (!s.toString().equalsIgnoreCase(spanStr.toString()) ||
                TextHelper.hasFormattedEmoji(s)) {
            activity.setReplyText(spanStr);
        }

        activity.resetBtnTextColor();
    }

}
