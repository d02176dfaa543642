/*
 * Shows a pull-to-refresh list of "diy" nail posts for the circle in the MassDetail passed by the
 * start intent, and lets the user like or unlike items. Requests all go through the Handler:
 * message 22 loads a page, and 39 and 40 like or unlike the MassVtalk in msg.obj. TaskManager runs
 * at most one task of each kind at a time, using its running flags plus the addLikeVtalk and
 * cancelLikeVtalk fields. Each task reads its field in the background and clears it when finished.
 * pageOffset is the shared paging cursor: it is reset to 0 for a full reload and advanced after
 * each successful page. A broadcast sets needRefresh so that onResume reloads from the first page.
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
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.AutoUpdateActivity;
import com.midenix.meila.user.skin.Skin;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.pla.xlist.XListView;

public class NailDiyCourseActivity extends AutoUpdateActivity {
    XListView listView;
    MassDetail massDetail;

    private Handler handler;
    /**
     * One listener serves the header's left icon, its right icon and the to-top view.
     */
    private View.OnClickListener clickListener = new NailDiyCourseClickListener(this);
    private MassVtalkListAdapter adapter;

    /**
     * Holds every loaded page in request order. It is cleared only when a page requested from
     * offset 0 comes back with items.
     */
    private BaseArrayList<MassVtalk> nailList = new BaseArrayList<MassVtalk>();
    private TaskManager taskManager;
    /**
     * Offset for the next list request. Each GetAllNailTask copies it when the task is
     * constructed.
     */
    private int pageOffset;
    boolean dataLoaded = false;

    /**
     * The item whose like request is in flight. While it is non-null, TaskManager ignores new like
     * requests; AddLikeTask.onPostExecute sets it back to null.
     */
    public MassVtalk addLikeVtalk;
    public MassVtalk cancelLikeVtalk;
    ImageView toTopView;
    int itemCount;
    /**
     * Set to true by DoLikeOkReceiver. While it is true, onResume reloads from the first page and
     * onAutoRefesh does nothing.
     */
    private boolean needRefresh = false;
    private DoLikeOkReceiver doLikeOkReceiver;

    Handler delayHandler = new Handler();

    /**
     * Posts NailDiyCourseToTopTask on delayHandler to run 200 ms later, not immediately.
     */
    void refreshDelayed() {
        delayHandler.postDelayed(new NailDiyCourseToTopTask(this), 200);
    }

    /**
     * Stores the detail under the "mass_detail" key, which onCreate reads back.
     */
    public static Intent getStartActIntent(Context context, MassDetail detail) {
        Intent i = new Intent(context, NailDiyCourseActivity.class);
        i.putExtra("mass_detail", detail);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nail_diy_course);
        // The handler must exist before initAdapter, because the adapter is constructed with it.
        // initAdapter must run before initViews, or listView.setAdapter would receive null.
        handler = new Handler(new MessageCallback());
        taskManager = new TaskManager();
        if (getIntent() != null) {
            massDetail = (MassDetail) getIntent().getSerializableExtra("mass_detail");
        }
        initAdapter();
        initViews();
        // Starts the first load. pageOffset is still 0, so the progress dialog is shown.
        handler.sendEmptyMessage(22);
        doLikeOkReceiver = new DoLikeOkReceiver();
        // Registered here and unregistered in onDestroy, so the two calls stay paired.
        registerReceiver(doLikeOkReceiver, new IntentFilter("NailFragment.ACTION_DO_LIKE_OK"));
    }

    private void initAdapter() {
        adapter = new MassVtalkListAdapter(currentActivity, handler);
    }

    private void initViews() {
        View v = findViewById(R.id.header);

        ImageView iv = (ImageView) v.findViewById(R.id.left_iv);
        iv.setOnClickListener(clickListener);

        TextView tv = (TextView) v.findViewById(R.id.title_tv);
        tv.setText("DIY教程");
        ImageView iv_share = (ImageView) v.findViewById(R.id.right2);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setOnClickListener(clickListener);
        iv_share.setImageResource(R.drawable.selector_bg_title_icon_write);
        iv_share.setSelected(false);

        // The title icons are faded only when the reported SDK version is above 11.
        if (ToastUtil.getCurrentSDKVersion() > 11) {
            iv.setAlpha(Skin.getSkin().getTitleImageAlpha());
            iv_share.setAlpha(Skin.getSkin().getTitleImageAlpha());
        }

        listView = (XListView) findViewById(R.id.data_listview);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a page response supplies has_more.
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new NailDiyCourseRefreshListener(this));

        toTopView = (ImageView) findViewById(R.id.to_top_iv);
        toTopView.setOnClickListener(clickListener);
        toTopView.setVisibility(View.GONE);
        listView.setOnScrollListener(new NailDiyCourseScrollListener(this));
    }

    /**
     * Tracks the one running task of each kind. Each start method checks a running flag, and each
     * cancel method clears that flag, so a new request of the same kind can start again.
     */
    class TaskManager {
        private boolean cancelLikeRunning = false;
        private CancelLikeTask cancelLikeTask;
        private boolean addLikeRunning = false;
        private AddLikeTask addLikeTask;
        private boolean getAllNailRunning = false;
        private GetAllNailTask getAllNailTask;

        public TaskManager() {
        }

        public void cancelAllTask() {
            cancelGetAllNailTask();
            cancelCancelLikeTask();
            cancelAddLikeTask();
        }

        public void setCancelLikeRunning(boolean running) {
            this.cancelLikeRunning = running;
        }

        public void cancelLikeTask(MassVtalk vtalk) {
            // A request is dropped while an unlike is running or still pending, or when vtalk is
            // null. For example, a second tap during an in-flight unlike does nothing.
            if (!cancelLikeRunning && cancelLikeVtalk == null && vtalk != null) {
                cancelLikeRunning = true;
                cancelLikeVtalk = vtalk;
                cancelLikeTask = new CancelLikeTask();
                cancelLikeTask.execute();
            }
        }

        public void cancelCancelLikeTask() {
            // The flag is always cleared, but the task reference is nulled only when the task had
            // not yet finished.
            if (cancelLikeRunning || cancelLikeTask != null) {
                cancelLikeRunning = false;
                if (cancelLikeTask != null && cancelLikeTask.getStatus() != AsyncTask.Status.FINISHED) {
                    cancelLikeTask.cancel(true);
                    cancelLikeTask = null;
                }
            }
        }

        public void setAddLikeRunning(boolean running) {
            this.addLikeRunning = running;
        }

        public void addLikeTask(MassVtalk vtalk) {
            if (!addLikeRunning && addLikeVtalk == null && vtalk != null) {
                addLikeRunning = true;
                addLikeVtalk = vtalk;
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

        public void setGetAllNailRunning(boolean getAllNailRunning) {
            this.getAllNailRunning = getAllNailRunning;
        }

        public void getAllNailTask() {
            // When a reload has reset pageOffset to 0 while a load-more task (requestOffset 20,
            // say) is still running, that task is cancelled so the reload can start. If the
            // running task was itself for offset 0, the new request is simply dropped.
            if (this.getAllNailRunning && pageOffset == 0 && getAllNailTask != null && getAllNailTask.requestOffset != 0)
                cancelGetAllNailTask();
            if (!this.getAllNailRunning) {
                setGetAllNailRunning(true);
                getAllNailTask = new GetAllNailTask();
                getAllNailTask.execute();
            }
        }

        public void cancelGetAllNailTask() {
            if (getAllNailRunning || getAllNailTask != null) {
                getAllNailRunning = false;
                if (getAllNailTask != null && getAllNailTask.getStatus() != AsyncTask.Status.FINISHED) {
                    getAllNailTask.cancel(true);
                    getAllNailTask = null;
                }
            }
        }
    }

    /**
     * Loads one page of the list and merges it into nailList.
     */
    class GetAllNailTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured at construction, so resetting pageOffset later does not change the offset this
         * task requests or how its result is merged.
         */
        private final int requestOffset = pageOffset;

        @Override
        protected void onPreExecute() {
            // The progress dialog appears only for requests from the first page, not for
            // load-more.
            if (pageOffset == 0)
                showProgressDlg(getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        protected ServerResult doInBackground(Void... params) {
            return fetchNailList();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onFetchResult(result);
            // The flag is cleared only after the result is applied, so a page queued during
            // merging is ignored.
            taskManager.setGetAllNailRunning(false);
            super.onPostExecute(result);
        }

        protected ServerResult fetchNailList() {
            ServerResult ret = null;
            try {
                // Any exception becomes a new ServerResult, so onPostExecute still runs and the
                // list's refresh and load-more indicators are stopped.
                ret = ServerApi.getAllBeautyNailList(pageLimit, requestOffset, "diy", "",
                        NailDiyCourseActivity.this.massDetail.circle.jump_label);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onFetchResult(ServerResult serverResult) {
            applyNailListResult(serverResult);
        }

        private void applyNailListResult(ServerResult serverResult) {
            // Reset before parsing, so a failed or empty response leaves lastPageCount at 0. On
            // success it becomes the number of nails in this page, e.g. 20 when a page returns 20
            // items.
            lastPageCount = 0;
            BeautyNail ret = null;
            if (serverResult != null && serverResult.ret == 0 && serverResult.obj != null) {
                ret = (BeautyNail) serverResult.obj;
                if (ret != null && ret.nails != null && ret.nails.size() > 0) {
                    // Old items are replaced only when offset 0 returns items. An empty or failed
                    // first page leaves the previous list on screen.
                    if (requestOffset == 0) {
                        nailList.clear();
                        setLastGetDataTime();
                    }
                    nailList.addAll(ret.nails);
                    lastPageCount = ret.nails.size();
                }
                if (listView != null && adapter != null) {
                    adapter.setDataList(nailList);
                    adapter.notifyDataSetChanged();
                }
                // The offset advances by pageLimit on every successful response, even when
                // the page held no nails. A second page therefore requests from pageLimit, a
                // third from twice that.
                pageOffset += pageLimit;
            } else if (serverResult != null && !TextUtils.isEmpty(serverResult.msg))
                ToastUtil.displayToastCenter(currentActivity, serverResult.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);

            // The response's has_more decides whether load-more stays enabled. A failed response
            // turns it off.
            if (ret != null) {
                listView.setPullLoadEnable(ret.has_more);
            } else
                listView.setPullLoadEnable(false);
            // These run whatever the outcome, so the dialog and the pull indicators never stay up
            // after a response.
            dismissProgressDlg();
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    /**
     * Sends a like for addLikeVtalk and copies the server's like state onto that same item.
     */
    class AddLikeTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ServerResult doInBackground(Void... params) {
            return addLikeRequest();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAddLikeResult(result);
            taskManager.setAddLikeRunning(false);
            // Cleared after the result is applied, because applyAddLikeResult still reads the
            // field.
            addLikeVtalk = null;
            super.onPostExecute(result);
        }

        protected ServerResult addLikeRequest() {
            ServerResult ret = null;
            try {
                // The request runs in the background and passes true for a like. It uses the
                // circle's jump_label and the item's slug.
                ret = ServerApi.like(massDetail.circle.jump_label,
                        addLikeVtalk.slug, true);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onAddLikeResult(ServerResult serverResult) {
            applyAddLikeResult(serverResult);
        }

        private void applyAddLikeResult(ServerResult serverResult) {
            if (serverResult != null && serverResult.ret == 0) {
                MassVtalk ret = (MassVtalk) serverResult.obj;
                // The server's is_like and like_count are written onto the object the adapter
                // displays, so no list reload is needed. The list is redrawn only when
                // adapter.canRefresh() allows it.
                if (addLikeVtalk != null && ret != null) {
                    addLikeVtalk.is_like = ret.is_like;
                    addLikeVtalk.like_count = ret.like_count;
                    if (adapter.canRefresh())
                        adapter.notifyDataSetChanged();
                }
            } else if (serverResult != null
                    && !TextUtils.isEmpty(serverResult.msg))
                ToastUtil.displayToastCenter(currentActivity, serverResult.msg);
            else
                ToastUtil.displayToastCenter(currentActivity,
                        R.string.connect_time_out);
        }
    }

    /**
     * Mirrors AddLikeTask for unliking: it passes false to ServerApi.like and uses
     * cancelLikeVtalk.
     */
    class CancelLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ServerResult doInBackground(Void... params) {
            return cancelLikeRequest();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onCancelLikeResult(result);
            taskManager.setCancelLikeRunning(false);
            // Cleared after applyCancelLikeResult has used it. This reopens
            // TaskManager.cancelLikeTask for the next request.
            cancelLikeVtalk = null;
            super.onPostExecute(result);
        }

        protected ServerResult cancelLikeRequest() {
            ServerResult ret = null;
            try {
                ret = ServerApi.like(massDetail.circle.jump_label,
                        cancelLikeVtalk.slug, false);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onCancelLikeResult(ServerResult serverResult) {
            applyCancelLikeResult(serverResult);
        }

        private void applyCancelLikeResult(ServerResult serverResult) {
            if (serverResult != null && serverResult.ret == 0) {
                MassVtalk ret = (MassVtalk) serverResult.obj;
                // Copies the server's like state onto the displayed item, as AddLikeTask does.
                if (cancelLikeVtalk != null && ret != null) {
                    cancelLikeVtalk.is_like = ret.is_like;
                    cancelLikeVtalk.like_count = ret.like_count;
                    if (adapter.canRefresh())
                        adapter.notifyDataSetChanged();
                }
            } else if (serverResult != null
                    && !TextUtils.isEmpty(serverResult.msg))
                ToastUtil.displayToastCenter(currentActivity, serverResult.msg);
            else
                ToastUtil.displayToastCenter(currentActivity,
                        R.string.connect_time_out);
        }
    }

    class MessageCallback implements Handler.Callback {

        /**
         * Unknown message codes are ignored. Returning false lets the Handler's own handleMessage
         * run after this callback.
         */
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 22: // load the nail list
                    requestNailList();
                    break;
                case 39: // like
                    requestAddLike((MassVtalk) msg.obj);
                    break;
                case 40: // unlike
                    requestCancelLike((MassVtalk) msg.obj);
                    break;
            }
            return false;
        }

        private void requestAddLike(MassVtalk obj) {
            if (taskManager != null)
                taskManager.addLikeTask(obj);
        }

        private void requestCancelLike(MassVtalk obj) {
            if (taskManager != null)
                taskManager.cancelLikeTask(obj);
        }

        private void requestNailList() {
            if (taskManager != null) {
                taskManager.getAllNailTask();
            }
        }
    }

    /**
     * Passing true restarts from the first page, with the progress dialog. Passing false keeps
     * pageOffset, so the next page is requested from where the last one ended.
     */
    void reloadData(boolean showProgressDialog) {
        if (showProgressDialog)
            pageOffset = 0;
        handler.sendEmptyMessage(22);
    }

    @Override
    protected void onDestroy() {
        // Running tasks are cancelled before the receiver is unregistered.
        super.onDestroy();
        if (taskManager != null)
            taskManager.cancelAllTask();
        unregisterReceiver(doLikeOkReceiver);
    }

    @Override
    public void onAutoRefesh() {
        // When needRefresh is set, onResume already reloads the list, so the automatic refresh is
        // skipped.
        if (!needRefresh)
            reloadData(true);
    }

    @Override
    public void onResume() {
        // Starts again from offset 0, so the merge replaces the list and does not append to it.
        if (needRefresh) {
            pageOffset = 0;
            handler.sendEmptyMessage(22);
        }
        super.onResume();
    }

    /**
     * Reacts to the "NailFragment.ACTION_DO_LIKE_OK" broadcast by marking the list for reload on
     * resume.
     */
    class DoLikeOkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            needRefresh = true;
        }
    }

}
