/*
 * Shows the masses the current user follows, with an empty view when there are none. A
 * HANDLER_GET_MASS message, posted in onCreate and again on each resume, asks UserMassTaskManager
 * to start a UserMassesTask unless one is already running. That task's result replaces massItems
 * and switches between the list and the empty view. The adapter is given the same handler, whose
 * callback also handles HANDLER_JUMP_TO_MASS_ACTIVITY by opening the mass carried in the message.
 */
package com.midenix.meila.mass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassList;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;

public class UserMassActivity extends BaseActivityGroup
{
    /**
     * Alias of this, used as the Context for the adapter, dialogs, toasts and jumps.
     */
    private BaseActivityGroup activity;
    private AutoLoadListView autoLoadListView;
    private ListView listView;
    private MassListAdapter adapter;
    
    private FrameLayout emptyView;
    private UserMassTaskManager taskManager;
    private ArrayList<MassItem> massItems = new ArrayList<MassItem>();
    /**
     * Set once the first load has shown the progress dialog, so later reloads run without showing
     * it.
     */
    boolean progressShown = false;
	
	public static Intent getStartActIntent(Context context){
		Intent i = new Intent(context, UserMassActivity.class);
		
		return i;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermass);
        this.activity = this;
        // The handler is built before initViews because the adapter is constructed with it.
        handler = new Handler(new MassHandlerCallback());
        taskManager = new UserMassTaskManager();
        initViews();
        
        // onResume, which follows onCreate, posts the same message; if the first task is still
        // running, its running flag drops the second request.
        handler.sendEmptyMessage(HANDLER_GET_MASS);
    }
    
    private void initViews(){
    	View v = findViewById(R.id.header_main);
        ImageView back_iv = (ImageView) v.findViewById(R.id.left_iv);
        back_iv.setOnClickListener(backClickListener);
        TextView title_tv = (TextView) v.findViewById(R.id.title_tv);
        title_tv.setText(R.string.mass_user);
        
        emptyView = (FrameLayout) findViewById(R.id.fl_nullview);
        autoLoadListView = (AutoLoadListView) findViewById(R.id.listview);
        // No auto-load listener is set and the footer is hidden, so this list only refreshes by
        // pull.
        autoLoadListView.setFooterVisible(false);
        autoLoadListView.setOnRefreshListener(refreshListener);
        listView = autoLoadListView.getRefreshableView();
        
        adapter = new MassListAdapter(activity, handler);
        listView.setAdapter(adapter);
    }
    
    View.OnClickListener backClickListener = new UserMassClickListener(this);
    
    PullToRefreshBase.OnRefreshListener refreshListener = new UserMassRefreshListener(this);

	@Override
	public void onResume() 
	{
		super.onResume();
		
		if(handler != null)
			handler.sendEmptyMessage(HANDLER_GET_MASS);
	}
	
	@Override
	protected void onDestroy() 
	{
		// Cancelling here keeps a late result from touching the views; the cancelled task's
		// onCancelled clears the running flag.
		super.onDestroy();
		if(taskManager != null)
			taskManager.cancelAllTask();
	}

	private final static int HANDLER_GET_MASS = 0;
    private final static int HANDLER_JUMP_TO_MASS_ACTIVITY = 1;

    Handler handler;

    class MassHandlerCallback implements Handler.Callback 
    {
		@Override
		public boolean handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case HANDLER_GET_MASS:
				getMassData();
				break;

			case HANDLER_JUMP_TO_MASS_ACTIVITY:
				// A message whose obj is not a MassItem is ignored.
				if(msg.obj != null && msg.obj instanceof MassItem)
				{
					MassItem mi = (MassItem) msg.obj;
					MassItem.jumpActivity(activity,mi);					
				}

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
		
		public void getMassData()
		{
			if(taskManager != null)
				taskManager.getGetMassesTask();
		}
		
	}
    
    /**
     * Allows one UserMassesTask at a time; cancelMassesTask clears the flag and cancels a task
     * that has not finished.
     */
    class UserMassTaskManager
    {
        private UserMassesTask massesTask;
        private boolean massListRunning = false;

        public void setGetMassListRunning(boolean running) 
        {
            massListRunning = running;
        }
        
        public void getGetMassesTask() 
        {
            if(!massListRunning)
            {
                massListRunning = true;
                massesTask = new UserMassesTask();
                massesTask.execute();
            }
        }
        
        public void cancelMassesTask() 
        {
            if (massListRunning || massesTask != null) 
            {
                massListRunning = false;
                if (massesTask != null) 
                {
                    if (massesTask.getStatus() != AsyncTask.Status.FINISHED) 
                    {
                        massesTask.cancel(true);
                        massesTask = null;
                    }
                }
            }
        }
        
        public void cancelAllTask()
        {
            cancelMassesTask();
        }
    }
    
    private class UserMassesTask extends AsyncTask<Void, Void, ServerResult>
    {
        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
            if(!progressShown){
	            activity.showProgressDlg();
	            progressShown = true;
            }
        }
        
        @Override
        protected ServerResult doInBackground(Void... params) 
        {
            ServerResult ret = null;
            try
            {
                ret = ServerApi.getMasses();
            }
            catch(Exception e)
            {
                // A failure becomes an empty ServerResult, so the result handler still runs and
                // clears the running flag.
                LogUtil.e(tag,e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }
        
        protected void onMassesResult(ServerResult ret) 
        {
            showMasses(ret);
            taskManager.setGetMassListRunning(false);
        }
        
        protected void onPostExecute(ServerResult ret) 
        {
            onMassesResult(ret);
        }
        
        /**
         * On success, massItems is replaced by the followed list, which may leave it empty. On
         * failure the old items stay and a toast shows the server message or a timeout text.
         */
        private void showMasses(ServerResult ret){
        	if(ret != null && ret.ret == 0){
        		MassList ml = (MassList) ret.obj;
        		massItems.clear();
        		if(ml.followed!=null && ml.followed.size()>0)
        			massItems.addAll(ml.followed);
        	}else if(ret != null && !TextUtils.isEmpty(ret.msg)){
				ToastUtil.displayToastCenter(activity, ret.msg);
			}else{
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
        	
        	// A non-empty list shows the ListView and hides the empty view; an empty list does the
        	// reverse.
        	if(emptyView!=null && autoLoadListView!=null){
	        	if(massItems.size()>0){
	        		autoLoadListView.setVisibility(View.VISIBLE);
	        		emptyView.setVisibility(View.GONE);
	        	}else{
	        		autoLoadListView.setVisibility(View.GONE);
	        		emptyView.setVisibility(View.VISIBLE);
	        	}
        	}
        	
        	adapter.setDataList(massItems);
        	// The dialog is dismissed after every load, and onRefreshComplete ends any
        	// pull-to-refresh in progress.
        	activity.dismissProgressDlg();
       		adapter.notifyDataSetChanged();
       		autoLoadListView.onRefreshComplete();
        }
        
        protected void onCancelled()
        {
            super.onCancelled();
            
            taskManager.setGetMassListRunning(false);
        }
    }

}
