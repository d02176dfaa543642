/*
 * Wraps a broadcast receiver for connectivity changes. starListen registers it on the stored
 * context and stopListen unregisters it, so the two calls must be paired. The receiver is given
 * this monitor, which holds a listener whose callback reports whether the device is connected.
 */
package com.midenix.meila.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetChangeMonitor {
	Context context;
	OnNetChangeListener listener;
	String tag="";
	private BroadcastReceiver receiver=new NetChangeReceiver(this);
	
	public NetChangeMonitor(Context context){
		this.context=context;
	}
	
	public void starListen(){
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(receiver, filter);
	}
	
	public void stopListen(){
		context.unregisterReceiver(receiver);
	}
	
	public interface OnNetChangeListener{
		public void onNetChanged(boolean isConnected);
	}
	
	public void setOnNetChangeListener(OnNetChangeListener l){
		listener=l;
	}
}
