/*
 * Shows a paged list of buyer discussions for one item under a header with the discussion count
 * and a button for writing a new one. Loading follows one path: message 0 on the handler asks
 * DiscussListController to start a DiscussListTask if none is running. The task fetches a page off
 * the main thread with offset and pageLimit, then merges it into discussList and updates offset,
 * count and the activity's state. A discussion written on another screen returns through
 * onActivityResult and goes to the top of the list. A broadcast receiver listens for
 * "action_discuss_reply_ok" from view creation until onDestroy. Long-clicks open a copy or
 * copy-and-report dialog, and showReportDialog builds the confirmation for a report.
 */
package com.midenix.meila.c2c.buyer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BuyerDiscussAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BuyerDiscuss;
import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class BuyerDiscussFragment extends WareDetailBasicfragMent
{
	public DiscussListController controller;
	public Handler handler;

	// UI
	BaseFragmentActivityGroup activity;
	TextView countText;
	private Button addButton;
	
    AutoLoadListView autoLoadListView;
    ListView listView;

    private BitmapManager helper;    
    BuyerDiscussAdapter adapter;
    
    // data
    String slug;   
    int offset;
    private int count;
    List<BuyerDiscussItem> discussList;
    
    /**
     * The slug goes into the arguments bundle under "slug", which the framework keeps across
     * re-creation; onCreateView reads it back from there.
     */
    public static BuyerDiscussFragment getInstance(String slug) {
        BuyerDiscussFragment f = new BuyerDiscussFragment();

        Bundle args = new Bundle();
        args.putString("slug", slug);
        f.setArguments(args);

        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseFragmentActivityGroup; any other host throws
        // ClassCastException.
        this.activity = (BaseFragmentActivityGroup)getActivity();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (BaseFragmentActivityGroup)getActivity();
        View view = inflater.inflate(R.layout.activity_buyer_comments, null);
        
        // The Handler is bound to the main looper, so message 0 starts the first load after
        // onCreateView has returned.
        handler = new Handler(new DiscussHandlerCallback());
        controller = new DiscussListController();
        
        if(getArguments()!=null){
            slug = getArguments().getString("slug");
        }
        // The receiver stays registered from here until onDestroy unregisters it, so both calls
        // must stay paired with this lifecycle.
        activity.registerReceiver(replyReceiver, new IntentFilter("action_discuss_reply_ok"));
        helper = new BitmapManager(activity);
        discussList = new ArrayList<BuyerDiscussItem>();

        findView(view);

        // offset 0 marks a first page: the progress dialog is shown and the merge clears
        // discussList.
        offset = 0;
        handler.sendEmptyMessage(0);
        
        return view;
    }
    
    @Override
    public void onDestroy()
    {
    	// A cancelled unfinished task gets onCancelled instead of onPostExecute, so applyResult
    	// does not run against a destroyed fragment; the receiver is unregistered afterwards.
    	if(listView!=null)
    	{
    		listView.setAdapter(null);
    	}
    	if(controller!=null)
    	{
    		controller.cancelAllTask();
    	}
        activity.unregisterReceiver(replyReceiver);
		super.onDestroy();
    }
        
	/**
	 * Same wiring as the comment list, but the header holds a discussion count and an add button,
	 * and the adapter also receives adapterListener and the slug.
	 */
	public void findView(View view)
	{
		RelativeLayout headerLayout = (RelativeLayout)view.findViewById(R.id.header);
		headerLayout.setVisibility(View.GONE);

		backToTopView = (TextView)view.findViewById(R.id.tv_back_to_up);
		backToTopView.setVisibility(View.GONE);
		
		autoLoadListView = (AutoLoadListView)view.findViewById(R.id.listview);
		autoLoadListView.onAutoLoadComplete(false);
		
		listView = autoLoadListView.getRefreshableView();
		
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        autoLoadListView.setShowRefreshViewListener(new BuyerDiscussPullListener(this));
        
        
        View headerView = View.inflate(activity, R.layout.header_buyer_discuss, null);
        countText = (TextView)headerView.findViewById(R.id.overall_merit_tv);
        addButton = (Button)headerView.findViewById(R.id.btn_discuss_add);
        addButton.setOnClickListener(new BuyerDiscussWriteClickListener(this));
        
        listView.addHeaderView(headerView);

        adapter = new BuyerDiscussAdapter(activity, adapterListener, slug);
        // discussList is handed to the adapter once, here; later code changes this list in place
        // and only calls notifyDataSetChanged on the adapter.
        adapter.setDataList(discussList);
        listView.setAdapter(adapter);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1003 together with resultCode 1004 is handled; any other result goes
        // only to super.
        if(requestCode == 1003 && 
                resultCode == 1004)
        {
            if(data!=null)
            {
                BuyerDiscussItem item = (BuyerDiscussItem)data.getSerializableExtra("data");
                if(item!=null)
                {
                    // The new item is placed at position 0 and count rises by one, for example
                    // from 5 to 6 in the header.
                    count++;
                    updateCountText();
                    discussList.add(0, item);
                    
                    // The list has just received an item, so the "all loaded" footer is shown and
                    // auto-load is switched off.
                    if(discussList!=null && discussList.size()>0)
                    {
                        autoLoadListView.setFooterCompleteLabel("已全部加载完毕 : )");
                        autoLoadListView.onAutoLoadComplete(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
	/**
	 * For example, count 6 shows "讨论数 (6)".
	 */
	private void updateCountText()
	{
		countText.setText("讨论数" + " (" + count + ")");
	}
	
	
    /**
     * These field initializers run when the fragment is constructed, so the listeners and receiver
     * already exist when onCreateView and findView use them.
     */
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new BuyerDiscussLoadMoreListener(this);
    BroadcastReceiver replyReceiver = new BuyerDiscussReplyReceiver(this);
	BuyerDiscussAdapter.DiscussActionListener adapterListener = new BuyerDiscussReplyListener(this);
    
    @Override
	public AutoLoadListView getAutoLoadListView()
	{
		return this.autoLoadListView;
	}
	
    /**
     * Only message 0 does anything; it starts a load. Returning false lets the Handler's own
     * handleMessage see the message too.
     */
    class DiscussHandlerCallback implements Handler.Callback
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
            	controller.getDiscussListTask();
            }
        }
    }

    /**
     * Allows at most one DiscussListTask at a time; the task clears running in deliverResult
     * before merging its page.
     */
    private class DiscussListController{
        private boolean running = false;
        private DiscussListTask task;

        public DiscussListController()
        {
        	
        }

        public void cancelAllTask()
        {
        	cancelGetDiscussListTask();
        }
        
        public void setGetDiscussListRunning(boolean is){
            this.running = is;
        }

        /**
         * A request made while a load is in flight is dropped, not queued.
         */
        public void getDiscussListTask()
        {
            if(!running)
            {
                running = true;
                task = new DiscussListTask();
                task.execute();
            }
        }
        /**
         * running is cleared even for a finished task, but task is nulled only when a cancel was
         * actually issued.
         */
        public void cancelGetDiscussListTask()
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

    private class DiscussListTask extends AsyncTask<Void, Void, ServerResult>{
        @Override
        protected void onPreExecute()
        {
            // Only the first page shows the blocking progress dialog.
            if(offset == 0)
                activity.showProgressDlg();

            super.onPreExecute();
        }
        
        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return loadDiscuss();
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            deliverResult(result);
        }


        /**
         * Any exception from the API call becomes a new ServerResult instead of propagating out of
         * doInBackground.
         */
        protected ServerResult loadDiscuss()
        {
            ServerResult ret = null;
            
            try {
            	ret = ServerApi.getBuyerDiscussList(slug, activity.pageLimit, offset);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            
            return ret;
        }
        
        protected void deliverResult(ServerResult result)
        {
            // Clearing running here lets getDiscussListTask start the next page.
            controller.setGetDiscussListRunning(false);
            applyResult(result);
            super.onPostExecute(result);
        }
        
        private void applyResult(ServerResult result)
        {
            // state holds the last page's size; a failed or empty response leaves it 0, which
            // counts as a short page below.
            activity.state = 0;
            if(result!=null && result.ret == 0 && result.obj!=null)
            {
            	BuyerDiscuss buyerDiscuss = (BuyerDiscuss)result.obj;
            	if(buyerDiscuss != null)
            	{
            	    // The count is overwritten only by a positive server value, so a response with
            	    // count 0 keeps the current count.
            	    if(buyerDiscuss.count>0)
            	    {
            	        count = buyerDiscuss.count;
            	        updateCountText();
            	    }
                	if(buyerDiscuss.discuss_list!=null)
                	{
                		// A fresh first page replaces earlier entries rather than being appended
                		// after them.
                		if(offset == 0)
                		{
                			discussList.clear();
                		}
                		
                		discussList.addAll(buyerDiscuss.discuss_list);
                		
                		activity.state = buyerDiscuss.discuss_list.size();
                		
                        // offset becomes the total number loaded, for example 40 after two pages
                        // of 20, and is where the next request starts.
                        offset = discussList.size();

                        if(listView!=null && adapter != null)
                        {
                    		adapter.notifyDataSetChanged();
                        }
                        
                		// The footer label depends only on whether any discussions have been
                		// loaded.
                		if(discussList!=null && discussList.size()>0)
                		{
                			autoLoadListView.setFooterCompleteLabel("已全部加载完毕 : )");
                		}
                		else
                		{
                			autoLoadListView.setFooterCompleteLabel("还没有讨论哦，妞来发一条吧~");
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
            // With pageLimit 20, a full page of 20 gives true; a page of 7, or a failure with
            // state 0, gives false.
            autoLoadListView.onAutoLoadComplete(activity.state >= activity.pageLimit);
        }
        
        
    }
    
    /**
     * When reporter_slug is the local user, the dialog offers copy and cancel; otherwise it also
     * offers report, and that listener receives type and discuss_slug. Any Throwable raised while
     * building or showing the dialog is logged, not rethrown.
     */
    public void doLongClick(String content, String discuss_slug, ReportTargetType type, String reporter_slug)
    {
        try {
            if(User.isLocalUser(reporter_slug))
            {
                final String[] args = new String[] { "复制", "取消"};
                AlertDialog.Builder alert_dlg = new AlertDialog.Builder(activity);
                alert_dlg.setItems(args, new CopyTextDialogListener(this, content));
                alert_dlg.show();
            }
            else
            {
                final String[] args = new String[] { "复制", "举报", "取消"};
                AlertDialog.Builder alert_dlg = new AlertDialog.Builder(activity);
                alert_dlg.setItems(args, new BuyerDiscussOptionsDialogListener(this, content, type, discuss_slug));
                alert_dlg.show();
            }
                        
        } catch (Throwable e) {
            LogUtil.e("BuyerDiscussFragment", e);
        }
    }
    
    /**
     * The title is chosen by type, and a null type leaves it empty. The confirm button passes type
     * and discuss_slug to BuyerDiscussReportDialogListener, and the cancel button uses
     * BuyerDiscussNoopDialogListener.
     */
    void showReportDialog(ReportTargetType type, String discuss_slug)
    {
        AlertDialog.Builder alert_dlg = new AlertDialog.Builder(activity);
        String s = "";
        if(type == ReportTargetType.warediscuss)
        {
            s = "确认举报该讨论？";
        }
        else if(type == ReportTargetType.warediscussreply)
        {
            s = "确认举报该回复？";
        }
        alert_dlg.setTitle(s);
        alert_dlg.setPositiveButton("确认", new BuyerDiscussReportDialogListener(this, type, discuss_slug));
        alert_dlg.setNegativeButton("取消", new BuyerDiscussNoopDialogListener(this));
        alert_dlg.show();
    }
    
    /**
     * The kinds of target a report can name: a discussion or a reply to one; showReportDialog
     * chooses its title from this value.
     */
    public enum ReportTargetType{
        warediscuss, warediscussreply
    };
}
