/*
 * Stand-in for Google Play services' wake-lock statistics event: not the real SDK. Only what the
 * first commit's stats.g (its parcel creator) reads and builds; each value is named by its field id.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Holds thirteen values set once by the package-private constructor, each returned unchanged by
 * its own getter. CREATOR is a new g, and writeToParcel hands this event, the parcel and the flags
 * to g.a.
 */
public final class WakeLockEvent implements Parcelable {

    public static final Parcelable.Creator CREATOR = new g();

    final int a;
    private final long timeMillis;
    private final int eventType;
    private final String string4;
    private final int int5;
    private final List<String> strings6;
    private final String string12;
    private final long long8;
    private final int int14;
    private final String string10;
    private final String string13;
    private final float float15;
    private final long long16;

    WakeLockEvent(int versionCode, long timeMillis, int eventType, String string4, int int5,
            List<String> strings6, String string12, long long8, int int14,
            String string10, String string13, float float15, long long16) {
        this.a = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.string4 = string4;
        this.int5 = int5;
        this.strings6 = strings6;
        this.string12 = string12;
        this.long8 = long8;
        this.int14 = int14;
        this.string10 = string10;
        this.string13 = string13;
        this.float15 = float15;
        this.long16 = long16;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getEventType() {
        return eventType;
    }

    public String zzqj() {
        return string4;
    }

    public int zzql() {
        return int5;
    }

    public List<String> zzqm() {
        return strings6;
    }

    public String zzqc() {
        return string12;
    }

    public long zzqf() {
        return long8;
    }

    public int zzqn() {
        return int14;
    }

    public String zzqk() {
        return string10;
    }

    public String zzqo() {
        return string13;
    }

    public float zzqp() {
        return float15;
    }

    public long zzqq() {
        return long16;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        g.a(this, dest, flags);
    }
}
