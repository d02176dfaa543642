/*
 * Tracks the layout's height changes: a shrink sets allowExit on the activity, and a growth from a
 * known height (oldh above 0) clears it.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.MyRelativeLayout;

class KeyboardResizeListener implements MyRelativeLayout.KeyBoardCallback {
	final ProductWriteCommentUsedActivity activity;

	KeyboardResizeListener(ProductWriteCommentUsedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		if (h < oldh) activity.allowExit = true;
		if (oldh > 0 && h > oldh) activity.allowExit = false;
	}
}
