/*
 * Each QQ SDK callback for the plain activity becomes one share-complete broadcast under the qq
 * type name. Error, completion and cancel map to STATUS_CODE_2, STATUS_CODE_1 and STATUS_CODE_0,
 * and the UiError and response object are ignored.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

    final MyOauthActivity activity;

    QqShareListener(MyOauthActivity activity){
        this.activity = activity;
    }

    public void onError(UiError uiError) {
        ShareBroadcaster.toldShareComplete(OpenTypes.qq.name(), ShareBroadcaster.STATUS_CODE_2);
    }

    public void onComplete(Object response) {
        ShareBroadcaster.toldShareComplete(OpenTypes.qq.name(), ShareBroadcaster.STATUS_CODE_1);
    }

    public void onCancel() {
        ShareBroadcaster.toldShareComplete(OpenTypes.qq.name(), ShareBroadcaster.STATUS_CODE_0);
    }
}
