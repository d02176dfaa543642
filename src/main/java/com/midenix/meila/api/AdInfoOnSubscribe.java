/*
 * Wraps a blocking ad fetch as a single-item Rx source: each subscription calls ServerApi.getAds
 * with the stored channel, key and count, then emits one AdInfo and completes, or signals an
 * error.
 */
package com.midenix.meila.api;

import com.midenix.meila.bean.AdInfo;
import com.midenix.meila.bean.ServerResult;

import rx.Observable;
import rx.Subscriber;

/** 获取广告. */
final class AdInfoOnSubscribe implements Observable.OnSubscribe<AdInfo> {
    final String adChannel;
    final String adKey;
    final int adCount;

    AdInfoOnSubscribe(String adChannel, String adKey, int adCount) {
        this.adChannel = adChannel;
        this.adKey = adKey;
        this.adCount = adCount;
    }

    @Override
    public void call(Subscriber<? super AdInfo> subscriber) {
        final ServerResult result = ServerApi.getAds(this.adChannel, this.adKey, this.adCount);
        // Only ret 0 with a non-null payload succeeds; a null result or any other ret becomes one
        // generic error, so no null item is ever emitted.
        if (result != null && result.ret == 0 && result.obj != null) {
            subscriber.onNext((AdInfo) result.obj);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new RuntimeException("get ads failed"));
        }
    }
}
