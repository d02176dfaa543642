package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * Adds or removes a collected item on a background thread. It reports through CollectResultHandler
 * on the thread that created this helper.
 */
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
    public void doCollect(String prod_eng_name,String user_key,boolean isadd){
        // Calls without an activity, or while a request is in flight, are ignored.
        if(activity==null || collecting)
            return;
        
        collecting = true;
        if(activity!=null)
            activity.showProgressDlg();
        CollectThread thread = new CollectThread(prod_eng_name,user_key,isadd);
        thread.start();
    }
    class CollectThread extends Thread{
        public String prod_eng_name = null;
        private String user_key = null;
        private boolean isAdd = true;

        public CollectThread(String prod_eng_name,String user_key,boolean isadd){
            this.prod_eng_name = prod_eng_name;
            this.user_key = user_key;
            this.isAdd = isadd;
        }
        
        public void run() {
            if(isAdd) {
                ServerResult result = ServerApi.addCollectVbook(user_key, prod_eng_name);
                // what 1001 marks an add and 1002 a remove. CollectResultHandler reads these.
                handler.sendMessage(Message.obtain(handler, 1001, result));
            } else {
                ServerResult result = ServerApi.delCollectVbook(user_key, prod_eng_name);
                handler.sendMessage(Message.obtain(handler, 1002, result));
            }
            
            // Cleared after the message is queued, so a new request may start before this result
            // is handled.
            collecting = false;
        }
    }
}
