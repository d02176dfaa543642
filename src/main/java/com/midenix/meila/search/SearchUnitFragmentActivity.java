/*
 * Hosts the combined search screen: a search layout on top, a two-page pager that cannot be
 * swiped, with the search home at page 0 and multi-type results at page 1, and a suggestion list
 * that takes the pager's place while shown. Typing goes through SearchUnitLayoutListener, which
 * queues the text on a background keyword filter task; replies come back through
 * KeywordFilterHandler to refill associationalWords and refresh keywordAdapter. PageChangeListener
 * mirrors page changes into pageState, and the listener classes read and write the package-private
 * fields directly. Search history is saved on pause and on destroy, and the filter task is stopped
 * on destroy.
 */
package com.midenix.meila.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.AssociationalWordAdapter;
import com.midenix.meila.adapter.HomeFragmentPagerAdapter;
import com.midenix.meila.api.KeywordFilterTask;
import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.SearchHost;
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.CannotScrollViewPager;
import com.midenix.meila.widget.related.MeilaSearchLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchUnitFragmentActivity extends BaseFragmentActivityGroup
{
    private final String tag = "SearchUnitFragmentActivity";
    public MeilaSearchLayout searchLayout;
    
    private CannotScrollViewPager viewPager;
    private HomeFragmentPagerAdapter pagerAdapter;
    /**
     * Package-private so the listener classes can switch pages and start searches directly.
     */
    SearchHomeFragment homeFragment;
    SearchResultMultipleFragment resultFragment;

    /**
     * Shared with keywordAdapter and refilled in place by KeywordFilterHandler; it has to be
     * changed in place, not reassigned, or the adapter would keep showing the old list.
     */
    List<AssociationalWord> associationalWords = new ArrayList<AssociationalWord>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * True until updateSearchHint runs once; SearchUnitLayoutListener also reads it to allow
     * searching the default keyword from an empty box.
     */
    boolean hintPending = true;
    public AssociationalWordAdapter keywordAdapter;
    private ListView keywordList;
    /**
     * Background worker that turns typed text into suggestions; it is set to null in onDestroy.
     */
    public KeywordFilterTask associationThread;
    /**
     * Last searched keyword, reported through getSearchSource.
     */
    String keyword;
    
    /**
     * When the caller is a SearchHost with a non-null source, that source is attached to the
     * intent under the "search source" extra.
     */
    public static Intent getStartActIntent(Activity from)
    {
        Intent intent = new Intent(from, SearchUnitFragmentActivity.class);
        if (from instanceof SearchHost)
        {
            SearchHost searchHost = (SearchHost)from;
            if (searchHost.getSearchSource() != null)
                intent.putExtra("search source", searchHost.getSearchSource());
        }
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_unit_fragment);

        // defaultKeyword has to be set before setupContent runs, because initViews picks the
        // search hint from it.
        MeilaConst constData = MeilaConst.getConst();
        // default keyword from the search config
        if (constData != null && constData.searchConfig != null)
        {
            String defaultSearchText = constData.searchConfig.default_keyword_all;
            if (!TextUtils.isEmpty(defaultSearchText))
            {
                defaultKeyword = defaultSearchText;
            }
        }

        setupContent();
        // Set explicitly because the field starts at 0, which matches neither page constant.
        pageState = PAGE_STATE_SEARCH_HOME;
        setCurrentItem(0);
    }

    /**
     * Adds a slide-right exit animation to the base back handling and always reports the back as
     * handled.
     */
    @Override
    public boolean back()
    {
        super.back();
        overridePendingTransition(0,R.anim.slide_right_out);
        return true;
    }
    
    /**
     * Runs first in setupContent because the pager and keyword list it looks up are used there
     * right after.
     */
    private void initViews() {
        searchLayout = (MeilaSearchLayout) findViewById(R.id.search_layout);
        searchLayout.setIsNeedBackBtn(true);
        searchLayout.setIsNeedCancelBtn(true);
        // searchLayoutListener is a field initializer, so it already exists when onCreate reaches
        // this call.
        searchLayout.setCallback(searchLayoutListener);
        if(!TextUtils.isEmpty(defaultKeyword)){
            searchLayout.setSearchEditHint(defaultKeyword);
        } else {
            searchLayout.setSearchEditHint(R.string.search_hint_huati_tabs);
        }
        
        // fragment layout
        viewPager = (CannotScrollViewPager) findViewById(R.id.fragment_layout);
        viewPager.setViewCanScolor(false);
        viewPager.setOnPageChangeListener(pageChangeListener);
        
        keywordList = (ListView) findViewById(R.id.keyword_list);
        // The suggestion list starts hidden; showKeywordList and hideKeywordList swap it with the
        // pager.
        keywordList.setVisibility(View.GONE);
    }
    
    /**
     * The order in which fragments are added fixes their pager positions, home at 0 and results at
     * 1, which PageChangeListener and the setCurrentItem(1) calls rely on.
     */
    private void setupContent() {
        initViews();
        
        homeFragment = SearchHomeFragment.getInstance();
        homeFragment.setItemCallback(homeKeywordListener);
        fragments.add(homeFragment);
        
        resultFragment = SearchResultMultipleFragment.getInstance();
        fragments.add(resultFragment);
        
        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        
        keywordAdapter = new AssociationalWordAdapter(activity, associationalWords);
        keywordList.setAdapter(keywordAdapter);
        keywordList.setOnItemClickListener(keywordItemListener);
        
        // The worker posts its results to filterHandler; its search type and running flag are set
        // before the thread is started.
        associationThread = new KeywordFilterTask(filterHandler);
        associationThread.setSearchType("all");
        associationThread.setRunningFlag(true);
        associationThread.start();
    }
    
    /**
     * Only the first call does anything, because it clears hintPending; later calls return
     * immediately.
     */
    final void updateSearchHint(){
        if(hintPending){
            hintPending = false;
            if(!TextUtils.isEmpty(defaultKeyword)){
                searchLayout.setSearchEditHint(defaultKeyword);
            }else{
                searchLayout.setSearchEditHint(R.string.search_hint_huati_tabs);
            }
        }
    }
    
    /**
     * Switches pages without animation: 0 is the search home and 1 the results.
     */
    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }
    
    /**
     * The suggestion list and the pager share the same space, so after either call exactly one of
     * them is visible.
     */
    public void hideKeywordList() {
        keywordList.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }
    
    public void showKeywordList() {
        keywordList.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
    }
    
    /**
     * Persists history whenever the screen leaves the foreground, so keywords added by the
     * listeners are kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        SearchHistoryUtil.save();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchHistoryUtil.save();
        // Lowers the worker's running flag and drops the reference.
        if(associationThread != null) {
            associationThread.setRunningFlag(false);
            associationThread = null;
        }
    }
    
    /**
     * Every touch first goes to the registered TouchListener, whose return value is ignored; a
     * press outside the focused EditText hides the keyboard, and the event is then dispatched
     * normally in every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (touchListener != null)
            touchListener.onTouch(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                ToastUtil.hideSoftInput(activity);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its bounds
     * in the window. For example, an EditText at (20,100) sized 300x50 spans x 20..320 and y
     * 100..150, so a touch at (10,120) gives true. A point exactly on an edge counts as outside
     * because the comparisons are strict.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Lets another component watch raw touches on this activity; only one listener is held at a
     * time.
     */
    public interface TouchListener
    {
        public boolean onTouch(MotionEvent event);
    }
    private TouchListener touchListener;
    
    /**
     * Replaces any previously registered listener.
     */
    public void registerMyOnTouchListener(TouchListener listener)
    {
        touchListener = listener;
    }

    public void unregisterMyOnTouchListener()
    {
        if (touchListener != null)
        {
            touchListener = null;
        }
    }
    
    /**
     * Created during construction on the thread that builds the activity, so suggestion results
     * are handled on that thread.
     */
    Handler filterHandler = new KeywordFilterHandler(this);
    
    /**
     * Creates the source and its code list on first use, then on every call appends code 101 and
     * the current keyword, so each call adds one more entry to the list.
     */
    @Override
    public SearchSource getSearchSource()
    {
        if (searchSource == null)
            searchSource = new SearchSource();
        if (searchSource.sourceCodeList == null)
            searchSource.sourceCodeList = new ArrayList<String>();
        searchSource.sourceCodeList.add(String.valueOf(101));
        searchSource.keyword = keyword;
        return searchSource;
    }
    
    /**
     * Two distinct markers for the pages that are only ever compared for equality; pageState keeps
     * 0 until onCreate sets it.
     */
    static final int PAGE_STATE_SEARCH_HOME = 0x111;
    static final int PAGE_STATE_RESULT_HOME = 0x112;
    int pageState = 0;
    /**
     * Taken from the search config in onCreate; while it is empty, the hint falls back to a string
     * resource.
     */
    String defaultKeyword;
    
    /**
     * The listeners are field initializers, so they exist before onCreate wires them into the
     * views.
     */
    SearchHomeFragment.HomeKeywordClickListener homeKeywordListener = new HomeKeywordSearchListener(this);
    
    MeilaSearchLayout.SearchCallback searchLayoutListener = new SearchUnitLayoutListener(this);
    
    AdapterView.OnItemClickListener keywordItemListener = new SuggestionItemClickListener(this);
    
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
}
