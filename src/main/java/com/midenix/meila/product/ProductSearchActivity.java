/*
 * Hosts a product search as three fragments in a pager that cannot be swiped:
 * ProductSearchNoInputFragment at 0, ProductSearchWordsFragment at 1 and
 * ProductSearchResultShowFragment at 2. onCreate loads local search history, creates the shared
 * SearchParams, and builds the search bar and pager. It then jumps to page 2 when a keyword extra
 * is present. Events from the search bar go through SearchEventListener. searchKeyword moves to
 * page 2, resets the result fragment, echoes and records searchParams.searchText, then starts a
 * category search. History is saved on pause, and a touch outside a focused EditText hides the
 * keyboard.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HomeFragmentPagerAdapter;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.SearchConfig;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.SearchHost;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.CannotScrollViewPager;
import com.midenix.meila.widget.related.MeilaSearchLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品搜索
 *
 */
public class ProductSearchActivity extends BaseFragmentActivityGroup  implements SearchParamsProvider {
    public MeilaSearchLayout searchLayout;
    private ProductSearchNoInputFragment noInputFragment;
    ProductSearchWordsFragment wordsFragment;
    private ProductSearchResultShowFragment resultFragment;
    CannotScrollViewPager viewPager;
    public List<KeyWords> historyKeyWords;
    private HomeFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Created once by getSearchParams with filtering on; the fragments and handlers share this one
     * instance.
     */
    SearchParams searchParams;
    boolean dataReady;
    boolean searchPending;

    public static Intent getStartActIntent(Context context) {
        return getStartActIntent(context, null);
    }

    /**
     * An empty keyword is not stored, and the search source is copied only when the caller is a
     * SearchHost that returns one.
     */
    public static Intent getStartActIntent(Context context, String keyword) {
        Intent intent = new Intent(context, ProductSearchActivity.class);
        if (!TextUtils.isEmpty(keyword))
        {
            intent.putExtra("key word", keyword);
        }
        if (context instanceof SearchHost) {
            SearchHost searchHost = (SearchHost) context;
            if (null != searchHost.getSearchSource()) {
                intent.putExtra("search source", searchHost.getSearchSource());
            }
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_unit_fragment);
        historyKeyWords = SearchHistoryUtil.getLocalMakeupSearchHistory();
        // Must run before initFragments and any search, since searchKeyword reads
        // searchParams.searchText.
        searchParams = getSearchParams();
        initFragments();

        Intent it = getIntent();
        String keyword = it.getStringExtra("key word");
        // A keyword extra only switches to the result page here; no search starts and the keyword
        // is not put into searchParams.
        if (!StringUtils.isEmpty(keyword)) {
            switchFragment(2);
        }
    }

    @Override
    public boolean back() {
        // Always reports the back press as handled and plays the slide-out animation.
        super.back();
        overridePendingTransition(0, R.anim.slide_right_out);
        return true;
    }

    @Override
    public void onPause() {
        if (historyKeyWords != null) {
            SearchHistoryUtil.saveMakeupKeyWords();
        }
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on, so hiding the keyboard
        // never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
            	ToastUtil.hideSoftInput(activity);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText and a point not strictly inside its window
     * rectangle, so a point on the edge counts as outside. For an edit at left 0, top 100 with
     * height 50, y 120 gives false and y 200 gives true.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (null != v && v instanceof EditText) {
            int[] l = new int[2];
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * As a field initializer this exists before initSearchLayout passes it to the search bar.
     */
    MeilaSearchLayout.SearchCallback searchCallback = new SearchEventListener(this);

    private void initSearchLayout()
    {
        searchLayout = (MeilaSearchLayout) findViewById(R.id.search_layout);
        searchLayout.setIsNeedBackBtn(true);
        searchLayout.setIsNeedCancelBtn(true);
        searchLayout.setCallback(searchCallback);

        viewPager = (CannotScrollViewPager) findViewById(R.id.fragment_layout);
        // Swiping is disabled, so pages change only through switchFragment.
        viewPager.setViewCanScolor(false);
        SearchConfig searchConfig = MeilaConst.getConst().searchConfig;
        // Without a search config, the hint keeps its layout value.
        if (searchConfig != null) {
            String keyword = searchConfig.default_keyword_product;
            if (!StringUtils.isEmpty(keyword)) {
                searchLayout.searchEdit.setHint(keyword);
            } else {
                searchLayout.searchEdit.setHint(R.string.search_hint_product2);
            }
        }
    }

    private void initFragments()
    {
        initSearchLayout();
        noInputFragment = new ProductSearchNoInputFragment();
        wordsFragment = new ProductSearchWordsFragment();
        resultFragment = new ProductSearchResultShowFragment();
        fragments.add(noInputFragment);
        fragments.add(wordsFragment);
        fragments.add(resultFragment);

        resultFragment.setOnAttachListener(new SearchAttachListener(this));

        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    void switchFragment(int no) {
    	// Asking for the current page does nothing, including the hint refresh.
    	if(no!=getCurrentFragmentNo()){
    		// Passing false changes the page without a scroll animation.
    		viewPager.setCurrentItem(no, false);
    		SearchConfig searchConfig = MeilaConst.getConst().searchConfig;
    		if (searchConfig != null) {
    			String keyword = searchConfig.default_keyword_product;
    			if (!StringUtils.isEmpty(keyword)) {
    				searchLayout.searchEdit.setHint(keyword);
    			} else {
    				searchLayout.searchEdit.setHint(R.string.search_hint_product2);
    			}
    		}
    		LogUtil.i("ProductSearchActivity", "switchFragment:"+no);
    	}
    }

    public int getCurrentFragmentNo()
    {
        return viewPager.getCurrentItem();
    }

    void searchDefault()
    {
        searchKeyword(null);
    }

    void searchKeyword(String brandSlug)
    {
        switchFragment(2);
        resultFragment.resetParams();
        searchLayout.searchEdit.setText(searchParams.searchText);
        // searchText must be non-null here, since its length places the cursor at the end.
        searchLayout.searchEdit.setSelection(searchParams.searchText.length());
        SearchHistoryUtil.addMakeupHistoryKeyword(searchParams.searchText);
        ToastUtil.hideSoftInput(activity);

        // brandSlug is null when the call comes from searchDefault.
        resultFragment.doSearchCategory(brandSlug);
    }

    @Override
    public SearchParams getSearchParams() {
        if (null == searchParams) {
            searchParams = new SearchParams();
            searchParams.hasFilter = true;
        }
        return searchParams;
    }

    @Override
    public SearchSource getSearchSource() {
        // searchSource comes from the superclass and is created on first use.
        if (null == searchSource) {
            searchSource = new SearchSource();
        }
        if (null == searchSource.sourceCodeList) {
            searchSource.sourceCodeList = new ArrayList<String>();
        }
        // Each call appends another "103" entry to the list and overwrites keyword with the
        // current search text.
        searchSource.sourceCodeList.add(String.valueOf(103));
        searchSource.keyword = searchParams.searchText;
        return searchSource;
    }

}
