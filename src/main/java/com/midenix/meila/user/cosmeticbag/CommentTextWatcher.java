package com.midenix.meila.user.cosmeticbag;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the comment box. The screen reads the text only when it posts or asks before leaving, so
 * typing itself changes nothing.
 */
class CommentTextWatcher implements TextWatcher {
	/**
	 * None of the callbacks touch the screen; the box's text is read directly when the screen
	 * posts or leaves.
	 */
	final ProductWriteCommentUsedActivity activity;

	CommentTextWatcher(ProductWriteCommentUsedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
