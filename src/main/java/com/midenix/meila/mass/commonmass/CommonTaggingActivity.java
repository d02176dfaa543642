/*
 * Shows tag groups fetched from the server, lets the user toggle tags, and returns the chosen tags
 * to the caller. The caller builds the start intent with getStartActIntent, passing the tags
 * already chosen and the MassItem whose slug the fetch uses. onCreate posts message 0, and the
 * handler then asks TaggingTaskManager to run LoadTagsTask. The result fills sortList, feeds the
 * adapter and rebuilds the tag views. Message 41, carrying a WearTag, toggles that tag in
 * selectedTags, the same list the adapter was built with, and the right header button returns
 * selectedTags as the activity result.
 */
package com.midenix.meila.mass.commonmass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WearSortTagAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearSort;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonTaggingActivity extends BaseActivityGroup{
	private List<WearSort> sortList;
	private WearSortTagAdapter tagAdapter;
	/**
	 * Owns the one tag-loading task; onDestroy cancels it through this manager.
	 */
	private TaggingTaskManager taskManager;	
	private LinearLayout tagsParent;
    private Handler handler;    
    private Button rightButton; 
    /**
     * Current selection, matched by slug; passed to the adapter's constructor and returned under
     * "bangdan slug" when the user finishes.
     */
    List<WearTag> selectedTags = new ArrayList<WearTag>();   
	/**
	 * Read from the "mass_detail" extra; its slug is the only parameter of the tag request.
	 */
	public MassItem massItem;
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) { 
			switch (v.getId()) {
			case R.id.left_iv:
				back();
				break;
			case R.id.right_btn:
				Intent intent = new Intent();
				// The list goes back under the key "bangdan slug"; the cast holds because
				// selectedTags is an ArrayList.
				intent.putExtra("bangdan slug", (Serializable)selectedTags);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Packs the chosen tags under "data" and the item under "mass_detail", the two keys onCreate
	 * reads back.
	 */
	public static Intent getStartActIntent(Context context, ArrayList<WearTag> selectedList, MassItem item)
	{
		Intent intent = new Intent(context, CommonTaggingActivity.class);
		intent.putExtra("data", selectedList);
		intent.putExtra("mass_detail", item);
		return intent;
	}
	
	/**
	 * Returns the index of the first non-null entry whose slug equals tag.slug, else -1; a null
	 * tag, a null slug, or a null or empty list also give -1. Example: entries with slugs [a, b]
	 * and a tag with slug b give 1.
	 */
	public static int isSelectedTag(List<WearTag> selectedTags, WearTag tag)
	{
		if(tag==null || tag.slug==null)
		{
			return -1;
		}
		
		if(selectedTags !=null && selectedTags.size()>0)
		{
			for(int i=0;i<selectedTags.size();i++)
			{
				WearTag wt = selectedTags.get(i);
				if(wt!=null && tag.slug.equals(wt.slug))
				{
					return i;
				}
			}
		}
		return -1;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_com_mass_tagging);
        this.handler = new Handler(new TaggingMessageHandler());
        this.taskManager = new TaggingTaskManager();
        this.sortList = new ArrayList<WearSort>();
        
        if(getIntent()!=null)
        {
        	// A missing "data" extra leaves the selection empty; a present one is copied into the
        	// field's own list.
        	List<WearTag> extraTags = (List<WearTag>)getIntent().getSerializableExtra("data");
        	this.massItem = (MassItem)getIntent().getSerializableExtra("mass_detail");
        	if(extraTags != null)
        	{
        		selectedTags.clear();
        		selectedTags.addAll(extraTags);
        	}
        }
        // Must follow the handler and selectedTags setup, since the adapter is given both.
        this.tagAdapter = new WearSortTagAdapter(currentActivity, this.handler, this.selectedTags);
        
		this.initHeader();
		
        // Message 0 triggers the tag request; initHeader has already run, so tagsParent exists
        // when results arrive.
        handler.sendEmptyMessage(0);
    }
    
	private void initHeader() {
		RelativeLayout rlTitleRoot = (RelativeLayout) this.findViewById(R.id.header);
		rlTitleRoot.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		TextView tvTitle = (TextView) rlTitleRoot.findViewById(R.id.title_tv);
		tvTitle.setText("选择标签");
		
		this.rightButton = (Button)rlTitleRoot.findViewById(R.id.right_btn);
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setText("完成");
		this.rightButton.setOnClickListener(clickListener);
		
		ScrollView svTag = (ScrollView) this.findViewById(R.id.sv_nail_tag);
		this.tagsParent = (LinearLayout) this.findViewById(R.id.tags_parent);
	}

    
    @Override
    protected void onDestroy() {
    	// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a load still
    	// running here never reaches onTagsLoaded.
    	if (this.taskManager != null) {
    		this.taskManager.cancelAllTask();
    	}
    	super.onDestroy();
    }
    
    class TaggingMessageHandler implements Handler.Callback {
    	private void requestTags(){
            if (taskManager != null) {
                taskManager.getAllTagTask();
            }
        }

		@Override
		public boolean handleMessage(Message msg) {
			  switch (msg.what) {
              case 0:
            	  requestTags();
                  break;
              case 41:
            	  // Toggle by slug: a tag already chosen is removed at its index, and any other
            	  // tag is appended. Example: with [a, b] chosen, b removes index 1, while c gives
            	  // [a, b, c].
            	  WearTag selected = (WearTag)msg.obj;
            	  int p = isSelectedTag(selectedTags, selected);
            	  if(p != -1)			//已选
            	  {
            		  if(p<selectedTags.size() && p>=0)
            		  {
            			  selectedTags.remove(p);
            		  }
            	  }
            	  else
            	  {
            		  selectedTags.add(selected);
            	  }
            	  break;
              default:
            	  break;
			  }
			// Returning false lets the Handler's own handleMessage run as well, as
			// Handler.Callback defines.
			return false;
		}
    }
    
    class TaggingTaskManager {    	
    	private LoadTagsTask loadTask;
    	/**
    	 * Blocks overlapping loads; set when a task starts, cleared by onTagsLoaded or by
    	 * cancellation.
    	 */
    	private boolean tagsRunning = false;
    	
    	public TaggingTaskManager(){        
    	}
    	
    	public void cancelAllTask(){
    		this.cancelGetAllTagTask();
    	}
    	
    	public void setGetAllTagRunning(boolean running){
    		this.tagsRunning = running;
    	} 
    	
    	public void getAllTagTask(){
    		// A request made while a load is running is dropped, not queued.
    		if (! tagsRunning) {
    			tagsRunning = true;
    			loadTask = new LoadTagsTask();
    			loadTask.execute();
    		}   		
    	}
    	
    	public void cancelGetAllTagTask(){
    		// Clears the flag even if the task has finished; the task reference is released only
    		// when an unfinished task is cancelled.
    		if (tagsRunning || loadTask != null) {
    			tagsRunning = false;
	    		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
	    			loadTask.cancel(true);
	    			loadTask = null;
	    		}
    		}
    	}    	
    }    
  
    class LoadTagsTask extends AsyncTask<Void, Void, ServerResult> {
    
	    @Override
	    protected void onPreExecute() {
	        showProgressDlg(getString(R.string.progress_loading_hint));
	        super.onPreExecute();
	    }
	
	    @Override
	    protected ServerResult doInBackground(Void... params) {
	    	return fetchTags(params);
	    } 
	    
	    @Override
	    protected void onPostExecute(ServerResult result) {
	    	onTagsLoaded(result);
	    }
	    
	    protected ServerResult fetchTags(Void... params) {
	    	ServerResult listResult = null;
	        
	        try {
	        	// 获取发布标签
	        	listResult = ServerApi.getComMassPublichTags(massItem.slug);
	        	
	        } catch (Exception e) {
	            // Any exception, including one from a null massItem, is logged and turned into a
	            // fresh ServerResult, which the completion handler then judges by its ret.
	            LogUtil.e(tag, e.getMessage());
	            listResult = new ServerResult();
	        }
	        return listResult;
	    }
	
	    protected void onTagsLoaded(ServerResult result) {
	    	onGetAllTagTaskComplete(result);
	    	// Results are applied first, and the flag is cleared afterwards so that message 0 can
	    	// start a new load.
	    	CommonTaggingActivity.this.taskManager.setGetAllTagRunning(false);
	        super.onPostExecute(result);
	    }
	    
		public void onGetAllTagTaskComplete(ServerResult result) {
			// Success needs ret 0 and a non-null obj; an empty list keeps the previous groups and
			// views, with no toast.
			if(result!=null && result.ret == 0 && result.obj!=null){
				List<WearSort> sortList = (List<WearSort>) result.obj;
				if(sortList != null && sortList.size()>0){
					CommonTaggingActivity.this.sortList.clear();
					CommonTaggingActivity.this.sortList.addAll(sortList);
					CommonTaggingActivity.this.tagAdapter.setDataList(CommonTaggingActivity.this.sortList);
					CommonTaggingActivity.this.tagAdapter.notifyDataSetChanged();
					CommonTaggingActivity.this.refreshTagsView();
				}				
			}else{
				if(result!=null && !TextUtils.isEmpty(result.msg)){
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				}else{
					// A null result or one without a message falls back to the share_failed
					// string.
					ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
				}
			}
			// Closes the dialog opened in onPreExecute on every path.
			CommonTaggingActivity.this.currentActivity.dismissProgressDlg();
		}
	}
   
    
    /**
     * Rebuilds the tag area from scratch: all children are removed, then one adapter view per
     * group is added in sortList order.
     */
    public void refreshTagsView() {
			if (sortList != null && sortList.size()>0)
			{
				// 清空标签
				this.tagsParent.removeAllViews();

				for (int i = 0; i < sortList.size(); i++) {
					// Bounded by getCount, so groups beyond the adapter's data are skipped.
					if (tagAdapter != null && i < tagAdapter.getCount()) {
						// A null convertView asks the adapter for a fresh view, since the old
						// children were just removed.
						View v = tagAdapter.getView(i, null, null);
						this.tagsParent.addView(v);
					}
				}
			}
	}
}
