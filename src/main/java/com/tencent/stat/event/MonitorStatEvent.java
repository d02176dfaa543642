/*
 * Event of type MONITOR_STAT that reports one call's monitoring figures (request and response
 * sizes, result type, time taken, return code and sampling) plus app version, operator and network
 * type.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.MonitorData;
import com.tencent.stat.util.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorStatEvent extends StatEvent {
    /**
     * Both static caches are shared by every instance and are filled by the first fillJson call
     * that finds them null.
     */
    private static String operatorName = null;
    private static String versionName = null;
    private MonitorData monitorData = null;

    public MonitorStatEvent(Context context, int eventId, MonitorData monitorData) {
        super(context, eventId);
        // Holds a clone taken at construction; a null monitorData argument throws
        // NullPointerException here.
        this.monitorData = monitorData.clone();
    }

    @Override
    public EventType getType() {
        return EventType.MONITOR_STAT;
    }

    @Override
    public boolean fillJson(JSONObject jsonObject) throws JSONException {
        if (this.monitorData == null) {
            return false;
        }
        jsonObject.put("na", this.monitorData.getInterfaceName());
        jsonObject.put("rq", this.monitorData.getReqSize());
        jsonObject.put("rp", this.monitorData.getRespSize());
        jsonObject.put("rt", this.monitorData.getResultType());
        jsonObject.put("tm", this.monitorData.getMillisecondsConsume());
        jsonObject.put("rc", this.monitorData.getReturnCode());
        jsonObject.put("sp", this.monitorData.getSampling());
        if (versionName == null) {
            versionName = StatUtils.getVersionName(this.context);
        }
        StatUtils.putOptional(jsonObject, "av", versionName);
        if (operatorName == null) {
            operatorName = StatUtils.getOperator(this.context);
        }
        StatUtils.putOptional(jsonObject, "op", operatorName);
        // Network type, unlike version and operator, is looked up again on every call.
        jsonObject.put("cn", StatUtils.getNetworkType(this.context));
        return true;
    }
}
