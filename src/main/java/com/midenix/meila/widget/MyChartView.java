/*
 * Builds one labelled progress row by inflating a layout with a title, a percent label and a
 * SeekBar into this LinearLayout, so several rows can be stacked or used as list items. Both
 * constructors inflate at once, so the setters work right after construction. setProgess updates
 * both the bar and the label, while setMaxProgressValue changes only the bar's scale.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midenix.meila.R;

/**
 * 通过累加view到linearlayout中，可放到listview中，方便使用
 */

public class MyChartView extends LinearLayout{
	Context context;
	private TextView titleText;
	private TextView percentText;
	private SeekBar seekBar;

	public MyChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	
	public MyChartView(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	
	void initView() {
		int width=LayoutParams.MATCH_PARENT;
		int height=LayoutParams.WRAP_CONTENT;
		LayoutParams params=new LayoutParams(width, height);
		View view=View.inflate(context, R.layout.item_word_of_mouth_chart, null);
		titleText=(TextView) view.findViewById(R.id.chart_title);
		percentText = (TextView) view.findViewById(R.id.chart_percent);
		seekBar = (SeekBar) view.findViewById(R.id.chart_seekbar);
		seekBar.setMax(100);
		seekBar.setOnTouchListener(new ConsumeTouchListener(this));
		
		this.addView(view, params);
	}

	/**
	 * 进度条名字
	 * @param title
	 */
	public void setTitle(String title) {
		this.titleText.setText(title);
	}
	
	/**
	 * 进度条进度
	 * @param progess
	 */
	public void setProgess(int progess) {
		this.seekBar.setProgress(progess);
		// The label shows the raw value plus a percent sign, so it matches the bar only while the
		// max stays 100, as initView sets it; e.g. max 200 and progress 50 shows 50% on a
		// quarter-filled bar.
		this.setPercentText(progess+"%");
	}
	
	/**
	 * 最大进度
	 * @param maxProgressValue
	 */
	public void setMaxProgressValue(int maxProgressValue) {
		this.seekBar.setMax(maxProgressValue);
	}
	
	/**
	 * 进度条背景
	 * @param drawable
	 */
	public void setProgressDrawable(Drawable drawable) {
		seekBar.setProgressDrawable(drawable);
	}
	
	/**
	 * 进度条最右的百分比
	 * @param string
	 */
	public void setPercentText(String string) {
		percentText.setText(string);
	}
}
