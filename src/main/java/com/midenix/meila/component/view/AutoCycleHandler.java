/*
 * Drives the home banner from the message queue of the thread that created it. Messages 5001 and
 * 5002 each advance the banner by one page and, while autoCycle and continuing are both set, post
 * themselves again after intervalMillis, which forms the auto-cycle loop. Message 6001 fetches one
 * ad for the host's ad source, keyed by the device's Android ID, and passes the result to an
 * AdInfoSubscriber for the position carried in msg.obj.
 */
package com.midenix.meila.component.view;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.AppForeground;
import com.midenix.meila.util.LogUtil;

class AutoCycleHandler extends Handler {
    final MeiLaHomeBannerView host;

    AutoCycleHandler(MeiLaHomeBannerView host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int what = msg.what;
        LogUtil.info("MeiLaHomeBannerView", "handleMessage: AdSource = [ " + host.adSource.value() + " ], what = [ " + what + " ], isAuto : " + host.autoCycle + " isContinue : " + host.continuing);
        switch (what){
            case 5001:
                host.setCurrentItem(host.getCurrentItem() + 1);
                // Clearing either flag, as pauseLopper and onDestory do, stops the loop after this
                // step.
                if (host.autoCycle && host.continuing) {
                    host.handler.sendEmptyMessageDelayed(5001, host.intervalMillis);
                    LogUtil.info("MeiLaHomeBannerView", "handleMessage: 晒好货");
                }
                break;

            case 5002:
                host.setCurrentItem(host.getCurrentItem() + 1);
                if (host.autoCycle && host.continuing) {
                    host.handler.sendEmptyMessageDelayed(5002, host.intervalMillis);
                    LogUtil.info("MeiLaHomeBannerView", "handleMessage: 学化妆");
                }
                break;

            case 6001:
                int position = (Integer)msg.obj;
                String deviceId = AppForeground.getAndroidId(host.activity.getContentResolver());
                ServerApi.getMeilaAds(deviceId, host.adSource.value(), 1)
                        .subscribe(new AdInfoSubscriber(this, position));
                break;
        }
    }
}
