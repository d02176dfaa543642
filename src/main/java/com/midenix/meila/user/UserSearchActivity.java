/*
 * Shows user search results inside a search tab or a single-result screen. Results go into a
 * shared users list shown through a SearchUserAdapter wrapped in a MultiplicityAdapter. Depending
 * on the parent activity, onCreate registers either a tab-click observer or a query callback,
 * which call search to run a UserSearchTask for the keyword. Follow actions go through
 * FollowManager, and follow-status changes are shared through the "action_user_sns_status_change"
 * broadcast, which this activity also listens for until onDestroy.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.SearchUserAdapter;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.search.SearchActivity;
import com.midenix.meila.search.SearchResultSingleActivity;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;

public class UserSearchActivity extends BaseActivityGroup
{
    public final String logTag = getClass().getSimpleName();

    ListView listView;
    AutoLoadListView autoLoadListView;
    MultiplicityAdapter adapter;
    private SearchUserAdapter userAdapter;
    SearchResultSingleActivity resultActivity;
    ImageView toTopButton;

    /**
     * The adapter is built over this same list instance, so changes to it must be followed by an
     * adapter refresh.
     */
    public ArrayList<User> users=new ArrayList<User>(0);
    int page = 0;
    boolean scrollingUp = false;

    AutoLoadListView.OnAutoLoadListener loadMoreListener = new SearchLoadMoreListener(this);

    PullToRefreshBase.OnRefreshListener refreshListener = new UserSearchRefreshListener(this);

    SearchUserAdapter.FavorCallback itemCallback = new UserSearchFavorListener(this);

    /**
     * Shared with the scroll listener, together with scrollingUp and toTopButton.
     */
    int lastFirstVisibleItem;

    FollowManager followHelper;

    BroadcastReceiver statusReceiver = new UserSearchSnsStatusReceiver(this);

    public static Intent getStartActIntent(Activity activity, String keyword)
    {
        Intent intent = new Intent(activity, UserSearchActivity.class);
        intent.putExtra("key word", keyword);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_list2);

        userAdapter = new SearchUserAdapter(this, users);
        userAdapter .setItemCallback(itemCallback);

        // The list shows the multi-section adapter, with the user adapter as its section.
        adapter = new MultiplicityAdapter();
        adapter.addDataAdapter(userAdapter);
        followHelper = new FollowManager(currentActivity);
        initViews();

        // Under SearchActivity it observes tab 4; under SearchResultSingleActivity it installs a
        // query callback; with any other parent neither is set up and no search is started from
        // here.
        Activity parent = getParent();
        if (parent != null && parent instanceof SearchActivity) {
            SearchActivity searchActivity = (SearchActivity) parent;
            SearchActivity.TabClickObserver tabClickObserver = new SearchActivity.TabClickObserver();
            tabClickObserver.tabId = 4;
            tabClickObserver.listener = new UserSearchTabClickListener(this);
            searchActivity.addTabClickObserver(tabClickObserver);
        } else if (parent != null && parent instanceof SearchResultSingleActivity) {
            resultActivity = (SearchResultSingleActivity) parent;

            UserSearchQueryListener callback = new UserSearchQueryListener(this);
            resultActivity.setCallback(callback);
        }

        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(statusReceiver, new IntentFilter("action_user_sns_status_change"));
    }

    private void initViews() {
        userAdapter.setIsNeedHeader(false, true);
        userAdapter.setHeaderTitle(currentActivity.getResources().getString(R.string.user));
        autoLoadListView = (AutoLoadListView)findViewById(R.id.list_lv);
        listView = autoLoadListView.getRefreshableView();
        listView.setAdapter(adapter);

        autoLoadListView.setAutoLoadListener(loadMoreListener);
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setOnScrollListener(new UserSearchScrollListener(this));
        // The list and the back-to-top button start hidden.
        autoLoadListView.setVisibility(View.GONE);

        toTopButton = (ImageView) findViewById(R.id.to_top_iv);
        toTopButton.setOnClickListener(new UserSearchClickListener(this));
        toTopButton.setVisibility(View.GONE);
    }

    Handler handler = new Handler();

    String keyword = "";

    final void scrollToTopDelayed() {
        // The scroll is posted 300 ms later on the main thread.
        handler.postDelayed(new UserSearchScrollToTopTask(this), 300);
    }

    void search(String keyword) {
        // An empty keyword is ignored and the previous keyword stays in place.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            new UserSearchTask(this, keyword).execute();
        }
    }

    public void doAtten(User user){
        int status = user.sns_status;
        // The user's current sns_status is passed along with the slug, and
        // UserSearchFollowCallback receives the outcome for this user.
        followHelper.doFollow(
                status,
                user.slug,
                "user",
                new UserSearchFollowCallback(this, user));
    }

    void broadcastStatusChange(User user)
    {
        // Uses the same action this activity's statusReceiver listens for, so this activity
        // receives its own broadcast as well.
        Intent intent = new Intent("action_user_sns_status_change");
        intent.putExtra("user", user);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(statusReceiver);
    }

    @Override
    public SearchSource getSearchSource() {
        // Creates the search source lazily and reuses it on later calls.
        if (searchSource == null) {
            searchSource = new SearchSource();

        }

        if (searchSource.sourceCodeList == null) {
            searchSource.sourceCodeList = new ArrayList<String>();
        }

        // Each call appends another FROM_USER_SEARCH code, so two calls leave two entries in the
        // list.
        searchSource.sourceCodeList.add(String.valueOf(SearchSource.FROM_USER_SEARCH));
        searchSource.keyword = keyword;
        return searchSource;
    }
}
