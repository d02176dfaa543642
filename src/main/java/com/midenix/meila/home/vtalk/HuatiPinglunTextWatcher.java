/*
 * Keeps the send button in step with the reply field and re-renders emoji markup as spans. The
 * activity's textSetByCode flag links the steps: beforeTextChanged saves the cursor's distance
 * from the end. onTextChanged then clears the flag and puts the cursor back at that distance in
 * the new text.
 */
package com.midenix.meila.home.vtalk;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.emoji.TextHelper;

class HuatiPinglunTextWatcher implements TextWatcher{
	final HuatiPinglunDetailActivity activity;
	/**
	 * Distance of the cursor from the end of the text, captured just before a code-driven change.
	 */
	int offsetFromEnd = 0;
	int newCursor = 0;
	HuatiPinglunTextWatcher(HuatiPinglunDetailActivity parent){
		this.activity=parent;
	}

	/**
	 * okbutton是否可以enable，文字长度大于0，可以点击
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.okButton.setEnabled(true);
			activity.okButton.setTextColor(activity.getResources().getColor(R.color.color_f94972));
		}
		else {
			activity.okButton.setEnabled(false);
			activity.okButton.setTextColor(activity.getResources().getColor(R.color.black_40));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (activity.textSetByCode) {
			offsetFromEnd = activity.replyEdit.getText().length() - activity.replyEdit.getSelectionStart();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.textSetByCode) {
			activity.textSetByCode = false;
			newCursor = (activity.replyEdit.getText().length() - offsetFromEnd);
			// The value is clamped. With 3 characters left and an offset of 5, newCursor is -2, so
			// the cursor goes to the end at 3.
			if (newCursor > activity.replyEdit.getText().length() || newCursor < 0) {
				newCursor = activity.replyEdit.getText().length();
			}
			activity.replyEdit.setSelection(newCursor);
		}
		else {
			// Emoji images are 1.3 times the text size, so 20px text gives 26px images. The
			// replacement size is line height minus 1.06 times the text size.
			int imgSizePixels = (int) (activity.replyEdit.getTextSize() * 1.3f);
			double lineSpacingExtra = activity.replyEdit.getLineHeight() - activity.replyEdit.getTextSize() * 1.06;
			int replacementSizePixels = (int) lineSpacingExtra;
			
			SpannableStringBuilder font = TextHelper.convetToHtml(s.toString(), activity.currentActivity, imgSizePixels, replacementSizePixels,
					0);
			// Plain text that conversion leaves unchanged is not replaced, so ordinary typing does
			// not reset the field.
			if (!s.toString().equalsIgnoreCase(font.toString()) || TextHelper.hasFormattedEmoji(s)) {
				activity.setReplyText(font);
			}
		}

	}

}
