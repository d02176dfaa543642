/*
 * Drives the in-app upgrade flow. getNewVersion() starts a VersionCheckTask when the network is
 * up, and getNewVersion(CheckVersion) turns a newer version into an update dialog. Both inner
 * updaters write the shared downloader and updateDialog fields and register downloadReceiver,
 * which unregisterDownloadBroadcast later releases.
 */
package com.midenix.meila.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.CheckVersion;
import com.midenix.meila.menu.MeilaDialogManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.widget.dialog.VersionUpdateDialog;

import java.io.File;

public class AppVersionUpdater
{
	Activity					 activity;
	VersionUpdateDialog			 updateDialog;
	SharedPreferences			 preferences;
	String						 updateInfo;
	DownloadTask				 downloader;

	BroadcastReceiver downloadReceiver = new DownloadReceiver(this);//广播接收器
	DownloadTask.DownloadCallback downloadCallback = new DownloadCompleteListener(this);//下载完成回调
	VersionUpdateDialog.VersionUpdateCallback dialogCallback = new UpdateConfirmListener(this);//确认回调
	
	public AppVersionUpdater(Activity activity){
		this.activity = activity;
		this.preferences = MeilaApplication.getAppPreferences();
	}
	
	/**
	 * Does nothing until an updater has created a downloader, since the receiver is registered
	 * only there.
	 */
	public void unregisterDownloadBroadcast(){
		if(this.downloader!=null){
			this.downloader.unregisterDownloadBroadcast(this.downloadReceiver);
		}
	}
	
	public void getNewVersion(){
		if(NetworkUtil.isNetworkAvailable()){//先判断网络情况
			VersionCheckTask task = new VersionCheckTask(this);
			task.execute();
		}
	}
	
	public void getNewVersion(CheckVersion checkVersion){
		if(checkVersion!=null && !TextUtils.isEmpty(checkVersion.version)){//获取到最新的版本
			// Stored before the newer-version check so DialogUpdater can pass it to the dialog.
			this.updateInfo = checkVersion.info;
			if(checkVersion.isVersionNew()){//版本比当前新
				//通过对话框提示升级
				DialogUpdater dialogUpdater = new DialogUpdater();
				dialogUpdater.update(checkVersion);
			}
		}
	}

	public boolean isApkDownloaded(CheckVersion checkVersion){//该apk是否下载过
		if(this.preferences!=null){
			String localVersion = this.preferences.getString("meila_apk_version", null);
			// A cached APK counts only if the saved version equals the offered one ignoring case,
			// the saved URL contains that version text, and the file exists; e.g. version 2.1 with
			// a saved URL ending app_2.1.apk passes the first two checks.
			if(!TextUtils.isEmpty(localVersion) && localVersion.equalsIgnoreCase(checkVersion.version)){//本地版本和当前要安装版本相等
				Log.e("version", localVersion);
				String localUrl = this.preferences.getString("meila_version_update_apk_url", null);
				if(!TextUtils.isEmpty(localUrl) && localUrl.contains(localVersion)){//本地安装包地址和当前版本相符合
					LogUtil.e("localUrl", localUrl);
					LogUtil.e("localUrl >> version", "true");
					return isFileExists(localUrl);//检查安装包是否存在
				}
			}
		}
		return false;
	}
	
	final boolean isFileExists(final String url){//安装包是否存在
		boolean res = false;
		// Drops the first seven characters of the stored URL to get a file path; an exception from
		// the File check is swallowed and reported as absent.
		String fileUrl = url.substring(7);
		try{
			File file = new File(fileUrl);
			if(file.exists()){
				res = true;
			}
		}catch(Exception ex){}
		return res;
	}
	
	class DialogUpdater{
		public void update(CheckVersion checkVersion){//对话框升级
			downloader = new DownloadTask(activity, 0);
			downloader.registerDownloadBroadcast(downloadReceiver);
			updateDialog = new VersionUpdateDialog(activity, R.style.GradeActivityTranslucentTheme, updateInfo);
			updateDialog.setCallback(new ApkUpdateConfirmListener(AppVersionUpdater.this, checkVersion));
			MeilaDialogManager.addWindow(updateDialog);
		}
	}

	class DownloadUpdater{
		public void update(CheckVersion checkVersion){
			// Unlike the dialog path, this one attaches downloadCallback, so a finished download
			// reaches DownloadCompleteListener.
			downloader = new DownloadTask(activity, 110);
			downloader.setCallback(downloadCallback);
			downloader.registerDownloadBroadcast(downloadReceiver);
			
			if(isApkDownloaded(checkVersion)){//之前安装包已经下载完成
				updateDialog = new VersionUpdateDialog(activity, R.style.GradeActivityTranslucentTheme, updateInfo);
				updateDialog.setUrl(preferences.getString("meila_version_update_apk_url", null));
				updateDialog.setCallback(dialogCallback);
				// MainActivity queues the dialog with the extra true flag; any other activity uses
				// the plain addWindow.
				if(activity instanceof com.midenix.meila.menu.MainActivity){
					MeilaDialogManager.addWindow(updateDialog, true);
				}else{
					MeilaDialogManager.addWindow(updateDialog);
				}
			}else{//安装包尚未下载
				downloader.downloadApk(checkVersion.download_url, "花颜", checkVersion.version);
			}
		}
	}
}
