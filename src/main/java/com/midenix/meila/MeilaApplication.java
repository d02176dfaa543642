/*
 * Holds process-wide state: a static instance, the screen size, a count of started activities,
 * lazily made grey placeholder bitmaps and the last known location. onCreate must run first. It
 * sets instance, which getContext and getAppPreferences return or dereference. It then replaces
 * the screen defaults with real metrics and registers the lifecycle counter. Last, it starts the
 * push manager and the trade SDK asynchronously.
 */
package com.midenix.meila;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.push.xiaomi.MiPushManager;

import java.util.List;

public class MeilaApplication extends Application {

    public static MeilaApplication instance;
    /**
     * These are placeholder sizes until onCreate copies the display metrics. Code that reads them
     * earlier gets 720 by 1280.
     */
    public static int screenWidth = 720;
    public static int screenHeight = 1280;
    /** The default height of the screen's content, before a window is measured. */
    public static int defaultContentHeight = 1280;

    /** The signed-in user's counts of unread items, filled by util.UserInfoCountTask. */
    public UserInfoNums userInfoNums = new UserInfoNums();

    /** Set when the user leaves by the home key; the main screen then refetches the counts. */
    public boolean locationEnabled = false;

    /** The device's last known place, set by getLocation(); null until one was found. */
    public LastLocation lastLocation;

    /**
     * Static and shared with isAppBackgroud. It goes up in onActivityStarted and down in
     * onActivityStopped.
     */
    private static int startedActivities;
    private Bitmap loadBitmap;
    private Bitmap smallLoadBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code reached from the calls below can already use
        // getContext.
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        defaultContentHeight = screenHeight;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
                // Counting start and stop rather than resume and pause means a screen switch does
                // not drop the count to zero, because the next screen starts before the previous
                // one stops.
                startedActivities++;
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        new MiPushManager(this).run();
        // The Taobao pages (alibaichuan, webView) find their services in the trade SDK, started here.
        AliTradeSDK.asyncInit(this, null, new AliTradeInitCallback() {
            public void onSuccess() {
            }

            public void onFailure(int code, String msg) {
                // A failed init is only logged, and the app keeps running without it.
                LogUtil.e("MeilaApplication", "trade SDK: " + code + " " + msg);
            }
        });
    }

    public static Context getContext() {
        return instance;
    }

    /** The app's own preferences: settings, the signed-in user, first-run flags. */
    public static SharedPreferences getAppPreferences() {
        // This needs instance to be set. Called before onCreate, it throws a NullPointerException.
        return instance.getSharedPreferences("meila", Context.MODE_PRIVATE);
    }

    /** Uploads the push registration id to the server, off the main thread. */
    public void setPushToken() {
        new MiPushManager(this).setPushToken();
    }

    /** True while none of the app's screens is started. */
    public static boolean isAppBackgroud() {
        return startedActivities <= 0;
    }

    /** The placeholder shown in a full-width image while it loads. */
    public Bitmap getLoadBitmap() {
        if (loadBitmap == null) {
            // Made once on first call and reused afterwards. It is a square of the screen width,
            // so 720 wide gives 720 by 720.
            loadBitmap = placeholder(screenWidth, screenWidth);
        }
        return loadBitmap;
    }

    /** The placeholder shown in a smaller image while it loads. */
    public Bitmap getSmallLoadBitmap() {
        if (smallLoadBitmap == null) {
            // Half the screen width on each side, so 720 wide gives 360 by 360.
            smallLoadBitmap = placeholder(screenWidth / 2, screenWidth / 2);
        }
        return smallLoadBitmap;
    }

    /**
     * Reads the newest last known location of the device's enabled providers into lastLocation,
     * with its city when the geocoder knows it, and tells the screens so ("get location"). Without
     * a location or the permission for it nothing is sent.
     */
    public void getLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers. The fix with the largest getTime
            // wins, so a network fix at time 2000 beats a GPS fix at time 1000.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission the method returns early and lastLocation keeps its
            // previous value.
            return;
        }
        if (best == null) {
            return;
        }
        String city = "";
        try {
            // Only one address is asked for. The city stays an empty string when that address has
            // no locality.
            List<Address> found = new Geocoder(this).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
                city = found.get(0).getLocality();
            }
        } catch (Exception e) {
            // no geocoder here: the place is kept without its city
        }
        lastLocation = new LastLocation(best.getLatitude(), best.getLongitude(), city);
        // The broadcast goes out after lastLocation is replaced, so receivers read the new place.
        sendBroadcast(new Intent("get location"));
    }

    /** A place the device was at: its coordinates and city. */
    public static class LastLocation {
        private final double latitude;
        private final double longitude;
        private final String city;

        LastLocation(double latitude, double longitude, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.city = city;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getCity() {
            return city;
        }
    }

    private static Bitmap placeholder(int w, int h) {
        // Math.max keeps each side at least 1, because createBitmap rejects a zero width or
        // height. RGB_565 stores 2 bytes per pixel and no alpha.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.rgb(0xee, 0xee, 0xee));
        return bitmap;
    }
}
