/*
 * Shows a paged list of users blacklisted from the circle named by the slug extra, and lets them
 * be removed from it. Work is driven by messages to handler, which the adapter is also given: 31
 * asks to confirm a removal, 15 opens a user's profile, 22 loads a page. Loads and removals run on
 * AsyncTasks tracked by TaskManager, whose running flags drop a new request of a kind while one of
 * that kind is flagged as running. Each task's post-execute hook updates the users list and the
 * adapter on the main thread and then clears its flag. pageOffset, the number of rows held,
 * doubles as the offset of the next page request.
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
import com.midenix.meila.adapter.BlacklistAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassMember;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BlackListManageActivity extends BaseActivityGroup {
    AutoLoadListView autoLoadListView;
    /**
     * The same list object is given to the adapter and passed again to setDataList, so changes
     * made here show after notifyDataSetChanged.
     */
    private List<User> users;
    private BlacklistAdapter adapter;
    private ListView listView;
    private String slug;
    private TaskManager taskManager;
    Handler handler;
    /**
     * Offset of the next page request. It is set to users.size() after each successful load and
     * lowered by one for each removed row.
     */
    int pageOffset = 0;
    private User selectedUser;
    /**
     * Slug of the user the latest removal task was started for; it is read when that task
     * completes to find the row to drop.
     */
    private String removedUserSlug;

    public static Intent getStartActIntent(Context context, String slug) {
        Intent intent = new Intent(context, BlackListManageActivity.class);
        intent.putExtra("slug", slug);
        return intent;
    }

    class MessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            User user;
            // Messages 31 and 15 carry a User in obj; message 22 carries nothing.
            switch (msg.what) {
                case 31:
                    selectedUser = (User) msg.obj;
                    // The dialog is shown only when both the circle slug from the intent and the
                    // user's slug are known.
                    if(selectedUser != null && selectedUser.slug != null && slug != null)
                        showRemoveBlackDialog(slug, selectedUser.slug);
                    break;
                case 15:
                    user = (User) msg.obj;
                    if (user != null)
                        jumpToOtherUserInfoShow(user);
                    break;
                case 22:
                    getBlackList(slug);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_manage_newmembers);
        // The handler must exist before initData, because the adapter is built with it.
        handler = new Handler(new MessageHandler());
        taskManager = new TaskManager();
        if (getIntent() != null)
            slug = getIntent().getStringExtra("slug");

        // initData runs before initViews because initViews attaches the adapter to the list.
        initData();
        initViews();
        // The first page is requested through the handler, so the load starts after onCreate
        // returns.
        handler.sendEmptyMessage(22);
    }

    @Override
    protected void onDestroy() {
        // Cancelling both tasks keeps their post-execute callbacks from touching this activity's
        // views after it is destroyed.
        if (taskManager != null)
            taskManager.cancelAllTask();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void initData() {
        users = new ArrayList<User>();
        adapter = new BlacklistAdapter(this, users, handler);
    }

    void initViews() {
        //head
        View header = findViewById(R.id.header);
        View backTV = header.findViewById(R.id.left_iv);
        backTV.setOnClickListener(backClickListener);
        TextView titleTV = (TextView) header.findViewById(R.id.title_tv);
        titleTV.setText("黑名单");

        autoLoadListView = (AutoLoadListView) findViewById(R.id.list_lv);
        listView = autoLoadListView.getRefreshableView();
        autoLoadListView.setAutoLoadListener(loadMoreListener);
        autoLoadListView.setOnRefreshListener(refreshListener);
        listView.setAdapter(adapter);
    }

    /**
     * These listeners are built in field initialisers, before onCreate runs, and each holds this
     * activity.
     */
    View.OnClickListener backClickListener = new BlackListBackListener(this);

    private PullToRefreshBase.OnRefreshListener refreshListener = new BlackListRefreshListener(this);

    private AutoLoadListView.OnAutoLoadListener loadMoreListener = new BlackListLoadListener(this);


    /**
     * The slug argument is ignored; the task reads the activity's field. A call is dropped while a
     * load is already running, unless a refresh meets a load of a later page.
     */
    public void getBlackList(String slug) {
        if (taskManager != null)
            taskManager.getBlackListTask();
    }

    public void onGetBlackListTaskComplete(ServerResult result, int requestOffset) {
        // lastPageCount ends up as the number of users in this page, or 0 when the page is empty or
        // failed.
        lastPageCount = 0;
        if (result != null && result.ret == 0 && result.obj != null) {
            MassMember massMember = (MassMember) result.obj;
            if (massMember.users != null && massMember.users.size() > 0) {
                // A refresh (offset 0) replaces the list only when the new page has users. An
                // empty first page leaves the old rows in place.
                if (requestOffset == 0)
                    users.clear();

                users.addAll(massMember.users);
                lastPageCount = massMember.users.size();
            }
            if (listView != null && adapter != null) {
                adapter.setDataList(users);
                adapter.notifyDataSetChanged();
            }
            // Example: after two full pages of 20 users, pageOffset is 40, so the next load asks
            // for offset 40.
            pageOffset = users.size();
        } else {
            // A null result or a non-zero ret shows the server's message, or a time-out text when
            // there is no message.
            if (result != null && !TextUtils.isEmpty(result.msg))
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
        // Both branches end the pull and auto-load indicators, so a failed load does not leave
        // them spinning.
        autoLoadListView.onRefreshComplete();
        // A page that holds at least pageLimit users (the page size sent with the request) is
        // taken to mean more pages may follow.
        autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit ? true : false);
    }

    public void removeBlack(String circleSlug, String userSlug) {
        if (taskManager != null)
            taskManager.removeBlackTask(circleSlug, userSlug);
    }

    public void onDeleteMassMemberTaskComplete(ServerResult result) {
        if (result != null && result.ret == 0) {
            if (result.obj != null) {
                ToastUtil.displayToast(this, "操作成功");
                // Removes the user that the running remove task was started for.
                for (int i = 0; i < users.size(); i++) {
                    if (removedUserSlug != null && removedUserSlug.equals(users.get(i).slug)) {
                        users.remove(i);
                        if (pageOffset > 0)
                            pageOffset--;
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // The broadcast goes out whenever ret is 0, even when obj is null and the list is left
            // unchanged.
            sendBroadcast(new Intent("usermass.ACTION_MASS_MEMBER_CHANGE"));
        } else {
            ToastUtil.displayToastCenter(this, R.string.operation_failed);
        }
    }

    private void showRemoveBlackDialog(final String circleSlug, final String userSlug) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
        dialog.setTitle("确定要将此用户移出黑名单？用户可以再次加入你的圈子哦：");
        // Both slugs are handed to the confirm listener; the cancel listener receives only the
        // activity.
        dialog.setPositiveButton("确定", new BlackListRemoveListener(this, circleSlug, userSlug));
        dialog.setNegativeButton("取消", new BlackListNoopDialogListener(this));
        dialog.show();
    }

    /**
     * async task to remove black
     */
    private class RemoveBlackTask extends AsyncTask<String, Void, ServerResult> {
        @Override
        protected void onPostExecute(ServerResult result) {
            onRemoveBlackComplete(result);
        }

        @Override
        protected ServerResult doInBackground(String... params) {
            ServerResult result = doRemoveBlack(params);
            return result;
        }

        protected ServerResult doRemoveBlack(String... params) {
            ServerResult result = null;
            try {
                result = ServerApi.removeBlack(params[0], params[1], 0);
            } catch (Exception e) {
                // On an exception an empty ServerResult replaces null, so the completion handler
                // still runs with a non-null result.
                LogUtil.e(tag, e.getMessage());
                result = new ServerResult();
            }
            return result;
        }

        protected void onRemoveBlackComplete(ServerResult result) {
            // The flag is cleared only after the result is applied, so a new removal cannot
            // overwrite removedUserSlug before this row is dropped.
            onDeleteMassMemberTaskComplete(result);
            taskManager.setRemoveBlackRunning(false);
        }
    }

    /**
     * async task to get blacl list
     */
    private class GetBlackListTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured when the task object is constructed, so the request and the handling of its
         * result both use that offset even if pageOffset changes meanwhile.
         */
        private final int requestOffset = pageOffset;

        @Override
        protected void onPostExecute(ServerResult result) {
            onBlackListResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult result = requestBlackList(params);
            return result;
        }

        protected ServerResult requestBlackList(Void... params) {
            ServerResult result = null;
            try {
                // Requests pageLimit users starting at the offset the task started with.
                result = ServerApi.getBlackList(slug, pageLimit, requestOffset);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                result = new ServerResult();
            }
            return result;
        }

        protected void onBlackListResult(ServerResult result) {
            onGetBlackListTaskComplete(result, requestOffset);
            taskManager.setGetMassMenberRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            taskManager.setGetMassMenberRunning(false);
        }
    }

    private class TaskManager {
        /**
         * Each task reference pairs with a running flag; the flag, not the task's status, decides
         * whether a new task starts.
         */
        private GetBlackListTask getBlackListTask;
        private boolean getBlackListRunning = false;
        private RemoveBlackTask removeBlackTask;
        private boolean removeBlackRunning = false;

        public TaskManager() {
        }

        public void cancelAllTask() {
            cancelGetBlackListTask();
            cancelRemoveBlackTask();
        }

        public void setGetMassMenberRunning(boolean running) {
            this.getBlackListRunning = running;
        }

        public void getBlackListTask() {
            // A refresh (pageOffset 0) that arrives while a later page is loading cancels that
            // load. For example, if a task started at offset 20 is running and pageOffset is now
            // 0, it is cancelled and a new task starts at 0. Any other call made while a load runs
            // is dropped.
            if(getBlackListRunning && pageOffset == 0 && getBlackListTask != null && getBlackListTask.requestOffset != 0)
                cancelGetBlackListTask();
            if(!getBlackListRunning) {
                getBlackListRunning = true;
                getBlackListTask = new GetBlackListTask();
                getBlackListTask.execute();
            }
        }

        public void cancelGetBlackListTask() {
            // Clears the flag, then cancels and forgets the task only if it has not finished; the
            // reference to a finished task is kept.
            if (getBlackListRunning || getBlackListTask != null) {
                getBlackListRunning = false;
                if (getBlackListTask != null && getBlackListTask.getStatus() != AsyncTask.Status.FINISHED) {
                    getBlackListTask.cancel(true);
                    getBlackListTask = null;
                }
            }
        }

        public void setRemoveBlackRunning(boolean running) {
            this.removeBlackRunning = running;
        }

        public void removeBlackTask(String circleSlug, String userSlug) {
            if(!removeBlackRunning) {
                removeBlackRunning = true;
                // Recorded before the task starts so the completion handler can find the row. A
                // call made while a removal runs is dropped and leaves this value unchanged.
                removedUserSlug = userSlug;
                removeBlackTask = new RemoveBlackTask();
                removeBlackTask.execute(circleSlug, userSlug);
            }
        }

        public void cancelRemoveBlackTask() {
            if (removeBlackRunning || removeBlackTask != null) {
                // Clears the flag, then cancels and forgets the removal task only if it has not
                // finished.
                removeBlackRunning = false;
                if (removeBlackTask != null && removeBlackTask.getStatus() != AsyncTask.Status.FINISHED) {
                    removeBlackTask.cancel(true);
                    removeBlackTask = null;
                }
            }
        }
    }

}
