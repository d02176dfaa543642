/*
 * Shows a paged month calendar of period data as the header of a pull-to-refresh feed list.
 * onCreate reads an optional PeriodInfo extra, attaches to the shared PeriodDataUploader, builds
 * the views through findView and initCalendar, and posts a period-data request when
 * isNeedToDownLoad allows it. Both network fetches go from messageHandler through
 * HomeMessageCallback to TaskManager, which lets only one PeriodDataTask and one FeedsTask run at
 * a time and cancels them in onDestroy. showTipsOne derives tipsState from currentDayStatus and
 * requests the first feed page; FeedsTask then replaces or appends pages and advances
 * dynamicDataOffset.
 */
package com.midenix.meila.user.period;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.CalendarPagerAdapter;
import com.midenix.meila.adapter.PeriodCalendarAdapter;
import com.midenix.meila.adapter.HomepageFeedAdapter;
import com.midenix.meila.bean.ClickDayStatus;
import com.midenix.meila.bean.FeedInHomepage;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.Period;
import com.midenix.meila.bean.PeriodDataModel;
import com.midenix.meila.bean.PeriodFeeds;
import com.midenix.meila.bean.PeriodInfo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserPeriodInfo;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.user.period.Calendar.CalendarFragment;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 姨妈主页
 * <p>数据的上传由类PeriodDataUploader来处理</p>
 * @see PeriodDataUploader
 */
public class PeriodHomeActivity extends BaseFragmentActivityGroup {
    /**
     * Comes from the "user_period_info" extra; it stays null when the activity is started through
     * the one-argument getStartActIntent, and findView then hides the pop layout.
     */
    private PeriodInfo periodInfo;

    ViewPager calendarPager;
    TextView titleView;
    AutoLoadListView listView;
    private ListView contentListView;
    RelativeLayout popLayout;
    private LinearLayout popLayoutInner;
    private TextView periodIdView;
    private TextView periodTipsView;
    /**
     * Filled from the device clock by initCurrentTime before findView runs; currentMonth is
     * 1-based because Calendar.MONTH is 0-based, so January gives 1.
     */
    int baseYear;
    int currentMonth;
    private int displayYear;
    private int displayMonth;
    ClickDayStatus clickedDayStatus;
    ClickDayStatus currentDayStatus;
    private CalendarPagerAdapter calendarAdapter;
    PeriodDataUploader periodUploader;
    LinearLayout headerView;
    TextView setDayView;
    TextView setTipsView;
    ImageView turnOnView;
    TextView tips1View;
    TextView tips2View;
    HomepageFeedAdapter feedAdapter;
    Handler messageHandler;
    private TaskManager taskManager;
    boolean scrollEnabled = false;
    private boolean initialLoad = true;
    /**
     * onCreate selects this page only after findView has given the pager its adapter.
     */
    int initialPageIndex = 1500;

    View.OnTouchListener titleTouchListener = new PeriodTouchListener(this);
    /**
     * Stays 0 until the window first reports a focus change, since the width is read only then.
     */
    float titleWidth = 0;
    View.OnClickListener clickListener = new PeriodClickListener(this);
    /**
     * Registered with the shared uploader in onCreate, replacing whatever callback an earlier
     * instance set.
     */
    private PeriodDataUploader.UploadCallback periodCallback = new ProgressListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    PullToRefreshBase.OnRefreshListener refreshListener = new RefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new LoadMoreListener(this);

    private List<CalendarFragment> calendarFragments = new ArrayList<CalendarFragment>();
    CalendarFragment.OnDayClickListener calendarDayListener = new CalendarClickListener(this);
    /**
     * Start offset of the next feed request: showTipsOne resets it to 0, and saveFeeds adds
     * pageLimit after each response. While it is 0, a response replaces feeds instead of
     * appending.
     */
    int dynamicDataOffset = 0;
    /** tip type sent with the feed request: 1 during a period, 2 while counting down to the next one,
     *  0 otherwise, -1 when there is no period data */
    private int tipsState = 0;
    /**
     * The same list instance is handed to feedAdapter, so saveFeeds updates it in place with clear
     * and addAll and then calls notifyDataSetChanged.
     */
    List<FeedInHomepage> feeds = new ArrayList<FeedInHomepage>();
    /**
     * Checked and cleared in onResume, so one request to reload causes a single reload.
     */
    boolean needsReload = false;

