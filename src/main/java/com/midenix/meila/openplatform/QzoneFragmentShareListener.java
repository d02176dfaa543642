/*
 * Maps QQ SDK share callbacks from the fragment-based activity to share-complete broadcasts under
 * the qzone type name. Errors give STATUS_CODE_2, completion gives STATUS_CODE_1 and cancellation
 * gives STATUS_CODE_0, whatever the error details or response contain.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneFragmentShareListener implements IUiListener {

    final MyOauthFragmentActivity activity;
    QzoneFragmentShareListener(MyOauthFragmentActivity activity){
        this.activity = activity;
    }

    @Override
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
