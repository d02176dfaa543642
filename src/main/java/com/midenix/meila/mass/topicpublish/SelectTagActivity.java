/*
 * Lets the user search custom tags while showing the tags already chosen, which the caller may
 * pass in under "select_tag_list". On start, the passed list is de-duplicated by title and drawn
 * as TagViews in a header grid. Message 0 on a Handler then asks CustomTagTaskRunner to replace
 * any running search task with a new one for the current keyword. Each result puts the typed
 * keyword first as a candidate tag, removes entries equal to selected tags and shows the rest.
 * Toolbar clicks, typing, refresh, auto-load, list clicks and tag deletion go to separate listener
 * classes, each created with this activity.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.CustomTagAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CustomTagSearchResult;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.FixGridLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectTagActivity extends BaseActivityGroup {
  
	private AutoLoadListView refreshListView;
	ListView listView;
	EditText searchEditText;
	String keyword;
	//tag data
	List<CustomTagSearchResult> selectedTags=new ArrayList<CustomTagSearchResult>();
	List<CustomTagSearchResult> searchResults=new ArrayList<CustomTagSearchResult>();
	CustomTagAdapter adapter;
	private CustomTagTaskRunner customTaskRunner;
	Handler handler;
	private Handler delayHandler;
	//header view
	private View headerView;
	private LinearLayout existingTagsContainer;
	FixGridLayout existingTagLayout;
	private ImageView backButton;
	//filters
	InputFilter textFilter=new SelectTagInputFilter(this);
    InputFilter lengthFilter=new InputFilter.LengthFilter(20);
    //listeners
    private View.OnClickListener clickListener = new SelectTagToolbarListener(this);
    private PullToRefreshBase.OnRefreshListener refreshListener = new SelectTagRefreshListener(this);
    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new SelectTagLoadMoreListener(this);
    private TextWatcher textWatcher = new SelectTagSearchWatcher(this);
    private AdapterView.OnItemClickListener itemClickListener = new SelectTagItemClickListener(this);
    //view elements
    ImageView clearSearchButton;

	  public static Intent getStartActIntent(Activity act){
		    return new Intent(act, SelectTagActivity.class);
	    }
	/**
	 * The cast to Serializable throws if the caller's List implementation is not serializable.
	 */
	public static Intent getStartActIntent(Activity act, List<CustomTagSearchResult> selectList) {
		Intent intent=new Intent(act, SelectTagActivity.class);
		intent.putExtra("select_tag_list", (Serializable)selectList ); 
		return intent;
	}
	 	@Override
		    protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        setContentView(R.layout.activity_select_tag);
		        initData();
	        }
		    private void initData() {
		        initViews();
		        //received params
		        if(getIntent() != null && getIntent().getSerializableExtra("select_tag_list")!=null){
				      List<CustomTagSearchResult> temp=(List<CustomTagSearchResult>)getIntent().getSerializableExtra("select_tag_list");
				      //remove repeated elements
				      for (int i = 0; i < temp.size()-1; i++) {
				          for (int j = temp.size()-1; j > i; j--) {
				             if ((temp.get(j).title.equals(temp.get(i).title))) {
				             temp.remove(j);
				             }
				          }
				        }
				       // The de-duplicated received list itself becomes selectedTags, which later
				       // filters search results and backs containsTag.
				       selectedTags = temp;
					        //add existing tags
						    for (int i = 0; i < selectedTags.size(); i++) {
								// Each TagView gets its own SelectTagDeleteListener bound to this
								// activity.
								TagView mtagView=new TagView(currentActivity, selectedTags.get(i).title, new SelectTagDeleteListener(this));
								existingTagLayout.addView(mtagView);
							}
				         updateExistingTagsVisibility();
			   }
			    adapter = new CustomTagAdapter(currentActivity, searchResults);
		        handler=new Handler(new SelectTagMessageCallback());
		        customTaskRunner=new CustomTagTaskRunner();
		        listView.setAdapter(adapter);
		        // The first search is sent with keyword still null, before delayHandler exists;
		        // SelectTagRefreshTask runs 200 ms later.
		        handler.sendEmptyMessage(0);
		        delayHandler=new Handler();
		        delayHandler.postDelayed(new SelectTagRefreshTask(this), 200);
		    }

		    private void initViews() {
		        refreshListView = (AutoLoadListView) findViewById(R.id.select_tag_listview);
		        listView = refreshListView.getRefreshableView();
		        refreshListView.setOnRefreshListener(refreshListener);
		        refreshListView.setAutoLoadListener(autoLoadListener);
		        // Auto-load is reported as having no more data once here, and the result handler
		        // never changes that.
		        refreshListView.onAutoLoadComplete(false);
		        refreshListView.setFooterVisible(false);
		        
		        View titleView=findViewById(R.id.header_select_tag);
		        searchEditText=(EditText) titleView.findViewById(R.id.txtSearch);
		        searchEditText.setFilters(new InputFilter[]{textFilter,lengthFilter});
		        searchEditText.setHint("输入标签");
		        clearSearchButton=(ImageView) titleView.findViewById(R.id.txt_search_clear);
		        backButton=(ImageView) titleView.findViewById(R.id.left_iv);
		        backButton.setOnClickListener(clickListener);
		        clearSearchButton.setVisibility(View.GONE);
		        clearSearchButton.setOnClickListener(clickListener);
		        searchEditText.addTextChangedListener(textWatcher);
		        //header view
		        headerView=getLayoutInflater().inflate(R.layout.header_select_tag, null);
		        existingTagsContainer=(LinearLayout) headerView.findViewById(R.id.header_select_layout);
		        existingTagsContainer.setVisibility(View.GONE);
		        existingTagLayout=(FixGridLayout) headerView.findViewById(R.id.existing_tag_layout);
		        listView.addHeaderView(headerView);
		        listView.setOnItemClickListener(itemClickListener);
 }
			    	
		    /**
		     * Focus is requested first so the soft keyboard has a target field.
		     */
		    final void showKeyboard() {
		        searchEditText.requestFocus();
		        ToastUtil.showSoftInput(this);
		    }

		    final void hideKeyboard() {
		        searchEditText.clearFocus();
		        searchEditText.clearComposingText();
		        ToastUtil.hideSoftInput(this);
		    }

		    @Override
		    protected void onDestroy() {
		        super.onDestroy();
		        
		        // Cancelling an unfinished search keeps its onPostExecute from running against
		        // views of a destroyed activity.
		        if(customTaskRunner!=null) {
		        	customTaskRunner.cancelCustomTask();
		           }
		        
		        if(listView != null) {
		            listView.setAdapter(null);
		           }
		     }
		    //这个是用来判断是否有重复的标签的
		    final boolean containsTag(String tagString){
		    	// An exact, case-sensitive title match; an empty selectedTags gives false.
		    	for(CustomTagSearchResult xt:selectedTags){
		    		if(xt.title.equals(tagString)){
		    			return true;
		    		}
		    	}
		    	return false;
		    	}
		    //更新已经有的标签的显示
			final void updateExistingTagsVisibility() {
		        // A null or empty list hides the container; one or more selected tags shows it.
		        if(selectedTags != null && selectedTags.size()>0){
		            existingTagsContainer.setVisibility(View.VISIBLE);
		        }else{
		        existingTagsContainer.setVisibility(View.GONE);}
		    }
		    private class SelectTagMessageCallback implements Handler.Callback
		    {
			   @Override
			   public boolean handleMessage(Message msg){
				   // Code 0 is the only one handled; returning false lets the Handler's own
				   // handleMessage run too, which does nothing on a plain Handler.
				   switch (msg.what) {
					case 0: // search task
						 customTaskRunner.getCustomTask();
						break;

					default:
						break;
					}
				    return false;
			   }
		    }
		    private class CustomTagTaskRunner{
		    	private SelectCustomTagSearchTask customTask;
				private boolean customRunning=false;
			 public void setCustomRunning(boolean running){
			    	this.customRunning =running;
			     }
			 public void getCustomTask(){
					// A search requested while one is running replaces it, so the results follow
					// the latest keyword.
					cancelCustomTask();
					customRunning = true;
					customTask=new SelectCustomTagSearchTask();
					customTask.execute(new String[]{keyword});
			 }
			 /**
			  * A finished task keeps its reference and is replaced by the next; an unfinished one
			  * is cancelled, so AsyncTask calls onCancelled instead of onPostExecute.
			  */
			 public void cancelCustomTask(){
					if(customRunning||customTask!=null)
					{
						customRunning = false;
						if(customTask != null && customTask.getStatus() != AsyncTask.Status.FINISHED)
						{
							customTask.cancel(true);
							customTask = null;
						}
					}				
				}
		    }
		    private class SelectCustomTagSearchTask extends AsyncTask{
	    		@Override
				protected Object doInBackground(Object... param) {
					// The array holds the single keyword from getCustomTask, which is null before
					// any typing.
					return searchCustomTags((String[])param);
			      }
		    	
		    	protected ServerResult searchCustomTags(String... prm){
					return ServerApi.CustomSearchResult(prm.length>0? prm[0] : keyword);
				}
		    	
		    	@Override
				protected void onPostExecute(Object result) {
					handleCustomResult((ServerResult)result);
				}
				
		    	protected void handleCustomResult(ServerResult sr) {
					super.onPostExecute(sr);
					if(sr != null && sr.ret == 0 && sr.obj != null){
						List<CustomTagSearchResult> scrs = (List<CustomTagSearchResult>) sr.obj;
						// The keyword becomes the first candidate, so it can be picked as a new
						// tag even when the server has no match; e.g. keyword "red" with results
						// [reds] gives [red, reds] before filtering.
						if(!TextUtils.isEmpty(keyword)){
							//有关键字，构建关键字
							CustomTagSearchResult item=new CustomTagSearchResult();
							item.title=keyword;
							scrs.add(0, item);
						}
						searchResults.clear();
						if(scrs != null)
						{
							// Every entry equal, by CustomTagSearchResult.equals, to a selected
							// tag is dropped, the keyword entry included.
							scrs.removeAll(selectedTags);
							searchResults.addAll(scrs);
							adapter.setData(searchResults);
							adapter.notifyDataSetChanged();
						}
					}
					else
					{
						//从服务器得到的结果为空，构建
						if(!TextUtils.isEmpty(keyword)){
							//有关键字，构建关键字
							CustomTagSearchResult item=new CustomTagSearchResult();
							item.title=keyword;
							searchResults.clear();
							searchResults.add(0, item);
						}
						
						// With an empty keyword after a failure, the earlier results are shown
						// unchanged; with a keyword they were replaced by that keyword alone just
						// above.
						adapter.setData(searchResults);
			            adapter.notifyDataSetChanged();
					}
					// Only the refresh is reported complete; the auto-load state set in initViews
					// is left as it is.
					refreshListView.onRefreshComplete();
					// Clearing the flag marks that no search is running.
					customTaskRunner.setCustomRunning(false);
		      }
    }
}
