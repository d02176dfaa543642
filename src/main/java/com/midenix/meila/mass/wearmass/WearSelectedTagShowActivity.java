/*
 * Shows a paged list of dress items for one tag, taken from the path segments of a data URI when
 * one is present and otherwise from a serialized WearTag extra. onCreate posts message 0, and the
 * handler has ShowTaskController start a LoadTagShowTask. Each task captures offset when it is
 * created and fetches one page from there. On success it replaces the list for offset 0 or appends
 * to it otherwise, moves offset to the new list size and enables load-more only after a full page.
 */
package com.midenix.meila.mass.wearmass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.DressListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.DressItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearShow;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒美衣展示页面
 */
public class WearSelectedTagShowActivity extends BaseActivityGroup {
    private DressListAdapter dressAdapter;
    private List<DressItem> dressItems;
    /**
     * The filter tag; only its slug is sent to the server, and its title fills the header until a
     * loaded page brings the server's tag title.
     */
    private WearTag currentTag;
    ImageView toTopButton;
    Handler uiHandler;

    XListView listView;
    int pageCount;
    /**
     * Start of the next page to request, set to dressItems.size() after each non-empty page; a
     * task created while it is 0 replaces the list instead of appending.
     */
    int offset = 0;
    boolean loading = false;
    private TextView titleView;
    private String slug;
    private String extraParam;
    private String title;
    View.OnClickListener clickListener = new WearSelectedTagShowClickListener(this);
    private ShowTaskController taskController;

    /**
     * The "tag" extra is read only when the intent carries no data string.
     */
    public static Intent getStartActIntent(Context context, WearTag wearTag) {
        Intent intent = new Intent(context, WearSelectedTagShowActivity.class);
        intent.putExtra("tag", wearTag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear_show);
        uiHandler = new Handler(new ShowMessageCallback());
        taskController = new ShowTaskController();
        if (getIntent() != null) {
            // A data URI takes precedence over the extra, and its path segments map in order to
            // slug, extraParam and title. Example: [s, p, t] sets all three, while [s] alone
            // leaves the title null and the header empty.
            if (getIntent().getDataString() != null) {
                String uri = getIntent().getDataString();
                LogUtil.d(tag, "uri: " + uri);
                String[] ps = UriUtils.getPathParamsFromDataString(uri);
                currentTag = new WearTag();
                if (ps != null && ps.length >= 1) {
                    slug = ps[0];
                    currentTag.slug = slug;
                }
                if (ps != null && ps.length >= 2) {
                    extraParam = ps[1];
                }
                if (ps != null && ps.length >= 3) {
                    title = ps[2];
                    currentTag.title = title;
                    LogUtil.d(tag, "mTitle:" + title);
                }
            } else {
                // A missing extra leaves currentTag null, and the fetch then sends a null slug.
                currentTag = (WearTag) getIntent().getSerializableExtra("tag");
            }
        }
        findView();
        uiHandler.sendEmptyMessage(0);
    }

    public void findView() {
        View headView = findViewById(R.id.header);
        ((ImageView) headView.findViewById(R.id.left_iv)).setOnClickListener(clickListener);
        titleView = (TextView) headView.findViewById(R.id.title_tv);
        if (currentTag != null) {
            titleView.setText(currentTag.title);
        }
        listView = (XListView) findViewById(R.id.data_listview);
        // Load-more starts off and is turned on by updateList only after a full page; dressItems
        // is created here, before the queued load message is handled.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        dressItems = new ArrayList<DressItem>();
        dressAdapter = new DressListAdapter(currentActivity, uiHandler);
        listView.setAdapter(dressAdapter);
        listView.setXListViewListener(new WearSelectedTagShowRefreshListener(this));
        toTopButton = (ImageView) findViewById(R.id.to_top_iv);
        toTopButton.setOnClickListener(clickListener);
        toTopButton.setVisibility(View.GONE);
        listView.setOnScrollListener(new WearSelectedTagScrollListener(this));
    }

    @Override
    protected void onDestroy() {
        if (taskController != null)
            taskController.cancelAllTask();
        super.onDestroy();
    }

