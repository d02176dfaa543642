/*
 * Hosts a tabbed search screen with a SearchBar on top and four type buttons. Each button shows
 * the view of the activity started by getContentActivityIntent, obtained through getView. The tab
 * ids are 1, 2, 4 and 5, mapped in that order to buttons 1 to 4. Each tab's view is built once,
 * with the keyword current at that moment, and is reused after that. After each switch, observers
 * registered for the new tab id receive the new id, the old id and the current keyword. Four
 * broadcast receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.midenix.meila.search;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vtalk.HuatiListActivity;
import com.midenix.meila.mass.MassSearchActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.product.SearchResultActivityInHuatiSearch;
import com.midenix.meila.push.PushMessageHelper;
import com.midenix.meila.user.UserSearchActivity;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.related.SearchBar;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivityGroup {
	SearchBar searchBar;

	LinearLayout contentLayout;	
	
	Button typeButton1, typeButton2, typeButton3, typeButton4;
        
	User user;

	private final String tag = getClass().getSimpleName();

	OnUserClickListener userClickListener = new SearchUserClickListener(this);

	
	BroadcastReceiver userInfoReceiver = new UserExtraReceiver(this);
	
    BroadcastReceiver huatiChooseReceiver = new FinishReceiver(this);
    
    BroadcastReceiver huatiAddReceiver = new NoopReceiver(this);
    
    BroadcastReceiver huatiDelReceiver = new NoopReceiver(this);

    PushMessageHelper pushHelper;
    
	View.OnClickListener tabClickListener = new SearchTypeClickListener(this);
	
	SearchBar.SearchBarCallback relatedCallback = new SearchBarSearchListener(this);

	/**
	 * 0 means no tab is shown yet, so the first switchTab(1) gets past the same-tab check.
	 */
	int currentTab = 0;

	/**
	 * Names passed to getView. Tab ids 4 and 5 skip a slot, so they index with id minus 2: tab 4
	 * uses "tab3" and tab 5 uses "tab4".
	 */
	String[] tabNames = new String[] { "tab1", "tab2", "tab3", "tab4" };

	View tabView1; // 话题

	View tabView2;

	View tabView4;
	View tabView5;

	Handler handler = new Handler();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huati_search_with_tabs);
		
		// user is null when the starting intent has no "user" extra.
		user = (User) getIntent().getSerializableExtra("user");
		
		pushHelper = new PushMessageHelper(this);
		String searchWord = this.getIntent().getStringExtra("key word");

		registerReceiver(huatiChooseReceiver, new IntentFilter("choosed a huati"));
		registerReceiver(huatiAddReceiver, new IntentFilter("HuatiWriteHuatiActivity.ACTION_ADD_HUATI_OK"));
		registerReceiver(huatiDelReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));
		registerReceiver(userInfoReceiver, new IntentFilter("UserInfoShowActivity.ACTION_GOT_HOME_PAGE_INFO"));
		
		
		// The views must exist before the keyword is set and before switchTab, which reads the
		// type buttons and contentLayout.
		initViews();
		// A passed keyword goes into the bar before the first switch, so observers and any tab
		// built later receive it.
		if(!TextUtils.isEmpty(searchWord)){
		    this.searchBar.setKeyword(searchWord);
		    ToastUtil.hideSoftInput(this.currentActivity);
		}
		switchTab(1);
		
		
	}
	@Override
	protected void onDestroy() {
	   unregisterReceiver(huatiChooseReceiver);
	    unregisterReceiver(huatiAddReceiver);
	    unregisterReceiver(huatiDelReceiver);
	    unregisterReceiver(userInfoReceiver);
		super.onDestroy();
	}

	void initViews() {
		searchBar = new SearchBar(currentActivity);
		searchBar.hint = getResources().getString(R.string.search_hint_default);
		searchBar.searchText = R.string.search;
		searchBar.showCancel = true;
		searchBar.setCallback(relatedCallback);
		searchBar.findViews();

		typeButton1 = (Button) findViewById(R.id.btn_type1);
		typeButton1.setOnClickListener(tabClickListener);
		typeButton2 = (Button) findViewById(R.id.btn_type2);
		typeButton2.setOnClickListener(tabClickListener);
		typeButton3 = (Button) findViewById(R.id.btn_type3);
		typeButton3.setOnClickListener(tabClickListener);
		typeButton4 = (Button) findViewById(R.id.btn_type4);
		typeButton4.setOnClickListener(tabClickListener);

		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
	}

	void switchTab(int index) {
		// Choosing the tab already shown does nothing, and no observer is notified.
		if(currentTab==index){
			return;
		}
		Intent intent = null;
		switch (index) {
		case 1:
			if (tabView1 == null) {
				intent = getContentActivityIntent(index);
				tabView1 = getView(tabNames[index - 1], intent);
			}
			
			contentLayout.removeAllViews();
			// -1 for both width and height is MATCH_PARENT, so the tab view fills contentLayout.
			contentLayout.addView(tabView1, -1, -1);
			
			typeButton1.setSelected(true);
			typeButton2.setSelected(false);
			typeButton3.setSelected(false);
			typeButton4.setSelected(false);
			break;
		case 2:
			if (tabView2 == null) {
				intent = getContentActivityIntent(index);
				tabView2 = getView(tabNames[index - 1], intent);
			}
			
			contentLayout.removeAllViews();
			contentLayout.addView(tabView2, -1, -1);
			
			typeButton1.setSelected(false);
			typeButton2.setSelected(true);
			typeButton3.setSelected(false);
			typeButton4.setSelected(false);
			break;
		case 4:
			if (tabView4 == null) {
				intent = getContentActivityIntent(index);
				// Tab 4 uses tabNames[2], "tab3", and selects typeButton3.
				tabView4 = getView(tabNames[index - 2], intent); // 注意
			}
			
			contentLayout.removeAllViews();
			contentLayout.addView(tabView4, -1, -1);
			
			typeButton1.setSelected(false);
			typeButton2.setSelected(false);
			typeButton3.setSelected(true);
			typeButton4.setSelected(false);
			break;
		case 5:
			if (tabView5 == null) {
				intent = getContentActivityIntent(index);
				tabView5 = getView(tabNames[index - 2], intent);
			}
			
			contentLayout.removeAllViews();
			contentLayout.addView(tabView5, -1, -1);
			typeButton1.setSelected(false);
			typeButton2.setSelected(false);
			typeButton3.setSelected(false);
			typeButton4.setSelected(true);
			break;
		// An unknown id leaves the view unchanged, but it still notifies observers and becomes
		// currentTab.
		default:
			break;
		}
		// The keyword is read after the switch, so observers get the bar's text at that moment
		// even if the tab view was built earlier with another keyword.
		String kwd = searchBar.getKeyword();
		notifyTabClicked(index, currentTab, kwd);
		currentTab = index;
	}


	/**
	 * Returns null for ids other than 1, 2, 4 and 5. Tabs 2, 4 and 5 pass the bar's current
	 * keyword, and tab 1 gets a huati list for MassItem.createNoneItem with no keyword.
	 */
	public Intent getContentActivityIntent(int tabId) {
		Intent intent = null;
		switch (tabId) {
		case 1:
			intent = HuatiListActivity.getStartActIntent(currentActivity, MassItem.createNoneItem(),null,null,"");
			break;
		case 2:
		    intent = SearchResultActivityInHuatiSearch.getStartActIntent(currentActivity,this.searchBar.getKeyword());
			break;
		case 4:
			intent = UserSearchActivity.getStartActIntent(currentActivity, searchBar.getKeyword());
			break;
		case 5:
		    intent = MassSearchActivity.getStartActIntent(currentActivity, this.searchBar.getKeyword(),true);
			break;
		default:
		    break;
		}
		return intent;
	}

	// tab & observer
	public static class TabClickObserver {
		/**
		 * Tab id this observer listens for; notifyTabClicked calls it only when switchTab moves to
		 * this id.
		 */
		public int tabId;
		public OnTabClickListener listener;
	}

	/**
	 * Receives the tab just selected, the previous tab (0 on the first switch) and the bar's
	 * keyword.
	 */
	public interface OnTabClickListener {
		public void onTabClicked(int newTabId, int oldTabId, String keyword);
	}

	List<TabClickObserver> tabClickObservers = new ArrayList<TabClickObserver>();

	public void addTabClickObserver(TabClickObserver observer) {
		// Null observers are dropped. The same observer can be added more than once and is then
		// called once for each entry.
		if (observer != null) {
			tabClickObservers.add(observer);
		}
	}

	void notifyTabClicked(int newTabId, int oldTabId, String keyword) {
		for (int i = 0; i < tabClickObservers.size(); i++) {
			if (newTabId == tabClickObservers.get(i).tabId) {
				// listener must not be null for any observer whose tabId gets selected.
				tabClickObservers.get(i).listener.onTabClicked(newTabId, oldTabId, keyword);
			}
		}
	}
	@Override
	public boolean back() {
		boolean ret = super.back();
		// No enter animation, and the leaving screen slides down; it has to follow super.back so
		// that it applies to this transition.
		overridePendingTransition(0, R.anim.slide_down_out);
		return ret;
	}
}
