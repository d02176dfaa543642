/*
 * Configurable popup that fills a title, content text, icon and up to two buttons from a
 * UnifyDialogData, hiding each part whose data is empty. The constructors only store the data,
 * which onCreate binds after finding the views. Button taps go to UnifyNegativeClickListener and
 * UnifyPositiveClickListener, and the callback from setCallBack is kept in a package field.
 * Cancelability comes from setDialogCancel and is applied on each show.
 */
package com.midenix.meila.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.UnifyDialogData;

public class UnifyPopupDialog extends Dialog {
	
	UnifyPopupCallback callback;
	
	TextView titleView;
	TextView contentView;
	ImageView iconView;
	Button cancelButton;
	Button okButton;
	
	Context context;
	UnifyDialogData data;
	/**
	 * Defaults to false, so unless setDialogCancel(true) is called, show makes the dialog
	 * non-cancelable, even if a constructor passed true.
	 */
	boolean cancelable;
	
	public UnifyPopupDialog(Context context, UnifyDialogData data) {
		super(context, R.style.UnifyDialog);
		init(context, data);
	}
	
	public UnifyPopupDialog(Context context, UnifyDialogData data, int theme) {
		super(context, theme);
		init(context, data);
	}
	
	public UnifyPopupDialog(Context context, UnifyDialogData data, boolean cancelable, 
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context, data);
	}
	
	public void init(Context context, UnifyDialogData data) {
		this.context = context;
		this.data = data;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_new_version);
		findViews();
		bindData(data);
	}
	
	private void findViews() {
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentView = (TextView) findViewById(R.id.dialog_content);
		iconView = (ImageView) findViewById(R.id.dialog_icon);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
		okButton = (Button) findViewById(R.id.dialog_ok);
		cancelButton.setOnClickListener(new UnifyNegativeClickListener(this));
		okButton.setOnClickListener(new UnifyPositiveClickListener(this));
	}
	
	public void setDialogCancel(boolean isShowCancel){
		this.cancelable = isShowCancel;
	}
	
	private void bindData(UnifyDialogData data) {
		// A null data leaves every view as the layout defines it.
		if(data != null) {
			// isHighLight chooses the color_f15b82 text color for the ok button over black_90.
			if(data.isHighLight){
				okButton.setTextColor(context.getResources().getColor(R.color.color_f15b82));
			}else{
				okButton.setTextColor(context.getResources().getColor(R.color.black_90));
			}
			if (!TextUtils.isEmpty(data.title)) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(data.title);
			} else {
				titleView.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(data.content)){
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(data.content);
			} else {
				contentView.setVisibility(View.GONE);
			}
			
			// resourceId holds a Drawable, which is passed straight to setImageDrawable; null
			// hides the icon.
			if(data.resourceId != null) {
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageDrawable(data.resourceId);
			} else {
				iconView.setVisibility(View.GONE);
			}
			
			// An empty label hides that button, so data with neither label shows no buttons.
			if(!TextUtils.isEmpty(data.okString)){
				okButton.setVisibility(View.VISIBLE);
				okButton.setText(data.okString);
			} else {
				okButton.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(data.cancelString)){
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(data.cancelString);
			} else {
				cancelButton.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void show() {
		// Applied right before every show, so a setDialogCancel call takes effect on the next
		// show.
		setCancelable(cancelable);
		super.show();
	}

	public void setCallBack(UnifyPopupCallback cb) {
		callback = cb;
	}
	
	public interface UnifyPopupCallback {
		void positiveClick();
		void negativeClick();
	}
}
