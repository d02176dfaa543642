/*
 * Posts an ad-block request for one ad id and reports the outcome as a single Boolean. The request
 * uses the key from ServerApi.getKey(false) and runs synchronously on whatever thread subscribes.
 */
package com.midenix.meila.api;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.bean.AdInfo;
import com.midenix.meila.bean.ResultBaseBean;
import com.midenix.meila.bean.ServerResult;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

import rx.Observable;
import rx.Subscriber;

/** 屏蔽广告. */
final class AdNoCareOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final String adId;

    AdNoCareOnSubscribe(String adId) {
        this.adId = adId;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        String relativeUrl = "/ad/no_care";
        ServerResult objResult = new ServerResult();
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // ap_id is the only parameter; the same list is set on the request and also passed to the
        // post call.
        ServerApi.addParam(nameValuePairs, "ap_id", this.adId);
        ServerRequest request = new ServerRequest(ServerApi.getKey(false), relativeUrl);
        request.setPostParams(nameValuePairs);
        String jsonStr = ServerApi.connServerPostForResult(HostConfig.getHostUrl(), relativeUrl, request, nameValuePairs);// 网络端访问
        try {
            final ResultBaseBean resultBaseBean = JSON.parseObject(jsonStr, ResultBaseBean.class);
            objResult.ret = resultBaseBean.ret;
            objResult.msg = resultBaseBean.msg;
            if (resultBaseBean != null && resultBaseBean.ret == 0) {
                objResult.obj = JSON.parseObject(resultBaseBean.data, AdInfo.class);
            }
            // A non-zero ret is still a normal emission of false followed by completion; only an
            // exception from the network call or JSON parsing reaches onError.
            if (objResult.ret == 0) {
                subscriber.onNext(true);
            } else {
                subscriber.onNext(false);
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
