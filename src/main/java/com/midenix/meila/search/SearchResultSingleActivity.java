/*
 * Hosts one search-result screen chosen by an integer type (1, 2 or 3) below a shared search box,
 * embedding the matching child activity's view through the activity group's getView. The start
 * intent carries the type and the first keyword; onCreate fills the box, embeds the content, then
 * starts a KeywordFilterTask that reports suggestions through the handler for the keyword list.
 * The keyword list and the content area replace each other, and the no-result and blank layouts
 * are switched through switchView and showBlankLayout. Each content switch hands the box's current
 * keyword to the registered SearchCallback, if any.
 */
package com.midenix.meila.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.AssociationalWordAdapter;
import com.midenix.meila.api.KeywordFilterTask;
import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.home.vtalk.HuatiListActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.product.SearchResultActivityInHuatiSearch;
import com.midenix.meila.user.UserSearchActivity;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.related.MeilaSearchLayout;

import java.util.ArrayList;
import java.util.List;

// 统一搜索页
public class SearchResultSingleActivity extends BaseActivityGroup {
    private final String TAG = "SearchResultSingleActivity";
    private ListView keywordList;
    // 关键字联想线程
    public KeywordFilterTask searchWorker;
    private RelativeLayout contentLayout; // 顶部搜索框不放置此layout中
    public MeilaSearchLayout searchLayout; // 顶部的搜索框
    private BlankRelativeLayout blankLayout;
    private LinearLayout noResultLayout;
    private ImageView noResultImage;

    /**
     * Only 1, 2 and 3 are handled; any other value leaves the default hint and no embedded
     * content.
     */
    private int type; // 搜索类型
    /**
     * Each view is built once and cached, so switching back to a type reuses it instead of
     * starting the child activity again.
     */
    View makeupView; // 新品搜索结果视图
    View vtalkView; // 情报搜索结果视图
    View userView; // 用户搜索结果视图
    private String keyword; // 原搜索词。
    SearchCallback callback;
    /**
     * Once showBlankLayout(false) has run, later showBlankLayout(true) calls are ignored.
     */
    public boolean blankDismissed = false;
    public static interface SearchCallback {
        public void onSearch(String keyword);
    }

    /**
     * The extra keys must match those read in onCreate ("type key" and "key word").
     */
    public static Intent getStartActIntent(Context context, int type, String key) {
        Intent intent = new Intent(context, SearchResultSingleActivity.class);
        intent.putExtra("type key", type);
        intent.putExtra("key word", key);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_single);
        if (getIntent() != null) {
            // A missing type extra gives 0, which matches no case, so the content area stays
            // empty.
            type = getIntent().getIntExtra("type key", 0);
            keyword = getIntent().getStringExtra("key word");
        }
        // initViews picks the hint from type, so type must be read first.
        initViews();

        if (!TextUtils.isEmpty(keyword)) {// 如果关键词不为空，填入
            searchLayout.setKeyword(keyword);
            ToastUtil.hideSoftInput(currentActivity);
        }

