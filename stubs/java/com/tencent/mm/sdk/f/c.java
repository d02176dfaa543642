/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.f;

import android.content.Context;
import android.content.Intent;

public final class c {

    static final String EXTRA_TYPE = "stand_in_wx_type";
    static final int CANCELLED = -2;

    private c() {
    }

    public static a createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Takes a request as WeChat would, then opens the app's entry activity (wxapi.WXPayEntryActivity
     * for a payment, wxapi.WXEntryActivity otherwise) with the user's answer: cancelled.
     */
    static final class Api implements a {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            // Fixed in this stub; the real SDK reads the level from the installed WeChat.
            return 0x22000001;
        }

        @Override
        public boolean sendReq(com.tencent.mm.sdk.d.a request) {
            if (request == null) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName()
                    + (request.getType() == 5 ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, request.getType());
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, b handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE) || handler == null) {
                return false;
            }
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            com.tencent.mm.sdk.d.b response = type == 5 ? new com.tencent.mm.sdk.e.b()
                    : type == 1 ? new com.tencent.mm.sdk.modelmsg.c.b() : new com.tencent.mm.sdk.modelmsg.d.b();
            response.a_4 = CANCELLED;
            response.b = "cancelled";
            handler.onResp(response);
            return true;
        }
    }
}
