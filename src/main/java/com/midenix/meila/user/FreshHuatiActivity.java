/*
 * Shows a paged list of topics fetched from the server, with pull-to-refresh, load-more on scroll
 * and a button that jumps back to the top. Every load request is a MSG_GET_HUATI_DATA message. Its
 * callback asks FetchTaskHolder to start a FreshHuatiFetchTask, and the holder's running flag lets
 * only one task run at a time until the task clears it. pageOffset is shared by the task and
 * refreshData: a value of 0 means the next result replaces the list, and any other value means the
 * result is appended. Broadcasts for added or deleted topics, and resuming with needRefresh set,
 * restart the list from the first page.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiRecommendAdapter;
import com.midenix.meila.adapter.MultiplicityTotalCountAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassTopics;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.mass.topicpublish.TopicPublishActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * fresh huati list
 *
 */
public class FreshHuatiActivity extends BaseActivityGroup {
    /**
     * The only message code the handler acts on; each queued copy becomes one fetch attempt, or
     * nothing if a task is already running.
     */
    private static final int MSG_GET_HUATI_DATA = 0;

    // view
    private RelativeLayout tabParentLayout;
    private ImageView publishIv;
    ImageView toTopIv;
    private AutoLoadListView dataListView;
    private ListView listView;

    // adapter
    private HuatiRecommendAdapter huatiAdapter;
    /**
     * Wraps huatiAdapter and is the adapter actually set on the list, so data changes are
     * announced on this one.
     */
    private MultiplicityTotalCountAdapter mergeAdapter;
    private Handler handler;
    private FetchTaskHolder fetchController;	
    /**
     * Holds every page received since the last first-page load; it is cleared only when a page
     * arrives while pageOffset is 0.
     */
    private List<Topic> topicList = new ArrayList<Topic>();

    BaseActivityGroup activityGroup;
    /**
     * Row offset for the next request. A value of 0 also marks the next result as a full
     * replacement and allows the progress dialog.
     */
    private int pageOffset = 0;

    boolean scrollingUp = false;
    /**
     * When true, a first-page load runs without the progress dialog.
     */
    boolean silentLoad = false;
    boolean needRefresh = false;

    int listPosition;
    /**
     * Builds a plain launch intent with no extras.
     */
    public static Intent getStartActIntent(Context context){
        Intent intent = new Intent(context, FreshHuatiActivity.class);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_huati);
        activityGroup = this;

        // Requests go through this handler so that repeated triggers can be collapsed with
        // removeMessages before a single new message is queued.
        handler = new Handler(new HuatiMessageHandler());
        fetchController = new FetchTaskHolder();

