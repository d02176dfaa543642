/*
 * Shows the results of one trial as two tabs, applied users and trial reports, which share one
 * pull-to-refresh, auto-loading list whose adapter is swapped on each tab change. switchTab resets
 * the shared page offset and posts message 4 or 3 to a main-thread Handler, whose callback asks
 * TaskManager to start the matching UserListTask or ReportListTask. Each task takes page as its
 * request offset when created and fetches in the background. Back on the UI thread it replaces or
 * extends its list, moves page to the new list size and ends the refresh, auto-load and progress
 * states. TaskManager's running flags keep at most one tracked task per list.
 */
package com.midenix.meila.home.trial;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TagVTalkAdapter;
import com.midenix.meila.adapter.UserSkinListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.AutoMatchTabhost;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class TrialResultActivity extends BaseActivityGroup implements View.OnClickListener {
    /**
     * These are compile-time constants, which lets switchTab use them as case labels; they are
     * also the tab indices passed to setCurItem.
     */
    private final int tabUser = 0;
    private final int tabReport = 1;

	private TaskManager taskManager;
	private String trialSlug;

	Handler handler;
	
	// header 
	private View backView;
	private TextView titleView;

	// tab
	private AutoMatchTabhost tabHost;
	
	// report_list
	AutoLoadListView productList;
	private ListView listView;

	/**
	 * Offset for the next request, shared by both tabs: it is reset to 0 on a tab switch and set
	 * to the current tab's list size after each successful load.
	 */
	int page = 0;
    /**
     * Starts at -1 so the first switchTab from onCreate is never skipped by its same-tab check.
     */
    int currentTab = -1;
	
	private UserSkinListAdapter userListAdapter;
	private TagVTalkAdapter reportListAdapter;
	//==============================================================================
	// activity override function	
	//==============================================================================
    public static Intent getStartActIntent(Context ctx, String slug) {
        Intent i = new Intent(ctx, TrialResultActivity.class);
        i.putExtra("trial slug", slug);
        return i;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trial_result_list);

        this.trialSlug = this.getIntent().getStringExtra("trial slug");
		// member var init
        this.taskManager = new TaskManager();
        // The Handler is created on the main thread's looper, so messages sent by switchTab are
        // handled only after it returns and the progress dialog is up.
        this.handler = new Handler(new MessageCallback());

        // userList and reportList are field initializers and already exist here. Both adapters are
        // handed these list objects, which the tasks clear and refill in place before calling
        // notifyDataSetChanged.
        this.userListAdapter = new UserSkinListAdapter(this.currentActivity, this.userList, 1);
        this.reportListAdapter = new TagVTalkAdapter(this.currentActivity, null);
        this.reportListAdapter.setData(this.reportList);

		initViews();

        fillTabs();

        switchTab(tabUser);
	}



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling through TaskManager keeps a pending task from reaching onPostExecute, which
        // AsyncTask skips for cancelled tasks; the adapter is then detached from the list view.
        if (this.taskManager != null) {
            this.taskManager.cancelAllTask();
        }
        if (this.listView != null) {
            this.listView.setAdapter(null);
        }
    }

	
	//==============================================================================
	// private function	
	//==============================================================================
	private void initViews() {
		// header
		View headerLayout = findViewById(R.id.header);
		backView = headerLayout.findViewById(R.id.left_iv);
		backView.setOnClickListener(this);
		titleView = (TextView)headerLayout.findViewById(R.id.title_tv);
		titleView.setText("试用结果");

        tabHost = (AutoMatchTabhost)findViewById(R.id.tab);
        tabHost.setOnItemClickListener(new TrialResultItemClickListener(this));
		productList = (AutoLoadListView)findViewById(R.id.product_list);		
		listView = productList.getRefreshableView();
		productList.setOnRefreshListener(refreshListener);
		productList.setAutoLoadListener(autoLoadListener);		
		initNullDataBgView();
	}

    private void fillTabs() {
        // Tabs are added in the array's order, and switchTab selects them by index, 0 for users
        // and 1 for reports.
        String[] tabs = this.getResources().getStringArray(R.array.trial_result_tab);
        for(int i=0;i<tabs.length;i++) {
            MbuyTab tab = new MbuyTab();
            tab.name = tabs[i];
            tabHost.addData(tab);
        }
    }

    final void switchTab(int tabId) {
        // Tapping the tab that is already selected does nothing, so its list and offset are kept.
        if(tabId == this.currentTab)
            return;
        this.showNullDataView(false, this.productList);
        this.productList.setFooterVisible(false);
        this.tabHost.setCurItem(tabId);

        switch(tabId) {
            case tabUser:
                // Stops any report load still in flight so that its result cannot change page or
                // the shared footer after the switch.
                this.taskManager.cancelReportListTask();
                this.page = 0;
                this.currentTab = tabUser;
                this.listView.setAdapter(this.userListAdapter);
                // Message 4 makes MessageCallback start a user list load, here at offset 0.
                this.handler.sendEmptyMessage(4);
                break;
            case tabReport:
                this.taskManager.cancelUserListTask();
                this.page = 0;
                this.currentTab = tabReport;
                this.listView.setAdapter(this.reportListAdapter);
                // Message 3 starts a report list load at offset 0.
                this.handler.sendEmptyMessage(3);
                break;
        }
        // Shown on every real switch; each task's update method dismisses it when the result
        // arrives.
        this.showProgressDlg();
    }

	//==============================================================================
	// inner class	
	//==============================================================================
    private class TaskManager {
        private UserListTask userListTask;
        private ReportListTask reportListTask;
        private boolean userListRunning = false;
        private boolean reportListRunning = false;

        public void cancelAllTask() {
            this.cancelUserListTask();
            this.cancelReportListTask();
        }

        public void setUserListTaskRunning(boolean running) {
            this.userListRunning = running;
        }

        /**
         * A page-0 request overrides a running later-page load: a task fetching from offset 20 is
         * cancelled once page has been reset to 0, and a new task starts at 0. If a task already
         * at offset 0 is running, or any task is running while page is non-zero, the call does
         * nothing.
         */
        public void getUserListTask() {
            if (this.userListRunning && page == 0 && this.userListTask != null && this.userListTask.requestOffset != 0)
                cancelUserListTask();
            if (this.userListRunning)
                return;

            this.userListRunning = true;
            this.userListTask = new UserListTask();
            this.userListTask.execute(new Void[0]);
        }

        public void cancelUserListTask() {
            // Returns early when idle with no task object; otherwise it clears the flag first, so
            // a later get call can start a new task even if the old one has already finished.
            if (!this.userListRunning && userListTask == null)
                return;

            this.userListRunning = false;
            if (userListTask == null)
                return;

            // A finished task is neither cancelled nor nulled here; the next get call replaces it.
            if (this.userListTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.userListTask.cancel(true);
                this.userListTask = null;
            }
        }

        public void setReportListTaskRunning(boolean running) {
            this.reportListRunning = running;
        }

        /**
         * Same rules as getUserListTask, applied to the report task and its flag.
         */
        public void getReportListTask() {
            if (this.reportListRunning && page == 0 && this.reportListTask != null && this.reportListTask.requestOffset != 0)
                cancelReportListTask();
            if (this.reportListRunning)
                return;

            this.reportListRunning = true;
            this.reportListTask = new ReportListTask();
            this.reportListTask.execute(new Void[0]);
        }

        public void cancelReportListTask() {
            if (!this.reportListRunning && this.reportListTask == null)
                return;

            this.reportListRunning = false;
            if (this.reportListTask == null)
                return;

            if (this.reportListTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.reportListTask.cancel(true);
                this.reportListTask = null;
            }
        }
    }

    class UserListTask extends AsyncTask {
        /**
         * Taken from page when the task is constructed on the main thread, so later changes to
         * page do not affect this request; an offset of 0 means the list is replaced rather than
         * extended.
         */
        final int requestOffset = page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the empty-data view on the UI thread before the fetch begins.
            showNullDataView(false, productList);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchUserList((Void [])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((ServerResult)result);
        }

        protected ServerResult fetchUserList(Void... params) {
            ServerResult ret = null;
            try {
                // Any exception is swapped for a fresh ServerResult instead of escaping
                // doInBackground, so onPostExecute still runs and clears the running flag.
                ret = ServerApi.getTrialAppliedUserList(trialSlug, requestOffset, pageLimit);
            } catch(Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        protected void handleResult(ServerResult ret) {
            updateUserList(ret);
            // The flag is cleared only after the list and footer are updated; from this point
            // TaskManager accepts a new user list request.
            taskManager.setUserListTaskRunning(false);
            super.onPostExecute(ret);
        }

        private void updateUserList(ServerResult ret) {
            // A ret.ret of 0 is the success case. Any other code, a null result or a null payload
            // leaves the list unchanged and sets lastPageCount to 0, which turns auto-loading off.
            if(ret != null && ret.ret == 0) {
                if (ret.obj != null) {
                    List<User> list = (List<User>)ret.obj;

                    if (requestOffset == 0) {
                        userList.clear();
                    }
                    userList.addAll(list);

                    // Counts items in the last page only. lastPageCount and pageLimit are
                    // compared below, so the footer stays on only while a full page of
                    // pageLimit items came back.
                    lastPageCount = list.size();
                    // Example with pageLimit 20: a first page of 20 users sets page to 20, so the
                    // next task asks from offset 20. A second reply of 7 makes page 27 and
                    // lastPageCount 7, which is below 20, so auto-loading ends.
                    page = userList.size();
                }
                else {
                    lastPageCount = 0;
                }
            }
            else {
                lastPageCount = 0;
            }

            userListAdapter.notifyDataSetChanged();
            productList.onRefreshComplete();
            productList.onAutoLoadComplete(lastPageCount >= pageLimit);
            dismissProgressDlg();
        }
    }

    class ReportListTask extends AsyncTask {
        /**
         * Same offset capture as UserListTask; the fetch, merge and footer rules below mirror it
         * for Topic items.
         */
        final int requestOffset = page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showNullDataView(false, productList);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchReportList((Void [])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((ServerResult)result);
        }

        protected ServerResult fetchReportList(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.getTrialReportList(trialSlug, requestOffset, pageLimit);
            } catch(Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        protected void handleResult(ServerResult ret) {
            updateReportList(ret);
            taskManager.setReportListTaskRunning(false);
            super.onPostExecute(ret);
        }

        private void updateReportList(ServerResult ret) {
            if(ret != null && ret.ret == 0) {
                if (ret.obj != null) {
                    List<Topic> list = (List<Topic>)ret.obj;

                    if (requestOffset == 0) {
                        reportList.clear();
                    }
                    reportList.addAll(list);

                    page = reportList.size();
                    lastPageCount = list.size();
                }
                else {
                    lastPageCount = 0;
                }
            }
            else {
                lastPageCount = 0;
            }

            reportListAdapter.notifyDataSetChanged();
            productList.onRefreshComplete();
            productList.onAutoLoadComplete(lastPageCount >= pageLimit);
            // After every report load, success or failure, the empty-data view is shown if the
            // report list holds nothing.
            showNullDataView(reportList == null || reportList.size() == 0, productList);
            dismissProgressDlg();
        }
    }

    /**
     * Field initializers run in textual order during construction, before onCreate, so these lists
     * already exist when the adapters are built.
     */
    private List<User> userList = new ArrayList<User>();
    private List<Topic> reportList = new ArrayList<Topic>();

    /**
     * Routes message codes to loads: 3 starts a report load and 4 a user load; any other code is
     * ignored.
     */
    private class MessageCallback implements Handler.Callback {     
		
		public void getUserList() {
			if (taskManager != null) {
				taskManager.getUserListTask();
			}
		}

        public void getReportList() {
            if (taskManager != null) {
                taskManager.getReportListTask();
            }
        }
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
            case 3:
                this.getReportList();
                break;
			case 4:
                this.getUserList();
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well, which does nothing
			// for a plain Handler like this one.
			return false;
		}			
	}	

	//==============================================================================
	// list listeners
	//==============================================================================
	PullToRefreshBase.OnRefreshListener refreshListener = new TrialResultRefreshListener(this);

	/**
	 * Like refreshListener above, it is built at construction so initViews can register both
	 * listeners with productList.
	 */
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new TrialResultLoadListener(this);



	//==============================================================================
	// event listener	
	//==============================================================================
	@Override
	public void onClick(View v) {
		// Back and the two tab layouts route here; tab taps go through switchTab, so repeated taps
		// on the current tab are ignored.
		switch (v.getId()) {
		case R.id.left_iv:
			back();
			break;
        case R.id.tab_layout1:
            switchTab(tabUser);
            break;
        case R.id.tab_layout2:
            switchTab(tabReport);
            break;
		}
	}
}
