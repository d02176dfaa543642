/*
 * Puts a ScrollView-typed refreshable view under the pull-to-refresh base, though the view it
 * actually creates is an ArticleScrollView. Every constructor hooks up a refresh listener tied to
 * this instance and then stores the base's header and footer under their article types for the
 * title setters. The base consults the two readiness checks to decide whether a pull can start at
 * the top edge or at the bottom edge.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollViewM extends PullToRefreshBase<ScrollView>
{
    /**
     * Built during field initialization, which runs right after super() and before the rest of
     * each constructor, so it is non-null when registered.
     */
    private final PullToRefreshBase.OnRefreshListener refreshListener = new ScrollViewMRefreshCompleter(this);

    public PullToRefreshScrollViewM(Context context)
    {
        super(context, 2);
        setOnRefreshListener(refreshListener);
        // If the base's header or footer is of another type, this cast throws ClassCastException
        // during construction.
        this.headerLayout = ((PullToRefreshArticleHeader) super.getHeaderLayout());
        this.footerLayout = ((PullToRefreshArticleFooterView) super.getFooterLayout());
    }

    public PullToRefreshScrollViewM(Context context, int mode)
    {
        super(context, mode);
        setOnRefreshListener(refreshListener);
        this.headerLayout = ((PullToRefreshArticleHeader) super.getHeaderLayout());
        this.footerLayout = ((PullToRefreshArticleFooterView) super.getFooterLayout());
    }

    public PullToRefreshScrollViewM(Context context, AttributeSet attrs)
    {
        super(context, attrs, 2);
        setOnRefreshListener(refreshListener);
        this.headerLayout = ((PullToRefreshArticleHeader) super.getHeaderLayout());
        this.footerLayout = ((PullToRefreshArticleFooterView) super.getFooterLayout());
    }

    protected ArticleScrollView createScrollView(Context context, AttributeSet attrs) 
    {
            return new ArticleScrollView(context, attrs);
    }
    
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) 
    {
        return createScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() 
    {
        // The top edge is reached only at a scrollY of exactly zero.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() 
    {
        ScrollView scrollView = getRefreshableView();
        View scrollViewChild = scrollView.getChildAt(0);
        // The bottom edge is reached when the scroll offset plus the visible height equals the
        // child's height. For example, 800 + 400 - 1200 = 0 means ready, while 700 + 400 - 1200 =
        // -100 does not.
        return scrollView.getScrollY() + scrollView.getHeight() - scrollViewChild.getHeight() == 0;
    }
    
    private PullToRefreshArticleHeader headerLayout;
    private PullToRefreshArticleFooterView footerLayout;
    
    public void setRefreshingNextTitle(String title)
    {
        if(this.footerLayout != null)
            this.footerLayout.setRefreshingNextTitle(title);
    }
    
    public void setRefreshingPreTitle(String title)
    {
        // Does nothing if no header reference was kept.
        if(this.headerLayout != null)
            this.headerLayout.setRefreshingNextTitle(title);
    }
}
