/*
 * Receives Xiaomi push SDK callbacks. Pass-through messages and clicked notifications go to
 * PushDispatcher, and arrived notifications go there only while the app is in the foreground.
 * onCommandResult and onReceiveRegisterResult handle a register result the same way. On success
 * the id is stored in MiPushManager.pushRegId and in preferences under push_params.regId, and then
 * the application is asked to upload the push token. Unlike MiPushMessageReceiver, this receiver
 * does not start PushClient's server connection.
 */
package com.midenix.meila.push.xiaomi;

import android.content.Context;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.push.PushDispatcher;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送实现
 */

public class MiPushMessageReceiver312 extends PushMessageReceiver {

    /**
     * Log tag, also put in front of each message text.
     */
    public String TAG = "MiPushMessageReceiver312";

    public MiPushMessageReceiver312() {
        super();
    }
    
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        LogUtil.d(TAG, TAG + "--onReceivePassThroughMessage is called. " + miPushMessage.toString() + "--mesID:" + miPushMessage.getMessageId()+
        		"--noId:"+ miPushMessage.getNotifyId());
        String content = miPushMessage.getContent();
        LogUtil.d("TAG", TAG+"=============msg.getPassThrough():" + miPushMessage.getPassThrough());
        // Pass-through messages take the in-app path onGetPushMsg rather than the notification
        // path.
        PushDispatcher.onGetPushMsg(context, content);
    }    

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
    	 LogUtil.d(TAG, TAG + "--onNotificationMessageClicked is called. " + miPushMessage.toString() + "--mesID:" + miPushMessage.getMessageId()+
 		        		"--noId:"+ miPushMessage.getNotifyId());
    	 String content = miPushMessage.getContent();        
         // A click means the user opened a notification that was already shown, so the content
         // takes the notify path.
         PushDispatcher.onGetPushMsgByNotify(context, content);
    }
    
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
    	 LogUtil.d(TAG, TAG + "--onNotificationMessageArrived is called. " + miPushMessage.toString() + "--notified:" + miPushMessage.isNotified()+
		        		"--mesID:"+ miPushMessage.getMessageId()+ "--noId:"+ miPushMessage.getNotifyId());
    	 // In the background the arrival is only logged; the content reaches PushDispatcher only
    	 // if the user later clicks it, through onNotificationMessageClicked.
    	 if(!MeilaApplication.isAppBackgroud()){
    		 PushDispatcher.onGetPushMsg(context, miPushMessage.getContent());
    	 }    	 
    }
    
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    	LogUtil.d(TAG, TAG + "--onCommandResult is called. " + miPushCommandMessage.toString());
    	String command = miPushCommandMessage.getCommand();
        List<String> args = miPushCommandMessage.getCommandArguments();
        // The id is the first command argument, or null when the list is null or empty.
        String regId = ((args != null) && (args.size() > 0)) ? args.get(0) : null;
        // Only a register command with result code 0 counts as success; any other command or code
        // is logged and otherwise ignored.
        if (MiPushClient.COMMAND_REGISTER.equals(command) && miPushCommandMessage.getResultCode() == 0L) {
            MiPushManager.pushRegId = regId;
            LogUtil.d(TAG, TAG + "--push---onCommandResult----" + regId);
            PrefUtil.save("push_params.regId", regId);

            // With no application instance the id is still saved, but no token upload is started.
            if (MeilaApplication.instance != null)
                MeilaApplication.instance.setPushToken();
        }
    }
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    	LogUtil.d(TAG, TAG + "--onReceiveRegisterResult is called. " + miPushCommandMessage.toString());
    	 String command = miPushCommandMessage.getCommand();
         List<String> args = miPushCommandMessage.getCommandArguments();
         String regId = ((args != null) && (args.size() > 0)) ? args.get(0) : null;
         // Same success test and steps as onCommandResult, so a registration reported through both
         // callbacks is saved and uploaded twice.
         if (MiPushClient.COMMAND_REGISTER.equals(command) && miPushCommandMessage.getResultCode() == 0L) {
        	 MiPushManager.pushRegId = regId;
             LogUtil.d(TAG, TAG + "--push---onReceiveRegisterResult----" + regId);
             PrefUtil.save("push_params.regId", regId);

             if (MeilaApplication.instance != null){
            	 MeilaApplication.instance.setPushToken();
             }            
         }
    }
}
