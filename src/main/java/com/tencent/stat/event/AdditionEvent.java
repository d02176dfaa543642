/*
 * Event of type ADDITION that carries a caller-supplied map of extra properties;
 * StatEvent.buildJson writes the common fields, then fillJson here adds the configured QQ value
 * and copies each map entry as a top-level key.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.util.StatUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdditionEvent extends StatEvent {
    Map<String, ?> extraProps = null;

    public AdditionEvent(Context context, int eventId, Map<String, ?> extraProps) {
        super(context, eventId);
        this.extraProps = extraProps;
    }

    @Override
    public EventType getType() {
        return EventType.ADDITION;
    }

    @Override
    public boolean fillJson(JSONObject jsonObject) throws JSONException {
        StatUtils.putOptional(jsonObject, "qq", StatConfig.getQQ());
        // A null or empty map adds nothing; a key equal to a header name such as ts replaces that
        // header value.
        if (this.extraProps != null && this.extraProps.size() > 0) {
            for (Map.Entry<String, ?> entry : this.extraProps.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        return true;
    }
}
