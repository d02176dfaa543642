/*
 * Shows the current user's notification messages in a pull-to-refresh list that also loads more
 * pages on scroll. onCreate reads the slug and message type from the intent, builds an adapter
 * over a shared message list, starts a load from page zero and clears the stored unread
 * push-message count. A broadcast receiver registered for the push-message action lives until
 * onDestroy, which first cancels the comment task and then unregisters it. Loading, refresh, item
 * clicks and the back button are delegated to small listener classes that hold this activity.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MsgListAdapter;
import com.midenix.meila.bean.MsgListItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.push.PushMessageHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.io.FilenameFilter;
import java.util.ArrayList;

public class UserNotifyMessageActivity extends BaseActivityGroup {

    MeilaApplication app;

    ListView listView;
    AutoLoadListView autoLoadListView;
    private String userSlug;
    String msgType;
    private CommentsTaskManager commentsTaskManager;

    ArrayList<MsgListItem> msgList;
    MsgListAdapter adapter;
    PushMessageHelper pushManager;

    /**
     * Filled from the locally stored user in onCreate, not from the intent.
     */
    User user = null;

    /**
     * Page index used by the loading task; onCreate resets it to 0 before the first load.
     */
    int currentPage = 0;

    /**
     * Field initializers run at construction, so these listeners already exist when initViews
     * wires them.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new NotifyRefreshListener(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new NotifyLoadMoreListener(this);

    View.OnClickListener backClickListener = new NotifyBackClickListener(this);

    AdapterView.OnItemClickListener itemClickListener = new NotifyItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_notify_message);

        app = (MeilaApplication)getApplication();

        if (getIntent() != null)
        {
            // The key "user slug" contains a space and must match the one written by
            // getStartActIntent.
            userSlug = getIntent().getStringExtra("user slug");
            msgType  = getIntent().getStringExtra("msg_type");
        }

        // A missing slug is only logged; loading still goes ahead.
        if (TextUtils.isEmpty(userSlug))
        {
            LogUtil.e("UserMessageActivity", "cannot get current userid");
        }
        else
        {
            LogUtil.d("UserMessageActivity", "current userid: " + userSlug);
        }

        user = User.getLocalUser();
        pushManager = new PushMessageHelper(this);
        commentsTaskManager = new CommentsTaskManager();

        // The adapter is built over this same list instance, so code that adds to msgList must
        // notify the adapter afterwards.
        msgList = new ArrayList<MsgListItem>(0);
        adapter = new MsgListAdapter(this, msgList);

        initViews();

        currentPage = 0;
        loadMessages();

        // Opening this screen zeroes the unread push-message count and persists that at once.
        app.userInfoNums.pnmessage = 0;
        UserInfoNums.saveNum(app.userInfoNums);

        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(pushReceiver, new IntentFilter("MessageService.getPushMsg"));
    }

    void initViews() {
        View headerView = findViewById(R.id.header);
        View backButton = headerView.findViewById(R.id.left_iv);
        TextView title  = (TextView)headerView.findViewById(R.id.title_tv);

        backButton.setOnClickListener(backClickListener);
        title.setText(R.string.userinfo_msg);

        autoLoadListView = (AutoLoadListView)findViewById(R.id.list_lv);
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        // The list starts hidden.
        autoLoadListView.setVisibility(View.GONE);
        autoLoadListView.setFooterViewTopSepLineVisible(true);
        // Adapter and item clicks go on the inner ListView, while refresh and auto-load listeners
        // go on the wrapper.
        listView = autoLoadListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending comment work is cancelled before the receiver goes, so no result is handled
        // after teardown.
        if (commentsTaskManager != null) {
            commentsTaskManager.cancelAllTask();
        }
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    /**
     * Initialized at construction, so it is non-null by the time onCreate registers it.
     */
    BroadcastReceiver pushReceiver = new NotifyRefreshReceiver(this);

    FilenameFilter fileFilter = new SlugFileFilter(this);

    void loadMessages() {
        // Each call creates and runs a new task; nothing here stops two loads from overlapping.
        new NotifyMessageLoadTask(this).execute();
    }

    @Override
    protected void cleanupDialogs() {
        dismissProgressDlg();
    }

    /**
     * Keeps at most one CommentsTask running at a time, using the running flag as a guard.
     */
    private class CommentsTaskManager {

        private CommentsTask task;

        public CommentsTaskManager() {
            running = false;
        }

        public void setGetCommentsRunning(boolean running) {
            this.running = running;
        }

        public void cancelAllTask() {

            cancelCommentsTask();
        }

        private boolean running;

        public void getCommentsTask() {

            // While a task is running, further requests are dropped rather than queued.
            if (!running) {
                running = true;
                task = new CommentsTask();
                task.execute();
            }
        }

        public void cancelCommentsTask() {

            // Clears the flag even when no task exists; the task reference is dropped only when it
            // had not finished and was cancelled.
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    private class CommentsTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchComments(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {

            onResult(result);
        }

        protected ServerResult fetchComments(Void... params) {
            // This fetch yields null, so handleResult always receives null from this task.
            ServerResult sr = null;
            return sr;
        }

        protected void onResult(ServerResult sr) {

            handleResult(sr);

            // The flag is cleared after the result is handled, so a new request cannot start in
            // between.
            commentsTaskManager.setGetCommentsRunning(false);
        }

        @Override
        protected void onCancelled() {

            // onCancelled leaves the flag alone because cancelCommentsTask has already cleared it.
            super.onCancelled();
        }
    }

    private void handleResult(ServerResult sr)
    {
    }

    public static Intent getStartActIntent(Context context, String userSlug, String msgType)
    {
        Intent intent = new Intent(context, UserNotifyMessageActivity.class);
        // With an empty slug neither extra is set, so the message type is dropped as well.
        if (!TextUtils.isEmpty(userSlug))
        {
            intent.putExtra("user slug", userSlug);
            intent.putExtra("msg_type", msgType);
        }
        return intent;
    }
}
