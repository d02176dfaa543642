/*
 * Shows and edits a user's period settings (last period date, period length, cycle length, and two
 * reminder switches with times) and sends them to the server. Every picker result and switch tap
 * writes into the shared fitInfo, and each show method redraws one row from it. Network work goes
 * through the Handler: GET_PERIOD_INFO and POST_PERIOD_INFO messages reach TaskController, which
 * runs at most one fetch and one submit at a time. A successful result replaces periodInfo, is
 * saved through PeriodManager and broadcast as "period_submit_ok", and opens PeriodHomeActivity. A
 * JUMP_TO_PERIOD_HOME message then calls back().
 */
package com.midenix.meila.user.period.fitinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.PeriodFitInfo;
import com.midenix.meila.bean.PeriodInfo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.user.period.PeriodHomeActivity;
import com.midenix.meila.user.period.PeriodManager;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.BannerPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserMenstruationActivity extends BaseActivityGroup {
	/**
	 * Handler message codes handled by MessageCallback; they only need to differ from each other.
	 */
	private static final int GET_PERIOD_INFO = 58;
	private static final int POST_PERIOD_INFO = 59;
	private static final int JUMP_TO_PERIOD_HOME = 60;
	
	private TaskController taskController;
	private Handler handler;
	private PeriodInfo periodInfo;
	private LinearLayout bannerContainer;
	private BannerPager bannerPager;
	private Button periodWarningBtn;
	private Button ovulationWarningBtn;
	/**
	 * Picker request codes are derived from this base: +0 date, +1 period days, +2 cycle days, +3
	 * period reminder time, +4 ovulation reminder time; onActivityResult matches on the same sums.
	 */
	public final int requestCodeBase = 10;
	public boolean isLoaded = false;
	private List<Banner> bannerList = new ArrayList<Banner>();
	private int bannerInterval = 5000;
	private String periodTip;
	/**
	 * Editable copy of the settings. It is seeded from the cached periodInfo in onCreate and from
	 * the server after a fetch, and validateAndSubmit and SubmitPeriodTask read it.
	 */
	PeriodFitInfo fitInfo = new PeriodFitInfo();
	private CheckBox massAttenCb;
	private TextView lastPeriodTv; // 上次姨妈时间
	private TextView periodDaysTv;
	private TextView cycleDaysTv;
	private Button submitBtn;
	private View fitInfoHintLl;
	
	private View periodDateView;
	private RelativeLayout menstruationRemindRl;
	private RelativeLayout ovulateRemindRl;
	/**
	 * Read from the "data" extra that getStartActIntent sets; it selects the first-time branches
	 * in both result handlers.
	 */
	private boolean isFromFirstSubmit;
	/**
	 * Stays true until the first fetch is requested, so the login receiver can start that fetch
	 * directly and only flag later logins.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Set by the login receiver for logins after the first load, and consumed once in onResume.
	 */
	boolean needReload = false;
	private View periodSlugLl;
	private TextView periodNumTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usermenstruation);
		if(getIntent()!=null){
			// A missing extra yields false, so the screen behaves as a plain edit.
			isFromFirstSubmit = getIntent().getBooleanExtra("data", false);
		}
		handler = new Handler(new MessageCallback());
		taskController = new TaskController();
		// A cached record with a non-empty id means the settings already exist, which later hides
		// the date row and hint and keeps last_period out of the submit.
		periodInfo = PeriodManager.getUserInfo();
		if(periodInfo!=null&&!TextUtils.isEmpty(periodInfo.id)){
			fitInfo.copyInfo(PeriodInfo.getFitInfo(periodInfo));	
		}
		
		initViews();
		// Registered before the login check so a login that completes later still triggers a
		// fetch; onDestroy unregisters it.
		registerReceiver(loginReceiver, new IntentFilter("user login"));
		// When the user is already logged in, fetch now and clear isFirstLoad so later login
		// broadcasts only set needReload.
		if(checkUserLogin(false, null))
		{
			isFirstLoad = false;
			handler.sendEmptyMessage(GET_PERIOD_INFO);
		}
	}

	@Override
	protected void onDestroy() {
		// AsyncTask.cancel makes a cancelled task skip onPostExecute, so a fetch or submit still
		// in flight won't update this activity after destruction.
		if(taskController!=null)
			taskController.cancelAllTask();
		if(bannerPager!=null) bannerPager.onDestory();
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(needReload){
			// Cleared before sending, so repeated resumes after one login broadcast fetch only
			// once.
			needReload = false;
			handler.sendEmptyMessage(GET_PERIOD_INFO);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		User loginUser = User.getLocalUser();
		// Returning to this screen with no local user leaves it through back().
		if(loginUser==null){
			back();
		}
	}
	
	BroadcastReceiver loginReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// Null intents or empty actions are ignored; only the "user login" action leads to a
			// fetch.
			if(intent==null) return;
			String action = intent.getAction();
			if(TextUtils.isEmpty(action)) return;
			boolean is_loaded = false;
			if(action.equals("user login"))
			{
				is_loaded = true;
			}
			 if(is_loaded){
				 // The first login before any fetch loads at once; later logins only set
				 // needReload, so the fetch waits for onResume.
				 if(isFirstLoad)
				 {
					 isFirstLoad = false;
					 isLoaded = true;
					 handler.sendEmptyMessage(GET_PERIOD_INFO);
				 }
				 else
					 needReload = true;
			 }
			
		}		
	};
	
	/**
	 * Inflates the banner header into banner_ll and keeps its text view and the whole container
	 * hidden until refreshBanner has banners to show.
	 */
	private void initBannerView()
	{
		LinearLayout banner_ll = (LinearLayout)findViewById(R.id.banner_ll);

		bannerContainer = (LinearLayout) View.inflate(currentActivity, R.layout.item_huati_header_banner_page, null);
		bannerPager = (BannerPager) bannerContainer.findViewById(R.id.banner_page_out);
		bannerPager.findViews(currentActivity);
		((TextView) bannerContainer.findViewById(R.id.tv)).setVisibility(View.GONE);
		bannerContainer.setVisibility(View.GONE);
		banner_ll.addView(bannerContainer,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Binds the form rows and header, sends every click to the one clickListener, then draws the
	 * initial state from fitInfo through refreshViews.
	 */
	private void initViews() {

		initBannerView();
		fitInfoHintLl=findViewById(R.id.fit_info_hint_ll);
		periodSlugLl=findViewById(R.id.user_period_slug_ll);
		periodSlugLl.setVisibility(View.GONE);
		periodNumTv=(TextView)findViewById(R.id.user_period_num_tv);
		periodDateView=findViewById(R.id.select_period_date_rl);
		periodDateView.setOnClickListener(clickListener);
		findViewById(R.id.select_menstrual_duration_rl).setOnClickListener(clickListener);
		findViewById(R.id.select_cycle_time_rl).setOnClickListener(clickListener);
		lastPeriodTv = (TextView)findViewById(R.id.yima_last_period);
		periodDaysTv = (TextView)findViewById(R.id.yima_period_days);
		cycleDaysTv = (TextView)findViewById(R.id.yima_cycle_days);
		View headerView=findViewById(R.id.header);
		TextView tv = (TextView) headerView.findViewById(R.id.title_tv);
		tv.setText("那几天-姨妈资料");
		
		submitBtn=(Button)headerView.findViewById(R.id.right_btn);
		submitBtn.setVisibility(View.VISIBLE);
		submitBtn.setText("提交");
		submitBtn.setOnClickListener(clickListener);
		
		ImageView back_btn = (ImageView) headerView.findViewById(R.id.left_iv);
		back_btn.setOnClickListener(clickListener);
		
		periodWarningBtn = (Button)findViewById(R.id.peroid_warning);
		periodWarningBtn.setOnClickListener(clickListener);
		menstruationRemindRl = (RelativeLayout) findViewById(R.id.menstruation_remind_rl);
        menstruationRemindRl.setOnClickListener(clickListener);
		periodWarnTv = (TextView)findViewById(R.id.peroid_warning_tv);
		
		ovulationWarningBtn = (Button)findViewById(R.id.ovulation_warning);
		ovulationWarningBtn.setOnClickListener(clickListener);
		ovulateRemindRl = (RelativeLayout) findViewById(R.id.ovulate_remind_rl);
		ovulateRemindRl.setOnClickListener(clickListener);
		ovulationWarnTv = (TextView)findViewById(R.id.ovulation_warning_tv);
		
		massAttenCb=(CheckBox)findViewById(R.id.user_mass_atten_cb);
		// Checked by default. Its value is sent only while it is visible, which
		// refreshPeriodNumber allows only when fitInfo has no id.
		massAttenCb.setChecked(true);
		refreshViews();
	}
	
	/**
	 * Redraws every row from fitInfo; a fetch calls it after copying in new server values.
	 */
	private void refreshViews() {
		showLastPeriodDate(fitInfo);
		showPeriodDays(fitInfo);
		showCycleDays(fitInfo);
		
		showPeriodWarning();
		showOvulationWarning();
		refreshPeriodNumber();
	}
	
	private void showLastPeriodDate(PeriodFitInfo pinfo) {
		// Once periodInfo has an id, the last-date row and the hint are hidden, so the date can't
		// be edited or resent.
		if(periodInfo!=null&&!TextUtils.isEmpty(periodInfo.id)){
			periodDateView.setVisibility(View.GONE);
			fitInfoHintLl.setVisibility(View.GONE);
		}else{
			periodDateView.setVisibility(View.VISIBLE);
			fitInfoHintLl.setVisibility(View.VISIBLE);
		}
		// A date shows only when year, month and day are all positive. A zero from a missing
		// picker extra leaves the row empty and left-aligned.
		if (pinfo != null && pinfo.mLastYear > 0 && pinfo.mLastMonth > 0 && pinfo.mLastDay > 0)
		{
			Calendar lastPeriodCal = Calendar.getInstance();
			lastPeriodCal.set(Calendar.YEAR, pinfo.mLastYear);
			// fitInfo keeps 1-based months while Calendar counts from 0, so mLastMonth 3 becomes
			// Calendar.MONTH 2 (March).
			lastPeriodCal.set(Calendar.MONTH, pinfo.mLastMonth - 1);
			lastPeriodCal.set(Calendar.DAY_OF_MONTH, pinfo.mLastDay);
			lastPeriodTv.setGravity(Gravity.RIGHT);
			lastPeriodTv.setText(DateUtils.getDayKindTwo(lastPeriodCal));
		}
		else
		{
			lastPeriodTv.setGravity(Gravity.LEFT);
			lastPeriodTv.setText("");
		}
	}
	
	private void showPeriodDays(PeriodFitInfo pinfo){
		// For example, mPeriodDay 5 shows "5天" right-aligned. Zero or less clears the text and
		// aligns it left.
		if (pinfo != null && pinfo.mPeriodDay > 0)
		{
			periodDaysTv.setGravity(Gravity.RIGHT);
			periodDaysTv.setText(pinfo.mPeriodDay + "天");
		}
		else
		{
			periodDaysTv.setGravity(Gravity.LEFT);
			periodDaysTv.setText("");
		}
	}
	
	private void showCycleDays(PeriodFitInfo pinfo)
	{
		// Same rule as the period days: a positive mCircleDay such as 28 shows "28天", otherwise
		// the text is empty.
		if (pinfo != null && pinfo.mCircleDay > 0)
		{
			cycleDaysTv.setGravity(Gravity.RIGHT);
			cycleDaysTv.setText(pinfo.mCircleDay + "天");
		}
		else
		{
			cycleDaysTv.setGravity(Gravity.LEFT);
			cycleDaysTv.setText("");
		}
	}
	
	/**
	 * The switch drawable and the visibility of the time row follow mIsPeriodWarning. The time
	 * text is refreshed even while hidden, so it is current when the switch is turned on.
	 */
	final void showPeriodWarning()
	{
		if(fitInfo != null)
		{
			if(!fitInfo.mIsPeriodWarning)
			{
				periodWarningBtn.setBackgroundResource(R.drawable.switch_off_a);
				menstruationRemindRl.setVisibility(View.GONE);
			}
			else
			{
				periodWarningBtn.setBackgroundResource(R.drawable.switch_on_a);
				menstruationRemindRl.setVisibility(View.VISIBLE);
			}
			Calendar cal = Calendar.getInstance();
			// Only hour and minute are set on today's Calendar before formatting. For example, 8
			// and 30 give 08:30 in DateUtils' format.
			cal.set(Calendar.HOUR_OF_DAY, fitInfo.mPeriodWarnHour);
			cal.set(Calendar.MINUTE, fitInfo.mPeriodWarnMin);
			periodWarnTv.setText(DateUtils.getHourMinuteKindTwo(cal));
		}
	}
	
	/**
	 * Mirrors showPeriodWarning for the ovulation reminder flag, drawable, row and time.
	 */
	final void showOvulationWarning()
	{
		if(fitInfo != null)
		{
			if(!fitInfo.mIsOvulateWarning)
			{
				ovulationWarningBtn.setBackgroundResource(R.drawable.switch_off_a);
				ovulateRemindRl.setVisibility(View.GONE);
			}
			else
			{
				ovulationWarningBtn.setBackgroundResource(R.drawable.switch_on_a);
				ovulateRemindRl.setVisibility(View.VISIBLE);
			}
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, fitInfo.mOvulateWarnHour);
			cal.set(Calendar.MINUTE, fitInfo.mOvulateWarnMin);
			ovulationWarnTv.setText(DateUtils.getHourMinuteKindTwo(cal));
		}
	}
	
	private void refreshPeriodNumber(){
		if(fitInfo!=null){
			// With an id, the mass checkbox is hidden and the number row shows periodInfo's id.
			// Without one, the checkbox shows and the number row is hidden.
			if(!TextUtils.isEmpty(fitInfo.id)){
				massAttenCb.setVisibility(View.GONE);
				periodSlugLl.setVisibility(View.VISIBLE);
				periodNumTv.setText("花漾姨妈编号："+periodInfo.id);
			}else{
				massAttenCb.setVisibility(View.VISIBLE);
				periodSlugLl.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Assigned in initViews and written by showPeriodWarning and showOvulationWarning.
	 */
	private TextView periodWarnTv;
	private TextView ovulationWarnTv;
	private View.OnClickListener clickListener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.left_iv:
				back();
				break;
		    case R.id.right_btn:
		    	validateAndSubmit();
			break;
			case R.id.select_period_date_rl:
				openDatePickDlg();
				break;
			case R.id.select_menstrual_duration_rl:
				// req 1 routes the picker's answer to the requestCodeBase + 1 branch, which stores
				// it in mPeriodDay; req 2 below stores into mCircleDay.
				openPeriodOrCyclePickDlg("姨妈周期", 1, fitInfo.mPeriodDay);
				break;
			case R.id.select_cycle_time_rl:
		    	openPeriodOrCyclePickDlg("姨妈时间", 2, fitInfo.mCircleDay);
			    break;
			case R.id.peroid_warning:
				// The reminder toggles change only fitInfo and the view; the server sees them only
				// on the next submit.
				fitInfo.mIsPeriodWarning=!fitInfo.mIsPeriodWarning;
				showPeriodWarning();
				break;
			case R.id.menstruation_remind_rl:// 选择姨妈提醒时间
                // The picker opens at the stored reminder time, and its result comes back under
                // requestCodeBase + 3.
                Intent menstruationIntent = WheelViewTimeActivity.getStartActIntent(currentActivity, fitInfo.mPeriodWarnHour, fitInfo.mPeriodWarnMin);
                startActivityForResult(menstruationIntent, requestCodeBase + 3);
				break;
			case R.id.ovulation_warning:
				fitInfo.mIsOvulateWarning=!fitInfo.mIsOvulateWarning;
				showOvulationWarning();
				break;
			case R.id.ovulate_remind_rl: // 选择排卵提醒时间
				Intent intent = WheelViewTimeActivity.getStartActIntent(currentActivity, fitInfo.mOvulateWarnHour, fitInfo.mOvulateWarnMin);
                startActivityForResult(intent, requestCodeBase + 4);
				break;
			}
			
		}
	};
	/**
	 * Builds the launch intent whose boolean "data" extra onCreate reads into isFromFirstSubmit.
	 */
	public static Intent getStartActIntent(Context context,boolean isFromFirstSubmit){
		Intent intent=new Intent(context,UserMenstruationActivity.class);
		intent.putExtra("data", isFromFirstSubmit);
		return intent;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch accepts only resultCode 1001 with non-null data. Any other result, such as a
		// cancelled picker, leaves fitInfo unchanged.
		if(requestCode == requestCodeBase)
		{
			if(resultCode == 1001)
			{
				if(data != null)
				{
					// Missing extras become 0, which the date and day displays treat as unset. For
					// reminders, 0 and 0 mean 00:00.
					int year = data.getIntExtra("year", 0);
					int month = data.getIntExtra("month", 0);
					int day = data.getIntExtra("day", 0);
					fitInfo.mLastYear = year;
					fitInfo.mLastMonth = month;
					fitInfo.mLastDay = day;
					showLastPeriodDate(fitInfo);
					
				}
			}
		}
		else if(requestCode == requestCodeBase + 1)
		{
			if(resultCode == 1001)
			{
				if(data != null)
				{
					int days = data.getIntExtra("data", 0);
					fitInfo.mPeriodDay = days;
					showPeriodDays(fitInfo);
				}
			}
		}
		else if(requestCode == requestCodeBase + 2)
		{
			if(resultCode == 1001)
			{
				if(data != null)
				{
					int days = data.getIntExtra("data", 0);
					fitInfo.mCircleDay = days;
					showCycleDays(fitInfo);
				}
			}
		}
		else if(requestCode == requestCodeBase + 3)
		{
			if(resultCode == 1001)
			{
				if(data != null)
				{
					int hour = data.getIntExtra("hour", 0);
					int minute = data.getIntExtra("minute", 0);
					fitInfo.mPeriodWarnHour = hour;
					fitInfo.mPeriodWarnMin = minute;
					showPeriodWarning();
				}
			}
		}
		else if(requestCode == requestCodeBase + 4)
		{
			if(resultCode == 1001)
			{
				if(data != null)
				{
					int hour = data.getIntExtra("hour", 0);
					int minute = data.getIntExtra("minute", 0);
					fitInfo.mOvulateWarnHour = hour;
					fitInfo.mOvulateWarnMin = minute;
					showOvulationWarning();
				}
			}
		}
	}
	
	/**
	 * Opens the date picker at the stored date parts, with the result coming back under
	 * requestCodeBase itself.
	 */
	private void openDatePickDlg()
	{
		Intent intent = WheelViewDateActivity.getStartActIntent(currentActivity, fitInfo.mLastYear, fitInfo.mLastMonth, fitInfo.mLastDay);
		startActivityForResult(intent, requestCodeBase);
	}
	
	private void openPeriodOrCyclePickDlg(String title,int req,int data) {
		// The day picker takes type 11 for the period length and 12 for the cycle length, starting at the current value.
		Intent totalAmountIntent = WheelViewDayActivity.getStartActIntent(currentActivity, 10 + req, data);
		// The request code is 10 + req, so 11 or 12, matching the two day branches in
		// onActivityResult.
		startActivityForResult(totalAmountIntent, requestCodeBase + req);
	}
	
	/**
	 * Checks run in order: the date parts are positive, the date is not in the future, then both
	 * day counts are positive. The first failure shows a toast and returns; only a full pass posts
	 * POST_PERIOD_INFO.
	 */
	final void validateAndSubmit()
	{
		if(fitInfo.mLastDay<=0||fitInfo.mLastMonth<=0||fitInfo.mLastDay<=0){
			ToastUtil.displayToast(currentActivity, R.string.toast_period_wrong_hint);
			return;
		}
		Calendar selDateCal= Calendar.getInstance();
		if (selDateCal != null)
		{
			Calendar todayCal = Calendar.getInstance();
			// currentTimeSec gives seconds, so it is multiplied by 1000L for Calendar's
			// milliseconds; the long literal keeps the product from overflowing int.
			todayCal.setTimeInMillis(MeilaConst.currentTimeSec() * 1000L);
			selDateCal.set(fitInfo.mLastYear, fitInfo.mLastMonth - 1, fitInfo.mLastDay);
			try {
				// A positive distance is treated as a future date and rejected. Any exception from
				// the date math also stops the submit with its own toast.
				if(DateUtils.getDistance(selDateCal, todayCal) > 0)
				{
					ToastUtil.displayToast(currentActivity, "上次月经时间不能选择未来日子...");
					return;
				}
			} catch (Exception e) {
				ToastUtil.displayToast(currentActivity, "上次月经时间选择错误，重新选择...");
				return;
			}
		}

		if (fitInfo.mPeriodDay <= 0)
		{
			ToastUtil.displayToast(currentActivity, "请选择经期天数...");
			return;
		}

		if (fitInfo.mCircleDay <= 0)
		{
			ToastUtil.displayToast(currentActivity, "请选择周期天数...");
			return;
		}
		handler.sendEmptyMessage(POST_PERIOD_INFO);
	}
	
	private void refreshBanner() {
		// A null or empty list hides the banner; otherwise BannerPager gets the list with the 5000
		// ms interval.
		if (bannerList == null || bannerList.size() <= 0) {
			bannerContainer.setVisibility(View.GONE);
		} else {
			bannerPager.setData(bannerList, bannerInterval);
			bannerContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows a progress dialog, posts fitInfo off the UI thread, and handles the reply on the UI
	 * thread in applySubmitResult.
	 */
	class SubmitPeriodTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			showProgressDlg(getString(R.string.progress_loading_hint));
			super.onPreExecute();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			try {
				return postPeriodInfo();
			} catch (Exception e) {
				LogUtil.e(tag, e.getMessage());
				return new ServerResult();
			}
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			applySubmitResult(result);
			
			super.onPostExecute(result);
		}
		
		/**
		 * Converts fitInfo into a PeriodInfo for the request. If that conversion gives null, the
		 * method returns null and applySubmitResult shows the share_failed toast.
		 */
		protected ServerResult postPeriodInfo() {
			ServerResult ret = null;
			PeriodInfo info = PeriodInfo.getPeriodInfo( fitInfo);
			if(info != null)
			{
				String mass = null;
				// isShown is true only when the view and all its ancestors are visible, so mass
				// and last_period stay null once the settings have an id.
				if(massAttenCb.isShown())
					mass = massAttenCb.isChecked() ? "1" : "0";
				String last_period = null;
				if(periodDateView.isShown())
					last_period = info.last_period;
		        // Booleans are sent as "1" or "0", and day counts as decimal strings.
		        ret = ServerApi.postPeriodFitInfo(last_period, String.valueOf(info.period_days), String.valueOf(info.cycle_days),
		        		info.is_period_warning ? "1" : "0", info.period_warning_time,
		        		info.is_ovulation_warning ? "1" : "0", info.ovulation_warning_time, mass);
			}
			return ret;
		}
		
		/**
		 * Runs on the UI thread. It always closes the dialog and clears the submit flag first, so
		 * a failed post can be retried.
		 */
		private void applySubmitResult(ServerResult result) {
			dismissProgressDlg();
			// allow another submit once this one has finished
			if (taskController != null)
				taskController.setPeriodInfoRunning(false);
			// Computed before periodInfo is replaced, so it records whether the settings existed
			// before this submit.
			boolean isFirstSet = !(periodInfo != null&&!TextUtils.isEmpty(periodInfo.id));
			
			// Success needs ret 0 and a returned record. The optional tip in obj3 is copied onto
			// that record.
			if (result != null && result.ret == 0 && result.obj != null) {
				PeriodInfo retinfo = (PeriodInfo) result.obj;
				if(retinfo != null)
				{
					periodInfo = retinfo;
				}
				if(result.obj3 != null)
				{
					periodTip = (String) result.obj3;
					if(periodInfo != null)
						periodInfo.tip = periodTip;
				}
				
				// Both branches save, broadcast, open PeriodHomeActivity, toast and post
				// JUMP_TO_PERIOD_HOME. A first-time save also marks isFirst and passes false as
				// the second saveUserinfo argument.
				if(isFromFirstSubmit&&isFirstSet){
					periodInfo.isFirst = true;
					PeriodManager.saveUserinfo(periodInfo, false);
					sendBroadcast(new Intent("period_submit_ok"));
					startActivity(PeriodHomeActivity.getStartActIntent(currentActivity,periodInfo));
					ToastUtil.displayToast(currentActivity,"提交资料成功！");
					handler.sendEmptyMessageDelayed(JUMP_TO_PERIOD_HOME, 0);
				}else{
					PeriodManager.saveUserinfo(periodInfo,true);
					sendBroadcast(new Intent("period_submit_ok"));
					startActivity(PeriodHomeActivity.getStartActIntent(currentActivity,periodInfo));
					ToastUtil.displayToast(currentActivity,"修改资料成功！");
					handler.sendEmptyMessageDelayed(JUMP_TO_PERIOD_HOME, 0);
				}
			} else {
				// The server's message is shown when present; otherwise a generic failure string
				// is shown.
				if (result != null && !TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				} else
					ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
			}
		}

	}
	
	/**
	 * Loads the saved settings, banners and tip, then applies them on the UI thread in
	 * applyFetchResult.
	 */
	class FetchPeriodTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			// The progress dialog appears only when fitInfo already has an id, so a user without
			// saved settings sees none.
			if(fitInfo != null&&!TextUtils.isEmpty(fitInfo.id)){
				showProgressDlg("加载用户数据...");
			}
			super.onPreExecute();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			try {
				return fetchPeriodInfo();
			} catch (Exception e) {
				LogUtil.e(tag, e.getMessage());
				return new ServerResult();
			}
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			applyFetchResult(result);
			super.onPostExecute(result);
		}
		
		protected ServerResult fetchPeriodInfo() {
			ServerResult ret = null;
		    ret = ServerApi.getPeriodInfo();
			return ret;
		}
		
		/**
		 * Closes the dialog and clears the fetch flag before reading the result, so a later login
		 * reload can start even after a failure.
		 */
		private void applyFetchResult(ServerResult result) {
			dismissProgressDlg();
			// allow a later reload once this fetch has finished
			if (taskController != null)
				taskController.setGetPeriodInfoRunning(false);
			if (result != null && result.ret == 0) {
				if(result.obj != null)
				{
					PeriodInfo retinfo = (PeriodInfo) result.obj;
					if(retinfo != null)
					{
						periodInfo = retinfo;
						// Views are redrawn only when copyInfo returns true.
						if(fitInfo.copyInfo(PeriodInfo.getFitInfo(periodInfo)))
							refreshViews();
					}
				}
				if(result.obj2 != null)
				{
					// The banner list is rebuilt in place. An empty list hides the banner through
					// refreshBanner.
					List<Banner> blist = (List<Banner>)result.obj2;
					bannerList.clear();
					if(blist.size() > 0)
						bannerList.addAll(blist);
					refreshBanner();
				}
				if(result.obj3 != null)
				{
					periodTip = (String) result.obj3;
					if(periodInfo != null)
						periodInfo.tip = periodTip;
				}
				// Computed after the server record is applied, so false here means the server
				// already holds settings with an id.
				boolean isFirstSet = !(periodInfo != null&&!TextUtils.isEmpty(periodInfo.id));
				// Opened from the first-time flow but the server already has settings: save them,
				// open PeriodHomeActivity, and close this screen after 100 ms.
				if(isFromFirstSubmit&&!isFirstSet){
					PeriodManager.saveUserinfo(periodInfo,true);
					sendBroadcast(new Intent("period_submit_ok"));
					startActivity(PeriodHomeActivity.getStartActIntent(currentActivity,periodInfo));
					ToastUtil.displayToast(currentActivity,"获取资料成功！");
					handler.sendEmptyMessageDelayed(JUMP_TO_PERIOD_HOME, 100);
				}
			}
		}

	}

	/**
	 * Keeps one running flag per task kind. A start request is ignored while its flag is set, and
	 * the flag is cleared by the task's result handler or by cancel.
	 */
	class TaskController {
		private boolean getRunning = false;
		private boolean setRunning = false;
		private FetchPeriodTask fetchTask;
		private SubmitPeriodTask submitTask;

		public TaskController() {
		}

		public void cancelAllTask() {
			cancelGetPeriodInfoTask();
			cancelSetPeriodInfoTask();
		}

		public void setGetPeriodInfoRunning(boolean running) {
			getRunning = running;
		}

		public void getPeriodInfoTask() {
			// This guard stops duplicate fetches when onCreate, the login receiver and onResume
			// all ask for one.
			if (!getRunning) {
				setGetPeriodInfoRunning(true);
				fetchTask = new FetchPeriodTask();
				fetchTask.execute();
			}
		}
		
		public void cancelGetPeriodInfoTask() {
			// The flag is cleared even when the task already finished, but only an unfinished task
			// is cancelled and its reference dropped.
			if (getRunning || fetchTask != null) {
				setGetPeriodInfoRunning(false);
				if (fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED) {
					fetchTask.cancel(true);
					fetchTask = null;
				}
			}
		}

		public void setPeriodInfoRunning(boolean running) {
			setRunning = running;
		}

		public void setPeriodInfoTask() {
			// A second tap on the submit button while a post is running does nothing.
			if (!setRunning) {
				setPeriodInfoRunning(true);
				submitTask = new SubmitPeriodTask();
				submitTask.execute();
			}
		}
		
		public void cancelSetPeriodInfoTask() {
			if (setRunning || submitTask != null) {
				setPeriodInfoRunning(false);
				if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
					submitTask.cancel(true);
					submitTask = null;
				}
			}
		}

	}

	/**
	 * Routes the three message codes. Returning false lets Handler also run its own handleMessage
	 * afterwards.
	 */
	class MessageCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PERIOD_INFO:
				getPeriodInfo();
				break;
			case POST_PERIOD_INFO:
				setPeriodInfo();
				break;
			case JUMP_TO_PERIOD_HOME:
				// Posted after PeriodHomeActivity has been started, so this screen calls back()
				// once the new screen is launched.
				back();
				break;
			default:
				break;
			}
			return false;
		}

		private void getPeriodInfo() {
			// Both helpers check taskController, which onCreate creates right after the Handler.
			if (taskController != null) {
				taskController.getPeriodInfoTask();
			}
		}

		private void setPeriodInfo() {
			if (taskController != null) {
				taskController.setPeriodInfoTask();
			}
		}

	}
	
}
