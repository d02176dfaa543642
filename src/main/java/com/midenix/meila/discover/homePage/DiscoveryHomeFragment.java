/*
 * Shows the discovery home list and pages its content from the server. A merged adapter stacks an
 * entry grid from top_list, a keyword block from recommend_tag_list and subject rows from
 * subject_list. loadData starts a HomeDataTask that reports back through onDataLoaded. A request
 * at offset 0 rebuilds the merged adapter, and later offsets only append subjects. pageOffset,
 * loading and subjectList are shared with the task and the listeners.
 */
package com.midenix.meila.discover.homePage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.bean.DiscoveryInfo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserActionInfo;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryHomeFragment extends Fragment {
    DiscoverHomeFragmentActivity activity;
    DiscoveryInfo discoveryInfo;
    AutoLoadListView listView;
    private ListView contentList;

    private MultiplicityAdapter mergeAdapter;// 合并adapter
    private EntryGridAdapter entryAdapter;
    private KeywordAdapter tagAdapter;
    private DiscoverHomeAdapter subjectAdapter;
    private BitmapManager imageLoader;
    private BlankRelativeLayout blankLayout;
    /**
     * True while a HomeDataTask is running; cleared by the task when it finishes or is cancelled.
     */
    boolean loading;

    private HomeDataTask loadTask;

    /**
     * Offset of the next page; a pull-down refresh resets it to 0 and onDataLoaded advances it.
     */
    int pageOffset;
    private final int pageSize = 10;
    /**
     * One list for the fragment's life; the subject adapter reads it directly, so clearing or
     * appending here changes the rows after notifyDataSetChanged.
     */
    private List<UserActionInfo> subjectList = new ArrayList<UserActionInfo>(1);

    public static DiscoveryHomeFragment getInstance() {
        DiscoveryHomeFragment fragment = new DiscoveryHomeFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageLoader = new BitmapManager();
        activity = (DiscoverHomeFragmentActivity) getActivity();
        View v = inflater.inflate(R.layout.fragment_discover_home, null);
        blankLayout = (BlankRelativeLayout) v.findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(new BlankClickListener(this));

        listView = (AutoLoadListView) v.findViewById(R.id.auto_listview);
        contentList = listView.getRefreshableView();

        mergeAdapter = new MultiplicityAdapter();
        contentList.setAdapter(mergeAdapter);

        listView.setOnRefreshListener(refreshListener);
        listView.setAutoLoadListener(loadMoreListener);
        listView.setFooterVisible(false);

        // Runs on every view creation; the loading flag stops a second task while one is running.
        loadData();
        return v;
    }

    public void toTop() {
        if (contentList != null) {
            contentList.setSelection(0);
        }
    }

    public BitmapCoder.ImageCallback imageCallback = new FragmentImageCallback(this);

    PullToRefreshBase.OnRefreshListener refreshListener = new RefreshListener(this);

    AutoLoadListView.OnAutoLoadListener loadMoreListener = new LoadMoreListener(this);

    /**
     * 加载数据
     */
    final void loadData() {
        // Guards against overlapping requests; the flag is cleared in HomeDataTask's post-execute
        // or cancel path, or here when a refresh replaces a running load of a later page.
        if (loading && pageOffset == 0 && loadTask != null && loadTask.requestOffset != 0) {
            // Example: a load-more task is fetching offset 10 when a pull-down sets pageOffset to
            // 0, so that task is cancelled and a fresh first page starts; if the running task is
            // itself a first page, the refresh is skipped.
            loadTask.cancel(true);
            loading = false;
        }
        if (!loading) {
            loading = true;
            loadTask = new HomeDataTask(this);
            loadTask.execute();
        }
    }

    /**
     * 加载数据的回调方法
     */
    final void onDataLoaded(ServerResult result, int requestOffset) {
        listView.onRefreshComplete();
        if (result != null && result.ret == 0 && result.obj != null) {
            // 刷新数据处理
            boolean refreshView = (requestOffset <= 0);
            discoveryInfo = (DiscoveryInfo) result.obj;
            if (refreshView) {
                mergeAdapter.clear();
                if (discoveryInfo.top_list != null && discoveryInfo.top_list.size() > 0) {
                    getEntryAdapter().clearData();
                    getEntryAdapter().setDataList(discoveryInfo.top_list);
                    mergeAdapter.addDataAdapter(getEntryAdapter());
                }

                if (discoveryInfo.recommend_tag_list != null && discoveryInfo.recommend_tag_list.size() > 0) {
                    getTagAdapter().clearData();
                    getTagAdapter().setDataList(discoveryInfo.recommend_tag_list);
                    mergeAdapter.addDataAdapter(getTagAdapter());
                }

            }

            // 加载更多数据处理
            if (discoveryInfo.subject_list != null && discoveryInfo.subject_list.size() > 0) {

                if (refreshView) {
                    // A fresh page replaces earlier subjects and re-attaches the subject adapter
                    // after the header parts, since clear removed it from the merged adapter.
                    subjectList.clear();
                    getSubjectAdapter().setDataList(subjectList);
                    mergeAdapter.addDataAdapter(getSubjectAdapter());
                }
                subjectList.addAll(discoveryInfo.subject_list);
                // Advances by pageSize whatever the page's length: after two pages with subjects
                // the offset is 20, even if the second held only 6 items.
                pageOffset = pageOffset + pageSize;
            }

            listView.onAutoLoadComplete(result.hasMore);
            mergeAdapter.notifyDataSetChanged();
        } else {// 加载出错
            listView.onAutoLoadComplete(false);
        }

        // The blank view shows when no data has arrived, either header list is null, or no
        // subjects are held; a failed load leaves the previous discoveryInfo in place for this
        // check.
        if (discoveryInfo == null || discoveryInfo.top_list == null || discoveryInfo.recommend_tag_list == null || subjectList.size() <= 0) {
            blankLayout.showBlank(true);
        } else {
            blankLayout.showBlank(false);
        }
    }

    /**
     * 数据适配器
     */
    private EntryGridAdapter getEntryAdapter() {
        // Each part adapter is created once on first use and reused on every refresh.
        if (entryAdapter == null) {
            entryAdapter = new EntryGridAdapter(activity);
        }

        return entryAdapter;
    }

    private KeywordAdapter getTagAdapter() {
        if (tagAdapter == null) {
            tagAdapter = new KeywordAdapter(activity, imageLoader);
        }

        return tagAdapter;
    }

    private DiscoverHomeAdapter getSubjectAdapter() {
        if (subjectAdapter == null) {
            subjectAdapter = new DiscoverHomeAdapter(activity);
        }

        return subjectAdapter;
    }
}
