/*
 * Reports the outcome of a share started by ShareHelper.shareToQQZone through
 * ShareBroadcaster.toldShareComplete, tagged with OpenTypes.qzone. Completion sends STATUS_CODE_1,
 * cancel sends STATUS_CODE_0 and error sends STATUS_CODE_2. The UiError and response payloads are
 * dropped, and outerHelper is kept but not used.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneUiListener implements IUiListener {
    final ShareHelper outerHelper;

    QzoneUiListener(ShareHelper helper) {
        this.outerHelper = helper;
    }

    @Override
    public void onError(UiError error) {
        ShareBroadcaster.toldShareComplete(OpenTypes.qzone.name(), ShareBroadcaster.STATUS_CODE_2);
    }

    @Override
    public void onComplete(Object response) {
        ShareBroadcaster.toldShareComplete(OpenTypes.qzone.name(), ShareBroadcaster.STATUS_CODE_1);
    }

    @Override
    public void onCancel() {
        ShareBroadcaster.toldShareComplete(OpenTypes.qzone.name(), ShareBroadcaster.STATUS_CODE_0);
    }

}