    class ShowMessageCallback implements Handler.Callback {

        private void triggerLoad() {
            if (taskController != null)
                taskController.getAllWearShowListTask();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    triggerLoad();
                    break;
            }
            return false;
        }
    }

    private class ShowTaskController {
        private LoadTagShowTask task;
        private boolean running = false;

        public ShowTaskController() {}

        public void cancelAllTask() {
            cancelGetAllWearShowTask();
        }

        public void setGetAllWearShowListRunnig(boolean run) {
            running = run;
        }

        /**
         * A call made while a load runs is dropped, unless offset has gone back to 0 while the
         * running task fetches a later page. Example: with requestOffset 20 in flight and offset
         * now 0, that task is cancelled and a task for 0 starts; with requestOffset 0 in flight,
         * nothing happens.
         */
        public void getAllWearShowListTask() {
            if (running && offset == 0 && task != null && task.requestOffset != 0)
                cancelGetAllWearShowTask();
            if (!running) {
                running = true;
                task = new LoadTagShowTask();
                task.execute(new Void[0]);
            }
        }

        public void cancelGetAllWearShowTask() {
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }

    }

    class LoadTagShowTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Fixed when the controller constructs the task, so offset changes made during the request
         * do not move it; it also marks first-page tasks.
         */
        private final int requestOffset = offset;

        @Override
        protected void onPreExecute() {
            // execute runs onPreExecute on the main thread right after construction, so offset
            // still equals requestOffset here; only a first page shows the dialog.
            if (offset == 0)
                showProgressDlg();
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchWearShows(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected ServerResult fetchWearShows(Void... params) {
            ServerResult result = null;
            try {
                String tagSlugStr = null;
                if (currentTag != null) {
                    tagSlugStr = currentTag.slug;
                }
                // pageLimit is passed where the call takes a page size, and the same value
                // decides below whether another page is likely; a null slug is passed when there
                // is no tag.
                result = ServerApi.getAllWearShowList(requestOffset, pageLimit,tagSlugStr);
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        /**
         * Clearing running after the list update lets the next load start from the offset that
         * update just stored.
         */
        protected void handleResult(ServerResult result) {
            updateList(result);
            taskController.setGetAllWearShowListRunnig(false);
            super.onPostExecute(result);
        }

        private void updateList(ServerResult result) {
            // A failed or empty result leaves this at 0, which turns load-more off below.
            lastPageCount = 0;
            if (result != null && result.ret == 0 && result.obj != null) {
                WearShow wearShow = (WearShow) result.obj;
                if (wearShow != null && wearShow.dresses != null && wearShow.dresses.size() > 0) {
                    // Example with pageLimit 10: a first page clears the list and adds 10 items,
                    // so offset becomes 10; the next task asks from 10 and appends, so offset
                    // becomes 20. An empty page changes neither the list nor offset.
                    if(requestOffset == 0)
                        dressItems.clear();
                    if (wearShow.tag != null) {
                        // The server's tag title, when present, replaces the header text taken
                        // from the intent.
                        titleView.setText(wearShow.tag.title);
                    }
                    dressItems.addAll(wearShow.dresses);
                    lastPageCount = wearShow.dresses.size();
                    offset = dressItems.size();
                    if (listView != null && dressAdapter != null) {
                        dressAdapter.setDataList(dressItems);
                        dressAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (result == null || TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                else
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
            }
            listView.stopRefresh();
            listView.stopLoadMore();
            // A page shorter than pageLimit is taken as the last one, e.g. 7 items against 10
            // turns load-more off.
            listView.setPullLoadEnable(lastPageCount >= pageLimit);
            dismissProgressDlg();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    Handler delayHandler = new Handler();

    /**
     * Posts a WearSelectedTagScrollToTopTask built with this activity to run 200 ms later on
     * delayHandler, which uses the main thread's looper.
     */
    void scheduleRefresh() {
        delayHandler.postDelayed(new WearSelectedTagScrollToTopTask(this), 200);
    }
}
