/*
 * A pull-to-refresh header that inflates the header layout and keeps a refresh-time label built
 * from a string resource and ToastUtil.getRefreshTime.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

public class PullToRefreshHeader extends PullLoadingLayout {
	/**
	 * Built once per instance through the application context, so it holds the refresh time from
	 * construction.
	 */
	private String refreshTimeText = MeilaApplication.getContext().getString(R.string.pull_to_refresh_time_label,
	        ToastUtil.getRefreshTime());

	public PullToRefreshHeader(Context context,int orientation,String pullLabel,String refreshingLabel,String releaseLabel) {
		super(context,orientation,pullLabel,refreshingLabel,releaseLabel);
	}

	@Override
	public void setHeader(Context context){
		// Inflating with this as root attaches the layout here and returns this view for the base
		// setHeader.
		ViewGroup headerViewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
		super.setHeader(headerViewGroup);
	}

	@Override
	public void refreshing() {
		super.refreshing();
		// Each refresh rebuilds the label after the base refreshing has run.
		refreshTimeText = MeilaApplication.getContext().getString(R.string.pull_to_refresh_time_label, ToastUtil.getRefreshTime());
	}

	/**
	 * Replaces the label text directly, without going through the string resource.
	 */
	public void setRefreshingTime(String time) {
		refreshTimeText = time;
	}
}
