/*
 * Lets the user pick a makeup tag from four tabs and then lists the topics filed under the picked
 * tag. Each tab keeps its own list and offset of tags. These are fetched page by page with
 * ServerApi.getMakeupStyleList and all shown through one shared NailStyleAdapter. updateSelection
 * stores the picked tag in selectedStyle and loads topics by its slug into a second list. Every
 * fetch starts by posting a message to the Handler, whose MessageHandler asks the inner
 * TaskManager to launch the matching AsyncTask; TaskManager keeps one running flag per kind and
 * cancels other kinds before starting a new one. Each task captures its offset at construction and
 * hands it to a completion method, which appends or replaces the list, updates the offset and
 * tells the list widget whether another page may exist.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TopicFeedAdapter;
import com.midenix.meila.adapter.NailStyleAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BeautyMakeupList;
import com.midenix.meila.bean.MakeupStyleItem;
import com.midenix.meila.bean.MakeupStyleList;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MeilaTabHostItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.MeilaTabGroup;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds both the tag list (stylePullList) and the topic list (topicPullList) in one layout;
 * showTab hides the topic list and shows the tag list's inner view again.
 */
public class BeautyMakeupStyleSelectActivity extends BaseActivityGroup {

    private ListView topicListView;
    private TopicFeedAdapter topicAdapter;
    private List<Topic> topicList;

    MeilaTabGroup tabGroup;

    /**
     * stylePullList wraps styleListView: the wrapper takes the refresh and auto-load listeners,
     * while the inner ListView takes the adapter and item clicks.
     */
    AutoLoadListView stylePullList;
    ListView styleListView;
    Handler handler;
    /**
     * Created in onCreate before any message is posted; MessageHandler still checks it for null
     * before each use.
     */
    private TaskManager taskManager;
    MassDetail massDetail;
    private String circleLabel;

    /**
     * Tag lists for the four tabs, in tab-index order. Each grows page by page and is cleared only
     * when a first-page (offset 0) response arrives or a first-page request fails.
     */
    private List<MakeupStyleItem> styleList; // 风格
    private List<MakeupStyleItem> themeList; // 妆容
    private List<MakeupStyleItem> roleList; // 角色
    private List<MakeupStyleItem> otherList; // 其他

    /**
     * One adapter serves all four tabs: showTab and the completion methods swap its data list with
     * setDataList and notifyDataSetChanged.
     */
    private NailStyleAdapter tagAdapter;
    /**
     * Last tag picked in any tab; its slug is the filter for TopicListTask. It is kept when a tap
     * position is out of range, and while it is null TopicListTask makes no request.
     */
    private MakeupStyleItem selectedStyle;
    /**
     * Tab indices; they must match the order of the titles added in initViews and the cases in
     * getTitleOfIndex and getFilterStringOfIndex.
     */
    private final int styleTabIndex = 0;
    private final int themeTabIndex = 1;
    private final int roleTabIndex = 2;
    private final int otherTabIndex = 3;
    int currentTab = styleTabIndex; // 当前选中标签id

    /**
     * Count of tags already loaded per tab, used as the next request's offset; setting one to 0
     * makes the next response replace that tab's list.
     */
    private int styleOffset = 0;
    private int themeOffset = 0;
    private int roleOffset = 0;
    private int otherOffset = 0;
    /**
     * Offset for the topic list; reset to 0 whenever a tag is picked or the topic list is
     * refreshed.
     */
    int topicOffset = 0;

    /**
     * Handler message codes for the four tag fetches; the topic fetch uses the literal 22 in
     * updateSelection, the topic listeners and MessageHandler.
     */
    private final int styleMsg = 1001;
    private final int themeMsg = 1002;
    private final int roleMsg = 1003;
    private final int otherMsg = 1004;

    /**
     * Builds the launch intent; the mass_detail key must match the one read back in onCreate.
     */
    public static Intent getStartActIntent(Context context, MassDetail massDetail) {
        Intent intent = new Intent(context, BeautyMakeupStyleSelectActivity.class);
        intent.putExtra("mass_detail", massDetail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_makeup_style);

        if (getIntent() != null) {
            // MassDetail arrives as a Serializable extra; if it is absent, massDetail and
            // circleLabel stay null.
            massDetail = (MassDetail) getIntent().getSerializableExtra("mass_detail");
        }
        if (massDetail != null && massDetail.circle != null) {
            circleLabel = massDetail.circle.jump_label;
        }
        // The handler must exist before initAdapter because NailStyleAdapter receives it, and
        // initViews must run before initAdapter, which attaches adapters to the list views found
        // there.
        handler = new Handler(new MessageHandler());
        taskManager = new TaskManager();
        initViews();
        initAdapter();
        if (tabGroup != null) {
            tabGroup.switchTab(styleTabIndex);
        }
        // currentTab already starts at the style index, so the first style page is requested
        // directly; showTab only fetches when the tab actually changes.
        handler.sendEmptyMessage(styleMsg);
    }

