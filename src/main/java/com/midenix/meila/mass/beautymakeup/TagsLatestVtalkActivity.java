/*
 * Lists the latest vtalks for one tag, read from the "tag_id" extra, in a paged list that grows as
 * more pages load. loadData drives LatestVtalkController, which runs at most one
 * LatestVtalkLoadTask at a time. Each task fetches a page from ServerApi at nextOffset, appends it
 * to topics and stores the server's next_offset for the following page. A refresh cancels the
 * running task and resets nextOffset to 0, so the next successful response replaces the list
 * instead of extending it.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiRecommendAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TagInfoItem;
import com.midenix.meila.bean.TagVTalkModule;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.TitleActionBar;

import java.util.ArrayList;
import java.util.List;

public class TagsLatestVtalkActivity extends BaseActivityGroup {
    public final String   logTag      = "TagsLatestVtalkActivity";

    /**
     * Builds the explicit intent for this screen; the tag id travels as the "tag_id" extra, which
     * onCreate reads with 0 as the default.
     */
    public static Intent   getStartActIntent(Context context, int tag_id) {
                                           Intent it = new Intent(context, TagsLatestVtalkActivity.class);
                                           it.putExtra("tag_id", tag_id);
                                           return it;
                                       }

    private TitleActionBar          titleBar;
    private AutoLoadListView        listView;
    ListView         contentListView;
    private BlankRelativeLayout     blankLayout;

    ImageView toTopView;

    private HuatiRecommendAdapter   adapter;

    private LatestVtalkController    controller;
    private int tagId;
    private int nextOffset;

    /**
     * The list is created once and changed in place, cleared on a successful refresh and extended
     * by each page; the shown code never reassigns it.
     */
    private List<Topic> topics = new ArrayList<Topic>();
    int listPosition;
    TagInfoItem tagInfo;
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_latest_vtalk_activity);

        controller = new LatestVtalkController();

        if (getIntent() != null) {
            tagId = getIntent().getIntExtra("tag_id", 0);
        }

        initViews();
        loadData(true);
    }

    private void initViews() {
        titleBar = (TitleActionBar) findViewById(R.id.header);
        titleBar.setShowView(0, 2, 8);
        titleBar.setClickListener(titleBarListener);
        titleBar.setRightIvFirBackGround(R.drawable.selector_bg_title_icon_write);

        blankLayout = (BlankRelativeLayout) findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(new TagsLatestVtalkRefreshClickListener(this));

        listView = (AutoLoadListView) findViewById(R.id.data_listview);
        contentListView = listView.getRefreshableView();
        listView.setFooterVisible(false);
        listView.setAutoLoadListener(new TagsLatestVtalkLoadMoreListener(this));
        listView.setOnRefreshListener(new TagsLatestVtalkRefreshListener(this));

        adapter = new HuatiRecommendAdapter(currentActivity, false, true);
        // The adapter is given topics before any load, and each completed task calls
        // notifyDataSetChanged after changing that list.
        adapter.setData(topics);
        contentListView.setAdapter(adapter);

        toTopView = (ImageView) findViewById(R.id.to_top_iv);
        toTopView.setOnClickListener(toTopListener);
        toTopView.setVisibility(View.GONE);
        listView.setOnScrollListener(new TagsLatestVtalkScrollListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending task from delivering a page to destroyed views.
        if (controller != null) {
            controller.cancelAllTask();
        }
    }

    TitleActionBar.ActionListener titleBarListener = new TagsLatestVtalkTitleListener(this);
    View.OnClickListener toTopListener = new TagsLatestVtalkToTopListener(this);

    void scrollToTopDelayed() {
        Handler h = new Handler();
        h.postDelayed(new TagsLatestVtalkScrollToTopTask(this), 200);
    }


    private class LatestVtalkController {
        private boolean        running = false;
        private LatestVtalkLoadTask task;

        public LatestVtalkController() {
        }

        public void cancelAllTask() {
            cancelTagsLatestVtalkTask();
        }

        public void setTagsLatestVtalkRunning(boolean running) {
            this.running = running;
        }

        /**
         * A request made while a load is running is ignored. A refresh cancels any running load
         * before resetting nextOffset, see loadData.
         */
        public void getTagsLatestVtalk() {
            if (!running) {
                // running is set before execute, so repeat calls are dropped until handleResult or
                // onCancelled clears it.
                running = true;
                task = new LatestVtalkLoadTask();
                task.execute();
            }
        }

        public void cancelTagsLatestVtalkTask() {
            if (running || (task != null)) {
                running = false;
                // cancel(true) interrupts the request. task is nulled only for an unfinished task,
                // which lets onCancelled tell whether a newer task has taken its place.
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    /**
     * 加载页面主内容数据
     */
    void loadData(boolean isRefresh) {
        if (isRefresh) {
            if (controller != null) {
                // Cancelling first clears running, so the getTagsLatestVtalk call below always
                // starts a fresh task at offset 0 instead of being dropped.
                controller.cancelTagsLatestVtalkTask();
            }
            nextOffset = 0;
        }

        if (controller == null) {
            controller = new LatestVtalkController();
        }

        controller.getTagsLatestVtalk();
    }

    class LatestVtalkLoadTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestTagLatestVtalk(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (topics == null) {
                showProgressDlg();
            }
        }

        protected ServerResult requestTagLatestVtalk(Void... params) {
            // pageLimit is inherited from the base activity. nextOffset is 0 on the first load and
            // afterwards holds the next_offset of the last successful page; for example, 0, then
            // 20 if the server returned 20.
            ServerResult ret = ServerApi.getTagLatestVtalk(pageLimit, tagId, nextOffset);
            return ret;
        }

        protected void handleResult(ServerResult result) {
            super.onPostExecute(result);

            onGetTagsLatestVtalkCompelete(result);
            // Clearing running after the page has been applied lets the next loadData call start a
            // task.
            controller.setTagsLatestVtalkRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task has already been removed from controller.task, so a refresh may
            // have started a newer task by the time this runs; the check keeps that newer task's
            // running flag set.
            if (controller.task == null || controller.task == this) {
                controller.setTagsLatestVtalkRunning(false);
            }
            dismissProgressDlg();
        }

        public void onGetTagsLatestVtalkCompelete(ServerResult result){
            boolean has_more = false;
            if (result != null && result.ret == 0 && result.obj !=null) {
                TagVTalkModule module = (TagVTalkModule) result.obj;

                // nextOffset is 0 only on the first load or after a refresh, so the old items are
                // dropped only once the new first page has arrived; a failed refresh keeps the old
                // list.
                if (nextOffset == 0) {
                    //刷新时
                    topics.clear();
                }

                if(module != null){
                    has_more = module.has_more;
                    // A failed page never reaches this line, so nextOffset keeps its old value and
                    // the next load asks for the same offset again.
                    nextOffset = module.next_offset;

                    if (module.vtalks != null) {
                        topics.addAll(module.vtalks);
                    }
                    // The title changes only when the response carries tag info, and updateTitle
                    // blanks it if that info has no title.
                    if (module.tag_info != null) {
                        tagInfo = module.tag_info;
                        updateTitle();
                    }
                }
                // With false, a successful but empty result shows the empty image and text rather
                // than the error blank.
                fillBlanView(false);
            }else {
                // On failure topics and nextOffset are unchanged. The server message is shown if
                // present, otherwise the time-out string.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                }else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
                fillBlanView(true);
            }

            adapter.notifyDataSetChanged();

            dismissProgressDlg();
            // has_more is false on failure or when the module is missing, so the list is told
            // there is no more to load.
            listView.onAutoLoadComplete(has_more);
            listView.onRefreshComplete();

        }

    }

    public void fillBlanView(boolean error) {
        // Only an empty list shows a blank, so a failed append keeps the loaded topics visible.
        if (topics == null || topics.size()<=0) {
            if (error) {
                blankLayout.showBlank(true);
            } else {
                blankLayout.show(true);
                blankLayout.setBlankImage(R.drawable.empty_photo_huati);
                blankLayout.setBlankText(R.string.product_detail_blank_text);
            }
        } else {
            blankLayout.showBlank(false);
        }
    }

    private void updateTitle() {
        if (tagInfo !=null && !TextUtils.isEmpty(tagInfo.title)) {
            titleBar.setTitleText(tagInfo.title);
        }else {
            titleBar.setTitleText("");
        }
    }
}