        switchContentByType(type);
        initKeywordSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (searchWorker != null) {
            searchWorker.setRunningFlag(false);
            searchWorker = null;
        }
    }

    void initViews() {
        blankLayout = (BlankRelativeLayout) findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(blankClickListener);

        searchLayout = (MeilaSearchLayout) findViewById(R.id.search_layout);
        searchLayout.setIsNeedBackBtn(true);
        searchLayout.setIsNeedCancelBtn(true);
        searchLayout.setCallback(searchCallback);
        switch (type) {
            case 1:
                searchLayout.setSearchEditHint(R.string.search_makeup_hint);
                break;

            case 2:
                searchLayout.setSearchEditHint(R.string.search_hint_user);
                break;

            case 3:
                searchLayout.setSearchEditHint(R.string.search_hint_huati);
                break;
        }

        keywordList = (ListView) findViewById(R.id.keyword_list);
        keywordList.setVisibility(View.GONE);

        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        noResultLayout = (LinearLayout) findViewById(R.id.ll_no_result);
        noResultImage = (ImageView) findViewById(R.id.iv_no_result);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) noResultImage.getLayoutParams();
        imageParams.topMargin = (int) (MeilaApplication.screenHeight * 0.25f);
        noResultImage.setLayoutParams(imageParams);
    }

    MeilaSearchLayout.SearchCallback searchCallback = new SearchResultSingleLayoutListener(this);
    View.OnClickListener blankClickListener = new SearchResultSingleButtonListener(this);

    /**
     * 初始化搜索辅助控件
     */
    public AssociationalWordAdapter keywordAdapter;
    List<AssociationalWord> associationalWords = new ArrayList<AssociationalWord>();

    private void initKeywordSearch() {
        keywordAdapter = new AssociationalWordAdapter(currentActivity, associationalWords);
        keywordList.setAdapter(keywordAdapter);
        keywordList.setOnItemClickListener(keywordClickListener);
        // The worker posts its results to the handler field, which is set at construction and so
        // is non-null here.
        searchWorker = new KeywordFilterTask(handler);
        searchWorker.setSearchType("all");
        searchWorker.setRunningFlag(true);
        searchWorker.start();
    }

    /**
     * Array order differs from the type numbers: type 1 uses index 0, type 2 uses index 2
     * ("user"), type 3 uses index 1 ("vtalk").
     */
    String[] searchTypes = new String[]{"makeup", "vtalk", "user"};

    void switchContentByType(int type) {// 根据类型初始化搜索结果
        switch (type) {
            case 1: {
                if (makeupView == null) {
                    Intent intent = getContentActivityIntent(1);
                    makeupView = getView(searchTypes[0], intent);
                }
                // Views are removed first so only the selected type's view is shown.
                contentLayout.removeAllViews();
                contentLayout.addView(makeupView);
                break;
            }
            case 2: {
                if (userView == null) {
                    Intent intent = getContentActivityIntent(2);
                    userView = getView(searchTypes[2], intent);
                }
                contentLayout.removeAllViews();
                contentLayout.addView(userView);
                break;
            }
            case 3: {
                if (vtalkView == null) {
                    Intent intent = getContentActivityIntent(3);
                    vtalkView = getView(searchTypes[1], intent);
                }
                contentLayout.removeAllViews();
                contentLayout.addView(vtalkView);
                break;
            }
        }
        // The callback receives the box's keyword even when it is empty.
        String key = searchLayout.getKeyword();// 调用当前界面的获取关键字方法直接搜索
        if (callback != null) {
            callback.onSearch(key);
        }
    }

    public void hideKeywordList() {
        keywordList.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void showKeywordList() {
        keywordList.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Only types 1 and 2 pass the current keyword; type 3 ignores it, and any other type returns
     * null. Because views are cached, this intent is built only the first time a type is shown.
     */
    public Intent getContentActivityIntent(int type) {
        Intent intent = null;
        switch (type) {
            case 1:
                intent = SearchResultActivityInHuatiSearch.getStartActIntent(currentActivity,
                        searchLayout.getKeyword());
                break;

            case 3:
                intent = HuatiListActivity.getStartActIntent(currentActivity, MassItem.createNoneItem(), null, null, "");
                break;

            case 2:
                intent = UserSearchActivity.getStartActIntent(currentActivity, searchLayout.getKeyword());
                break;
        }
        return intent;
    }

    public void setCallback(SearchCallback searchCallback) {
        // A null argument is ignored, so the previous callback stays registered.
        if (searchCallback != null) {
            this.callback = searchCallback;
        }
    }

    public void switchView(boolean noResult) {// true 无结果 false 有结果
        if (noResult) {
            contentLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
        }
    }

    public void showBlankLayout(boolean show) {
        if (!show) {
            blankDismissed = true;
            blankLayout.showBlank(false);
        } else if (!blankDismissed) {
            blankLayout.showBlank(true);
        }
    }

    /**
     * 重写back函数，返回时使用向右滑出的动画
     */
    @Override
    public boolean back() {
        // The result of super.back() is kept and returned after the exit transition is replaced
        // with a slide-out to the right and no enter animation.
        boolean rtn = super.back();
        overridePendingTransition(0, R.anim.slide_right_out);
        return rtn;
    }

    AdapterView.OnItemClickListener keywordClickListener = new SearchResultSingleItemClickListener(this);
    Handler handler = new SingleKeywordFilterHandler(this);
}
