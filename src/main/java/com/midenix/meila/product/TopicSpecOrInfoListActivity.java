/*
 * Loads a page-numbered topic list for the slug from the start intent and shows it in an
 * auto-loading, pull-to-refresh list. getLoadData starts a LoadTopicsTask that snapshots the
 * current page and fetches it in the background. In handleResult the task replaces the list for
 * page 0 or appends later pages, advances page and sets the title bar text. The loading flag and
 * loadTask are shared between getLoadData and the task, so only one load runs at a time.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiRecommendAdapter;
import com.midenix.meila.adapter.MultiplicityTotalCountAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.TitleActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情页->话题滚屏页->主题活动简介/话题说明页
 * 点击 活动简介 ， 话题说明  按钮
 */
public class TopicSpecOrInfoListActivity extends BaseActivityGroup
{	
	private TitleActionBar titleBar;
	private String slug;
	private AutoLoadListView listView;
	private ListView refreshableList;
	int page = 0;
	
	private MultiplicityTotalCountAdapter listAdapter;
	private HuatiRecommendAdapter topicAdapter;
	
	private List<Topic> topics;
	private boolean progressShown = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicspec_info_list);
        
        // Views must exist before listeners bind to them, and the slug must be read before
        // getLoadData starts the first fetch.
        initViews();
        readSlug();
        bindListeners();
        getLoadData();
    }
	
	void initViews()
	{
		titleBar = (TitleActionBar) findViewById(R.id.actionbar);
		titleBar.showTitle();
		
		listView = (AutoLoadListView) findViewById(R.id.listview);
		refreshableList = listView.getRefreshableView();
		
		listAdapter = new MultiplicityTotalCountAdapter();
		topicAdapter = new HuatiRecommendAdapter(this, false, true);
		listAdapter.addDataAdapter(topicAdapter);
		refreshableList.setAdapter(listAdapter);
		
		titleBar.showTitle();
	}
	
	void readSlug()
	{
		slug = this.getIntent().getStringExtra("slug");
	}
	
	void bindListeners()
	{
		titleBar.setClickListener(new TopicTitleBarListener(this));
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		listView.setAutoLoadListener(new TopicAutoLoadListener(this));
		listView.setFooterVisible(false);
		refreshableList.setOnItemClickListener(new TopicItemClickListener(this));
	}
	
	boolean loading = false;
	LoadTopicsTask loadTask;
	
	/**
	 * The loading flag blocks overlapping requests; handleResult clears it when the task finishes.
	 * A refresh replaces a running load of a later page.
	 */
	public void getLoadData()
	{
		// cancel(true) keeps onPostExecute from running, so handleResult never clears loading for
		// the cancelled task, and it is cleared here instead. Example: a page 2 load is running
		// and page has been set back to 0, so that load is cancelled and a page 0 load starts.
		if(loading && page == 0 && loadTask != null && loadTask.requestPage != 0)
		{
			loadTask.cancel(true);
			loading = false;
		}
		if(!loading)
		{
			loading = true;
			loadTask = new LoadTopicsTask();
			loadTask.execute();
		}
	}
	
	/**
	 * 加载数据
	 */
	class LoadTopicsTask extends AsyncTask<Void, Void, ServerResult>
	{
		/**
		 * Captured when the task is built, so later changes to page don't alter which page this
		 * task requests or how its result is merged.
		 */
		final int requestPage = page;

		@Override
		protected ServerResult doInBackground(Void... params) 
		{
			return fetchTopics(params);
		}
		
		@Override
    	protected void onPostExecute(ServerResult result)
    	{
    		handleResult(result);
    	}
    	
		@Override
    	protected void onPreExecute()
    	{
    		super.onPreExecute();
		    // The progress dialog appears only for the first load; later loads run without it.
		    if (!progressShown) 
		    {
		    	showProgressDlg();
		    	progressShown = true;
		    }
    	}
    	
		protected ServerResult fetchTopics(Void... params)
		{
			return ServerApi.getTopicSepcOrInfoList(slug, requestPage);
		}
		
		protected void handleResult(ServerResult result)
		{
			super.onPostExecute(result);		
			dismissProgressDlg();
			boolean hasMore = false;
			 if (result != null)
			 {
				 if(requestPage == 0)
				 {
					 if(topics == null)
					 {
						 topics = new ArrayList<Topic>();
					 }
					 else
					 {
						 topics.clear();
					 }
				 }
				 // result.obj is cast to a topic list and result.obj2 to the title string.
				 topics.addAll((List<Topic>)result.obj);
				 topicAdapter.setData(topics);
				 listAdapter.notifyDataSetChanged();
				 titleBar.setTitleText((String)result.obj2);
				 
				 hasMore = result.hasMore;
				 // page advances only when the server reports more, so a page 0 result with
				 // hasMore makes the next load request page 1.
				 if (result.hasMore) 
				 { 
					 page++;
				 } 
			 }
			 else
			 {
				 // A null result shows an error toast and stops auto-loading.
				 ToastUtil.displayToastCenter(currentActivity, currentActivity.getResources().getString(R.string.get_const_failed));
				 hasMore = false;
			 }
			 
			 // Both list states are closed whichever gesture started the load, then loading is
			 // cleared so getLoadData can start the next one.
			 listView.onAutoLoadComplete(hasMore);
			 listView.onRefreshComplete();
			 loading = false;
		}
	}
	
	public static Intent getStartActIntent(Context context,String slug)
	{
		Intent intent = new Intent(context, TopicSpecOrInfoListActivity.class);
		intent.putExtra("slug", slug);		
		return intent;
	}
}
