/*
 * Each Qzone share callback for the plain activity becomes a single share-complete broadcast under
 * the qzone type name. Error, completion and cancel map to STATUS_CODE_2, STATUS_CODE_1 and
 * STATUS_CODE_0, without looking at the UiError or response.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {

    final MyOauthActivity activity;
    QzoneShareListener(MyOauthActivity activity){
        this.activity = activity;
    }

    public void onError(UiError uiError) {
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
