/*
 * Shows the user's topics page by page so that one can be submitted as the report for the trial
 * passed in the "trial" extra. Loading runs through the handler: message 0 asks TrialTaskManager
 * for a ReportListTask, whose result replaces or extends topics, sets the next offset in pageIndex
 * and toggles the empty tip. A row posts message 56 with a position, which opens a confirm dialog.
 * ReportTrialTask then submits that topic, and on success the activity marks it, broadcasts
 * "broadcast_trial_report" and closes.
 */
package com.midenix.meila.home.trial;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TopicSubmitAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.Trial;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交试用报告的Activity
 */
public class TrialSubmitActivity extends BaseActivityGroup {
	Button submitButton;
	ListView listView;
	AutoLoadListView autoLoadListView;
	private TextView createReportView;// "写试用报告"按钮
	private ImageView tipImage;// 提示信息
	private MassItem selectedMassItem;// 选中的图文

	private TopicSubmitAdapter reportAdapter;
	Handler handler;// 接收处理消息的handler
	TrialTaskManager taskManager;// 任务管理器
	private List<Topic> topics = new ArrayList<Topic>();// 写过的试用报告列表
	Trial trial;// 所申请的试用
	/**
	 * Holds the offset for the next list request, not a page number: it is set to topics.size()
	 * after each successful load and reset to 0 for a reload.
	 */
	public int pageIndex;// 列表翻到没页
	/**
	 * Read and cleared in onResume, where true triggers a reload from offset 0 once the list
	 * already has items.
	 */
	boolean needReload = false;// 是否需要刷新数据
	private View hasTopicsLayout;// 包含已有图文列表的布局

	// ===============================================
	// 初始化部分
	// ===============================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trial_submit);
		// 获取试用参数
		if (getIntent() != null) {
			// trial stays null without the extra. requestReport reads trial.slug inside its try,
			// so a missing trial there becomes a new ServerResult instead of a thrown error.
			trial = (Trial) getIntent().getSerializableExtra("trial");
		}

		handler = new Handler(new ReportMessageCallback());
		taskManager = new TrialTaskManager();

		// 注册“用户发布试用报告”的广播
		IntentFilter filter = new IntentFilter("broadcast_trial_report");
		// Paired with unregisterReceiver in onDestroy. The receiver comes from a field
		// initializer, so it already exists at this call.
		registerReceiver(reportReceiver, filter);

		findViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		// An empty list reloads on every resume, including after a load that returned nothing. A
		// needReload reload is delayed by 200 ms, and because pageIndex is 0 it can make
		// getReportListTask cancel a running load of a later page.
		if (topics.size() == 0) {// 默认加载数据
			handler.sendEmptyMessage(0);
		} else if (needReload) {// 需要刷新数据
			needReload = false;
			pageIndex = 0;
			handler.sendEmptyMessageDelayed(0, 200);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			if (taskManager != null) {
				// Tasks are cancelled before the receiver is unregistered. An exception from
				// either step is logged, and super.onDestroy still runs.
				taskManager.cancelAllTask();
			}
			unregisterReceiver(reportReceiver);
		} catch (Exception e) {
			LogUtil.e(tag, e.getMessage());
		}
		super.onDestroy();
	}

	public void findViews() {
		View v = findViewById(R.id.header);
		v.findViewById(R.id.left_iv).setOnClickListener(onClickListener);
		((TextView) v.findViewById(R.id.title_tv)).setText("提交试用报告");

		// Stays up until a ReportListTask finishes or is cancelled, since both paths dismiss it.
		showProgressDlg();

		createReportView = (TextView) findViewById(R.id.tv_create_report);
		createReportView.setOnClickListener(onClickListener);

		hasTopicsLayout = findViewById(R.id.layout_has_topics);
		tipImage = (ImageView) findViewById(R.id.iv_tip);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(onClickListener);

		// 初始化列表
		autoLoadListView = (AutoLoadListView) findViewById(R.id.list_view);
		listView = autoLoadListView.getRefreshableView();
		autoLoadListView.setOnRefreshListener(onRefreshListener);
		autoLoadListView.setAutoLoadListener(autoLoadListener);

		// The adapter gets the handler; a message 56 with an Integer position in obj is what
		// ReportMessageCallback turns into the confirm dialog.
		reportAdapter = new TopicSubmitAdapter(currentActivity, handler, new TrialSubmitCheckListener(this));
		reportAdapter.setDataList(topics);
		listView.setAdapter(reportAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	// ===============================================
	// 基本功能
	// ===============================================
	View.OnClickListener onClickListener = new TrialSubmitClickListener(this);
	PullToRefreshBase.OnRefreshListener onRefreshListener = new TrialSubmitRefreshListener(this);
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new TrialSubmitLoadListener(this);
	BroadcastReceiver reportReceiver = new TrialSubmitReceiver(this);

	/**
	 * 更新“已有的图文”列表和“还没有图文”提示的显示可见性
	 * 
	 * @param diffCount
	 *            已加载的条数
	 */
	private void updateTipVisibility(int diffCount) {
		// A count of zero shows the "no topics" tip and hides the list.
		if (diffCount > 0) {
			// Callers pass topics.size(), the whole list, after every list response, whether it
			// succeeded or not.
			tipImage.setVisibility(View.GONE);
			hasTopicsLayout.setVisibility(View.VISIBLE);
		} else {
			tipImage.setVisibility(View.VISIBLE);
			hasTopicsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 确定是否提交报告的对话框
	 */
	private void showSubmitConfirmDialog(final int position) {
		UnifyDialogData data = new UnifyDialogData();
		data.content = "确定提交试用报告吗？";
		data.okString = "提交";
		data.cancelString = "取消";
		data.isHighLight = false;
		UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
		// The row position is handed to ReportTrialDialogListener, which receives the dialog's
		// button callback.
		dialog.setCallBack(new ReportTrialDialogListener(this, position));
		dialog.show();
	}

	/**
	 * Returning false lets the Handler's own handleMessage run as well. Messages other than 0 and
	 * 56 are ignored.
	 */
	class ReportMessageCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 初始化加载内容
				loadReportList();
				break;

			case 56:
				// Guards the unboxing: a message 56 without an Integer obj is dropped.
				if (msg.obj instanceof Integer) {
					int position = (Integer) msg.obj;
					showSubmitConfirmDialog(position);
				}
				break;
			}
			return false;
		}

		private void loadReportList() {
			if (taskManager != null) {
				taskManager.getReportListTask();
			}
		}
	}

	/**
	 * Tracks at most one task of each kind. A request made while one is running is dropped, not
	 * queued, but a first page of reports replaces a running load of a later page.
	 */
	class TrialTaskManager {
		private ReportListTask reportListTask;
		private boolean reportListRunning = false;
		private ReportTrialTask reportTrialTask;
		private boolean reportTrialRunning = false;

		public TrialTaskManager() {

		}

		public void cancelAllTask() {
			cancelReportListTask();
			cancelReportTrialTask();
		}

		public void setGetReportListRunning(boolean isRunning) {
			reportListRunning = isRunning;
		}

		public void getReportListTask() {
			// Example: during a refresh pageIndex is 0 while a task with requestOffset 20 runs, so
			// that task is cancelled and a fresh first-page load starts. If the running task was
			// itself for offset 0, the new request is dropped.
			if (reportListRunning && pageIndex == 0 && reportListTask != null && reportListTask.requestOffset != 0)
				cancelReportListTask();
			if (!reportListRunning) {
				reportListRunning = true;
				reportListTask = new ReportListTask();
				reportListTask.execute();
			}
		}

		public void cancelReportListTask() {
			// Clears the flag even when the task already finished. The reference is nulled only
			// when a still-unfinished task is cancelled.
			if (reportListRunning || reportListTask != null) {
				reportListRunning = false;
				if (reportListTask != null && reportListTask.getStatus() != AsyncTask.Status.FINISHED) {
					// cancel(true) may interrupt the request. onCancelled then runs in place of
					// onPostExecute and clears the flag again.
					reportListTask.cancel(true);
					reportListTask = null;
				}
			}
		}

		public void setReportTrialRunning(boolean isRunning) {
			this.reportTrialRunning = isRunning;
		}

		public void reportTrialTask(int position) {
			// A second submit while one is running is ignored, so a double tap sends one request.
			if (!reportTrialRunning) {
				reportTrialRunning = true;
				reportTrialTask = new ReportTrialTask(position);
				reportTrialTask.execute();
			}
		}

		public void cancelReportTrialTask() {
			if (reportTrialRunning || reportTrialTask != null) {
				reportTrialRunning = false;
				if (reportTrialTask != null && reportTrialTask.getStatus() != AsyncTask.Status.FINISHED) {
					reportTrialTask.cancel(true);
					reportTrialTask = null;
				}
			}
		}
	}

	/**
	 * 获取试用报告列表的后台任务线程
	 */
	private class ReportListTask extends AsyncTask<Void, Integer, ServerResult> {
		/**
		 * Captured from pageIndex when the task is created, so later changes to pageIndex alter
		 * neither this request nor how its result is merged.
		 */
		private final int requestOffset = pageIndex;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected ServerResult doInBackground(Void... params) {
			return requestReportList(params);
		}

		protected void onPostExecute(ServerResult result) {
			handleReportListData(result);
		}

		protected ServerResult requestReportList(Void... params) {
			try {
				// Any exception from the call is logged and replaced with a new ServerResult, so
				// onPostExecute never receives a thrown error.
				return ServerApi.getReportList(requestOffset, pageLimit);
			} catch (Exception e) {
				LogUtil.e(tag, e.getMessage());
				return new ServerResult();
			}
		}

		/**
		 * 请求试用报告列表完成，解析结果
		 * 
		 * @param result
		 */
		protected void handleReportListData(ServerResult result) {
			// Merges the result first, then closes the dialog and clears the running flag so that
			// the next load can start.
			handleReportListResult(result, requestOffset);

			dismissProgressDlg();
			taskManager.setGetReportListRunning(false);
		}

		@Override
		protected void onCancelled() {
			dismissProgressDlg();
			super.onCancelled();
			taskManager.setGetReportListRunning(false);
		}
	}

	/**
	 * 处理试用报告列表
	 * 
	 * @param serverResult
	 */
	private void handleReportListResult(ServerResult serverResult, int requestOffset) {
		// lastPageCount holds the number of items in this response. It is 0 on failure or an empty
		// page.
		lastPageCount = 0;
		if (serverResult != null && serverResult.ret == 0) {
			if (serverResult.obj != null) {
				List<Topic> list = (List<Topic>) serverResult.obj;
				// Offset 0 means a refresh, so the old list is dropped and the response replaces
				// it rather than being appended.
				if (requestOffset == 0) {// 第一页，清除原列表数据
					topics.clear();
				}
				if (list != null && list.size() > 0) {
					topics.addAll(list);
					lastPageCount = list.size();
				}
				reportAdapter.notifyDataSetChanged();
				// Example: 20 items held after the first page give pageIndex 20, the offset of the
				// next request.
				pageIndex = topics.size();
			}

			if (serverResult.obj2 != null) {
				// Replaced only when the response carries obj2; otherwise the previous selection
				// stays.
				selectedMassItem = (MassItem) serverResult.obj2;
			}
		} else {
			if (serverResult != null && !TextUtils.isEmpty(serverResult.msg)) {
				ToastUtil.displayToastCenter(currentActivity, serverResult.msg);
			} else {
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
		}

		// Runs on failure too, so the tip reflects whatever list is already held.
		updateTipVisibility(topics.size());
		autoLoadListView.onRefreshComplete();
		// Auto-load stays enabled only when this response returned at least pageLimit items.
		autoLoadListView.onAutoLoadComplete((lastPageCount < pageLimit ? false : true));
	}

	/**
	 * 提交试用报告的后台任务类
	 */
	private class ReportTrialTask extends AsyncTask<Void, Integer, ServerResult> {

		private int position = -1;// 提交被选中的报告的位置

		private Topic topic;

		public ReportTrialTask(int position) {
			this.position = position;
			// topic is looked up once here. When position lies outside topics, topic stays null
			// and requestReport's call falls into its catch, which returns a new ServerResult.
			if (position >= 0 && position < topics.size()) {
				topic = topics.get(position);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected ServerResult doInBackground(Void... params) {
			return requestReport(params);
		}

		protected void onPostExecute(ServerResult result) {
			handleReportResult(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			taskManager.setReportTrialRunning(false);
			dismissProgressDlg();
		}

		protected ServerResult requestReport(Void... params) {
			ServerResult result;
			try {
				result = ServerApi.reportTrial(topic.slug, trial.slug);
			} catch (Exception e) {
				LogUtil.e(tag, e.getMessage());
				result = new ServerResult();
			}
			return result;
		}

		protected void handleReportResult(ServerResult result) {
			handleReportTrialResult(result, position);
			// The flag is cleared after the result is handled, including after back() was called
			// on success.
			taskManager.setReportTrialRunning(false);
		}
	}

	/**
	 * 处理请求submit试用报告的结果
	 * 
	 * @param result
	 */
	private void handleReportTrialResult(ServerResult result, int position) {
		if (result != null && result.ret == 0) {
			// On success with an out-of-range position the adapter is only refreshed: nothing is
			// marked, broadcast or closed.
			if (position >= 0 && position < topics.size()) {
				Topic topic = topics.get(position);
				topic.has_report = true;// 标记所提交为试用报告

				ToastUtil.displayToast(currentActivity, "试用报告提交成功！");

				// Uses the action this activity registers for in onCreate, so its own
				// TrialSubmitReceiver may receive it along with other listeners.
				broadcastReportSubmitted(topic.slug, trial.slug);
				back();
			}
			reportAdapter.notifyDataSetChanged();
		} else {
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
		}
	}

	/**
	 * 广播“用户提交试用报告”消息，包括这个试用报告的图文slug和试用的slug
	 */
	private void broadcastReportSubmitted(String topicSlug, String trialSlug) {
		Intent intent = new Intent("broadcast_trial_report");
		intent.putExtra("topic slug", topicSlug);
		intent.putExtra("trial slug", trialSlug);
		sendBroadcast(intent);
	}

	/**
	 * Both helpers put the trial under the "trial" key that onCreate reads. This one starts the
	 * activity, while getStartActIntent only returns the intent.
	 */
	public static void startActivity(Context context, Trial trial) {
		Intent intent = new Intent(context, TrialSubmitActivity.class);
		intent.putExtra("trial", trial);
		context.startActivity(intent);
	}

	public static Intent getStartActIntent(Context context, Trial trial) {
		Intent intent = new Intent(context, TrialSubmitActivity.class);
		intent.putExtra("trial", trial);
		return intent;
	}
}
