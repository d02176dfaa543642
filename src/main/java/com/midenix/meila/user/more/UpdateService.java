/*
 * Downloads a file in a background service and shows its progress in a status-bar notification.
 * onStartCommand reads the app name and URL from the start intent, creates the target file, posts
 * the notification, then starts a worker thread with a fresh Message and an UpdateHandler.
 * downloadUpdateFile streams the response to disk and updates the shared remoteViews and
 * notification, so createNotification has to run before it. Any setup failure is logged and the
 * service stops itself.
 */
package com.midenix.meila.user.more;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.midenix.meila.R;
import com.midenix.meila.user.UserInfoSettingActivity;
import com.midenix.meila.util.DownloadPaths;
import com.midenix.meila.util.LogUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	final String tag = "UpdateService";
	/**
	 * Every notify call uses this one id, so each update replaces the previous notification
	 * instead of adding another.
	 */
	int notificationId = 0;
	NotificationManager notificationManager;
	Notification notification;
	PendingIntent pendingIntent;
	Intent intent;
	/**
	 * Static, so each start command overwrites it for all instances with the intent's down_url.
	 */
	static String defaultUrl = "http://dl.wandoujia.com/files/phoenix/3.20.1.3719/wandoujia-wandoujia_wap_3.20.1.3719.apk";
	String appName;// 下载后的安装程序名称
	RemoteViews remoteViews;// 通知栏视图

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service runs only through start
		// commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The superclass result is returned unchanged, so the restart behaviour is the Service
		// default.
		int startFlag = super.onStartCommand(intent, flags, startId);
		try {
			appName = intent.getStringExtra("app_name");
			defaultUrl = intent.getStringExtra("down_url");
			// If creating the file throws, the notification and the thread are skipped and the
			// service stops.
			DownloadPaths.createFile(appName);
			createNotification();
			createThread();
		} catch (Exception e) {
			LogUtil.e(tag, e);
			stopSelf();
		}
		return startFlag;
	}

	public void createThread() {
		Handler handler = new UpdateHandler(this);
		final Message message = new Message();
		new Thread(new UpdateDownloadTask(this, message, handler)).start();
	}

	public void createNotification() {
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);// 获取系统服务来初始化对象
		notification = new Notification();// 实例化通知栏
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "开始下载 美啦";

		intent = new Intent(this, UserInfoSettingActivity.class);
		pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		// This first notify shows the standard layout at 0% until the custom view replaces it
		// below.
		notification.setLatestEventInfo(this, appName, "下载：0%", pendingIntent);// 设置通知的事件消息
		notificationManager.notify(notificationId, notification); // 把状态条的通知加入到虚拟列表中
		// The custom view starts at 0 of 100. downloadUpdateFile later writes to these same views
		// and notifies again.
		remoteViews = new RemoteViews(getPackageName(), R.layout.notification_item);

		remoteViews.setTextViewText(R.id.notificationTitle, "正在下载");
		remoteViews.setTextViewText(R.id.notificationPercent, "0%");
		remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = remoteViews;

		intent = new Intent(this, UserInfoSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		notification.contentIntent = pendingIntent;
		// A second notify with the same id swaps in the custom layout and the single-top tap
		// intent.
		notificationManager.notify(notificationId, notification);
	}

	public long downloadUpdateFile(String downloadUrl, String saveFileName) throws Exception {
		int down_step = 5;// 提示step
		int totalSize;// 文件总大小
		int downloadCount = 0;// 已经下载好的大小
		int updateCount = 0;// 已通知的下载进度百分比

		InputStream inputStream;
		OutputStream outputStream;

		URL url = new URL(downloadUrl);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
		httpURLConnection.setConnectTimeout(10000);
		httpURLConnection.setReadTimeout(10000);
		totalSize = httpURLConnection.getContentLength();
		// Only a 404 counts as failure here, and the exception goes to the caller.
		if (httpURLConnection.getResponseCode() == 404) {
			throw new Exception("fail!");
		}
		inputStream = httpURLConnection.getInputStream();
		outputStream = new FileOutputStream(saveFileName, false);// 文件存在则覆盖掉
		byte buffer[] = new byte[1024];
		int readsize = 0;
		while ((readsize = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, readsize);
			downloadCount += readsize;// 时时获取下载到的大小
			/* 每次增张5% */
			if (updateCount == 0 || (downloadCount * 100 / totalSize - down_step) >= updateCount) {
				updateCount += down_step;
				remoteViews.setTextViewText(R.id.notificationPercent, updateCount + "%");
				remoteViews.setProgressBar(R.id.notificationProgress, 100, updateCount, false);
				notificationManager.notify(notificationId, notification);
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		DownloadPaths.closeIO(inputStream, outputStream);
		// Returns the total number of bytes read, widened from the int counter.
		return downloadCount;
	}
}
