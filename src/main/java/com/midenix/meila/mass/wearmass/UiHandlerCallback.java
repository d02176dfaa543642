package com.midenix.meila.mass.wearmass;

import android.os.Handler;
import android.os.Message;

/**
 * Message 50 sends the next purchase up; when none is left, the purchase side is done and the
 * topic goes out once the picture is up too.
 */
class UiHandlerCallback implements Handler.Callback {
    final WearPublishActivity activity;

    UiHandlerCallback(WearPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 50)
            return false;
        // uploadedBuyInfoCount is the index of the next purchase; e.g. with 3 purchases and count
        // 3, none is left.
        if (activity.uploadedBuyInfoCount < activity.buyInfos.size()) {
            activity.selectedPurchase = activity.buyInfos.get(activity.uploadedBuyInfoCount);
            activity.publishTaskRunner.upLoadBbuyInfo();
        } else {
            activity.tagsUploadDone = true;
            activity.startPublishIfReady();
        }
        // true marks message 50 handled; other messages fall through to the Handler.
        return true;
    }
}
