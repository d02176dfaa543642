/*
 * One-shot layout listener that, once the Dafen dialog's user icon has been laid out, sets the
 * icon's height from its measured width divided by the dialog's ratio, then unregisters itself.
 */
package com.midenix.meila.widget.dialog;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.midenix.meila.util.ToastUtil;

class DafenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DafenDialog dialog;
	DafenLayoutListener(DafenDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onGlobalLayout() {
		// When userIcon is null nothing happens and the listener stays registered for later layout
		// passes.
		if (dialog.userIcon != null) {
			Log.d("OnGlobalLayoutListener", "ivImg wide" + dialog.userIcon.getWidth() + "\tivImg height :"
					+ dialog.userIcon.getHeight() + "\tsize :" + dialog.ratio);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialog.userIcon.getLayoutParams();
			// The width is known only after layout, which is why this runs here. Example: width
			// 600 and ratio 2 give height 300, and the int cast drops any fraction.
			float wide = (dialog.userIcon.getWidth() / dialog.ratio);
			Log.d("OnGlobalLayoutListener", "ivImg after wide" + wide);
			// Without existing params, full-width RelativeLayout params are created with the
			// computed height.
			if (lp == null) {
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)wide);
			} else {
				lp.height = (int)wide;
			}
			dialog.userIcon.setLayoutParams(lp);

			// removeOnGlobalLayoutListener exists from API 16, and older versions need
			// removeGlobalOnLayoutListener. Removing the listener keeps the resize from repeating
			// on every later layout.
			if (ToastUtil.getCurrentSDKVersion() >= 16) {
				dialog.userIcon.getViewTreeObserver().removeOnGlobalLayoutListener(dialog.layoutListener);
			} else {
				dialog.userIcon.getViewTreeObserver().removeGlobalOnLayoutListener(dialog.layoutListener);
			}

		}

	}
}
