package com.midenix.meila.webView;

import android.app.Activity;

import com.midenix.meila.openplatform.BaseShareManager;

/**
 * The web page fragment's share helper: the share data and the share bar's buttons come from the
 * fragment.
 */
class ShareHelperImpl extends BaseShareManager {
    final BaseWebFragment fragment;

    /**
     * super(activity) must come first. The fragment is kept for the two overrides below.
     */
    ShareHelperImpl(BaseWebFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void setShareParams() {
        // Both overrides forward to the fragment, so share content and buttons are changed there.
        this.fragment.setShareParams();
    }

    @Override
    public void initShareActionBar() {
        this.fragment.initShareActionBar();
    }
}
