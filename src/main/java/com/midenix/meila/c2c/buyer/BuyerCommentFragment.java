/*
 * Shows a paged list of buyer comments for one item, identified by the slug given to getInstance,
 * under a header with the average star rating and the number of users who rated. onCreateView
 * builds the views and posts message 0 to the handler. The handler's callback asks
 * CommentListController to start a CommentListTask unless one is already running. The task fetches
 * one page from ServerApi off the main thread, using the current offset and the activity's
 * pageLimit. Back on the main thread it merges that page into the comments list, advances offset
 * and tells the AutoLoadListView whether the page was full; the running flag, offset and the
 * activity's state field carry this between steps.
 */
package com.midenix.meila.c2c.buyer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BuyerCommentAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BuyerCommentItem;
import com.midenix.meila.bean.BuyerComments;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class BuyerCommentFragment extends WareDetailBasicfragMent
{
	public CommentListController controller;
	public Handler handler;

	// UI
	TextView overallMeritText;
	RatingBar ratingBar;
    AutoLoadListView autoLoadListView;
    ListView listView;

    private BitmapManager helper;    
    private BuyerCommentAdapter adapter;
    
    // data
    private String slug;   
    private BaseFragmentActivityGroup activity;
    int offset;
    private List<BuyerCommentItem> comments;
    
    // extra
    private Topic topic;
    private float star;
    private int starUsersCount;
    
    private boolean loading = false;
    
    /**
     * The slug goes into the arguments bundle under the key "slug", which the framework keeps
     * across fragment re-creation; onCreateView reads it back from there.
     */
    public static BuyerCommentFragment getInstance(String slug) {
        BuyerCommentFragment f = new BuyerCommentFragment();

        Bundle args = new Bundle();
        args.putString("slug", slug);
        f.setArguments(args);

        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseFragmentActivityGroup; any other host activity
        // throws ClassCastException here.
        this.activity = (BaseFragmentActivityGroup)getActivity();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (BaseFragmentActivityGroup)getActivity();
        View view = inflater.inflate(R.layout.activity_buyer_comments, null);
        
        // The Handler is bound to the main thread's looper, so message 0 starts the first load on
        // a later pass of the message loop rather than inside onCreateView.
        handler = new Handler(new CommentHandlerCallback());
        controller = new CommentListController();
        
        if(getArguments()!=null){
            slug = getArguments().getString("slug");
        }

        helper = new BitmapManager(activity);
        comments = new ArrayList<BuyerCommentItem>();

        findView(view);

        // offset 0 marks a first page: onPreExecute shows the progress dialog and applyResult
        // clears the list only when offset is 0.
        offset = 0;
        handler.sendEmptyMessage(0);
        
        return view;
    }
    
    @Override
    public void onDestroy()
    {
    	// When the task has not finished, cancel(true) makes AsyncTask call onCancelled instead of
    	// onPostExecute, so applyResult does not touch these views after destruction.
    	if(listView!=null)
    	{
    		listView.setAdapter(null);
    	}
    	if(controller!=null)
    	{
    		controller.cancelAllTask();
    	}
    	
		super.onDestroy();
    }
        
	/**
	 * Hides the shared layout's title header and back-to-top view, hooks up the refresh, auto-load
	 * and pull listeners, adds the rating header as a list header and attaches an adapter that is
	 * still empty.
	 */
	public void findView(View view)
	{
		RelativeLayout headerLayout = (RelativeLayout)view.findViewById(R.id.header);
		headerLayout.setVisibility(View.GONE);

		backToTopView = (TextView)view.findViewById(R.id.tv_back_to_up);
		backToTopView.setVisibility(View.GONE);
		
		autoLoadListView = (AutoLoadListView)view.findViewById(R.id.listview);
		// Auto-load starts as false and is set again after each page, based on whether that page
		// was full.
		autoLoadListView.onAutoLoadComplete(false);
		
		listView = autoLoadListView.getRefreshableView();
		
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        autoLoadListView.setShowRefreshViewListener(new BuyerCommentPullListener(this));
        
        
        View headerView = View.inflate(activity, R.layout.header_buyer_comment, null);
        overallMeritText = (TextView)headerView.findViewById(R.id.overall_merit_tv);
        ratingBar = (RatingBar)headerView.findViewById(R.id.star);
        
        // The header is added before setAdapter because older Android versions require
        // addHeaderView to come before the adapter is set.
        listView.addHeaderView(headerView);

        adapter = new BuyerCommentAdapter(activity, handler);
        listView.setAdapter(adapter);
	}
	
	/**
	 * For example, starUsersCount 12 and star 4.5 produce the label "综合评价 (12)" and four and a
	 * half filled stars.
	 */
	private void refreshHeader()
	{
		overallMeritText.setText("综合评价" + " (" + starUsersCount + ")");
		ratingBar.setRating(star);
	}
	
	
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new BuyerCommentLoadListener(this);
    
    @Override
	public AutoLoadListView getAutoLoadListView()
	{
		return this.autoLoadListView;
	}
	
    /**
     * Only message 0 does anything; it starts a load. Returning false lets the Handler's own
     * handleMessage see the message as well.
     */
    class CommentHandlerCallback implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case 0:
                    requestLoad();
                    break;

                default:
                    break;
            }
            return false;
        }

        private void requestLoad()
        {
            if(controller!=null)
            {
            	controller.getCommentListTask();
            }
        }
    }

    /**
     * Allows at most one CommentListTask at a time through the running flag, which the task clears
     * in deliverResult before applying its result.
     */
    private class CommentListController{
        private boolean running = false;
        private CommentListTask task;

        public CommentListController()
        {
        	
        }

        public void cancelAllTask()
        {
        	cancelGetCommentListTask();
        }
        
        public void setGetCommentListRunning(boolean is){
            this.running = is;
        }

        /**
         * A request made while a load is in flight is ignored, not queued.
         */
        public void getCommentListTask()
        {
            if(!running)
            {
                running = true;
                task = new CommentListTask();
                task.execute();
            }
        }
        /**
         * running is cleared even for a finished task, but task is nulled only when a cancel was
         * actually issued.
         */
        public void cancelGetCommentListTask()
        {
            if(running || task!=null)
            {
                running = false;
                if(task!=null && task.getStatus()!=AsyncTask.Status.FINISHED)
                {
                	task.cancel(true);
                	task = null;
                }
            }
        }
    }

    private class CommentListTask extends AsyncTask<Void, Void, ServerResult>{
        @Override
        protected void onPreExecute()
        {
            // Only the first page (offset 0) shows the blocking progress dialog; later pages load
            // without it.
            if(offset == 0)
                activity.showProgressDlg();

            super.onPreExecute();
        }
        
        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return loadComments();
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            deliverResult(result);
        }


        /**
         * Any exception from the API call becomes a new ServerResult instead of propagating, so
         * doInBackground does not throw because of a failed request.
         */
        protected ServerResult loadComments()
        {
            ServerResult ret = null;
            
            try {
            	ret = ServerApi.getBuyerCommentList(slug, activity.pageLimit, offset);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            
            return ret;
        }
        
        protected void deliverResult(ServerResult result)
        {
            // Clearing running here lets getCommentListTask start the next page.
            controller.setGetCommentListRunning(false);
            applyResult(result);
            super.onPostExecute(result);
        }
        
        private void applyResult(ServerResult result)
        {
            // state holds the size of the last page received; resetting it to 0 makes a failed or
            // empty response count as a short page in the final onAutoLoadComplete call.
            activity.state = 0;
            if(result!=null && result.ret == 0 && result.obj!=null)
            {
            	BuyerComments buyerComments = (BuyerComments)result.obj;
            	if(buyerComments != null)
            	{
            		// Header values are replaced only when the response carries ware.ext;
            		// otherwise the previous star and count stay.
            		if(buyerComments.ware!=null && buyerComments.ware.ext!=null)
            		{
            			star = buyerComments.ware.ext.star;
            			starUsersCount = buyerComments.ware.ext.star_users_count;
            			topic = buyerComments.ware.vtalk;
            			refreshHeader();
            		}

                	if(buyerComments.comments!=null)
                	{
                		// A fresh first page replaces earlier entries rather than being appended
                		// after them.
                		if(offset == 0)
                		{
                			comments.clear();
                		}
                		
                		comments.addAll(buyerComments.comments);
                		
                		activity.state = buyerComments.comments.size();
                		
                        // offset becomes the total number loaded, which is where the next request
                        // starts; for example, two pages of 20 give 40.
                        offset = comments.size();

                        if(listView!=null && adapter != null)
                        {
                        	adapter.setDataList(comments);
                    		adapter.notifyDataSetChanged();
                        }
                        
                		// The footer label depends only on whether any comments have been loaded
                		// in total.
                		if(comments!=null && comments.size()>0)
                		{
                			autoLoadListView.setFooterCompleteLabel("已全部加载完毕 : )");
                		}
                		else
                		{
                			autoLoadListView.setFooterCompleteLabel("还没有点评哦~");
                		}
                	}
            	}
                
            } else {
            	// The server's message is shown when present; otherwise the generic timeout string
            	// is shown.
            	if(result!=null && !TextUtils.isEmpty(result.msg))
            		ToastUtil.displayToastCenter(activity, result.msg);
            	else
            		ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
            
            activity.dismissProgressDlg();
            autoLoadListView.onRefreshComplete();
            // Passes whether the last page was full: with pageLimit 20, a page of 20 gives true,
            // while a page of 7 or a failure (state 0) gives false.
            autoLoadListView.onAutoLoadComplete(activity.state >= activity.pageLimit);
        }
        
        
    }
}