    private void initViews() {
        View headView = findViewById(R.id.header);
        ImageView backIv = (ImageView) headView.findViewById(R.id.left_iv);
        backIv.setOnClickListener(backClickListener);
        TextView titleTv = (TextView) headView.findViewById(R.id.title_tv);
        titleTv.setText("类型选择");

        tabGroup = (MeilaTabGroup) findViewById(R.id.user_cosmetic_tab);
        // Title order defines the tab indices 0 to 3 used everywhere below.
        String tabTitle[] = {
                "风格",
                "妆容",
                "角色",
                "分类"
        };
        int size = tabTitle.length;
        for (int i = 0; i < size; i++) {
            MeilaTabHostItem tabItem = new MeilaTabHostItem();
            tabItem.title = tabTitle[i];
            tabGroup.addData(tabItem);
        }
        tabGroup.setTabGroupClickListener(tabClickListener);
        stylePullList = (AutoLoadListView) findViewById(R.id.list_lv);
        styleListView = stylePullList.getRefreshableView();
        stylePullList.setOnRefreshListener(styleRefreshListener);
        stylePullList.setAutoLoadListener(styleLoadListener);
        stylePullList.setVisibility(View.VISIBLE);
        // Both footers start hidden; the completion methods later report through
        // onAutoLoadComplete whether another page may exist.
        stylePullList.setFooterVisible(false);

        topicPullList = (AutoLoadListView) findViewById(R.id.data_listview);
        topicListView = topicPullList.getRefreshableView();
        topicPullList.setOnRefreshListener(topicRefreshListener);
        topicPullList.setAutoLoadListener(topicLoadListener);
        // The topic list starts hidden behind the tag list.
        topicPullList.setVisibility(View.GONE);
        topicPullList.setFooterVisible(false);
    }

    public void initAdapter() {
        styleList = new ArrayList<MakeupStyleItem>();
        themeList = new ArrayList<MakeupStyleItem>();
        roleList = new ArrayList<MakeupStyleItem>();
        otherList = new ArrayList<MakeupStyleItem>();
        topicList = new ArrayList<Topic>();

        tagAdapter = new NailStyleAdapter(currentActivity, handler);
        topicAdapter = new TopicFeedAdapter(currentActivity, 273);

        styleListView.setAdapter(tagAdapter);
        styleListView.setOnItemClickListener(new StyleSelectItemClickListener(this));
        topicListView.setAdapter(topicAdapter);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy means a cancelled AsyncTask gets onCancelled instead
        // of onPostExecute, so no completion method touches the adapters or dialogs of the
        // destroyed activity.
        taskManager.cancelAllTask();
        super.onDestroy();
    }

    /**
     * Resets the offset of the tab in currentTab when isReset is true, so the next response
     * replaces that list, then posts that tab's message. The fetch itself starts later, when the
     * handler processes the message.
     */
    final void requestTabData(int curTab, boolean isReset) {
        switch (currentTab) {
            case styleTabIndex:
                if (isReset) { styleOffset = 0; }
                handler.sendEmptyMessage(styleMsg);
                break;
            case themeTabIndex:
                if (isReset) { themeOffset = 0; }
                handler.sendEmptyMessage(themeMsg);
                break;
            case roleTabIndex:
                if (isReset) { roleOffset = 0; }
                handler.sendEmptyMessage(roleMsg);
                break;
            case otherTabIndex:
                if (isReset) { otherOffset = 0; }
                handler.sendEmptyMessage(otherMsg);
                break;
        }
    }

    /**
     * Wrapper of topicListView; starts hidden, and showTab hides it again.
     */
    AutoLoadListView topicPullList;
    /**
     * Guards read by the auto-load listeners and the tasks' onPreExecute; the completion methods
     * clear them.
     */
    boolean tagsLoading = false;
    boolean topicLoading = false;

    private MeilaTabGroup.TabClickListener tabClickListener = new MeilaTabGroup.TabClickListener() {
        @Override
        public void onItemClick(View view, View contentView, int whichTab) {
            showTab(whichTab);
        }
    };

