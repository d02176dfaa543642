/*
 * Lets the user report a show photo by picking one of three reasons and submitting it to the
 * server. The photo slug comes from the launching intent, and the three rows and the two header
 * buttons all share one click listener. updateRadio records a chosen level and redraws the three
 * radio images, showReportDialog asks for confirmation, and doReport hands the work to
 * ReportController. ReportController runs at most one ReportTask at a time. That task sends
 * showSlug and reportLevel in the background, then shows a toast, dismisses the progress dialog
 * and clears the running flag, and onDestroy cancels any task still pending.
 */
package com.midenix.meila.home.show;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

public class BeautyShowReportActivity extends BaseActivityGroup {
    /**
     * The values 3, 4 and 5 are what reportLevel holds and what is sent to the server; being final
     * with constant initializers makes them compile-time constants, which is what lets updateRadio
     * use them as switch case labels.
     */
    private final int levelOne = 3;
    private final int levelTwo = 4;
    private final int levelThree = 5;
    /**
     * Starts at the first reason, so submitting without tapping a row reports level 3.
     */
    private int reportLevel = levelOne;
    private String showSlug;
    private RelativeLayout lineOne;
    private RelativeLayout lineTwo;
    private RelativeLayout lineThree;
    private ImageView radioImageOne;
    private ImageView radioImageTwo;
    private ImageView radioImageThree;
    private ReportController reportController;//举报控制器
    /**
     * A field initializer runs before onCreate, so the listener already exists when initViews
     * attaches it to the rows and header buttons.
     */
    private View.OnClickListener clickListener = new ReportClickListener(this);

    /**
     * The slug is stored under "slug", the key onCreate reads back; a null slug is stored as is
     * and later passed to ServerApi.reportBeautyShow.
     */
    public static Intent getStartActIntent(Context activity, String slug) {
        Intent intent = new Intent(activity, BeautyShowReportActivity.class);
        intent.putExtra("slug", slug);
        return intent;
    }

    /**
     * 开始举报任务
     */
    protected void doReport() {
        // The controller is only created in onCreate, so a call before that does nothing.
        if (reportController != null) {
            reportController.doReportTask();
        }
    }

    /**
     * 显示举报提示
     */
    protected void showReportDialog() {
        UnifyDialogData unifyDialogData = new UnifyDialogData();
        unifyDialogData.isHighLight = false;
        unifyDialogData.title = "确定举报该照片吗？";
        unifyDialogData.okString = "举报";
        unifyDialogData.cancelString = "取消";
        UnifyPopupDialog unifyPopupDialog = new UnifyPopupDialog(currentActivity, unifyDialogData, R.style.UnifyDialog);
        // The callback receives the activity; the dialog itself does not start the report.
        unifyPopupDialog.setCallBack(new ReportDialogCallback(this));
        unifyPopupDialog.show();
    }

    /**
     * radio状态变更更新
     */
    protected void updateRadio(int level) {
        // The level is stored before the switch, so a value outside 3 to 5 is still kept as
        // reportLevel while all three images stay unchanged.
        reportLevel = level;
        switch (level) {
            case levelOne:
                radioImageOne.setImageResource(R.drawable.radio_checked);
                radioImageTwo.setImageResource(R.drawable.radio_uncheck);
                radioImageThree.setImageResource(R.drawable.radio_uncheck);
                break;
            case levelTwo:
                radioImageTwo.setImageResource(R.drawable.radio_checked);
                radioImageOne.setImageResource(R.drawable.radio_uncheck);
                radioImageThree.setImageResource(R.drawable.radio_uncheck);
                break;
            case levelThree:
                radioImageThree.setImageResource(R.drawable.radio_checked);
                radioImageTwo.setImageResource(R.drawable.radio_uncheck);
                radioImageOne.setImageResource(R.drawable.radio_uncheck);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_show_report);
        if (getIntent() != null) {
            showSlug = getIntent().getStringExtra("slug");
        }
        reportController = new ReportController();
        initViews();
    }

