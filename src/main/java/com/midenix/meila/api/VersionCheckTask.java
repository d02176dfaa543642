/*
 * Asks the server for a newer app version off the main thread. Back on the main thread it records
 * the release info on the owner and, only on WiFi, starts the package download.
 */
package com.midenix.meila.api;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.bean.CheckVersion;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.NetworkUtil;

class VersionCheckTask extends AsyncTask<Void, Object, ServerResult>{
	final AppVersionUpdater owner;

	VersionCheckTask(final AppVersionUpdater owner){
		this.owner = owner;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return requestVersion(params);
	}
	
	@Override  
    protected void onPostExecute(ServerResult result) {
		applyVersion(result);
    }

	protected ServerResult requestVersion(Void... params){
		ServerResult res = null;
		res = ServerApi.getNewVersion(true);
		return res;
	}

	protected void applyVersion(ServerResult result){
		// Only a ret of 0 with a non-empty version string is applied; any other result leaves the
		// owner unchanged.
		if (result != null && result.ret == 0){
			CheckVersion checkVersion = (CheckVersion)result.obj;
			if(checkVersion!=null && !TextUtils.isEmpty(checkVersion.version)){
				this.owner.updateInfo = checkVersion.info;
				if(checkVersion.isVersionNew()){
					//如果有wifi网络，直接下载安装包
					if(NetworkUtil.isWiFi()){
						// DownloadUpdater is a non-static inner class, so it is created through
						// the owner instance.
						AppVersionUpdater.DownloadUpdater downloadUpdater = this.owner.new DownloadUpdater();
						downloadUpdater.update(checkVersion);
					}
				}
			}
		}
	}
}
