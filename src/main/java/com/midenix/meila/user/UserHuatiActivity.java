/*
 * Topic list screen with two pages in a ViewPager under a two-tab AutoMatchTabhost. Each page is
 * the view of a hosted UserHuatiListActivity. Both pages get the same user and search flag, but
 * the first uses role type 4 and the second role type 1. Tab clicks and page swipes are handled by
 * separate listener classes built with this activity. The "for search" extra switches the title
 * and shows a search icon in the header. Four broadcast receivers are registered in onCreate and
 * removed in onDestroy.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vtalk.HuatiSearchActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.push.PushMessageHelper;
import com.midenix.meila.widget.AutoMatchTabhost;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表页
 */
public class UserHuatiActivity extends BaseActivityGroup
{
	private final String logTag = getClass().getSimpleName();
	
	/**
	 * Built once in createTabViews; they are added to views join first, then atten, which fixes
	 * them as pages 0 and 1.
	 */
	View joinView, attenView;
	List<View> views = new ArrayList<View>();
	
	ViewPager viewPager;
	HuatiPagerAdapter pagerAdapter;

	AutoMatchTabhost tabHost;
	String[] tabTitles = null;
	/**
	 * Both listeners are built at field initialisation, before onCreate, and keep a reference to
	 * this activity.
	 */
	AutoMatchTabhost.OnItemClickListener tabClickListener = new HuatiTabClickListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new HuatiPageChangeListener(this);
	
	User user;
	PushMessageHelper pushHelper;
	
	boolean forSearch = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_huati);
		// This same user object is forwarded to both hosted list activities.
		user = (User) getIntent().getSerializableExtra("user");
		pushHelper = new PushMessageHelper(this);
		forSearch = getIntent().getBooleanExtra("for search", false);
		// Each receiver registered here has a matching unregisterReceiver in onDestroy; adding one
		// means adding both.
		registerReceiver(chooseHuatiReceiver, new IntentFilter("choosed a huati"));
		registerReceiver(addHuatiReceiver, new IntentFilter("HuatiWriteHuatiActivity.ACTION_ADD_HUATI_OK"));
		registerReceiver(delHuatiReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));
		registerReceiver(homePageReceiver, new IntentFilter("UserInfoShowActivity.ACTION_GOT_HOME_PAGE_INFO"));
		
		// This runs after forSearch is read because it chooses the header from it. The adapter is
		// set before createTabViews fills views, and instantiateItem returns null while views is
		// empty.
		initHeaderAndTabs();
		if(tabHost != null) tabHost.setCurItem(0);
		createTabViews();
	}
	
	/**
	 * Role type 4 goes to the "join" page and 1 to the "atten" page, which also gets need_shadow.
	 * Each call appends both views again; onCreate calls it once.
	 */
	private void createTabViews()
	{
		if(joinView == null) {
			Intent in = new Intent(currentActivity, UserHuatiListActivity.class);
			in.putExtra("user", user);
			in.putExtra("role type", 4);
			in.putExtra("for search", forSearch);
			joinView = getView("join", in);
		}
		
		if(attenView == null) {
			Intent in = new Intent(currentActivity, UserHuatiListActivity.class);
			in.putExtra("user", user);
			in.putExtra("role type", 1);
			in.putExtra("need_shadow", true);
			in.putExtra("for search", forSearch);
			attenView = getView("atten", in);
		}
		
		views.add(joinView);
		views.add(attenView);
	}
	
	@Override
	protected void onDestroy()
	{
		unregisterReceiver(chooseHuatiReceiver);
		unregisterReceiver(addHuatiReceiver);
		unregisterReceiver(delHuatiReceiver);
		unregisterReceiver(homePageReceiver);
		super.onDestroy();
	}
	
	void initHeaderAndTabs()
	{
		View headerView = findViewById(R.id.header);
		View backView = headerView.findViewById(R.id.left_iv);
		backView.setOnClickListener(clickListener);
		
		TextView title = (TextView)headerView.findViewById(R.id.title_tv);
		if(forSearch) {
			title.setText("选择话题");
			
			ImageView searchIv = (ImageView)headerView.findViewById(R.id.right2);
			searchIv.setVisibility(View.VISIBLE);
			searchIv.setImageResource(R.drawable.selector_bg_title_icon_search);
			searchIv.setOnClickListener(clickListener);
		}
		else {
			title.setText("话题");
		}
		
		tabHost = (AutoMatchTabhost)findViewById(R.id.lv_tab_host);
		// Tab order matches the views list: tab 0 shows the role-4 page, tab 1 the role-1 page.
		this.tabTitles = new String[]{"发起的", "参与的"};
		for(String tab : this.tabTitles) {
			MbuyTab mt = new MbuyTab();
			mt.name = tab;
			tabHost.addData(mt);
		}
		tabHost.setOnItemClickListener(this.tabClickListener);
		
		pagerAdapter = new HuatiPagerAdapter();
		viewPager = (ViewPager)findViewById(R.id.huati_vpager); 
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	/**
	 * Receiver objects are created at field initialisation so they exist before onCreate registers
	 * them.
	 */
	BroadcastReceiver homePageReceiver = new HuatiUserReceiver(this);
	BroadcastReceiver chooseHuatiReceiver = new HuatiBackReceiver(this);	// 选择话题
	BroadcastReceiver addHuatiReceiver = new UserHuatiNoopReceiver(this);	// 添加话题
	BroadcastReceiver delHuatiReceiver = new UserHuatiSecondNoopReceiver(this); // 删除话题
	
	// 查找话题
	@Override
	public void jumpToSearchHuati(String huati_group_id, boolean is_for_choose)
	{
		Intent in = new Intent(currentActivity, HuatiSearchActivity.class);
		in.putExtra("huati group id", huati_group_id);
		in.putExtra("for choose", is_for_choose);
		currentActivity.startActivity(in);
		currentActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	View.OnClickListener clickListener = new HuatiClickListener(this);
	Handler handler = new Handler();
	
	@Override
	public SearchSource getSearchSource()
	{
		// The source and its list are created lazily; every call appends another FROM_MINE_HUATI
		// code to the list.
		if(searchSource == null) searchSource = new SearchSource();
		if(searchSource.sourceCodeList == null) searchSource.sourceCodeList = new ArrayList<String>();
		searchSource.sourceCodeList.add(String.valueOf(SearchSource.FROM_MINE_HUATI));
		return searchSource;
	}


	/**
	 * 话题列表页适配器
	 *
	 */
	class HuatiPagerAdapter extends PagerAdapter
	{
		/**
		 * Fixed at two to match the two views added in createTabViews.
		 */
		int count = 2;

		public int getCount()
		{
			return count;
		}

		public Object instantiateItem(ViewGroup container, int position)
		{
			if(views == null || views.size() <= 0) return null;

			View v = views.get(position);
			if(v == null) return null;
			// The page position is stored as the view's tag.
			v.setTag(position);
			container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return v;
		}

		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View)object);
		}

		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		public int getItemPosition(Object object)
		{
			// POSITION_NONE makes ViewPager drop and re-create pages whenever notifyDataSetChanged
			// is called.
			return PagerAdapter.POSITION_NONE;
		}
	}
}
