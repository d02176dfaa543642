/*
 * Shows a circle's management screen: its icon, title and member count from the MassDetail extra,
 * plus rows for new applications, members and the blacklist that stay hidden until counts arrive.
 * Message 22 starts GetMemberCountTask through MemberCountTaskManager, which allows one request at
 * a time. The result fills the count badges and replaces detail.circle with the server's copy,
 * which then refreshes the header. A receiver for usermass.ACTION_MASS_MEMBER_CHANGE is registered
 * in onCreate and unregistered in onDestroy. onResume re-sends message 22 once whenever
 * pendingRefresh is set.
 */
package com.midenix.meila.mass.usermass;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MemberCount;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

public class MassUserManageActivity extends BaseActivityGroup{
	private TextView titleView;
	private TextView  infoView;
	private ImageView iconView;
	private TextView newApplyCountView;
	private TextView memberCountView;
	private TextView blackCountView;
	private View manageView;
	private View memberView;
	private RelativeLayout newMemberLayout;
	private RelativeLayout memberLayout;
	private RelativeLayout blackLayout;
	/**
	 * When true, the next onResume requests the counts again and resets the flag to false.
	 */
	boolean pendingRefresh = false;
	
	/**
	 * Taken from the mass_detail extra. When it is null, no count request is made and the rows
	 * stay hidden. Its circle is replaced by each successful count result that carries one.
	 */
	MassDetail detail;
	private Handler handler;
	private MemberCountTaskManager taskManager;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_mass_user_manage);
					
			handler=new Handler(new MessageCallback());
			taskManager=new MemberCountTaskManager();
			
			if(getIntent()!=null)
				detail=(MassDetail) getIntent().getSerializableExtra("mass_detail");
			
			initViews();
			// Counts are fetched once at start; later fetches in this class come only through
			// pendingRefresh in onResume.
			handler.sendEmptyMessage(22);
			// Same action string that MassMemberManageActivity broadcasts after a successful
			// delete or blacklist; unregistered in onDestroy.
			registerReceiver(receiver, new IntentFilter("usermass.ACTION_MASS_MEMBER_CHANGE") );
	}
	
	@Override
	protected void onDestroy() 
	{
		if(taskManager!=null)
			taskManager.cancelAllTask();
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(pendingRefresh)
		{
			handler.sendEmptyMessage(22);
			pendingRefresh = false;
		}
	}
	
	void initViews()
	{
		View header=findViewById(R.id.header);
		header.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		((TextView)header.findViewById(R.id.title_tv)).setText("圈子管理");
		
		RelativeLayout ul = (RelativeLayout) findViewById(R.id.rl_activity_usermass_manage_massinfo);	
	    iconView = (ImageView) ul.findViewById(R.id.iv_mass_icon);
	    titleView=(TextView) ul.findViewById(R.id.tv_mass_title);
		infoView=(TextView) ul.findViewById(R.id.tv_mass_info);
		if(detail != null && detail.circle != null)
		{
			if(!TextUtils.isEmpty(detail.circle.img)) 
			{
				activityHelper.loadBitmap(iconView, detail.circle.img, eventListener, null);
			}
			titleView.setText(detail.circle.title);
			infoView.setText("圈成员："+ detail.circle.member_count);
		}
		RelativeLayout deu=(RelativeLayout) findViewById(R.id.rl_activity_usermass_manage_topcimanage);
		deu.setOnClickListener(clickListener);		
						
		// Every count row and badge starts hidden; updateCountViews decides what to show once
		// counts arrive.
		newMemberLayout = (RelativeLayout) findViewById(R.id.rl_activity_usermass_new_massmember_manage);
		newApplyCountView = (TextView) findViewById(R.id.tv_new_massmember_count);
		newApplyCountView.setVisibility(View.GONE);
		manageView = findViewById(R.id.view_manage);
		newMemberLayout.setOnClickListener(clickListener);
		newMemberLayout.setVisibility(View.GONE);
		
		memberLayout = (RelativeLayout) findViewById(R.id.rl_activity_usermass_massmember_manage);
		memberCountView = (TextView) findViewById(R.id.tv_massmember_count);
		memberCountView.setVisibility(View.GONE);
		memberView = findViewById(R.id.view_massmember);
		memberView.setVisibility(View.GONE);
		memberLayout.setOnClickListener(clickListener);
		memberLayout.setVisibility(View.GONE);
		
		blackLayout=(RelativeLayout) findViewById(R.id.rl_activity_usermass_black);
		blackCountView = (TextView) findViewById(R.id.tv_black_count);		
		blackCountView.setVisibility(View.GONE);
		blackLayout.setOnClickListener(clickListener);		
		blackLayout.setVisibility(View.GONE);
	}
	
	View.OnClickListener clickListener = new UserManageClickListener(this);
	
	private BroadcastReceiver receiver = new UserMassChangeReceiver(this);
	
	/**
	 * Same header fill as in initViews, run again after detail.circle has been replaced.
	 */
	private void refreshMassInfo() 
	{
		if(detail != null && detail.circle != null)
		{
			if(!TextUtils.isEmpty(detail.circle.img)) 
			{
				activityHelper.loadBitmap(iconView, detail.circle.img, eventListener, null);
			}
			titleView.setText(detail.circle.title);
			infoView.setText("圈成员："+ detail.circle.member_count);
		}
	}

	
	public void getMemberCount()
	{
		if(taskManager!=null)
			taskManager.getMemberCountTask();
	}
	
	public void onGetMemberCountComplete(ServerResult si) 
	{
		if(si!=null&&si.ret==0&&si.obj!=null)
		{
			MemberCount memberCount=(MemberCount) si.obj;			
			// Runs before detail.circle is replaced, but updateCountViews prefers the returned
			// circle, so it sees the new privacy either way.
			updateCountViews(memberCount);
			if(memberCount.circle!=null)
			{
				detail.circle=memberCount.circle;
				// This overwrites the member text that updateCountViews just set, now using the
				// replaced circle's member_count.
				refreshMassInfo();
			}
		}
		else if(si!=null&&!TextUtils.isEmpty(si.msg))
		{
			ToastUtil.displayToastCenter(currentActivity, si.msg);
		}
		else
		{
			ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
		}	
	}
	
	private void updateCountViews(MemberCount memberCounts) 
	{
		if(memberCounts != null)
		{
			// Privacy comes from the returned circle, falling back to detail.circle. Only "apply"
			// circles show the new-applications row and memberView; other circles show only the
			// members and blacklist rows.
			if("apply".equals((memberCounts.circle != null ? memberCounts.circle : detail.circle).privacy))
			{
				memberView.setVisibility(View.VISIBLE);
				newMemberLayout.setVisibility(View.VISIBLE);
				memberLayout.setVisibility(View.VISIBLE);
				blackLayout.setVisibility(View.VISIBLE);		
			}
			else
			{									
				memberView.setVisibility(View.GONE);
				newMemberLayout.setVisibility(View.GONE);
				memberLayout.setVisibility(View.VISIBLE);
				blackLayout.setVisibility(View.VISIBLE);
			}
			
			// Each badge is shown only for a positive count; zero or a negative count hides it.
			if(memberCounts.apply_count > 0)
			{
				newApplyCountView.setVisibility(View.VISIBLE);
				newApplyCountView.setText(String.valueOf(memberCounts.apply_count));
			}
			else 
			{
				newApplyCountView.setVisibility(View.GONE);
			}
			if(memberCounts.member_count > 0)
			{
				memberCountView.setVisibility(View.VISIBLE);
				memberCountView.setText(String.valueOf(memberCounts.member_count));
			}
			else 
			{
				memberCountView.setVisibility(View.GONE);
			}
			if(memberCounts.black_count > 0)
			{
				blackCountView.setVisibility(View.VISIBLE);
				blackCountView.setText(String.valueOf(memberCounts.black_count));
			}
			else 
			{
				blackCountView.setVisibility(View.GONE);
			}
			
			if(memberCounts.circle != null)
			{
				infoView.setText("圈成员："+ memberCounts.member_count);
			}
		}
	}
	
	class MessageCallback implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) 
			{	
			case 22://获取成员数量
				// Guards the task, which reads detail.circle.slug off the UI thread.
				if(detail!=null)
					getMemberCount();				
				break;
			}
			return false;
		}		
	}
	
	public static Intent getStartActIntent(Context context, MassDetail mass)
	{
		Intent intent = new Intent(context, MassUserManageActivity.class);
		intent.putExtra("mass_detail", mass);
		return intent;
	}
	
	public static void  toMassCreateActivity(Activity context)
	{
		// Passes a null MassDetail, so the screen opens with no circle and never requests counts.
		context.startActivity(getStartActIntent(context,null));
	}

	/**
	 * Same single-flight pattern as the member screen: a getMemberCountTask call made while a
	 * request runs is dropped, and the completion handler clears the flag.
	 */
	private class MemberCountTaskManager
	{
		private  GetMemberCountTask memberCountTask;
		private boolean memberCountRunning = false;
		
		public MemberCountTaskManager() 
		{

		}
		
		public void cancelAllTask() 
		{
			cancelGetMemberCountTask();
		}
				
		public void setGetMemberCountTaskRunning(boolean isRunning)
		{
			memberCountRunning = isRunning;
		}
		
		public void getMemberCountTask()
		{
			if(!memberCountRunning)
			{
				memberCountRunning = true;
				memberCountTask = new GetMemberCountTask();
				memberCountTask.execute();
			}					
		}
		
		public void cancelGetMemberCountTask()
		{   
			if(memberCountRunning || memberCountTask != null)
			{
				memberCountRunning = false;
				// There is no onCancelled override here, so clearing memberCountRunning above is
				// what lets a later request start.
				if(memberCountTask != null && memberCountTask.getStatus() != AsyncTask.Status.FINISHED)
				{
					memberCountTask.cancel(true);
					memberCountTask = null;
				}				
			}		
		}	
	}

	private class GetMemberCountTask extends AsyncTask<Void, Object, ServerResult> 
	{
		@Override
		protected ServerResult doInBackground(Void... args) 
		{
			return fetchMemberCount(args);
		}

		@Override
		protected void onPostExecute(ServerResult result) 
		{
			onFetchResult(result);
		}

		protected ServerResult fetchMemberCount(Void ...arr) {
			ServerResult si=null;
			try
			{
				si=null;
				// A null detail returns null, which the completion handler shows as a connection
				// timeout toast; a detail without a circle throws inside the try and becomes an
				// empty ServerResult.
				if(detail!=null)
					si=ServerApi.getMemberCount(detail.circle.slug);							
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
			onGetMemberCountComplete(si);
			// Cleared on the UI thread only after the views are updated.
			taskManager.setGetMemberCountTaskRunning(false);
		}
	}
}
