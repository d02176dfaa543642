/*
 * Watches the reply box and turns typed emoji codes into image spans, while keeping the cursor in
 * place when the activity replaces the text itself. The activity's ignoreTextChange flag picks the
 * branch: when it is set, the two callbacks record and then restore the cursor's distance from the
 * end of the text.
 */
package com.midenix.meila.product.write;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class ShowBigImagesTextWatcher implements TextWatcher {
	final ShowBigImagesActivity activity;
	int tailOffset;
	int newSelection;
	
	ShowBigImagesTextWatcher(ShowBigImagesActivity act){
		activity = act;
		tailOffset = 0;
		newSelection = 0;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Records how far the cursor sits from the end, e.g. length 10 with the cursor at 7 gives
		// 3.
		if (activity.ignoreTextChange) tailOffset = activity.replyEditText.getText().length() - activity.replyEditText.getSelectionStart();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.ignoreTextChange) {
			activity.ignoreTextChange = false;
			// Keeps that distance from the new end: 3 from a new length of 14 puts the cursor at
			// 11. Anything out of range falls back to the end of the text.
			newSelection = activity.replyEditText.getText().length() - tailOffset;
			if (newSelection > activity.replyEditText.getText().length() || newSelection < 0) newSelection = activity.replyEditText.getText().length();
			activity.replyEditText.setSelection(newSelection);
		}
		else {
			// With a text size of 20, this gives 26.
			int fh = (int) (activity.replyEditText.getTextSize() * (1.3F));//表情高度
			// With a line height of 30 and a text size of 20, this gives 30 - 21.2 = 8.8,
			// truncated to 8.
			int fh1 = (int) (activity.replyEditText.getLineHeight() - 1.06 * activity.replyEditText.getTextSize());//字符底部到行底部的距离
			SpannableStringBuilder span = TextHelper.convetToHtml(s.toString(), activity.currentActivity, fh, fh1, 0);
			// The text is replaced only if the conversion changed it (case-insensitively) or it
			// already holds formatted emoji, so plain typing is left alone.
			boolean isDiff = !s.toString().equalsIgnoreCase(span.toString());
			if (isDiff || TextHelper.hasFormattedEmoji(s)) activity.setReplyText(span);
		}
	}

}
