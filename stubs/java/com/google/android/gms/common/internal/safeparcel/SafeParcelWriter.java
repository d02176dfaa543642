/*
 * Stand-in for Google Play services' safe-parcel writer: not the real SDK. Written from the one
 * caller (stats.g): an object is a header and its byte length, then tagged fields, each a header
 * int (0xFFFF0000 | field id), its byte length and its value. A null value with writeNull false
 * is left out; with writeNull true it is a field of length 0.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import java.util.List;

public class SafeParcelWriter {

    static final int OBJECT_HEADER = 0x5350;

    /** Starts an object; returns what zzI needs to close it. */
    public static int zzaq(Parcel parcel) {
        return begin(parcel, OBJECT_HEADER);
    }

    /** Closes the object (or field) started at start by writing its length. */
    public static void zzI(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void zzc(Parcel parcel, int id, int value) {
        int start = begin(parcel, id);
        parcel.writeInt(value);
        zzI(parcel, start);
    }

    public static void zza(Parcel parcel, int id, long value) {
        int start = begin(parcel, id);
        parcel.writeLong(value);
        zzI(parcel, start);
    }

    public static void zza(Parcel parcel, int id, float value) {
        int start = begin(parcel, id);
        parcel.writeFloat(value);
        zzI(parcel, start);
    }

    public static void zza(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                zzI(parcel, begin(parcel, id));
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeString(value);
        zzI(parcel, start);
    }

    public static void zzb(Parcel parcel, int id, List<String> value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                zzI(parcel, begin(parcel, id));
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeStringList(value);
        zzI(parcel, start);
    }

    /**
     * Every field, even a fixed-size int, gets the long header here; the library packs short
     * lengths into the header int itself.
     */
    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
}
