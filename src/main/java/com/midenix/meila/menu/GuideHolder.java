/*
 * Decides from stored counters and flags when home-screen prompts appear: the interest guide, the
 * M-world tab tip, the small-image-mode dialog, the rating prompt and the home ad. Each setter
 * writes false to its flag and commits at once. The ad flow runs AdvertisingTask to fetch the
 * message, then the image loader to download its picture, then AdLoadCallback to call
 * showAdDialog.
 */
package com.midenix.meila.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AdvertisingMessage;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.widget.dialog.AdvertisingDialog;

public class GuideHolder {
	private String tag = getClass().getSimpleName();

	private User user;
	private Context context;
	private BitmapManager imageLoader;
	private MeilaApplication app;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public GuideHolder(Context context) {
		this.context = context;
		initData();
	}

	private void initData() {
		imageLoader = new BitmapManager(context);
		app = MeilaApplication.instance;
		prefs = MeilaApplication.getAppPreferences();
		editor = prefs.edit();
		user = User.getLocalUser();
	}

	/**--------------------------主页兴趣SPA引导----------------------------**/
	private boolean interestPopGuide;

	/**
	 * Returns the stored flag, default true, only when dialogs are enabled and the app has started
	 * at least twice; a missing start count reads as 1, so the first run returns false.
	 */
	public boolean isNeedInterestPopGuide() {
		if (MeilaDialogManager.enabled) {
			long appStartCount = PrefUtil.loadLong("app start count", 1);
			LogUtil.d(tag, "----appStartCount :" + appStartCount);
			if (appStartCount >= 2) {
				interestPopGuide = prefs.getBoolean(
						"interest_pop_guide", true);
				return interestPopGuide;
			}
		}
		return false;
	}

	public void setNeedInterestPopGuide() {
		editor.putBoolean("interest_pop_guide", false).commit();
	}

	/**--------------------------M界教程提示----------------------------**/

	private boolean tabMWorldGuide;

	public boolean isTabMWorldGuide() {
		tabMWorldGuide = prefs.getBoolean("startup_tab_mworld_guide", true);
		return tabMWorldGuide;
	}

	public void setTabMWorldGuide() {
		editor.putBoolean("startup_tab_mworld_guide", false).commit();
	}

	/**
	 * True only while small image mode has never been set and Wi-Fi is unavailable.
	 */
	public static boolean isNeedSmallImgModeDialogShow() {
		boolean has_setted_size = PrefUtil.loadBoolean("is_seted_small_img_mode", false);
		if (!has_setted_size && !NetworkUtil.isWifiAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Due only if the user has never rated, and either no prompt has shown yet and the app has
	 * started more than 4 times, or one prompt has shown and the time since the stored timestamp
	 * reaches 5 minutes in debug or 10 days otherwise. Example: show count 1, stamp 11 days old,
	 * release build: true.
	 */
	public boolean isGradeNeedShow() {
		int dafen_count = PrefUtil.loadInt("dafen count", 0);	// 参与打分的次数
		int dafen_show_count = PrefUtil.loadInt("key_dafen_show_count", 0);	// 弹出提示的次数
		long app_start_count = PrefUtil.loadLong("app start count", 1);
		long dafen_timestamp = PrefUtil.loadLong("dafen timestamp", 0);
		LogUtil.d("GuideHolder", "dafenCount : " + dafen_count);
		if (dafen_count < 1) {
			LogUtil.d("GuideHolder", "appStartCount :" + app_start_count);
			// Ten days is 864,000,000 ms, still within int range before it is compared with the
			// long difference.
			if ((dafen_show_count < 1 && app_start_count > 4) ||
				(AppConfig.isDebug()? (dafen_show_count == 1 && System.currentTimeMillis() - dafen_timestamp >= 5 * 60 * 1000) :
									   (dafen_show_count == 1 && System.currentTimeMillis() - dafen_timestamp >= 10 * 24 * 60 * 60 * 1000)))
			{
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * True only after more than one app open, when showAd is false and tab 0 is current.
	 */
	public boolean isAdNeedShow(boolean showAd){
		int openCount = prefs.getInt("app_open_count", 0);
		boolean isNeedShow = openCount > 1;
		return isNeedShow && showAd == false && MainActivity.instance.getCurrentTabIdx() == 0;
	}

	/**--------------------------广告----------------------------**/
	public void showAdvertisingDialog(){
		// AsyncTask instances run once, so each call needs a new task.
		new AdvertisingTask().execute();
	}

	public class AdvertisingTask extends AsyncTask<Void, Void, ServerResult> {
		Bitmap bitmap= null;
		// 供图片加载回调访问外部的GuideHolder
		final GuideHolder holder = GuideHolder.this;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return ServerApi.getAdvertisingMessage();
		}

		/**
		 * get AdvertisingMessage and showAdDialog
		 * @param sr
		 */
		@Override
		protected void onPostExecute(ServerResult sr) {
			super.onPostExecute(sr);
			// The dialog is shown by AdLoadCallback once the image finishes, not here.
			if(sr!=null && sr.ret==0 && sr.obj!=null){
				final AdvertisingMessage message = (AdvertisingMessage)sr.obj;
				LogUtil.d("GuideHolder", "message " + (message == null));
				imageLoader.loadBitmap(message.img, null, new AdLoadCallback(this, message));
			}
		}

	}
	/**
	 * Rechecks tab 0, since the download may finish later, and skips an empty id or one equal,
	 * ignoring case, to the stored home_ad_slug; the non-cancelable dialog is queued via
	 * MeilaDialogManager.
	 */
	final void showAdDialog(AdvertisingMessage message) {
		if(message != null && MainActivity.instance.getCurrentTabIdx() == 0) {
			String preLoadHomeAdSlug = PrefUtil.load("home_ad_slug");
			if (!TextUtils.isEmpty(message.id) && !message.id.equalsIgnoreCase(preLoadHomeAdSlug)) {
				AdvertisingDialog d = new AdvertisingDialog(context, message, R.style.ShareDialog);
				d.setCancelable(false);
				MeilaDialogManager.addWindow(d, true);
			}
		}
	}

}
