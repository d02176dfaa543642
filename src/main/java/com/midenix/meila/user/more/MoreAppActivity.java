/*
 * Lists other apps page by page and downloads a chosen app's APK through the system
 * DownloadManager. Pages come from LoadMoreAppTask, which calls addApps and updates pageIndex and
 * loading; the refresh and auto-load listeners call loadData again. startDownload reads apps and
 * downloads side by side by index. A DownloadInfo in state 1 is enqueued and moved to state 2,
 * then watched by a single DownloadPoller that reruns updateDownloadStatus on handler every
 * pollDelay ms. The two download receivers live from onCreate to onDestroy.
 */
package com.midenix.meila.user.more;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MoreAppAdapter;
import com.midenix.meila.bean.MoreApp;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多应用页面
 *
 */
@SuppressLint("NewApi")
public class MoreAppActivity extends BaseActivityGroup {
	View.OnClickListener backClickListener = new MoreAppBackClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new MoreAppItemClickListener(this);

	AutoLoadListView autoListView;
	ListView listView;
	List<MoreApp> apps;
	List<DownloadInfo> downloads;
	private MoreAppAdapter adapter;

	/**
	 * Offset of the next page request; LoadMoreAppTask sets it to the number of loaded apps.
	 */
	int pageIndex = 0;
	/**
	 * Set while a LoadMoreAppTask runs, so calls to loadData during that time return at once. The
	 * task clears it when done.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_app);
		apps = new ArrayList<MoreApp>(0);
		downloads = new ArrayList<MoreAppActivity.DownloadInfo>();
		adapter = new MoreAppAdapter(this, apps);
		initView();
		loadData();
		
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		registerReceiver(notifyReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
	}
	
	@Override
	protected void onDestroy() {
		// Removing the pending poller first stops queries to the download service after the
		// activity is gone. Receivers registered in onCreate must be unregistered here or the
		// activity leaks.
		stopPolling();
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(notifyReceiver);
		super.onDestroy();
	}

	private void initView() {
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		View leftView = header.findViewById(R.id.left_iv);
		leftView.setOnClickListener(backClickListener);
		TextView titleView = (TextView) header.findViewById(R.id.title_tv);
		titleView.setText(R.string.more_app);
		Button rightButton = (Button) header.findViewById(R.id.right_btn);
		rightButton.setVisibility(View.GONE);

		autoListView = (AutoLoadListView) findViewById(R.id.listview);
		listView = autoListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		autoListView.setOnRefreshListener(new MoreAppRefreshListener(this));
		autoListView.setAutoLoadListener(new MoreAppLoadListener(this));
	}

	void loadData() {
		if (!loading) {
			loading = true;
			new LoadMoreAppTask(this).execute();
		}
	}

	void addApps(List<MoreApp> ps) {
		if (ps != null) {
			apps.addAll(ps);
			adapter.notifyDataSetChanged();
			for (int i = 0; i < apps.size(); i++) {
				DownloadInfo info = new DownloadInfo();
				// -1 marks that no download has been enqueued, and state 1 is the only state
				// startDownload will enqueue from.
				info.downloadId = -1;
				info.state = 1;
				info.url = apps.get(i).url_android;
				downloads.add(info);
			}
		}
	}
	
	DownloadInfo findDownload(long id){
		// Linear scan; returns the first entry with that id, or null when none matches.
		for (int i=0; i<downloads.size(); i++){
			if (id==downloads.get(i).downloadId){
				return downloads.get(i);
			}
		}
		return null;
	}
	
	void showMessage(String message){
		// Null or empty messages are dropped; others are shown one second later through the
		// handler.
		if (!TextUtils.isEmpty(message)){
			handler.postDelayed(new ShowMessageRunnable(this, message), 1000);
		}
	}
	
	public void lookDownload() {
		startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
	}

	BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
	BroadcastReceiver notifyReceiver = new DownloadNotifyReceiver(this);
	
	Handler handler = new MoreAppHandler(this);
	int pollDelay = 1000;
	DownloadPoller progressPoller = new DownloadPoller();
	
	private void startPolling(long id) {
	    // The single poller holds one id, so a new download replaces the one being watched.
	    if (id != 0) {
	        progressPoller.downloadId = id;
	        handler.postDelayed(progressPoller, pollDelay);
	    }
	}

	final void stopPolling() {
	    handler.removeCallbacks(progressPoller);
	}
	
	@SuppressLint("NewApi")
	final void updateDownloadStatus(long id) {
		try{
	        DownloadManager dm = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
	        DownloadInfo info = findDownload(id);
	        if (info!=null){
	        	DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
	            Cursor cursor = dm.query(query);
	            // A null cursor is reported as a connection timeout toast. A cursor with no row is
	            // only closed, leaving info unchanged.
	            if (cursor == null) {
	            	ToastUtil.displayToastCenter(this, R.string.connect_time_out);
	            } else {
	                if (!cursor.moveToFirst()) {
	                    cursor.close();
	                } else {
	                	String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
	                	// Keeps the file URI reported by DownloadManager in the matching
	                	// DownloadInfo.
	                	info.localPath = url;
	                	int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
	                	cursor.close();
	                }
	            }
	        }
		}catch (Throwable e) {
			LogUtil.e("MoreAppActivity", e);
		}
	}
	
	void startDownload(int index){
		MoreApp app = apps.get(index);
		DownloadInfo info = downloads.get(index);
		
		String url = app.url_apk;
		// Only entries still in state 1 start a download, so a second tap after enqueueing does
		// nothing.
		if (info.state==1){
			try{
				final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				// Roaming is not allowed. The file name is the title plus the current time in
				// milliseconds: title Foo at 12345 gives Foo.12345.apk, so repeated downloads of
				// one app get distinct names.
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI)
					.setAllowedOverRoaming(false)
					.setTitle(app.title)
					.setDescription("正在下载，请稍候...")
					.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, app.title + "." + System.currentTimeMillis() + ".apk");
				DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
				info.downloadId = downloadManager.enqueue(request);
				info.state = 2;
				startPolling(info.downloadId);
			}catch (Throwable e) {
				// Any failure while building or enqueueing the request, such as an unparsable URL
				// or no external storage, falls back to opening the APK URL in another app.
				openUrl(url);
			}
		}
	}

	void openUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Throwable e) {
			// Failures such as no app handling the URI are only logged.
			LogUtil.e("MoreAppActivity", e);
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}
	
	class DownloadInfo{
		String url;
		int state;
		long downloadId;
		String localPath;
	}
	
	class DownloadPoller implements Runnable{
		public long downloadId;

		@Override
		public void run() {
			updateDownloadStatus(downloadId);
			// Reschedules itself every time, so polling continues until stopPolling removes it.
			handler.postDelayed(progressPoller, pollDelay);
		}	
	}
}
