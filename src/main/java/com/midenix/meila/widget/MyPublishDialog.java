/*
 * Shows the progress of a commodity publish in a full-width dialog and restyles its buttons and
 * texts for three states: 0 publishing, 1 done, 2 failed. Views are looked up in onCreate, so the
 * progress and state setters need the dialog to have been shown or created first. One click
 * listener built with this dialog serves the operate button, its layout and the outer margin
 * layout. While the state is 0, a back press asks for confirmation instead of closing.
 */
package com.midenix.meila.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midenix.meila.R;

/**
 * 发布商品时，显示的进度条等
 * 
 */
public class MyPublishDialog extends Dialog {
	Context context;
	TextView progressText;
	SeekBar progressBar;
	View progressLayout;
	Button resultButton;
	Button operateButton;
	View operateButtonLayout;
	View marginOutLayout;
	Drawable icon;
	/*
	 * state:0:发布中;1:发布完成;2:发布失败
	 */
	int state = 0;
	/**
	 * Number of steps the bar spans, default 5. Percentages divide by it, so it must stay above
	 * zero.
	 */
	int maxProgress = 5;
	OnPublishActionListener operateListener;
	/**
	 * Created by the field initializer, before any constructor calls init, and shared by the three
	 * clickable views set in onCreate.
	 */
	View.OnClickListener clickListener = new PublishDialogClickListener(this);

	public MyPublishDialog(Context context) {
		super(context);
		init(context);
	}

