/*
 * Shows a loading dialog whose layout is inflated in onCreate, with a message label set to GONE
 * and a FrameAnimationView given eight frames of 75 ms each. initFrames runs in onCreate and again
 * at the end of every show. dismiss closes the window first and then clears the loading view's
 * animation.
 */
package com.midenix.meila.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.R;

public class MyProgressDialog extends Dialog{
	FrameAnimationView loadingView;
	TextView msgText;
	Context context;
	public MyProgressDialog(Context context) {
		super(context);
		setContext(context);
	}
	
	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
		setContext(context);
	}
	
	public MyProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		setContext(context);
	}

	void setContext(Context context){
		this.context=context;
	}
	
	@Override
	protected  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		msgText=(TextView)findViewById(R.id.tv);
		msgText.setVisibility(View.GONE);
		loadingView = (FrameAnimationView) findViewById(R.id.iv_loading);
		initFrames();
	}
	
	public void setMsg(String msg){
		// Needs onCreate to have run, since msgText is found there; an empty or null msg falls
		// back to the loading string. It only sets the text, so the label stays GONE as onCreate
		// left it.
		msgText.setText(TextUtils.isEmpty(msg)?context.getResources().getString(R.string.loading):msg);
	}
	
	private void initFrames(){
		loadingView.addFrame(context.getResources().getDrawable(R.drawable.progress_1), 75);
		loadingView.addFrame(context.getResources().getDrawable(R.drawable.progress_2), 75);
		loadingView.addFrame(context.getResources().getDrawable(R.drawable.progress_3), 75);
		loadingView.addFrame(context.getResources().getDrawable(R.drawable.progress_4), 75);
		loadingView.addFrame(context.getResources().getDrawable(R.drawable.progress_5), 75);
		loadingView.addFrame(context.getResources().getDrawable(R.drawable.progress_6), 75);
		loadingView.addFrame(context.getResources().getDrawable(R.drawable.progress_7), 75);
		loadingView.addFrame(context.getResources().getDrawable(R.drawable.progress_8), 75);
		
	}

	/**
	 * 停止动画和隐藏界面
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		loadingView.clearAnimation();
	}
	
	@Override
	public void show() {
		super.show();
        // On the first show, super.show() has already run onCreate, which called initFrames, so
        // the frames are added a second time here; every later show adds them again.
        initFrames();
        loadingView.setVisibility(View.VISIBLE);
	}
}
