/*
 * Handles every edit of the comment input. The activity's suppressTextWatch flag marks a change of
 * the kind that restores the cursor. Such a change is measured in beforeTextChanged, and the next
 * onTextChanged clears the flag and puts the cursor back. Other edits go through emoji conversion.
 */
package com.midenix.meila.home.vtalk;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import com.midenix.meila.R;
import com.midenix.meila.emoji.TextHelper;

/**
 * Keeps the input's emoji drawn as pictures and the send button enabled only while there is
 * text; text set by the screen itself keeps the cursor at the same distance from the end.
 */
class InputTextWatcher implements TextWatcher {
    final HuatiOtherUserPinglunListActivity activity;
    /**
     * Number of characters between the cursor and the end before a flagged change; text of length
     * 20 with the cursor at 15 gives 5.
     */
    private int offsetFromEnd = 0;

    InputTextWatcher(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (activity.suppressTextWatch)
            offsetFromEnd = activity.inputEdit.getText().length() - activity.inputEdit.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.suppressTextWatch) {
            activity.suppressTextWatch = false;
            // Keeps that gap in the new text: 5 from a new length of 30 puts the cursor at 25. A
            // result outside the text falls back to the end.
            int cursor = activity.inputEdit.getText().length() - offsetFromEnd;
            if (cursor < 0 || cursor > activity.inputEdit.getText().length())
                cursor = activity.inputEdit.getText().length();
            activity.inputEdit.setSelection(cursor);
        } else {
            // With an 18px font on a 24px line, emoji are 23px (18 × 1.3, truncated) and the top
            // offset is 4 (24 − 19.08, truncated).
            int size = (int) (activity.inputEdit.getTextSize() * 1.3f);
            int top = (int) (activity.inputEdit.getLineHeight() - activity.inputEdit.getTextSize() * 1.06);
            SpannableStringBuilder html = TextHelper.convetToHtml(s.toString(), activity.currentActivity, size, top, 0);
            // The input is rewritten only if conversion changed the text, case ignored, or
            // formatted emoji remain.
            if (!s.toString().equalsIgnoreCase(html.toString()) || TextHelper.hasFormattedEmoji(s))
                activity.setInputText(html);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.btnSubmit.setEnabled(s.length() > 0);
        activity.btnSubmit.setTextColor(activity.getResources().getColor(s.length() > 0 ? R.color.color_f94972 : R.color.black_40));
    }
}
