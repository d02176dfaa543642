/*
 * Shows the topics of one mass, named by the slug in the "data" extra, in a pull-to-refresh list
 * that loads more pages as the user scrolls. The user can delete a topic or flip its top flag.
 * Requests go through a Handler: message 22 starts a page load, and messages 27 and 28 carry a
 * list position that leads to the delete confirmation or the top toggle. TopicTaskManager runs at
 * most one AsyncTask of each kind and keeps a running flag for each, which the task clears when it
 * finishes or is cancelled. Results come back on the main thread, update the shared topics list
 * and offset, and refresh the adapter.
 */
package com.midenix.meila.mass.usermass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ManageTopicListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.MassTopics;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.AutoUpdateActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

public class MassManageTopicsActivity extends AutoUpdateActivity{
	/**
	 * Holds every background task; onDestroy cancels them so that AsyncTask skips their
	 * onPostExecute once the activity is gone.
	 */
	private TopicTaskManager       taskManager;

    ListView                       listView;
    AutoLoadListView               autoLoadListView;
    /**
     * Topics from all pages loaded so far; a first page (offset 0) replaces it only when that page
     * is non-empty, so a failed or empty refresh keeps the old list.
     */
    BaseArrayList<Topic>           topics;
    /**
     * Server offset of the next page to request; 0 means the next load replaces the list. Each
     * GetMassTopicsTask copies it when it is created.
     */
    int                            offset = 0;
    Handler                        handler;
    private ManageTopicListAdapter      adapter;
    /**
     * Stays null when the intent has no "data" extra and is passed unchanged to the topic query.
     */
    private String                 massSlug;
	
	View.OnClickListener backClickListener = new MassManageTopicsBackListener(this);
	
	AdapterView.OnItemClickListener itemClickListener = new MassTopicItemClickListener(this);
	
	private PullToRefreshBase.OnRefreshListener refreshListener    = new MassTopicRefreshListener(this);
	
	private AutoLoadListView.OnAutoLoadListener autoLoadListener   = new MassTopicLoadMoreListener(this);

    // Entry point used by the delete confirmation listener
    static void requestDeleteTopic(MassManageTopicsActivity activity, String topicSlug) {
        activity.deleteTopic(topicSlug);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_mass_manage_topics);
    	if (getIntent() != null) {
			massSlug = getIntent().getStringExtra("data");
		}
		// The adapter gets this handler too, so row actions arrive here as messages 27 and 28.
		handler = new Handler(new TopicMessageHandler());
    	taskManager = new TopicTaskManager();
		topics = new BaseArrayList<Topic>();
        // Built before initViews, which attaches it to the list.
        adapter = new ManageTopicListAdapter(MassManageTopicsActivity.this, handler);

