package com.midenix.meila.user.more;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the downloaded package (the message is its local path) for installing.
 */
class ShowMessageRunnable implements Runnable {
	final MoreAppActivity activity;
	final String message;

	ShowMessageRunnable(MoreAppActivity act, String message) {
		activity = act;
		this.message = message;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type makes ACTION_VIEW offer the package installer. The message must parse as
		// a URI.
		intent.setDataAndType(Uri.parse(message), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
