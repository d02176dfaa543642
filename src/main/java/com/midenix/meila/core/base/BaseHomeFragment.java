/*
 * Base fragment for home screens whose banner pause and restart hooks do nothing unless a subclass
 * overrides them.
 */
package com.midenix.meila.core.base;

import android.support.v4.app.Fragment;

/**
 * Fragment基类，包括home界面
 */

public class BaseHomeFragment extends Fragment{
    public void pauseBannerLoper() {

    }

    public void startBannerLopper() {
    }
}