    /**
     * No extra is added, so periodInfo ends up null and the first-time pop layout stays hidden.
     */
    public static Intent getStartActIntent(Context ctx) {
        Intent stIntent = new Intent(ctx, PeriodHomeActivity.class);
        return stIntent;
    }

    public static Intent getStartActIntent(Context ctx, PeriodInfo periodInfo) {
        Intent stIntent = new Intent(ctx, PeriodHomeActivity.class);
        // The key must match the one onCreate reads with getSerializableExtra.
        stIntent.putExtra("user_period_info", periodInfo);
        return stIntent;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The title width is known only after layout, so it is recorded here; this runs on every
        // focus change, including when focus is lost.
        titleWidth = titleView.getWidth();
    }

    /**
     * Builds a one-button dialog with msg as its title; any exception while building or showing it
     * is printed and swallowed so the caller carries on.
     */
    public void showMsg(String msg) {
        try {
            UnifyDialogData d = new UnifyDialogData();
            d.okString = "我知道了";
            d.title = msg;
            UnifyPopupDialog dialog = new UnifyPopupDialog(activity, d, R.style.UnifyDialog);
            dialog.setCallBack(new PopupClickListener(this));
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void doUploadPeroidData() {
        periodUploader.starUploadDataTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_home_list);
        // init message handler
        messageHandler = new Handler(new HomeMessageCallback());
        taskManager = new TaskManager();
        if (getIntent() != null) {
            periodInfo = (PeriodInfo) getIntent().getSerializableExtra("user_period_info");
        }
        periodUploader = PeriodDataUploader.getInstance();
        periodUploader.setCallBack(periodCallback);
        // Must run before findView, which builds the title and calendar views.
        initCurrentTime();
        findView();
        // show the initial page
        calendarPager.setCurrentItem(initialPageIndex);
        // An upload started by an earlier instance may still be running on the shared uploader, so
        // its progress dialog is shown again.
        if (periodUploader.uploading) {
            showProgressDlg();
        }
        // download period data
        if (isNeedToDownLoad()) {
            // The request runs later on the message loop, after onCreate has returned and the
            // views exist.
            messageHandler.sendEmptyMessage(HomeMessageCallback.MSG_REQUEST_PERIOD_DATA);
        }
        // register receiver
        registerReceiver(submitOkReceiver, new IntentFilter("period_submit_ok"));
        registerReceiver(homeUpdateReceiver, new IntentFilter("CalendarFragment.ACTION_PERIOD_HOME_UPDATE"));
    }

    @Override
    public void onDestroy() {
        // cancel request task
        if (taskManager != null) {
            // Cancelling stops a pending onPostExecute, which would otherwise touch the list and
            // dialogs after the activity is gone.
            taskManager.cancelAllTask();
        }
        // clear receiver
        unregisterReceiver(submitOkReceiver);
        unregisterReceiver(homeUpdateReceiver);
        // clear the selected date
        PeriodCalendarAdapter.selectedDate = null;
        PeriodManager.periodDataList = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (needsReload) {
            needsReload = false;
            // reload the user's period data
            PeriodManager.reGetData();
            // notify others that the data has changed
            PeriodDataHelper.toldOtherDataChaneged();
        }
        super.onResume();
    }

    /**
     * judge wheder need to download period data
     */
    public boolean isNeedToDownLoad() {
        // Returns true only when at least 259200 seconds (three days) have passed since the last
        // saved download time for this user and the local database has no period rows. Example:
        // last time 1000, now 260200, difference 259200, so true; any stored row forces false. A
        // missing preference defaults to 0, so a first run passes the time check. With no local
        // user the key ends in "null".
        long now = MeilaConst.currentTimeSec();
        User user = User.getLocalUser();
        String userSlug = user == null ? null : user.slug;
        long lastDownloadTime = PrefUtil.loadLong("period download time" + userSlug, 0);
        // three days in seconds
        long period = 259200L;
        boolean needDownload = now - lastDownloadTime >= period;
        List<PeriodDataModel> dbData = PeriodDataHelper.getData();
        if (dbData != null && dbData.size() > 0) {
            needDownload = false;
        }
        return needDownload;
    }

    /** initialize the view */
    public void findView() {
        /** initialize the title view */
        View headerBar = findViewById(R.id.header);
        ImageView leftIv = (ImageView) headerBar.findViewById(R.id.left_iv);
        leftIv.setOnClickListener(clickListener);
        titleView = (TextView) headerBar.findViewById(R.id.title_tv);
        titleView.setText(displayYear + "年" + displayMonth + "月");
        int padding = getResources().getDimensionPixelSize(R.dimen.px_32_w750);
        Drawable ding_right = getResources().getDrawable(R.drawable.topic_icon_arrow_right);
        // setCompoundDrawables uses the drawables' own bounds, so both arrows are sized here to
        // the same px_32 square first.
        ding_right.setBounds(0, 0, padding, padding);

        Drawable ding_left = getResources().getDrawable(R.drawable.topic_icon_arrow_left);
        ding_left.setBounds(0, 0, padding, padding);
        titleView.setCompoundDrawables(ding_left, null, ding_right, null);
        titleView.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6.0F));
        titleView.setOnClickListener(clickListener);
        titleView.setOnTouchListener(titleTouchListener);

