/*
 * Starts Xiaomi push registration and SDK logging for the app, and wraps pause, resume and token
 * upload. The constructor stores the context in the static appContext, which run, shouldInit,
 * pausePush and resumePush all read, so a MiPushManager must be built before those static methods
 * are used. Registration only happens when the calling process is the app's main process.
 */
package com.midenix.meila.push.xiaomi;

import android.app.ActivityManager;
import android.content.Context;

import com.midenix.meila.util.LogUtil;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Iterator;
import java.util.List;

public class MiPushManager {
    /**
     * Registration id, set by MiPushMessageReceiver312 once the SDK reports a successful register
     * command.
     */
    static String pushRegId;
    public static Context appContext;
    
    public MiPushManager(Context context) {
        appContext = context;
    }
    
    public void run()
    {
        registerMiPush(appContext);
        LoggerInterface loggerInterface = new MiPushLogger(this);
        Logger.setLogger(appContext, loggerInterface);
    }   
    
    public static boolean registerMiPush(Context context)
    {
        boolean isSuccess = false;
        // shouldInit returns false outside the main process or when appContext is null, and then
        // nothing is registered and false is returned.
        if (shouldInit())
        {
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            isSuccess = true;
        }
        return isSuccess;
    }   
    
    public static boolean shouldInit() {
    	if(appContext != null){
    		ActivityManager am = ((ActivityManager) appContext.getSystemService("activity"));
            List processInfos = am.getRunningAppProcesses();
            String mainProcessName = appContext.getPackageName();
            int myPid = android.os.Process.myPid();
            Iterator iterator = processInfos.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                // The main process is the one named exactly as the package, so a process such as
                // package:pushservice with the same pid would not match.
                if ((info.pid == myPid) && (mainProcessName.equals(info.processName)))
                    return true;
            }

            return false;
    	}else{
    		LogUtil.e("PushClientMi", "mContext is null, can not init pushclientmi......");
    		return false;
    	}        
    }
    
    public void setPushToken()
    {
        // The upload runs on a new thread, so the caller does not wait for
        // ServerApi.uploadPushToken.
        new MiPushTokenUploadThread(this).start();
    }    
    
    public static void pausePush()
    {
    	// SDK exceptions are logged and swallowed, so callers get no signal that pausing failed.
    	try{
    		MiPushClient.pausePush(appContext, null);
    	}catch(Exception ex){
    		LogUtil.e("PushClientMi", ex.getMessage());
    	}       
    }
    
    public static void resumePush()
    {
        try{
        	MiPushClient.resumePush(appContext, null);
        }catch(Exception ex){
        	LogUtil.e("PushClientMi", ex.getMessage());
        }       
    }    
}
