/*
 * Full-screen, non-cancelable dialog showing topic publishing progress in a panel placed below a
 * top margin. It switches between publishing, failed and succeeded looks. setPrograss,
 * setPublishState and reSetPrograss each store a value and redraw through updateView. They need
 * onCreate to have run first, because updateView uses views found there. Success dismisses the
 * dialog, and failure shows a republish text wired to TopicRepublishListener. The
 * RePublishCallback from setTopicPublishDialogCallback is kept in a package field.
 */
package com.midenix.meila.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;

public class TopicPublishDialog extends Dialog {

    private TextView progressText;
    /**
     * Percentage shown as "N%" while publishing; failure and reSetPrograss reset it to 0.
     */
    private int progress;
    private TextView tipsText;
    private RelativeLayout rootLayout;
    private TextView republishText;

    Activity activity;
    // 1: 发布成功, 2: 发布失败, 其他: 发布中
    int publishState = 0;

    /**
     * Static, so every instance uses the offset computed by the most recently constructed dialog,
     * and findView reads it for the panel's top margin.
     */
    public static int topMargin;
    RePublishCallback callback;

    public TopicPublishDialog(Activity activity) {
        this(activity, R.style.TopicPublishDialog);
    }

    public TopicPublishDialog(Activity activity, int theme) {
        super(activity, theme);
        init(activity);
    }

    public TopicPublishDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        init(activity);
    }

    public void init(Activity activity) {
        this.activity = activity;
        Window win = getWindow();
        // Zero decor padding lets the content reach the window edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = win.getAttributes();
        // The window fills the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        // Forced for every constructor, including the one that takes a cancelable flag, so back is
        // handled only by onBackPressed below.
        setCancelable(false);

        topMargin = this.activity.getResources().getDimensionPixelOffset(R.dimen.px_88_w750);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_topic_publish_prograss);
        findView();
        // Renders whatever state and progress were set before the dialog was created.
        updateView();
    }

    public void updateView() {

        // Success hides the tip, progress and republish views and dismisses the dialog.
        if (publishState == 1) {
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.white_90));
            tipsText.setVisibility(View.GONE);
            tipsText.setTextColor(activity.getResources().getColor(R.color.black_90));
            tipsText.setText(R.string.publish_commodity_success);
            progressText.setVisibility(View.GONE);
            republishText.setVisibility(View.GONE);
            dismiss();
        } else if (publishState == 2) {
            // Failure zeroes the progress and shows the failure tip on the f94972_90 background
            // plus the republish text.
            progress = 0;
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.f94972_90));
            tipsText.setTextColor(activity.getResources().getColor(R.color.white));
            tipsText.setText(R.string.publish_commodity_failed);
            progressText.setVisibility(View.GONE);
            progressText.setText(String.valueOf(progress) + "%");
            republishText.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.white_90));
            tipsText.setTextColor(activity.getResources().getColor(R.color.black_90));
            tipsText.setText(R.string.topic_publishing);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(String.valueOf(progress) + "%");
            republishText.setVisibility(View.GONE);
        }
    }

    public void findView() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_parrent);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        progressText = (TextView) findViewById(R.id.tv_prograss);
        republishText = (TextView) findViewById(R.id.tv_republish);
        republishText.setOnClickListener(new TopicRepublishListener(this));

        // New full-width, wrap-content params with the shared top margin replace the root layout's
        // params from the XML.
        int topMargin = TopicPublishDialog.topMargin;
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rParams.topMargin = topMargin;
        rootLayout.setLayoutParams(rParams);

    }

    /**
     * Returns to the publishing state at 0%.
     */
    public void reSetPrograss() {
        publishState = 0;
        progress = 0;
        updateView();
    }

    public void setTopicPublishDialogCallback(RePublishCallback cb) {
        callback = cb;
    }

    public void setPrograss(int pro) {
        progress = pro;
        updateView();
    }

    public void setPublishState(int state) {
        publishState = state;
        updateView();
    }

    /**
     * Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, so the
     * result then stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Since init made the dialog non-cancelable, the super call does not close it. Back only acts
     * in the failure state, where it dismisses the dialog and finishes the owning activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (publishState == 2) {
            dismiss();
            activity.finish();
        }
    }

    /**
     * Callback meant for republish requests, stored by setTopicPublishDialogCallback.
     */
    public interface RePublishCallback {
        public void rePublish();
    }
}
