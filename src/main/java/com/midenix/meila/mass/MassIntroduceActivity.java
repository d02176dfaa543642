/*
 * Shows the introduction screen of a group (a MassItem passed in the start intent) and then
 * refreshes it from the server. onCreate binds the passed item at once and posts message 0 to a
 * Handler whose MassMessageCallback asks MassTaskManager to start LoadMassInfoTask; its result
 * replaces the item and rebinds the header and manager list. Message 17 toggles following through
 * AddFollowTask or CancelFollowTask, which update is_follow and broadcast a change.
 * MassTaskManager keeps one running flag per task kind, so repeat requests are ignored until the
 * task's onPostExecute clears its flag.
 */
package com.midenix.meila.mass;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassManagerItemView;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MassIntroduceActivity extends BaseActivityGroup{
	private Handler h;
	/**
	 * Starts and cancels the three server tasks and holds their running flags; created in onCreate
	 * before any message can be posted.
	 */
	private MassTaskManager taskManager;
	
	MassItem mass;
	private MassManagerItemView managerAdapter;
	private List<User> admins;
	
	private LinearLayout massTitleLayout;
	private ImageView  massIcon;
	private TextView titleView;
	private TextView memberCountView;
	private ImageView addButton;
	private TextView introView;
	private LinearLayout managerOuterLayout;
	private LinearLayout managerLayout;
	private LinearLayout ruleLayout;
	private TextView ruleView;
	private ImageView commentButton;
	/**
	 * Built at field initialization with this activity, before onCreate runs; the same listener is
	 * attached to the back icon, comment button and add button.
	 */
	View.OnClickListener clickListener = new MassIntroduceClickListener(this);
	
	/**
	 * When true, the next onResume clears it and posts message 0 to reload the group.
	 */
	boolean needRefresh = false;
	
	/**
	 * Stores the item under "mass_detail", the key onCreate reads back with getSerializableExtra,
	 * so MassItem must be Serializable.
	 */
	public static Intent getStartActIntent(Context ctx, MassItem item) {
		Intent i = new Intent(ctx, MassIntroduceActivity.class);
		i.putExtra("mass_detail", item);
		return i;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mass_introduce);
		// Messages posted to h are routed to MassMessageCallback; h must exist before
		// managerAdapter, which is given it.
		h = new Handler(new MassMessageCallback());
		taskManager = new MassTaskManager();
		
		if (getIntent() != null) {
			mass = (MassItem) getIntent().getSerializableExtra("mass_detail");
		}
		
		// With no item, views are never bound, no load is posted and the receiver is not
		// registered; onDestroy repeats this null check before unregistering.
		if (mass != null) {
			managerAdapter = new MassManagerItemView(currentActivity, h);
			admins = new ArrayList<User>();
			
			initViews();
			// The intent's copy is already on screen; message 0 then fetches fresh data through
			// the task manager.
			h.sendEmptyMessage(0);//load data
			
			registerReceiver(modifyReceiver, new IntentFilter("MassDetailModifyActivity.ACTION_MASS_INFO_CHANGED"));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancelAllTask stops the add and cancel follow tasks; the load task is not touched here.
		if (taskManager!=null)
			taskManager.cancelAllTask();
		// the receiver is only registered when a mass was passed in
		if (mass != null)
			unregisterReceiver(modifyReceiver);
	}

	@Override
	public void onResume() {
		if (needRefresh) {
			// Cleared before posting so one set flag causes exactly one reload.
			needRefresh = false;
			h.sendEmptyMessage(0);
		}
		super.onResume();
	}
	
	/**
	 * Must run after setContentView so the lookups find views; ends by binding the current item.
	 */
	void initViews() {
		RelativeLayout titlbar = (RelativeLayout)findViewById(R.id.header);
		TextView title = (TextView)titlbar.findViewById(R.id.title_tv);
		title.setVisibility(View.VISIBLE);
		title.setText("圈子介绍");
		View img = titlbar.findViewById(R.id.left_iv);
		img.setOnClickListener(clickListener);
		
		commentButton = (ImageView) titlbar.findViewById(R.id.right2);
		commentButton.setVisibility(View.VISIBLE);
		commentButton.setImageResource(R.drawable.selector_bg_title_icon_comment);
		commentButton.setOnClickListener(clickListener);
		
		massTitleLayout = (LinearLayout) findViewById(R.id.mass_title_ll);
		massIcon = (ImageView) findViewById(R.id.iv_mass_icon);
		titleView = (TextView) findViewById(R.id.tv_mass_title);
		memberCountView = (TextView) findViewById(R.id.tv_mass_member);
		addButton = (ImageView) findViewById(R.id.iv_mass_add);
		introView = (TextView) findViewById(R.id.mass_intr_tv);
		addButton.setOnClickListener(clickListener);
		
		managerOuterLayout = (LinearLayout) findViewById(R.id.mass_manager__outer_ll);
		managerLayout = (LinearLayout) findViewById(R.id.mass_manager_ll);
		
		ruleLayout = (LinearLayout) findViewById(R.id.mass_rule_ll);
		ruleView = (TextView) findViewById(R.id.mass_rule_tv);
		
		bindMassInfo();
	}
	
	private void bindMassInfo(){
		if (mass != null) {
			activityHelper.loadBitmap(massIcon, mass.img, currentActivity.eventListener,null);
			titleView.setText(mass.title);
			memberCountView.setText("圈成员：" + mass.member_count);
			// Hidden on every bind, whatever the follow state.
			addButton.setVisibility(View.GONE);
			// The comment button shows only for an admin or when the local user is the creator;
			// e.g. is_admin false with a null creator hides it.
			if(!mass.is_admin && !(mass.creator != null && User.isLocalUser(mass.creator.slug))){
				commentButton.setVisibility(View.GONE);
			}else{
				commentButton.setVisibility(View.VISIBLE);
			}
			 
			// TextUtils.isEmpty treats null and "" the same, so either hides the intro text.
			if(!TextUtils.isEmpty(mass.summary)){
				introView.setVisibility(View.VISIBLE);
				introView.setText(mass.summary);
			}else {
				introView.setVisibility(View.GONE);
			}

			// An empty rule hides the whole rule section, not just its text.
			if(!TextUtils.isEmpty(mass.rule_text)){
				ruleLayout.setVisibility(View.VISIBLE);
				ruleView.setText(mass.rule_text);
			}else {
				ruleLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Rebuilds the manager list from the current item: the creator first, flagged true, then each
	 * admin flagged false with positions continuing after it. E.g. creator plus two admins gives
	 * positions 0, 1, 2; with no creator the admins start at 0. The section is hidden when neither
	 * a creator nor any admin is present.
	 */
	public void initManagerView(){
		if (managerAdapter != null && mass != null && (mass.creator != null || (mass.admin_users != null && mass.admin_users.size() > 0))) {
			managerOuterLayout.setVisibility(View.VISIBLE);
			// Clears earlier rows so a reload does not append duplicates.
			managerLayout.removeAllViews();
			int index = 0;
			if (mass.creator != null) {
				View v = managerAdapter.getView(index, mass.creator, true);
				managerLayout.addView(v);
				index++;
			}
			if (mass.admin_users != null && mass.admin_users.size() > 0) {
				for (int i = 0; i < mass.admin_users.size(); i ++) {
					User uu = mass.admin_users.get(i);
					View v = managerAdapter.getView(i + index, uu, false);
					managerLayout.addView(v);
				}
			}
		}
		else {
			managerOuterLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * load mass detail task
	 */
	class LoadMassInfoTask extends AsyncTask<Void, Void, ServerResult>{
		
		@Override
		protected void onPreExecute() {
			// The dialog is dismissed in onPostExecute on both the success and failure paths.
			showProgressDlg();
			super.onPreExecute();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			// Sends a null slug when no item is held.
			return ServerApi.getMassInfo(mass != null ? mass.slug : null);
		}

		@Override
		protected void onPostExecute(ServerResult sr) {
			// Cleared first so a later message 0 can start a new load.
			taskManager.setGetMassInfoRunning(false);
			// Success needs ret 0 and a non-null obj; the returned item replaces mass entirely, so
			// later follow tasks use its slug and is_follow.
			if (sr != null && sr.ret == 0 && sr.obj != null) {
				mass = (MassItem) sr.obj;
				bindMassInfo();
				initManagerView();
			}
			else {
				// A server message is preferred; otherwise a generic time-out string is shown.
				if (sr != null && !TextUtils.isEmpty(sr.msg)) {
					ToastUtil.displayToast(currentActivity, sr.msg);
				}else {
					ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
				}
			}
			dismissProgressDlg();
			
			super.onPostExecute(sr);
		}

	}
	
	/**
	 * cancel follow task
	 */
	class  CancelFollowTask extends AsyncTask<Void, Void, ServerResult>{

		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult sr = null;
			try{
				// A thrown exception becomes a fresh ServerResult, so onPostExecute still receives
				// an object rather than the task failing.
				sr = ServerApi.cancelMass(mass != null ? mass.slug : null);
			}catch(Exception e){
				sr = new ServerResult();
			}
			return sr;
		}

		@Override
		protected void onPostExecute(ServerResult sr) {
			if (sr != null && sr.ret == 0) {
				if (mass != null) {
					// Local follow state changes only after the server accepts the request.
					mass.is_follow = false;
					addButton.setSelected(mass.is_follow);
				}
			}
			else {
				if (sr != null && !TextUtils.isEmpty(sr.msg)) {
					ToastUtil.displayToastCenter(currentActivity, sr.msg);
				}else {
					ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
				}
			}
			// Sent on success and failure alike, after the toast or state update.
			currentActivity.sendBroadcast(new Intent("edit my mass ok"));
			// Cleared last, so a toggle during the update is still refused.
			taskManager.setCancelAttenRunning(false);
			super.onPostExecute(sr);
		}
		
	}
	
	/**
	 * add follow task
	 */
	class  AddFollowTask extends AsyncTask<Void, Void, ServerResult>{

		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult sr = null;
			try{
				// Same error handling as CancelFollowTask: an exception yields a fresh
				// ServerResult.
				sr = ServerApi.addMass(mass != null ? mass.slug : null);
			}catch(Exception e){
				sr = new ServerResult();
			}
			return sr;
		}

		@Override
		protected void onPostExecute(ServerResult sr) {
			if (sr != null && sr.ret == 0) {
				if (mass != null) {
					// Marks the group as followed only when ret is 0.
					mass.is_follow = true;
					addButton.setSelected(mass.is_follow);
				}
			}
			else {
				if (sr != null && !TextUtils.isEmpty(sr.msg)) {
					ToastUtil.displayToastCenter(currentActivity, sr.msg);
				}else {
					ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
				}
			}
			currentActivity.sendBroadcast(new Intent("edit my mass ok"));
			taskManager.setAddAttenRunning(false);
			super.onPostExecute(sr);
		}
		
	}

	/**
	 * controller
	 */
	private class MassTaskManager{
		
		private LoadMassInfoTask loadMassInfoTask;
		private AddFollowTask addAttenTask;
		private CancelFollowTask cancelAttenTask;
		
		private boolean getMassInfoTaskRunning = false;
		private boolean addAttenTaskRunning = false;
		private boolean cancelAttenTaskRunning = false;
		
		
		public MassTaskManager() {
		}
		
		public void cancelAllTask(){
			cancelAddAttenTask();
			cancelCancelAttenTask();
		}
		
		public void setGetMassInfoRunning(boolean getMassInfoTaskRunning) {
			this.getMassInfoTaskRunning = getMassInfoTaskRunning;
		}

		public void getMassInfoTask(){
			// E.g. two message 0 posts in a row: the first sets the flag and starts a task, the
			// second is ignored until onPostExecute resets it.
			if (!getMassInfoTaskRunning) {
				getMassInfoTaskRunning = true;
				loadMassInfoTask = new LoadMassInfoTask();
				loadMassInfoTask.execute();
			}
		}
		
		public void cancelGetMassInfoTask(){
			// Clears the flag, and cancels and drops the task only if it has not finished; a
			// finished task's reference is kept.
			if (getMassInfoTaskRunning || loadMassInfoTask != null) {
				getMassInfoTaskRunning = false;
				if (loadMassInfoTask != null && loadMassInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
					loadMassInfoTask.cancel(true);
					loadMassInfoTask = null;
				}	
			}
		}
		
		public void setAddAttenRunning(boolean addAttenTaskRunning) {
			this.addAttenTaskRunning = addAttenTaskRunning;
		}

		public void addAttenTask(){
			if (!addAttenTaskRunning) {
				addAttenTaskRunning = true;
				addAttenTask = new AddFollowTask();
				addAttenTask.execute();
			}
		}
		
		public void cancelAddAttenTask(){
			if (addAttenTaskRunning || addAttenTask != null) {
				addAttenTaskRunning = false;
				if (addAttenTask != null && addAttenTask.getStatus() != AsyncTask.Status.FINISHED) {
					addAttenTask.cancel(true);
					addAttenTask = null;
				}
			}
			
		}
		
		public void setCancelAttenRunning(boolean cancelAttenTaskRunning) {
			this.cancelAttenTaskRunning = cancelAttenTaskRunning;
		}

		public void cancelAttenTask(){
			if (!cancelAttenTaskRunning) {
				cancelAttenTaskRunning = true;
				cancelAttenTask = new CancelFollowTask();
				cancelAttenTask.execute();
			}
			
		}
		
		public void cancelCancelAttenTask(){
			if (cancelAttenTaskRunning || cancelAttenTask != null) {
				cancelAttenTaskRunning = false;
				if (cancelAttenTask != null && cancelAttenTask.getStatus() != AsyncTask.Status.FINISHED) {
					cancelAttenTask.cancel(true);
					cancelAttenTask = null;
				}
			}
			
		}
		
	}
	
	/**
	 * receive message from mass manager
	 */
	class MassMessageCallback implements Handler.Callback{

		@Override
		public boolean handleMessage(Message msg) {
			// Code 0 loads the group; 17 picks the follow action from the current is_follow, true
			// leading to cancel and false to add; other codes are ignored.
			switch (msg.what) {
				case 0://get mass info
					loadMassInfo();
					break;
				case 17:
					//toggle attention
					if (mass != null) {
						if (mass.is_follow) {
							cancelAttention();
						}
						else {
							addAttention();
						}
					}
					break;
				default:
					break;
			}
			// Returning false lets the Handler also run its own handleMessage, which a plain
			// Handler leaves empty.
			return false;
		}
		
		private void addAttention(){
			if (taskManager != null) {
				taskManager.addAttenTask();
			}
		}
		
		private void cancelAttention(){
			if (taskManager != null) {
				taskManager.cancelAttenTask();
			}
		}
		
		private void loadMassInfo(){
			if (taskManager != null) {
				taskManager.getMassInfoTask();
			}
		}
		
	}
	
	/**
	 * 圈子信息修改通知监听广播
	 */
	BroadcastReceiver modifyReceiver = new MassIntroduceReceiver(this);
}
