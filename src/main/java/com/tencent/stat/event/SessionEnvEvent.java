/*
 * Event of type SESSION_ENV that adds the user type, an optional session config object under cfg,
 * and the fields that ExtendInfo writes.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.util.ExtendInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEnvEvent extends StatEvent {
    private ExtendInfo extInfo;
    private JSONObject sessionConfig = null;

    public SessionEnvEvent(Context context, int eventId, JSONObject sessionConfig) {
        super(context, eventId);
        this.extInfo = new ExtendInfo(context);
        this.sessionConfig = sessionConfig;
    }

    @Override
    public EventType getType() {
        return EventType.SESSION_ENV;
    }

    @Override
    public boolean fillJson(JSONObject jsonObject) throws JSONException {
        if (this.userInfo != null) {
            // buildJson has already written ut from the same userInfo, so this put replaces it
            // with the same value.
            jsonObject.put("ut", this.userInfo.getUserType());
        }
        if (this.sessionConfig != null) {
            jsonObject.put("cfg", this.sessionConfig);
        }
        this.extInfo.fillJson(jsonObject);
        return true;
    }
}
