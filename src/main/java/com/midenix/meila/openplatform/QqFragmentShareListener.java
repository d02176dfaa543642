/*
 * Turns QQ SDK share callbacks for the fragment-based activity into share-complete broadcasts
 * under the qq type name. An error sends STATUS_CODE_2, completion sends STATUS_CODE_1 and cancel
 * sends STATUS_CODE_0, and neither the UiError nor the response is inspected.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqFragmentShareListener implements IUiListener {

    final MyOauthFragmentActivity activity;

    QqFragmentShareListener(MyOauthFragmentActivity activity){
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
