/*
 * Shows the user's prizes in a list that refreshes on pull and loads further pages on scroll.
 * onCreate builds the data and views, then posts message 0 to a Handler whose callback asks
 * PriseTaskManager to start a PriseListTask. That task fetches one page starting at the offset it
 * captured when it was created, merges the page into the shared prises list and recomputes
 * pageOffset. The manager's running flag keeps a second load from starting until the current one
 * reports back in onResult.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.UserPriseListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.PriseItem;
import com.midenix.meila.bean.PriseList;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:奖品列表页面<br/>
 */
public class UserPrisesActivity extends BaseActivityGroup {
	/**
	 * Its callback turns message 0 into a prize-list request; the adapter is handed the same
	 * handler.
	 */
	Handler handler;
	private PriseTaskManager taskManager;
	private UserPriseListAdapter adapter;
	private ListView prisesListView;
	AutoLoadListView listView;
	
	private List<PriseItem> prises;
	/**
	 * Number of prizes loaded so far, used as the start offset of the next page; 0 means the first
	 * page.
	 */
	int pageOffset=0;

    /**
     * Both listeners hold this activity and act through its fields.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new PrisesRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new PrisesLoadMoreListener(this);

	private View.OnClickListener backClickListener = new PrisesBackClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_userprises_list);
        
        // The handler must exist before initData, because the adapter is built with it.
        handler=new Handler(new PriseMessageCallback());
        taskManager = new PriseTaskManager();
        initData();
        initViews();
        // The message is queued on the main looper, so the first load starts only after onCreate
        // returns and the views exist.
        handler.sendEmptyMessage(0);
    }
    private void initData() {
    	prises=new ArrayList<PriseItem>();
    	adapter=new UserPriseListAdapter(currentActivity, prises,handler);
	}
	private void initViews() {
		initNullDataView();
		View header = findViewById(R.id.header);
		ImageView leftView = (ImageView)header.findViewById(R.id.left_iv);
		leftView.setOnClickListener(backClickListener);
		TextView titleTV=(TextView) header.findViewById(R.id.title_tv);
		titleTV.setText("奖品与兑换");
		
        listView = (AutoLoadListView)findViewById(R.id.list_prises);
        prisesListView = listView.getRefreshableView();
        prisesListView.setAdapter(adapter);
        listView.setAutoLoadListener(loadMoreListener);
        listView.setOnRefreshListener(refreshListener);
	}
	
	public static Intent getStartActIntent(Context context) {
        Intent intent = new Intent(context, UserPrisesActivity.class);
        return intent;
    }

    public void initNullDataView()
    {
        initNullDataBgView();
        // Clicks on the empty-data background are handled by PrisesBackgroundListener.
        setBackgroundViewOnclickCallback(new PrisesBackgroundListener(this));
    }

	class PriseTaskManager{

        private PriseListTask task;

        public PriseTaskManager() {
            running = false;
        }

        public void cancelAllTask() {
            cancelGetPriseListTask();
        }

        public void setGetPriseListRunning(boolean running) {
            this.running = running;
        }

        private boolean running;

        public void getPriseListTask() {
            // Repeated pull or scroll triggers while loading are ignored; only a refresh replaces
            // a running load of a later page.
            if (running && pageOffset == 0 && task != null && task.requestOffset != 0)
                cancelGetPriseListTask();
            if (!running) {
                running = true;
                task = new PriseListTask();
                task.execute();
            }
        }

        public void cancelGetPriseListTask() {
            // Clears the flag even when no task exists; the task reference is dropped only when it
            // had not finished and was cancelled.
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }
	class PriseListTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured when the task is created, so a later change to pageOffset does not alter the
         * page this task requests or whether it replaces the list.
         */
        private final int requestOffset = pageOffset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchPrises(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onResult(result);
        }

        protected ServerResult fetchPrises(Void... params) {
            ServerResult sr = null;
            try {
                sr =  ServerApi.getPrise(requestOffset,pageLimit);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onResult(ServerResult sr) {
            // The list is updated before the flag is cleared, so a new load cannot see a
            // half-merged list.
            updateList(sr);
            taskManager.setGetPriseListRunning(false);
            super.onPostExecute(sr);
        }

        private void updateList(ServerResult sr) {
        	// lastPageCount holds how many items this page added; it stays 0 on failure or an empty
        	// page.
        	lastPageCount=0;
            // Success needs a non-null result, ret 0 and a payload; otherwise the server message
            // is shown, or a timeout toast when there is none.
            if (sr != null && sr.ret == 0 && sr.obj!=null) {
            	PriseList list=(PriseList) sr.obj;
                if (list.prizes!=null&&list.prizes.size()>0) {
                	// A request from offset 0 replaces the list; any later offset appends to it.
                	if(requestOffset == 0)
                    {
                    	prises.clear();
                    }
                    prises.addAll(list.prizes);
                    lastPageCount=list.prizes.size();
                }

                if(prisesListView!=null&&adapter!=null) {
                    adapter.setDataList(prises);
                    adapter.notifyDataSetChanged();
                }
                // Example: 20 prizes held, next page adds 20, so pageOffset becomes 40; an empty
                // page leaves it unchanged.
                pageOffset=prises.size();
            }else if (sr != null && !TextUtils.isEmpty(sr.msg)) {
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
            // The empty view depends on the whole list, so a failed later page keeps already
            // loaded prizes visible.
            if (prises != null && prises.size()>0 ) {
                showNullDataView(false ,listView);
            }else {
                showNullDataView(true, listView);
            }

            listView.onRefreshComplete();
            // More pages are reported only when this page returned at least pageLimit items,
            // so that value doubles as the page size here.
            listView.onAutoLoadComplete(lastPageCount>=pageLimit);
        }
    }
	class PriseMessageCallback implements Handler.Callback
	{	
		
		private void requestPrises()
		{
			if (taskManager != null)
            {
                taskManager.getPriseListTask();
            }
		}

		@Override
		public boolean handleMessage(Message msg)
		{
			switch(msg.what){
				// Message 0 is the only code acted on; any other value is ignored.
				case  0: //获取奖品列表
					requestPrises();
					break;
				default:
					break;
			}
			// Returning false also lets Handler.handleMessage run after this callback.
			return false;
		}
		
	}
}
