/*
 * Turns a download result code sent to UpdateService into a notification, then stops the service.
 */
package com.midenix.meila.user.more;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.midenix.meila.util.DownloadPaths;

class UpdateHandler extends Handler {
	final UpdateService service;
	
	UpdateHandler(UpdateService service){
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 下载成功
			// Success: the notification now opens an install prompt for the downloaded APK file.
			Uri uri = Uri.fromFile(DownloadPaths.apkFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);

			service.notification.setLatestEventInfo(service, service.appName, "下载成功，点击安装", service.pendingIntent);
			service.notificationManager.notify(service.notificationId, service.notification);
			service.stopService(service.intent);
			break;

		case 0:// 下载失败
			// Failure reuses whatever pendingIntent the service already holds, and stops through
			// stopSelf rather than stopService.
			service.notification.setLatestEventInfo(service, service.appName, "下载失败", service.pendingIntent);
			service.notificationManager.notify(service.notificationId, service.notification);
			service.stopSelf();
			break;

		default:
			// Any other code stops the service without changing the notification.
			service.stopService(service.intent);
		}
	}
}
