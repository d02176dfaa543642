/*
 * Shows one user's paged list of nail or hair posts, with a title, pull-to-refresh, automatic
 * loading of further pages, and like and unlike actions. The request label comes from the passed
 * MassDetail's circle when there is one, otherwise from the from-label extra; the first page then
 * replaces massDetail with the circle the server returned. Every request starts on the main thread
 * as a message to a Handler, which calls TaskManager, and each AsyncTask hands its result back to
 * the activity in onPostExecute. TaskManager keeps a running flag per request kind and refuses a
 * new request of that kind while the flag is set. A broadcast marks the list stale so that the
 * next onResume reloads it from offset zero.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.NailVtalkAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ManicuristBeautyNail;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.StyleItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ManicuristBeautyNailActivity extends BaseActivityGroup {

    /**
     * 获取用于启动页面的{@link Intent}
     *
     * @param activity 上下文环境
     * @param user 达人用户
     * @param massDetail 母页面的数据
     * @return 用于启动页面界面的Intent
     */
    public static Intent getStartActIntent(Context activity, User user, MassDetail massDetail) {
        // Entry point that already has the parent post; its circle's jump_label then drives both
        // the title and the requests.
        Intent intent = new Intent(activity, ManicuristBeautyNailActivity.class);
        intent.putExtra(PARAM_USER, user);
        intent.putExtra(PARAM_MASS_DETAIL, massDetail);
        return intent;
    }

    /**
     * 获取用于启动页面的{@link Intent}
     *
     * @param activity 上下文环境
     * @param user 达人用户
     * @param fromLabel 实际请求需要的标签，暂时只有
     *        {@link MassItem#MASS_BEAUTY_NAIL}
     *        {@link MassItem#MASS_BEAUTY_HAIR}
     * @return 用于启动页面界面的Intent
     */
    public static Intent getStartActIntent(Context activity, User user, String fromLabel) {
        // Entry point without a parent post; fromLabel is used only when no MassDetail with a
        // circle is present.
        Intent intent = new Intent(activity, ManicuristBeautyNailActivity.class);
        intent.putExtra(PARAM_USER, user);
        intent.putExtra(PARAM_FROM, fromLabel);
        return intent;
    }

    /**
     * Extra keys written by getStartActIntent and read back in onCreate; both sides must use the
     * same constants.
     */
    private static final String PARAM_FROM = "from";
    private static final String PARAM_MASS_DETAIL = "mass_detail";
    private static final String PARAM_USER = "slug";

    /**
     * Created in onCreate and cancelled in onDestroy; the handler callbacks check it for null
     * before using it.
     */
    private TaskManager taskManager;
    Handler handler;

    private User user;
    /**
     * Copied once from the user in onCreate and sent with each list request.
     */
    private String userSlug;
    /**
     * 帖子详情
     */
    MassDetail massDetail;

    /**
     * 美甲美发详细资料标签
     */
    private String fromLabel;
    /**
     * Set in onCreate when the from extra is present; it selects the fallback branch for both the
     * requests and the title.
     */
    private boolean hasFromLabel = false;


    /**
     * Items gathered across pages; on every successful load the adapter is handed this same list.
     */
    List<MassVtalk> nailList;
    /**
     * Offset for the next list request, set to nailList.size() after each successful response. The
     * value 0 means a first-page load, which shows the progress dialog and clears old data when
     * the response arrives.
     */
    int nailOffset = 0;
    private NailVtalkAdapter adapter;

    // views
    AutoLoadListView autoLoadListView;
    ListView refreshableListView;

    PullToRefreshBase.OnRefreshListener refreshListener = new ManicuristBeautyNailRefreshListener(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new ManicuristBeautyNailLoadMoreListener(this);

    private View.OnClickListener leftClickListener = new ManicuristBeautyNailClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ManicuristBeautyNailItemClickListener(this);
    private RefreshReceiver refreshReceiver;

    /**
     * Set by RefreshReceiver and checked in onResume to trigger a reload from the first page.
     */
    private boolean needsRefresh = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_manicurist_beautynail);

        // The handler must exist before initData, because the adapter is built with it, and before
        // the first sendEmptyMessage.
        handler = new Handler(new MessageHandler());
        taskManager = new TaskManager();

        if (getIntent() != null) {
            user = (User) getIntent().getSerializableExtra(PARAM_USER);
            userSlug = user.slug;
            // Either extra may be absent; massDetail stays null when the label variant of
            // getStartActIntent was used.
            massDetail = (MassDetail) getIntent().getSerializableExtra(PARAM_MASS_DETAIL);

            fromLabel = getIntent().getStringExtra(PARAM_FROM);
            if (fromLabel != null) {
                hasFromLabel = true;
            }
        }

        initData();
        initViews();

        // Message 0 makes MessageHandler start the first list request; because it is queued on the
        // main looper, the request begins only after onCreate returns.
        handler.sendEmptyMessage(0);

        refreshReceiver = new RefreshReceiver();
        // Registered here and unregistered in onDestroy, so the receiver also listens while the
        // activity is paused.
        IntentFilter intentFilter = new IntentFilter("NailFragment.ACTION_DO_LIKE_OK");
        registerReceiver(refreshReceiver, intentFilter);
    }

    private void initData() {
        nailList = new ArrayList<MassVtalk>();
        // The adapter receives the same handler that MessageHandler serves.
        adapter = new NailVtalkAdapter(currentActivity, handler);
    }

    private void initViews() {
        View header = findViewById(R.id.header);
        ((ImageView) header.findViewById(R.id.left_iv)).setOnClickListener(leftClickListener);

        TextView tv = (TextView) header.findViewById(R.id.title_tv);

        // The parent post's circle label takes precedence over the from-label; with neither, or
        // with an unknown label, no title text is set.
        if (null != massDetail && null != massDetail.circle) {
            if (MassItem.MASS_BEAUTY_NAIL.equals(massDetail.circle.jump_label)) {
                tv.setText(user.nickname + "的秀美甲");
            } else if (MassItem.MASS_BEAUTY_HAIR.equals(massDetail.circle.jump_label)) {
                tv.setText(user.nickname + "的秀美发");
            }
        } else if (hasFromLabel) {
            if (MassItem.MASS_BEAUTY_NAIL.equals(fromLabel)) {
                tv.setText(user.nickname + "的秀美甲");
            } else if (MassItem.MASS_BEAUTY_HAIR.equals(fromLabel)) {
                tv.setText(user.nickname + "的秀美发");
            }
        }

        // The list is wrapped: the adapter and item clicks attach to the inner ListView, while the
        // refresh and auto-load callbacks attach to the wrapper.
        autoLoadListView = (AutoLoadListView) findViewById(R.id.list_lv);
        refreshableListView = autoLoadListView.getRefreshableView();
        refreshableListView.setAdapter(adapter);
        refreshableListView.setOnItemClickListener(itemClickListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        autoLoadListView.setOnRefreshListener(refreshListener);
    }

    /**************** 请求达人秀美甲列表 ****************/
    public void onGetManicuristListTaskComplete(ServerResult result, int requestOffset) {
        // lastPageCount carries the size of the page just received; it stays 0 on failure or an empty
        // page, which switches auto-load off below.
        lastPageCount = 0;
        // Failure covers a null result, a nonzero ret and a missing obj. Each shows the server
        // message if there is one, otherwise the timeout string, and leaves both the list and
        // nailOffset untouched.
        if (result != null
                && (0 == result.ret)
                && (result.obj != null)) {
            ManicuristBeautyNail pageData = (ManicuristBeautyNail) result.obj;
            if (pageData != null) {
                if (pageData.nails != null
                        && pageData.nails.size() > 0) {
                    // Example: a response with 20 items at offset 0 clears the list and leaves
                    // nailOffset at 20; the next request sends offset 20 and appends. An empty
                    // first page skips this block, so the old items stay.
                    if (requestOffset == 0) { //加载第一页,先清原数据
                        nailList.clear();
                        // massDetail is rebuilt from the page's circle, so later page and like
                        // requests use the server's jump_label; if that circle is null, they fall
                        // back to fromLabel.
                        massDetail = new MassDetail();
                        massDetail.circle = pageData.circle;
                    }
                    nailList.addAll(pageData.nails);

                    lastPageCount = pageData.nails.size();
                }
            }
            if (refreshableListView != null && adapter != null) {
                adapter.setDataList(nailList);
                adapter.notifyDataSetChanged();
            }
            // nailOffset follows the list size, not the requested offset, so the next request
            // continues after every item already held.
            nailOffset = nailList.size();
        } else {
            if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }

        // Runs on success and failure alike, dismissing the progress dialog and ending the refresh
        // indicator.
        currentActivity.dismissProgressDlg();
        autoLoadListView.onRefreshComplete();
        // Reports whether more pages may exist: a page whose item count reaches pageLimit,
        // which is passed as the page size to getManicuristNailList, means the server may hold
        // more, so auto-load stays enabled.
        autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    // 异步加载达人秀美甲
    class NailListTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured when the task is constructed, so a later change to nailOffset, for example by
         * onResume, does not alter which page this task asks for or how its result is merged.
         */
        private final int requestOffset = nailOffset;

        @Override
        protected void onPreExecute() {
            // Only first-page loads show the blocking progress dialog; later pages load without
            // it.
            if (nailOffset == 0) {
                showProgressDlg(getString(R.string.progress_loading_hint));
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return runNailListRequest(params);
        }

        protected ServerResult runNailListRequest(Void... params) {
            ServerResult obj = null;
            try {
                // With neither a circle nor a label, no request is made and null is returned,
                // which the completion method treats as a failure.
                if (massDetail != null
                        && massDetail.circle != null) {
                    obj = ServerApi.getManicuristNailList(pageLimit,
                            requestOffset,
                            userSlug,
                            massDetail.circle.jump_label);
                } else if (hasFromLabel) {
                    obj = ServerApi.getManicuristNailList(pageLimit,
                            requestOffset,
                            userSlug,
                            fromLabel);
                }
            } catch (Exception e) {
                // A thrown exception becomes an empty ServerResult, so the completion path still
                // runs and clears the running flag.
                LogUtil.e(tag, e.getMessage());
                obj = new ServerResult();
            }
            return obj;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishNailListRequest(result);
        }

        protected void finishNailListRequest(ServerResult result) {
            // Clearing the running flag here is what permits the next page or refresh request. A
            // cancelled AsyncTask never reaches onPostExecute, so cancelGetManicuristNailListTask
            // clears the flag itself.
            onGetManicuristListTaskComplete(result, requestOffset);
            taskManager.setGetManicuristNailListRunning(false);
            super.onPostExecute(result);
        }
    }

    /**************** 获取达人秀美甲列表 end ****************/


    /**************** 提交取消点赞请求任务 ****************/
    public MassVtalk cancelLikeVtalk;

    // 提交取消点赞请求异步加载
    class CancelLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return runCancelLikeRequest(params);
        }

        protected ServerResult runCancelLikeRequest(Void... params) {
            ServerResult obj = null;
            try {
                if (massDetail != null
                        && massDetail.circle != null) {
                    // TaskManager.cancelLikeTask sets cancelLikeVtalk before execute; false asks
                    // the server to remove the like.
                    obj = ServerApi.like(massDetail.circle.jump_label, cancelLikeVtalk.slug, false);
                } else if (hasFromLabel) {
                    obj = ServerApi.like(fromLabel, cancelLikeVtalk.slug, false);
                }
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                obj = new ServerResult();
            }
            return obj;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishCancelLike(result);
        }

        protected void finishCancelLike(ServerResult result) {
            // The item must still be referenced while the server's like state is copied onto it,
            // so cancelLikeVtalk is cleared only afterwards. Clearing it also lets TaskManager
            // accept the next unlike.
            handleCancelLikeResult(result);
            taskManager.setCancelLikeRunning(false);
            cancelLikeVtalk = null;
            super.onPostExecute(result);
        }

        private void handleCancelLikeResult(ServerResult sr) {
            if (sr != null && sr.ret == 0) {
                MassVtalk item = (MassVtalk) sr.obj;
                if (cancelLikeVtalk != null && item != null) {
                    // Only is_like and like_count are copied onto the item object held in
                    // nailList, and then the whole list is redrawn.
                    cancelLikeVtalk.is_like = item.is_like;
                    cancelLikeVtalk.like_count = item.like_count;
                    adapter.notifyDataSetChanged();
                }
            } else {
                LogUtil.e(tag, "get userlist failed");
                if (sr != null && !TextUtils.isEmpty(sr.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, sr.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
        }
    }

    /**************** 提交取消点赞请求任务 end ****************/


    /**************** 提交点赞请求任务 ****************/
    public MassVtalk addLikeVtalk;

    // 提交点赞请求异步加载
    class AddLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return runAddLikeRequest(params);
        }

        protected ServerResult runAddLikeRequest(Void... params) {
            ServerResult obj = null;
            try {
                if (massDetail != null
                        && massDetail.circle != null) {
                    // true asks the server to add the like, mirroring the unlike request.
                    obj = ServerApi.like(massDetail.circle.jump_label, addLikeVtalk.slug, true);
                } else if (hasFromLabel) {
                    obj = ServerApi.like(fromLabel, addLikeVtalk.slug, true);
                }
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                obj = new ServerResult();
            }
            return obj;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishAddLike(result);
        }

        protected void finishAddLike(ServerResult result) {
            handleAddLikeResult(result);
            taskManager.setAddLikeRunning(false);
            // Cleared only after handleAddLikeResult has written the server's state onto this
            // item.
            addLikeVtalk = null;
            super.onPostExecute(result);
        }

        private void handleAddLikeResult(ServerResult sr) {
            if (sr != null && sr.ret == 0) {
                MassVtalk item = (MassVtalk) sr.obj;
                if (addLikeVtalk != null && item != null) {
                    addLikeVtalk.is_like = item.is_like;
                    addLikeVtalk.like_count = item.like_count;
                    // The redraw is skipped when the adapter reports it cannot refresh; the new
                    // counts are still stored on the item and appear at the next redraw.
                    if (adapter.canRefresh()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (sr != null && !TextUtils.isEmpty(sr.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, sr.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
        }
    }

    /**************** 提交点赞请求任务 end ****************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending unlike and list tasks; a cancelled AsyncTask skips onPostExecute, so
        // its result no longer reaches the activity.
        if (taskManager != null) {
            taskManager.cancelAllTask();
        }
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Holds the running flag and the current AsyncTask for each request kind. It is used only from
     * the main thread: the handler callbacks, onDestroy and the tasks' onPostExecute.
     */
    class TaskManager {

        private boolean cancelLikeRunning = false;
        private CancelLikeTask cancelLikeTask;
        private boolean addLikeRunning = false;
        private AddLikeTask addLikeTask;

        /**************** 获取达人秀美甲列表 ****************/
        private boolean nailListRunning = false;
        private NailListTask nailListTask;

        public TaskManager() {
        }

        public void cancelAllTask() {
            cancelCancelLikeTask();
            cancelGetManicuristNailListTask();
        }

        public void setCancelLikeRunning(boolean running) {
            cancelLikeRunning = running;
        }

        public void cancelLikeTask(MassVtalk vtalk) {
            // An unlike is ignored while one is marked running, while an item is still waiting for
            // its unlike result, or when the item is null.
            if (!cancelLikeRunning
                    && cancelLikeVtalk == null
                    && vtalk != null) {
                cancelLikeRunning = true;
                cancelLikeVtalk = vtalk;
                cancelLikeTask = new CancelLikeTask();
                cancelLikeTask.execute();
            }
        }

        public void cancelCancelLikeTask() {
            // The flag is cleared even when the task has already finished; the task reference is
            // dropped only when the task was still pending or running.
            if (cancelLikeRunning || cancelLikeTask != null) {
                cancelLikeRunning = false;
                if (cancelLikeTask != null
                        && cancelLikeTask.getStatus() != AsyncTask.Status.FINISHED) {
                    cancelLikeTask.cancel(true);
                    cancelLikeTask = null;
                }
            }
        }

        public void setAddLikeRunning(boolean running) {
            addLikeRunning = running;
        }

        public void addLikeTask(MassVtalk vtalk) {
            // Refused while an add-like is marked running, while an unlike item is pending, or for
            // a null item.
            if (!addLikeRunning
                    && cancelLikeVtalk == null
                    && vtalk != null) {
                addLikeRunning = true;
                addLikeVtalk = vtalk;
                addLikeTask = new AddLikeTask();
                addLikeTask.execute();
            }
        }

        /**************** 获取达人秀美甲列表 ****************/
        public void setGetManicuristNailListRunning(boolean running) {
            nailListRunning = running;
        }

        public void getManicuristNailListTask() {
            // A first-page request replaces a running later-page request. For example, a load at
            // offset 20 is in flight when onResume resets nailOffset to 0: that task is cancelled
            // and its flag cleared, so the next check starts a fresh offset-0 task. Any other
            // request made while a task is running is dropped.
            if (nailListRunning && nailOffset == 0 && nailListTask != null && nailListTask.requestOffset != 0)
                cancelGetManicuristNailListTask();
            if (!nailListRunning) {
                nailListRunning = true;
                nailListTask = new NailListTask();
                nailListTask.execute();
            }
        }

        public void cancelGetManicuristNailListTask() {
            // Clearing nailListRunning here is required, because a cancelled task never runs
            // finishNailListRequest.
            if (nailListRunning || nailListTask != null) {
                nailListRunning = false;
                if (nailListTask != null
                        && nailListTask.getStatus() != AsyncTask.Status.FINISHED) {
                    nailListTask.cancel(true);
                    nailListTask = null;
                }
            }
        }
    }

    /**
     * Dispatches on what: 0 loads the list, 39 and 40 like and unlike the MassVtalk in obj, and 41
     * opens the style page for the StyleItem in obj. Returning false also lets the Handler's own
     * handleMessage run.
     */
    class MessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //请求达人秀美甲列表
                    loadNailList();
                    break;
                case 39:
                    // 添加点赞
                    sendAddLike((MassVtalk) msg.obj);
                    break;
                case 40:
                    // 取消点赞
                    sendCancelLike((MassVtalk) msg.obj);
                    break;
                case 41: {
                    //分类详细界面
                    StyleItem obj = (StyleItem) msg.obj;
                    if (obj != null) {
                        // The style page needs a circle jump_label, so with only a from-label the
                        // click does nothing.
                        if (null != massDetail && null != massDetail.circle) {
                            Intent intent = NailStyleSelectJumpActivity.getStartActIntent(currentActivity, obj.slug, massDetail.circle.jump_label);
                            startActivity(intent);
                        }
                    }
                }
                    break;
            }
            return false;
        }

        private void loadNailList() {
            if (taskManager != null) {
                taskManager.getManicuristNailListTask();
            }
        }

        private void sendAddLike(MassVtalk vtalk) {
            if (taskManager != null) {
                taskManager.addLikeTask(vtalk);
            }
        }

        private void sendCancelLike(MassVtalk vtalk) {
            if (taskManager != null) {
                taskManager.cancelLikeTask(vtalk);
            }
        }
    }

    /**
     * 点赞成功广播，标记页面恢复时刷新列表
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets the flag; the reload happens at the next onResume, not when the broadcast
            // arrives.
            needsRefresh = true;
        }
    }

    @Override
    public void onResume() {
        if (needsRefresh) {
            // Resetting the offset first turns the request into a first-page load. That load
            // clears the list when its response arrives, and TaskManager lets it replace any
            // later-page load still running.
            nailOffset = 0;
            handler.sendEmptyMessage(0);
        }
        super.onResume();
    }
}
