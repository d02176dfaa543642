/*
 * Stand-in for the QQ open SDK: not the real SDK. Only what the app and the first commit's
 * com.tencent.qqapi files call; no QQ is reached, and a payment always comes back cancelled.
 */
package com.tencent.qqapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.qq.open.model.message.ApiRequest;

/**
 * Takes a payment request as QQ would and calls the app back at the request's scheme, where the
 * user has cancelled: handleIntent then hands that answer (result code -1) to the listener.
 * Requests other than payments are not supported.
 */
class QQApiImpl implements QQApi {

    static final String EXTRA_RESULT = "stand_in_qq_result";
    static final int CANCELLED = -1;

    private final Context context;

    QQApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean execApi(ApiRequest request) {
        if (!(request instanceof com.tencent.b.a.b.b.a) || !((com.tencent.b.a.b.b.a) request).checkParams()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.f + "://pay"));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_RESULT, CANCELLED);
        intent.putExtra("serial", String.valueOf(System.currentTimeMillis()));
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, OpenResponseListener listener) {
        if (intent == null || !intent.hasExtra(EXTRA_RESULT) || listener == null) {
            return false;
        }
        com.tencent.b.a.b.b.b response = new com.tencent.b.a.b.b.b();
        response.e = "pay";
        response.c = intent.getIntExtra(EXTRA_RESULT, CANCELLED);
        response.d = "cancelled";
        response.l = intent.getStringExtra("serial");
        listener.onOpenResponse(response);
        return true;
    }

    @Override
    public boolean isMobileQQInstalled() {
        // Always true in this stub; the real SDK checks that QQ is on the device.
        return true;
    }

    @Override
    public boolean isMobileQQSupportApi(String apiName) {
        return "pay".equals(apiName);
    }
}
