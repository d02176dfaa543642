/*
 * Lists a user's works in a group page by page, with pull-to-refresh, auto-loading at the list
 * end, and liking or unliking items. onCreate reads the User and MassDetail from the intent,
 * builds the adapter and views, posts message 0 and registers a receiver for like broadcasts.
 * Message 0 runs GetExportWorksTask at the current offset. On success its result replaces or
 * extends vtalkList, moves offset to the list size and tells the list whether more pages may
 * follow. Messages 39 and 40 start AddLikeTask or UnLikeTask, each keeping its target item in
 * addLikeVtalk or removeLikeVtalk until the reply is applied. Refresh, scroll-to-end and a resume
 * after a like broadcast set offset and post message 0.
 */
package com.midenix.meila.mass.commonmass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.CommonWorksAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassExportItemDetail;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.StyleItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class CommonWorksActivity  extends BaseActivityGroup {
    Handler handler;
    private User user;
    AutoLoadListView listView;
    ListView innerListView;
    List<MassVtalk> vtalkList;
    private CommonWorksAdapter adapter; 
    MassDetail massDetail;//小组信息
    /**
     * Item a like request is running for; set in addLikeTask, read by AddLikeTask and cleared in
     * onLikeResult.
     */
    public MassVtalk addLikeVtalk;
    /**
     * Item an unlike request is running for; set in unLikeTask and cleared in onUnlikeResult.
     * While it is non-null, no new like or unlike starts.
     */
    public MassVtalk removeLikeVtalk;
    private WorksTaskManager taskManager;  
    private String userSlug;//用户Id
    private TextView titleView;
    
	private LikeActionReceiver likeReceiver;
	/**
	 * Start index of the next page request: 0 for the first page, otherwise vtalkList.size(). Each
	 * GetExportWorksTask copies it when built.
	 */
	int offset = 0;
	/**
	 * Checked by the request methods only when massDetail or its circle is null.
	 */
	private boolean circleMode = false;//是否小组模式
	
	/**
	 * Puts the User under "slug" and MassDetail under "mass_detail", the keys onCreate reads.
	 */
	public static Intent getStartActIntent(Context _context, User user, MassDetail massDetail)
	{
		Intent intent = new Intent(_context, CommonWorksActivity.class);
		intent.putExtra("slug", user);
		intent.putExtra("mass_detail", massDetail);
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_manicurist_beautynail);
	        
		this.handler = new Handler(new WorksMessageHandler());
	    this.taskManager = new WorksTaskManager();
	    
	    if(getIntent()!=null){
	    	User user =(User)getIntent().getSerializableExtra("slug");
	    	this.user = user;
	    	// user.slug is read directly, so the "slug" extra must be present.
	    	this.userSlug = user.slug;
	    	this.massDetail = (MassDetail)getIntent().getSerializableExtra("mass_detail");
	    }
	    // initAdapter must come before initViews, which attaches the adapter; message 0 then loads
	    // the first page, with offset still 0.
	    this.initAdapter();
	    this.initViews();
	    this.handler.sendEmptyMessage(0);
		likeReceiver = new LikeActionReceiver();
		// Until onDestroy unregisters it, each broadcast with this action marks the list for
		// reload on the next onResume.
		registerReceiver(likeReceiver, new IntentFilter("NailFragment.ACTION_DO_LIKE_OK"));
	}

	private void initAdapter() {
		this.vtalkList = new ArrayList<MassVtalk>();
		this.adapter = new CommonWorksAdapter(currentActivity, this.handler);
	}
	
	private void initViews() {
		View rootTitle = this.findViewById(R.id.header);
		ImageView leftButton = (ImageView) rootTitle.findViewById(R.id.left_iv);
		leftButton.setOnClickListener(clickListener);
		this.titleView = (TextView) rootTitle.findViewById(R.id.title_tv);
		ImageView shareBtn = (ImageView)rootTitle.findViewById(R.id.right1);
		shareBtn.setImageResource(R.drawable.share_white);
		shareBtn.setOnClickListener(clickListener);		
		shareBtn.setVisibility(View.VISIBLE);
		
		this.listView = (AutoLoadListView) this.findViewById(R.id.list_lv);
		// Item taps are handled by the inner ListView, while paging and pull-to-refresh are
		// handled by the AutoLoadListView wrapper.
		this.innerListView = listView.getRefreshableView();
	    this.innerListView.setAdapter(adapter);
		this.innerListView.setOnItemClickListener(itemClickListener);
		this.listView.setAutoLoadListener(loadMoreListener);
		this.listView.setOnRefreshListener(refreshListener);	
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.taskManager != null) {
            this.taskManager.cancelAllTask();
        }
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(likeReceiver);
    }
    	
    class WorksTaskManager {    
        private GetExportWorksTask exportTask;   
        /**
         * Each flag blocks a second task of its kind; the task clears it in its completion method,
         * and a cancel method clears it directly.
         */
        private boolean exportWorksRunning = false;
    	private AddLikeTask likeTask;
    	private boolean addLikeRunning = false;
    	private UnLikeTask unlikeTask;
    	private boolean unlikeRunning = false;
    	
    	public WorksTaskManager() {
    	}
    	
    	public void cancelAllTask() {
    		this.cancelLikeTask();
    		this.cancelUnLikeTask();
    		this.cancelGetManicuristNailListTask();
    	}
    	
    	public void setCancelLikeRunning(boolean running) {
    		// Despite its name, this setter resets unlikeRunning, the flag for UnLikeTask.
    		this.unlikeRunning = running;
    	}
    	
    	public void unLikeTask(MassVtalk vtalk) {
    		// The tap is dropped unless no unlike is running, removeLikeVtalk is null and vtalk is
    		// non-null.
    		if (! this.unlikeRunning && CommonWorksActivity.this.removeLikeVtalk == null && vtalk != null) {
    			this.unlikeRunning = true;
    			CommonWorksActivity.this.removeLikeVtalk = vtalk;
    			this.unlikeTask = new UnLikeTask();
    			this.unlikeTask.execute();
    		}
    	}
    	
    	public void cancelUnLikeTask() {
    		if (this.unlikeRunning || this.unlikeTask != null) {
    			this.unlikeRunning = false;
	    		if (this.unlikeTask != null &&  AsyncTask.Status.FINISHED !=  this.unlikeTask.getStatus()) {
	    			this.unlikeTask.cancel(true);
	    			this.unlikeTask = null;
	    		}
    		}
    	}
    	
    	public void setAddLikeRunning(boolean running) {
    		this.addLikeRunning = running;
    	}
    	
    	public void addLikeTask(MassVtalk vtalk) {
    		// A like starts only when none is running, removeLikeVtalk is null and vtalk is
    		// non-null; the item is recorded in addLikeVtalk for the task to read.
    		if (! this.addLikeRunning && CommonWorksActivity.this.removeLikeVtalk == null && vtalk != null) {
    			this.addLikeRunning = true;
    			CommonWorksActivity.this.addLikeVtalk = vtalk;
    			this.likeTask = new AddLikeTask();
    			this.likeTask.execute();
    		}
    	}
    	
    	public void cancelLikeTask() {
    		if (this.addLikeRunning || this.likeTask != null) {
    			this.addLikeRunning = false;
	    		if (this.likeTask != null &&  AsyncTask.Status.FINISHED !=  this.likeTask.getStatus()) {
	    			this.likeTask.cancel(true);
	    			this.likeTask = null;
	    		}
    		}
    	}
    	
    	public void setGetExportWorksRunning(boolean running) {
    		this.exportWorksRunning = running;
    	}
    	
    	public void getExportWorksTask() {    		
    		// Only one page request runs at a time; scroll triggers while one is running are
    		// dropped, and a refresh replaces a running load of a later page.
    		if (this.exportWorksRunning && offset == 0 && this.exportTask != null && this.exportTask.requestOffset != 0)
    			this.cancelGetManicuristNailListTask();
    		if (! this.exportWorksRunning) {
    			this.exportWorksRunning = true;
    			// The new task copies the current offset as its requestOffset.
    			this.exportTask = new GetExportWorksTask();
    			this.exportTask.execute();
    		}    		
    	}
    	
    	public void cancelGetManicuristNailListTask() {
    		if (this.exportWorksRunning || this.exportTask != null) {
    			this.exportWorksRunning = false;
	    		if (this.exportTask != null && AsyncTask.Status.FINISHED != this.exportTask.getStatus()) {
	    			this.exportTask.cancel(true);
	    			this.exportTask = null;
	    		}
    		}
    	}
    	
    }
    
    class GetExportWorksTask extends AsyncTask<Void, Void, ServerResult> {
    	/**
    	 * Fixed when the task is built, so later changes to offset from refresh or scrolling do
    	 * not change which page this task asked for or how its result is merged.
    	 */
    	private final int requestOffset = offset;

	    @Override
	    protected void onPreExecute() {
	    	// Only a first-page load shows the progress dialog.
	    	if (offset==0) {
	    		showProgressDlg(getString(R.string.progress_loading_hint));
	    	}
	        super.onPreExecute();
	    }
	
	    @Override
	    protected ServerResult doInBackground(Void... params) {
	    	return requestWorkList(params);
	    }
	    
	    @Override
	    protected void onPostExecute(ServerResult result) {
	    	onWorkListResult(result);
	    }
	    
	    protected ServerResult requestWorkList(Void... params) {
	    	ServerResult listResult = null;
	        
	        try {
	        	// When neither branch applies, listResult stays null, and the completion handler
	        	// reports it with the connect_time_out toast.
	        	if(massDetail!=null && massDetail.circle!=null)
	        	{
	        		// The same request is sent in both branches; page size is given by
	        		// pageLimit, which the end-of-list check below also compares against.
	        		listResult = ServerApi.getMassExportWorkList(requestOffset, pageLimit, userSlug, massDetail.circle.slug);
	        	}else if(circleMode == true)
	        	{
	        		listResult = ServerApi.getMassExportWorkList(requestOffset, pageLimit, userSlug, massDetail.circle.slug);
	        	}
	        } catch (Exception e) {
	            LogUtil.e(tag, e.getMessage());
	            listResult = new ServerResult();
	        }
	        return listResult;
	    }
	
	    protected void onWorkListResult(ServerResult result) {
	    	// requestOffset, not the shared offset, decides whether the page replaces or extends
	    	// the list.
	    	onGetManicuristListTaskComplete(result, requestOffset);
	    	// Cleared after the page is applied, so the next message 0 can start a new load.
	    	CommonWorksActivity.this.taskManager.setGetExportWorksRunning(false);
	        super.onPostExecute(result);
	    }
	}
    
    class AddLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestLike(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onLikeResult(result);
        }

        protected ServerResult requestLike(Void... params) {
            ServerResult result = null;
            try {
            	// Same branching as the page request; with neither branch taken, result stays null
            	// and the timeout toast is shown.
            	if(massDetail!=null && massDetail.circle!=null)
                {
            		result = ServerApi.like("commonvtalkobject", addLikeVtalk.slug, true);    
                }else if(circleMode == true)
                {
                	result = ServerApi.like("commonvtalkobject", CommonWorksActivity.this.addLikeVtalk.slug, true); 
                } 
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                result = new ServerResult();
            }
            return result;
        }

        protected void onLikeResult(ServerResult result) {
            applyLikeResult(result);
            CommonWorksActivity.this.taskManager.setAddLikeRunning(false);
            // Cleared only after applyLikeResult has written the server's values into this item.
            CommonWorksActivity.this.addLikeVtalk = null;
            super.onPostExecute(result);
        }

        private void applyLikeResult(ServerResult result) {
            if (result != null && result.ret == 0) {
                MassVtalk vtalk = (MassVtalk) result.obj;
                // The returned object is not stored; only is_like and like_count are copied onto
                // the item the adapter already shows, and the list is redrawn if
                // adapter.canRefresh() allows it.
                if (CommonWorksActivity.this.addLikeVtalk != null && vtalk != null) {
                	CommonWorksActivity.this.addLikeVtalk.is_like = vtalk.is_like;
                	CommonWorksActivity.this.addLikeVtalk.like_count = vtalk.like_count;

                    if(adapter.canRefresh()){
                    	CommonWorksActivity.this.adapter.notifyDataSetChanged();
                    }
                }
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            	ToastUtil.displayToastCenter(currentActivity, result.msg);
            	
            } else {
            	ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
    }
    
    class UnLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestUnlike(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onUnlikeResult(result);
        }

        protected ServerResult requestUnlike(Void... params) {
            ServerResult result = null;
            try {
                if(massDetail!=null && massDetail.circle!=null)
                {
                	result = ServerApi.like("commonvtalkobject", CommonWorksActivity.this.removeLikeVtalk.slug, false);
                }else if(circleMode == true)
                {
                	result = ServerApi.like("commonvtalkobject", CommonWorksActivity.this.removeLikeVtalk.slug, false);
                }
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                result = new ServerResult();
            }
            return result;
        }

        protected void onUnlikeResult(ServerResult result) {
            applyUnlikeResult(result);
            // Resets unlikeRunning, then frees removeLikeVtalk so that new like and unlike
            // requests can start.
            CommonWorksActivity.this.taskManager.setCancelLikeRunning(false);
            CommonWorksActivity.this.removeLikeVtalk = null;
            super.onPostExecute(result);
        }

        private void applyUnlikeResult(ServerResult result) {
        	if (result != null && result.ret == 0) {
                MassVtalk vtalk = (MassVtalk) result.obj;
                if (CommonWorksActivity.this.removeLikeVtalk != null && vtalk != null)
                {
                	CommonWorksActivity.this.removeLikeVtalk.is_like = vtalk.is_like;
                	CommonWorksActivity.this.removeLikeVtalk.like_count = vtalk.like_count;
                	// This redraw does not check adapter.canRefresh(), as the like path does.
                	CommonWorksActivity.this.adapter.notifyDataSetChanged();
                }
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            	ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
            	ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
    }
    
    class WorksMessageHandler implements Handler.Callback{	    	
    	private void startExportWorks() {
    		if (CommonWorksActivity.this.taskManager != null) {
    			CommonWorksActivity.this.taskManager.getExportWorksTask();
    		}
    	}
    	
    	private void startLike(MassVtalk vtalk) {
    		if (CommonWorksActivity.this.taskManager != null) {
    			CommonWorksActivity.this.taskManager.addLikeTask(vtalk);
    		}
    	}
    	
    	private void startUnlike(MassVtalk vtalk) {
    		if (CommonWorksActivity.this.taskManager != null) {
    			CommonWorksActivity.this.taskManager.unLikeTask(vtalk);
    		}
    	}		

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
            case 0:
            	startExportWorks();
                break;
            // Messages 39 and 40 carry the tapped MassVtalk in msg.obj.
            case 39:
            	MassVtalk vtalk = (MassVtalk)msg.obj;
            	startLike(vtalk);
            	break;
            case 40:
            	MassVtalk mv = (MassVtalk)msg.obj;
            	startUnlike(mv);
            	break;
            case 41:
            	StyleItem si = (StyleItem)msg.obj;
            	// Opens the tag contents only when a StyleItem and the group's circle are both
            	// known.
            	if(si != null && massDetail!=null && massDetail.circle!=null){            		
            		startActivity(CommonTagContentsActivity.getStartActIntent(currentActivity, massDetail.circle.slug, si.slug));
            	}
	            	break;
            default:
            	break;
			}
			return false;
			
		}    	
    }
    
    /**
     * Merges one page into vtalkList. A non-empty first page (requestOffset 0) replaces the list
     * and rebuilds massDetail, while later pages are appended. Example: with 20 items shown, a
     * page of 20 fetched at offset 20 gives 40 items and offset 40. With a pageLimit of 20,
     * onAutoLoadComplete then receives true.
     */
    public void onGetManicuristListTaskComplete(ServerResult result, int requestOffset) {
		// lastPageCount holds the size of the page just received, 0 if the page was empty or failed;
		// it decides below whether more pages may be loaded.
		this.lastPageCount = 0;
    	if( result != null && result.ret == 0 && result.obj != null ){
    		MassExportItemDetail exportDetail = (MassExportItemDetail)result.obj;
    		if(exportDetail!=null && exportDetail.common_vtalks!=null && exportDetail.common_vtalks.size()>0){
    			// An empty first page or a failed one leaves the earlier items on screen.
    			if(requestOffset == 0){
    				this.vtalkList.clear();
    				// The new MassDetail holds only the circle from the response, and later page
    				// requests and message 41 use that circle's slug.
    				MassDetail massDetail = new MassDetail();
    				massDetail.circle = exportDetail.circle;
    				this.massDetail = massDetail;
    			}
    			this.vtalkList.addAll(exportDetail.common_vtalks);
    			this.lastPageCount = exportDetail.common_vtalks.size();
    		}
    		
    		if (this.innerListView != null && this.adapter!=null) {
    			this.adapter.setDataList(vtalkList);
    			this.adapter.notifyDataSetChanged();
    		}
    		// Recomputed from the list size even when the page was empty, so the next scroll
    		// request starts at the same index.
    		offset = vtalkList.size();
    		if(exportDetail!=null && exportDetail.user!=null && !TextUtils.isEmpty(exportDetail.user.nickname))
    		{
    			titleView.setText(exportDetail.user.nickname+"的作品");
    		}
    	} else {
    		if( result != null && !TextUtils.isEmpty(result.msg) ){
    			ToastUtil.displayToastCenter(currentActivity, result.msg);
    		} else {
    			ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
    		}
    	}
    	// These run on every path, so the dialog and both list states are ended. A page shorter
    	// than pageLimit, or a failure (lastPageCount 0), passes false.
    	this.currentActivity.dismissProgressDlg();
		this.listView.onRefreshComplete();
		this.listView.onAutoLoadComplete(lastPageCount >= pageLimit);
    }
    
	PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onRefresh() {
			offset = 0;
			handler.sendEmptyMessage(0);
		}
    	
    };
    
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new AutoLoadListView.OnAutoLoadListener() {
    	
		@Override
		public void onload() {
			// Loads the next page from the current list length.
			offset = vtalkList.size();
			handler.sendEmptyMessage(0);
		}    		
    };
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) { 
			switch (v.getId()) {
			case R.id.left_iv:
				back();
				break;
			default:
				break;
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new CommonWorksItemClickListener(this);

    /**
     * Set by LikeActionReceiver; once set, every later onResume reloads from the first page.
     */
    private boolean needsRefresh = false;
	@Override
	public void onResume() {
		if(needsRefresh == true){
			offset = 0;
			handler.sendEmptyMessage(0);
		}
		super.onResume();
	}
	
    class LikeActionReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(android.content.Context context, Intent intent) {
    		needsRefresh = true;		
    	}
    }
}
