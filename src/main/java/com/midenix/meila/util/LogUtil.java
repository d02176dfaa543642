/*
 * Wraps android.util.Log so that output happens only while AppConfig.debugOverride is set, and
 * mirrors each message to LogFileWriter as "tag   message". Error messages are also passed to
 * LogWriter. Every method swallows its own exceptions so logging never throws to the caller. The
 * throwable overloads funnel into the four-argument e, which builds the detail text; the long-name
 * methods delegate to the one-letter ones.
 */
package com.midenix.meila.util;

import com.midenix.meila.api.error.ApiException;
import com.midenix.meila.api.error.NameValue;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.e.LogFileWriter;

import java.util.List;

public class LogUtil {
    public static void i(String tag, String msg) {
    	try{
    		if (AppConfig.debugOverride) {
    			android.util.Log.i(tag, msg);
        		LogFileWriter.writeLog("i", getLogString(tag, msg));
    		}
    	}catch(Exception e){}
    }
    
	
    public static void d(String tag, String msg) {
    	try{
    		if (AppConfig.debugOverride) {
    			android.util.Log.d(tag, msg);
        		LogFileWriter.writeLog("d", getLogString(tag, msg));
    		}
    	}catch(Exception e){}
    }
    
    /**
     * A null throwable still reaches Log.d, but tr.getMessage() then throws, which is caught, so
     * no file line is written.
     */
    public static void d(String tag, String msg,Throwable tr) {
    	try{
    		if (AppConfig.debugOverride) {
    			android.util.Log.d(tag, msg,tr);
        		LogFileWriter.writeLog("d", getLogString(tag, msg+"---"+tr.getMessage()));
    		}
    	}catch(Exception e){}
    }

    public static void w(String tag, String msg) {
    	try{
    		if (AppConfig.debugOverride) {
    			android.util.Log.w(tag, msg);
        		LogFileWriter.writeLog("w", getLogString(tag, msg));
    		}
    	}catch(Exception e){}
    }
    public static void e(String tag, String msg) {
    	try{
    		if (AppConfig.debugOverride) {
    			android.util.Log.e(tag, msg);
        		LogWriter.writeExpection(msg);
        		LogFileWriter.writeLog("e", getLogString(tag, msg));
    		}
    	}catch(Exception e){}
    }

    public static void e(String tag, Throwable throwable, String errorMsg) {
    	try{
    		if (AppConfig.debugOverride) {
    			e(tag, throwable, errorMsg, false);
    		}
    	}catch(Exception e){}
    }

    public static void e(String tag, Throwable throwable) {
    	try{
    		if (AppConfig.debugOverride) {
    			e(tag, throwable, false);
    		}
    	}catch(Exception e){}
    }

    /**
     * The showToast argument is not passed on; false is always used, with no extra message.
     */
    public static void e(String tag, Throwable throwable, boolean showToast) {
    	try{
    		if (AppConfig.debugOverride) {
    			e(tag, throwable, null, false);
    		}
    	}catch(Exception e){}
    }

    /**
     * The tag and errorMsg line is logged only when errorMsg is non-null. For an ApiException each
     * name/value pair becomes a line, e.g. ("code", 40) gives "code: 40\r\n". The stack trace text
     * follows, and the result goes to Log, LogWriter and the log file.
     */
    public static void e(String tag, Throwable throwable, String errorMsg, boolean showToast) {
    	try{
    		if (AppConfig.debugOverride && errorMsg != null)
                android.util.Log.e(tag, errorMsg);
    		
            // The detail text is built even when debugOverride is off; only its output is gated.
            String detailMsg = "";
            if (throwable instanceof ApiException) {
                ApiException e = (ApiException) throwable;
                List<NameValue> list = e.getErrorMsgList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        NameValue nv = list.get(i);
                        detailMsg += nv.name + ": " + nv.value + "\r\n";
                    }
                }
            }
            detailMsg = detailMsg + StackTraceUtil.getStackTrace(throwable);
            if (AppConfig.debugOverride && detailMsg != null){
                android.util.Log.e(tag, detailMsg);
        		LogWriter.writeExpection(detailMsg);
        		LogFileWriter.writeLog("e", getLogString(tag, detailMsg));
        	}
    	}catch(Exception e){}
     }
    
    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, Throwable throwable) {
        e(tag, throwable);
    }

    /**
     * Joins with three spaces, e.g. tag "Main" and msg "hi" give "Main   hi".
     */
    public static String getLogString(String tag,String msg){
    	return tag + "   " + msg;
    }
}
