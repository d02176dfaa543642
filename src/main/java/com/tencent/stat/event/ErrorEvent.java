/*
 * Event of type ERROR holding an error code and a message, written as er and ea. One constructor
 * turns a Throwable into stack-trace text with the wrapper's own frames limited to maxStackDepth;
 * the other trims a given message to a maximum length.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.util.StatUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorEvent extends StatEvent {
    private int errorCode;
    private String message;
    private int maxStackDepth = 100;

    public ErrorEvent(Context context, int eventId, int errorCode, Throwable cause) {
        super(context, eventId);
        if (cause != null) {
            // The cause is wrapped, so the printed text starts with the wrapper's frames, captured
            // here, and lists the cause after them as its Caused by part.
            Throwable e = new Throwable(cause);
            try {
                StackTraceElement[] stackTrace = e.getStackTrace();
                if (stackTrace != null) {
                    // Only the wrapper's frames are cut: with 150 frames the first 100 are kept.
                    if (stackTrace.length > this.maxStackDepth) {
                        StackTraceElement[] safeStackTrace = new StackTraceElement[this.maxStackDepth];
                        for (int i = 0; i < this.maxStackDepth; i++) {
                            safeStackTrace[i] = stackTrace[i];
                        }
                        e.setStackTrace(safeStackTrace);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            StringWriter stringWriter = new StringWriter();
            PrintWriter pw = new PrintWriter(stringWriter);
            e.printStackTrace(pw);
            this.message = stringWriter.toString();
            this.errorCode = errorCode;
            pw.close();
        }
    }

    public ErrorEvent(Context context, int eventId, String message, int errorCode, int maxLength) {
        super(context, eventId);
        if (message != null) {
            // Zero or a negative limit falls back to the configured maximum report length.
            if (maxLength <= 0) {
                maxLength = StatConfig.getMaxReportEventLength();
            }
            if (message.length() <= maxLength) {
                this.message = message;
            } else {
                // For a message of 10 characters and maxLength 4, the first 4 characters are kept.
                this.message = message.substring(0, maxLength);
            }
        }
        this.errorCode = errorCode;
    }

    @Override
    public EventType getType() {
        return EventType.ERROR;
    }

    public void setTimestamp(long l) {
        this.timestamp = l;
    }

    @Override
    public boolean fillJson(JSONObject jsonObject) throws JSONException {
        StatUtils.putOptional(jsonObject, "er", this.message);
        jsonObject.put("ea", this.errorCode);
        return true;
    }
}
