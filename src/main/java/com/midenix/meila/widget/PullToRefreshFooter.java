/*
 * Footer variant of the pull-loading layout. It differs from the base only in inflating the footer
 * layout into itself and handing the result to setHeader; the labels and orientation go unchanged
 * to the super constructor.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midenix.meila.R;

public class PullToRefreshFooter extends PullLoadingLayout {

	public PullToRefreshFooter(Context context,int orientation,String pullLabel,String refreshingLabel,String releaseLabel) {
		super(context,orientation,pullLabel,refreshingLabel,releaseLabel);
	}

	@Override
	public void setHeader(Context context){
		ViewGroup headerViewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, this);
		super.setHeader(headerViewGroup);
	}
}
