package com.midenix.meila;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.push.xiaomi.MiPushManager;

public class MeilaApplication extends Application {

    public static MeilaApplication instance;
    public static int screenWidth = 720;
    public static int screenHeight = 1280;
    /** The default height of the screen's content, before a window is measured. */
    public static int k_2 = 1280;

    /** The signed-in user's counts of unread items, filled by util.UserInfoCountTask. */
    public UserInfoNums userInfoNums = new UserInfoNums();

    /** Set when the user leaves by the home key; the main screen then refetches the counts. */
    public boolean locationEnabled = false;

    private static int startedActivities;
    private Bitmap loadBitmap;
    private Bitmap smallLoadBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        k_2 = screenHeight;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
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
    }

    public static Context getContext() {
        return instance;
    }

    /** The app's own preferences: settings, the signed-in user, first-run flags. */
    public static SharedPreferences getAppPreferences() {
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
            loadBitmap = placeholder(screenWidth, screenWidth);
        }
        return loadBitmap;
    }

    /** The placeholder shown in a smaller image while it loads. */
    public Bitmap getSmallLoadBitmap() {
        if (smallLoadBitmap == null) {
            smallLoadBitmap = placeholder(screenWidth / 2, screenWidth / 2);
        }
        return smallLoadBitmap;
    }

    private static Bitmap placeholder(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.rgb(0xee, 0xee, 0xee));
        return bitmap;
    }
}
