/*
 * Shows one circle's member list, fetched page by page, and lets a row be deleted or blacklisted
 * after a confirmation dialog. Work is driven through a Handler: message 22 starts a page fetch,
 * while 29 and 32 store the chosen User in selectedUser and open the matching dialog. Each server
 * call runs in its own AsyncTask, started through MassMemberTaskManager, which lets only one task
 * of each kind run at a time and clears that kind's running flag when the task ends. Results come
 * back on the UI thread and update members, mOffset and the adapter. A successful change is
 * announced with the usermass.ACTION_MASS_MEMBER_CHANGE broadcast.
 */
package com.midenix.meila.mass.usermass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassMemberAdapter;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserMassMenbers;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MassMemberManageActivity extends BaseActivityGroup{
	Handler handler;
	/**
	 * Starts and cancels the three kinds of background request; it is created in onCreate before
	 * message 22 is queued, so it exists before the first request.
	 */
	private MassMemberTaskManager taskManager;	
	/**
	 * Circle slug from the launching Intent, used by every request; when it is null, messages 29
	 * and 32 open no dialog.
	 */
	private String slug;
	/**
	 * Backing list shared with the adapter; in this class it is changed only by the completion
	 * handlers, which run on the UI thread.
	 */
	private List<User> members;
	private MassMemberAdapter adapter;
	/**
	 * Row last picked through message 29 or 32. The delete and blacklist tasks copy it when they
	 * are constructed, so a later pick does not change which User their result removes.
	 */
	private User selectedUser;
	private ListView actualListView;
	AutoLoadListView listView;
	EditText searchEntry;
	LinearLayout searchPanel;
	LinearLayout memberPanel;
	EditText searchInput;
	Button searchButton;
	/**
	 * Paging offset sent with each member request; reset to the list size after every successful
	 * load and lowered by one for a removed member, so 0 means the next result replaces the list
	 * instead of appending.
	 */
	int mOffset=0;//偏移量
	
	private int pendingAction = -1;
	
	public static int ACTION_DELETE = 0; 
	public static int ACTION_ADD_BLACK = 1; 
	
	View.OnClickListener backClickListener = new MemberSearchClickListener(this);
	
	private PullToRefreshBase.OnRefreshListener refreshListener = new MemberRefreshListener(this);
	
	private AutoLoadListView.OnAutoLoadListener autoLoadListener = new MemberLoadMoreListener(this);
	
	View.OnClickListener searchClickListener = new SearchBarClickListener(this); 
	
	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	
	private TextWatcher textWatcher = new MemberSearchTextWatcher(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_mass_manage_newmembers);
					
			// The same handler is passed to the adapter in initList, so it must exist before
			// initList runs.
			handler=new Handler(new MessageCallback());
			
			taskManager=new MassMemberTaskManager();
			
			if(getIntent()!=null)
				slug=getIntent().getStringExtra("slug");
			
			// initList must come before initViews, which attaches the adapter that initList
			// creates.
			initList();
			initViews();
			// Queues the first page fetch; it is handled after onCreate returns, once the views
			// are in place.
			handler.sendEmptyMessage(22);
	}
		
	@Override
	protected void onDestroy() 
	{
		// Under AsyncTask's contract a cancelled task gets onCancelled instead of onPostExecute,
		// so a cancelled task delivers no result to this destroyed activity.
		if(taskManager != null)
			taskManager.cancelAllTask();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();		
	}
	
	void initList()
	{
		members=new ArrayList<User>();
		adapter=new MassMemberAdapter(this, members,handler);
	}
	
	void initViews()
	{	
		View header=findViewById(R.id.header);
		header.findViewById(R.id.left_iv).setOnClickListener(backClickListener);
		((TextView)header.findViewById(R.id.title_tv)).setText("现有成员");
				
		listView=((AutoLoadListView)findViewById(R.id.list_lv));
		// The adapter goes on the inner ListView, while the paging and pull-to-refresh listeners
		// are set on the wrapper.
		actualListView=listView.getRefreshableView();
		listView.setAutoLoadListener(autoLoadListener);
		listView.setOnRefreshListener(refreshListener);							
		actualListView.setAdapter(adapter);
	}
	
	public void deleteMassMember(String circleSlug,String userSlug)
	{
		// Ignored while a delete is still running.
		if(taskManager!=null)		
			taskManager.deleteMassMemberTask(circleSlug,userSlug);
	}
	
	public void onDeleteMassMemberTaskComplete(ServerResult si,User user)
	{
		// Success needs ret 0. The row is removed only when obj is also set, but the broadcast
		// goes out for any result with ret 0.
		if(si!=null&&si.ret==0)
		{
			if(si.obj!=null)
			{				
				ToastUtil.displayToast(MassMemberManageActivity.this, "操作成功");
				// Removes the user the task was started for, even if another row was picked while
				// it ran. The server's list shrank too, so the next page starts one row earlier.
				if(members.remove(user)&&mOffset>0)
					mOffset--;
				adapter.notifyDataSetChanged();
			}
			// MassUserManageActivity registers a receiver for this action.
			sendBroadcast(new Intent("usermass.ACTION_MASS_MEMBER_CHANGE"));
		}		
		else
		{
			ToastUtil.displayToastCenter(MassMemberManageActivity.this, R.string.operation_failed);
		}				
	}
	
	public void addBlack(String circleSlug,String userSlug)
	{
		if(taskManager!=null)		
			taskManager.addBlackTask(circleSlug,userSlug);
	}
	
	public void onAddBlackTaskComplete(ServerResult si,User user)
	{
		if(si!=null&&si.ret==0)
		{
			if(si.obj!=null)
			{				
				ToastUtil.displayToast(MassMemberManageActivity.this, "操作成功");
				// Removes the User that the task copied from selectedUser when it was created.
				members.remove(user);
				adapter.notifyDataSetChanged();
			}
			sendBroadcast(new Intent("usermass.ACTION_MASS_MEMBER_CHANGE"));
		}		
		else
		{
			ToastUtil.displayToastCenter(MassMemberManageActivity.this, R.string.operation_failed);
		}				
	}
		
	private void showAddBlackDialog(String circleSlug,String userSlug) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle("确定要把此用户永久放入黑名单？");
		builder.setPositiveButton("确定", new AddBlackConfirmListener(this,circleSlug,userSlug));
		builder.setNegativeButton("取消", new AddBlackCancelListener(this));
		builder.show();
	}
	
	//showDeleteDialog
	private void showDeleteDialog(String circleSlug,String userSlug) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle("确认删除？");
		builder.setPositiveButton("删除", new MassMemberDeleteConfirmListener(this,circleSlug,userSlug));
		builder.setNegativeButton("取消", new DeleteMemberCancelListener(this));
		builder.show();
	}
	
	public void getMassMember(String circle_slug)
	{
		// circle_slug is not passed on: the task reads the slug field itself and takes its offset
		// from mOffset when it is built.
		if(taskManager!=null)
			taskManager.getMassMemberTask();
	}
	
	public void onGetMassMenberTaskComplete(ServerResult si,int requestOffset)
	{
		// Reset first, so a failed or empty response counts as a short page and stops auto-loading
		// below.
		lastPageCount = 0;
		if(si!=null&&si.ret==0&&si.obj!=null)
		{
			UserMassMenbers result=(UserMassMenbers) si.obj;
			if(result.members!=null&&result.members.size()>0)
			{
				// A page requested at offset 0 replaces the list, and later pages append to it. An
				// empty page leaves the current list untouched, even at offset 0.
				if(requestOffset==0)
					members.clear();
				members.addAll(result.members);
				lastPageCount = result.members.size();
			}
									
			if(actualListView!=null&&adapter!=null)
			{
				adapter.setDataList(members);
				adapter.notifyDataSetChanged();
			}
			// Example with a page limit of 20: a first page of 20 rows sets mOffset to 20, and a
			// second page of 7 sets it to 27; since 7 < 20, auto-loading ends. A failure leaves
			// mOffset unchanged, so a retry asks for the same page.
			mOffset=members.size();
		}		
		else if(si!=null&&!TextUtils.isEmpty(si.msg))
		{
			ToastUtil.displayToastCenter(currentActivity, si.msg);
		}
		else
		{
			ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
		}
		
		// Runs on every outcome, so the pull-to-refresh indicator is cleared after failures too.
		listView.onRefreshComplete();
        // More pages are only expected when the last page had at least pageLimit rows, the
        // same value passed as the page size; a short page ends auto-loading.
        listView.onAutoLoadComplete(lastPageCount>=pageLimit);
	}
	
	public void doSearch() {
		
	}

	/**
	 * 显示默认的成员检表
	 */
	public void cancelSearch() 
	{
		searchPanel.setVisibility(View.GONE);
		searchEntry.setVisibility(View.VISIBLE);
		memberPanel.setVisibility(View.VISIBLE);
		hideSearchKeyboard();
		if(adapter != null)
		{
			adapter.setDataList(members);
			adapter.notifyDataSetChanged();
		}
	}
	
	void hideSearchKeyboard()
	{
		searchInput.clearFocus();
		searchInput.clearComposingText();
		ToastUtil.hideSoftInput(this);
	}
	
	public static Intent getStartActIntent(Context c,String slug)
	{
		// The slug extra is the value that onCreate reads back.
		Intent it=new Intent(c, MassMemberManageActivity.class);
		it.putExtra("slug", slug);
		return it;		
	}
	
	/**
	 * Keeps each kind of request single-flight. A boolean per kind is set before execute and
	 * cleared by the task through the matching set…Running method. A start call made while the
	 * flag is set is ignored.
	 */
	private class MassMemberTaskManager
	{
		private AddBlackTask addBlackWorker;//添加黑名单
		private boolean addBlackActive = false;
		private GetMassMemberTask getMemberWorker;
		private boolean getMemberActive = false;
		private DeleteMassMemberTask deleteWorker;
		private boolean deleteActive=false;
			
		public MassMemberTaskManager() 
		{

		}
		
		public void cancelAllTask() 
		{
			cancelRemoveBlackTask();
			cancelGetMassMenberTask();
			cancelDeleteMassMenberTask();
		}
				
		public void setAddBlackRunning(boolean isRunning){
			addBlackActive = isRunning;
		}
		
		public void addBlackTask(String circleSlug,String userSlug)
		{
			if(!addBlackActive)
			{
				addBlackActive=true;
				addBlackWorker = new AddBlackTask();
				addBlackWorker.execute(circleSlug,userSlug);
			}					
		}
		
		/**
		 * Cancels the blacklist task. A task that has already finished keeps its reference until
		 * the next start replaces it.
		 */
		public void cancelRemoveBlackTask(){   
			if(addBlackActive||addBlackWorker!=null)
			{
				addBlackActive = false;
				if(addBlackWorker != null && addBlackWorker.getStatus() != AsyncTask.Status.FINISHED){
					addBlackWorker.cancel(true);
					addBlackWorker = null;
				}				
			}		
		}	
		
		public void setGetMassMenberRunning(boolean isRunning){
			getMemberActive = isRunning;
		}
		
		public void getMassMemberTask()
		{
			// A fetch asked for when mOffset is 0, while a load-more from a nonzero offset is
			// still running, cancels that load so the new request is not dropped by the check
			// below. Example: a fetch from offset 20 is in flight and mOffset is 0, so the
			// offset-20 task is cancelled and a new task fetches from 0.
			if(getMemberActive&&mOffset==0&&getMemberWorker!=null&&getMemberWorker.requestOffset!=0)
				cancelGetMassMenberTask();
			if(!getMemberActive)
			{
				getMemberActive=true;
				getMemberWorker = new GetMassMemberTask();
				getMemberWorker.execute();
			}					
		}
		
		public void cancelGetMassMenberTask(){   
			if(getMemberActive||getMemberWorker!=null)
			{
				getMemberActive = false;
				// cancel(true) may interrupt the network call; onCancelled then clears the running
				// flag as well.
				if(getMemberWorker != null && getMemberWorker.getStatus() != AsyncTask.Status.FINISHED){
					getMemberWorker.cancel(true);
					getMemberWorker = null;
				}				
			}		
		}	
		
		public void setDeleteMassMenberRunning(boolean isRunning){
			deleteActive = isRunning;
		}
		
		public void deleteMassMemberTask(String circleSlug,String userSlug)
		{
			if(!deleteActive)
			{
				deleteActive=true;
				deleteWorker = new DeleteMassMemberTask();
				deleteWorker.execute(circleSlug,userSlug);
			}					
		}
		
		public void cancelDeleteMassMenberTask(){   
			if(deleteActive||getMemberWorker!=null)
			{
				deleteActive = false;
				if(deleteWorker != null && deleteWorker.getStatus() != AsyncTask.Status.FINISHED){
					deleteWorker.cancel(true);
					deleteWorker = null;
				}				
			}		
		}	
	}
	
	private class GetMassMemberTask extends AsyncTask<Void, Object, ServerResult> {
		/**
		 * Captured on the UI thread when the task is built, so the request and the later choice
		 * between clearing and appending use the same offset even if mOffset changes in the
		 * meantime.
		 */
		private final int requestOffset=mOffset;
		
		@Override
		protected ServerResult doInBackground(Void... args) 
		{
			return fetchMassMembers(args);
		}

		@Override
		protected void onPostExecute(ServerResult result) 
		{
			onFetchResult(result);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		/**
		 * Runs on a background thread and reads slug directly. Any exception becomes
		 * an empty ServerResult, which the completion handler treats as a failure.
		 */
		protected ServerResult fetchMassMembers(Void ...arr) {
			ServerResult si=null;
			try
			{
				si=ServerApi.getMassMenber(slug,pageLimit,requestOffset,0);
			}
			catch (final Exception e) 
			{				
				LogUtil.e(tag, e.getMessage());
				si=new ServerResult();
			}
			return si;
		}	
		
		protected void onFetchResult(ServerResult si) 
		{
			onGetMassMenberTaskComplete(si,requestOffset);
			// The flag stays set until the result has been applied, so no second fetch can start
			// in between.
			taskManager.setGetMassMenberRunning(false);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Clears the flag on cancellation too, because onPostExecute does not run for a
			// cancelled task.
			taskManager.setGetMassMenberRunning(false);
		}	
	}
	
	private class DeleteMassMemberTask extends AsyncTask<String, Object, ServerResult> 
	{
		/**
		 * Copied at construction, so the result applies to the row that was picked when the task
		 * started.
		 */
		private final User user=selectedUser;
        @Override
        protected ServerResult doInBackground(String... arr) 
        {
        	return deleteMember(arr);
        }

        @Override
        protected void onPostExecute(ServerResult result) 
        {
        	onDeleteResult(result);
        }
        
        protected ServerResult deleteMember(String ...arr) 
        {
        	 ServerResult si=null;
             try 
             {
            	 // arr holds the circle slug and then the user slug, in the order
            	 // deleteMassMemberTask passes them.
            	 si= ServerApi.checkApplyUser(arr[0],arr[1],0);         
             } catch (final Exception e) 
             {
               LogUtil.e(tag, e.getMessage());
               si=new ServerResult();
             }
             return si;
        }
        
        protected void onDeleteResult(ServerResult si) 
		{
        	onDeleteMassMemberTaskComplete(si,user);
			taskManager.setDeleteMassMenberRunning(false);
		}
	}
	
	private class AddBlackTask extends AsyncTask<String, Object, ServerResult> 
	{
		private final User user=selectedUser;
        @Override
        protected ServerResult doInBackground(String... arr) 
        {
        	return requestAddBlack(arr);
        }

        @Override
        protected void onPostExecute(ServerResult result) 
        {
        	onAddBlackResult(result);
        }
        
        protected ServerResult requestAddBlack(String ...arr) 
        {
        	 ServerResult si=null;
             try 
             {
            	 // Same argument order as the delete request: circle slug, then user slug.
            	 si= ServerApi.removeBlack(arr[0],arr[1],1);         
             } catch (final Exception e) 
             {
               LogUtil.e(tag, e.getMessage());
               si=new ServerResult();
             }
             return si;
        }
        
        protected void onAddBlackResult(ServerResult si) 
		{
        	onAddBlackTaskComplete(si,user);
			taskManager.setAddBlackRunning(false);
		}
	}
	
	class MessageCallback implements Handler.Callback
	{@Override
	public boolean handleMessage(Message msg) {
		// Codes 29 and 32 expect a User in obj; when the User or its slug is missing, no dialog
		// opens.
		switch (msg.what) 
		{	
		case 29://删除成员
			selectedUser=(User) msg.obj;
			
			if(selectedUser!=null&&selectedUser.slug!=null&&slug!=null)
			{
				pendingAction=MassMemberManageActivity.ACTION_DELETE;
				showDeleteDialog(slug,selectedUser.slug);
			}			
					
			break;
		case 32://加入黑名单
			selectedUser=(User) msg.obj;
			
			if(selectedUser!=null&&selectedUser.slug!=null&&slug!=null)
			{
				pendingAction=ACTION_ADD_BLACK;
				showAddBlackDialog(slug,selectedUser.slug);
			}			
					
			break;
		case 22://获取成员列表
			getMassMember(slug);
			break;
		case 45://显示软键盘
			ToastUtil.showSoftInput(MassMemberManageActivity.this.currentActivity);
			break;
		case 15://查看用户资料
			User tempUser = (User)msg.obj;
			if(tempUser != null)
				jumpToOtherUserInfoShow(tempUser);
			break;
		}		
		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// a plain Handler.
		return false;
	}	
	}
}
