/*
 * Turns typed text in the reply input into formatted emoji spans, and puts the caret back after
 * the activity replaces the text. It works with the activity's suppressTextChange flag. While the
 * flag is set, beforeTextChanged records how many characters sit after the caret. The next
 * onTextChanged then clears the flag and restores the caret at that distance from the end, without
 * converting again.
 */
package com.midenix.meila.c2c.buyer;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class InputTextWatcher implements TextWatcher {
    final BuyerDiscussReplyActivity activity;
    int lastLength = 0;
    int selection = 0;

    InputTextWatcher(BuyerDiscussReplyActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.activity.suppressTextChange) {
            this.lastLength = this.activity.inputEdit.getText().length() - this.activity.inputEdit.getSelectionStart();
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean needsUpdate = true;
        if (!this.activity.suppressTextChange) {
            // Emoji size is 1.3 times the text size. The second size is line height minus 1.06
            // times text size: for line height 40 and text size 30 that is 40 - 31.8, cast to 8.
            SpannableStringBuilder span = TextHelper.convetToHtml(s.toString(), this.activity.currentActivity, (int) (this.activity.inputEdit.getTextSize() * 1.3F), (int) (((double) this.activity.inputEdit.getLineHeight()) - (((double) this.activity.inputEdit.getTextSize()) * 1.06d)), 0);
            // The text is left as typed only if conversion changed nothing (ignoring case) and
            // TextHelper finds no formatted emoji in it.
            if (s.toString().equalsIgnoreCase(span.toString()) && !TextHelper.hasFormattedEmoji(s)) {
                needsUpdate = false;
            }
            if (needsUpdate) {
                this.activity.setInputText(span);
            }
        } else {
            this.activity.suppressTextChange = false;
            this.selection = this.activity.inputEdit.getText().length() - this.lastLength;
            // Example: a 10-character text with 3 characters after the old caret puts the caret at
            // 7. If lastLength exceeds the new length the result is negative, and the caret goes
            // to the end instead.
            if (!(this.selection <= this.activity.inputEdit.getText().length() && this.selection >= 0)) {
                this.selection = this.activity.inputEdit.getText().length();
            }
            this.activity.inputEdit.setSelection(this.selection);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