	public MyPublishDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public MyPublishDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * Runs from every constructor, before onCreate: clears the decor view's padding and sets the
	 * window to full width and wrap-content height, so the dialog spans the screen width.
	 */
	void init(Context context) {
		this.context = context;
		Window dialogWindow = getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		// 控制界面宽高
		WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
		dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(dialogParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_publish_comodity);
		resultButton = (Button) findViewById(R.id.publish_result_btn);
		resultButton.setVisibility(View.INVISIBLE);
		operateButton = (Button) findViewById(R.id.publish_operate_btn);
		operateButton.setOnClickListener(clickListener);
		progressLayout = findViewById(R.id.publish_progress_layout);
		progressLayout.setVisibility(View.VISIBLE);
		operateButtonLayout = findViewById(R.id.publish_operate_btn_ll);
		operateButtonLayout.setOnClickListener(clickListener);
		marginOutLayout = findViewById(R.id.margin_out_layout);
		marginOutLayout.setOnClickListener(clickListener);
		progressBar = (SeekBar) findViewById(R.id.publish_progressbar);
		// The bar takes its max from the field here; setMaxProgress updates both, but it can only
		// reach the bar once this method has run.
		progressBar.setMax(maxProgress);
		progressText = (TextView) findViewById(R.id.publishing_progress);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	/**
	 * 发布中且设置了监听时询问是否取消发布，随后关闭对话框
	 */
	public void checkInputDonotExit() {
		// The prompt appears only while publishing with a listener set, and its yes button goes to
		// CancelDialogListener with this dialog; the dismiss below runs in every case, right after
		// the prompt is shown.
		if (state == 0 && operateListener != null) {
			new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_tip)).setMessage("确认取消发布商品？")
					.setPositiveButton(context.getResources().getString(R.string.btn_yes), new CancelDialogListener(this))
					.setNegativeButton(context.getResources().getString(R.string.btn_no), null).show();
		}
		this.dismiss();
	}

	@Override
	public void onBackPressed() {
		/* 执行回退时:当正在上传时，询问是否取消，当结束时执行dismiss() */
		if (state == 0) {
			// While publishing, back leaves this dialog open and shows a prompt; yes goes to
			// SafeCancelDialogListener with this dialog, and no closes only the prompt.
			new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_tip)).setMessage("确认取消发布商品？")
					.setPositiveButton(context.getResources().getString(R.string.btn_yes), new SafeCancelDialogListener(this))
					.setNegativeButton(context.getResources().getString(R.string.btn_no), null).show();
		} else {
			// The superclass call cancels this dialog, so it only runs when no confirm prompt is needed.
			super.onBackPressed();
			// dismiss() closes the dialog even when it is not cancelable, in which case the
			// superclass call does nothing.
			dismiss();
		}
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		progressBar.setMax(this.maxProgress);
	}

	public int getMaxProgress() {
		return this.maxProgress;
	}

	/**
	 * Clamps values above maxProgress and then sets the bar and the label; e.g. max 5 and progress
	 * 7 becomes 5 and shows 100%, and progress 2 shows 2 * 100 / 5 = 40%.
	 */
	public void updateProgress(int progress) {
		if (progress > maxProgress)
			progress = maxProgress;
		progressBar.setProgress(progress);
		int percent = progress * 100 / maxProgress;
		progressText.setText(String.valueOf(percent) + "%");
	}

	/**
	 * Steps one past the bar's current value. The SeekBar caps the stored progress at its max, but
	 * the percent uses the uncapped value, which is why the label is limited to 100; e.g. max 5 at
	 * progress 5 gives 6 * 100 / 5 = 120, shown as 100%.
	 */
	public void increaseProgress() {
		int progress = progressBar.getProgress() + 1;
		progressBar.setProgress(progress);
		int percent = progress * 100 / maxProgress;
		int shownPercent = percent < 100 ? percent : 100;
		progressText.setText(String.valueOf(shownPercent) + "%");
	}

	/**
	 * Reads the value back from the bar, so it reflects the bar's clamping rather than the raw
	 * numbers passed in.
	 */
	public int getProcess() {
		int process = progressBar.getProgress();

		return process;
	}

	/**
	 * Stores the state that onBackPressed and checkInputDonotExit test, then restyles the views.
	 * State 0 resets progress to 0 and uses the cancel text, 1 shows the success result with its
	 * icon and the publish-more text, and 2 shows the failure result with the redo text in the red
	 * style. Any other value only changes the stored state.
	 */
	public void setPublishState(int state) {
		this.state = state;
		switch (state) {
		case 0:
			updateProgress(0);
			progressLayout.setVisibility(View.VISIBLE);
			resultButton.setVisibility(View.INVISIBLE);
			operateButton.setText(context.getResources().getString(R.string.publish_cancel));
			operateButton.setCompoundDrawables(null, null, null, null);
			operateButton.setTextColor(context.getResources().getColor(R.color.gray));
			operateButtonLayout.setBackgroundResource(R.drawable.selector_publish_gray);
			break;
		case 1:
			progressLayout.setVisibility(View.INVISIBLE);
			resultButton.setVisibility(View.VISIBLE);
			resultButton.setText(context.getResources().getString(R.string.publish_commodity_success));
			icon = context.getResources().getDrawable(R.drawable.popup_icon_succeed);
			// setCompoundDrawables draws a drawable only within bounds already set on it, so the
			// icon's intrinsic size is applied first.
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			resultButton.setCompoundDrawables(icon, null, null, null);
			resultButton.setCompoundDrawablePadding((int) (context.getResources().getDimension(R.dimen.px_20)));
			operateButton.setText(context.getResources().getString(R.string.publish_commodity_more));
			operateButton.setCompoundDrawables(null, null, null, null);
			operateButton.setTextColor(context.getResources().getColor(R.color.gray));
			operateButtonLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_publish_gray));
			break;
		case 2:
			progressLayout.setVisibility(View.INVISIBLE);
			resultButton.setVisibility(View.VISIBLE);
			resultButton.setText(context.getResources().getString(R.string.publish_commodity_failed));
			icon = context.getResources().getDrawable(R.drawable.popup_icon_error);
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			resultButton.setCompoundDrawables(icon, null, null, null);
			resultButton.setCompoundDrawablePadding((int) (context.getResources().getDimension(R.dimen.px_20)));
			operateButton.setText(context.getResources().getString(R.string.redo_publish_commodity));
			operateButton.setCompoundDrawables(null, null, null, null);
			operateButton.setTextColor(context.getResources().getColor(R.color.color_f15b82));
			operateButtonLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_publish_red));
			break;

		default:
			break;
		}
	}

	public void setOnPublishOperateClickingListener(OnPublishActionListener listener) {
		operateListener = listener;
	}

	
	/**
	 * This class only stores the listener and checks it for null; none of these methods are called
	 * from the code here.
	 */
	public interface OnPublishActionListener {
		void onRedoPublishCommodity();

		void onPublishCommodityMore();

		void onCancle();
	}
}
