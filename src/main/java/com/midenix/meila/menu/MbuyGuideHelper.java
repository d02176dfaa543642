package com.midenix.meila.menu;

import android.app.Activity;

import com.midenix.meila.util.PrefUtil;

/**
 * Whether the mall's tab guide (util.newbieguide.MbuyTabGuide) is still to be shown: until it has
 * shown once.
 */
public class MbuyGuideHelper {
    /**
     * The activity is not used; the answer depends only on the stored flag.
     */
    public MbuyGuideHelper(Activity activity) {
    }

    public boolean isNeedMbuyGuide() {
        // The flag defaults to false, so a fresh install needs the guide.
        return !PrefUtil.loadBoolean("mbuy tab guide shown", false);
    }
}
