/*
 * Shows a paged feed of the activity of the user passed in the "user" extra. onCreate validates
 * that user, sets up the header and attaches a DynamicFeedAdapter, built over a DynamicInfo
 * instance, to the pull-to-refresh list. The refresh and load-more listeners and
 * UserDynamicInfoTask are each handed this activity and work through its package fields page,
 * dynamicInfo and adapter. Opening the screen also resets the stored feed count to zero.
 */
package com.midenix.meila.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.DynamicFeedAdapter;
import com.midenix.meila.bean.DynamicInfo;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

public class UserDynamicInfoActivity extends BaseActivityGroup
{
    User user; 
    DynamicInfo dynamicInfo;
    DynamicFeedAdapter adapter;
    AutoLoadListView listView;
    ListView contentListView;
    MeilaApplication app;
    int page;
    
    /**
     * These field initializers run before onCreate, so the listeners already exist when they are
     * attached to the list.
     */
    PullToRefreshBase.OnRefreshListener refreshListener=new UserDynamicInfoRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener=new UserDynamicInfoLoadMoreListener(this);
    View.OnClickListener backClickListener=new UserDynamicInfoClickListener(this);

    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_user_dynamic_info);
        app=(MeilaApplication)getApplication();
        user=(User) getIntent().getSerializableExtra("user");
        // Without a valid user the screen closes before any view is touched, and the feed count is
        // not reset.
        if(!User.isUserValid(user))
        {
        	back(); // 必须传递一个User参数
        	return;
        }
        
        // The page counter starts at 0 before the first load.
        page=0;
        View headerView=findViewById(R.id.header);
        headerView.findViewById(R.id.left_iv).setOnClickListener(backClickListener);
        TextView titleTv=(TextView)headerView.findViewById(R.id.title_tv);
        titleTv.setText("动态");
        headerView.findViewById(R.id.right_btn).setVisibility(View.GONE);

        dynamicInfo=new DynamicInfo();
        // The adapter keeps this same DynamicInfo object, so the feed it shows is whatever is
        // filled into dynamicInfo.
        adapter=new DynamicFeedAdapter(currentActivity, dynamicInfo);
        listView=(AutoLoadListView)findViewById(R.id.listview);
        contentListView=listView.getRefreshableView();
        contentListView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
        listView.setAutoLoadListener(autoLoadListener);
        
        // The unread feed count is cleared and then persisted before loading, so opening the feed
        // counts as having seen it.
        app.userInfoNums.feeds=0;
        UserInfoNums.saveNum(app.userInfoNums);
        loadData();
    }

	@Override
	public void onResume(){
		super.onResume();
    }
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
    @Override
	protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed()
    {
        // The system back key goes through the same back() used by the header button.
        back();
    }
    
    
    void loadData()
    {
        new UserDynamicInfoTask(this).execute();
    }

}
