/*
 * Push-guide dialog whose content is set by a callback. onCreate inflates the layout, looks up the
 * title, the buttons and the item layouts, then runs the AfterViewsCallback so the caller can fill
 * in the title and buttons. The button setters work only after onCreate, since the fields are null
 * until then. hasShow widens the window to the screen width minus two px_50 margins.
 */
package com.midenix.meila.menu.pushgudie;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

public class PushGuideDialog extends MeilaBaseDialog
{
	protected Context context;
	
	protected TextView titleView;
	
	protected Button negativeButton;
	
	protected Button positiveButton;
	
	private View freeItemLayout;
	
	private View carItemLayout;
	
	private View packetItemLayout;
	
	/**
	 * It must be set before the dialog is created; onCreate reads it once.
	 */
	private AfterViewsCallback afterViewsCallback;
	
	public PushGuideDialog(Context context)
	{
		this(context, R.style.style_push_guide);
	}
	
	public PushGuideDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}
	
	public void hasShow()
	{
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Example: with screenWidth 1080 and px_50 resolving to 50 px, the width is 1080 − 100 =
		// 980.
		params.width = MeilaApplication.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.px_50)*2;
		getWindow().setAttributes(params);
	}
	
	public void setAfterViewsCallback(AfterViewsCallback afterViewsCallback)
	{
		this.afterViewsCallback = afterViewsCallback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_pushguide);
		initViews();
		
		// Without a callback the dialog shows the layout's default texts.
		if(afterViewsCallback != null)
		{
			afterViewsCallback.afterViewCall();
		}
	}

	void initViews()
	{
		titleView = (TextView) findViewById(R.id.tv_title);
		negativeButton = (Button) findViewById(R.id.btn_negative);
		positiveButton = (Button) findViewById(R.id.btn_positive);
		
		freeItemLayout = findViewById(R.id.ll_item_free);
		carItemLayout = findViewById(R.id.ll_item_car);
		packetItemLayout = findViewById(R.id.ll_item_packet);
	}
	
	public void setTitle(String title)
	{
		if(titleView!= null)
		{
			titleView.setText(title);
		}
	}
	
	/**
	 * Unlike setTitle, these setters do not null-check and throw if called before onCreate has run
	 * initViews.
	 */
	public void setNegativeButton(String nButtonText)
	{
		negativeButton.setText(nButtonText);
	}
	
	public void setNegativeButton(String nButtonText, View.OnClickListener negativeButtonListener)
	{
		negativeButton.setText(nButtonText);
		negativeButton.setOnClickListener(negativeButtonListener);
	}
	
	public void setPositiveButton(String pButtonText)
	{
		positiveButton.setText(pButtonText);
	}
	
	public void setPositiveButton(String pButtonText, View.OnClickListener positiveButtonListener)
	{
		positiveButton.setText(pButtonText);
		positiveButton.setOnClickListener(positiveButtonListener);
	}
	
	/**
	 * Hook called at the end of onCreate, after the views have been looked up.
	 */
	public static interface AfterViewsCallback
	{
		public void afterViewCall();
	}
	
}
