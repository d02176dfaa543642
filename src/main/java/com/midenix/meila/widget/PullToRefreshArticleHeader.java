/*
 * A pull-to-refresh header that inflates its own article layout and shows a title in a dedicated
 * text view.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;

public class PullToRefreshArticleHeader extends PullLoadingLayout{
	private final TextView nextTitleView;
	private String refreshingNextTitle;
	
	public PullToRefreshArticleHeader(Context context,int orientation,String pullLabel,String refreshingLabel,String releaseLabel) {
		super(context,orientation,pullLabel,refreshingLabel,releaseLabel);
		// The title view is looked up once, after the super constructor returns, and kept for
		// setRefreshingNextTitle.
		nextTitleView = (TextView)getHeader().findViewById(R.id.pull_to_refresh_next_title);
	}
	
	@Override
	public void setHeader(Context context){
		// Inflating with this as root attaches the layout to this view and returns this view,
		// which is then passed to the base setHeader.
		ViewGroup headerViewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_article_header, this);
		super.setHeader(headerViewGroup);
	}
	
	@Override
	public void refreshing(){
		super.refreshing();	
	}
	
	/**
	 * Keeps the title and shows it in the title view at once.
	 */
	public void setRefreshingNextTitle(String title){
		refreshingNextTitle = title;
		nextTitleView.setText(title);
	}
}