    private void initViews() {
        RelativeLayout headerView = (RelativeLayout) findViewById(R.id.header);
        // The back arrow, the submit button and the three rows share clickListener, so that
        // listener must tell them apart by view.
        headerView.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        ((TextView) headerView.findViewById(R.id.title_tv)).setText("举报照片");
        Button submitBtn = ((Button) headerView.findViewById(R.id.right_btn));
        submitBtn.setVisibility(View.VISIBLE);
        submitBtn.setOnClickListener(clickListener);
        submitBtn.setText("提交");
        lineOne = (RelativeLayout) findViewById(R.id.line_one);
        lineTwo = (RelativeLayout) findViewById(R.id.line_two);
        lineThree = (RelativeLayout) findViewById(R.id.line_three);
        radioImageOne = (ImageView) findViewById(R.id.iv1);
        radioImageTwo = (ImageView) findViewById(R.id.iv2);
        radioImageThree = (ImageView) findViewById(R.id.iv3);
        lineOne.setOnClickListener(clickListener);
        lineTwo.setOnClickListener(clickListener);
        lineThree.setOnClickListener(clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        // Cancelling an AsyncTask makes it call onCancelled instead of onPostExecute, so no toast
        // or back() runs against an activity that is being destroyed.
        if (reportController != null) {
            reportController.cancelAllTask();
        }
        super.onDestroy();
    }

    /**
     * 举报控制器
     */
    class ReportController {
        /**
         * Set true in doReportTask and false again only in onReportResult or cancelDoReportTask;
         * while it is true, further submits are ignored.
         */
        private boolean running = false;//线程是否正在运行，做去重处理
        private ReportTask reportTask;

        public ReportController() {
        }

        public void cancelAllTask() {
            cancelDoReportTask();
        }

        public void setDoReportRunning(boolean b) {
            running = b;
        }

        /**
         * For two quick taps, the first creates and executes a new task, and the second sees
         * running already true and does nothing.
         */
        public void doReportTask() {
            if (!running) {
                running = true;
                reportTask = new ReportTask();
                reportTask.execute();
            }
        }

        /**
         * 取消举报任务
         */
        public void cancelDoReportTask() {
            // cancel(true) may interrupt the background thread; a task that has already finished
            // stays in reportTask, but running is still cleared.
            if (running || reportTask != null) {
                running = false;
                if (reportTask != null && reportTask.getStatus() != AsyncTask.Status.FINISHED) {
                    reportTask.cancel(true);
                    reportTask = null;
                }
            }
        }


    }

    /**
     * An inner class, so showSlug and reportLevel are read when the background call runs, not when
     * the task is created.
     */
    class ReportTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            showProgressDlg("正在连接服务器....");
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return reportInBackground(params);
        }

        @Override
        protected void onPostExecute(ServerResult serverResult) {
            onReportResult(serverResult);
        }

        /**
         * Any exception from the server call is logged and replaced by an empty ServerResult, so
         * onPostExecute never receives null from this path.
         */
        protected ServerResult reportInBackground(Void... params) {
            ServerResult serverResult;
            try {
                serverResult = ServerApi.reportBeautyShow(showSlug, reportLevel);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                serverResult = new ServerResult();
            }
            return serverResult;
        }

        protected void onReportResult(ServerResult serverResult) {
            showResult(serverResult);
            // The flag is cleared only after the result is shown, so a new report can start once
            // this one has been handled.
            reportController.setDoReportRunning(false);
            super.onPostExecute(serverResult);
        }

        private void showResult(ServerResult serverResult) {
            // ret 0 counts as success and closes the screen; otherwise the server's msg is shown
            // centred if present, else a generic failure toast. The progress dialog is dismissed
            // in every branch.
            if (serverResult != null && serverResult.ret == 0) {
                ToastUtil.displayToast(currentActivity, "小编会尽快审核本照片，么么哒：");
                back();
            } else if (serverResult != null && !TextUtils.isEmpty(serverResult.msg)) {
                ToastUtil.displayToastCenter(currentActivity, serverResult.msg);
            } else {
                ToastUtil.displayToast(currentActivity, "操作失败...");
            }
            dismissProgressDlg();
        }
    }
}
