/*
 * Handles the confirm tap on the version update dialog for one CheckVersion: it installs an
 * already downloaded package or starts the download through the owner's downloader.
 */
package com.midenix.meila.api;

import com.midenix.meila.bean.CheckVersion;
import com.midenix.meila.widget.dialog.VersionUpdateDialog;

class ApkUpdateConfirmListener implements VersionUpdateDialog.VersionUpdateCallback{
	final AppVersionUpdater owner;
	final CheckVersion version;

	ApkUpdateConfirmListener(final AppVersionUpdater owner, final CheckVersion version){
		this.owner = owner;
		this.version = version;
	}

	@Override
	public void updateConfirm(final String url) {
		// The url argument is not used here; an existing download is installed from the path saved
		// in preferences.
		if(owner.isApkDownloaded(version)){
			owner.downloader.installApk(owner.preferences.getString("meila_version_update_apk_url", null));
		}else{
			owner.downloader.downloadApk(version.download_url, "花颜", version.version);
		}
	}
}
