/*
 * Shows a paged, pull-to-refresh list of nail styles for one tag slug and label, and lets each row
 * be liked or unliked. These values come either from a data URI or from extras built by
 * getStartActIntent. Requests run as AsyncTasks owned by TaskController; handler messages 22, 39
 * and 40 start the list, like and unlike tasks. The page field is the request offset: refreshes
 * reset it to 0, each successful response advances it, and each StyleListTask copies it when
 * created. A like broadcast sets a flag, and the next onResume then reloads from offset 0.
 */
package com.midenix.meila.mass.nailmass;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassVtalkListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.BeautyNail;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.AutoUpdateActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.pla.xlist.XListView;

public class NailStyleSelectJumpActivity extends AutoUpdateActivity {

    /**
     * Both are read from the intent and passed to ServerApi on every list request; jumpLabel is
     * also sent with each like and unlike.
     */
    private String jumpLabel, tagSlug; // 来自跳转
    /**
     * Holds every loaded row in order; after each successful response the adapter is given this
     * same list.
     */
    private BaseArrayList<MassVtalk> styleList;
    private XListView listView;
    private MassVtalkListAdapter adapter;
    /**
     * Holds the offset for the next list request, not a page number; handleStyleListResult
     * advances it.
     */
    private int page = 0;
    private Handler handler = null;
    private TaskController taskController;
    private String pageTitle;
    private TextView titleTv;
    /**
     * Set by LikeBroadcastReceiver. While it is true, onAutoRefesh skips reloading and onResume
     * reloads from offset 0 instead.
     */
    private boolean likeChanged = false;
    private LikeBroadcastReceiver likeReceiver;
    /**
     * These are the rows whose unlike and like requests are in flight. A non-null value blocks a
     * new request of the same kind until that task's result handler clears it.
     */
    private MassVtalk cancelLikeVtalk, addLikeVtalk;

    private View.OnClickListener clickListener = new NailStyleSelectJumpClickListener(this);

    /**
     * Builds the explicit launch intent. onCreate reads these two extras only when the intent has
     * no data URI.
     */
    public static Intent getStartActIntent(Context context, String tagSlug, String jumpLabel) {
        Intent intent = new Intent(context, NailStyleSelectJumpActivity.class);
        intent.putExtra("tag slug", tagSlug);
        intent.putExtra("nail_jump_lable", jumpLabel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nail_selecte_jump);

        // A data URI takes priority. Its path segments fill tagSlug, jumpLabel and pageTitle in
        // that order, so one segment sets only tagSlug and three set all of them; fields with no
        // segment stay null.
        if (getIntent() != null) {
            if (getIntent().getDataString() != null) {
                String[] params = UriUtils.getPathParamsFromDataString(getIntent().getDataString());
                if (params != null && params.length >= 1) tagSlug = params[0];
                if (params != null && params.length >= 2) jumpLabel = params[1];
                if (params != null && params.length >= 3) pageTitle = params[2]; // 标题
            } else {
                jumpLabel = getIntent().getStringExtra("nail_jump_lable");
                tagSlug = getIntent().getStringExtra("tag slug");
            }
        }

        // The handler and the controller must exist before initAdapter and the first message 22.
        // The adapter is built with this handler, and the message starts the first list task.
        handler = new Handler(new MessageCallback());
        taskController = new TaskController();

        initViews();
        initAdapter();
        // Unlike refreshList, this first request shows no progress dialog.
        handler.sendEmptyMessage(22); // 刷新列表
        likeReceiver = new LikeBroadcastReceiver();
        // Registered here and unregistered in onDestroy.
        registerReceiver(likeReceiver, new IntentFilter("NailFragment.ACTION_DO_LIKE_OK"));
    }

    private void initViews() {
        View headerLayout = findViewById(R.id.header);
        ImageView backIv = (ImageView) headerLayout.findViewById(R.id.left_iv);
        backIv.setOnClickListener(clickListener);
        titleTv = (TextView) headerLayout.findViewById(R.id.title_tv);

        // A title from the data URI is shown at once. A successful first page later replaces it
        // with the tag title or a default.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleTv.setText(pageTitle);
        }

