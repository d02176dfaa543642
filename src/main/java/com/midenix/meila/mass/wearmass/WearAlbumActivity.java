/*
 * Lists all wear albums in a pull-to-refresh list that loads more as the user scrolls. onCreate
 * sets a fixed title, wires the back button, list listeners and adapter, then posts message 0; the
 * handler callback asks WearAlbumTaskRunner to start a WearAlbumLoadTask unless one is already
 * running. The task fetches from ServerApi on a background thread, using page as an item offset,
 * and on the main thread appends to albums, the list the adapter was built on, then reports
 * refresh and auto-load completion. onDestroy cancels any unfinished load.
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
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WearAlbumAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearAlbumItem;
import com.midenix.meila.bean.WearAlbums;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class WearAlbumActivity extends BaseActivityGroup {

    private WearAlbumTaskRunner taskRunner;
    private TextView titleView;

    AutoLoadListView autoLoadListView;
    ListView listView;
    private WearAlbumAdapter adapter;

    /**
     * Count of items already held, used as the server offset; 0 means the next non-empty reply
     * replaces the list instead of extending it.
     */
    int page = 0;

    List<WearAlbumItem> albums;

    Handler handler;

    View.OnClickListener backClickListener = new WearAlbumClickListener(this);

    private PullToRefreshBase.OnRefreshListener refreshListener = new WearAlbumRefreshListener(this);

    private AutoLoadListView.OnAutoLoadListener loadMoreListener = new WearAlbumLoadMoreListener(this);

    public static Intent getStartActIntent(Context context) {
        return getStartActIntent(context, null);
    }

    public static Intent getStartActIntent(Context context, MassDetail detail) {
        Intent intent = new Intent(context, WearAlbumActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear_album);
        handler = new Handler(new WearAlbumHandlerCallback());
        taskRunner = new WearAlbumTaskRunner();
        initViews();
        // Posted rather than called, so the first load starts on a later looper pass after
        // onCreate finishes.
        handler.sendEmptyMessage(0);
    }

    private void initViews() {
        View header = findViewById(R.id.header);
        ImageView backView = (ImageView) header.findViewById(R.id.left_iv);
        backView.setOnClickListener(backClickListener);
        titleView = (TextView) header.findViewById(R.id.title_tv);
        titleView.setText("专辑");
        autoLoadListView = (AutoLoadListView) findViewById(R.id.data_listview);
        listView = autoLoadListView.getRefreshableView();
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(loadMoreListener);
        albums = new ArrayList<WearAlbumItem>();
        adapter = new WearAlbumAdapter(currentActivity, albums);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WearAlbumItemClickListener(this));
    }

    class WearAlbumHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getAllWearAlbumList();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler run its own handleMessage too, which does nothing
            // for a plain Handler.
            return false;
        }

        public void getAllWearAlbumList() {
            if (taskRunner != null)
                taskRunner.getAllWearAlbumListTask();
        }
    }

    class WearAlbumLoadTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown only when loading from the start, not for load-more
            // requests.
            if (page == 0)
                showProgressDlg();
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.getAllWearAlbum(page, pageLimit);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            applyResult(result);
            // running is reset only after the result is applied, so until then further load
            // requests are ignored.
            taskRunner.setGetAllWearAlbumListRunning(false);
            super.onPostExecute(result);
        }

        private void applyResult(ServerResult result) {
            lastPageCount = 0;
            if (result != null && result.ret == 0 && null != result.obj) {
                WearAlbums tempAlbums = (WearAlbums) result.obj;
                // When page is 0 but the reply is empty, the old rows are kept and the adapter is
                // not notified; the list is cleared only once a non-empty reply arrives.
                if (tempAlbums != null && tempAlbums.albums != null && tempAlbums.albums.size() > 0) {
                    if (page == 0) {
                        albums.clear();
                    }
                    albums.addAll(tempAlbums.albums);
                    lastPageCount = tempAlbums.albums.size();
                    // Starting at 0 with pageLimit 20, a reply of 20 sets page to 20; a later
                    // reply of 12 sets page to 32 and lastPageCount to 12, below 20, so
                    // auto-loading stops.
                    page = albums.size();
                    if (null != listView && null != adapter) {
                        adapter.setDataList(albums);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // The server's message is shown when non-empty, otherwise the connection timeout
                // text.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            // Refresh completion is reported on success and failure alike, so the pull indicator
            // is always released after a reply.
            autoLoadListView.onRefreshComplete();
            // Loading more continues only while a page held at least pageLimit items.
            autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
            currentActivity.dismissProgressDlg();
        }
    }

    private class WearAlbumTaskRunner {
        private WearAlbumLoadTask task;
        private boolean running = false;

        public WearAlbumTaskRunner() { }

        public void cancelAllTask() {
            cancelGetAllWearAlbumListTask();
        }

        public void setGetAllWearAlbumListRunning(boolean running) {
            this.running = running;
        }

        /**
         * Requests made while a load is running return at once, keeping at most one
         * WearAlbumLoadTask in flight through this runner.
         */
        public void getAllWearAlbumListTask() {
            if (running)
                return;
            running = true;
            task = new WearAlbumLoadTask();
            task.execute();
        }

        /**
         * Clears running and cancels an unfinished task with interruption; a cancelled AsyncTask
         * skips onPostExecute, so no result is applied after cancelling.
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
        // Any unfinished load is cancelled before the base class tears the activity down.
        if (taskRunner != null)
            taskRunner.cancelAllTask();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Returning to this screen triggers no reload; only pull-to-refresh or auto-load fetch
        // again.
        super.onResume();
    }
}
