/*
 * Records an uncaught exception, then hands it on to the previous default handler.
 * uncaughtException builds a crash JSON with buildCrashJson, sends it to StatFunctions and
 * LogFileWriter, pauses one second, and calls the saved handler with the same thread and
 * throwable. The JSON holds the exception type, device and app details, a trace hash and the trace
 * text joined by "#".
 */
package com.midenix.meila.util;

import android.text.TextUtils;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.e.LogFileWriter;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = CrashHandler.class.getSimpleName();

	/**
	 * Whatever handler was the default when the constructor ran; when it is null the crash is only
	 * recorded and not passed on.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	public CrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
     	StatFunctions.log_crash_index_all(buildCrashJson(ex));
     	
        	LogFileWriter.writeLog("e", buildCrashJson(ex));
    		Thread.sleep(1000);
    	} catch (InterruptedException e) {
    		e.printStackTrace();
    	}
		if (defaultHandler != null) defaultHandler.uncaughtException(thread, ex);
	}

	private String buildCrashJson(Throwable ex){
		 NumberFormat nf = new DecimalFormat("#0.");
		 String content = "";
		 String type = "";
		 String reason = "";
		 JSONObject object =  new JSONObject();
		  if (ex != null){
			  try{
				  StringBuilder content_builder = new StringBuilder();
		 	      StringBuilder stack_trace_builder = new StringBuilder();
		 	      StackTraceElement[] stack_trace = ex.getStackTrace();
		 	      Throwable cause = ex.getCause();
		 	      String head_string = cause != null ? cause.toString() : ex.toString();
		 	      String[] head_string_array = head_string.split(":");
		 	      // Throwable.toString() gives the class name, then ": message" if there is one,
		 	      // so the text before the first colon is the class name; the cause's class is
		 	      // used when a cause exists.
		 	      type = (head_string_array != null && head_string_array.length > 0) ? head_string_array[0] : "";
					object.put("type", type);
					object.put("device_model",ToastUtil.getSystemModel());
					object.put("os_version", ToastUtil.getSysRelOs());
					object.put("channel", ChannelHelper.getChannel(MeilaApplication.instance));
					object.put("sdk", ToastUtil.getCurrentSDKVersion());
					object.put("meila_version",AppUtils.getApplicationVersionCode());
					 content_builder.append(ex.toString() + "#");
		 	      // 错误信息
		 	      if (stack_trace.length > 0) {
		 	      	stack_trace_builder.append("======== Stack trace =======" + "#");
		 	      	for (int i = 0, size = stack_trace.length; i < size; ++i) {
		 	      		// Frames are numbered from 1 through nf, e.g. "3." then two spaces; only
		 	      		// the first 100 are written, here and for the cause's frames below.
		 	      		if (i < 100) stack_trace_builder
		 	      				.append(nf.format(i + 1) + "  " + stack_trace[i].toString() + "#");
		 	      	}
		 	      	stack_trace_builder.append("=====================" + "#");
		 	      }
					String stack_trace_str = stack_trace_builder.toString();
					// The reason is the digest of the outer exception's trace text only, not its
					// message or cause, so crashes thrown from the same frames share one reason.
					String md5_reason =  HashUtil.strToMd5(stack_trace_builder.toString());
					reason = TextUtils.isEmpty(md5_reason) ? "" : md5_reason;
					object.put("reason", reason);
					content_builder.append(stack_trace_str);
					// 决定因素
		 	      if (cause != null) {
		 	      	content_builder.append("======== Cause ========" + "#");
		 	      	content_builder.append(cause.toString() + "#");
		 	      	stack_trace = cause.getStackTrace();
		 	      	for (int i = 0, size = stack_trace.length; i < size; ++i) {
		 	      		if (i < 100) content_builder.append(nf.format(i + 1) + "  " + stack_trace[i].toString() + "#");
		 	      	}
		 	      	content_builder.append("=====================" + "#");
		 	      }
		 	      content = content_builder.toString();
		 	      object.put("content", content);
			  }catch(Exception e){
				  // A failure part-way drops every field already put, so the result is "{}", the
				  // same as for a null throwable.
				  object = new JSONObject();
			  }
		  }
		return object.toString(); 
		
	}

}
