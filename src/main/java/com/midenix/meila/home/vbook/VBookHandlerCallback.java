/*
 * Applies the results of VBook list loads on the handler's thread. msg.what selects the outcome: 0
 * is a load error, 1 and 2 carry a batch of items in msg.obj, 4 is a connection timeout and 5 is
 * no network. arg1 == 1 asks for the list to be replaced. Whatever the code, the time cursor,
 * offset and refresh indicators are then updated and the progress dialog is dismissed.
 */
package com.midenix.meila.home.vbook;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.midenix.meila.R;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class VBookHandlerCallback implements Handler.Callback {

    final VBookActivity activity;

    VBookHandlerCallback(VBookActivity activity) {

        this.activity = activity;
    }

	@Override
	public boolean handleMessage(Message msg) {
    	boolean clear = msg.arg1 == 1;
    	switch(msg.what) 
    	{
    	case 0:
    		ToastUtil.displayToast(activity, "加载榜单异常");
    		activity.lastPageCount = 0;
    		break;
    	case 1:
    	case 2:
    	{
    		@SuppressWarnings("unchecked")
    		List<VBookListItem> items = (List<VBookListItem>) msg.obj;
    		// Replacing the list also records the refresh time.
    		if(clear)
    		{
    			activity.items.clear();
    			activity.lastRefreshTime=System.currentTimeMillis();
    		}
    		activity.items.addAll(items);
    		activity.adapter.notifyDataSetChanged();
    		// lastPageCount holds the size of the last batch. A full batch of at least pageLimit
    		// items signals that more may exist.
    		activity.lastPageCount = items.size();
    		break;
    	}
    	// The timeout and no-network cases leave lastPageCount unchanged, so the auto-load state
    	// follows the previous batch.
    	case 4:
    		Log.v("Handler", "connectTimeOut");
    		ToastUtil.displayToast(activity, activity.getString(R.string.connect_time_out));
    		break;
		case 5:
            ToastUtil.displayToast(activity, "网络没有连接");
            break;
    	}
    	// This runs for every message, unknown codes included, so page ends up equal to the number
    	// of items held.
    	activity.latestVbookTime = activity.getLastCreateTime();
		activity.page = activity.items.size();
    	activity.pullListView.onRefreshComplete();
    	activity.pullListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    	activity.dismissProgressDlg();
		return true;
	}
}
