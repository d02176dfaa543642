/*
 * When the update dialog is confirmed, installs the file at the given url; an empty url or a
 * missing file makes the tap do nothing.
 */
package com.midenix.meila.api;

import android.text.TextUtils;

import com.midenix.meila.widget.dialog.VersionUpdateDialog;

class UpdateConfirmListener implements VersionUpdateDialog.VersionUpdateCallback{
	final AppVersionUpdater owner;
	
	UpdateConfirmListener(final AppVersionUpdater owner){
		this.owner = owner;
	}
	
	@Override
	public void updateConfirm(final String url) {
		if(TextUtils.isEmpty(url)){
			return;
		}
		if(owner.isFileExists(url)){
			owner.downloader.installApk(url);
		}
	}
}
