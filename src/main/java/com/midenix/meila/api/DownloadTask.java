/*
 * Queues package downloads with the system DownloadManager, tracks them in an in-memory list, and
 * reacts to completion, notification-click and connectivity broadcasts. The caller registers a
 * receiver with registerDownloadBroadcast and forwards each intent to parseDownloadBroadcast.
 * downloadApk enqueues a request and starts a poller that records the local file URI and any
 * failure every second. On completion the poller stops, a versioned download's version and file
 * URI are saved to preferences, and then either the callback runs (type 110) or an install prompt
 * is posted. All of this work runs on the thread of one shared handler.
 */
package com.midenix.meila.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {

	/**
	 * Used for system services, receiver registration and started activities; ApkInstallRunnable
	 * also reads it directly.
	 */
	Activity activity = null;
	/**
	 * Holds every download this instance enqueued; entries are never removed from it.
	 */
	private List<DownloadInfo> downloads = null;
	private DownloadCallback callback;
	private SharedPreferences prefs;
	/**
	 * When 110, only Wi-Fi is allowed, completion goes to the callback instead of an install
	 * prompt, and connectivity broadcasts can remove a download.
	 */
	private int type;

	public interface DownloadCallback {
		/**
		 * Receives the local URI from the last status query, which stays null if no query row was
		 * ever read.
		 */
		public void complete(String uri);
	}

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	Handler handler = new DownloadHandler(this);
	/**
	 * Delay in milliseconds between status polls.
	 */
	int pollInterval = 1 * 1000;

	/**
	 * Records one enqueued download; broadcasts match it by downloadId and new requests match it
	 * by url.
	 */
	class DownloadInfo {
		long downloadId;
		String url;
		String localUri;
		int status;// 0初始化，1错误，2开始下载，3下载完毕

		String version;
	}

	/**
	 * Each run re-posts itself, so polling continues until stopProgressPolling removes it. There
	 * is only one poller, so starting another download points it at the newer id.
	 */
	class DownloadProgressPoller implements Runnable {
		public long downloadId;

		public void run() {
			updateDownloadStatus(this.downloadId);
			handler.postDelayed(progressPoller, pollInterval);
		}
	}

	DownloadProgressPoller progressPoller = new DownloadProgressPoller();

	public DownloadTask(Activity activity,int type) {
		this.activity = activity;
		this.type = type;
		downloads = new ArrayList<DownloadInfo>();
		prefs = MeilaApplication.getAppPreferences();
	}

	public void registerDownloadBroadcast(BroadcastReceiver receiver) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			activity.registerReceiver(receiver, filter);
		} catch (Throwable e) {
		}
	}

	public void unregisterDownloadBroadcast(BroadcastReceiver receiver) {
		try {
			activity.unregisterReceiver(receiver);
		} catch (Throwable e) {
		}
	}

	@SuppressLint({ "NewApi", "NewApi", "NewApi" })
	public void downloadApk(String url, String title, String version) {
		// A request goes ahead only for a URL never seen or whose last attempt failed. For
		// example, a second call with the same URL while the first is still downloading enqueues
		// nothing.
		DownloadInfo cur_task = findDownloadByUrl(url);
		if (cur_task == null || cur_task.status==1) {
			if (cur_task == null) {
				cur_task=new DownloadInfo();
				cur_task.url = url;
				cur_task.version = version;
			}
			try {
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				// Type 110 allows Wi-Fi only; every other type also allows mobile data.
				if(type==110) request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
				else request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
				request.setAllowedOverRoaming(false).setTitle(title).setDescription("正在下载，请稍候...");
				// A version plus a title matching the fixed name (ignoring case) gives a file name
				// built from a fixed prefix and the version. Otherwise the title plus the current
				// milliseconds keeps names distinct. A null title throws here and falls through to
				// the browser fallback.
				if (!TextUtils.isEmpty(version) && title.equalsIgnoreCase("美啦")) {
					request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Midenix_" + version + ".apk");
				} else {				
					request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + "." + System.currentTimeMillis() + ".apk");
				}
	
				DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
				// Later broadcasts and polls find this entry by the id returned here.
				cur_task.downloadId = dm.enqueue(request);
				cur_task.status = 2;
				downloads.add(cur_task);
				startProgressPolling(cur_task.downloadId);
			} catch (Throwable e) {
				// If setting up or enqueuing the download throws, the URL is handed to any
				// activity that can view it.
				openUrl(url);
			}
		}
	}
	

	public void parseDownloadBroadcast(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			// Defaults to 0 when the broadcast carries no download id.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				// 下载完毕
				DownloadInfo task = findDownloadById(id);
				if (task != null) {
					// A final status query refreshes localUri and the failure state before they
					// are saved or passed on.
					updateDownloadStatus(id);
					// This stops the single shared poller, even if it was tracking a different
					// download.
					stopProgressPolling();
					// Only downloads tagged with a version are recorded, under fixed keys, and
					// commit writes them synchronously.
					if (!TextUtils.isEmpty(task.version)) {
						prefs.edit().putString("meila_apk_version", task.version).commit();
						LogUtil.d("task.version save", task.version);
						prefs.edit().putString("meila_version_update_apk_url", task.localUri).commit();
						LogUtil.d("task.localUri save", task.localUri);
					}
					if (type == 110) {
						if (callback != null) {
							callback.complete(task.localUri);
						}
					} else {
						installApk(task.localUri);
					}
					// A failure seen by the final query keeps status 1, so the URL can be retried.
					// Otherwise the entry is marked finished, and later requests for that URL are
					// ignored.
					if (task.status != 1) {
						task.status = 3;
					}
				}
			}
			if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
				openDownloadsPage();
			}
			// For type 110, a network change to unavailable or to mobile data removes the download
			// that has the broadcast's id.
			if (type == 110) {
				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					ConnectivityManager conMan = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo netInfo = conMan.getActiveNetworkInfo();
					if (netInfo != null) {
						if (!netInfo.isAvailable()) {
							removeDownload(id);
						} else if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
							removeDownload(id);
						}
					}
				}
			}
		} catch (Throwable e) {
			// Errors are logged and swallowed, so the receiver never throws.
			LogUtil.e("DownAppTask", e);
		}
	}

	void openDownloadsPage() {
		Intent pageView = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
		activity.startActivity(pageView);
	}

	void installApk(String apkUri) {
		// The one-second delay runs the install on the handler's thread after this broadcast
		// handling has returned.
		handler.postDelayed(new ApkInstallRunnable(this, apkUri), 1 * 1000);
	}

	@SuppressLint("NewApi")
	private int removeDownload(long downloadId) {
		// Returns the count the manager reports as removed, or -1 when the call threw.
		int removed = -1;
		try {
			DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
			removed = dm.remove(downloadId);
		} catch (Throwable e) {
			LogUtil.e("DownAppTask", e);
		}
		return removed;
	}

	void openUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(it);
		} catch (Throwable e) {
			LogUtil.e("DownAppTask", e);
		}
	}

	private void startProgressPolling(final long downloadId) {
		// An id of 0 starts no polling.
		if (downloadId != 0) {
			progressPoller.downloadId = downloadId;
			handler.postDelayed(progressPoller, pollInterval);
		}
	}

	private void stopProgressPolling() {
		handler.removeCallbacks(progressPoller);
	}

	@SuppressLint({ "NewApi", "NewApi" })
	private void updateDownloadStatus(long downloadId) {
		try {
			DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadInfo task = findDownloadById(downloadId);
			if (task != null) {
				DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
				Cursor cursor = dm.query(query);// 获取Id下载查询
				// A null cursor shows a timeout toast and leaves the entry unchanged.
				if (cursor == null) {
					ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
					return;
				}
				if (!cursor.moveToFirst()) {// 下载信息为空
					cursor.close();
					return;
				}
				// Only failure is recorded here. A pending or running row leaves status at 2,
				// because completion is decided by the broadcast.
				task.localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				if (status == DownloadManager.STATUS_FAILED) {
					task.status = 1;
				}
				cursor.close();
			}
		} catch (Throwable e) {
			LogUtil.e("DownAppTask", e);
		}
	}

	/**
	 * Linear scan that returns the first entry with this id, or null.
	 */
	DownloadInfo findDownloadById(long downloadId) {
		for (int i = 0; i < downloads.size(); i++) {
			if (downloadId == downloads.get(i).downloadId) {
				return downloads.get(i);
			}
		}
		return null;
	}

	/**
	 * Null or empty URLs never match, so downloadApk treats them as new.
	 */
	DownloadInfo findDownloadByUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			for (int i = 0; i < downloads.size(); i++) {
				if (url.equals(downloads.get(i).url)) {
					return downloads.get(i);
				}
			}
		}
		return null;
	}
}