    	initViews();
        // First load; offset is still 0, so it fills an empty list.
        handler.sendEmptyMessage(22);
    }
    
    @Override
    protected void onDestroy() {
    	if (taskManager != null) {
    		taskManager.cancelAllTask();
		}
    	super.onDestroy();
    }
    
    @Override
	public void onAutoRefesh() {
		// Reloads only when something is already shown, because onResume reloads an empty list.
		// Resetting offset first makes the load replace the list and lets getTopicsTask cancel a
		// running load of a later page.
		if (topics.size() != 0) {
			offset = 0;
			handler.sendEmptyMessage(22);
		}
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Retries the first page each time the screen comes back while nothing has loaded, for
    	// example after the first request failed.
    	if (topics.size() == 0) {
    		handler.sendEmptyMessage(22);
		}
    }
	
	void initViews()
	{
		View header = findViewById(R.id.header);
		header.findViewById(R.id.left_iv).setOnClickListener(backClickListener);
		((TextView)header.findViewById(R.id.title_tv)).setText("话题管理");
		
		autoLoadListView = (AutoLoadListView)findViewById(R.id.list_lv);
		listView = autoLoadListView.getRefreshableView();
        
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
	}
	
	void deleteTopic(String topicSlug) {
		// Empty slugs are ignored, and the task manager drops the request while another delete is
		// running.
		if (taskManager != null && !TextUtils.isEmpty(topicSlug)) {
			taskManager.deleteTopicTask(topicSlug);
		}
	}
	
	private void showDeleteConfirm(final String topicSlug) {
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle("确认删除？");
		builder.setPositiveButton("删除", new MassTopicDeleteConfirmListener(this, topicSlug));
		builder.setNegativeButton("取消", new MassTopicDialogCancelListener(this));
		builder.show();
	}
	
	private void onTopicsLoaded(ServerResult result, int requestOffset)
	{
		boolean hasMore = false;
		// lastPageCount holds the number of topics in this page, or 0 on failure or an empty page.
		lastPageCount = 0;
		// Success needs ret 0 and a payload; any other result leaves both the list and the offset
		// as they were. It shows the server's message, or a timeout toast when there is none.
		if (result != null && result.ret == 0 && result.obj != null) {
			MassTopics massTopics = (MassTopics)result.obj;
			if (massTopics.vtalks != null && massTopics.vtalks.size() > 0) {
				// A non-empty first page replaces the list and records the fetch time. An empty
				// first page leaves the old topics in place.
				if (requestOffset == 0) {
    				topics.clear();
    				setLastGetDataTime();
    			}
    			topics.addAll(massTopics.vtalks);
				lastPageCount = massTopics.vtalks.size();
    		}
			// The adapter is refreshed even for an empty page, so it always holds the current
			// list.
			if (listView != null && adapter != null) {
				adapter.setDataList(topics);
				adapter.notifyDataSetChanged();
			}
			hasMore = massTopics != null ? massTopics.has_more : false;
			// Offset advances by a full page (pageLimit) even when the page is short or empty,
			// but stays at 0 while the list is still empty, so a retry asks for the first page. For
			// example, with a page size of 20 the offsets go 0, 20, 40, and so on.
			if (topics.size() > 0) {
				offset += pageLimit;
			}
		}else {
        	if(result != null && !TextUtils.isEmpty(result.msg))
        		ToastUtil.displayToastCenter(currentActivity, result.msg);
        	else
        		ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
		// Both the pull-to-refresh and the load-more indicators are closed on every outcome; after
		// a failure hasMore is passed as false.
		autoLoadListView.onRefreshComplete();
		autoLoadListView.onAutoLoadComplete(hasMore);
		dismissProgressDlg();
	}
	
	private void onDeleteResult(ServerResult result, String topicSlug){
    	// Removes the first topic whose slug matches. The break right after remove ends the loop,
    	// so the list is not iterated further after it changes.
    	if (result != null && result.ret == 0) {
    		for (Topic topic : topics){
    			if (topic.slug.equals(topicSlug)){
    				topics.remove(topic);
    				// The server's list shrank too, so the next page starts one topic earlier.
    				if (offset > 0)
    					offset--;
    				adapter.setDataList(topics);
    				adapter.notifyDataSetChanged();
    				break;
    			}
    		}
		} else {
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(currentActivity, "操作失败...");
			}
		}
		dismissProgressDlg();
	}
	
	private void onTopResult(ServerResult result, String topicSlug, boolean top){
		// Copies is_top and tag from the topic the server returns, so the row shows the stored
		// state rather than the requested one.
		if (result != null && result.ret == 0 && result.obj != null) {
			Topic apiResultTopic = (Topic)result.obj;
			for (Topic topic : topics) {
				if (topic.slug.equals(topicSlug)) {
					if (apiResultTopic != null) {
						topic.setTop(apiResultTopic.is_top);
						topic.tag = apiResultTopic.tag;
					}
					adapter.setDataList(topics);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		} else {
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(currentActivity, "操作失败...");
			}
		}
		dismissProgressDlg();
	}
	
	public static Intent getStartActIntent(Context ctx, String massSlug) {
		Intent intent = new Intent(ctx, MassManageTopicsActivity.class);
		// An empty slug is not added to the intent, so onCreate reads null.
		if (!TextUtils.isEmpty(massSlug)) {
			intent.putExtra("data", massSlug);
		}
		return intent;
	}
	
	public static void toMassManageTopicsActivity(Activity act, String massSlug) {
		act.startActivity(getStartActIntent(act, massSlug));
	}
	
	class TopicMessageHandler implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 22:
				requestTopics();
				break;
				
		case 27:
            	// The position arrives in msg.obj as an Integer; other payloads and positions
            	// outside the current list are ignored.
            	if (msg.obj != null && msg.obj instanceof Integer) {
					int position = (Integer)msg.obj;
					if (position >= 0 && position < topics.size()) {
						Topic circleTopic = topics.get(position);
						showDeleteConfirm(circleTopic.slug);
					}
				}
				break;
			case 28:
				if (msg.obj != null && msg.obj instanceof Integer) {
	    			int position = (Integer)msg.obj;
	    			if (position >= 0 && position < topics.size()) {
	    				Topic currentTopic = topics.get(position);
	    				// Requests the opposite of the current flag, so a topped topic is
	    				// un-topped and an untopped one is topped.
	    				requestTopTopic(currentTopic.slug, !currentTopic.isTop());
					}
	    		}
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well, and a plain
			// Handler does nothing there.
			return false;
		}
		
		private void requestTopics() {
			if (taskManager != null) {
				taskManager.getTopicsTask();
			}
		}
		
		private void requestTopTopic(String topicSlug, boolean top) {
			if (taskManager != null && !TextUtils.isEmpty(topicSlug)) {
				taskManager.topTopicTask(topicSlug, top);
			}
		}
		
	}
	
	private class GetMassTopicsTask extends AsyncTask<Void, Void, ServerResult>{
        /**
         * Read once when the task is built on the main thread. Later changes to offset don't alter
         * this request, and onTopicsLoaded can tell from it whether this was a first page.
         */
        private final int requestOffset = offset;
        
        public GetMassTopicsTask() {
            
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDlg();
        }
        
        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestTopics(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onTopicsResult(result);
        }
        
        protected ServerResult requestTopics(Void... params){
        	ServerResult result = null;
            try{
                // The request uses the offset the task was started with; a refresh cancels a
                // running load of a later page.
                result = ServerApi.getMassAllTopic(massSlug, pageLimit, requestOffset, null);
            }catch(Exception e){
                LogUtil.e(tag, e.getMessage());
                // A failed request yields an empty ServerResult instead of null; the result still
                // goes to onTopicsLoaded, which shows the error toast.
                result = new ServerResult();
            }
            return result;
        }
        
        protected void onTopicsResult(ServerResult result){
        	onTopicsLoaded(result, requestOffset);
            // Clearing the flag lets the next load message start a new task.
            taskManager.setGetTopicsRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task skips onPostExecute, so the flag has to be cleared here too, or no
            // load could start again.
            taskManager.setGetTopicsRunning(false);
        }
    }
	
	private class MassDeleteTopicTask extends AsyncTask<Void, Void, ServerResult>{
        private String topicSlug;
        
        public MassDeleteTopicTask(String slug) {
			super();
			topicSlug = slug;
		}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDlg();
        }
        
        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestDelete(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onDeleteResult(result);
        }

        protected ServerResult requestDelete(Void... params) {
            ServerResult result = null;
            try {
                result = ServerApi.massDeleteTopic(topicSlug);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                // As in the load task, an exception becomes an empty result that onDeleteResult
                // reports as a failure.
                result = new ServerResult();
            }
            return result;
        }

        protected void onDeleteResult(ServerResult result) {
        	MassManageTopicsActivity.this.onDeleteResult(result, topicSlug);
            // Runs after the list update, so a delete can only be requested again once this result
            // has been applied.
            taskManager.setDeleteTopicRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Without this reset, a delete cancelled in flight would block every later delete.
            taskManager.setDeleteTopicRunning(false);
        }

    }
	
	private class MassTopTopicTask extends AsyncTask<Void, Void, ServerResult> {
        private String topicSlug;
        private boolean top;
        
        public MassTopTopicTask(String slug, boolean topTag) {
			super();
			topicSlug = slug;
			top = topTag;
		}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDlg();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestTopTopic(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onTopTopicResult(result);
        }

        protected ServerResult requestTopTopic(Void... params) {
            ServerResult result = null;
            try {
                result = ServerApi.massTopTopic(topicSlug, top);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                result = new ServerResult();
            }
            return result;
        }

        protected void onTopTopicResult(ServerResult result) {
        	onTopResult(result, topicSlug, top);
            // Clears the flag only after the local topic is updated, matching the delete task.
            taskManager.setTopTopicRunning(false);
        }
        
        @Override
        protected void onCancelled() {
            super.onCancelled();
            taskManager.setTopTopicRunning(false);
        }

    }
	
	private class TopicTaskManager {
	    private GetMassTopicsTask           loadTask;
	    /**
	     * Set when a load starts and cleared by its result or cancellation; while it is true, new
	     * load requests are dropped.
	     */
	    private boolean                     getTopicsRunning = false;
	    
	    private MassDeleteTopicTask         deleteTask;
	    private boolean                   deleteTopicRunning = false;

	    private MassTopTopicTask            topTask;
	    private boolean                    topTopicRunning = false;
	    
	    public TopicTaskManager() {

	    }
	    
	    public void cancelAllTask() {
	        cancelAllTopicTask();
	        cancelDeleteTopicTask();
	        cancelTopTopicTask();
	    }
	    
	    public void setGetTopicsRunning(boolean running) {
	    	getTopicsRunning = running;
	    }
	    
	    public void getTopicsTask() {
	        // Lets a refresh take over from a running load of a later page. For example, a load at
	        // offset 20 is running and a pull-to-refresh sets offset to 0, so that task is
	        // cancelled, the flag is cleared and a load at 0 starts below. A running first-page
	        // load is left alone.
	        if (getTopicsRunning && offset == 0 && loadTask != null && loadTask.requestOffset != 0)
	            cancelAllTopicTask();
	        if (!getTopicsRunning) {
	        	getTopicsRunning = true;
	        	loadTask = new GetMassTopicsTask();
	            loadTask.execute();
	        }
	    }
	    
	    public void cancelAllTopicTask()
	    {        
	        if (getTopicsRunning || loadTask != null) {
	            getTopicsRunning = false;
	            // Only an unfinished task is cancelled and dropped; a finished one stays
	            // referenced until the next start replaces it.
	            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
	                loadTask.cancel(true);
	                loadTask = null;
	            }
	        }
	    }
	    
	    public void setDeleteTopicRunning(boolean running) {
	        deleteTopicRunning = running;
	    }

	    public void deleteTopicTask(String slug) {
	        // A delete requested while another is running is dropped, not queued.
	        if (!deleteTopicRunning) {
	            deleteTopicRunning = true;
	            deleteTask = new MassDeleteTopicTask(slug);
	            deleteTask.execute();
	        }
	    }

	    public void cancelDeleteTopicTask() {
	        if (deleteTopicRunning || deleteTask != null) {
	            deleteTopicRunning = false;
	            if (deleteTask != null && deleteTask.getStatus() != AsyncTask.Status.FINISHED) {
	                deleteTask.cancel(true);
	                deleteTask = null;
	            }
	        }
	    }
	    
	    public void setTopTopicRunning(boolean running) {
	        topTopicRunning = running;
	    }

	    public void topTopicTask(String slug, boolean top) {
	        // Like delete, one top request at a time; a second tap during a request is ignored.
	        if (!topTopicRunning) {
	            topTopicRunning = true;
	            topTask = new MassTopTopicTask(slug, top);
	            topTask.execute();
	        }
	    }

	    public void cancelTopTopicTask() {
	        // Clears the flag before cancelling, so a new top request can start right away.
	        if (topTopicRunning || topTask != null) {
	            topTopicRunning = false;
	            if (topTask != null && topTask.getStatus() != AsyncTask.Status.FINISHED) {
	                topTask.cancel(true);
	                topTask = null;
	            }
	        }
	    }
	}

}
