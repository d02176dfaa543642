/*
 * Shows one user's cosmetic bag as three swipeable tabs (followed, used, want), each a fragment
 * given the user slug taken from the launching intent. All three fragments report back through one
 * shared callback, which rebuilds the tab counts, picks a page after a refresh and opens a product
 * search when the user wants to add something. The tab group and the ViewPager are kept in step
 * both ways: a tab click moves the pager, and a page change switches the highlighted tab. The
 * chosen product comes back through onActivityResult and is routed by the stored requestType.
 */
package com.midenix.meila.user.cosmeticbag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HomeFragmentPagerAdapter;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.widget.MeilaTabGroup;
import com.midenix.meila.bean.MeilaTabHostItem;
import com.midenix.meila.product.write.SearchProductForChooseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看用户化妆包的activity
 */
public class MengzhuCosmeticbagActivity extends BaseFragmentActivityGroup
{
	/**
	 * The fragments are built in onCreate before initViews runs, because updateTabTitles reads
	 * their counters and the pager adapter needs the filled fragmentList.
	 */
	private UserCosmeticbagUsedFragment usedFragment;
	private UserCosmeticbagWantFragment wantFragment;
	private UserCosmeticbagFollowedFragment followedFragment;
	TextView titleView;
	MeilaTabGroup tabGroup;
	ViewPager viewPager;
	String userSlug;
	HomeFragmentPagerAdapter pagerAdapter;
	/**
	 * Set by onAddProductButtonClicked and read later by onActivityResult; the value 1 sends the
	 * chosen product to the comment screen.
	 */
	int requestType = 0;
	/**
	 * These indices must match both the order fragments are added to fragmentList (followed, used,
	 * want) and the tab positions in tabGroup.
	 */
	final int TAB_FOLLOWED = 0;
	final int TAB_USED = 1;
	final int TAB_WANT = 2;

	/**
	 * The extra is left out when the slug is null or empty, so onCreate then reads null for
	 * userSlug.
	 */
	public static Intent getStartActIntent(Context context, String userSlug) {
		Intent intent = new Intent(context, MengzhuCosmeticbagActivity.class);
		if (!TextUtils.isEmpty(userSlug))
			intent.putExtra("user slug", userSlug);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mengzhu_cosmeticbag);
		userSlug = getIntent().getStringExtra("user slug");
		usedFragment = new UserCosmeticbagUsedFragment();
		usedFragment.setTabTitleCallBack(tabTitleCallBack);
		usedFragment.setStartFragmentBundle(userSlug, null, true);
		wantFragment = new UserCosmeticbagWantFragment();
		wantFragment.setTabTitleCallBack(tabTitleCallBack);
		wantFragment.setStartFragmentBundle(userSlug, null, true);
		followedFragment = new UserCosmeticbagFollowedFragment();
		followedFragment.setTabTitleCallBack(tabTitleCallBack);
		followedFragment.setStartFragmentBundle(userSlug, null, true);
		// Adding order fixes each fragment's pager position: followed at 0, used at 1, want at 2.
		fragmentList.add(followedFragment);
		fragmentList.add(usedFragment);
		fragmentList.add(wantFragment);
		initViews();
	}

	private void initViews() {
		View titleBar = findViewById(R.id.title_bar);
		titleBar.findViewById(R.id.iv_back).setOnClickListener(titleClickListener);
		titleView = (TextView) titleBar.findViewById(R.id.tv_title);
		titleView.setText("萌主的化妆包");
		tabGroup = (MeilaTabGroup) findViewById(R.id.tab_group);
		// One tab item per fragment; the items must exist before updateTabTitles calls setTabTitle
		// with indices 0 to 2.
		for (int i = 0; i < 3; i++)
			tabGroup.addData(new MeilaTabHostItem());
		tabGroup.setTabGroupClickListener(tabClickListener);
		updateTabTitles();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Puts each fragment's current count into its tab label, e.g. a followedCount of 5 gives
	 * "关注（5）"; called again whenever a fragment reports a change.
	 */
	void updateTabTitles() {
		tabGroup.setTabTitle("关注（" + followedFragment.followedCount + "）", TAB_FOLLOWED);
		tabGroup.setTabTitle("用过（" + usedFragment.totalCount + "）", TAB_USED);
		tabGroup.setTabTitle("想要（" + wantFragment.totalCount + "）", TAB_WANT);
	}

	/**
	 * A field initializer, so the list already exists when onCreate adds the fragments to it.
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();

	UserCosmeticbagCallBack tabTitleCallBack = new UserCosmeticbagCallBack() {

		@Override
		public void onAddProductButtonClicked(int requestType) {
			MengzhuCosmeticbagActivity.this.requestType = requestType;
			Intent intent = SearchProductForChooseActivity.getStartActIntent(activity, true);
			// The request type is both the request code and stored in the field, and
			// onActivityResult decides using the field.
			startActivityForResult(intent, requestType);
		}

		@Override
		public void onTitleChanged() {
			updateTabTitles();
		}

		@Override
		public void onRefreshSuccess() {
			updateTabTitles();
			// Chooses the first tab whose list is visible, checking used before want; e.g. used
			// list hidden and want list visible gives page 2, and neither visible falls back to
			// page 0.
			if (usedFragment.autoLoadListView.getVisibility() == View.VISIBLE) {
				viewPager.setCurrentItem(TAB_USED);
			} else if (wantFragment.autoLoadListView.getVisibility() == View.VISIBLE) {
				viewPager.setCurrentItem(TAB_WANT);
			} else {
				viewPager.setCurrentItem(TAB_FOLLOWED);
			}
		}
	};

	View.OnClickListener titleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	};

	MeilaTabGroup.TabClickListener tabClickListener = new MeilaTabGroup.TabClickListener() {

		@Override
		public void onItemClick(View view, View contentView, int tabNum) {
			if (tabNum == TAB_USED) {
				if (usedFragment != null) {
					usedFragment.loadHeader();
				}
			} else if (tabNum == TAB_WANT) {
				if (wantFragment != null) {
					wantFragment.loadHeader();
				}
			} else if (tabNum == TAB_FOLLOWED) {
				if (followedFragment != null) {
					followedFragment.loadHeader();
				}
			}
			viewPager.setCurrentItem(tabNum);
		}
	};

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Keeps the tab highlight in step when the user swipes instead of tapping.
			tabGroup.switchTab(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than a cancel is handled, so a result that is neither OK nor canceled
		// is also processed.
		if (resultCode != Activity.RESULT_CANCELED) {
			SearchResultProduct p = (SearchResultProduct) data.getSerializableExtra("SearchResultProduct");
			if (p != null && !TextUtils.isEmpty(p.getSlug())) {
				// requestType 1 opens the comment screen for the product; any other value adds it
				// straight to the want list.
				if (requestType == 1) {
					startActivity(ProductWriteCommentUsedActivity.getStartActIntent(activity, null, p));
				} else {
					wantFragment.addProduct(p);
				}
			}
		}
	}

}
