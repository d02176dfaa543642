/*
 * Shows a mass's pending members in a pull-to-refresh, auto-loading list and lets the viewer
 * approve, delete or open each one. The handler, which the adapter is also given, dispatches
 * messages: 22 loads a page, 30 approves, 29 asks to confirm a delete and 15 opens a profile.
 * Approve and delete share one path: pendingOperation is set, a CheckMassMemberTask sends it with
 * the member's slug, and the completion handler removes that row, adjusts offset and broadcasts a
 * change. MassMemberTaskManager keeps the check and list tasks to one each, and onDestroy cancels
 * both.
 */
package com.midenix.meila.mass.usermass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.NewMassMemberAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ApplyUser;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class NewMassMemberManageActivity extends BaseActivityGroup {
    /**
     * Mass slug from the launching intent. While it is null, the handler skips loads, approvals
     * and delete prompts.
     */
    private String slug = null;
    private MassMemberTaskManager taskManager;
    Handler handler;

    AutoLoadListView listView;
    private ListView contentListView;
    /**
     * Rows shown by the adapter. The same list is handed to setDataList after each load, and
     * removals edit it in place.
     */
    private List<User> users;
    private User selectedUser;
    /**
     * Slug of the member the current check task was started for. It is set only when a task
     * actually starts, and the completion handler removes the row with this slug.
     */
    private String checkedUserSlug;
    private NewMassMemberAdapter adapter;

    /**
     * Row index the next page request starts at. After a load it equals users.size(), and it drops
     * by one when a checked member is removed.
     */
    int offset = 0;

    /**
     * Operation codes passed to ServerApi.checkApplyUser; -1 in pendingOperation means none is
     * pending.
     */
    public static int OP_DELETE = 0;
    public static int OP_APPROVE = 1;
    /**
     * Operation the next check task sends. It is set before checkMassMember and reset to -1 when
     * the result is shown or the delete dialog is cancelled. doInBackground reads it on the
     * background thread.
     */
    int pendingOperation = -1;

    View.OnClickListener backClickListener = new NewMemberManageClickListener(this);
    private PullToRefreshBase.OnRefreshListener refreshListener = new NewMemberRefreshListener(this);
    private AutoLoadListView.OnAutoLoadListener loadListener = new NewMemberLoadMoreListener(this);

    /************************************************************************/
    /*                            初始化                                      */
    /************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_manage_newmembers);
        // The handler must exist before initAdapter, since the adapter is built with it, and the
        // adapter must exist before initView, which attaches it to the list.
        handler = new Handler(new MassMemberMessageHandler());
        taskManager = new MassMemberTaskManager();

        if (getIntent() != null) {
            slug = getIntent().getStringExtra("slug");
        }
        initAdapter();
        initView();
        // Queues the first page load. It runs after onCreate returns and does nothing if no slug
        // was passed.
        handler.sendEmptyMessage(22);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending tasks; a cancelled AsyncTask skips
        // onPostExecute, so no completion handler runs on the destroyed activity.
        if (taskManager != null) {
            taskManager.cancelAllTask();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /************************************************************************/
    /*                            内部类                                      */
    /************************************************************************/
    class MassMemberMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Each case except 22 reads the User from message.obj. Approving or deleting needs
            // both the mass slug and the user's slug, while opening a profile needs only the user.
            switch (message.what) {
                case 22:
                    if (slug != null) {
                        getMassMember();
                    }
                    break;
                case 30:
                    selectedUser = (User) message.obj;
                    if (slug != null && selectedUser != null && selectedUser.slug != null) {
                        pendingOperation = OP_APPROVE;
                        checkMassMember(slug, selectedUser.slug);
                    }
                    break;
                case 29:
                    selectedUser = (User) message.obj;
                    if (slug != null && selectedUser != null && selectedUser.slug != null) {
                        showDeleteConfirmDialog(slug, selectedUser.slug);
                    }
                    break;
                case 15:
                    selectedUser = (User) message.obj;
                    if (selectedUser != null) {
                        jumpToOtherUserInfoShow(selectedUser);
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    }

    void initAdapter() {
        users = new ArrayList<User>();
        adapter = new NewMassMemberAdapter(this, users, handler);
    }

    void initView() {
        View titleBar = findViewById(R.id.header);
        View backBtn = titleBar.findViewById(R.id.left_iv);
        backBtn.setOnClickListener(backClickListener);
        ((TextView) titleBar.findViewById(R.id.title_tv)).setText("成员管理");

        listView = (AutoLoadListView) findViewById(R.id.list_lv);
        contentListView = listView.getRefreshableView();
        contentListView.setAdapter(adapter);

        listView.setAutoLoadListener(loadListener);
        // Auto-load stays off until the first page arrives and onGetMassMenberTaskComplete decides
        // whether more pages may follow.
        listView.onAutoLoadComplete(false);
        listView.setOnRefreshListener(refreshListener);
    }

    public static Intent getStartActIntent(Context context, String slug) {
        Intent i = new Intent(context, NewMassMemberManageActivity.class);
        i.putExtra("slug", slug);
        return i;
    }

    /************************************************************************/
    /*                            后台任务                                   */
    /************************************************************************/
    public void checkMassMember(String slug, String userslug) {
        if (taskManager != null) {
            taskManager.checkMassMemberTask(slug, userslug);
        }
    }

    public void onCheckMassMenberTaskComplete(ServerResult result) {
        // A null result counts as failure, as does a nonzero ret, and either one clears the
        // pending operation. A null result comes back, for example, when pendingOperation was -1
        // and no request was made.
        if (result == null || result.ret != 0) {
            ToastUtil.displayToastCenter(this, "操作失败");
            pendingOperation = -1;
        }
        else if (result != null && result.ret == 0) {
            if (result.obj != null) {
                if (pendingOperation == OP_APPROVE) {
                    ToastUtil.displayToast(this, "已通过该用户的审核申请");
                    pendingOperation = -1;
                }
                else if (pendingOperation == OP_DELETE) {
                    ToastUtil.displayToast(this, "已删除该成员");
                    pendingOperation = -1;
                }

                // Removes the user that the running check task was started for.
                for (int i = 0; i < users.size(); i++) {
                    if (checkedUserSlug != null && checkedUserSlug.equals(users.get(i).slug)) {
                        users.remove(i);
                        // The server's list shrank too, so the next page starts one row earlier.
                        if (offset > 0)
                            offset--;
                        // Stops at the first match, so at most one row is removed per result.
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
            //send broadcast
            Intent intent = new Intent("usermass.ACTION_MASS_MEMBER_CHANGE");
            // The change broadcast goes out on every ret == 0 result, even when result.obj is null
            // and no row was removed.
            sendBroadcast(intent);
        }
    }

    private void showDeleteConfirmDialog(String slug, String userslug) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle("确认删除？");
        // Nothing is pending until a button is pressed: the positive button records OP_DELETE and
        // starts the check, and the negative one clears pendingOperation.
        builder.setPositiveButton("删除", new DeleteMemberConfirmListener(this, slug, userslug));
        builder.setNegativeButton("取消", new CancelDeleteListener(this));
        builder.show();
    }

    public void getMassMember() {
        if (taskManager != null) {
            taskManager.getMassMemberTask();
        }
    }

    public void onGetMassMenberTaskComplete(ServerResult result, int requestOffset) {
        // lastPageCount is reused here as the size of the page just received; it stays 0 on error or
        // when the page is empty.
        lastPageCount = 0;
        // Error path: the server's msg is shown if present, otherwise the connection timeout
        // string. users and offset stay unchanged.
        if (result == null || result.ret != 0 || result.obj == null) {
            if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            }
            else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
        else {
            ApplyUser massMember = (ApplyUser)result.obj;
            if (massMember.users != null && massMember.users.size() > 0) {
                // Only a first-page result replaces the list, and a later page appends. Because
                // the clear sits inside the non-empty check, an empty first page leaves the
                // previous rows in place.
                if (requestOffset == 0) {
                    users.clear();
                }
                users.addAll(massMember.users);
                lastPageCount = massMember.users.size();
            }
            if (contentListView != null && adapter != null) {
                adapter.setDataList(users);
                adapter.notifyDataSetChanged();
            }
            // The next request starts after every loaded row; for example, 20 rows loaded gives
            // offset 20, and one later removal makes it 19.
            this.offset = users.size();
        }
        // This call and the auto-load update run on both the success and error paths, so the
        // refresh indicator is stopped either way.
        listView.onRefreshComplete();
        // More pages are allowed only when the last page was at least the page size
        // (pageLimit is used as the limit). A short page ends auto-loading.
        listView.onAutoLoadComplete(lastPageCount >= pageLimit?true:false);
    }

    /**
     * Keeps at most one check task and one list task running at a time; new requests are dropped
     * while one runs, but a refresh replaces a running list load of a later page.
     */
    private class MassMemberTaskManager {
        private CheckMassMemberTask checkTask;
        private boolean checkRunning = false;
        private GetMassMemberTask getTask;
        private boolean getRunning = false;

        public void cancelAllTask() {
            cancelCheckMassMenberTask();
            cancelGetMassMenberTask();
        }

        public void checkMassMemberTask(String slug, String userslug) {
            // A request arriving while a check runs is dropped, and checkedUserSlug keeps pointing
            // at the running task's member.
            if (!checkRunning) {
                checkRunning = true;
                checkedUserSlug = userslug;
                checkTask = new CheckMassMemberTask();
                checkTask.execute(slug, userslug);
            }
        }

        public void setCheckMassMenberRunning(boolean run) {
            checkRunning = run;
        }

        public void cancelCheckMassMenberTask() {
            // Clearing checkRunning lets a new check start at once. checkTask is set to null only
            // when it was still unfinished.
            if (checkRunning || checkTask != null) {
                checkRunning = false;
                if (checkTask != null && checkTask.getStatus() != AsyncTask.Status.FINISHED) {
                    checkTask.cancel(true);
                    checkTask = null;
                }
            }
        }

        public void getMassMemberTask() {
            // Example: a load for offset 20 is running and offset has been set back to 0. The
            // running task is cancelled, which clears getRunning, so the check below starts a
            // fresh load from row 0.
            if (getRunning && offset == 0 && getTask != null && getTask.requestOffset != 0)
                cancelGetMassMenberTask();
            if (!getRunning) {
                getRunning = true;
                getTask = new GetMassMemberTask();
                getTask.execute();
            }
        }

        public void setGetMassMenberRunning(boolean run) {
            getRunning = run;
        }

        public void cancelGetMassMenberTask() {
            if (getRunning || getTask != null) {
                getRunning = false;
                if (getTask != null && getTask.getStatus() != AsyncTask.Status.FINISHED) {
                    getTask.cancel(true);
                    getTask = null;
                }
            }
        }
    }

    /**
     * Sends one approve or delete request for params[0], the mass slug, and params[1], the member
     * slug, using pendingOperation as the operation code.
     */
    private class CheckMassMemberTask extends AsyncTask<String, Integer, ServerResult> {

        @Override
        protected ServerResult doInBackground(String... params) {
            ServerResult retobj = null;
            String slug = params[0];
            String userslug = params[1];

            // With a missing slug or no pending operation, no request is made and null is
            // returned, which the completion handler reports as failure.
            if (slug != null && userslug != null && pendingOperation != -1) {
                try {
                    retobj = ServerApi.checkApplyUser(slug, userslug, pendingOperation);
                }
                catch (Exception e) {
                    LogUtil.e(tag, e.getMessage());
                    // An exception becomes an empty ServerResult, so the completion handler still
                    // runs and judges it by its ret value.
                    retobj = new ServerResult();
                }
            }
            return retobj;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onCheckMassMenberTaskComplete(result);
            // checkRunning is cleared only after the result is applied. A cancelled task never
            // reaches this point, which is why cancelCheckMassMenberTask clears the flag itself.
            taskManager.setCheckMassMenberRunning(false);
            super.onPostExecute(result);
        }
    }

    private class GetMassMemberTask extends AsyncTask<Void, Integer, ServerResult> {
        /**
         * Captures offset when the task object is created. The request and the clear-on-first-page
         * decision then use the same value, even if offset changes while the task runs.
         */
        private final int requestOffset = offset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestApplyUsers();
        }

        protected ServerResult requestApplyUsers() {
            ServerResult sr = null;
            try {
                // Requests up to pageLimit users starting at the offset the task started with.
                sr = ServerApi.getApplyUser(slug, pageLimit, requestOffset);
            }
            catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected void handleResult(ServerResult result) {
            onGetMassMenberTaskComplete(result, requestOffset);
            taskManager.setGetMassMenberRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled load skips onPostExecute, so getRunning is cleared here instead.
            taskManager.setGetMassMenberRunning(false);
        }
    }
}
