/*
 * Adds or removes a collected item on a background thread and posts the ServerResult to
 * CollectResultHandler, showing a progress dialog while the request runs. The collecting flag
 * blocks a second request until the worker thread finishes.
 */
package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;

public class CollectHelper {

    CollectCallback callback;
    BaseActivityGroup activity;
    
    public interface CollectCallback{
        
        public void onSucess(boolean isAdd);
        public void onFailed(boolean isAdd);
    }
    public CollectHelper(BaseActivityGroup activity,CollectCallback callback){
        this.callback = callback;
        this.activity = activity;
        handler = new CollectResultHandler(this);
    }
    private Handler handler;
    private boolean collecting = false;
    public void doCollect(String type,String slug,boolean isadd){
        // Calls made while a request is in flight are dropped silently, not queued.
        if(activity==null || collecting)
            return;
        
        collecting = true;
        if(activity!=null)
            activity.showProgressDlg();
        CollectThread thread = new CollectThread(type,slug,isadd);
        thread.start();
    }
    class CollectThread extends Thread{
        public String type = null;
        private String slug = null;
        private boolean isAdd = true;

        public CollectThread(String type,String slug,boolean isadd){
            this.type = type;
            this.slug = slug;
            this.isAdd = isadd;
        }
        
        public void run() {
            if(isAdd) {
                ServerResult result = ServerApi.addCollectVbook(slug, type);
                // Message code 1001 marks an add and 1002 a removal; the ServerResult travels as
                // the message object.
                handler.sendMessage(Message.obtain(handler, 1001, result));
            } else {
                ServerResult result = ServerApi.delCollectVbook(slug, type);
                handler.sendMessage(Message.obtain(handler, 1002, result));
            }
            
            // Cleared only after the message is sent, so a new doCollect can start once the
            // network call and send have returned.
            collecting = false;
        }
    }
}
