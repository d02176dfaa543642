/*
 * Share listener that forwards a cancelled share, and a finished share with its platform and
 * result code unchanged, to the web fragment's own methods.
 */
package com.midenix.meila.webView;

import com.midenix.meila.openplatform.ShareListener;

class ShareListenerImpl implements ShareListener {
    final BaseWebFragment fragment;

    ShareListenerImpl(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancelShare() {
        this.fragment.cancelShare();
    }

    @Override
    public void onUserShareComplete(String platform, int resultCode) {
        this.fragment.onUserShareComplete(platform, resultCode);
    }
}
