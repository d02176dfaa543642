/*
 * Shows a paged video feed, either every video with a category side list, or only one user's
 * videos when the intent carries that user and a true "from" flag; in that case the nickname goes
 * in the title and the category list is hidden. onCreate reads the extras, builds the adapter,
 * registers two broadcast receivers that onDestroy unregisters, sets up the views and loads page
 * 0. onNewIntent rereads the extras and reloads from page 0. Each load goes through loadVideos,
 * which starts a VideoListTask that calls doGetVideoListRequest. The listener objects in the field
 * initializers each receive this activity.
 */
package com.midenix.meila.home.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.SubclassificationAdapter;
import com.midenix.meila.adapter.VideoFeedAdapter;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoClassifyItem;
import com.midenix.meila.bean.VideoListData;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivityGroup {

    AutoLoadListView autoLoadListView;
    ListView videoListView;
    VideoFeedAdapter videoAdapter;
    /**
     * Handed to videoAdapter when it is built, so changes to this list show once the adapter is
     * notified.
     */
    public List<VideoListItem> videoList = new ArrayList<VideoListItem>();
    public List<VideoClassifyItem> classifyList = new ArrayList<VideoClassifyItem>();
    VideoListData listData;
    boolean isLoadingMore;
    boolean hasMore;

    boolean isFirstLoad = false;
    boolean isRefreshing = false;
    boolean initialLoad = true;
    PraiseManager videoRequest;
    FollowManager followManager;
    SubclassificationAdapter classifyAdapter;
    MultiplicityAdapter sideAdapter;
    ListView classifyListView;
    User filterUser;
    String imgUrl;

    boolean hideUser = false;
    public final int pageStart = 0;
    /**
     * Set by loadVideos to the page it was last asked for, even when that request is dropped
     * because another load is running.
     */
    public int currentPage = 0;

    public static Intent getStartActIntent(Context context, String img_uri) {
        Intent i = new Intent(context, VideoActivity.class);
        // The image extra is added only when non-empty, and onCreate reads it only when present,
        // so imgUrl stays null otherwise.
        if (!TextUtils.isEmpty(img_uri))
            i.putExtra("img url", img_uri);
        return i;
    }

    public static Intent getStartActIntent(Context context, User filter_user, boolean is_not_mine) {
        Intent i = new Intent(context, VideoActivity.class);
        if (filter_user != null)
            i.putExtra("user", filter_user);
        // "from" is always put. Only a true value together with a user that has a slug selects the
        // user-only feed.
        i.putExtra("from", is_not_mine);
        return i;
    }

    SubclassificationAdapter.SelectCallback classifyCallback = new VideoClassifyListener(this);
    PullToRefreshBase.OnRefreshListener refreshListener = new VideoRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new VideoLoadMoreListener(this);
    View.OnClickListener backClickListener = new VideoBackClickListener(this);
    VideoFeedAdapter.OnVideoActionListener videoItemListener = new VideoItemListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        videoRequest = new PraiseManager(currentActivity);
        followManager = new FollowManager(currentActivity);

        if (getIntent().hasExtra("img url")) {
            imgUrl = getIntent().getStringExtra("img url");
        }

        if (getIntent() != null) {
            filterUser = (User) getIntent().getSerializableExtra("user");
            hideUser = getIntent().getBooleanExtra("from", false);
        }

        // Built before initViews because showUserFilter and setAdapter use it.
        videoAdapter = new VideoFeedAdapter(currentActivity, videoList, videoItemListener);

        registerReceiver(userStatusReceiver, new IntentFilter("action_user_sns_status_change"));
        registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));

        initViews();
        loadVideos(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, reloadFromIntent's getIntent would still return the first intent and
        // reload with the old filter.
        setIntent(intent);
        reloadFromIntent();
    }

    private void reloadFromIntent() {
        Intent intent = getIntent();
        LogUtil.d(tag, "===========onNewIntent intent:" + intent);
        if (getIntent() != null) {
            filterUser = (User) getIntent().getSerializableExtra("user");
            hideUser = getIntent().getBooleanExtra("from", false);
        }

        showUserFilter();

        // Reset before loadVideos so its check can cancel a running load of a later page and start
        // again from page 0.
        videoPageIndex = 0;
        loadVideos(0);
    }

    void initViews() {
        View header = findViewById(R.id.header);
        View back_btn = header.findViewById(R.id.left_iv);
        back_btn.setOnClickListener(backClickListener);

        View v = LayoutInflater.from(currentActivity).inflate(R.layout.part_sp_line, null);
        View spTop = v.findViewById(R.id.sp_top);
        v.findViewById(R.id.sp_mid).setBackgroundColor(getResources().getColor(R.color.f2));
        spTop.setVisibility(View.GONE);

        autoLoadListView = (AutoLoadListView) findViewById(R.id.listview);
        videoListView = autoLoadListView.getRefreshableView();
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        // Hidden at start; nothing in this class shows it again.
        autoLoadListView.setVisibility(View.GONE);

        classifyAdapter = new SubclassificationAdapter(currentActivity);
        classifyAdapter.setCallback(classifyCallback);
        sideAdapter = new MultiplicityAdapter();

        classifyListView = (ListView) findViewById(R.id.lv_video_classify);

        // if has selected user use function hide classify list
        if (!(hideUser && filterUser != null && filterUser.slug != null)) {
            videoListView.addHeaderView(v);
        }
        showUserFilter();

        videoListView.setAdapter(videoAdapter);
    }

    /**
     * Applies the user filter to the adapter, the title and the category list; the first intent
     * and a new one both go through here.
     */
    private void showUserFilter() {
        videoAdapter.setIsHideUser(hideUser);
        TextView title_tv = (TextView) findViewById(R.id.header).findViewById(R.id.title_tv);
        if (hideUser && filterUser != null && filterUser.nickname != null) {
            TextHelper.setText(title_tv, filterUser.nickname + "的美妆视频", currentActivity);
        } else {
            title_tv.setText("美妆视频");
        }
        // Same condition as in doGetVideoListRequest, so the layout mode and the data source
        // always agree.
        if (hideUser && filterUser != null && filterUser.slug != null) {
            classifyListView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.sp_bottom).setVisibility(View.VISIBLE);
            classifyListView.setVisibility(View.VISIBLE);
            classifyListView.setAdapter(sideAdapter);
        }
    }

    // ask for data of video list
    void loadVideos(int page) {
        currentPage = page;

        // isRequesting keeps loads from overlapping. A call made while one is running is dropped,
        // not queued, but a first page replaces a running load of a later page; the flag is
        // expected to be cleared by VideoListTask.
        if (isRequesting && videoPageIndex == 0 && task != null && task.requestOffset != 0) {
            task.cancel(true);
            isRequesting = false;
        }
        if (!isRequesting) {
            isRequesting = true;
            task = new VideoListTask(this, page);
            task.execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(userStatusReceiver);
        unregisterReceiver(praiseReceiver);
    }

    BroadcastReceiver userStatusReceiver = new UserChangeReceiver(this);

    BroadcastReceiver praiseReceiver = new PraiseChangeReceiver(this);

    public void doOnItemClick(VideoListItem item) {
        currentActivity.startActivity(VideoDetailActivity.getStartActIntent(currentActivity, item.slug));
    }

    /**
     * loadVideos reads this to decide whether a running load may be replaced; in this class it is
     * only ever set to 0.
     */
    int videoPageIndex = 0;
    boolean isRequesting = false;
    VideoListTask task;

    /**
     * Both branches pass the offset. Only the all-videos branch also passes page, and the user
     * branch uses filterUser.slug.
     */
    public ServerResult doGetVideoListRequest(int page, int offset) {
        ServerResult pr = null;
        // Example: hideUser true with a user whose slug is set calls getMyVideoList(offset,
        // pageLimit, slug); a null filterUser or slug falls back to getVideoList.
        if (hideUser && filterUser != null && filterUser.slug != null) {
            pr = ServerApi.getMyVideoList(offset, pageLimit, filterUser.slug);
        } else {
            pr = ServerApi.getVideoList(offset, pageLimit, page);
        }
        return pr;
    }
}
