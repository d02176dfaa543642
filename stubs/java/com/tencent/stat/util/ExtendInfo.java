/*
 * Stand-in for the Tencent statistics SDK: not the real SDK. Only what the first commit's
 * com.tencent.stat files and the app call; it gathers no device identifiers and sends nothing.
 */
package com.tencent.stat.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The device and app details of a session: those that DeviceInfo gathers. */
public class ExtendInfo {

    private final DeviceInfo deviceInfo;

    public ExtendInfo(Context context) {
        deviceInfo = new DeviceInfo(context);
    }

    public void fillJson(JSONObject json) throws JSONException {
        deviceInfo.fillJson(json);
    }
}
