/*
 * Keeps the cursor in place and renders emoji while the discussion text changes. When the activity
 * has flagged the content as preset, it puts the cursor back at the same distance from the end of
 * the text. Otherwise it converts the typed text to an emoji-styled span and writes that back
 * through the activity.
 */
package com.midenix.meila.c2c.buyer;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class ContentTextWatcher implements TextWatcher {

    /**
     * Number of characters between the cursor and the end of the text, recorded just before a
     * preset change.
     */
    int lastSelectionOffset;
    int cursorPosition;
    
    final BuyerWriteDiscussActivity activity;

    ContentTextWatcher(BuyerWriteDiscussActivity activity) {
        lastSelectionOffset = 0;
        cursorPosition = 0;
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) { }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (activity.isContentPreset) {
        	// Example: with text length 10 and the cursor at 7, the offset is 3.
        	lastSelectionOffset = activity.contentEdit.getText().length() - activity.contentEdit.getSelectionStart();
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.isContentPreset) {
        	activity.isContentPreset = false;
            // Continuing the example: if the new length is 14, the cursor goes to 14 - 3 = 11. The
            // flag is cleared first, so only one change per preset is handled this way.
            cursorPosition = activity.contentEdit.getText().length() - lastSelectionOffset;
            // Values outside 0..length would make setSelection fail, so they fall back to the end
            // of the text.
            if (cursorPosition > activity.contentEdit.getText().length() || cursorPosition < 0) {
                cursorPosition = activity.contentEdit.getText().length();
            }
            activity.contentEdit.setSelection(cursorPosition);
        } else {
            // Emoji are drawn at 1.3 times the text size. The top padding is the line height minus
            // 1.06 times the text size. Example: text size 40 and line height 50 give a size of 52
            // and a padding of (int) 7.6 = 7.
            int emoji_size = (int) (activity.contentEdit.getTextSize() * 1.3F);
            int emoji_top_padding = (int) (activity.contentEdit.getLineHeight() - 1.06D * (double) activity.contentEdit.getTextSize());
            SpannableStringBuilder ssb = TextHelper.convetToHtml(s.toString(), activity.currentActivity, emoji_size, emoji_top_padding, 0);
            // The text is only written back when conversion changed it (compared ignoring case) or
            // it already holds formatted emoji.
            if (!s.toString().equalsIgnoreCase(ssb.toString())|| TextHelper.hasFormattedEmoji(s))
            	activity.setContentText(ssb);
        }
    }
}
