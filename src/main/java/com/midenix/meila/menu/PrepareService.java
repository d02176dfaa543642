/*
 * Service that, on each start command, runs PrepareVbookTask when Wi-Fi is available and otherwise
 * stops itself. On creation it builds a screen-sized BitmapManager and, if MainActivity has an
 * instance, shows a toast there when the SD card is unavailable.
 */
package com.midenix.meila.menu;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.util.ToastUtil;

public class PrepareService extends Service {

	final String simpleName = getClass().getSimpleName();
	/**
	 * Reset to 0 by every startPrepareTask call.
	 */
	int retryCount = 0;

	BitmapManager imageLoader;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		imageLoader = new BitmapManager(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
		checkSdCard();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int i = super.onStartCommand(intent, flags, startId);
		startPrepareTask();
		return i;
	}

	void checkSdCard() {
		// The toast is shown only if MainActivity.instance has been set.
		if (!ToastUtil.isSDcardAvaliable() && MainActivity.instance != null) {
			ToastUtil.displayToastCenter(MainActivity.instance, "SD卡不可用");
		}
	}

	void startPrepareTask() {
		retryCount = 0;
		if (NetworkUtil.isWifiAvailable()) {
			PrepareVbookTask prepareTask = new PrepareVbookTask(this);
			prepareTask.execute();
		} else {
			stopSelf();
		}
	}
}
