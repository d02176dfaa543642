/*
 * Turns a caught Throwable plus the reporting function and class names into a JSON crash record,
 * and sends it both to the crash statistics call and to the error log writer. buildCrashContent
 * gathers device, app and memory details, the exception type, a numbered stack trace, an MD5 of
 * that trace and the cause's trace.
 */
package com.midenix.meila.util;

import android.text.TextUtils;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.e.LogFileWriter;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONObject;

public class ErrorReporter {

    private static final String tag = ErrorReporter.class.getSimpleName();

    /**
     * 上报崩溃统计并写入日志
     */
    public static void throwException(String functionName, String className, Throwable throwable){
        // Any failure in either sink is printed and dropped, so despite its name this method does
        // not rethrow.
        try{
            // The record is built separately for each sink, so the memory figures can differ
            // slightly between the statistics entry and the log line.
            StatFunctions.log_crash_index_all(buildCrashContent(functionName, className,throwable));
            LogFileWriter.writeLog("e", buildCrashContent(functionName, className,throwable));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 构造崩溃信息的JSON字符串
     */
    private static String buildCrashContent(String functionName, String className, Throwable throwable){
        // A trailing separator in the pattern makes the separator always shown, so frame number 1
        // prints as "1.".
        NumberFormat nf = new DecimalFormat("#0.");
        JSONObject json = new JSONObject();
        
        // A null throwable skips everything, and the result is an empty object, "{}".
        if(throwable!=null){
            try{
                StringBuilder sb=new StringBuilder();
                StackTraceElement[] ste=throwable.getStackTrace();
                Throwable cause=throwable.getCause();
                String head=null;
                if(cause!=null){
                    head=cause.toString();
                }
                else
                {
                    head=throwable.toString();
                }
                // Text before the first colon is the type, so "java.lang.OutOfMemoryError: ..."
                // gives "java.lang.OutOfMemoryError". A head with no colon is kept whole.
                String[] headParts=head.split(":");
                String type=(headParts!=null && headParts.length>0)?headParts[0]:"";
                json.put("type", type);
                json.put("custom_type", "loadBitmapException");
                json.put("device_model", ToastUtil.getSystemModel());
                json.put("os_version", ToastUtil.getSysRelOs());
                json.put("channel", ChannelHelper.getChannel(MeilaApplication.instance));
                json.put("sdk", ToastUtil.getCurrentSDKVersion());
                json.put("meila_version",AppUtils.getApplicationVersionCode());
                json.put("ex_funtion_name",functionName);
                json.put("ex_class_name",className);
                json.put("free_memory",Runtime.getRuntime().freeMemory());
                json.put("total_memory",Runtime.getRuntime().totalMemory());
                json.put("max_memory",Runtime.getRuntime().maxMemory());
                sb.append(throwable.toString()+"#");
                StringBuilder reason=new StringBuilder();
                if(ste.length>0){
                    reason.append("======== Stack trace ======="+"#");
                    int len=ste.length;
                    // At most the first 100 frames are listed, and each ends in '#', which
                    // separates lines in content.
                    int ingoreLen=100;
                    for(int j=0;j<len && j<ingoreLen;j++){
                        reason.append(nf.format(j+1)+"  "+ste[j].toString()+"#");
                    }
                    reason.append("====================="+"#");
                }
                // Only the outer frames are hashed, so the same crash site gives the same reason
                // whatever the message or cause.
                String dataReason=HashUtil.strToMd5(reason.toString());			
                json.put("reason", TextUtils.isEmpty(dataReason)?"":dataReason);
                sb.append(reason.toString());
                // The cause's trace, also capped at 100 frames, goes into content but not into the
                // hash.
                if(cause!=null){
                    sb.append("======== Cause ========"+"#");
                    sb.append(cause.toString()+"#");
                    ste=cause.getStackTrace();
                    int len=ste.length;
                    int ignore=100;
                    for(int i=0;i<len && i<ignore;i++){
                        sb.append(nf.format(i+1)+"  "+ste[i].toString()+"#");
                    }
                    sb.append("====================="+"#");
                }
                json.put("content", sb.toString());	
            }catch(Exception e){
                // A failure mid-build discards the fields already put, so the caller gets "{}"
                // rather than a partial record.
                json=new JSONObject();
            }
        }
        
        return json.toString();
    }

}
