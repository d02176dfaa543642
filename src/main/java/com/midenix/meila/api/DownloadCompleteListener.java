/*
 * When a package download completes, builds a version update dialog with the owner's stored update
 * text, points it at the downloaded file, and queues it with the dialog manager.
 */
package com.midenix.meila.api;

import com.midenix.meila.R;
import com.midenix.meila.menu.MeilaDialogManager;
import com.midenix.meila.widget.dialog.VersionUpdateDialog;

class DownloadCompleteListener implements DownloadTask.DownloadCallback{
	final AppVersionUpdater owner;
	
	DownloadCompleteListener(final AppVersionUpdater owner){
		this.owner = owner;
	}
	
	@Override
	public void complete(final String url) {
		// This replaces any dialog already held in owner.updateDialog.
		this.owner.updateDialog = new VersionUpdateDialog(this.owner.activity, R.style.GradeActivityTranslucentTheme, this.owner.updateInfo);
		this.owner.updateDialog.setUrl(url);
		this.owner.updateDialog.setCallback(this.owner.dialogCallback);	
		MeilaDialogManager.addWindow(this.owner.updateDialog);
	}
}