        Button rightBtn = (Button) headerBar.findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("姨妈资料");
        rightBtn.setOnClickListener(clickListener);
        /** initialize the list view */
        listView = (AutoLoadListView) findViewById(R.id.list_lv);
        // get the actual listview object
        contentListView = listView.getRefreshableView();

        /** initialize the calendar view */
        initCalendar();
        popLayout = (RelativeLayout) findViewById(R.id.pop_layout);
        popLayoutInner = (LinearLayout) findViewById(R.id.pop_layout_inner);
        popLayoutInner.setOnClickListener(clickListener);
        periodIdView = (TextView) findViewById(R.id.tv_period_id);
        periodTipsView = (TextView) findViewById(R.id.tv_period_tips);
        // The pop layout appears only for first-time period info; its id line and tip line are
        // each hidden when their text is null or empty.
        if (periodInfo != null && periodInfo.isFirst) {
            popLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(periodInfo.id)) {
                periodIdView.setVisibility(View.VISIBLE);
                periodIdView.setText(periodInfo.id);
            } else {
                periodIdView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(periodInfo.tip)) {
                periodTipsView.setVisibility(View.VISIBLE);
                periodTipsView.setText(periodInfo.tip);
            } else {
                periodTipsView.setVisibility(View.GONE);
            }
        } else {
            popLayout.setVisibility(View.GONE);
        }
        /** initialize the feed list */
        feedAdapter = new HomepageFeedAdapter(activity, feeds);
        contentListView.setAdapter(feedAdapter);
        // change listview state
        listView.onAutoLoadComplete(false);
        listView.setOnRefreshListener(refreshListener);
        listView.setAutoLoadListener(autoLoadListener);
    }

    /** update the first tip */
    public void showTipsOne() {
        try {
            tips1View.setVisibility(View.VISIBLE);
            if (currentDayStatus != null && currentDayStatus.getIsOn()) {
                int passed = PeriodManager.getDistance(currentDayStatus.lastData.getStartDay(),PeriodManager.getCurrentDay()) + 1;
                tips1View.setText("当前处于经期第" + passed + "天");
                tipsState = 1;
            } else if (currentDayStatus.status == 1 || currentDayStatus.isForcast()) {
                tips1View.setText("今天很可能来大姨妈哦~");
                tipsState = 0;
            } else if (currentDayStatus.lastData != null) {
                int diff = PeriodManager.getDistance(currentDayStatus.lastData.getStartDay(),PeriodManager.getCurrentDay());
                UserPeriodInfo periodInfo = PeriodManager.getUserPeriodInfo();
                if (periodInfo != null && periodInfo.circle > 0) {
                    diff = diff % (periodInfo.circle);
                    diff = periodInfo.circle - diff;
                    tips1View.setText("距离下次经期还有" + diff +"天");
                    tipsState = 2;
                } else {
                    tipsState = 0;
                    tips1View.setVisibility(View.GONE);
                }
            } else {
                tipsState = -1;
                tips1View.setVisibility(View.GONE);
                tips2View.setVisibility(View.GONE);
            }
            // The offset is reset so the response replaces the feed list; with no period data (-1)
            // no feeds are requested at all.
            dynamicDataOffset = 0;
            if (tipsState != -1) {
                messageHandler.sendEmptyMessage(HomeMessageCallback.MSG_REQUEST_DYNAMIC_DATA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** initialize the period calendar */
    public void initCalendar() {
        // Inflated with contentListView as its parent only for layout params (attachToRoot false);
        // it is added as the list header at the end.
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.listview_header_period_home, contentListView, false);
        calendarPager = (ViewPager) headerView.findViewById(R.id.pager);
        setDayView = (TextView) headerView.findViewById(R.id.tv_set_day);
        setTipsView = (TextView) headerView.findViewById(R.id.tv_set_tips);
        turnOnView = (ImageView) headerView.findViewById(R.id.iv_turn_on);
        tips1View = (TextView) headerView.findViewById(R.id.tv_tips_1);
        tips2View = (TextView) headerView.findViewById(R.id.tv_tips_2);
        tips1View.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tips1View.getPaint().setFakeBoldText(true);
        LinearLayout introLayout = (LinearLayout) headerView.findViewById(R.id.period_introduce);
        introLayout.setOnClickListener(clickListener);
        turnOnView.setOnClickListener(clickListener);
        calendarPager.setOnPageChangeListener(pageChangeListener);
        // Calendar pages are fragments managed by the support fragment manager; day clicks from
        // every page go to calendarDayListener.
        calendarAdapter = new CalendarPagerAdapter(getSupportFragmentManager(), calendarDayListener);
        calendarPager.setAdapter(calendarAdapter);
        contentListView.addHeaderView(headerView);
    }

    /** init the time */
    public void initCurrentTime() {
        // Reads the device's default time zone and locale through Calendar.getInstance.
        Calendar ca = Calendar.getInstance();
        baseYear = ca.get(Calendar.YEAR);
        currentMonth = ca.get(Calendar.MONTH) + 1;
    }

    @Override
    public void onBackPressed() {
        // Starts the period data upload before the default back handling finishes the activity.
        doUploadPeroidData();
        super.onBackPressed();
    }

    /**
     * A null or empty title hides tips2View; otherwise the title is shown there.
     */
    public void initTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tips2View.setVisibility(View.GONE);
        } else {
            tips2View.setVisibility(View.VISIBLE);
            tips2View.setText(title);
        }
    }

    /** receivers for the period submit and home update broadcasts */
    BroadcastReceiver submitOkReceiver = new RefreshFlagReceiver(this);
    BroadcastReceiver homeUpdateReceiver = new TodayInfoReceiver(this);

    /** start and stop all tasks */
    private class TaskManager {
        private boolean periodDataRunning = false;
        private PeriodDataTask periodDataTask;
        private boolean dynamicDataRunning = false;
        private FeedsTask dynamicDataTask;

        public TaskManager() {
        }

        public void cancelAllTask() {
            cancelGetPeriodDataListTask();
            cancelGetDynamicDataListTask();
        }

        public void setGetPeriodDataListRunning(boolean run) {
            this.periodDataRunning = run;
        }

        public void getPeriodDataListTask() {
            if (periodDataRunning == false) {
                periodDataRunning = true;
                periodDataTask = new PeriodDataTask();
                // Called from the handler callback on the main thread, as AsyncTask.execute
                // requires.
                periodDataTask.execute(new Void[0]);
            }
        }

        public void cancelGetPeriodDataListTask() {
            // The reference is nulled only when an unfinished task is cancelled; a finished task's
            // reference is kept until the next start replaces it.
            if (periodDataRunning || periodDataTask != null) {
                periodDataRunning = false;
                if (periodDataTask != null && periodDataTask.getStatus() != AsyncTask.Status.FINISHED) {
                    periodDataTask.cancel(true);
                    periodDataTask = null;
                }
            }
        }

        public void setGetDynamicDataListRunning(boolean run) {
            this.dynamicDataRunning = run;
        }

        public void getDynamicDataListTask() {
            if (dynamicDataRunning == false) {
                dynamicDataRunning = true;
                dynamicDataTask = new FeedsTask();
                dynamicDataTask.execute(new Void[0]);
            }
        }

        public void cancelGetDynamicDataListTask() {
            if (dynamicDataRunning || dynamicDataTask != null) {
                dynamicDataRunning = false;
                if (dynamicDataTask != null && dynamicDataTask.getStatus() != AsyncTask.Status.FINISHED) {
                    dynamicDataTask.cancel(true);
                    dynamicDataTask = null;
                }
            }
        }
    }

    /**
     * Raw AsyncTask: doInBackground calls fetchPeriodData on a worker thread, and onPostExecute
     * hands the result to onPeriodDataResult on the main thread.
     */
    class PeriodDataTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showProgressDlg();
        }

        @Override
        protected void onPostExecute(Object result) {
            onPeriodDataResult((ServerResult) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchPeriodData();
        }

        /**
         * An exception is replaced by a fresh ServerResult instead of propagating on the worker
         * thread.
         */
        protected ServerResult fetchPeriodData(Void... unused) {
            ServerResult sr = null;
            try {
                sr = ServerApi.getPeriodDataList();
            } catch (Exception ex) {
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onPeriodDataResult(ServerResult sr) {
            savePeriodData(sr);
            // Cleared only after saving, so a new period request cannot start until this result
            // has been handled.
            taskManager.setGetPeriodDataListRunning(false);
            super.onPostExecute(sr);
        }

        private void savePeriodData(ServerResult sr) {
            // Data is stored, announced and time-stamped only when ret is 0 and obj is present;
            // the progress dialog is dismissed in every case.
            if (sr != null && sr.ret == 0 && sr.obj != null) {
                List<Period> listData = (List<Period>) sr.obj;
                // save the data to db
                PeriodDataHelper.upDateToDB(listData);
                // notify the update the period data
                PeriodDataHelper.toldOtherDataChaneged();
                // record the update time
                PrefUtil.save("period download time"
                        + (User.getLocalUser() == null ? null : User.getLocalUser().slug), String.valueOf(MeilaConst.currentTimeSec()));
            }
            dismissProgressDlg();
        }
    }

    /** handles the messages sent to the activity's handler */
    class HomeMessageCallback implements Handler.Callback {
        /**
         * Codes for messageHandler: 0 starts a feed request and 22 starts a period-data request.
         */
        public static final int MSG_REQUEST_DYNAMIC_DATA = 0;
        private static final int MSG_REQUEST_PERIOD_DATA = 22;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REQUEST_DYNAMIC_DATA:
                // Cleared as soon as the first feed request is handled.
                initialLoad = false;
                requestDynamicData();
                break;
            case MSG_REQUEST_PERIOD_DATA:
                requestPeriodData();
                break;
            default:
                break;
            }
            // Returning false lets Handler's own handleMessage run as well; the handler is built
            // from this callback without a subclass, so nothing further happens.
            return false;
        }

        private void requestPeriodData() {
            if (taskManager != null) {
                taskManager.getPeriodDataListTask();
            }
        }

        private void requestDynamicData() {
            if (taskManager != null) {
                taskManager.getDynamicDataListTask();
            }
        }
    }

    /**
     * Fetches one feed page at dynamicDataOffset, of size pageLimit, tagged with tipsState, and
     * merges it into feeds on the main thread.
     */
    class FeedsTask extends AsyncTask {
        private PeriodFeeds feedsData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {
            onFeedsResult((ServerResult) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadFeeds();
        }

        protected ServerResult loadFeeds(Void... unused) {
            ServerResult sr = null;
            try {
                // The fields are read on the worker thread at the moment the request is built.
                sr = ServerApi.getDynamicDataList(dynamicDataOffset, pageLimit, tipsState);
            } catch (Exception ex) {
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onFeedsResult(ServerResult sr) {
            saveFeeds(sr);
            taskManager.setGetDynamicDataListRunning(false);
            super.onPostExecute(sr);
        }

        /** get the data and notice the adapter */
        private void saveFeeds(ServerResult sr) {
            boolean canAutoLoadMore = false;
            if (sr != null && sr.obj != null) {
                feedsData = (PeriodFeeds) sr.obj;
                if (feedsData != null) {
                    List<FeedInHomepage> feedList = feedsData.feeds;
                    if (dynamicDataOffset == 0) {
                        feeds.clear();
                    }
                    if (feedList != null) {
                        feeds.addAll(feedList);
                    }
                    feedAdapter.notifyDataSetChanged();
                    // Records the number of items received, 0 when the page had no list.
                    state = feedList == null ? 0 : feedList.size();
                    dynamicDataOffset += pageLimit;
                    if (feedList != null && feedList.size() > 0) {
                        canAutoLoadMore = true;
                    }
                    // The response title drives tips2View through initTitle.
                    initTitle(feedsData.title);
                }
            }
            // Runs on every response, including failures, so the refresh and load-more indicators
            // always stop.
            listView.onRefreshComplete();
            listView.onAutoLoadComplete(canAutoLoadMore);
        }
    }
}
