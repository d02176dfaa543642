/*
 * Hosts the shopping search screen: a search bar above a non-swipeable pager, with a keyword page
 * at index 0 and a results page at index 1, plus a suggestion list that takes the pager's place
 * while it is shown. onCreate reads the launch extras, builds the views and both fragments, starts
 * a background KeywordFilterTask that reports matches through handler, and then picks the starting
 * page. The search bar, suggestion list, page change and keyword click listeners are separate
 * classes given this activity, so they read and change its public fields. The suggestion thread
 * keeps its running flag until onDestroy clears it, and the buy keyword history is saved on every
 * pause.
 */
package com.midenix.meila.search;

import android.content.Context;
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
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.SearchHost;
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.CannotScrollViewPager;
import com.midenix.meila.widget.related.MeilaSearchLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物 主题或购物的搜索页面
 */
public class SearchBuyFragmentActivity extends BaseFragmentActivityGroup {

    public MeilaSearchLayout searchLayout;
    private CannotScrollViewPager viewPager;
    private ListView keywordList;
    private HomeFragmentPagerAdapter pagerAdapter;
    /**
     * The order sets the page indices: the keyword page is added first (0) and the result page
     * second (1), which the setCurrentItem calls depend on.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    SearchBuyFragment buyFragment; // 搜索商品的页面
    SearchBuyResultFragment resultFragment; // 搜索的结果页面
    public KeywordFilterTask searchThread;
    public String keyword;
    public boolean fromBuy;
    public boolean fromChooseWare; // 是否是从选择商品进来
    SearchBuyFragmentActivity activity;
    public AssociationalWordAdapter keywordAdapter;
    List<AssociationalWord> associationalWords = new ArrayList<AssociationalWord>();
    /**
     * Starts true so that showDefaultHint replaces the hint once only.
     */
    public boolean hintShown = true;
    String defaultKeywordHint;

    // 点击子fragment keyword的回调
    SearchBuyFragment.OnKeywordClickListener keywordClickCallback = new SearchBuyKeywordClickListener(this);

    /**
     * Set in applyInitialState to one of two values chosen by fromBuy, and read through
     * getCurIndex.
     */
    int curIndex = 0;

    private ViewPager.OnPageChangeListener pageChangeListener = new SearchBuyPageChangeListener(this);

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Plays a slide-right exit animation after the base back handling, and always reports the back
     * press as handled.
     */
    public boolean back() {
        super.back();
        overridePendingTransition(0, R.anim.slide_right_out);
        return true;
    };

    /**
     * 获取启动activity的intent
     * 
     * @param fromBuy
     *            ：是否是从购物进来的 true:是
     * @param keyword
     *            :商品关键字
     */
    public static Intent getStartActIntent(Context context, boolean fromBuy, String keyword) {
        // isfromchooseware is set to false explicitly. The search source is copied only when the
        // caller is a SearchHost with a non-null source, so other contexts launch without one.
        Intent i = new Intent(context, SearchBuyFragmentActivity.class);
        i.putExtra("isfrombuy", fromBuy);
        i.putExtra("isfromchooseware", false);
        i.putExtra("keyword", keyword);
        if (context instanceof SearchHost) {
            SearchHost sh = (SearchHost) context;
            if (sh.getSearchSource() != null)
                i.putExtra("search source", sh.getSearchSource());
        }
        return i;
    }

    /**
     * 获取不带关键字的启动intent
     * 
     * @param fromBuy
     *            ：是否是从购物进来的 true:是
     */
    public static Intent getStartActIntent(Context context, boolean fromBuy) {
        // With no keyword extra, onCreate reads keyword as null and applyInitialState puts an
        // empty string in the search bar. isfromchooseware is absent here and defaults to false.
        Intent i = new Intent(context, SearchBuyFragmentActivity.class);
        i.putExtra("isfrombuy", fromBuy);
        if (context instanceof SearchHost) {
            SearchHost sh = (SearchHost) context;
            if (sh.getSearchSource() != null)
                i.putExtra("search source", sh.getSearchSource());
        }
        return i;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_buy);

        activity = this;

