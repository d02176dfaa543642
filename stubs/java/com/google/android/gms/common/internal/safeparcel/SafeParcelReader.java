/*
 * Stand-in for Google Play services' safe-parcel reader: not the real SDK. Reads what
 * SafeParcelWriter writes; written from the one caller (stats.g).
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import java.util.ArrayList;

public class SafeParcelReader {

    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " (position " + parcel.dataPosition() + ", size " + parcel.dataSize() + ")");
        }
    }

    /** Reads an object's header; returns the position where the object ends. */
    public static int zzap(Parcel parcel) {
        int header = zzao(parcel);
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (zzbM(header) != SafeParcelWriter.OBJECT_HEADER) {
            throw new ParseException("Expected object header, got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /** Reads a field's header. */
    public static int zzao(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int zzbM(int header) {
        return header & 0xFFFF;
    }

    /** Skips the field. */
    public static void zzb(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int zzg(Parcel parcel, int header) {
        check(parcel, header, 4);
        return parcel.readInt();
    }

    public static long zzi(Parcel parcel, int header) {
        check(parcel, header, 8);
        return parcel.readLong();
    }

    public static float zzl(Parcel parcel, int header) {
        check(parcel, header, 4);
        return parcel.readFloat();
    }

    public static String zzp(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> zzD(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >>> 16) & 0xFFFF : parcel.readInt();
    }

    private static void check(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size, parcel);
        }
    }
}
