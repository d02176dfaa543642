/*
 * After each layout pass, forces the icon area's height to 0.314 of the screen height.
 */
package com.midenix.meila.user.more;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.midenix.meila.MeilaApplication;

class AboutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AboutActivity activity;
	final LinearLayout layout;
	
	AboutLayoutListener(AboutActivity activity, LinearLayout layout){
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onGlobalLayout() {
		ViewGroup.LayoutParams param = layout.getLayoutParams();
		if (param != null) {
			int h = (int) (MeilaApplication.screenHeight * 0.314f); // icon占屏幕高度的0.314
			// The listener is never removed, so setLayoutParams is called only when the height
			// differs; otherwise it would trigger relayouts without end. For example, a 1920 px
			// screen gives 602.
			if (param.height != h) {
				param.height = h;
				layout.setLayoutParams(param);
			}
		}
	}
}
