/*
 * Loading dialog with a 30 second timeout. show posts a timeout task on a Handler, and both
 * dismiss and cancel remove it, so it cannot run after the dialog closes. cancel also asks the
 * shared single task pool to stop hung work.
 */
package com.midenix.meila.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.midenix.meila.R;
import com.midenix.meila.taskpool.TaskPoolManager;

public class MeilaLoadingDialog extends Dialog {

    private Context context;
    private final long timeoutMillis = 30 * 1000;
    private long startTime;
    private Handler handler;

    public MeilaLoadingDialog(Context context) {
        super(context);
        init(context);
    }

    public MeilaLoadingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public MeilaLoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The Handler is bound to the looper of the thread running the constructor, which must
        // have one.
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }

    @Override
    public void onBackPressed() {
        // Dialog's default back handling calls cancel when the dialog is cancelable, which reaches
        // the override below.
        super.onBackPressed();
    }

    @Override
    public void cancel() {
        super.cancel();
        TaskPoolManager.getInstance().getSingleTaskPool().stopHungWorks(3);
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void show() {
        super.show();
        startTime = SystemClock.uptimeMillis();
        // timeoutMillis is 30 * 1000 ms, so the task runs 30 s after show unless it is removed
        // first.
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    private Runnable timeoutRunnable = new MeilaLoadingCancelTask(this);
}
