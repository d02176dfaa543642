/*
 * Lists message groups fetched from the server, either all types or only notifications depending
 * on the only_notification extra, which also picks the title. Every load is a MSG_GET_MESSAGES
 * message handled by MessageTypeHandler, which asks MessageTypeTaskHolder to start a
 * MessageTypeFetchTask. The holder's running flag lets only one task run, and the task's
 * handleResult clears it. A load is queued in onCreate and again on each onResume, so the list is
 * fetched again whenever the screen returns to the front.
 */
package com.midenix.meila.user;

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
import com.midenix.meila.adapter.MessageGroupAdapter;
import com.midenix.meila.bean.MessageGroup;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * user messages manager
 *
 */
public class MessageTypeActivity extends BaseActivityGroup {
    /**
     * The only message code MessageTypeHandler acts on; each copy becomes one fetch attempt, or
     * nothing if a task is already running.
     */
    private static final int MSG_GET_MESSAGES = 22;

    private List<MessageGroup> messageGroups;
    private MessageGroupAdapter messageAdapter;
    private Handler handler;
    private MessageTypeTaskHolder taskController;
    private AutoLoadListView autoListView;
    private ListView listView;

    /**
     * Read once in onCreate; it selects both the title and which list the server returns.
     */
    private boolean onlyNotification = false;

    public static Intent getStartActIntent(Context context,boolean onlyNotification){
        Intent intent = new Intent(context, MessageTypeActivity.class);
        intent.putExtra("only_notification",onlyNotification);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);
        LogUtil.d("UserMessageActivity","onCreate");
        onlyNotification = getIntent().getBooleanExtra("only_notification",false);
        taskController = new MessageTypeTaskHolder();
        handler = new Handler(new MessageTypeHandler());	

        messageGroups = new ArrayList<MessageGroup>();
        messageAdapter = new MessageGroupAdapter(currentActivity);

        initViews();
        // onResume queues another message right after this one. Both are handled before the first
        // task can reach onPostExecute, so the running flag normally makes the second a no-op and
        // only one fetch runs at startup.
        handler.sendEmptyMessage(MSG_GET_MESSAGES);
    }

    void initViews(){
        View headerLayout = findViewById(R.id.header);
        View backTv = headerLayout.findViewById(R.id.left_iv);
        TextView titleTv = (TextView)headerLayout.findViewById(R.id.title_tv);
        View editTv = headerLayout.findViewById(R.id.right_btn);

        backTv.setOnClickListener(backClickListener);

        if(onlyNotification){
            titleTv.setText(R.string.userinfo_notification);
        }else{
            titleTv.setText(R.string.userinfo_msg);
        }
        editTv.setVisibility(View.GONE);

        autoListView = (AutoLoadListView)findViewById(R.id.list_lv);
        autoListView.setVisibility(View.VISIBLE);
        autoListView.setFooterViewTopSepLineVisible(true);
        autoListView.setFooterVisible(false);

        listView = autoListView.getRefreshableView();

        listView.setAdapter(messageAdapter);
    }

    @Override
    public void onResume() {
        LogUtil.d("UserMessageActivity","onResume");
        super.onResume();
        handler.sendEmptyMessage(MSG_GET_MESSAGES);
    }

    @Override
    public void onPause() {
        LogUtil.d("UserMessageActivity","onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a late result from touching the list or dialog,
        // because a cancelled task never reaches handleResult.
        if(taskController != null)
            taskController.cancelAllTask();
        super.onDestroy();
    }

    class MessageTypeHandler implements Handler.Callback{
        private void requestTypes(){
            if(taskController != null)
                taskController.getMessageRypeTask();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case MSG_GET_MESSAGES:
                    requestTypes();
                    break;
            }
            return false;
        }
    }

    class MessageTypeFetchTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchMsgTypes(params);
        }

        @Override
        protected void onPostExecute(ServerResult result){
            handleResult(result);
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

            // The dialog is shown for every load, including each refetch triggered by onResume.
            showProgressDlg();
        }

        protected ServerResult fetchMsgTypes(Void... params){
            return ServerApi.getMsgTypeList(onlyNotification);
        }

        protected void handleResult(ServerResult result){
            // A failed or empty response leaves the current list unchanged and shows the server's
            // msg as a toast, or the timeout string when msg is empty.
            if(result==null || result.ret!=0 || result.obj==null){
                if(result!=null && !TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(currentActivity,result.msg);
                else
                    ToastUtil.displayToastCenter(currentActivity,R.string.connect_time_out);
            }else{
                try {
                    // The cast sits inside the try so that a payload which is not a List is logged
                    // instead of crashing; the adapter is updated only when the list is non-null.
                    messageGroups = (List<MessageGroup>) result.obj;
                    if (messageAdapter != null && messageGroups != null) {
                        messageAdapter.setData(messageGroups);
                        messageAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    LogUtil.e("UserMessageActivity", e);
                }
            }

            // Runs on every outcome so later requests can start a task; auto-load is completed
            // with false and the footer hidden, so the list asks for no further pages.
            taskController.setGetMessageRypeRunning(false);
            autoListView.onRefreshComplete();
            autoListView.onAutoLoadComplete(false);
            autoListView.setFooterVisible(false);
            dismissProgressDlg();
        }
    }

    /**
     * Keeps only one MessageTypeFetchTask running: getMessageRypeTask ignores calls while running
     * is true, and the flag is cleared by handleResult or by the cancel method.
     */
    private class MessageTypeTaskHolder{
        private MessageTypeFetchTask fetchTask;
        private boolean running = false;

        public MessageTypeTaskHolder(){
        }

        public void cancelAllTask(){
            cancleGetMessageRypeTask();
        }

        public void setGetMessageRypeRunning(boolean isRunning){
            running = isRunning;
        }

        public void getMessageRypeTask(){
            if(!running){
                running = true;
                fetchTask = new MessageTypeFetchTask();
                fetchTask.execute();
            }
        }

        public void cancleGetMessageRypeTask(){
            // A cancelled task never reaches handleResult, so running is reset here to let a later
            // request start. A finished task is not cancelled and stays referenced.
            if(running || fetchTask != null){
                running = false;
                if(fetchTask!=null && fetchTask.getStatus()!= AsyncTask.Status.FINISHED){
                    fetchTask.cancel(true);
                    fetchTask = null;
                }
            }
        }
    }

    View.OnClickListener backClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            finish();
        }
    };

}
