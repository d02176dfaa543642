/*
 * Shows a course home screen: a banner header over a pull-to-refresh, auto-loading list of home
 * units, under a title bar whose title opens a sliding panel of course tags. The starting tag can
 * come from the "slug" extra. Choosing a tag sets currentTag, hides the panel, resets pageIndex to
 * 0 and calls loadData, which starts a CourseListLoadTask for that tag's id. The fields loading,
 * pageIndex and loadTask are shared with the helper listeners and the task, which all receive this
 * activity. Login and logout receivers are registered in onCreate and removed in onDestroy.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HomepageUnitAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.CourseTag;
import com.midenix.meila.bean.HomepageUnit;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BannerPager;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class CourseHomeActivity extends BaseActivityGroup{
	CourseTag currentTag;
	private CourseTag initialTag;
	User user;
	AutoLoadListView autoLoadListView;
	ListView listView;
	HomepageUnitAdapter unitAdapter;
	LinearLayout headerLayout;
	View searchView;
	BannerPager bannerPager;
	TextView titleView;
	TextView allTagView;
	LinearLayout tagListLayout;
	GridView tag1GridView;
	LinearLayout tag2Layout;
	LinearLayout tag3Layout;
	
	Animation slideDownAnim;
	Animation slideUpAnim;
	
	CourseTagAdapter tagAdapter;
	
	/**
	 * homeUnits is the list handed to HomepageUnitAdapter in init(), and banners is the list
	 * pushed to the pager by updateBanner().
	 */
	List<HomepageUnit> homeUnits = new ArrayList<HomepageUnit>();
	List<Banner> banners = new ArrayList<Banner>();
	HuatiListAdapter.ListFilter filterType = HuatiListAdapter.ListFilter.all;
	
	/**
	 * tag1List backs the grid through CourseTagAdapter, while tag2List and tag3List are turned
	 * into chip rows by refreshTagRow.
	 */
	List<CourseTag> tag1List = new ArrayList<CourseTag>();
	List<CourseTag> tag2List = new ArrayList<CourseTag>();
	List<CourseTag> tag3List = new ArrayList<CourseTag>();
	
	DisplayMetrics displayMetrics = null;;
	int bannerInterval = 5*1000;
	int lastPosition = 0;
	int bannerHeight = 200;
	
	/**
	 * These helpers are built during field initialisation with this activity, so they exist before
	 * onCreate wires them to views.
	 */
	OnUserClickListener listener = new CourseUserClickListener(this);
	View.OnClickListener clickListener = new CourseHomeToolbarListener(this);
	PullToRefreshBase.OnRefreshListener refreshListener = new CourseHomeRefreshListener(this);
	AutoLoadListView.OnAutoLoadListener loadListener = new CourseHomeLoadMoreListener(this);

	
	
	
	
	
	BroadcastReceiver loginReceiver = new CourseHomeLoginReceiver(this);
	
	
	BroadcastReceiver logoutReceiver = new CourseHomeLogoutReceiver(this);
	
	
	
	
	public static Intent getStartActIntent(Context context){
		Intent it = new Intent(context,CourseHomeActivity.class);
		return it;
	}
	/**
	 * The tag goes into the "slug" extra, which onCreate reads back as initialTag, so CourseTag
	 * must stay Serializable.
	 */
	public static Intent getStartActIntent(Context context, CourseTag tag){
		Intent it = new Intent(context,CourseHomeActivity.class);
		it.putExtra("slug", tag);
		return it;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_home);
		// pageLimit is set before init() runs, because init() starts the first load.
		pageLimit = 10;
		if(getIntent()!=null){
			initialTag =(CourseTag) getIntent().getSerializableExtra("slug");
		}
		
		// bannerHeight is 200dp converted to pixels, replacing the raw 200 default.
		displayMetrics = getResources().getDisplayMetrics();
		bannerHeight = ToastUtil.dip2px(currentActivity, 200);
		user = (User) getIntent().getSerializableExtra("user");
		// These two registrations are undone in onDestroy, so the pair must be kept in step.
		registerReceiver(loginReceiver, new IntentFilter("user login"));
		registerReceiver(logoutReceiver, new IntentFilter("user logout"));
		init();
	}
	
	
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		unregisterReceiver(logoutReceiver);
		// The adapter is detached so the list stops holding it once the activity is gone.
		if(bannerPager!= null)
			bannerPager.onDestory();
		if(listView!=null)
			listView.setAdapter(null);
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	
	/**
	 * fillAfter keeps each animation's end state after it finishes, and the 200ms duration
	 * overrides whatever the resource sets.
	 */
	void initAnimations(){
		slideDownAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_down_in_slow);
		slideUpAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_up_out_slow);
		slideDownAnim.setFillAfter(true);
		slideUpAnim.setFillAfter(true);
		slideDownAnim.setDuration(200);
		slideUpAnim.setDuration(200);
		
		slideDownAnim.setAnimationListener(new SlideDownListener(this));
		slideUpAnim.setAnimationListener(new SlideUpListener(this));
	}
	
	
	/**
	 * The choice is made by visibility, and hideTagPanel only starts an animation without changing
	 * visibility, so the panel counts as open until something else hides it.
	 */
	void toggleTagPanel(){
		if(tagListLayout.getVisibility()==View.VISIBLE){
			hideTagPanel();
		}
		else{
			showTagPanel();
		}
	}
	
	void hideTagPanel(){
		tagListLayout.startAnimation(slideUpAnim);

		Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blank);
		drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		titleView.setCompoundDrawables(null, null, drawable, null);
		titleView.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6));

	}
	
	/**
	 * The panel is made visible before the animation starts, so the slide-down can be seen. The
	 * "全部" chip turns pink (#ff7da8) only when the current tag has that title, and is grey
	 * otherwise. notifyDataSetChanged makes the grid redraw its highlights against the current
	 * tag.
	 */
	void showTagPanel(){
		tagListLayout.setVisibility(View.VISIBLE);
		if(currentTag!= null && currentTag.title!=null && currentTag.title.equals("全部"))
		{
			allTagView.setTextColor(Color.parseColor("#ff7da8"));
		}
		else{
			allTagView.setTextColor(Color.parseColor("#666666"));
		}
		tagAdapter.notifyDataSetChanged();
		tag1GridView.setVisibility(View.VISIBLE);
		tagListLayout.startAnimation(slideDownAnim);
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_blank);
		drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		titleView.setCompoundDrawables(null, null, drawable, null);
		titleView.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6));

	}
	
	/**
	 * Selecting a tag resets paging to the first page and reloads; a running load of a later page
	 * is cancelled for it.
	 */
	void setCurrentTag(CourseTag tag){
		// Any exception in these steps is caught and logged under this.tag, so a failure stops the
		// remaining steps, including the reload.
		try {
			currentTag = tag;
			titleView.setText(currentTag.title);
			hideTagPanel();
			pageIndex = 0;
			loadData();
		} catch (Exception e) {
			LogUtil.e(this.tag, e);
		}
		
	}
	
	
	boolean initialized = false;
	/**
	 * The initialized flag makes repeated calls do nothing. The adapter must exist before
	 * initHeader, which attaches it to the list; animations follow, and loadData runs last, so it
	 * sees any tag set from initialTag.
	 */
	void init(){
		if(!initialized){
			initialized= true;
			unitAdapter = new HomepageUnitAdapter(this,homeUnits);
			initHeader();
			initAnimations();
			loadData();
		}
		
	}

	void initListView(){
		autoLoadListView = (AutoLoadListView) findViewById(R.id.listview);
		// The inner ListView is the one that takes the header and adapter, while the wrapper
		// handles refresh and auto-load.
		listView = autoLoadListView.getRefreshableView();
		autoLoadListView.setOnScrollListener(new ListScrollListener(this));
	}
	
	
	void initHeader(){
		View headerView = findViewById(R.id.header);
		headerView.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		titleView = ((TextView)headerView.findViewById(R.id.title_tv));
		
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blank);
		drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		titleView.setCompoundDrawables(null, null, drawable, null);
		titleView.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6));
		
		titleView.setOnClickListener(clickListener);
		ImageView searchIcon = ((ImageView)headerView.findViewById(R.id.right1));
		searchIcon.setOnClickListener(clickListener);
		searchIcon.setImageResource(R.drawable.magnifier_big);
		
		ImageView writeIcon = ((ImageView)headerView.findViewById(R.id.right2));
		writeIcon.setVisibility(View.VISIBLE);
		writeIcon.setOnClickListener(clickListener);
		writeIcon.setImageResource(R.drawable.selector_bg_title_icon_write);
		writeIcon.setEnabled(true);
		
		headerView.setVisibility(View.VISIBLE);
		
		// With a starting tag, the title and the first load follow that tag, and otherwise the
		// title shows "全部" while currentTag stays null.
		if(initialTag!=null){
			titleView.setText(initialTag.title);
			setCurrentTag(initialTag);
		}
		else{
			titleView.setText("全部");
		}
		
		// The "全部" entry is a CourseTag with only its title set, so highlighting, which compares
		// titles, can still match it.
		CourseTag topTag = new CourseTag();
		topTag.title = "全部";
		allTagView = (TextView) findViewById(R.id.tv_all);
		allTagView.setOnClickListener(new CourseTagClickListener(this, topTag));
		tagListLayout = (LinearLayout) findViewById(R.id.tag_list_layout);
		tagListLayout.setOnClickListener(clickListener);
		// The panel starts hidden, so the first toggleTagPanel call opens it.
		tagListLayout.setVisibility(View.GONE);
		
		
		tag1GridView = (GridView) findViewById(R.id.tag1list);
		tagAdapter = new CourseTagAdapter();
		tag1GridView.setAdapter(tagAdapter);
		tag1GridView.setOnItemClickListener(new CourseHomeItemClickListener(this));
		
		tag2Layout = (LinearLayout) findViewById(R.id.tag2list);
		tag3Layout = (LinearLayout) findViewById(R.id.tag3list);
		findViewById(R.id.empty_bottom).setOnClickListener(new CourseHomeClickListener(this));
		
		
		View searchLayout = View.inflate(currentActivity, R.layout.item_search_edittext, null);
		searchView = searchLayout.findViewById(R.id.inner);
		searchView.setOnClickListener(clickListener);
		EditText editText=(EditText)searchView.findViewById(R.id.txtSearch);
		editText.setHint(R.string.search_hint_huati_tabs);
		editText.setOnClickListener(clickListener);
		
		LinearLayout bannerHeaderLayout = (LinearLayout)View.inflate(currentActivity, R.layout.item_huati_header_banner_page,null);
		bannerPager = (BannerPager) bannerHeaderLayout.findViewById(R.id.banner_page_out);
		bannerPager.findViews(currentActivity);
		TextView tv = (TextView) bannerHeaderLayout.findViewById(R.id.tv);
		tv.setVisibility(View.GONE);
		
		initListView();
		headerLayout = new LinearLayout(currentActivity);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		// The header is added with isSelectable false, before setAdapter, which older Android
		// versions require for header views.
		headerLayout.addView(bannerHeaderLayout,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.addHeaderView(headerLayout,null,false);
		listView.setAdapter(unitAdapter);
		
		autoLoadListView.setOnRefreshListener(refreshListener);
		autoLoadListView.setAutoLoadListener(loadListener);
		// The list starts hidden.
		autoLoadListView.setVisibility(View.GONE);
	}
	void updateBanner(){
		bannerPager.setData(banners, bannerInterval);
	}
	
	int pageIndex = 0;
	boolean loading=false;
	/**
	 * Only one load runs at a time; calls made while loading is true are dropped, not queued,
	 * but a first page replaces a running load of a later page.
	 * Whoever finishes the load must reset loading.
	 */
	void loadData(){
		// Example: a later page is loading (requestOffset nonzero) and the user picks a tag, so
		// pageIndex is 0; the old task is cancelled and a fresh first-page load starts. If the
		// running task is already at offset 0, the call is simply dropped.
		if(loading && pageIndex == 0 && loadTask != null && loadTask.requestOffset != 0){
			loadTask.cancel(true);
			loading=false;
		}
		if(!loading){
			loading=true;
			// With no tag selected, the empty id is sent.
			String id = (currentTag == null) ? "":currentTag.id;
			// The reference is kept so that a later first-page request can cancel this task.
			loadTask = new CourseListLoadTask(this,id);
			loadTask.execute();
		}
	}
	CourseListLoadTask loadTask;
	/**
	 * Rebuilds one tag row (tag2Layout from tag2List, tag3Layout from tag3List) as chips.
	 */
	void refreshTagRow(LinearLayout row, List<CourseTag> tags){
		// Old chips are cleared first, so each call rebuilds the row instead of appending to it.
		row.removeAllViews();
		for(int i=0;i<tags.size();i++){
			CourseTag tag = tags.get(i);
			View v = View.inflate(currentActivity, R.layout.item_course_tag, null);
			TextView tv = (TextView) v.findViewById(R.id.tv);
			tv.setText(tag.title);
			// Matching is by title, so every tag whose title equals the current one is
			// highlighted.
			if(currentTag!= null && currentTag.title!=null && tag!=null && currentTag.title.equals(tag.title))
			{
				tv.setTextColor(Color.parseColor("#ff7da8"));
			}
			else{
				tv.setTextColor(Color.parseColor("#666666"));
			}
			
			v.setOnClickListener(new CourseTagItemClickListener(this, tag));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every chip but the first gets a 15dp left gap, so there is no leading margin.
			if(i!=0){
				params.leftMargin = ToastUtil.dip2px(currentActivity, 15);
			}
			row.addView(v,params);
		}
	}
	
	void postDelayedRefresh(){
		// The Handler is created during field initialisation, so it binds to the looper of the
		// thread that builds the activity, and the runnable runs there after 200ms.
		handler.postDelayed(new CourseHomeScrollRunnable(this), 200);
	}
	
	Handler handler = new Handler();
	
	class CourseTagAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return tag1List.size();
		}

		/**
		 * Returns the position, not the CourseTag, so click handling has to look the tag up in
		 * tag1List itself.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are recycled; both colour branches are written each time, so a reused chip
			// never keeps an old highlight.
			if(convertView == null){
				convertView = View.inflate(currentActivity, R.layout.item_course_tag, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv);
			CourseTag tag = tag1List.get(position);
			
			// For a null entry, the recycled view keeps its previous text and colour.
			if(tag!=null){
				tv.setText(tag.title);
				if(currentTag!= null && currentTag.title!=null && tag!=null && currentTag.title.equals(tag.title))
				{
					tv.setTextColor(Color.parseColor("#ff7da8"));
				}
				else{
					tv.setTextColor(Color.parseColor("#666666"));
				}
			}

			return convertView;
		}
		
	}
	
}
