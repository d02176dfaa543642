/*
 * Base of every report event: the constructor captures app key, custom user id, user info, send
 * index, app version, channel and a timestamp, and buildJson writes these as a common header
 * before calling the subclass fillJson for type-specific fields. toJsonString wraps buildJson and
 * returns the resulting JSON text.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.UserInfo;
import com.tencent.stat.UserInfoManager;
import com.tencent.stat.util.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {
    protected String appKey = null;
    protected String appVersion = null;
    protected Context context;
    protected String customUserId = null;
    private static volatile boolean initialized = false;
    protected String installChannel = null;
    protected String mid = null;
    protected int sendIndex;
    protected int sessionId;
    protected long timestamp;
    protected UserInfo userInfo = null;

    public abstract boolean fillJson(JSONObject jsonObject) throws JSONException;

    public abstract EventType getType();

    StatEvent(Context context, int sessionId) {
        this.context = context;
        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.sessionId = sessionId;
        this.appKey = StatConfig.getAppKey(context);
        this.customUserId = StatConfig.getCustomUserId(context);
        this.userInfo = UserInfoManager.getInstance(context).getUserInfo(context);
        this.sendIndex = StatUtils.getSendIndex(context);
        this.appVersion = StatUtils.getAppVersion(context);
        this.installChannel = StatConfig.getInstallChannel(context);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns false if fillJson returns false or any Throwable is thrown; the object then keeps
     * whatever fields were written before the failure.
     */
    public boolean buildJson(JSONObject jsonObject) {
        boolean z = false;
        try {
            StatUtils.putOptional(jsonObject, "ky", this.appKey);
            jsonObject.put("et", getType().getValue());
            if (this.userInfo != null) {
                jsonObject.put("ui", this.userInfo.getImei());
                StatUtils.putOptional(jsonObject, "mc", this.userInfo.getMac());
                jsonObject.put("ut", this.userInfo.getUserType());
            }
            StatUtils.putOptional(jsonObject, "cui", this.customUserId);
            // Session environment events leave out av and ch here.
            if (getType() != EventType.SESSION_ENV) {
                StatUtils.putOptional(jsonObject, "av", this.appVersion);
                StatUtils.putOptional(jsonObject, "ch", this.installChannel);
            }
            // The mid is read from StatConfig when the JSON is built, not captured at construction
            // like the other fields.
            StatUtils.putOptional(jsonObject, "mid", StatConfig.getMid(this.context));
            jsonObject.put("idx", this.sendIndex);
            jsonObject.put("si", this.sessionId);
            jsonObject.put("ts", this.timestamp);
            // The ia flag is written only for user type 0 when StatUtils reports a flag of 1.
            if (this.userInfo != null && this.userInfo.getUserType() == 0 && StatUtils.getIaFlag(this.context) == 1) {
                jsonObject.put("ia", 1);
            }
            boolean ret = fillJson(jsonObject);
            if (!ret) {
                return ret;
            }
            return true;
        } catch (Throwable th) {
        }
        return z;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * buildJson's result is ignored, so a failed build still yields the fields written so far;
     * only an exception here returns an empty string.
     */
    public String toJsonString() {
        String str;
        JSONObject json = new JSONObject();

        try {
            buildJson(json);
            str = json.toString();
            return str;
        } catch (Throwable th) {
            str = "";
        }
        return str;
    }
}
