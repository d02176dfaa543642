/*
 * Collects device and app details once, at construction, from Build, Locale, TimeZone, StatConfig
 * and StatUtils, and fillJson writes them as short keys into a JSON object. Wifi BSSID and SSID
 * are the exception: they are read afresh on each fillJson call.
 */
package com.tencent.stat.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.stat.StatConfig;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfo {
    String appVersion;
    /**
     * Field initializers run before the constructor body, so apiLevel is already set when the
     * constructor checks it.
     */
    int apiLevel = Build.VERSION.SDK_INT;
    private String cpuInfo = null;
    Context context = null;
    String deviceModel = Build.MODEL;
    DisplayMetrics displayMetrics;
    String installChannel;
    int jailbreak = 0;
    String language = Locale.getDefault().getLanguage();
    String manufacturer = Build.MANUFACTURER;
    String operator;
    String packageName = null;
    private String ramInfo = null;
    private String romInfo = null;
    String sdCard;
    /**
     * Fixed SDK version string reported as sv.
     */
    String sdkVersion = "1.6.2";
    private String sensorInfo = null;
    String timeZone;

    DeviceInfo(Context ctx) {
        this.context = ctx;
        this.displayMetrics = StatUtils.getDisplayMetrics(ctx);
        this.appVersion = StatUtils.getAppVersion(ctx);
        this.installChannel = StatConfig.getInstallChannel(ctx);
        this.operator = StatUtils.getOperator(ctx);
        this.timeZone = TimeZone.getDefault().getID();
        this.jailbreak = StatUtils.getJailbreak(ctx);
        this.sdCard = StatUtils.getSdCard(ctx);
        this.packageName = ctx.getPackageName();
        if (this.apiLevel >= 14) {
            // Sensor info is gathered only on API level 14 and above; on older devices it stays
            // null.
            this.sensorInfo = StatUtils.getSensorInfo(ctx);
        }
        this.cpuInfo = StatUtils.getCpuInfo(ctx).toString();
        this.ramInfo = StatUtils.getRamInfo(ctx);
        this.romInfo = StatUtils.getRomInfo();
    }

    void fillJson(JSONObject json) throws JSONException {
        // Screen size is written as width*height in pixels, for example 1080*1920.
        json.put("sr", this.displayMetrics.widthPixels + "*" + this.displayMetrics.heightPixels);
        StatUtils.putOptional(json, "av", this.appVersion);
        StatUtils.putOptional(json, "ch", this.installChannel);
        StatUtils.putOptional(json, "mf", this.manufacturer);
        StatUtils.putOptional(json, "sv", this.sdkVersion);
        // The API level is sent as a string, and os is always the constant 1.
        StatUtils.putOptional(json, "ov", Integer.toString(this.apiLevel));
        json.put("os", 1);
        StatUtils.putOptional(json, "op", this.operator);
        StatUtils.putOptional(json, "lg", this.language);
        StatUtils.putOptional(json, "md", this.deviceModel);
        StatUtils.putOptional(json, "tz", this.timeZone);
        // jb appears only when the jailbreak value is non-zero.
        if (this.jailbreak != 0) {
            json.put("jb", this.jailbreak);
        }
        StatUtils.putOptional(json, "sd", this.sdCard);
        StatUtils.putOptional(json, "apn", this.packageName);
        // Wifi fields are nested in their own object and stored under wf as its JSON text, and
        // only when hasWifiInfo holds and at least one of bs or ss was added.
        if (StatUtils.hasWifiInfo(this.context)) {
            JSONObject wifiInfo = new JSONObject();
            StatUtils.putOptional(wifiInfo, "bs", StatUtils.getBssid(this.context));
            StatUtils.putOptional(wifiInfo, "ss", StatUtils.getSsid(this.context));
            if (wifiInfo.length() > 0) {
                StatUtils.putOptional(json, "wf", wifiInfo.toString());
            }
        }
        StatUtils.putOptional(json, "sen", this.sensorInfo);
        StatUtils.putOptional(json, "cpu", this.cpuInfo);
        StatUtils.putOptional(json, "ram", this.ramInfo);
        StatUtils.putOptional(json, "rom", this.romInfo);
    }
}