        Intent intent = getIntent();
        // fromBuy defaults to true when the extra is missing, so the activity opens on the keyword
        // page.
        if (null != intent) {
            keyword = intent.getStringExtra("keyword");
            fromBuy = intent.getBooleanExtra("isfrombuy", true);
            fromChooseWare = intent.getBooleanExtra("isfromchooseware", false);
        }
        // setupContent must run first, because applyInitialState uses searchLayout and viewPager,
        // which initViews assigns.
        setupContent();
        applyInitialState();
    }

    private void applyInitialState() {
        // Example: fromBuy true gives curIndex 273, shows page 0 and focuses the search edit.
        // fromBuy false gives 274 and opens page 1, the result page, whose view searches
        // activity.keyword when it is created.
        curIndex = fromBuy ? 273 : 274;
        if (searchLayout != null) {
            searchLayout.setKeyword(keyword == null ? "" : keyword);
        }
        setCurrentItem(fromBuy ? 0 : 1);
        if (fromBuy) {
            searchLayout.searchEdit.requestFocus();
            searchLayout.searchEdit.setCursorVisible(true);
        }
    }

    private void setupContent() {
        initViews();

        // add subfragment
        // Home
        buyFragment = new SearchBuyFragment();
        // Routes taps on keywords in the keyword page back to this activity.
        buyFragment.setKeywordClickCallback(keywordClickCallback);
        fragments.add(buyFragment);
        // result
        resultFragment = new SearchBuyResultFragment();
        fragments.add(resultFragment);

        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        keywordAdapter = new AssociationalWordAdapter(activity, associationalWords);
        keywordList.setAdapter(keywordAdapter);
        keywordList.setOnItemClickListener(itemClickListener);

        // 联想搜索匹配线程
        searchThread = new KeywordFilterTask(handler);
        searchThread.setSearchType("ware");
        searchThread.setRunningFlag(true);
        searchThread.start();

        // search edit默认显示的hint
        // 获取默认推荐的搜索关键字
        if (MeilaConst.getConst() != null && MeilaConst.getConst().searchConfig != null) {
            String keyword = MeilaConst.getConst().searchConfig.default_keyword_ware;
            if (!TextUtils.isEmpty(keyword)) {
                defaultKeywordHint = keyword;
            }
        }
        if (!TextUtils.isEmpty(defaultKeywordHint)) {
            searchLayout.setSearchEditHint(defaultKeywordHint);
        } else {
            searchLayout.setSearchEditHint(R.string.search_hint_buy);
        }
    }

    private void initViews() {
        searchLayout = (MeilaSearchLayout) findViewById(R.id.search_layout);
        searchLayout.setIsNeedBackBtn(true);
        searchLayout.setIsNeedCancelBtn(true);
        searchLayout.setCallback(searchLayoutCallback);

        viewPager = (CannotScrollViewPager) findViewById(R.id.fragment_layout);
        // 禁止pager滑动
        viewPager.setViewCanScolor(false);
        viewPager.setOnPageChangeListener(pageChangeListener);

        keywordList = (ListView) findViewById(R.id.keyword_list);
        // Stays hidden until showKeywordList swaps it in for the pager.
        keywordList.setVisibility(View.GONE);
    }

    /***
     * 仅在第一次调用时把搜索框提示改回默认的搜索提示
     */
    final void showDefaultHint() {
        // The first call switches the hint to the built-in resource and clears the flag, so later
        // calls do nothing, even if a server default hint was set.
        if (hintShown) {
            hintShown = false;
            searchLayout.setSearchEditHint(R.string.search_hint_buy);
        }
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index, false);
    }

    /**
     * This method and showKeywordList keep exactly one of the suggestion list and the pager
     * visible.
     */
    public void hideKeywordList() {
        keywordList.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    public void showKeywordList() {
        keywordList.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
    }

    public void onPause() {
        // The history is written on every pause, not only when the screen closes.
        super.onPause();
        // 保存历史搜索记录
        SearchHistoryUtil.saveBuyKeyWords();
    };

    public void onDestroy() {
        super.onDestroy();
        // Only the running flag is cleared here; the thread is neither joined nor interrupted.
        searchThread.setRunningFlag(false);
    }

    /**
     * Field initializers run before onCreate, so this handler already exists when setupContent
     * passes it to KeywordFilterTask.
     */
    Handler handler = new SearchBuyKeywordHandler(this);

    // 先分发给注册的touch监听，点击输入框以外时隐藏软键盘
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every event first. Its return value is ignored, and the event always
        // goes on to super.
        if (searchTouchListener != null) {
            searchTouchListener.onTouch(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked, so a gesture can hide the keyboard only at its start.
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                ToastUtil.hideSoftInput(activity);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    // 判断touch的位置是否在editText外
    private boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        // Returns false when nothing has focus or the focused view is not an EditText, so in those
        // cases the keyboard is left as it is.
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {
                    0, 0
            };
            // 获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The comparisons are strict. Example: an edit at (100, 200) sized 400×80 spans x
            // 100–500 and y 200–280. A touch at (300, 250) is inside and returns false; a touch at
            // (300, 280) lies on the bottom edge and counts as outside.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    MeilaSearchLayout.SearchCallback searchLayoutCallback = new SearchBuyLayoutListener(this);

    AdapterView.OnItemClickListener itemClickListener = new SearchBuyItemClickListener(this);

    /**
     * Only one listener is held, so registering another replaces the previous one.
     */
    public void registerSearchBuyOnTouchListener(SearchTouchListener listener) {
        this.searchTouchListener = listener;
    }

    public void unregisterSearchBuyOnTouchListener() {
        if (searchTouchListener != null) {
            searchTouchListener = null;
        }
    }

    public interface SearchTouchListener {
        public boolean onTouch(MotionEvent ev);
    }

    private SearchTouchListener searchTouchListener;
}
