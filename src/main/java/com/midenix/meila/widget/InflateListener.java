/*
 * Stub inflation hook that gives the newly inflated view a click listener forwarding taps to the
 * loading widget's refresh listener.
 */
package com.midenix.meila.widget;

import android.view.View;
import android.view.ViewStub;

class InflateListener implements android.view.ViewStub.OnInflateListener {
    final RabbitClipLoading clipLoading;

    InflateListener(RabbitClipLoading rabbitcliploading) {
        clipLoading = rabbitcliploading;
    }

    public void onInflate(ViewStub viewstub, View view) {
        view.setOnClickListener(new InflateClickForwarder(this));// inflate子件点击转发
    }
}
