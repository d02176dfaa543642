/*
 * Lists vtalk items for the mass and tag slugs given in the launch intent, with pull-to-refresh,
 * load-more, and like and unlike per item. A main-thread Handler receives message 22 to load a
 * page through TaskController and VtalkListTask. handleListResult then merges the page, advances
 * offset and turns load-more on or off from has_more. Messages 39 and 40 carry an item to
 * AddLikeTask or CancelLikeTask, which copy the server's like state back onto it. A like broadcast
 * sets needsRefresh, and the next onResume reloads from the first page.
 */
package com.midenix.meila.mass.commonmass;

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
import com.midenix.meila.adapter.MassVtalkAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ComMass;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.AutoUpdateActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class CommonTagContentsActivity extends AutoUpdateActivity {
    private Handler handler;
    private TaskController taskController;
    private TextView titleView;
    private XListView listView;

    private MassVtalkAdapter adapter;
    private List<MassVtalk> vtalks;
    private LikeReceiver likeReceiver;

    /**
     * Items with a like or unlike request in flight. Each is non-null only while its task runs,
     * and it also blocks a second request of the same kind.
     */
    private MassVtalk cancelLikeTarget;
    private MassVtalk addLikeTarget;

    /**
     * Offset for the next list request; 0 means a fresh load that replaces the rows.
     */
    private int offset = 0;
    private String massSlug,tagSlug,tagTitle;

    /**
     * Loads a page at the current offset. TaskController drops the request if a load is already
     * running.
     */
    public void getStyleList() {
        if (taskController != null) {
            taskController.getStyleListTask();
        }
    }

    /**** intent data **/
    public static Intent getStartActIntent(Context ctx,String mass_slug,String common_tag_slug) {
        // These extra keys must match the ones read in onCreate.
        Intent intent = new Intent(ctx, CommonTagContentsActivity.class);
        intent.putExtra("mass slug", mass_slug);
        intent.putExtra("tag slug", common_tag_slug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nail_selecte_jump);

        if (getIntent() != null) {
            massSlug = getIntent().getStringExtra("mass slug");
            tagSlug = getIntent().getStringExtra("tag slug");
        }
        // The handler must exist before initAdapter, which gives it to the adapter. initViews must
        // run before initAdapter, which sets the adapter on the list view. Message 22 then starts
        // the first load.
        handler = new Handler(new MessageHandler());
        taskController = new TaskController();

        initViews();
        initAdapter();
        handler.sendEmptyMessage(22);

        // 收到点赞成功广播后标记列表需要刷新
        likeReceiver = new LikeReceiver();
        // The receiver only raises needsRefresh; it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("NailFragment.ACTION_DO_LIKE_OK");
        registerReceiver(likeReceiver, filter);
    }

    private void initViews() {
        View header_viewView = findViewById(R.id.header);
        ImageView back = (ImageView) header_viewView.findViewById(R.id.left_iv);
        back.setOnClickListener(clickListener);

        titleView = (TextView) header_viewView.findViewById(R.id.title_tv);
        // Only a non-empty tagTitle is shown here; a first page with items later sets the header
        // text in handleListResult.
        if(!TextUtils.isEmpty(tagTitle)) {
            titleView.setText(tagTitle);
        }

        listView = (XListView) findViewById(R.id.data_listview);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response reports has_more.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new CommonTagContentsListListener(this));
    }

    /**
     * A refresh resets offset to 0, which handleListResult treats as a request to replace the
     * rows. The progress dialog appears only when no rows are held yet.
     */
    void reloadList(boolean is_refresh) {
        if (is_refresh)
            offset = 0;

        if (vtalks.size() == 0)
            currentActivity.showProgressDlg(getString(R.string.progress_loading_hint));
        handler.sendEmptyMessage(22);
    }

    public void initAdapter() {
        vtalks = new ArrayList<MassVtalk>();
        // The adapter starts without data; handleListResult hands it vtalks after each successful
        // response.
        adapter = new MassVtalkAdapter(currentActivity, handler);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Tasks are cancelled and the receiver unregistered before super.onDestroy runs.
        taskController.cancelAllTask();
        unregisterReceiver(likeReceiver);
        super.onDestroy();
    }

    @Override
    public void onAutoRefesh() {
        // A pending like refresh is left for onResume. Otherwise the list reloads from the first
        // page, but only while it is visible.
        if (needsRefresh)
            return;
        else if (listView.getVisibility() == View.VISIBLE)
            reloadList(true);
    }

    /**
     * Set by LikeReceiver and cleared in onResume, both on the main thread.
     */
    private boolean needsRefresh = false;

    /**
     * Applies a page response. has_more starts false, so a failed response turns load-more off. On
     * success offset grows by pageLimit even for an empty page: with pageLimit 20, a load at 0
     * leaves offset at 20 and the next load leaves 40. Rows are replaced only when requestOffset
     * is 0 and the page has items.
     */
    private void handleListResult(ServerResult result, int requestOffset) {
        boolean has_more = false;

        if (result != null && result.ret == 0 && result.obj != null) {
            ComMass commonMassVtalkList = (ComMass) result.obj;
            if (commonMassVtalkList != null)
                has_more = commonMassVtalkList.has_more;

            if (commonMassVtalkList != null
                    && commonMassVtalkList.common_vtalks != null && commonMassVtalkList.common_vtalks.size() > 0) {
                if (requestOffset == 0) {
                    vtalks.clear();
                    // On a non-empty first page the fetch time is recorded. The title comes from
                    // the response's tag, or from a fixed text when the tag has no title.
                    setLastGetDataTime();
                    if(commonMassVtalkList.tag != null && !TextUtils.isEmpty(commonMassVtalkList.tag.title)) {
                        titleView.setText(commonMassVtalkList.tag.title);
                    } else {
                        titleView.setText("款式");
                    }
                }
                vtalks.addAll(commonMassVtalkList.common_vtalks);
                lastPageCount = commonMassVtalkList.common_vtalks.size();
            }

            if (listView != null && adapter != null) {
                adapter.setDataList(vtalks);
                adapter.notifyDataSetChanged();
            }
            // Adds pageLimit to the current offset, not to requestOffset.
            offset += pageLimit;
        } else {
            if (result != null && !TextUtils.isEmpty(result.msg))
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }

        // Both stop calls run on every path, so whichever gesture started the load is ended.
        listView.setPullLoadEnable(has_more);
        dismissProgressDlg();

        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onResume() {
        // After a like broadcast, the next resume reloads from the first page and clears
        // needsRefresh so onAutoRefesh runs again.
        if(needsRefresh) {
            needsRefresh = false;
            offset = 0;
            if(listView.getVisibility() == View.VISIBLE) {
                reloadList(true);
            }
        }
        super.onResume();
    }

    /**
     * Main-thread router: 22 loads a page, and 39 and 40 pass the MassVtalk in msg.obj to the like
     * and unlike paths, which ignore null.
     */
    class MessageHandler implements Handler.Callback {
        private void requestList() {
            if (taskController != null)
                taskController.getStyleListTask();
        }

        private void forwardAddLike(MassVtalk vtalk) {
            if (taskController != null)
                taskController.addLikeTask(vtalk);
        }

        private void forwardCancelLike(MassVtalk vtalk) {
            if (taskController != null)
                taskController.cancelLikeTask(vtalk);
        }

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 22:
                requestList();
                break;
            case 39:
                forwardAddLike((MassVtalk) msg.obj);
                break;
            case 40:
                forwardCancelLike((MassVtalk) msg.obj);
                break;
            default:
                break;
            }
            return false;
        }
    }

    /**
     * Runs on the main thread, as a receiver registered without a handler does, so needsRefresh is
     * only touched from that thread.
     */
    class LikeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            needsRefresh = true;
        }
    }

    class VtalkListTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured when the task is built, just before it starts, so the result handler knows
         * which offset this response belongs to.
         */
        private final int requestOffset = offset;

        protected ServerResult doInBackground(Void... params) {
            return requestVtalkList(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishVtalkList(result);
            super.onPostExecute(result);
        }

        protected ServerResult requestVtalkList(Void... params) {
            ServerResult ret = null;
            try {
                // An exception is logged and becomes an empty ServerResult, which handleListResult
                // reports as a failure.
                ret = ServerApi.getCommonMassVtalkList(pageLimit, requestOffset, "", tagSlug, massSlug);
            } catch (Exception e) {
                LogUtil.d(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void finishVtalkList(ServerResult result) {
            handleListResult(result, requestOffset);
            taskController.setGetStyleListRunning(false);
        }
    }

    /**
     * Likes addLikeTarget on a background thread. The target is read when doInBackground runs and
     * is cleared only after the result is applied.
     */
    class AddLikeTask extends AsyncTask<Void, Void, ServerResult> {

        protected ServerResult doInBackground(Void... params) {
            return requestAddLike(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishAddLike(result);
            super.onPostExecute(result);
        }

        protected ServerResult requestAddLike(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.like("commonvtalkobject", addLikeTarget.slug, true);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        protected void finishAddLike(ServerResult result) {
            handleLikeResult(result);
            taskController.setAddLikeRunning(false);
            addLikeTarget = null;
        }

        /**
         * On success the server's is_like and like_count are copied onto the held item, so the row
         * updates without reloading the list. The list redraws only when adapter.canRefresh()
         * allows it.
         */
        private void handleLikeResult(ServerResult result) {
            if (result == null || result.ret != 0) {
                if (result != null && !TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                else
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                return;
            }

            MassVtalk vtalk = (MassVtalk) result.obj;
            if (addLikeTarget == null || vtalk == null)
                return;

            addLikeTarget.is_like = vtalk.is_like;
            addLikeTarget.like_count = vtalk.like_count;
            if (adapter.canRefresh())
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike counterpart of AddLikeTask, passing false to ServerApi.like. Its result handler
     * redraws the list without checking canRefresh.
     */
    class CancelLikeTask extends AsyncTask<Void, Void, ServerResult> {

        protected ServerResult doInBackground(Void... params) {
            return requestCancelLike(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishCancelLike(result);
            super.onPostExecute(result);
        }

        protected ServerResult requestCancelLike(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.like("commonvtalkobject", cancelLikeTarget.slug, false);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        protected void finishCancelLike(ServerResult result) {
            handleLikeResult(result);
            taskController.setCancelLikeRunning(false);
            cancelLikeTarget = null;
        }

        private void handleLikeResult(ServerResult result) {
            if (result == null || result.ret != 0) {
                if (result != null && !TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                else
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                return;
            }

            MassVtalk vtalk = (MassVtalk) result.obj;
            if (cancelLikeTarget == null || vtalk == null)
                return;

            cancelLikeTarget.is_like = vtalk.is_like;
            cancelLikeTarget.like_count = vtalk.like_count;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tracks one job and one busy flag per task kind, so at most one task of each kind runs at a
     * time.
     */
    private class TaskController {
        private VtalkListTask listJob;
        private AddLikeTask addLikeJob;
        private CancelLikeTask cancelLikeJob;

        private boolean cancelLikeBusy;
        private boolean addLikeBusy;
        private boolean listBusy;

        public TaskController() {
            cancelLikeBusy = false;
            addLikeBusy = false;
            listBusy = false;
        }

        public void cancelAllTask() {
            cancelGetStyleListTask();
            cancelCancelLikeTask();
            cancelAddLikeTask();
        }

        public void setCancelLikeRunning(boolean value) {
            cancelLikeBusy = value;
        }

        /**
         * The request is dropped when a task is busy, when a target is still held, or when the
         * item is null. Otherwise the target is set before the task starts, because the task reads
         * it on its background thread.
         */
        public void cancelLikeTask(MassVtalk vtalk) {
            if (cancelLikeBusy || cancelLikeTarget != null || vtalk == null)
                return;

            cancelLikeBusy = true;
            cancelLikeTarget = vtalk;
            cancelLikeJob = new CancelLikeTask();
            cancelLikeJob.execute();
        }

        /**
         * cancel(true) also interrupts the background thread. The job reference is dropped only
         * when a still-running task was cancelled.
         */
        public void cancelCancelLikeTask() {
            if (cancelLikeBusy || cancelLikeJob != null) {
                cancelLikeBusy = false;
                if (cancelLikeJob != null && cancelLikeJob.getStatus() != AsyncTask.Status.FINISHED) {
                    cancelLikeJob.cancel(true);
                    cancelLikeJob = null;
                }
            }
        }

        public void setAddLikeRunning(boolean value) {
            addLikeBusy = value;
        }

        /**
         * Same guards as cancelLikeTask, applied to addLikeTarget.
         */
        public void addLikeTask(MassVtalk vtalk) {
            if (addLikeBusy || addLikeTarget != null || vtalk == null)
                return;

            addLikeBusy = true;
            addLikeTarget = vtalk;
            addLikeJob = new AddLikeTask();
            addLikeJob.execute();
        }

        public void cancelAddLikeTask() {
            if (addLikeBusy || addLikeJob != null) {
                addLikeBusy = false;
                if (addLikeJob != null && addLikeJob.getStatus() != AsyncTask.Status.FINISHED) {
                    addLikeJob.cancel(true);
                    addLikeJob = null;
                }
            }
        }

        public void setGetStyleListRunning(boolean value) {
            listBusy = value;
        }

        /**
         * A list request made while one is running is dropped, but a refresh replaces a running
         * load of a later page. The new request uses the offset as it stands when it starts.
         */
        public void getStyleListTask() {
            if (listBusy && offset == 0 && listJob != null && listJob.requestOffset != 0)
                cancelGetStyleListTask();
            if (!listBusy) {
                listBusy = true;
                listJob = new VtalkListTask();
                listJob.execute();
            }
        }

        /**
         * The busy flag is cleared here directly because VtalkListTask has no onCancelled
         * override.
         */
        public void cancelGetStyleListTask() {
            if (listBusy || listJob != null) {
                listBusy = false;
                if (listJob != null && listJob.getStatus() != AsyncTask.Status.FINISHED) {
                    listJob.cancel(true);
                    listJob = null;
                }
            }
        }
    }

    private View.OnClickListener clickListener = new CommonTagContentsClickListener(this);
}
