/*
 * Runs a tabbed shopping home screen: a horizontal tab bar and a view pager whose pages follow a
 * tab list fetched from the server. onCreate builds the views, starts a TabLoadTask for the tab
 * slug held in MBuyHomeCache, and loads refresh tips either from the server (at most once a day)
 * or from JSON saved in preferences. A successful tab result flows through showTabData into
 * initTabAndFragment and refreshTab, which rebuild the tab host and pager adapter and select the
 * stored tab. The tabLoading flag keeps tab loads from overlapping, and a receiver for the "user
 * login" action stays registered from onCreate until onDestroy.
 */
package com.midenix.meila.mbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HomeWorldBuyPagerAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MBuyHome;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.RefreshTipsEntity;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.util.AppCacheManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoMatchTabhost;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.MeilaViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 全球购首页
 */
public class MWorldBuyHomeActivity extends BaseFragmentActivityGroup implements View.OnClickListener{
	public GuideHolder menuHelper;
	public BitmapManager bitmapManager;
	MeilaViewPager pager;
	private HomeWorldBuyPagerAdapter pagerAdapter;
	public AutoMatchTabhost tabHost;
	private BlankRelativeLayout blankLayout;
	private TextView titleView;

	/** number of pages kept loaded beside the current page **/
	private final int initialPage = 1;
	public HorizontalScrollView tabContainer;
	AutoMatchTabhost.OnItemClickListener tabItemClickListener;
	/**
	 * Stays false until one tab result succeeds; it decides whether a later failure shows the
	 * blank page or only a toast.
	 */
	private boolean hasLoadedData =false;

	private TabLoadTask tabLoadTask;

	/**
	 * Set when a tab load starts and cleared when that task finishes or is cancelled; while it is
	 * true, getTabData returns without doing anything.
	 */
	private boolean tabLoading;
	/**
	 * Holds the current tab slug plus per-slug show data and has-more flags; TabLoadTask and
	 * refreshTab both read and write it.
	 */
	public MBuyHomeCache tabDataStore;
	ViewPager.OnPageChangeListener pageChangeListener;
	View.OnClickListener blankClickListener;

	public List<MbuyTab> tabs;
	BroadcastReceiver loginReceiver;

	public static Intent getStartActIntent(Context cxt) {
		Intent intent = new Intent(cxt, MWorldBuyHomeActivity.class);
		return intent;
	}

	public List<MbuyTab> getTags(){
		return tabs;
	}

	/**
	 * Listeners are built here, before any view exists, so initViews and onCreate can attach and
	 * register them.
	 */
	public MWorldBuyHomeActivity() {
		tabs = new ArrayList<MbuyTab>();
		hasLoadedData = false;
		loginReceiver = new WorldBuyLoginReceiver(this);

		tabItemClickListener=new WorldBuyTabItemClickListener(this);
		pageChangeListener = new WorldBuyPageChangeListener(this);

		blankClickListener = new WorldBuyRefreshClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worldbuy);
		menuHelper=new GuideHolder(activity);
		bitmapManager= new BitmapManager(activity);

		// Must be created before getTabData, because the new TabLoadTask takes its slug from this
		// store.
		tabDataStore=new MBuyHomeCache();
		initViews();
		getTabData();
		getTips();