    /**
     * Pull-to-refresh on the tag list; each requestTabData call with isReset true sets an offset
     * to zero, so the next task fetches a first page and its completion clears the list before
     * adding.
     */
    private PullToRefreshBase.OnRefreshListener styleRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh() {
            for (int i = styleTabIndex; i <= otherTabIndex; i++) {
                requestTabData(i, true);
            }
        }
    };

    /**
     * 加载更多下拉刷新监听器
     */
    private AutoLoadListView.OnAutoLoadListener styleLoadListener = new AutoLoadListView.OnAutoLoadListener() {
        @Override
        public void onload() {
            // A load-more is ignored while tagsLoading is set; otherwise the current tab's next
            // page is requested without resetting its offset.
            if (tagsLoading) {
                return;
            }
            requestTabData(currentTab, false);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 节点选中监听器
     */
    private AdapterView.OnItemClickListener styleItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            updateSelection(position);
        }
    };

    /**
     * Takes a tapped row position as an index into the list of the tab in currentTab, which is the
     * list the shared adapter shows. It renames the current tab to the picked tag's title,
     * restores default titles on the other three, then restarts the topic list from offset 0.
     * Example: in the role tab, position 2 with five role tags picks roleList.get(2), and the role
     * tab shows that tag's title.
     */
    void updateSelection(int position) {
        switch (currentTab) {
            case styleTabIndex:
                // A negative or out-of-range position leaves selectedStyle unchanged, so it may
                // still hold a tag picked earlier in another tab.
                if (styleList != null && styleList.size() > position && position >= 0) {
                    selectedStyle = styleList.get(position);
                }
                tabGroup.setTabTitle(selectedStyle == null ? getTitleOfIndex(styleTabIndex) : selectedStyle.title, styleTabIndex);
                tabGroup.setTabTitle(getTitleOfIndex(themeTabIndex), themeTabIndex);
                tabGroup.setTabTitle(getTitleOfIndex(roleTabIndex), roleTabIndex);
                tabGroup.setTabTitle(getTitleOfIndex(otherTabIndex), otherTabIndex);
                break;
            case themeTabIndex:
                if (themeList != null && themeList.size() > position && position >= 0) {
                    selectedStyle = themeList.get(position);
                }
                tabGroup.setTabTitle(getTitleOfIndex(styleTabIndex), styleTabIndex);
                tabGroup.setTabTitle(selectedStyle == null ? getTitleOfIndex(themeTabIndex) : selectedStyle.title, themeTabIndex);
                tabGroup.setTabTitle(getTitleOfIndex(roleTabIndex), roleTabIndex);
                tabGroup.setTabTitle(getTitleOfIndex(otherTabIndex), otherTabIndex);
                break;
            case roleTabIndex:
                if (roleList != null && roleList.size() > position && position >= 0) {
                    selectedStyle = roleList.get(position);
                }
                tabGroup.setTabTitle(getTitleOfIndex(styleTabIndex), styleTabIndex);
                tabGroup.setTabTitle(getTitleOfIndex(themeTabIndex), themeTabIndex);
                tabGroup.setTabTitle(selectedStyle == null ? getTitleOfIndex(roleTabIndex) : selectedStyle.title, roleTabIndex);
                tabGroup.setTabTitle(getTitleOfIndex(otherTabIndex), otherTabIndex);

                break;
            case otherTabIndex:
                if (otherList != null && otherList.size() > position && position >= 0) {
                    selectedStyle = otherList.get(position);
                }
                tabGroup.setTabTitle(getTitleOfIndex(styleTabIndex), styleTabIndex);
                tabGroup.setTabTitle(getTitleOfIndex(themeTabIndex), themeTabIndex);
                tabGroup.setTabTitle(getTitleOfIndex(roleTabIndex), roleTabIndex);
                tabGroup.setTabTitle(selectedStyle == null ? getTitleOfIndex(otherTabIndex) : selectedStyle.title, otherTabIndex);
                break;
            default:
                break;
        }
        // Offset 0 makes onTopicListComplete clear the old topics before adding the first page for
        // the new tag.
        topicOffset = 0;
        handler.sendEmptyMessage(22);
    }


    /**
     * Handles a tab click: every title goes back to its default and the tag list is shown again
     * over the topic list. Only a real tab change cancels all tasks, closes the dialog and refresh
     * indicators, and rebinds the shared adapter to the chosen tab's cached list.
     */
    final void showTab(int position) {
        tabGroup.setTabTitle(getTitleOfIndex(styleTabIndex), styleTabIndex);
        tabGroup.setTabTitle(getTitleOfIndex(themeTabIndex), themeTabIndex);
        tabGroup.setTabTitle(getTitleOfIndex(roleTabIndex), roleTabIndex);
        tabGroup.setTabTitle(getTitleOfIndex(otherTabIndex), otherTabIndex);
        topicPullList.setVisibility(View.GONE);
        styleListView.setVisibility(View.VISIBLE);
        if (currentTab != position) {
            currentTab = position;
            // Cancelling here stops a task of the old tab from later rebinding the shared adapter
            // to its own list, since a cancelled AsyncTask skips onPostExecute.
            taskManager.cancelAllTask();
            dismissProgressDlg();
            stylePullList.onRefreshComplete();
            topicPullList.onRefreshComplete();
            switch (currentTab) {
                case styleTabIndex:
                    // An empty cached list hides the footer before its first page is fetched.
                    if (styleList.size() == 0) {
                        stylePullList.setFooterVisible(false);
                    }
                    tagAdapter.setDataList(styleList);
                    tagAdapter.notifyDataSetChanged();
                    // The offset comes from the cached list size, so load-more continues where
                    // that tab stopped; for example, 20 cached tags give offset 20. An empty list
                    // gives 0 and triggers a first-page fetch just below.
                    styleOffset = styleList.size();
                    if (styleList.size() == 0) {
                        handler.sendEmptyMessage(styleMsg);
                    }
                    break;
                case themeTabIndex:
                    if (themeList.size() == 0) {
                        stylePullList.setFooterVisible(false);
                    }
                    tagAdapter.setDataList(themeList);
                    tagAdapter.notifyDataSetChanged();
                    themeOffset = themeList.size();
                    if (themeList.size() == 0) {
                        handler.sendEmptyMessage(themeMsg);
                    }
                    break;
                case roleTabIndex:
                    if (roleList.size() == 0) {
                        stylePullList.setFooterVisible(false);
                    }
                    tagAdapter.setDataList(roleList);
                    tagAdapter.notifyDataSetChanged();
                    roleOffset = roleList.size();
                    if (roleList.size() == 0) {
                        handler.sendEmptyMessage(roleMsg);
                    }
                    break;
                case otherTabIndex:
                    if (otherList.size() == 0) {
                        stylePullList.setFooterVisible(false);
                    }
                    tagAdapter.setDataList(otherList);
                    tagAdapter.notifyDataSetChanged();
                    otherOffset = otherList.size();
                    if (otherList.size() == 0) {
                        handler.sendEmptyMessage(otherMsg);
                    }

                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles a style-tag response on the UI thread. On success the page is appended, after
     * clearing when requestOffset is 0, and styleOffset becomes the new list size. On failure a
     * toast shows the server message or the timeout string. Example if pageLimit were 20: from
     * styleOffset 20, a page of 20 tags gives 40 items and onAutoLoadComplete(true); a page of 7
     * gives 27 and false.
     */
    public void onGetAllStyleTaskComplete(ServerResult msg, int requestOffset) {
        tagsLoading = false;
        // lastPageCount is reset before the result is checked, so a failed or empty response reports
        // zero new items to onAutoLoadComplete below.
        lastPageCount = 0;
        if (msg != null && msg.ret == 0 && msg.obj != null) {
            MakeupStyleList ll = (MakeupStyleList) msg.obj;
            // requestOffset is the offset the task captured when it was created, not the current
            // styleOffset, so a first-page response still replaces the list.
            if (requestOffset == 0) {
                styleList.clear();
            }
            if (ll.tags != null && ll.tags.size() > 0) {
                styleList.addAll(ll.tags);
                lastPageCount = ll.tags.size();
            }
            if (styleListView != null && tagAdapter != null) {
                tagAdapter.setDataList(styleList);
                tagAdapter.notifyDataSetChanged();
            }
            styleOffset = styleList.size();
        } else {
            if (msg != null && !TextUtils.isEmpty(msg.msg)) {
                ToastUtil.displayToastCenter(currentActivity, msg.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
            // A failed load-more keeps the tags already shown; only a failed first page empties
            // the list.
            if (requestOffset == 0) {
                styleList.clear();
                if (styleListView != null && tagAdapter != null) {
                    tagAdapter.setDataList(styleList);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        }
        // The dialog and refresh indicator are closed on success and failure alike, so neither
        // stays up after a response.
        dismissProgressDlg();
        stylePullList.onRefreshComplete();
        // The footer's more-to-load state comes from comparing the items just received
        // (lastPageCount) with pageLimit, the same value passed as the first argument of the
        // request. An empty or failed page leaves lastPageCount at 0, so the result is false whenever
        // pageLimit is above zero.
        stylePullList.onAutoLoadComplete(lastPageCount >= pageLimit ? true : false);
    }

    /**
     * Same flow as onGetAllStyleTaskComplete, for themeList and themeOffset. showTab cancels this
     * task when the tab changes, so the rebind here targets the tab that started it.
     */
    public void onGetAllThemeTaskComplete(ServerResult msg, int requestOffset) {
        lastPageCount = 0;
        tagsLoading = false;
        if (msg != null && msg.ret == 0 && msg.obj != null) {
            MakeupStyleList ll = (MakeupStyleList) msg.obj;
            if (requestOffset == 0) {
                themeList.clear();
            }
            if (ll.tags != null && ll.tags.size() > 0) {
                themeList.addAll(ll.tags);
                lastPageCount = ll.tags.size();
            }
            if (styleListView != null && tagAdapter != null) {
                tagAdapter.setDataList(themeList);
                tagAdapter.notifyDataSetChanged();
            }
            themeOffset = themeList.size();
        } else {
            if (msg != null && !TextUtils.isEmpty(msg.msg)) {
                ToastUtil.displayToastCenter(currentActivity, msg.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
            if (requestOffset == 0) {
                themeList.clear();
                if (styleListView != null && tagAdapter != null) {
                    tagAdapter.setDataList(themeList);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        }
        dismissProgressDlg();
        stylePullList.onRefreshComplete();
        stylePullList.onAutoLoadComplete(lastPageCount >= pageLimit ? true : false);
    }

    /**
     * Same flow as onGetAllStyleTaskComplete, for roleList and roleOffset.
     */
    public void onGetAllRoleTaskComplete(ServerResult msg, int requestOffset) {
        lastPageCount = 0;
        tagsLoading = false;
        if (msg != null && msg.ret == 0 && msg.obj != null) {
            MakeupStyleList ll = (MakeupStyleList) msg.obj;
            if (requestOffset == 0) {
                roleList.clear();
            }
            if (ll.tags != null && ll.tags.size() > 0) {
                roleList.addAll(ll.tags);
                lastPageCount = ll.tags.size();
            }
            if (styleListView != null && tagAdapter != null) {
                tagAdapter.setDataList(roleList);
                tagAdapter.notifyDataSetChanged();
            }
            roleOffset = roleList.size();
        } else {
            if (msg != null && !TextUtils.isEmpty(msg.msg)) {
                ToastUtil.displayToastCenter(currentActivity, msg.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
            if (requestOffset == 0) {
                roleList.clear();
                if (styleListView != null && tagAdapter != null) {
                    tagAdapter.setDataList(roleList);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        }
        dismissProgressDlg();
        stylePullList.onRefreshComplete();
        stylePullList.onAutoLoadComplete(lastPageCount >= pageLimit ? true : false);
    }

    /**
     * Same flow as onGetAllStyleTaskComplete, for otherList and otherOffset.
     */
    public void onGetAllOtherTaskComplete(ServerResult msg, int requestOffset) {
        lastPageCount = 0;
        tagsLoading = false;
        if (msg != null && msg.ret == 0 && msg.obj != null) {
            MakeupStyleList ll = (MakeupStyleList) msg.obj;
            if (requestOffset == 0) {
                otherList.clear();
            }
            if (ll.tags != null && ll.tags.size() > 0) {
                otherList.addAll(ll.tags);
                lastPageCount = ll.tags.size();
            }
            if (styleListView != null && tagAdapter != null) {
                tagAdapter.setDataList(otherList);
                tagAdapter.notifyDataSetChanged();
            }
            otherOffset = otherList.size();
        } else {
            if (msg != null && !TextUtils.isEmpty(msg.msg)) {
                ToastUtil.displayToastCenter(currentActivity, msg.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
            if (requestOffset == 0) {
                otherList.clear();
                if (styleListView != null && tagAdapter != null) {
                    tagAdapter.setDataList(otherList);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        }
        dismissProgressDlg();
        stylePullList.onRefreshComplete();
        stylePullList.onAutoLoadComplete(lastPageCount >= pageLimit ? true : false);
    }

    /**
     * Refreshing topics restarts from offset 0 so the response replaces the list. In that case
     * TaskManager cancels a still-running later-page topic task.
     */
    private PullToRefreshBase.OnRefreshListener topicRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh() {
            topicOffset = 0;
            handler.sendEmptyMessage(22);
        }
    };

    /**
     * 加载更多下拉刷新监听器
     */
    private AutoLoadListView.OnAutoLoadListener topicLoadListener = new AutoLoadListView.OnAutoLoadListener() {
        @Override
        public void onload() {
            // Load-more for topics reuses topicOffset, which onTopicListComplete set to the
            // current list size.
            if (topicLoading) {
                return;
            }
            handler.sendEmptyMessage(22);
        }
    };

    /**
     * Default tab titles by index; any other index gives an empty string.
     */
    public String getTitleOfIndex(int position) {
        String title = "";
        switch (position) {
            case styleTabIndex:
                title = "风格";
                break;
            case themeTabIndex:
                title = "妆容";
                break;
            case roleTabIndex:
                title = "角色";
                break;
            case otherTabIndex:
                title = "分类";
                break;
        }
        return title;
    }

    /**
     * Server filter value for each tab's tag request; an unknown index gives null.
     */
    public String getFilterStringOfIndex(int position) {
        String filter = null;
        switch (position) {
            case styleTabIndex:
                filter = "style";
                break;
            case themeTabIndex:
                filter = "theme";
                break;
            case roleTabIndex:
                filter = "role";
                break;
            case otherTabIndex:
                filter = "other";
                break;
        }
        return filter;
    }

    /**
     * Loads one page of style tags. Only doInBackground runs off the UI thread; onPreExecute and
     * onPostExecute run on the UI thread and may touch views.
     */
    class StyleTagsTask extends AsyncTask<String, Void, ServerResult> {
        /**
         * Captured when the task is constructed on the UI thread. The page requested and the
         * offset handed to the completion method therefore stay fixed even if styleOffset changes
         * meanwhile, for example when a refresh resets it to 0.
         */
        private final int requestOffset = styleOffset;

        @Override
        protected void onPreExecute() {
            // The progress dialog appears only for a first page; load-more pages show none.
            if (styleOffset == 0 && !tagsLoading) {
                showProgressDlg(getString(R.string.progress_loading_hint));
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(String... sorts) {
            ServerResult msg = null;
            try {
                msg = ServerApi.getMakeupStyleList(pageLimit, requestOffset, getFilterStringOfIndex(styleTabIndex));
            } catch (Exception e) {
                msg = new ServerResult();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(ServerResult msg) {
            onGetAllStyleTaskComplete(msg, requestOffset);
            // The running flag is cleared only after the result is handled; until then,
            // getAllStyleTask ignores further style requests, except a refresh.
            taskManager.setGetAllStyleRunning(false);

            super.onPostExecute(msg);
        }
    }

    /**
     * Theme counterpart of StyleTagsTask, with the same offset capture and dialog rule, requesting
     * the theme filter.
     */
    class ThemeTagsTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = themeOffset;

        @Override
        protected void onPreExecute() {
            if (themeOffset == 0 && !tagsLoading) {
                showProgressDlg(getString(R.string.progress_loading_hint));
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... sorts) {
            ServerResult msg = null;
            try {
                msg = ServerApi.getMakeupStyleList(pageLimit, requestOffset, getFilterStringOfIndex(themeTabIndex));
            } catch (Exception e) {
                msg = new ServerResult();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(ServerResult msg) {
            onGetAllThemeTaskComplete(msg, requestOffset);
            taskManager.setGetAllThemeRunning(false);
            super.onPostExecute(msg);
        }
    }

    /**
     * Role counterpart of StyleTagsTask, requesting the role filter.
     */
    class RoleTagsTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = roleOffset;

        @Override
        protected void onPreExecute() {
            if (roleOffset == 0 && !tagsLoading) {
                showProgressDlg(getString(R.string.progress_loading_hint));
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... sorts) {
            ServerResult msg = null;
            try {
                msg = ServerApi.getMakeupStyleList(pageLimit, requestOffset, getFilterStringOfIndex(roleTabIndex));
            } catch (Exception e) {
                msg = new ServerResult();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(ServerResult msg) {
            onGetAllRoleTaskComplete(msg, requestOffset);
            taskManager.setGetAllRoleRunning(false);
            super.onPostExecute(msg);
        }
    }

    /**
     * Counterpart of StyleTagsTask for the fourth tab, requesting the other filter.
     */
    class OtherTagsTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = otherOffset;

        @Override
        protected void onPreExecute() {
            if (otherOffset == 0 && !tagsLoading) {
                showProgressDlg(getString(R.string.progress_loading_hint));
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... sorts) {
            ServerResult msg = null;
            try {
                msg = ServerApi.getMakeupStyleList(pageLimit, requestOffset, getFilterStringOfIndex(otherTabIndex));
            } catch (Exception e) {
                msg = new ServerResult();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(ServerResult msg) {
            onGetAllOtherTaskComplete(msg, requestOffset);
            taskManager.setGetAllOtherRunning(false);
            super.onPostExecute(msg);
        }
    }

    /**
     * Loads one page of topics for selectedStyle's slug; requestOffset is captured at construction
     * as in the tag tasks.
     */
    class TopicListTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = topicOffset;

        @Override
        protected void onPreExecute() {
            // Uses the activity's no-argument progress dialog, shown only for a first page.
            if (topicOffset == 0 && !topicLoading) {
                currentActivity.showProgressDlg();
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... sorts) {
            ServerResult msg = null;
            try {
                // With no picked tag no request is made and null is returned, which
                // onTopicListComplete reports with the timeout toast.
                if (selectedStyle != null) {
                    String selectedSlug = selectedStyle.slug;
                    msg = ServerApi.getAllBeautyMakeupTopicList(pageLimit, requestOffset, null, selectedSlug);
                }
            } catch (Exception e) {
                msg = new ServerResult();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(ServerResult msg) {
            onTopicListComplete(msg, requestOffset);
            taskManager.setGetMakeupStyleListRunning(false);
            super.onPostExecute(msg);
        }
    }

    /**
     * Same append-or-replace flow as the tag completions, but fills topicList from the response's
     * vtalks, rebinds topicAdapter and sets topicOffset to the list size.
     */
    private void onTopicListComplete(ServerResult msg, int requestOffset) {
        lastPageCount = 0;
        topicLoading = false;
        if (msg != null && msg.ret == 0 && msg.obj != null) {
            BeautyMakeupList ll = (BeautyMakeupList) msg.obj;
            if (requestOffset == 0) {
                topicList.clear();
            }
            if (ll != null && ll.vtalks != null && ll.vtalks.size() > 0) {
                topicList.addAll(ll.vtalks);
                lastPageCount = ll.vtalks.size();
            }
            if (topicPullList != null && topicAdapter != null) {
                topicAdapter.setDataList(topicList);
                topicAdapter.notifyDataSetChanged();
            }
            topicOffset = topicList.size();
        } else {
            if (msg != null && !TextUtils.isEmpty(msg.msg)) {
                ToastUtil.displayToastCenter(currentActivity, msg.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
            if (requestOffset == 0) {
                topicList.clear();
                if (topicPullList != null && topicAdapter != null) {
                    topicAdapter.setDataList(topicList);
                    topicAdapter.notifyDataSetChanged();
                }
            }
        }
        dismissProgressDlg();
        topicPullList.onRefreshComplete();
        // Fewer topics than pageLimit, including an empty or failed page, passes false.
        topicPullList.onAutoLoadComplete(lastPageCount >= pageLimit ? true : false);
    }

    /**
     * Holds one task reference and one running flag per kind: four tag kinds plus topics. A get
     * method starts a task only while its flag is false. The matching set...Running(false) call in
     * onPostExecute, or a cancel call, clears the flag so the next request can start.
     */
    private class TaskManager {

        private StyleTagsTask styleTagsTask;
        private ThemeTagsTask themeTagsTask;
        private RoleTagsTask roleTagsTask;
        private OtherTagsTask otherTagsTask;
        private TopicListTask topicListTask;

        private boolean topicRunning = false;
        private boolean styleRunning = false;
        private boolean themeRunning = false;
        private boolean roleRunning = false;
        private boolean otherRunning = false;

        public TaskManager() {
        }

        /**
         * Cancels every kind; called on a tab change and from onDestroy.
         */
        public void cancelAllTask() {
            cancelGetAllStyleTask();
            cancelGetAllThemeTask();
            cancelGetAllRoleTask();
            cancelGetAllOtherTask();
            cancelGetMakeupStyleListTask();
        }

        public void setGetMakeupStyleListRunning(boolean running) {
            this.topicRunning = running;
        }

        /**
         * Starts a topic task unless one is running. The first check handles a refresh: when
         * topicOffset is back to 0, a running task for a later page (requestOffset not 0) is
         * cancelled so the new first-page task can start. Starting also cancels the style, theme
         * and role tasks.
         */
        public void getMakeupStyleListTask() {
            if (topicRunning && topicOffset == 0 && topicListTask != null && topicListTask.requestOffset != 0)
                cancelGetMakeupStyleListTask();
            if (!topicRunning) {
                cancelGetAllStyleTask();
                cancelGetAllThemeTask();
                cancelGetAllRoleTask();
                topicRunning = true;
                topicListTask = new TopicListTask();
                topicListTask.execute();
            }
        }

        /**
         * Clears the flag and cancels the task if it has not finished. A finished task's reference
         * is left in place and replaced on the next start.
         */
        public void cancelGetMakeupStyleListTask() {
            if (topicRunning || topicListTask != null) {
                topicRunning = false;
                if (topicListTask != null && topicListTask.getStatus() != AsyncTask.Status.FINISHED) {
                    topicListTask.cancel(true);
                    topicListTask = null;
                }
            }
        }

        public void setGetAllStyleRunning(boolean running) {
            this.styleRunning = running;
        }

        /**
         * Example: a load-more task with requestOffset 20 is running, and a pull-to-refresh sets
         * styleOffset to 0 and posts styleMsg. Here styleRunning is true, styleOffset is 0 and
         * requestOffset is 20, so that task is cancelled, the flag clears and a new task for
         * offset 0 starts. A repeated request for the same page while one runs is dropped.
         */
        public void getAllStyleTask() {
            if (styleRunning && styleOffset == 0 && styleTagsTask != null && styleTagsTask.requestOffset != 0)
                cancelGetAllStyleTask();
            if (!styleRunning) {
                cancelGetAllThemeTask();
                cancelGetAllRoleTask();
                cancelGetAllOtherTask();
                cancelGetMakeupStyleListTask();
                styleRunning = true;
                styleTagsTask = new StyleTagsTask();
                styleTagsTask.execute();
            }
        }

        /**
         * Same rule as cancelGetMakeupStyleListTask, for the style task.
         */
        public void cancelGetAllStyleTask() {
            if (styleRunning || styleTagsTask != null) {
                styleRunning = false;
                if (styleTagsTask != null && styleTagsTask.getStatus() != AsyncTask.Status.FINISHED) {
                    styleTagsTask.cancel(true);
                    styleTagsTask = null;
                }
            }
        }

        public void setGetAllThemeRunning(boolean running) {
            this.themeRunning = running;
        }

        /**
         * Unlike the other tag getters, this cancels the other kinds before checking its own flag.
         * Even a dropped theme request therefore stops running style, role, other and topic tasks.
         */
        public void getAllThemeTask() {
            cancelGetAllStyleTask();
            cancelGetAllRoleTask();
            cancelGetAllOtherTask();
            cancelGetMakeupStyleListTask();
            if (themeRunning && themeOffset == 0 && themeTagsTask != null && themeTagsTask.requestOffset != 0)
                cancelGetAllThemeTask();
            if (!themeRunning) {
                themeRunning = true;
                themeTagsTask = new ThemeTagsTask();
                themeTagsTask.execute();
            }
        }

        public void cancelGetAllThemeTask() {
            if (themeRunning || themeTagsTask != null) {
                themeRunning = false;
                if (themeTagsTask != null && themeTagsTask.getStatus() != AsyncTask.Status.FINISHED) {
                    themeTagsTask.cancel(true);
                    themeTagsTask = null;
                }
            }
        }

        public void setGetAllRoleRunning(boolean running) {
            this.roleRunning = running;
        }

        /**
         * Role counterpart of getAllStyleTask; other kinds are cancelled only when a new role task
         * actually starts.
         */
        public void getAllRoleTask() {
            if (roleRunning && roleOffset == 0 && roleTagsTask != null && roleTagsTask.requestOffset != 0)
                cancelGetAllRoleTask();
            if (!roleRunning) {
                cancelGetAllOtherTask();
                cancelGetAllThemeTask();
                cancelGetAllStyleTask();
                cancelGetMakeupStyleListTask();
                roleRunning = true;
                roleTagsTask = new RoleTagsTask();
                roleTagsTask.execute();
            }
        }

        public void cancelGetAllRoleTask() {
            if (roleRunning || roleTagsTask != null) {
                roleRunning = false;
                if (roleTagsTask != null && roleTagsTask.getStatus() != AsyncTask.Status.FINISHED) {
                    roleTagsTask.cancel(true);
                    roleTagsTask = null;
                }
            }
        }

        public void setGetAllOtherRunning(boolean running) {
            this.otherRunning = running;
        }

        /**
         * Counterpart of getAllStyleTask for the fourth tab; other kinds are cancelled only when a
         * new task starts.
         */
        public void getAllOtherTask() {
            if (otherRunning && otherOffset == 0 && otherTagsTask != null && otherTagsTask.requestOffset != 0)
                cancelGetAllOtherTask();
            if (!otherRunning) {
                cancelGetAllThemeTask();
                cancelGetAllRoleTask();
                cancelGetAllStyleTask();
                cancelGetMakeupStyleListTask();
                otherRunning = true;
                otherTagsTask = new OtherTagsTask();
                otherTagsTask.execute();
            }
        }

        public void cancelGetAllOtherTask() {
            if (otherRunning || otherTagsTask != null) {
                otherRunning = false;
                if (otherTagsTask != null && otherTagsTask.getStatus() != AsyncTask.Status.FINISHED) {
                    otherTagsTask.cancel(true);
                    otherTagsTask = null;
                }
            }
        }

    }

    /**
     * Runs on the thread of the Handler created in onCreate and maps each message code to a
     * TaskManager start. The rest of the activity only posts messages and does not start tasks
     * directly.
     */
    class MessageHandler implements Handler.Callback {

        private void requestStyleTags() {
            if (taskManager != null) {
                taskManager.getAllStyleTask();
            }
        }

        private void requestThemeTags() {
            if (taskManager != null) {
                taskManager.getAllThemeTask();
            }
        }

        private void requestRoleTags() {
            if (taskManager != null) {
                taskManager.getAllRoleTask();
            }
        }

        private void requestOtherTags() {
            if (taskManager != null) {
                taskManager.getAllOtherTask();
            }
        }

        public void getMakeupStyleList() {
            if (taskManager != null) {
                taskManager.getMakeupStyleListTask();
            }
        }

        @Override
        public boolean handleMessage(android.os.Message msg) {
            // Unknown codes fall through and do nothing.
            switch (msg.what) {
                case 22:
                    getMakeupStyleList();
                    break;
                case styleMsg:
                    requestStyleTags();
                    break;
                case themeMsg:
                    requestThemeTags();
                    break;
                case roleMsg:
                    requestRoleTags();
                    break;
                case otherMsg:
                    requestOtherTags();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    }
}
