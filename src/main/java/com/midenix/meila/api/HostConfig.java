/*
 * Resolves the server base URL. Release builds always use the configured host. Debug builds prefer
 * an override saved in app preferences and cached in a static field, and fall back to the
 * configured host when none is stored. The shopping-cart URL is chosen by comparing the resolved
 * host with the dev host.
 */
package com.midenix.meila.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.config.AppConfig;

public class HostConfig {
	private static String hostUrlKey = "meilahost.host_store_url";
	private static String hostUrl = "";

	public static String getHostUrl() {
		if (!AppConfig.isDebug()) {
			return AppConfig.getConfigHostUrl();
		} else {
			// An empty string here means no override is saved, so the configured host is used.
			if (!TextUtils.isEmpty(loadHostUrl()))
				return loadHostUrl();
			return AppConfig.getConfigHostUrl();
		}
	}

	private static String loadHostUrl() {
		if (TextUtils.isEmpty(hostUrl)) {
			SharedPreferences prefs = MeilaApplication.getAppPreferences();
			hostUrl = prefs.getString(hostUrlKey, "");
		}
		return hostUrl;
	}

	public static void setDefaultHostUrl() {
		hostUrl = "";
		MeilaApplication.getAppPreferences().edit().putString(hostUrlKey, "").commit();
	}

	public static void setHostUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			hostUrl = url;
			MeilaApplication.getAppPreferences().edit().putString(hostUrlKey, url).commit();
		}
	}

	public static String getShoppingCartUrl() {
		if (getHostUrl().equals(AppConfig.getDevHostUrl()))
			return "http://dev.shop.example:10001/wareorder/cart";
		return "http://www.shop.example/wareorder/cart";
	}

}
