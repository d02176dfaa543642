package com.midenix.meila.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The app's settings from the server ("const"): url prefixes, push server, tab style, search
 * texts, refresh intervals. The last one fetched is kept in the preferences, so it is there
 * offline too.
 */
public class MeilaConst implements Serializable {
	private static final long serialVersionUID = 1L;
	static final String TAG = "MeilaConst";
	/**
	 * Preference keys. Renaming either one loses the const, or the postponed version check, that
	 * earlier runs kept.
	 */
	static final String PREF_CONST = "meila const";
	static final String PREF_CHECK_VERSION_TIME = "check version time";

	/** Intent extra: the slug of the commodity a c2c screen is about. */
	public static final String KEY_COMMODITY_SLUG = "commodity slug";

	/** Server time minus this device's time, in seconds. */
	public static long timeDelta = 0;

	private static MeilaConst instance;

	public String HttpHost;
	public String ImgHttpPrefix;
	public String ShareHttpPrefix;
	public String PNServerIP;
	public int PNServerPort;
	public TabStyleConfig tab_style;
	public SearchConfig searchConfig;
	public ArrayList<AboutMeilaItem> about_meila;
	/** Seconds before a page reloads its data when shown again. */
	public long refresh_interval = 30 * 60;
	/** Seconds before a page refreshes itself. */
	public long auto_refresh_interval = 30 * 60;
	/** Seconds to wait after "later" before checking for a new version again. */
	public long check_version_interval = 3 * 24 * 3600;
	public boolean upload_stat = true;
	public String feedback_user_slug;
	public String meigou_user_slug;

	/** The const in use: the last one set, else the one kept in the preferences, else null. */
	public static MeilaConst getConst() {
		// setConst(null) clears only this in-memory copy, so the next call reads the kept one back
		// from the preferences.
		if (instance == null) {
			try {
				String json = prefs().getString(PREF_CONST, null);
				if (!TextUtils.isEmpty(json)) {
					instance = JSON.parseObject(json, MeilaConst.class);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
		}
		return instance;
	}

	/** Makes c the const in use and keeps it for the next start. */
	public static void setConst(MeilaConst c) {
		instance = c;
		if (c != null) {
			// commit writes at once, so the const is on disk before this returns. A null c is not
			// written, and the old kept copy stays.
			prefs().edit().putString(PREF_CONST, JSON.toJSONString(c)).commit();
		}
	}

	/** Now in seconds, by the server's clock. */
	public static long currentTimeSec() {
		// For example, a device clock at 1000 s with timeDelta 30 gives 1030.
		return System.currentTimeMillis() / 1000 + timeDelta;
	}

	public long getRefreshIntervalInMs() {
		// For example, the default 1800 s gives 1,800,000 ms.
		return refresh_interval * 1000;
	}

	/**
	 * Every caller compares this with a difference of currentTimeSec() values, so it is given in
	 * seconds too.
	 */
	public long getAutoRefreshIntervalInMs() {
		return auto_refresh_interval;
	}

	/** Until when (seconds, server clock) the version check waits; 0 when it need not wait. */
	public long getCheckVersionTime(Context context) {
		return prefs().getLong(PREF_CHECK_VERSION_TIME, 0);
	}

	/** The user put the update off: the next check waits check_version_interval. */
	public void saveCheckVersionTime(Context context) {
		// For example, now 1000 with the default 259200 s (3 days) gives 260200.
		prefs().edit().putLong(PREF_CHECK_VERSION_TIME, currentTimeSec() + check_version_interval).commit();
	}

	public void clearCheckVersionTime(Context context) {
		prefs().edit().remove(PREF_CHECK_VERSION_TIME).commit();
	}

	public void log(String tag) {
		LogUtil.d(tag, "const: " + JSON.toJSONString(this));
	}

	public static boolean isUploadStat() {
		// Uploading stays on while no const is known.
		return getConst() == null || getConst().upload_stat;
	}

	/** The account that answers feedback in the chat. */
	public static String getFeedbackUserSlug() {
		// Null while no const is known, as for getMeigouUserSlug.
		return getConst() != null ? getConst().feedback_user_slug : null;
	}

	/** The shop's customer service account in the chat. */
	public static String getMeigouUserSlug() {
		return getConst() != null ? getConst().meigou_user_slug : null;
	}

	/** A server image path made a full url with ImgHttpPrefix. */
	public static String parseImgUrlPrefix(String imgUrl) {
		return ImagePaths.parseImgUrlPrefix(imgUrl);
	}

	private static SharedPreferences prefs() {
		return MeilaApplication.getAppPreferences();
	}
}
