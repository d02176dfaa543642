/*
 * Watches the reply EditText and keeps it in emoji-formatted form. Each edit is converted with
 * TextHelper, and the converted text is written back only when it differs or holds formatted
 * emoji. When the layout has set ignoreTextChange, the next change skips conversion and instead
 * restores the cursor at the same distance from the end of the text. beforeTextChanged records
 * that distance and onTextChanged restores it, so the two calls must come in that order.
 */
package com.midenix.meila.widget;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class FormattedTextWatcher implements TextWatcher {
    /**
     * Number of characters between the cursor and the end of the text, taken before a flagged
     * change.
     */
    int cursorOffset;
    int selection;
    final MeilaKeyBoardLayout layout;

    FormattedTextWatcher(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
        this.cursorOffset = 0;
        this.selection = 0;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        layout.updateSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (layout.ignoreTextChange) {
            // The flag is cleared here, so it covers only one change.
            layout.ignoreTextChange = false;
            // For example, a length of 10 with the cursor at 7 stores an offset of 3. If the new
            // length is 12, the cursor goes to 9.
            this.selection = (layout.replyEditText.getText().length() - this.cursorOffset);
            // If the offset is larger than the new length, say 3 against a length of 2, the result
            // is -1, so the cursor goes to the end instead.
            if ((this.selection > layout.replyEditText.getText().length()) || (this.selection < 0)) {
                this.selection = layout.replyEditText.getText().length();
            }
            layout.replyEditText.setSelection(this.selection);
        } else {
            // Emoji images are sized from the font. A text size of 40 gives a width of 52. A line
            // height of 60 gives a height of (int)(60 - 42.4) = 17.
            int imgWidth = (int)(1.3f * layout.replyEditText.getTextSize());
            int imgHeight = (int)((float) layout.replyEditText.getLineHeight() - 1.06 * layout.replyEditText.getTextSize());
            SpannableStringBuilder htmlStrBuilder = TextHelper.convetToHtml(s.toString(), layout.context, imgWidth, imgHeight, 0);
            if ((!s.toString().equalsIgnoreCase(htmlStrBuilder.toString())) || (TextHelper.hasFormattedEmoji(s))) {
                layout.setReplyText(htmlStrBuilder);
            }
            layout.updateSubmitButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (layout.ignoreTextChange) {
            this.cursorOffset = (layout.replyEditText.getText().length() - layout.replyEditText.getSelectionStart());
        }
        layout.updateSubmitButton();
    }
}
