/*
 * Delayed handler used by the network listener: on any message it adds a SmallImgModeDialog, built
 * on MainActivity.instance, to MeilaDialogManager if the feed fragment is still resumed. Failures
 * while building or adding the dialog are only printed.
 */
package com.midenix.meila.home;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.R;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.menu.MeilaDialogManager;
import com.midenix.meila.widget.SmallImgModeDialog;

class LearnFeedSmallImgHandler extends Handler {
	final LearnFeedNetChangeListener owner;

	LearnFeedSmallImgHandler(LearnFeedNetChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (owner.feedFragment.isResumed()) {
				MeilaDialogManager.addWindow(
						new SmallImgModeDialog(MainActivity.instance, R.style.ShareDialog), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