        listView = (XListView) findViewById(R.id.data_listview);
        listView.setPullRefreshEnable(true);
        // Load-more starts off and is turned on only by a response whose has_more is true.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new NailStyleSelectJumpRefreshListener(this));
    }

    void refreshList(boolean scrollTop) {
        // A refresh resets the offset to 0; load-more keeps the offset the last response advanced.
        if (scrollTop) page = 0;

        // The loading dialog appears only while the list is empty, so refreshing rows already on
        // screen shows no dialog.
        if (styleList.size() == 0) currentActivity.showProgressDlg(getString(R.string.progress_loading_hint));
        handler.sendEmptyMessage(22); // 刷新列表
    }

    public void initAdapter() {
        // Creates the list that refreshList and handleStyleListResult use directly, so this runs
        // before any list message is handled.
        styleList = new BaseArrayList<MassVtalk>();
        adapter = new MassVtalkListAdapter(currentActivity, handler);
        listView.setAdapter(adapter);
    }

    /**
     * 获取款式列表,网络请求
     */
    public void getStyleList() {
        // Dropped while a list request is already running, unless a refresh meets a load of a
        // later page.
        if (taskController != null) taskController.getStyleListTask();
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute. Cancelling here
        // therefore stops unfinished tasks from updating this activity's views after it is
        // destroyed.
        taskController.cancelAllTask();
        unregisterReceiver(likeReceiver);
        super.onDestroy();
    }

    @Override
    public void onAutoRefesh() {
        // Skipped while likeChanged is set, which leaves that reload to onResume, and while the
        // list is hidden.
        if (!likeChanged && listView.getVisibility() == View.VISIBLE) {
            refreshList(true);
        }
    }

    /**
     * Runs on the UI thread. A non-empty nails list replaces the list when requestOffset is 0 and
     * is appended otherwise. A null result or non-zero ret shows the server msg, or the timeout
     * toast when msg is empty.
     */
    private void handleStyleListResult(ServerResult sr, int requestOffset) {

        BeautyNail result = null;
        // Success needs a non-null result with ret 0 and obj set. The cast treats obj as a
        // BeautyNail.
        if (sr != null && sr.ret == 0 && sr.obj != null) {
            result = (BeautyNail) sr.obj;
            if (result != null && result.nails != null && result.nails.size() > 0) // 证明有新数据
            {
                if (requestOffset == 0) // 证明是刷新,否则就是加载更多
                {
                    styleList.clear();
                    setLastGetDataTime();

                    if (result.tag != null && !TextUtils.isEmpty(result.tag.title)) {
                        titleTv.setText(result.tag.title);
                    } else {
                        titleTv.setText("款式");
                    }
                }
                // Rows are appended after the optional clear, so a refresh replaces the list and a
                // load-more extends it. lastPageCount records this batch's size.
                styleList.addAll(result.nails);
                lastPageCount = result.nails.size();
            }

            // The adapter is refreshed on every successful response, even one that added no rows.
            if (listView != null && adapter != null) {
                adapter.setDataList(styleList);
                adapter.notifyDataSetChanged();
            }

            // The offset grows by pageLimit, the same value sent as the request size, and it
            // grows even when the batch is empty. For example, with 20 the offsets go 0, 20, 40.
            page += pageLimit;

        } else if (sr != null && !TextUtils.isEmpty(sr.msg)) {
            ToastUtil.displayToastCenter(currentActivity, sr.msg);
        } else {
            ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }

        // has_more from a successful response decides whether load-more stays on, and any failure
        // turns it off. For example, 20 rows with has_more false disables further loads.
        if (result != null) {
            listView.setPullLoadEnable(result.has_more);
        } else {
            listView.setPullLoadEnable(false);
        }

        // The dialog and both pull indicators are reset on every outcome, success or failure.
        dismissProgressDlg();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onResume() {
        // page is reset even while the list is hidden. likeChanged stays set until a reload
        // actually runs, so a later resume tries again.
        if (likeChanged) {
            page = 0;
            if (listView.getVisibility() == View.VISIBLE) {
                likeChanged = false;
                refreshList(true);
            }
        }
        super.onResume();
    }

    /**
     * Turns handler messages into task starts. 22 loads the list, and 39 and 40 like or unlike the
     * MassVtalk in msg.obj; other values are ignored. Returning false lets the Handler also run
     * its own handleMessage.
     */
    class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    getStyleList();
                    break;

                case 39:
                    addLike((MassVtalk) msg.obj);
                    break;

                case 40:
                    cancelLike((MassVtalk) msg.obj);
                    break;
            }

            return false;
        }

        private void addLike(MassVtalk point) {
            if (taskController != null) {
                taskController.addLikeTask(point);
            }
        }

        private void cancelLike(MassVtalk point) {
            if (taskController != null) {
                taskController.cancelLikeTask(point);
            }
        }
    }

    /**
     * Keeps at most one task of each kind: list, like and unlike. Each running flag is set when
     * its task starts and cleared by that task's result handler or by the matching cancel method.
     */
    private class TaskController {
        private CancelLikeTask cancelLikeTask;

        private boolean cancelLikeRunning = false;

        private AddLikeTask addLikeTask;

        private boolean addLikeRunning = false;

        private StyleListTask styleListTask;
        private boolean styleListRunning = false;

        public TaskController() {
            super();
        }

        public void cancelAllTask() {
            cancelGetStyleListTask();
            cancelCancelLikeTask();
            cancelAddLikeTask();
        }

        public void setCancelLikeRunning(boolean cancelLikeRunning) {
            this.cancelLikeRunning = cancelLikeRunning;
        }

        public void cancelLikeTask(MassVtalk point) {
            // A second unlike is dropped while one runs. cancelLikeVtalk is checked as well
            // because it is cleared only after the result has been applied.
            if (cancelLikeRunning || cancelLikeVtalk != null) return;

            if (point != null) {
                cancelLikeRunning = true;
                cancelLikeVtalk = point;

                cancelLikeTask = new CancelLikeTask();
                cancelLikeTask.execute();
            }
        }

        public void cancelCancelLikeTask() {
            // Inside this branch the running flag is always cleared. The task is cancelled and its
            // reference dropped only if it had not finished.
            if (cancelLikeRunning || cancelLikeTask != null) {
                cancelLikeRunning = false;

                if (cancelLikeTask != null && cancelLikeTask.getStatus() != AsyncTask.Status.FINISHED) {
                    cancelLikeTask.cancel(true);
                    cancelLikeTask = null;
                }
            }
        }

        public void setAddLikeRunning(boolean addLikeRunning) {
            this.addLikeRunning = addLikeRunning;
        }

        public void addLikeTask(MassVtalk point) {
            // Same rule as cancelLikeTask, using addLikeRunning and addLikeVtalk.
            if (addLikeRunning || addLikeVtalk != null) return;

            if (point != null) {
                addLikeRunning = true;
                addLikeVtalk = point;
                addLikeTask = new AddLikeTask();
                addLikeTask.execute();
            }
        }

        public void cancelAddLikeTask() {
            if (addLikeRunning || addLikeTask != null) {
                addLikeRunning = false;

                if (addLikeTask != null && addLikeTask.getStatus() != AsyncTask.Status.FINISHED) {
                    addLikeTask.cancel(true);
                    addLikeTask = null;
                }
            }
        }

        public void setGetStyleListRunning(boolean styleListRunning) {
            this.styleListRunning = styleListRunning;
        }

        public void getStyleListTask() {
            // A second request made while one is running is dropped, not queued; a refresh
            // replaces a running load of a later page.
            if (styleListRunning && page == 0 && styleListTask != null && styleListTask.requestOffset != 0)
                cancelGetStyleListTask();
            // After the cancel above, styleListRunning is false, so the refresh starts a new task
            // at once; that task copies page, which is 0.
            if (!styleListRunning) {
                styleListRunning = true;

                styleListTask = new StyleListTask();
                styleListTask.execute();
            }
        }

        public void cancelGetStyleListTask() {
            // cancel(true) interrupts the background request, and onPostExecute then never runs.
            // The flag must be cleared here, or every later list request would be dropped.
            if (styleListRunning || styleListTask != null) {
                styleListRunning = false;

                if (styleListTask != null && styleListTask.getStatus() != AsyncTask.Status.FINISHED) {
                    styleListTask.cancel(true);
                    styleListTask = null;
                }
            }
        }
    }

    /**
     * Sends an unlike for cancelLikeVtalk on a background thread, then writes the server's
     * returned like state into that row on the UI thread.
     */
    class CancelLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestCancelLike(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onCancelLikeResult(result);
        }

        protected ServerResult requestCancelLike(Void... params) {
            ServerResult result = null;

            try {
                // An exception is replaced by an empty ServerResult instead of leaving the
                // background thread.
                result = ServerApi.like(jumpLabel, cancelLikeVtalk.slug, false);
            } catch (Exception e) {
                result = new ServerResult();
            }

            return result;
        }

        protected void onCancelLikeResult(ServerResult result) {
            // The UI update runs before cancelLikeVtalk is cleared because it writes the new state
            // into that row. Clearing it afterwards lets new unlike requests start again.
            updateCancelLikeUi(result);

            taskController.setCancelLikeRunning(false);

            cancelLikeVtalk = null;
            super.onPostExecute(result);
        }

        private void updateCancelLikeUi(ServerResult result) {
            if (result != null && result.ret == 0) {
                MassVtalk liked = (MassVtalk) result.obj;

                if (cancelLikeVtalk != null && liked != null) {
                    // The row object is updated in place, so after notifyDataSetChanged the list
                    // shows the server's is_like and like_count.
                    cancelLikeVtalk.is_like = liked.is_like;
                    cancelLikeVtalk.like_count = liked.like_count;
                    adapter.notifyDataSetChanged();
                }

            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
    }

    /**
     * Like counterpart of CancelLikeTask: calls ServerApi.like with true for addLikeVtalk and
     * applies the returned state to that row.
     */
    class AddLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestAddLike(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAddLikeResult(result);
        }

        protected ServerResult requestAddLike(Void... params) {
            ServerResult result = null;

            try {
                result = ServerApi.like(jumpLabel, addLikeVtalk.slug, true);
            } catch (Exception e) {
                result = new ServerResult();
            }

            return result;
        }

        protected void onAddLikeResult(ServerResult result) {
            updateAddLikeUi(result);

            taskController.setAddLikeRunning(false);

            addLikeVtalk = null;
            super.onPostExecute(result);
        }

        private void updateAddLikeUi(ServerResult result) {
            if (result != null && result.ret == 0) {
                MassVtalk liked = (MassVtalk) result.obj;

                if (addLikeVtalk != null && liked != null) {
                    addLikeVtalk.is_like = liked.is_like;
                    addLikeVtalk.like_count = liked.like_count;
                    // The row's fields are updated either way; the list is redrawn only when
                    // adapter.canRefresh() allows it.
                    if (adapter.canRefresh()) {
                        adapter.notifyDataSetChanged(); // 仅在适配器允许时刷新
                    }
                }

            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
    }

    /**
     * Only sets likeChanged; the reload itself happens in onResume.
     */
    class LikeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            likeChanged = true;
        }
    }

    /**
     * Fetches one batch of styles at the offset captured when the task was created, then hands it
     * to handleStyleListResult.
     */
    class StyleListTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured at construction, so a later change to page, such as a refresh resetting it,
         * does not alter this request. The result handler also uses it to tell a refresh (0) from
         * a load-more.
         */
        private final int requestOffset = page;

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestStyleList(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onStyleListResult(result);
        }

        protected ServerResult requestStyleList(Void... params) {
            ServerResult sr = null;

            try {
                // Sends page as the offset and pageLimit as the size, with an empty string as
                // the third argument.
                sr = ServerApi.getAllBeautyNailList(pageLimit, requestOffset, "", tagSlug, jumpLabel);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }

            return sr;
        }

        protected void onStyleListResult(ServerResult result) {
            // Handling the result first and clearing the flag after means the next message 22 can
            // start a new task.
            handleStyleListResult(result, requestOffset);

            taskController.setGetStyleListRunning(false);
            super.onPostExecute(result);
        }
    }
}
