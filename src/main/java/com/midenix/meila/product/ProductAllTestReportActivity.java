/*
 * Shows a product's test reports in a pull-to-refresh list with paged auto-loading, launched with
 * the product slug as an intent extra. onCreate creates the handler, task controller and views,
 * then posts message 0 so the callback starts a TestReportLoadTask through the controller. The
 * task fetches one page at its captured offset, merges the reports into the shared list, sets
 * pageOffset to the list size and ends the list's refresh and auto-load states. The controller's
 * running flag allows one load at a time, and onDestroy cancels a load that has not finished.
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
import com.midenix.meila.adapter.TestReportAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TestReportList;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ProductAllTestReportActivity extends BaseActivityGroup 
{
	Handler handler;
	
	private View.OnClickListener backClickListener=new AllTestReportBackClick(this);
	private PullToRefreshBase.OnRefreshListener refreshListener=new AllTestReportRefresh(this);
	private AutoLoadListView.OnAutoLoadListener autoLoadListener=new AllTestReportLoadMore(this);
	
	private String slug;	
	private ArrayList<Topic> reports; 
	
	private TestReportTaskController taskController;
	
	AutoLoadListView topicListView;
	private TestReportAdapter reportAdapter;
	private ListView innerListView;
	/**
	 * Start index for the next request; after each successful load it equals the number of reports
	 * held, so an empty page leaves it unchanged.
	 */
	int pageOffset=0;
	
	public static Intent getStartActIntent(Context context,String product_slug)
	{
		Intent intent=new Intent(context,ProductAllTestReportActivity.class);
		intent.putExtra("slug", product_slug);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_product_all_test_report);

	    if(getIntent()!=null)	    
	    	slug=getIntent().getStringExtra("slug");	    
	    
		// The handler is created before initViews because the adapter receives it there; built
		// afterwards, the adapter would get null.
		handler=new Handler(new TestReportMessageCallback());	    
	    taskController=new TestReportTaskController();
		
		initViews();
		
	    handler.sendEmptyMessage(0);
	}
	
    @Override
    protected void onDestroy() 
    {
    	if (taskController != null){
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
		title_tv.setText(getResources().getString(R.string.product_card_test_report));
		
		topicListView=(AutoLoadListView)findViewById(R.id.list_lv);
		innerListView=topicListView.getRefreshableView();
		topicListView.setOnRefreshListener(refreshListener);
		topicListView.setAutoLoadListener(autoLoadListener);
		
		reports=new ArrayList<Topic>();
		reportAdapter=new TestReportAdapter(currentActivity, reports, handler);
		innerListView.setAdapter(reportAdapter);
    }    

    private class TestReportTaskController
    {
    	private boolean running=false;
    	private TestReportLoadTask task;
    	
    	public void cancelAllTask()
    	{
    		cancelGetAllReportTask();
    	}
    	
    	public void setGetAllReportRunning(boolean _running)
    	{
    		running=_running;
    	}
    	
    	/**
    	 * A call while a load runs is dropped, unless pageOffset is back at 0 and the running task
    	 * is for a later page; that task is cancelled and a first-page load starts in its place.
    	 */
    	public void getAllReportTask()
    	{
    		if(running && pageOffset==0 && task!=null && task.requestOffset!=0)
    			cancelGetAllReportTask();
    		if(!running)
			{
				running=true;
				// Each load needs a new task because an AsyncTask executes only once; its
				// requestOffset is taken from pageOffset here.
				task=new TestReportLoadTask();
				task.execute();
			}
    	}
    	
    	/**
    	 * Interrupts only a task that has not finished; clearing running lets the next
    	 * getAllReportTask call start anew.
    	 */
    	public void cancelGetAllReportTask()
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
	private class TestReportLoadTask extends AsyncTask<Void, Void, ServerResult> 
	{
		/**
		 * Fixed at construction so the merge uses the offset that was requested; 0 means the list
		 * is replaced rather than extended.
		 */
		private final int requestOffset=pageOffset;

    	protected void onPreExecute()
		{
    		if(pageOffset==0)
    			showProgressDlg();
    		super.onPreExecute();
		}
    	
		@Override
		protected ServerResult doInBackground(Void... params) 
		{
			ServerResult result=loadReports(params);
			return result;
		}
		
		protected ServerResult loadReports(Void... params)
		{
			ServerResult result=null;
			try
			{
				// pageOffset is the start index and pageLimit the page size.
				result=ServerApi.getAllTestReport(slug, requestOffset, pageLimit);
			}
			catch(Exception e)
			{
				LogUtil.e("ProductAllTestReportActivity", e.getMessage());
				// A failed call yields a fresh ServerResult instead of null, so the post-execute
				// path still clears running and ends the list's refresh.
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
			// updateReportList also dismisses the progress dialog and ends the refresh and
			// auto-load states, so every result, failed or not, resets the list view.
			updateReportList(result);
				
			taskController.setGetAllReportRunning(false);
	        super.onPostExecute(result);
		}

		private void updateReportList(ServerResult result) 
		{
			lastPageCount = 0;
			if(result!=null && result.ret==0 && result.obj!=null){				
				// On success obj holds a TestReportList whose vtalks are the page's reports.
				TestReportList oneResult=(TestReportList)result.obj;
				if(oneResult.vtalks != null && oneResult.vtalks.size() > 0){
					if (requestOffset == 0)
						reports.clear();
					reports.addAll(oneResult.vtalks);
					lastPageCount = oneResult.vtalks.size();
				}
				// The adapter is refreshed on any successful response, even an empty page.
				if(innerListView!=null && reportAdapter!=null){
					reportAdapter.setDataList(reports);
					reportAdapter.notifyDataSetChanged();
				}
				// Deriving the offset from the list size keeps it exact: 20 reports followed by a
				// 7-item page give pageOffset 27, and a refresh that returns 20 sets it back to
				// 20.
				pageOffset = reports.size();
			}
			else if(result!=null && !TextUtils.isEmpty(result.msg))
				ToastUtil.displayToastCenter(ProductAllTestReportActivity.this.currentActivity, result.msg); 
			else{				
				ToastUtil.displayToastCenter(ProductAllTestReportActivity.this.currentActivity, R.string.connect_time_out); 
			}
			dismissProgressDlg();
			topicListView.onRefreshComplete();
			
			// Auto-load stays on only when the last page filled the limit: with a limit of 20, a
			// 20-item page keeps it on and a 7-item page turns it off.
			topicListView.onAutoLoadComplete((currentActivity.lastPageCount >= currentActivity.pageLimit));
		}

	}
    
    /**
     * Handles messages on the main thread: 0 starts a load, 3 opens a report's images at list
     * position arg1 starting from image arg2. The adapter is given this handler, and returning
     * false lets Handler.handleMessage also run.
     */
    class TestReportMessageCallback implements Handler.Callback
    {
		@Override
		public boolean handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 0:
				refreshReports();
				break;
			case 3:
				// open the images of the tapped item
				showReportImages(msg.arg1, msg.arg2);
				break;
			}
			return false;
		}
		
		private void refreshReports()
		{
			if(taskController!=null)
				taskController.getAllReportTask();
		}

		private void showReportImages(int position,int curImg)
		{
			// Out-of-range positions and reports without images open nothing; otherwise every
			// image URL becomes an ImageTask and the viewer opens at curImg.
			if(position<reports.size())
			{
				Topic data = reports.get(position);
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
