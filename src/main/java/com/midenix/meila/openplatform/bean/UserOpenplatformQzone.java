package com.midenix.meila.openplatform.bean;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;

/**
 * The user's QQ / Qzone account. QQ can't be reached from this build: a share ends in the
 * listener's onCancel, and an invite does nothing.
 */
public class UserOpenplatformQzone extends UserOpenplatform {

    UserOpenplatformQzone(OpenTypes openType) {
        super(openType);
    }

    /**
     * The listener hears onCancel at once, inside the call, and the params are not read.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Does nothing.
     */
    public void invite(Activity activity) {
    }
}
