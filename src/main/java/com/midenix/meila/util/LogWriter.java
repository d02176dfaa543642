package com.midenix.meila.util;

import android.util.Log;

import com.midenix.meila.e.LogFileWriter;

/**
 * Traces of the steps of a flow (sign-in: "log_login stepN") and the exceptions met, kept in
 * the local log while local logging is on.
 */
public class LogWriter
{
    private static final String TAG = "LogWriter";

    public static void writeLog(String step)
    {
        // Traces also go to logcat. Exceptions are written only to the local log.
        Log.i(TAG, step);
        LogFileWriter.writeLog("trace", step);
    }

    public static void writeExpection(String detail)
    {
        LogFileWriter.writeLog("exception", detail);
    }
}
