/*
 * Turns IUiListener callbacks from the tauth SDK into one ShareBroadcaster.toldShareComplete call
 * tagged with OpenTypes.qq. Completion reports STATUS_CODE_1, cancel reports STATUS_CODE_0 and
 * error reports STATUS_CODE_2. The UiError and response objects are ignored, and the stored helper
 * reference is never read.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUiListener implements IUiListener {
    final ShareHelper outerHelper;

    QqUiListener(ShareHelper helper) {
        this.outerHelper = helper;
    }

    @Override
    public void onError(UiError error) {
        ShareBroadcaster.toldShareComplete(OpenTypes.qq.name(), ShareBroadcaster.STATUS_CODE_2);
    }

    @Override
    public void onComplete(Object response) {
        ShareBroadcaster.toldShareComplete(OpenTypes.qq.name(), ShareBroadcaster.STATUS_CODE_1);
    }

    @Override
    public void onCancel() {
        ShareBroadcaster.toldShareComplete(OpenTypes.qq.name(), ShareBroadcaster.STATUS_CODE_0);
    }
}
