/*
 * Dialog that shows progress while an image is loaded through a BitmapManager, with a failure view
 * that offers a retry button. The constructor inflates the layout, wires the cancel and retry
 * buttons to SnapshotCancelListener and SnapshotRetryListener, and enters the in-progress state;
 * onCreate only attaches that prebuilt view. Each show starts a load of the path given by setData,
 * reporting to a SnapshotProgressListener. setCallback stores the outcome callback in a
 * package-visible field.
 */
package com.midenix.meila.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

public class SnapshotGenerateDialog extends MeilaBaseDialog {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    public final String logTag = getClass().getSimpleName();
    SnapshotGenerateCallback callback;
    
    /**
     * 控制需要显示的View
     */
    private TextView titleView;
    private View buttonDivider;
    private Button retryButton;
    private Button cancelButton;
    /**
     * 进度指示器
     */
    ProgressBar progressBar;
    
    /**
     * Set by setData; without both a loader and a non-empty path, show starts no load.
     */
    private String imagePath;
    private BitmapManager imageLoader;
    
    private Context context;
    private View contentView;
    
    public SnapshotGenerateDialog(Context context){
        this(context, R.style.ShareDialog);
    }
    
    public SnapshotGenerateDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
        // Inflated in the constructor rather than in onCreate, so findViews, setListeners and
        // setState can reach the views before the dialog is first shown.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_snapshot_generate, null);
        findViews();
        setListeners();
        setState(1);
    }

    public void setData(BitmapManager imageLoader, String imagePath) {
        this.imageLoader = imageLoader;
        this.imagePath = imagePath;
    }

    public void setCallback(SnapshotGenerateCallback callback) {
        this.callback = callback;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view built in the constructor, so any state set before show is kept.
        setContentView(contentView);
    }
    
    @Override
    public void show() {
        super.show();
        LogUtil.d(logTag, "-------show---------");
        // Every show starts a fresh load, so showing the dialog again repeats the load.
        generateSnapshot();
    }
    
    @Override
    public void hasShow() {
        
    }
    
    private void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_loading);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        retryButton = (Button) contentView.findViewById(R.id.btn_retry);
        buttonDivider = contentView.findViewById(R.id.v_between_buttons);
    }
    
    private void setListeners() {
        cancelButton.setOnClickListener(new SnapshotCancelListener(this));
        retryButton.setOnClickListener(new SnapshotRetryListener(this));
    }
    
    /**
     * State 1 shows the in-progress title with the bar reset to 0 and visible, and hides the retry
     * button and divider. State 2 shows the failure title and the retry button and divider, and
     * hides the bar. Any other value changes nothing.
     */
    final void setState(int state) {
        Resources res = context.getResources();
        switch (state) {
            // 生成中
            case 1:
                titleView.setText(res.getText(R.string.snapshot_generate_in_process));
                buttonDivider.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                break;
            // 生成失败
            case 2:
                titleView.setText(res.getText(R.string.snapshot_generate_fail));
                buttonDivider.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }
    
    final void generateSnapshot() {
            // With no loader, or a null or empty path, nothing loads and the dialog keeps its
            // current state.
            if(imageLoader != null && !TextUtils.isEmpty(imagePath)){
                progressBar.setProgress(0);
                imageLoader.loadBitmap(imagePath, null, new SnapshotProgressListener(this));
            }
    }

    /**
     * Receives the fail, cancel and done outcomes of the snapshot load.
     */
    public interface SnapshotGenerateCallback {
        void onFail();
        void onCancel();
        void onDone();
    }
}
