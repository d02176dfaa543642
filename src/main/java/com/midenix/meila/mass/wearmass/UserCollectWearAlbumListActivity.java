/*
 * Shows the collected wear albums of the user named by the slug extra in a pull-to-refresh list
 * that loads more as it scrolls. onCreate wires the views and posts message 0; the handler
 * callback asks CollectListTaskRunner to start a UserCollectListTask, which the runner refuses
 * while one is running. The task fetches on a background thread with page used as an item offset,
 * then on the main thread appends to wearAlbums, the list the adapter shows, and reports
 * completion to the list view. A receiver stays registered from onCreate to onDestroy, and
 * needsRefresh makes onResume reload from the start.
 */
package com.midenix.meila.mass.wearmass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WearAlbumAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.bean.WearAlbumItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class UserCollectWearAlbumListActivity extends BaseActivityGroup {
    private CollectListTaskRunner taskRunner;

    AutoLoadListView autoLoadListView;
    ListView listView;
    private WearAlbumAdapter adapter;

    private String slug;

    /**
     * Item offset sent to the server, not a page number: after each non-empty reply it becomes
     * wearAlbums.size(), and 0 means the next reply replaces the list.
     */
    int page = 0;

    /**
     * The adapter is built on this same list, so changes here appear once notifyDataSetChanged
     * runs.
     */
    List<WearAlbumItem> wearAlbums;

    Handler handler;

    View.OnClickListener clickListener = new UserCollectWearAlbumClickListener(this);

    private PullToRefreshBase.OnRefreshListener refreshListener = new UserCollectWearAlbumRefreshListener(this);

    private AutoLoadListView.OnAutoLoadListener loadMoreListener = new UserCollectWearAlbumLoadMoreListener(this);

    public static Intent getStartActIntent(Context context, String slug) {
        Intent intent = new Intent(context, UserCollectWearAlbumListActivity.class);
        intent.putExtra("slug", slug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collect_wear_album_list);
        handler = new Handler(new CollectListHandlerCallback());
        taskRunner = new CollectListTaskRunner();
        // slug is read before the first load is posted, so the first request already carries it.
        if (getIntent() != null)
            slug = getIntent().getStringExtra("slug");
        initViews();
        // Sending the message instead of calling the load directly makes it run on a later pass of
        // the main looper, after onCreate has returned.
        handler.sendEmptyMessage(0);
        // Only broadcasts with this exact action reach statusReceiver; onDestroy unregisters it,
        // and the two calls must stay paired or Android reports a leaked receiver or throws on
        // unregistering.
        registerReceiver(statusReceiver, new IntentFilter("WearAlbumDetailActivity.ACTION_WEAR_ALBUM_COLLECT_STATUS_CHANGED"));
    }

    private void initViews() {
        autoLoadListView = (AutoLoadListView) findViewById(R.id.data_listview);
        listView = autoLoadListView.getRefreshableView();
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(loadMoreListener);
        wearAlbums = new ArrayList<WearAlbumItem>();
        adapter = new WearAlbumAdapter(currentActivity, wearAlbums);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UserCollectWearAlbumItemClickListener(this));
    }

    class CollectListHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getAllWearAlbumList();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }

        public void getAllWearAlbumList() {
            if (taskRunner != null) {
                taskRunner.getAllWearAlbumListTask();
            }
        }

    }

    class UserCollectListTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            // Only a first-page load shows the progress dialog; load-more requests run without it.
            if (page == 0)
                showProgressDlg();
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.getUserCollectList(slug, page, pageLimit, UserCollectType.dressalbum);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            applyResult(result);
            // running is cleared only after the result is applied, so a load requested before then
            // is dropped by the runner.
            taskRunner.setGetAllWearAlbumListRunning(false);
            super.onPostExecute(result);
        }

        private void applyResult(ServerResult result) {
            // lastPageCount holds the size of this page; it stays 0 on an error or an empty page.
            lastPageCount = 0;
            if (result != null && result.ret == 0 && null != result.obj) {
                List<WearAlbumItem> tempAlbums = (List<WearAlbumItem>) result.obj;
                // On a first-page reply the list is cleared before the reply's size is checked, so
                // a refresh that returns no items leaves the list empty.
                if (page == 0) {
                    wearAlbums.clear();
                }
                if (null != tempAlbums && tempAlbums.size() > 0) {
                    wearAlbums.addAll(tempAlbums);
                    lastPageCount = tempAlbums.size();
                    // With pageLimit 20, a first reply of 20 items makes page 20 and keeps
                    // auto-load on; a second reply of 7 makes page 27 and lastPageCount 7, which
                    // ends auto-loading.
                    page = wearAlbums.size();
                }
                if (null != listView && null != adapter) {
                    adapter.setDataList(wearAlbums);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Failures show the server's message when it is non-empty, otherwise the
                // connection timeout text.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            // Completion is reported after every reply, success or failure, so the list leaves its
            // refreshing and loading states.
            autoLoadListView.onRefreshComplete();
            // More can load only while a page held at least pageLimit items; a shorter page
            // or an error ends auto-loading.
            autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
            currentActivity.dismissProgressDlg();
        }
    }

    private class CollectListTaskRunner {
        private UserCollectListTask task;
        private boolean running = false;

        public CollectListTaskRunner() { }

        public void cancelAllTask() {
            cancelGetAllWearAlbumListTask();
        }

        public void setGetAllWearAlbumListRunning(boolean running) {
            this.running = running;
        }

        /**
         * A request while a load is running returns at once, so this runner has at most one
         * UserCollectListTask in flight.
         */
        public void getAllWearAlbumListTask() {
            if (running)
                return;
            running = true;
            task = new UserCollectListTask();
            task.execute();
        }

        /**
         * Clears running and cancels an unfinished task with interruption; a cancelled AsyncTask
         * does not call onPostExecute, so the list is not touched afterwards.
         */
        public void cancelGetAllWearAlbumListTask() {
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending work is cancelled before the receiver is removed and the base class tears down.
        if (taskRunner != null)
            taskRunner.cancelAllTask();

        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    /**
     * When true, the next onResume reloads the list from the first item.
     */
    boolean needsRefresh = false;
    BroadcastReceiver statusReceiver = new UserCollectWearAlbumReceiver(this);

    @Override
    public void onResume() {
        if (needsRefresh) {
            // The flag is cleared first so one change causes one reload; page 0 makes that load
            // replace the list and show the progress dialog, and if a load is still running the
            // runner drops this request.
            needsRefresh = false;
            page = 0;
            handler.sendEmptyMessage(0);
        }
        super.onResume();
    }

}
