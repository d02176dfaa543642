/*
 * Base for the ware detail pages. It holds a scroll-container callback, the back-to-top view and a
 * refresh listener built with this fragment, and each subclass supplies its own pull-to-refresh
 * list.
 */
package com.midenix.meila.c2c.buyer;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

public abstract class WareDetailBasicfragMent extends Fragment{
    ScrollContainerCallBack scrollContainerCallBack;
    public TextView backToTopView;
    
    public void setScrollViewContainerCallBack(ScrollContainerCallBack callback) {
        this.scrollContainerCallBack = callback;
    }

    public interface ScrollContainerCallBack {
        public void toTopVieww();
    }
    
    public abstract AutoLoadListView getAutoLoadListView();
    /**
     * Created with every instance, so subclasses can attach it to their list in their own setup.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new WareDetailBasicRefreshListener(this);
}
