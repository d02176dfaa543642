/*
 * Stand-in for the Sina Weibo SDK: not the real SDK. Only what the app calls; Weibo is never
 * reached.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A Weibo error body: error, error_code and request. */
public class ErrorInfo {
    public String error;
    public String error_code;
    public String request;

    /** The error that the JSON text holds, or null when it is not such JSON. */
    public static ErrorInfo parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            ErrorInfo info = new ErrorInfo();
            info.error = o.optString("error");
            info.error_code = o.optString("error_code");
            info.request = o.optString("request");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
