/*
 * Formats what the user types in a MeilaEditText into emoji-rendered text and keeps the cursor in
 * place when that text is written back. The edit text's textSetByCode flag marks a write from
 * code: while it is set, beforeTextChanged saves the cursor's distance from the end, and
 * onTextChanged clears the flag and restores the cursor. For user edits, onTextChanged builds the
 * formatted text, writes it back only when needed, and passes its plain string to the callback.
 */
package com.midenix.meila.widget;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class MeilaEditTextWatcher implements TextWatcher {
    final MeilaEditText editText;
    int cursorFromEnd;
    int cursorPosition;

    MeilaEditTextWatcher(MeilaEditText editText) {
        this.editText = editText;
        this.cursorFromEnd = 0;
        this.cursorPosition = 0;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.editText.textSetByCode) {
            this.editText.textSetByCode = false;
            // Example: with 12 characters and the cursor at 12, cursorFromEnd is 0, so the cursor
            // stays at the end of the new text. A negative or too large result falls back to the
            // end.
            this.cursorPosition = this.editText.getText().length() - this.cursorFromEnd;
            if (this.cursorPosition > this.editText.getText().length() || this.cursorPosition < 0) {
                this.cursorPosition = this.editText.getText().length();
            }
            this.editText.setSelection(this.cursorPosition);
        } else {
            // Example: text size 30 and line height 40 give an emojiSize of 39 and an emojiSpace
            // of 8 (40 minus 31.8, truncated).
            int emojiSize = (int) (this.editText.getTextSize() * 1.3f);
            int emojiSpace = (int) (((double) this.editText.getLineHeight()) - (((double) this.editText.getTextSize()) * 1.06d));
            SpannableStringBuilder streamingText = TextHelper.convetToHtml(charSequence.toString(), this.editText.context, emojiSize, emojiSpace, 0);
            // The text is written back when the formatted string differs, ignoring case, or when
            // the input already holds a formatted emoji.
            if (!(charSequence.toString().equalsIgnoreCase(streamingText.toString()) && !TextHelper.hasFormattedEmoji(charSequence))) {
                this.editText.setTextByCode(streamingText);
            }
            // The callback gets the formatted string even when nothing was written back.
            if (!(this.editText.callback == null || streamingText == null)) {
                this.editText.callback.onTextChanged(streamingText.toString());
            }
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (this.editText.textSetByCode) {
            this.cursorFromEnd = this.editText.getText().length() - this.editText.getSelectionStart();
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
