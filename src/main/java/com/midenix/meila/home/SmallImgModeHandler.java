/*
 * Delayed handler that shows the small-image-mode dialog through the dialog manager, but only if
 * the best-feed fragment is still resumed when the message arrives. Any exception is printed and
 * dropped.
 */
package com.midenix.meila.home;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.R;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.menu.MeilaDialogManager;
import com.midenix.meila.widget.SmallImgModeDialog;

class SmallImgModeHandler extends Handler {
	final NetChangeListener outer;

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (outer.fragment.isResumed()) {
				SmallImgModeDialog dlg = new SmallImgModeDialog(MainActivity.instance, R.style.ShareDialog);
				MeilaDialogManager.addWindow(dlg, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The no-argument Handler constructor ties this handler to the Looper of the thread that
	 * creates it.
	 */
	SmallImgModeHandler(NetChangeListener outer){
		this.outer = outer;
	}
}
