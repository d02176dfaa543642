/*
 * Wraps an article scroll view in the pull-to-refresh base and tells the base, from the current
 * scroll offset, when a pull may begin at the top or at the bottom. Each constructor registers a
 * refresh listener built around this view. It then keeps typed references to the base's header and
 * footer so that callers can set their titles.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshScrollView extends PullToRefreshBase<ArticleScrollView>
{
    /**
     * This is a field initializer, so it already exists when each constructor body runs after
     * super() returns. That lets it be passed straight to setOnRefreshListener.
     */
    private final PullToRefreshBase.OnRefreshListener refreshListener = new ScrollViewRefreshCompleter(this);

    public PullToRefreshScrollView(Context context)
    {
        super(context, 2);
        setOnRefreshListener(refreshListener);
        // These casts require the base to have built the article header and footer types; any
        // other type makes construction throw ClassCastException.
        this.headerLayout = ((PullToRefreshArticleHeader) super.getHeaderLayout());
        this.footerLayout = ((PullToRefreshArticleFooterView) super.getFooterLayout());
    }

    public PullToRefreshScrollView(Context context, int mode)
    {
        super(context, mode);
        setOnRefreshListener(refreshListener);
        this.headerLayout = ((PullToRefreshArticleHeader) super.getHeaderLayout());
        this.footerLayout = ((PullToRefreshArticleFooterView) super.getFooterLayout());
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs)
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
        // A scroll offset of zero means the top of the content is showing.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() 
    {
        ArticleScrollView scrollView = getRefreshableView();
        View scrollViewChild = scrollView.getChildAt(0);
        // This is zero only when the viewport's bottom edge meets the bottom of the first child,
        // the scroll content. For example, a child of 1500, a height of 500 and a scrollY of 1000
        // give 1000 + 500 - 1500 = 0.
        return scrollView.getScrollY() + scrollView.getHeight() - scrollViewChild.getHeight() == 0;
    }
    
    private PullToRefreshArticleHeader headerLayout;
    private PullToRefreshArticleFooterView footerLayout;
    
    public void setRefreshingNextTitle(String title)
    {
        // Skips quietly when no footer reference was stored.
        if(this.footerLayout != null)
            this.footerLayout.setRefreshingNextTitle(title);
    }
    
    public void setRefreshingPreTitle(String title)
    {
        if(this.headerLayout != null)
            this.headerLayout.setRefreshingNextTitle(title);
    }
}
