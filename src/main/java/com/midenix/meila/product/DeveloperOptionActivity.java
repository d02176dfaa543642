/*
 * Builds a developer settings screen. initView binds the header, the option rows and the host
 * buttons to listener objects that each receive this activity, and it fills in read-only channel,
 * device and version info. The package-visible fields and final methods can be reached from those
 * listener classes in this package. sendLogFiles attaches a local log file to a multi-file send
 * intent. confirmLogSwitch and confirmStatsSwitch ask for confirmation before handing the current
 * state to dialog listeners.
 */
package com.midenix.meila.product;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.e.LogFileWriter;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.HostConfig;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.ChannelHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.TitleActionBar;

import java.io.File;
import java.util.ArrayList;

public class DeveloperOptionActivity extends BaseActivityGroup {
    private TitleActionBar headerBar;
    private LinearLayout logSystemLayout;
    private LinearLayout statisticsSystemLayout;
    private LinearLayout logReportLayout;
    private LinearLayout logClearLayout;
    /**
     * Package-visible, unlike most views here, so the listener classes in this package can reach
     * them; initView sets their first text from the current config.
     */
    TextView logStateText;
    TextView statsStateText;
    private TextView reportTipsText;
    private TextView channelText;
    private TextView brandModelText;
    private TextView versionText;
    private TextView sdkVersionText;
    /**
     * Starts out holding the current host URL from HostConfig and is package-visible like the
     * state labels.
     */
    EditText hostInput;
    private TextView hostDefaultText;
    private TextView hostClearText;
    private TextView hostSetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_option);
        // initView must run after setContentView, since every findViewById in it looks up the
        // layout just inflated.
        initView();
    }


    /**
     * 初始化视图*/
    public void initView()
    {
        headerBar = (TitleActionBar)findViewById(R.id.header);
        headerBar.setShowView(8);
        headerBar.setTitleText("开发者选项");
        // Every listener is handed this activity, so the click logic lives in those classes and
        // works on this instance.
        headerBar.setClickListener(new DeveloperOptionTitleBarListener(DeveloperOptionActivity.this));
        logSystemLayout = (LinearLayout)findViewById(R.id.log_system_ll);
        logSystemLayout.setOnClickListener(new WriteLogToggleListener(DeveloperOptionActivity.this));
        statisticsSystemLayout = (LinearLayout)findViewById(R.id.statistics_system_ll);
        statisticsSystemLayout.setOnClickListener(new StatsToggleListener(DeveloperOptionActivity.this));
        logReportLayout = (LinearLayout)findViewById(R.id.log_report_ll);
        logReportLayout.setOnClickListener(new SendLogFilesClickListener(DeveloperOptionActivity.this));
        logClearLayout = (LinearLayout)findViewById(R.id.log_clear_ll);
        logClearLayout.setOnClickListener(new ClearLogFileClickListener(DeveloperOptionActivity.this));
        channelText = (TextView)findViewById(R.id.tv_1);
        channelText.setText(ChannelHelper.getChannel(this));
        logStateText = (TextView)findViewById(R.id.tv_2);
        // The log label reads as on only when debug mode and local log writing are both enabled;
        // if either is off, the label is blank.
        if(AppConfig.isDebug() && AppConfig.isWriteLocalLog() )
        {
            logStateText.setText("log系统已打开");
        }
        else
        {
            logStateText.setText("");
        }
        statsStateText = (TextView)findViewById(R.id.tv_statistics_tips);
        if(AppConfig.isStatsOpen())
        {
            statsStateText.setText("统计上报已打开");
        }
        else
        {
            statsStateText.setText("");
        }
        reportTipsText = (TextView)findViewById(R.id.tv_report_tips);
        brandModelText = (TextView)findViewById(R.id.tv_3);
        brandModelText.setText(ToastUtil.getSystemBrand()+"  "+ToastUtil.getSystemModel());
        versionText = (TextView)findViewById(R.id.tv_4);
        versionText.setText(AppUtils.getApplicationVersionCode());
        sdkVersionText = (TextView)findViewById(R.id.tv_5);
        // Concatenating with an empty string hands setText text, whatever type the SDK value has.
        sdkVersionText.setText(""+ToastUtil.getCurrentSDKVersion());
        hostInput = (EditText)findViewById(R.id.host_input_et);
        hostInput.setText(HostConfig.getHostUrl());
        hostDefaultText = (TextView)findViewById(R.id.host_default_tv);
        hostClearText = (TextView)findViewById(R.id.host_clear_tv);
        hostSetText = (TextView)findViewById(R.id.host_set_tv);
        hostDefaultText.setOnClickListener(new RestoreHostUrlClickListener(DeveloperOptionActivity.this));
        hostClearText.setOnClickListener(new ClearHostUrlClickListener(DeveloperOptionActivity.this));
        hostSetText.setOnClickListener(new SetHostUrlClickListener(DeveloperOptionActivity.this));
        // These three views are needed only to attach listeners, so they stay local instead of
        // becoming fields.
        TextView hostReleaseTv = (TextView)findViewById(R.id.host_release_tv);
        TextView hostDevTv = (TextView)findViewById(R.id.host_dev_tv);
        TextView hostVldTv = (TextView)findViewById(R.id.host_vld_tv);

        hostReleaseTv.setOnClickListener(new ReleaseHostUrlClickListener(DeveloperOptionActivity.this));
        hostDevTv.setOnClickListener(new DevHostUrlClickListener(DeveloperOptionActivity.this));
        hostVldTv.setOnClickListener(new GrayHostUrlClickListener(DeveloperOptionActivity.this));
    }

    /**
     * The toast appears only when LogFileWriter reports the clear worked; a failed clear stays silent.
     */
    final void clearLogFile()
    {
        if(LogFileWriter.clearLogFile())
        {
            ToastUtil.displayToast(currentActivity, "日志文件已清空~");
        }
    }

    /**
     * 通过邮件发送日志文件*/
    final void sendLogFiles()
    {
        // ACTION_SEND_MULTIPLE matches EXTRA_STREAM being given as a list of Uris, and the generic
        // binary type lets any sending app accept the attachment.
        Intent intent=new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/octet-stream");
        String[] tos={"dev.one@company.example","dev.two@company.example","dev.three@company.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, tos);
        intent.putExtra(Intent.EXTRA_SUBJECT, "发送日志文件");
        intent.putExtra(Intent.EXTRA_TEXT, "日志文件附件");
        ArrayList<Uri> lstUris = new ArrayList<Uri>();
        // addLogAttachments adds at most one Uri. When it adds none, no chooser opens and a toast
        // is shown instead.
        addLogAttachments(lstUris);
        if(lstUris != null && lstUris.size() > 0)
        {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, lstUris);
            startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
        }
        else
        {
            ToastUtil.displayToast(currentActivity, "暂无log文件，拜托请再进行操作~");
        }
    }

    /**
     * 添加log日志文件附件
     * */
    private void addLogAttachments(ArrayList<Uri> lstAttachmentUris)
    {
        // Log files are looked for in a meila_log folder on external storage; when the folder is
        // missing, the list stays empty.
        File dir = new File(Environment.getExternalStorageDirectory(), "/meila_log");
        if(dir.exists())
        {
            File logFile01 = new File(dir.getAbsolutePath() + "/local_log_filename_1");
            File logFile02 = new File(dir.getAbsolutePath() + "/local_log_filename_2");
            File logFile03 = new File(dir.getAbsolutePath() + "/local_log_filename_3");
            // Picks a single file from the three numbered logs. Only file 1 present gives file 1,
            // files 1 and 2 without 3 give file 2, and all three give whichever was modified last.
            // Any other mix, such as file 2 alone, adds nothing.
            if(logFile01.exists() && !logFile02.exists() && !logFile03.exists())
            {
                lstAttachmentUris.add(Uri.fromFile(logFile01));
            }
            else if(logFile01.exists() && logFile02.exists() && !logFile03.exists())
            {
                lstAttachmentUris.add(Uri.fromFile(logFile02));
            }
            else if(logFile01.exists() && logFile02.exists() && logFile03.exists())
            {
                // Ties in lastModified keep the lower-numbered file: if files 1 and 3 share the
                // newest time, file 1 is sent.
                File logFile = logFile01.lastModified() >= logFile02.lastModified() ? logFile01 : logFile02;
                logFile = (logFile.lastModified() >= logFile03.lastModified()) ? logFile : logFile03;
                lstAttachmentUris.add(Uri.fromFile(logFile));
            }
        }
    }

    /**
     * Asks before switching local logging. isOpen is the current state, so true offers to turn
     * logging off. The yes button hands the same flag to WriteLogDialogListener, and no just
     * dismisses the dialog.
     */
    final void confirmLogSwitch(boolean isOpen)
    {
        try
        {
            new AlertDialog.Builder(currentActivity)
                    .setTitle("提示")
                    .setMessage(isOpen ? "关闭log系统" :"打开log系统")
                    .setPositiveButton("是", new WriteLogDialogListener(this, isOpen))
                    .setNegativeButton("否", null)
                    .show();
        }
        catch(Exception e)
        {
            // A failure while building or showing the dialog is only logged, and nothing on the
            // screen changes.
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * Same confirm flow as confirmLogSwitch, applied to statistics reporting, with
     * StatsDialogListener receiving the current state.
     */
    final void confirmStatsSwitch(boolean isOpen)
    {
        try
        {
            new AlertDialog.Builder(currentActivity)
                    .setTitle("提示")
                    .setMessage(isOpen ? "关闭统计上报" :"打开统计上报")
                    .setPositiveButton("是", new StatsDialogListener(this, isOpen))
                    .setNegativeButton("否", null)
                    .show();
        }
        catch(Exception e)
        {
            LogUtil.e(tag, e.getMessage());
        }
    }
}
