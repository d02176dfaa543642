/*
 * start either asks the Xiaomi push SDK to register, when no registration id is known yet, or
 * restarts the app's own push client with that id. The id arrives in the static pushRegId from
 * MiPushMessageReceiver, which then calls connectMeilaServer itself. The constructor fills the
 * static appContext used by registration and by pause and resume, so it must run before them.
 */
package com.midenix.meila.push.xiaomi;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.text.TextUtils;

import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.push.PushDispatcher;
import com.midenix.meila.util.LogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * Older Xiaomi push client, whose registration id is handed to client.PushClient so the app's own
 * push connection can start.
 */
public class PushClient {
	static Context appContext;
	static String pushRegId;

	PushDispatcher pusher;

	static {
		new PushClientLogger();
	}

    public PushClient(Context context) {
        appContext = context;
        pusher = new PushDispatcher();
    }
	
	private void connectOrRegister()	
	{
		LogUtil.d("PushClient", "====>>>regId1:"+pushRegId);
		// registerXiaomiPush does not set pushRegId; MiPushMessageReceiver sets it later, so
		// regId2 still logs the empty value.
		if (TextUtils.isEmpty(pushRegId))
		{
			registerXiaomiPush();
			LogUtil.d("PushClient", "====>>>regId2:"+pushRegId);
		}
		else
		{
			// The running client is stopped first, so that start in connectMeilaServer begins
			// again with the current token.
			com.midenix.meila.push.client.PushClient.getPushClient().stop();
			LogUtil.d("PushClient", "====>>>regId3:"+pushRegId);
			connectMeilaServer();
		}
	}
	
	private boolean registerXiaomiPush()
	{
		ActivityManager am = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningServiceInfo> services = am.getRunningServices(1000);
		boolean isPushService = false;
		for (RunningServiceInfo info : services)
		{
			if (info.pid == android.os.Process.myPid())
			{
				if ((appContext.getPackageName() + ":pushservice").equals(info.process))
					isPushService = true;
			}
		}

		MiPushClient.registerPush(appContext, "YOUR_MIPUSH_APP_ID",  "YOUR_MIPUSH_APP_KEY");
        return true;
	}	
	
	private void cleanup()	{
		
	}
	
	public static void connectMeilaServer() {
		// Nothing happens while pushRegId is null or empty.
		if (!TextUtils.isEmpty(pushRegId))
		{
			if (!MainActivity.setMsgServiceParams()){
			}
			// The token is set before start, so the connection begins with it.
			com.midenix.meila.push.client.PushClient.getPushClient().setDeviceToken(pushRegId);
			com.midenix.meila.push.client.PushClient.getPushClient().start();
		}

	}
	
	public void start() {
		connectOrRegister();
	}
	
	public void stop(){
		cleanup();
	}
	
	public static void setPausePush()
    {
		MiPushClient.pausePush(appContext, null);
    }
    
    public static void setResumePush()
    {
		MiPushClient.resumePush(appContext, null);
    }

    public void setPushToken(){
        new PushClientTokenUploadThread(this).start();
    }
    
}
