/*
 * Drives the periodic heartbeat for a PushClient. Each message with what 11 carries the socket's
 * toString taken when it was scheduled. The handler sends a heartbeat only if that string still
 * matches the client's current socket, or if either string is empty, and then schedules the next
 * message after heartbeatInterval seconds. A failed send ends the chain, so a new one starts only
 * when the client schedules another message after its next sign-in.
 */
package com.midenix.meila.push.client;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midenix.meila.util.LogUtil;

class HeartbeatHandler extends Handler
{
	final private PushClient pushClient;

    HeartbeatHandler(PushClient pushClient)
    {
    	this.pushClient = pushClient;
    }

    @Override
    public void handleMessage(Message msg)
    {
        try
        {
            switch (msg.what)
            {
            case 11:
                // Both stay null if reading the current socket throws, and the check below treats
                // that like an empty string and lets the heartbeat through.
                String socketInfo = null;
                String ip = null;
                try
                {
                    socketInfo = pushClient.socket.toString();
                    ip = (String) msg.obj;
                }
                catch (Exception ex)
                {
                }

                try
                {
                    // skip heartbeats scheduled for an older connection
                    if ((TextUtils.isEmpty(ip))
                            || TextUtils.isEmpty(socketInfo)
                            || socketInfo.equalsIgnoreCase(ip))
                    {
                        // A nonzero result (no socket, not connected, stopped state or write
                        // failure) stops rescheduling.
                        if (pushClient.sendHeartbeat(pushClient.socket) != 0)
                            return;

                        Message message = Message.obtain(pushClient.handler, 11);
                        try
                        {
                        	// Tags the next message with the current socket so it is dropped if
                        	// the connection is replaced in the meantime.
                        	message.obj = pushClient.socket.toString();
                        }
                        catch (Exception ex)
                        {
                        }
                        pushClient.handler.sendMessageDelayed(message, pushClient.heartbeatInterval * 1000);
                    }
                }
                catch (Exception ex)
                {
                    LogUtil.e("PushClient", ex);
                }

                break;
            }
        }
        catch (Exception ex)
        {
            LogUtil.e("PushClient", ex);
        }
    }
}
