/*
 * Watches the keyboard's edit text, turns typed text into emoji-formatted text, and restores the
 * cursor after the text is replaced from code. The keyboard's textSetByCode flag links the two
 * passes: while it is set, beforeTextChanged records the cursor's distance from the end, and the
 * next onTextChanged clears the flag and puts the cursor back that far from the new end.
 * beforeTextChanged and afterTextChanged refresh the button text colors on every change.
 */
package com.midenix.meila.widget;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class KeyBoardTextWatcher implements TextWatcher {
    final MeilaCommonKeyBoard keyBoard;
    int cursorFromEnd;
    int cursorPosition;

    KeyBoardTextWatcher(MeilaCommonKeyBoard meilaCommonKeyBoard) {
        this.keyBoard = meilaCommonKeyBoard;
        this.cursorFromEnd = 0;
        this.cursorPosition = 0;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.keyBoard.textSetByCode) {
            this.keyBoard.textSetByCode = false;
            // Example: with 10 characters and the cursor at 7, cursorFromEnd is 3, so if the
            // rebuilt text has 8 characters the cursor goes to 5.
            this.cursorPosition = this.keyBoard.editText.getText().length() - this.cursorFromEnd;
            // A negative or too large position falls back to the end of the text.
            if (this.cursorPosition > this.keyBoard.editText.getText().length() || this.cursorPosition < 0) {
                this.cursorPosition = this.keyBoard.editText.getText().length();
            }
            this.keyBoard.editText.setSelection(this.cursorPosition);
        } else {
            // Example: text size 40 and line height 52 give 52 for the first value and 9 for the
            // second (52 minus 42.4, truncated).
            int textSize = (int) (this.keyBoard.editText.getTextSize() * 1.3f);
            int textSize2 = (int) (((double) this.keyBoard.editText.getLineHeight()) - (((double) this.keyBoard.editText.getTextSize()) * 1.06d));
            SpannableStringBuilder streamingText = TextHelper.convetToHtml(charSequence.toString(), this.keyBoard.context, textSize, textSize2, 0);
            // The text is replaced when the formatted string differs from the input, ignoring
            // case, or when the input already holds a formatted emoji; otherwise it is left as
            // typed.
            if (!(charSequence.toString().equalsIgnoreCase(streamingText.toString()) && !TextHelper.hasFormattedEmoji(charSequence))) {
                this.keyBoard.setTextFromCode(streamingText);
            }
            this.keyBoard.resetBtnTextColor();
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.keyBoard.textSetByCode) {
            this.cursorFromEnd = this.keyBoard.editText.getText().length() - this.keyBoard.editText.getSelectionStart();
        }
        this.keyBoard.resetBtnTextColor();
    }

    public void afterTextChanged(Editable editable) {
        this.keyBoard.resetBtnTextColor();
    }
}
