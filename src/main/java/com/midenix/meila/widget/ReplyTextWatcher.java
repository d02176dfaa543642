/*
 * Watches the board's reply field to keep emoji formatted and the submit button up to date. A
 * normal edit is run through TextHelper.convetToHtml and written back with replyEtSetText when the
 * formatting changes something. When the board's textReplaced flag is set, the change is treated
 * as a replacement of the whole text, and the cursor is put back at its old distance from the end.
 * afterTextChanged updates hasText and the submit button on every change.
 */
package com.midenix.meila.widget;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class ReplyTextWatcher implements TextWatcher {

    /**
     * Number of characters after the cursor, recorded only while textReplaced is true.
     */
    int tailOffset = 0;
    int newSelection = 0;
    final MeilaTopicKeyBoard board;

    ReplyTextWatcher(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (this.board.textReplaced) {
            // Keep the cursor at the same distance from the end after the text was replaced
            this.board.textReplaced = false;
            // Example: 10 characters with the cursor at 7 give a tailOffset of 3. If the new text
            // has 8 characters, the cursor goes to 5. A value out of range puts the cursor at the
            // end.
            this.newSelection = this.board.replyEditText.getText().length() - this.tailOffset;
            if (this.newSelection > this.board.replyEditText.getText().length() || this.newSelection < 0) {
                this.newSelection = this.board.replyEditText.getText().length();
            }

            this.board.replyEditText.setSelection(this.newSelection);
        } else {
            int emojiSize = (int) (this.board.replyEditText.getTextSize() * 1.3F);
            int lineOffset = (int) ((double) this.board.replyEditText.getLineHeight() - (double) this.board.replyEditText.getTextSize() * 1.06D);
            SpannableStringBuilder formatted = TextHelper.convetToHtml(text.toString(), this.board.context, emojiSize, lineOffset, 0);
            if (!text.toString().equalsIgnoreCase(formatted.toString()) || TextHelper.hasFormattedEmoji(text)) {
                this.board.replyEtSetText(formatted);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (this.board.textReplaced) {
            this.tailOffset = this.board.replyEditText.getText().length() - this.board.replyEditText.getSelectionStart();
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            this.board.hasText = true;
        } else {
            this.board.hasText = false;
        }

        this.board.updateSubmitButton();
    }
}
