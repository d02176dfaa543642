/*
 * Shows the user's own topics under a "my topics" header with no footer. Each row is drawn by an
 * inner TopicFeedAdapter that is given the same topic list. The inner adapter is flagged for the
 * user info center. Its data-change callbacks go through DataChangeNotifier to the adapter passed
 * in, so that adapter refreshes when the feed changes.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

public class MyTopicAdapter extends TwoColumnListAdapter{

    private TopicFeedAdapter innerAdapter ;
    public MyTopicAdapter(BaseActivityGroup activity ,final List mTopics, User user , final BaseAdapter adapter) {
        super(activity, mTopics,user);
        innerAdapter = new TopicFeedAdapter(activity,273);
        innerAdapter.setDataList(mTopics);
        innerAdapter.setisUserinfoCenter(true);
        innerAdapter.setDataChangedNotify(new DataChangeNotifier(this, adapter));
    }


    /**
     * The header hides its right part and top divider, gets a grey background, and loses its click
     * action.
     */
    @Override
    public void decorateHeaderView(View headerView) {
        setHeaderRightHide(true);
        headerView.findViewById(R.id.header_top_dev).setVisibility(View.GONE);
        headerView.setBackgroundResource(R.color.f5f5f5);
        headerTitle.setText("我的话题");
        headerView.setOnClickListener(null);
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public void decorateFooterView(View footerView) {
    }

    /**
     * Rows are delegated entirely to the inner feed adapter, including view reuse.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return innerAdapter.getView(position,convertView,parent);
    }

    @Override
    public int getLayoutItemCounts() {
        return 1;
    }
}