		// register login broadcast.
		IntentFilter filter = new IntentFilter();
		filter.addAction("user login");
		registerReceiver(loginReceiver, filter);
	}

	private void initViews() {
		initHeader();
		pager = (MeilaViewPager) findViewById(R.id.mv_base_pager);
		pagerAdapter = new HomeWorldBuyPagerAdapter(this.getSupportFragmentManager());
		pager.setOnPageChangeListener(pageChangeListener);
		pager.setOffscreenPageLimit(initialPage);//默认预加载1个当前页的下一页数
		pager.setAdapter(pagerAdapter);
		tabContainer = (HorizontalScrollView) findViewById(R.id.lv_tab_container);
		tabHost = (AutoMatchTabhost) findViewById(R.id.lv_tab_host);
		tabHost.setOnItemClickListener(tabItemClickListener);

		// Stays hidden until refreshTab finds more than one tab.
		tabContainer.setVisibility(View.GONE);

		blankLayout = (BlankRelativeLayout) findViewById(R.id.blank_layout);
		blankLayout.setOnBlankClickListener(blankClickListener);
	}

	private void initHeader(){
		View header = findViewById(R.id.header_main);
		((ImageView)header.findViewById(R.id.left_iv)).setOnClickListener(this);
		titleView = ((TextView)header.findViewById(R.id.title_tv));
	}

	public void switchToTab(int index){
		if(tabHost!=null) {
			tabHost.setCurItem(index);
		}
	}

	/**
	 * get tab and fragments data
	 */
	public void getTabData(){
		// A call made while a load is running is dropped rather than queued.
		if(!tabLoading) {
			tabLoading = true;
			if (tabLoadTask != null) {
				if (!tabLoadTask.isCancelled()) {
					tabLoadTask.cancel(true);
					tabLoadTask = null;
				}
			}
			// The slug is read now, so a later change of the current slug does not affect this
			// task.
			tabLoadTask = new TabLoadTask(tabDataStore.getCurTabSlug());
			tabLoadTask.execute();
		}
	}

	public void refreshTab(List<MbuyTab> mtabs){

		boolean tabChanged =false;
		int selectItem =0;
		tabs.clear();

		if(mtabs!=null&&mtabs.size()>0){
			tabs.addAll(mtabs);
		}

		// 最新活动等tab切换
		if(tabs!=null &&tabs.size()>1){
			tabContainer.setVisibility(View.VISIBLE);
		}else{
			tabContainer.setVisibility(View.GONE);
		}

		if (tabs != null && tabs.size() > 0) {
			tabChanged = tabHost.setDataList(tabs);

			if (tabs != null && tabs.size() > 0) {
				// Finds the tab matching the stored slug; e.g. slugs [a, b, c] with stored slug b
				// give selectItem 1, while no match leaves selectItem at 0.
				for(int i =0 ;i<tabs.size();i++){
					MbuyTab tab = tabs.get(i);
					if (!TextUtils.isEmpty(tab.slug)
							&& tab.slug.equals(tabDataStore.getCurTabSlug())) {
						selectItem = i;
						break;
					}
				}
			}
			// Writes the chosen slug back, so a stale slug that matched no tab is replaced by the
			// first tab's slug.
			tabDataStore.setCurTabSlug(tabs.get(selectItem).slug);
			switchToTab(selectItem);
		}

		// When setDataList reports a change, a fresh adapter replaces the old one; otherwise the
		// current adapter is updated in place.
		if (tabChanged) {
			pagerAdapter = new HomeWorldBuyPagerAdapter(this.getSupportFragmentManager());
			pagerAdapter.setDataList(tabs);
			pager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.setDataList(tabs);
			pagerAdapter.notifyDataSetChanged();
		}
		// Runs even for an empty list, where selectItem is still 0.
		pager.setCurrentItem(selectItem);
	}

	public void refreshViewpageAdapter(List<MbuyTab> mtabs) {
		refreshTab(mtabs);
		if (tabs == null || tabs.size() == 0) {
			showNullFragmentData();
		}
	}

	/**get refresh tips and store in cache**/
	public void getTips() {  
		// The limit is 1000*60*60*24 = 86,400,000 ms, one day since the last saved fetch time; a
		// missing time counts as 0, so the first run always fetches.
		if ((System.currentTimeMillis() - PrefUtil.loadLong("get refresh world buy tips last time", 0L)) > (1000*60*60*24)) {
			new TipsLoadTask().execute();
		}else{

			// Within the day, the tips come from the JSON saved by TipsLoadTask; if nothing
			// parses, an empty list is still put in the cache.
			String refreshtipsjson = PrefUtil.load("save world buy refresh tips");
			List<RefreshTipsEntity> tips = JSON.parseArray(refreshtipsjson, RefreshTipsEntity.class);
			ArrayList<RefreshTipsEntity> list = new ArrayList<RefreshTipsEntity>();
			if (tips != null && tips.size() > 0) {
				list.addAll(tips);
			}
			AppCacheManager.getCache().setWorldBuyTipData(list);
		}//get last get time long last time over one day,we will get again.
	}

	/**get refresh tips**/
	private class TipsLoadTask extends AsyncTask<Void, Void, ServerResult> {
		protected ServerResult fetchRefreshTips(Void... params) {
			ServerResult sr;
			try {
				// Any exception becomes an empty ServerResult, so onPostExecute always receives a
				// non-null result.
				sr = ServerApi.getWorldBuyRefreshTips();
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return fetchRefreshTips(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			saveRefreshTips(result);
		}

		protected void saveRefreshTips(ServerResult result) {
			super.onPostExecute(result);
			// Only a result with ret 0 and a non-null obj is cached; otherwise the cache and
			// preferences keep their earlier values.
			if (result == null || result.ret != 0) {
                return;
			} 

			if (result.obj == null) {
				LogUtil.d(logTag, "get refresh tips  return null");
				return;
			}

			try {
				// If obj is not an ArrayList, the cast throws and the catch returns before the
				// fetch time or JSON is saved.
				ArrayList<RefreshTipsEntity> tipslist = (ArrayList<RefreshTipsEntity>) result.obj;
				AppCacheManager.getCache().setWorldBuyTipData(tipslist);

				//save last get time long,when reopen app,we will get again when last time over a day.
				PrefUtil.save("get refresh world buy tips last time", Long.toString(System.currentTimeMillis()));

				//save json string of the tips list to SharedPreferences
				String tipsjson = JSON.toJSONString(tipslist);
				PrefUtil.save("save world buy refresh tips", tipsjson);
			} catch (Exception e) {
				return;
			}

		}
	}

	/**
	 * tab and fragment data
	 */
	private class TabLoadTask extends AsyncTask<Void, Void, ServerResult> {
		private String tabSlug;

		public TabLoadTask(String tabSlug) {
			this.tabSlug = tabSlug;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background fetch, and only when the store has no
			// data for this slug: a usable result from the call with the true flag is shown at
			// once, otherwise a progress dialog covers the wait.
			if (tabDataStore.getShowData(tabSlug) == null) {
				ServerResult sr = ServerApi.getMbuyList(tabSlug, true);
				if (sr != null && sr.ret == 0 && sr.obj != null) {
					showTabData(sr);
				} else {
					showProgressDlg();
				}
			}
		}

		protected ServerResult fetchMbuyList(Void... params) {
			return ServerApi.getMbuyList(tabSlug, false);
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return fetchMbuyList(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			handleResult(result);
		}

		protected void handleResult(ServerResult result) {
			super.onPostExecute(result);
			dismissProgressDlg();
			showTabData(result);
			// Cleared only after the result is shown, so a getTabData call made from within
			// showTabData is ignored.
			tabLoading = false;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Without this, a cancelled task would leave tabLoading set and block every later
			// getTabData.
			tabLoading = false;
		}

		/**
		 * show result data
		 */
		private void showTabData(ServerResult result) {
			if (result == null || result.ret != 0 || result.obj == null) {// error
				// Before any success the whole screen shows the blank layout, whose click listener
				// was set in initViews; after a success, the loaded pages stay and a toast shows
				// the server message or the timeout text.
				if (!hasLoadedData) {//first load
					blankLayout.showBlank(true);
				} else {
					if(result!=null&&!TextUtils.isEmpty(result.msg))
						ToastUtil.displayToastCenter(activity, result.msg);
					else
						ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
				}
				return;
			}
			blankLayout.showBlank(false);
			hasLoadedData = true;
			MBuyHome home = (MBuyHome) result.obj;
			// The title changes only when the server sends a non-empty one; otherwise the previous
			// title stays.
			if(home.head_info!=null&&!TextUtils.isEmpty(home.head_info.title))
				titleView.setText(home.head_info.title);
			if(home!=null) {
				if(home.tabs != null && home.tabs.size() > 0){
					initTabAndFragment(home);
				}else{
					showNullFragmentData();
				}
			}else{
				showNullFragmentData();
			}
		}

		public void initTabAndFragment(MBuyHome home) {
			if (home != null) {
				// Seeds the store only when no tab slug was chosen yet, using the first of the
				// tabs just returned with this result.
				if (TextUtils.isEmpty(tabDataStore.getCurTabSlug())) {
					if (home.tabs.size() > 0) {
						tabDataStore.setCurTabSlug(home.tabs.get(0).slug);
						tabDataStore.setShowData(home.tabs.get(0).slug, home);
						// Has-more is true when the first tab came with at least one module.
						if (home.modules.size() > 0) {
							tabDataStore.setHasMore(home.tabs.get(0).slug, true);
						} else {
							tabDataStore.setHasMore(home.tabs.get(0).slug, false);
						}
					}
				}
				refreshTab(home.tabs);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tabLoadTask != null) {
			// Only an unfinished task is cancelled; a finished one needs no action.
			if (tabLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
				tabLoadTask.cancel(true);
				tabLoadTask = null;
			}
		}
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(loginReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_iv:
				this.back();
				break;
		}
	}

	public void showNullFragmentData() {
		ArrayList<MbuyTab> tabs = new ArrayList<MbuyTab>();
		// Clears both the tab host and the pager so that no pages remain once the tab list is
		// empty.
		tabHost.setDataList(tabs);
		pagerAdapter.setDataList(null);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public SearchSource getSearchSource(){
		if(searchSource==null)
			searchSource = new SearchSource();
		if(searchSource.sourceCodeList==null)
			searchSource.sourceCodeList = new ArrayList<String>();
		// Each call appends another "app_meigou" entry to the existing list.
		searchSource.sourceCodeList.add(String.valueOf("app_meigou"));
		return searchSource;
	}
}
