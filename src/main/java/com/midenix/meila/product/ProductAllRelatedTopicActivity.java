/*
 * Shows a product's related topics in a pull-to-refresh list that loads further pages as the user
 * scrolls. The product slug arrives as an intent extra; onCreate builds the views and posts
 * message 0, whose handler callback asks the task controller to start a RelatedTopicsLoadTask. The
 * task fetches one page from ServerApi at the offset it captured, merges it into the shared topics
 * list, advances pageOffset and tells the list view whether more can be loaded. The controller's
 * running flag keeps at most one load in flight, and onDestroy cancels a load that has not
 * finished.
 */
package com.midenix.meila.product;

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
import com.midenix.meila.adapter.ProductTopicListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ProductAllRelatedTopicActivity extends BaseActivityGroup 
{
	Handler handler;
	private View.OnClickListener backClickListener=new ProductAllRelatedTopicClickListener(this);
	
	private String slug;	
	private ArrayList<Topic> topics; 
	
	private RelatedTopicTaskController taskController;
	
	AutoLoadListView topicListView;
	private ProductTopicListAdapter topicAdapter;
	private ListView innerListView;
	
	private PullToRefreshBase.OnRefreshListener refreshListener=new ProductAllRelatedTopicRefreshListener(this);
	private AutoLoadListView.OnAutoLoadListener autoLoadListener=new AllRelatedTopicLoadMore(this);
	
	/**
	 * Start index for the next page request. A load at offset 0 replaces the list and shows the
	 * progress dialog; each non-empty page adds a full page limit to it.
	 */
	int pageOffset=0;
	
	/**
	 * Builds the launch intent; onCreate reads the slug back under the same "slug" key, so the two
	 * must stay in step.
	 */
	public static Intent getStartActIntent(Context context,String product_slug)
	{
		Intent intent=new Intent(context,ProductAllRelatedTopicActivity.class);
		intent.putExtra("slug", product_slug);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_product_all_related_topic);

	    if(getIntent()!=null)	    
	    	slug=getIntent().getStringExtra("slug");
	    topics=new ArrayList<Topic>();
	    
		// The handler must exist before message 0 is posted below; that message is handled on the
		// main looper after onCreate returns, which starts the first page load.
		handler=new Handler(new RelatedTopicMessageCallback());	    
	    taskController=new RelatedTopicTaskController();
		
		initViews();
		
	    handler.sendEmptyMessage(0);
	}
	
    @Override
    protected void onDestroy() 
    {
    	if (taskController != null){
    		// A cancelled AsyncTask skips onPostExecute, so a network call still in flight cannot
    		// update the views of a destroyed activity.
    		taskController.cancelAllTask();
    	}
    	super.onDestroy();
    }
	
    private void initViews()
    {
    	View header=findViewById(R.id.header);
		ImageView left_iv=(ImageView)header.findViewById(R.id.left_iv);
		left_iv.setOnClickListener(backClickListener);
		
		TextView title_tv=(TextView)header.findViewById(R.id.title_tv);
		title_tv.setText(getResources().getString(R.string.product_related_topic_title));
		
		topicListView=(AutoLoadListView)findViewById(R.id.list_lv);
		innerListView=topicListView.getRefreshableView();
		topicListView.setOnRefreshListener(refreshListener);
		topicListView.setAutoLoadListener(autoLoadListener);
		
		// The adapter is built on the same topics list that updateTopicList later fills and hands
		// back through setDataList.
		topicAdapter=new ProductTopicListAdapter(currentActivity,topics,activityHelper);
		innerListView.setAdapter(topicAdapter);
    }    

    /**
     * Tracks the single load task that may run; running is set when a task starts and cleared by
     * handleResult or by a cancel.
     */
    private class RelatedTopicTaskController
    {
    	private boolean running=false;
    	private RelatedTopicsLoadTask task;
    	
    	public void cancelAllTask()
    	{
    		cancelGetAllRelatedVtalksTask();
    	}
    	
    	public void setGetAllRelatedVtalksRunning(boolean _running)
    	{
    		running=_running;
    	}
    	
    	public void getAllRelatedVtalksTask()
    	{
    		// A refresh or auto-load that arrives while a page is still loading is dropped, not
    		// queued; only a refresh replaces a running load of a later page.
    		if(running && pageOffset==0 && task!=null && task.requestOffset!=0)
    			cancelGetAllRelatedVtalksTask();
    		// A new task object is made each time because an AsyncTask can execute only once; its
    		// constructor captures the current pageOffset.
    		if(!running)
			{
				running=true;
				task=new RelatedTopicsLoadTask();
				task.execute();
			}
    	}
    	
    	/**
    	 * Interrupts only a task that has not finished; clearing running lets the next
    	 * getAllRelatedVtalksTask call start a fresh task.
    	 */
    	public void cancelGetAllRelatedVtalksTask()
    	{
    		if(running||task!=null)
    		{
    			running=false;
    			if(task!=null && task.getStatus()!=AsyncTask.Status.FINISHED)
    			{
    				task.cancel(true);
    				task=null;
    			}
    		}
    	}
    }
    
	private class RelatedTopicsLoadTask extends AsyncTask<Void, Void, ServerResult> 
	{
		/**
		 * Captured when the task is constructed, so a result is merged for the offset it asked for
		 * even if pageOffset moves before it returns; offset 0 makes updateTopicList clear the
		 * list first.
		 */
		private final int requestOffset=pageOffset;

    	protected void onPreExecute()
		{
    		// The progress dialog appears only for a first-page load; updateTopicList dismisses it
    		// whatever the result.
    		if(pageOffset==0)
    			showProgressDlg();
    		super.onPreExecute();
		}
    	
		@Override
		protected ServerResult doInBackground(Void... params) 
		{
			ServerResult result=loadRelatedTopics(params);
			return result;
		}
		
		protected ServerResult loadRelatedTopics(Void... params)
		{
			ServerResult result=null;
			try
			{
				// pageOffset is sent as the start index and pageLimit as the page size.
				result=ServerApi.getAllProductRelatedVtalks(slug, requestOffset, pageLimit);
			}
			catch(Exception e)
			{
				LogUtil.e("ProductAllRelatedTopicActivity", e.getMessage());
				// The exception is logged and a fresh ServerResult is returned instead of null, so
				// onPostExecute still runs handleResult and resets the running flag and the list's
				// refresh state.
				result=new ServerResult();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ServerResult result)
		{
			handleResult(result);
		}
		
		protected void handleResult(ServerResult result)
		{
			updateTopicList(result);
				
			taskController.setGetAllRelatedVtalksRunning(false);
			topicListView.onRefreshComplete();
    		// Success takes the server's hasMore flag; any failure switches auto-load off, so a
    		// network error on page two stops further scroll loads.
    		if(result!=null && result.ret==0)
    		{
    			topicListView.onAutoLoadComplete(result.hasMore);
    		}
    		else
    		{
    			topicListView.onAutoLoadComplete(false);
    		}
    			
	        super.onPostExecute(result);
		}

		@SuppressWarnings("unchecked")
		private void updateTopicList(ServerResult result) 
		{
			// Reset so an empty or failed response counts as zero items; it is set to the page
			// size only when items arrive.
			lastPageCount=0;
			if(result!=null && result.ret==0 && result.obj!=null){				
				ArrayList<Topic> arrayList=(ArrayList<Topic>)result.obj;
				if(arrayList!=null && arrayList.size()>0)
				{
					// A first-page result replaces the old items, so a pull-to-refresh does not
					// duplicate them.
					if(requestOffset==0)
						topics.clear();
					
					topics.addAll(arrayList);
					lastPageCount = arrayList.size();
					// The offset advances by currentActivity.pageLimit rather than by the number
					// of items received: with a limit of 20, a 7-item page moves pageOffset from 0
					// to 20.
					pageOffset+=currentActivity.pageLimit;
					if(innerListView!=null && topicAdapter!=null){
						topicAdapter.setDataList(topics);
						topicAdapter.notifyDataSetChanged();
					}
				}
				else{
					currentActivity.lastPageCount = 0;
				}
			}
			else
			{
				currentActivity.lastPageCount = 0;
				// The server's message is shown when present; otherwise, including a null result,
				// the connection-timeout string is shown.
				if(result!=null && !TextUtils.isEmpty(result.msg))
					ToastUtil.displayToastCenter(ProductAllRelatedTopicActivity.this.currentActivity, result.msg); 
				else{				
					ToastUtil.displayToastCenter(ProductAllRelatedTopicActivity.this.currentActivity, R.string.connect_time_out); 
				}
			}
			dismissProgressDlg();
		}

	}
    
    /**
     * Handles messages on the main thread: 0 starts a load, 3 opens an item's images with arg1 as
     * the list position and arg2 as the image shown first. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    class RelatedTopicMessageCallback implements Handler.Callback
    {
		@Override
		public boolean handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 0:
				refreshTopics();
				break;
			case 3:
				// open the images of the tapped item
				showTopicImages(msg.arg1, msg.arg2);
				break;
			}
			return false;
		}
		
		private void refreshTopics()
		{
			if(taskController!=null)
				taskController.getAllRelatedVtalksTask();
		}

		private void showTopicImages(int position,int curImg)
		{
			// Positions past the end of the list are ignored, as are topics without images; each
			// image URL becomes an ImageTask in list order.
			if(position<topics.size())
			{
				Topic data = topics.get(position);
				if(data.imgs!=null && data.imgs.size()>0){
					int imgCount=data.imgs.size();
					List<ImageTask> tasks=new ArrayList<ImageTask>(imgCount);
					for(int i=0;i<imgCount;i++){
						tasks.add(ImageTask.makeFromUrl(data.imgs.get(i).img));
					}
					
					if(tasks.size()>0){
						jumpToShowBigImgsActivity(tasks, curImg, false);
					}
				}
			}
		}
    }
}
