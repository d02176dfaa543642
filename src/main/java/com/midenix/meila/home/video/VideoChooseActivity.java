/*
 * Lets the user pick one video from a paged server list and returns it to the caller as an
 * activity result. onCreate builds the list, then loads the first page behind a progress dialog.
 * VideoListLoadTask fetches each page off the main thread through doGetVideoListRequest, merges it
 * into videoItems and advances currentOffset. The refresh and auto-load listeners start further
 * loads through loadVideoList, which lets one request run at a time.
 */
package com.midenix.meila.home.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.VideoChooseAdapter;
import com.midenix.meila.adapter.VideoListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class VideoChooseActivity extends BaseActivityGroup {

    public static Intent getStartActIntent(Context context) {
        return new Intent(context, VideoChooseActivity.class);
    }

    AutoLoadListView refreshList;
    ListView listView;
    VideoListAdapter chooseAdapter;
    List<VideoListItem> videoItems = new ArrayList<VideoListItem>();
    VideoChooseAdapter videoListAdapter;
    PullToRefreshBase.OnRefreshListener refreshListener = new ChooseRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new ChooseLoadMoreListener(this);
    View.OnClickListener clickListener = new ChooseBackClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ChooseItemClickListener(this);

    /**
     * Number of items loaded so far, which VideoListLoadTask uses as the offset of the next page
     * request.
     */
    int currentOffset = 0;
    /**
     * Set while a page request is in flight so a second auto-load is dropped until
     * VideoListLoadTask clears it; a refresh replaces a running load of a later page.
     */
    boolean loading = false;
    VideoListLoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_choose);
        videoListAdapter = new VideoChooseAdapter(currentActivity, videoItems);
        initViews();
        showProgressDlg();
        loadVideoList();
    }

    void initViews() {
        View v = findViewById(R.id.header);
        v.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        ((TextView) v.findViewById(R.id.title_tv)).setText("选择视频");
        ImageView right2 = (ImageView) v.findViewById(R.id.right2);
        right2.setImageResource(R.drawable.share);
        right2.setOnClickListener(clickListener);

        chooseAdapter = new VideoListAdapter(currentActivity);
        refreshList = (AutoLoadListView) findViewById(R.id.listview);
        listView = refreshList.getRefreshableView();
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(chooseAdapter);
        chooseAdapter.setDataList(videoItems);
        refreshList.setOnRefreshListener(refreshListener);
        refreshList.setAutoLoadListener(loadMoreListener);
        // The list stays hidden until the first response arrives; VideoListLoadTask shows it even
        // when that request fails.
        refreshList.setVisibility(View.GONE);
    }

    void loadVideoList() {
        // cancel(true) keeps the old task's onPostExecute from running, so it would never clear
        // loading; loading is reset here so the first-page request can start. With a page at
        // offset 20 in flight and currentOffset at 0, the old task is cancelled and a new one asks
        // for offset 0.
        if (loading && currentOffset == 0 && loadTask != null && loadTask.requestOffset != 0) {
            loadTask.cancel(true);
            loading = false;
        }
        if (loading)
            return;
        loading = true;
        loadTask = new VideoListLoadTask(this);
        loadTask.execute(new Void[0]);
    }

    /**
     * The chosen item goes back under the "video" extra with RESULT_OK, and the screen closes.
     */
    public void doOnItemClick(VideoListItem v) {
        Intent data = new Intent();
        data.putExtra("video", v);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Called from the task's worker thread; asks for pageLimit items starting at offset.
     */
    public ServerResult doGetVideoListRequest(int offset) {
        ServerResult ret = ServerApi.getVideoListForInsert(offset, pageLimit);
        return ret;
    }
}