        // Both receivers are unregistered in onDestroy, and each broadcast reloads the list from
        // the first page.
        registerReceiver(addHuatiReceiver, new IntentFilter("BeautyMakeupFragment.ACTION_ADD_MAKEUP_HUATI_OK"));
        registerReceiver(delHuatiReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));

        initViews();
        // pageOffset is still 0 here, so this first load replaces the empty list and shows the
        // progress dialog.
        handler.sendEmptyMessage(MSG_GET_HUATI_DATA);
    }

    private void initViews(){
        View header = findViewById(R.id.header);
        ImageView backIv = (ImageView)header.findViewById(R.id.left_iv);
        backIv.setOnClickListener(clickListener);
        TextView titleTv = (TextView)header.findViewById(R.id.title_tv);
        titleTv.setText(R.string.huati_fresh);

        tabParentLayout = (RelativeLayout)findViewById(R.id.rl_tab_parent);
        tabParentLayout.setVisibility(View.GONE);
        publishIv = (ImageView)findViewById(R.id.iv_tag_topic_publish);
        publishIv.setOnClickListener(clickListener);
        toTopIv = (ImageView)findViewById(R.id.to_top_iv);
        toTopIv.setOnClickListener(clickListener);

        dataListView = (AutoLoadListView)findViewById(R.id.data_listview);
        listView = dataListView.getRefreshableView();

        dataListView.setFooterVisible(false);
        dataListView.setAutoLoadListener(new LoadMoreListener());
        // Pull-down restarts from the first page; pull-up asks for the page at the current offset.
        dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Drops any queued request so the message sent by refreshData is the only one
                // pending.
                handler.removeMessages(MSG_GET_HUATI_DATA);
                refreshData(true);
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.removeMessages(MSG_GET_HUATI_DATA);
                handler.sendEmptyMessage(MSG_GET_HUATI_DATA);
            }
        });

        dataListView.setOnScrollListener(new AutoLoadListView.OnListViewScrollListener() {
            // Caches the last first-visible row so the button's visibility is only changed when
            // that row changes; the start value of -1 forces an update on the first callback.
            private int firstItem = -1;
            public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(firstItem != firstVisibleItem) {
                    toTopIv.setVisibility(firstVisibleItem==0? View.GONE : View.VISIBLE);
                    firstItem = firstVisibleItem;
                }
            }
        });

        mergeAdapter = new MultiplicityTotalCountAdapter();
        huatiAdapter = new HuatiRecommendAdapter(this,false,true);
        mergeAdapter.addDataAdapter(huatiAdapter);
        listView.setAdapter(mergeAdapter);
    }

    public class HuatiMessageHandler implements Handler.Callback{
        public void getHuatiData() {
            if( fetchController != null){
                fetchController.getFreshTask();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case MSG_GET_HUATI_DATA:
                    getHuatiData();
                    break;
            }
            return false;  
        }
    }

    class FreshHuatiFetchTask extends AsyncTask<Void, Void, ServerResult>{

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchTopics(params);
        }

        @Override
        protected void onPostExecute(ServerResult result){
            handleResult(result);
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Only a first-page load that is not silent shows the dialog.
            if((pageOffset == 0) && !silentLoad){
                activityGroup.showProgressDlg();
            }
        }

        protected ServerResult fetchTopics(Void... params){
            ServerResult result = null;
            // Any exception becomes an empty ServerResult so doInBackground does not throw;
            // whether that counts as success is decided by the ret check in
            // onGetFreshTopicComplete.
            try {
                result = ServerApi.getMyMassTopic(pageOffset, pageLimit);
            } catch (Exception e) {
                result = new ServerResult();
            }

            return result;
        }

        protected void handleResult(ServerResult result){
            super.onPostExecute(result);

            onGetFreshTopicComplete(result);

            dataListView.onRefreshComplete();
            // Clearing running here is what lets the next MSG_GET_HUATI_DATA start a task; without
            // it, every later request would be ignored.
            fetchController.setGetFreshTaskRunning(false);
        }

        public void onGetFreshTopicComplete(ServerResult result) {
            boolean isCanLoadMore = false;
            // On failure, or when obj or vtalks is null, the list and offset stay unchanged and
            // isCanLoadMore stays false, so false is passed to onAutoLoadComplete.
            if(result!=null && result.ret==0 && result.obj!=null){
                MassTopics md = (MassTopics)result.obj;
                if(md==null || md.vtalks==null){ 
                }else{
                    // With a pageLimit of 20, a load at offset 0 clears the list, adds 20 rows and
                    // moves the offset to 20; the next load appends rows 20 to 39 and moves it to
                    // 40.
                    if(pageOffset==0){
                        topicList.clear();
                    }
                    topicList.addAll(md.vtalks);
                    huatiAdapter.setData(topicList);
                    mergeAdapter.notifyDataSetChanged();
                    // The offset moves by pageLimit, the same value passed as the page size
                    // in fetchTopics, so the next request starts after the rows just added.
                    pageOffset += pageLimit;
                    isCanLoadMore = md.has_more;
                }
            }
            dataListView.onAutoLoadComplete(isCanLoadMore);
            // Runs on every outcome, even when no dialog was shown.
            activityGroup.dismissProgressDlg();
        }
    }

    /**
     * Keeps only one FreshHuatiFetchTask running. getFreshTask ignores calls while running is
     * true, and the flag is cleared either by the task's handleResult or by cancelGetFreshTask.
     */
    class FetchTaskHolder {
        public FreshHuatiFetchTask freshTask;
        public boolean running;

        public void setGetFreshTaskRunning(boolean isRunning){
            running = isRunning;
        }

        public void getFreshTask(){
            if(!running){
                running = true;
                freshTask = new FreshHuatiFetchTask();
                freshTask.execute();
            }
        }

        public void cancelGetFreshTask(){
            // A cancelled AsyncTask never gets onPostExecute, so handleResult would not clear
            // running; resetting the flag here lets the next request start a new task. A finished
            // task is not cancelled and stays referenced.
            if(running || freshTask != null){
                running = false;
                if(freshTask!=null && freshTask.getStatus()!=AsyncTask.Status.FINISHED){
                    freshTask.cancel(true);
                    freshTask = null;
                }
            }
        }
    }

    /**
     * With true, the running task is cancelled and pageOffset is reset, so the queued message
     * starts a first-page task that replaces the list. With false, the message only asks for the
     * page at the current offset and is ignored while a task runs.
     */
    void refreshData(boolean showProgress){
        if(showProgress) {
            if(fetchController != null)
                fetchController.cancelGetFreshTask();
            pageOffset = 0;
        }
        handler.sendEmptyMessage(MSG_GET_HUATI_DATA);
    }

    @Override
    public void onResume() {
        // The reload runs before super.onResume, and the flag is cleared so each request triggers
        // one reload.
        if(needRefresh){
            refreshData(true);
            needRefresh = false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late result from reaching handleResult once the views are torn
        // down.
        if(fetchController != null)
            fetchController.cancelGetFreshTask();
		unregisterReceiver(addHuatiReceiver);
        unregisterReceiver(delHuatiReceiver);
    }

    BroadcastReceiver addHuatiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData(true);
        }
    };
    BroadcastReceiver delHuatiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData(true);
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent;
            switch(v.getId()){
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.iv_tag_topic_publish:
                    intent=TopicPublishActivity.getStartActIntent(FreshHuatiActivity.this, null);
                    FreshHuatiActivity.this.startActivity(intent);
                    break;
                case R.id.to_top_iv:
                    // Jumps to the first row and hides the button at once instead of waiting for
                    // the scroll listener.
                    listView.setSelection(0);
                    toTopIv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    class LoadMoreListener implements AutoLoadListView.OnLoadListener {

        @Override
        public void onLoad() {
            // Load-more is ignored while the list reports auto-load disabled; otherwise any
            // pending requests are collapsed into one.
            if(dataListView.isAutoLoadEnable()) {
                handler.removeMessages(MSG_GET_HUATI_DATA);
                handler.sendEmptyMessage(MSG_GET_HUATI_DATA);
            }
        }

        @Override
        public void onClickLoadMore() {
        }
    }

    Handler delayHandler = new Handler();
    /**
     * Posts a runnable that, after 200 ms, replaces any pending fetch request with a single new
     * one.
     */
    void postLoadData(){
        delayHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                handler.removeMessages(MSG_GET_HUATI_DATA);
                handler.sendEmptyMessage(MSG_GET_HUATI_DATA);
            }}, 200);
    }
}
