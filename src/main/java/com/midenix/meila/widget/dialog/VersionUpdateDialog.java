/*
 * Update prompt dialog showing intro text with an update button and a later button. Later saves
 * the version-check time through MeilaConst and dismisses. Update clears that time, passes the URL
 * from setUrl to the VersionUpdateCallback, and dismisses. Both buttons log the click through
 * StatFunctions, and any exception from logging is only written to the debug log.
 */
package com.midenix.meila.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

/**
 * 版本更新提示对话框
 */
public class VersionUpdateDialog extends MeilaBaseDialog implements View.OnClickListener {
    private final String logTag = "VersionUpdateDialog";
    private String introText;
    private String updateUrl;
    private TextView titleText;
    TextView introView;
    private Button updateButton;
    private Button laterButton;
    private Activity activity;
    
    private VersionUpdateCallback callback;

    public VersionUpdateDialog(Activity context, String content) {
        super(context);
        init(context, content);
    }

    public VersionUpdateDialog(Activity context, int theme, String content) {
        super(context, theme);
        init(context, content);
    }

    private void init(Activity activity, String content) {
        this.activity = activity;
        introText = content;
    }

    public void setUrl(String url){
        updateUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.version_update_dialog);
        setupViews();
    }

    private void setupViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        introView = (TextView) findViewById(R.id.tv_intro);
        // An empty intro keeps the text the layout defines.
        if(!TextUtils.isEmpty(introText)){
            introView.setText(introText);
        }

        // Posted to the view's queue, so VersionUpdateGravityRunnable runs after the current
        // layout work rather than before introView is measured.
        introView.post(new VersionUpdateGravityRunnable(this));

        updateButton = (Button) findViewById(R.id.btn_update);
        updateButton.setOnClickListener(this);
        laterButton = (Button) findViewById(R.id.btn_update_later);
        laterButton.setOnClickListener(this);

    }

    @Override
    public void hasShow() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_later:
            	MeilaConst.getConst().saveCheckVersionTime(activity);
                // Wrapped so an exception from stat logging can't stop the dialog from closing.
                try {
                    StatFunctions.log_click_newversionpop_btn("关闭");
                } catch (Exception e) {
                    LogUtil.d(logTag, e.getMessage());
                }
                dismiss();
                break;
            case R.id.btn_update:
            	MeilaConst.getConst().clearCheckVersionTime(activity);
                try {
                    // Logs the button's current label rather than a fixed string.
                    StatFunctions.log_click_newversionpop_btn(updateButton.getText().toString());
                } catch (Exception e) {
                    LogUtil.d(logTag, e.getMessage());
                }
                // Without a callback the update button only clears the time and closes; updateUrl
                // stays null if setUrl was never called.
                if(callback != null){
                    callback.updateConfirm(updateUrl);
                }
                dismiss();
                break;
        }
    }
    
    public void setCallback(VersionUpdateCallback cb){
        callback = cb;
    }
    
    public interface VersionUpdateCallback {
        void updateConfirm(String updateUrl);
    }
}
