/*
 * Shows one circle's detail screen as a fragment: a header with circle info, tags and three tabs
 * sits above a pull-to-refresh list whose adapter changes with the tab. Callers request loads by
 * posting a message to the Handler. MessageCallback checks that the message still matches
 * currentTab, and TaskManager then starts the matching AsyncTask after cancelling the other list
 * loads, so one list request runs at a time. Each task's result handler appends to or replaces the
 * shared list, advances the offset for the next page, and ends the list's refresh and auto-load
 * states. Join and leave requests go through the same manager; they update the follow button and
 * set circleChanged, which back() reports by broadcast.
 */
package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.adapter.PopuPersonListAdapter;
import com.midenix.meila.adapter.TopicFeedAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.HuatiOrder;
import com.midenix.meila.bean.HuatiTag;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassPopuUsers;
import com.midenix.meila.bean.MassTopics;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.AutoUpdateFragment;
import com.midenix.meila.user.skin.Skin;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.AutoMatchTabhost;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Built by getInstance with a MassDetail argument. It borrows the host activity's progress dialog,
 * pageLimit, log tag, bitmap loader and state field.
 */
public class MassFragment extends AutoUpdateFragment {
    
    /**
     * Set in onCreateView before any other setup. Every task and result handler dereferences it,
     * so none of them may run before that call.
     */
    MassDetailFragmentActivity activity;

    public static String TAG = "MassFragment";

    /**
     * Handler message codes. MessageCallback honours each one only while the matching tab is
     * current.
     */
    private final int MSG_LOAD_ALL_TOPIC = 1001;
    private final int MSG_LOAD_TOP_TOPIC = 1002;
    private final int MSG_LOAD_POPU_USERS = 1003;

    /**
     * Tab positions, in the same order as the tabNames entries added to the tab host.
     */
    private final int TAB_ESSENCE = 0;
    private final int TAB_HOT = 1;
    private final int TAB_NEW = 2;

    /**
     * Decides which list, adapter, offset and order id every load and refresh uses.
     */
    int currentTab = TAB_ESSENCE;

    /**
     * Sent as the order parameter for hot and newest loads. refreshTopics and switchTab set it per
     * tab; selectOrder changes it only on the hot tab.
     */
    private String currentOrderId; // 当前话题排序(new/hot)
    /**
     * Index into orderList. It starts at 0, so the title shows the first order until selectOrder
     * changes it.
     */
    private int orderIndex = 0; // 当前排序索引

    /** 排序列表 */
    private List<HuatiOrder> orderList = new ArrayList<HuatiOrder>();

    /**
     * Holds the offset of the next page for the hot/newest list. It advances by pageLimit after
     * each successful reply and resets to 0 on a refresh, a tab change or an order change.
     */
    private int allTopicOffset = 0; // 话题载入位置

    /**
     * Works the same way for the essence list; switchTab restores it from the cached list size
     * when that tab is shown again.
     */
    private int topTopicOffset = 0; // 精华载入位置

    /**
     * Unlike the topic offsets, this is set to the number of users held after each reply, so a
     * short page still gives the correct next offset.
     */
    private int popuUserOffset = 0; // 人气用户载入位置

    /**
     * Copied from the argument's circle. It stays null when the argument has no circle, and is
     * passed as-is to every list request.
     */
    String circleSlug; // 当前圈子slug
    MassDetail detail;
    String ruleUrl; // 规则URL

    TopicFeedAdapter topTopicAdapter;

    TopicFeedAdapter allTopicAdapter;

    private PopuPersonListAdapter userRankAdapter;
    AutoMatchTabhost tabHost;

    /**
     * Kept across tab switches, so the essence tab can show its cached topics without reloading.
     */
    BaseArrayList<Topic> topTopics;

    /**
     * Shared by the hot and newest tabs; switching to either one clears it.
     */
    BaseArrayList<Topic> allTopics;

    private ArrayList<User> popuUsers;

    /**
     * Filled from each users reply that carries a me entry. switchTab reuses it to show the rank
     * row.
     */
    private User myUser; // 我的排名

    /**
     * Set by refreshTopics. The next task's onPreExecute reads it to skip the progress dialog and
     * then resets it, so it covers one request only.
     */
    private boolean refreshing = false;
    private PullToRefreshBase.OnRefreshListener refreshListener = new MassFragmentRefreshListener(this);
    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new MassFragmentLoadMoreListener(this);
    private AutoMatchTabhost.OnItemClickListener tabItemListener = new MassFragmentTabListener(this);
    private View.OnClickListener clickListener = new MassFragmentClickListener(this);
    OnUserClickListener userActionListener = new MassFragmentUserClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new MassFragmentItemClickListener(this);

    BroadcastReceiver addedReceiver = new MassFragmentRefreshReceiver(this);
    /**
     * Read by onResume and onAutoRefesh: when it is set, onResume refreshes and onAutoRefesh does
     * not.
     */
    boolean needsRefresh = false;
    BroadcastReceiver deletedReceiver = new MassFragmentHuatiDeletedReceiver(this);

    BroadcastReceiver userStatusReceiver = new MassFragmentUserReceiver(this);
    BroadcastReceiver praiseReceiver = new MassFragmentPraiseReceiver(this);
   
    /**
     * Created in onCreateView with MessageCallback. All loads are posted through it, so they run
     * on the main thread after the current call returns.
     */
    Handler handler;

    private TaskManager taskManager;
    AutoLoadListView listView;
    ListView  contentListView;
    private RelativeLayout massContent; // 圈子内容
    private HorizontalScrollView tagsScrollView; // 标签滚动容器
    private LinearLayout tagsContainer; // 标签滚动容器项
    private ImageView writeButton;
    private TextView titleText;
    private LinearLayout searchLayout;


    private ImageView massIcon;
    private TextView massTitle;
    private TextView massInfo;
    private ImageView joinButton;
    private TextView joinText;
    private TextView introText;
    private ImageView tagsButton;
    ImageView tagArrow;

    boolean circleChanged; // 圈子有变

    LinearLayout titleSelectLayout; // 标题选择容器
    ListView titleSelectListView; // 标题选择列表

    private OrderAdapter orderAdapter;
    private Animation slideDownAnim;
    private Animation slideUpAnim;

    private View meRankContent; // 我的排名容器
    private ImageView rankHeadIcon; // 我的排名头像
    private TextView rankNameText; // 我的排名名字
    private TextView rankText; // 我的排名信息
    private View rankHint; // 排名提示信息

    /**
     * Runs each posted message on the main thread. Returning false also lets the Handler's own
     * handleMessage run.
     */
    class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_ALL_TOPIC:
                    // A message posted for one tab can arrive after the user has switched tabs.
                    // Dropping it keeps a list from loading into the wrong visible adapter.
                    if (currentTab == TAB_HOT || currentTab == TAB_NEW) {
                        loadAllTopics();
                    }
                    break;
                case MSG_LOAD_TOP_TOPIC:
                    if (currentTab == TAB_ESSENCE) {
                        loadTopTopics();
                    }
                    break;
                // Only the newest tab accepts ranking loads, which matches showMeRank showing the
                // rank row only on that tab.
                case MSG_LOAD_POPU_USERS:
                    if (currentTab == TAB_NEW) {
                        loadPopuUsers();
                    }
                    break;
                // Toggles membership from the current follow flag: a followed circle is left, and
                // any other circle is joined. Nothing happens when there is no circle data.
                case 17: // 加入/退出圈子
                    if (detail != null && detail.circle != null) {
                        if (detail.circle.is_follow) {
                            cancelMass(detail.circle.slug);
                        }
                        else {
                            addMass(detail.circle.slug);
                        }
                    }
                    break;
            }
            return false;
        }

        /**
         * Each of these wrappers does nothing while taskManager is null.
         */
        private void loadAllTopics() {
            if (taskManager != null) {
                taskManager.getAllTopicTask();
            }
        }

        private void loadTopTopics() {
            if (taskManager != null) {
                taskManager.getTopTopicTask();
            }
        }

        private void loadPopuUsers() {
            if (taskManager != null) {
                taskManager.getPopuPersonTask();
            }
        }

        private void addMass(String slug) {
            if (taskManager != null) {
                taskManager.addMassTask(slug);
            }
        }

        private void cancelMass(String slug) {
            if (taskManager != null) {
                taskManager.cancelMassTask(slug);
            }
        }

    }

    /**
     * Loads one page of ranked users for the circle, using popuUserOffset as read when the
     * background call runs.
     */
    private class PopuPersonTask extends AsyncTask<Void, Integer, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the blocking dialog only for a first page that is not a pull refresh; later
            // pages and refreshes show no dialog.
            if (popuUserOffset == 0 && !refreshing) {
                activity.showProgressDlg();
            }
            refreshing = false;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchPopuUsers(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onPopuUsersDone(result);
        }

        protected ServerResult fetchPopuUsers(Void... params) {
            ServerResult ret = null;
            try {
                // Any exception, including a network failure, becomes an empty ServerResult, so
                // onPostExecute always has something to report.
                ret = ServerApi.getMassPopuPerson(circleSlug, activity.pageLimit, popuUserOffset);
            } catch (Exception e) {
                LogUtil.e(activity.logTag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        /**
         * Dismisses the dialog and applies the result, then frees the slot so TaskManager can
         * start another users load.
         */
        protected void onPopuUsersDone(ServerResult result) {
            activity.dismissProgressDlg();
            onPopuUsersResult(result);
            taskManager.setGetPopuPersonRunning(false);
        }

        /**
         * Cancellation skips onPostExecute, so the dialog and the running flag must be reset here;
         * otherwise later users loads would stay blocked.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            activity.dismissProgressDlg();
            taskManager.setGetPopuPersonRunning(false);
        }
    }

    /**
     * Loads a page of essence topics. requestOffset snapshots topTopicOffset when the task is
     * created, so a refresh that resets the field mid-request changes neither the page this task
     * asks for nor how its reply is merged.
     */
    private class TopTopicTask extends AsyncTask<Void, Integer, ServerResult> {
        private final int requestOffset = topTopicOffset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (topTopicOffset == 0 && !refreshing) {
                activity.showProgressDlg();
            }
            refreshing = false;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchTopTopic(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onTopTopicDone(result);
        }

        protected ServerResult fetchTopTopic(Void... params) {
            ServerResult ret = null;
            try {
                // The order argument is null because the essence list does not use currentOrderId.
                ret = ServerApi.getMassTopTopic(circleSlug, activity.pageLimit, requestOffset, null);
            } catch (Exception e) {
                LogUtil.e(activity.logTag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        /**
         * Passes the snapshot offset, so onTopTopicResult clears the list only for a reply to a
         * first-page request.
         */
        protected void onTopTopicDone(ServerResult result) {
            activity.dismissProgressDlg();
            onTopTopicResult(result, requestOffset);
            taskManager.setGetTopTopicRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            activity.dismissProgressDlg();
            taskManager.setGetTopTopicRunning(false);
        }
    }

    /**
     * Works like TopTopicTask for the hot/newest list, and also sends currentOrderId as read when
     * the background call runs.
     */
    private class AllTopicTask extends AsyncTask<Void, Integer, ServerResult> {
        private final int requestOffset = allTopicOffset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (allTopicOffset == 0 && !refreshing) {
                activity.showProgressDlg();
            }
            refreshing = false;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchAllTopic(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAllTopicDone(result);
        }

        protected ServerResult fetchAllTopic(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.getMassAllTopic(circleSlug, activity.pageLimit, requestOffset, currentOrderId);
            } catch (Exception e) {
                LogUtil.e(activity.logTag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onAllTopicDone(ServerResult result) {
            activity.dismissProgressDlg();
            onAllTopicResult(result, requestOffset);
            taskManager.setGetAllTopicRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            activity.dismissProgressDlg();
            taskManager.setGetAllTopicRunning(false);
        }
    }

    /**
     * Tracks one task and one running flag per request kind. A set flag blocks a second start of
     * that kind. The flag is set on start and cleared by the cancel methods and by the task's own
     * onPostExecute or onCancelled path.
     */
    private class TaskManager {

        private boolean allTopicRunning = false;
        private boolean topTopicRunning = false;
        private boolean popuUsersRunning = false;

        private AllTopicTask allTopicTask;
        private TopTopicTask topTopicTask;
        private PopuPersonTask popuUsersTask;

        private boolean addMassRunning = false;
        private boolean cancelMassRunning = false;
        private AddMassTask addMassTask;
        private CancelMassTask cancelMassTask;

        public TaskManager() {

        }

        public void setGetAllTopicRunning(boolean run) {
            this.allTopicRunning = run;
        }

        public void setGetTopTopicRunning(boolean run) {
            this.topTopicRunning = run;
        }

        public void setGetPopuPersonRunning(boolean run) {
            this.popuUsersRunning = run;
        }

        /**
         * Called from onDestroy, so no pending task delivers a result to a destroyed fragment.
         */
        public void cancelAllTask() {
            cancelAllTopicTask();
            cancelTopTopicTask();
            cancelPopuPersonTask();
            cancelAddMassTask();
            cancelCancelMassTask();
        }

        /**
         * Cancels the other two list loads first. If a page load is running but a refresh has
         * reset allTopicOffset to 0, that stale task is cancelled and a first-page load starts.
         * For example, a page at offset 20 in flight plus a pull refresh gives a new request at 0.
         * A running first-page load makes this call a no-op.
         */
        public void getAllTopicTask() {
            cancelTopTopicTask();
            cancelPopuPersonTask();
            if (allTopicRunning && allTopicOffset == 0 && allTopicTask != null && allTopicTask.requestOffset != 0)
                cancelAllTopicTask();
            if (!allTopicRunning) {
                allTopicRunning = true;
                allTopicTask = new AllTopicTask();
                allTopicTask.execute(new Void[] {});
            }
        }

        /**
         * Clears the flag even when the task has already finished. The task reference is dropped
         * only when a cancel was actually issued.
         */
        public void cancelAllTopicTask() {
            if (allTopicRunning || allTopicTask != null) {
                allTopicRunning = false;
                if (allTopicTask != null && allTopicTask.getStatus() != AsyncTask.Status.FINISHED) {
                    allTopicTask.cancel(true);
                    allTopicTask = null;
                }
            }
        }

        /**
         * Mirrors getAllTopicTask for the essence list, cancelling the hot/newest and users loads
         * first.
         */
        public void getTopTopicTask() {
            cancelAllTopicTask();
            cancelPopuPersonTask();
            if (topTopicRunning && topTopicOffset == 0 && topTopicTask != null && topTopicTask.requestOffset != 0)
                cancelTopTopicTask();
            if (!topTopicRunning) {
                topTopicRunning = true;
                topTopicTask = new TopTopicTask();
                topTopicTask.execute(new Void[] {});
            }
        }

        public void cancelTopTopicTask() {
            if (topTopicRunning || topTopicTask != null) {
                topTopicRunning = false;
                if (topTopicTask != null && topTopicTask.getStatus() != AsyncTask.Status.FINISHED) {
                    topTopicTask.cancel(true);
                    topTopicTask = null;
                }
            }
        }

        /**
         * Has no stale-offset check: while a users load runs, any further request is ignored
         * whatever the offset.
         */
        public void getPopuPersonTask() {
            cancelAllTopicTask();
            cancelTopTopicTask();
            if (!popuUsersRunning) {
                popuUsersRunning = true;
                popuUsersTask = new PopuPersonTask();
                popuUsersTask.execute(new Void[] {});
            }
        }

        public void cancelPopuPersonTask() {
            if (popuUsersRunning || popuUsersTask != null) {
                popuUsersRunning = false;
                if (popuUsersTask != null && popuUsersTask.getStatus() != AsyncTask.Status.FINISHED) {
                    popuUsersTask.cancel(true);
                    popuUsersTask = null;
                }
            }
        }

        public void setAddMassRunning(boolean run) {
            this.addMassRunning = run;
        }

        /**
         * Join requests never cancel list loads, and a second join is ignored while one is
         * running.
         */
        public void addMassTask(String slug) {
            if (!addMassRunning) {
                addMassRunning = true;
                addMassTask = new AddMassTask();
                addMassTask.execute(new String[] { slug });
            }
        }

        public void cancelAddMassTask() {
            if (addMassRunning || addMassTask != null) {
                addMassRunning = false;
                if (addMassTask != null && addMassTask.getStatus() != AsyncTask.Status.FINISHED) {
                    addMassTask.cancel(true);
                    addMassTask = null;
                }
            }
        }

        public void setCancelMassRunning(boolean run) {
            this.cancelMassRunning = run;
        }

        /**
         * Leave requests follow the same one-at-a-time rule as joins. Because the two use separate
         * flags, a join and a leave can run at the same time.
         */
        public void cancelMassTask(String slug) {
            if (!cancelMassRunning) {
                cancelMassRunning = true;
                cancelMassTask = new CancelMassTask();
                cancelMassTask.execute(new String[] { slug });
            }
        }

        public void cancelCancelMassTask() {
            if (cancelMassRunning || cancelMassTask != null) {
                cancelMassRunning = false;
                if (cancelMassTask != null && cancelMassTask.getStatus() != AsyncTask.Status.FINISHED) {
                    cancelMassTask.cancel(true);
                    cancelMassTask = null;
                }
            }
        }

    }

    // 按当前标签刷新，position 不参与判断
    final void refreshTopics(int position, boolean refresh) {
        // Must be set before the message is posted, because the task's onPreExecute reads it to
        // decide whether to skip the progress dialog.
        refreshing = refresh;
        switch (currentTab) {
            case TAB_ESSENCE:
                // A refresh resets the offset so the reply replaces the list; without a refresh,
                // the current offset fetches the next page.
                if (refresh) {
                    topTopicOffset = 0;
                }
                handler.sendEmptyMessage(MSG_LOAD_TOP_TOPIC);
                break;
            case TAB_HOT:
                if (refresh) {
                    allTopicOffset = 0;
                    // The hot and newest tabs share one list and one offset, so the order id is
                    // what makes a refresh fetch the correct one.
                    currentOrderId = "hot";
                }
                handler.sendEmptyMessage(MSG_LOAD_ALL_TOPIC);
                break;
            case TAB_NEW:
            default:
                if (refresh) {
                    allTopicOffset = 0;
                    currentOrderId = "new";
                }
                handler.sendEmptyMessage(MSG_LOAD_ALL_TOPIC);
                break;

        }
    }

    /**
     * Does nothing when the position is already current. Otherwise it cancels all list loads,
     * swaps the adapter and offset for the new tab, and posts a load only when that tab has
     * nothing to show.
     */
    void switchTab(int position) {
        if (currentTab != position) {
            currentTab = position;
            taskManager.cancelAllTopicTask();
            taskManager.cancelTopTopicTask();
            taskManager.cancelPopuPersonTask();
            switch (currentTab) {
                case TAB_ESSENCE: // top
                    meRankContent.setVisibility(View.GONE);
                    // The essence tab restores its cached topics and resumes paging from their
                    // count; for example, 20 cached topics give offset 20 and no reload.
                    contentListView.setAdapter(topTopicAdapter);
                    listView.setFooterVisible(false);
                    topTopicAdapter.setFlag(274);
                    topTopicAdapter.setDataList(topTopics);
                    topTopicAdapter.notifyDataSetChanged();
                    topTopicOffset = topTopics.size();
                    if (topTopics.size() == 0) {
                        handler.sendEmptyMessage(MSG_LOAD_TOP_TOPIC);
                    }
                    break;
                case TAB_HOT: // all
                    // Hot and newest share allTopics, so it is cleared here to avoid showing the
                    // other order's topics. After the clear its size is 0, so a first-page load is
                    // always posted.
                    if (allTopics != null) {
                        allTopics.clear();
                    }
                    meRankContent.setVisibility(View.GONE);
                    contentListView.setAdapter(allTopicAdapter);
                    listView.setFooterVisible(false);
                    allTopicAdapter.setDataList(allTopics);
                    allTopicAdapter.setFlag(274);
                    allTopicAdapter.notifyDataSetChanged();
                    allTopicOffset = allTopics.size();
                    if (allTopics.size() == 0) {
                        currentOrderId = "hot";
                        handler.sendEmptyMessage(MSG_LOAD_ALL_TOPIC);
                    }
                    break;
                case TAB_NEW: // all
                    if (allTopics != null) {
                        allTopics.clear();
                    }
                    meRankContent.setVisibility(View.GONE);
                    contentListView.setAdapter(allTopicAdapter);
                    listView.setFooterVisible(false);
                    // The newest tab sets a different adapter flag value from the hot and essence
                    // tabs.
                    allTopicAdapter.setFlag(273);
                    allTopicAdapter.setDataList(allTopics);
                    allTopicAdapter.notifyDataSetChanged();
                    allTopicOffset = allTopics.size();
                    if (allTopics.size() == 0) {
                        currentOrderId = "new";
                        handler.sendEmptyMessage(MSG_LOAD_ALL_TOPIC);
                    }
                    break;
                // Any other position shows the user ranking and the rank row, resuming from the
                // cached user count.
                default: // popu
                    showMeRank(myUser);
                    contentListView.setAdapter(userRankAdapter);
                    userRankAdapter.setDataList(popuUsers);
                    userRankAdapter.notifyDataSetChanged();
                    popuUserOffset = popuUsers.size();
                    if (popuUsers.size() == 0) {
                        handler.sendEmptyMessage(MSG_LOAD_POPU_USERS);
                    }
                    break;
            }
        }
    }
      
    /**
     * Stores the circle detail in the arguments as a Serializable under TAG; onCreateView reads it
     * back.
     */
    public static MassFragment getInstance(MassDetail data) {
        MassFragment ins = new MassFragment();
        Bundle b = new Bundle();
        b.putSerializable(TAG, data);
        ins.setArguments(b);
        return ins;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument is read here, not in onCreate. A missing argument leaves detail and
        // circleSlug null, and showCircleInfo then shows nothing.
        if (getArguments() != null) {
            detail = (MassDetail) getArguments().getSerializable(TAG);
        }

        if (detail != null && detail.circle != null) {
            circleSlug = detail.circle.slug;
        }
        // Casts the host to MassDetailFragmentActivity; any other host throws ClassCastException.
        activity = (MassDetailFragmentActivity) getActivity();
        View view = inflater.inflate(R.layout.activity_mass_detail, null);
        // The Handler and TaskManager must exist before the first message is posted at the end of
        // this method.
        handler = new Handler(new MessageCallback());
        taskManager = new TaskManager();
        initAnim();
        // Adapters and their lists must exist before initTitleBar, which sets topTopicAdapter on
        // the list. The header views initTitleBar creates are then needed by showCircleInfo.
        initAdapters();
        initTitleBar(view);

        // 直接显示圈子信息
        showCircleInfo(detail);

        // The tab host starts on essence, matching the initial value of currentTab, and the first
        // essence page is requested.
        if (tabHost != null) {
            tabHost.setCurItem(TAB_ESSENCE);
        }
        handler.sendEmptyMessage(MSG_LOAD_TOP_TOPIC);
        // The receivers are registered on the activity, so onDestroy must unregister all four from
        // that same activity.
        activity.registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
        activity.registerReceiver(userStatusReceiver, new IntentFilter("action_user_sns_status_change"));
        activity.registerReceiver(deletedReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));
        activity.registerReceiver(addedReceiver, new IntentFilter("HuatiWriteHuatiActivity.ACTION_ADD_HUATI_OK"));
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskManager != null) {
            // Pending tasks are cancelled before the receivers are unregistered, so their
            // onPostExecute callbacks do not run on this fragment.
            taskManager.cancelAllTask();
        }
        activity.unregisterReceiver(deletedReceiver);
        activity.unregisterReceiver(addedReceiver);
        activity.unregisterReceiver(praiseReceiver);
        activity.unregisterReceiver(userStatusReceiver);
        super.onDestroy();
    }

    /**
     * Skips the automatic refresh when needsRefresh is set, leaving that case to onResume.
     */
    @Override
    public void onAutoRefesh() {
        if (!needsRefresh) {
            refreshTopics(currentTab, true);
        }
    }
    
    @Override
    public void onResume() {
        // Reloads the current tab from its first page before the base resume runs.
        if (needsRefresh) {
            refreshTopics(currentTab, true);
        }
        super.onResume();
    }


    /**
     * Builds the order list, the title bar, the pull-to-refresh list with its headers, and the
     * order picker. It relies on initAdapters and initAnim having run first.
     */
    private void initTitleBar(View view) {
        orderList = initOrderList();
        View header = view.findViewById(R.id.header);
        ImageView leftIcon = (ImageView) header.findViewById(R.id.left_iv);
        leftIcon.setOnClickListener(clickListener);
        // 标题栏
        searchLayout = (LinearLayout) header.findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.setOnClickListener(clickListener);

        titleText = (TextView) header.findViewById(R.id.title_tv);
        // orderList must be built first, because the title text comes from the current order's
        // name.
        titleText.setText(orderList.get(orderIndex).name);
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blank);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
        titleText.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6.0F));
        titleText.setOnClickListener(clickListener);

        writeButton = (ImageView) header.findViewById(R.id.right2);
        writeButton.setVisibility(View.VISIBLE);
        writeButton.setOnClickListener(clickListener);
        writeButton.setImageResource(R.drawable.selector_bg_title_icon_write);
        writeButton.setSelected(false);

        // 皮肤适配
        if (ToastUtil.getCurrentSDKVersion() > 11) {
            leftIcon.setAlpha(Skin.getSkin().getTitleImageAlpha());
            writeButton.setAlpha(Skin.getSkin().getTitleImageAlpha());
        }

        // 主列表视图
        listView = (AutoLoadListView) view.findViewById(R.id.list_lv);
        // The wrapper handles pulling and auto-loading; the inner ListView holds the headers, the
        // adapter and item clicks.
        contentListView = listView.getRefreshableView();
        listView.setOnRefreshListener(refreshListener);
        listView.setAutoLoadListener(autoLoadListener);
        contentListView.setOnItemClickListener(itemClickListener);
        listView.setFooterVisible(false);
        // Headers are added before setAdapter. The essence adapter is set first to match the
        // starting tab.
        initListHeader();
        contentListView.setAdapter(topTopicAdapter);

        // 排序选择
        titleSelectLayout = (LinearLayout) view.findViewById(R.id.title_select_layout);
        titleSelectLayout.setVisibility(View.GONE);
        titleSelectLayout.setOnClickListener(clickListener);
        titleSelectLayout.setVisibility(View.GONE);
        titleSelectListView = (ListView) view.findViewById(R.id.title_select_listview);
        orderAdapter = new OrderAdapter();
        titleSelectListView.setAdapter(orderAdapter);
        titleSelectListView.setOnItemClickListener(new MassOrderItemClickListener(this));
    }

    /**
     * Updates the title and closes the picker even when the same order is picked again. The lists
     * are reloaded only when the index changes.
     */
    void selectOrder(int position) {
        boolean indexChanged = orderIndex != position ? true : false;
        orderIndex = position;
        titleText.setText(orderList.get(orderIndex).name);
        hideProductList();
        if (indexChanged) {
            // Both cached lists are emptied, so the essence cache is lost too and reloads when its
            // tab is next shown.
            allTopics.clear();
            topTopics.clear();
            // Each tab reloads its own list from the first page; the hot tab also takes the
            // picked order id, the newest tab keeps its own.
            if (currentTab == TAB_ESSENCE) {
                topTopicOffset = 0;
                handler.sendEmptyMessage(MSG_LOAD_TOP_TOPIC);
            } else {
                allTopicOffset = 0;
                if (currentTab == TAB_HOT)
                    currentOrderId = orderList.get(orderIndex).id;
                handler.sendEmptyMessage(MSG_LOAD_ALL_TOPIC);
            }
        }
    }


/**
 * Lists the order choices in the picker and highlights the row at orderIndex.
 */
class OrderAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // Returns 0 when orderList is null.
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public Object getItem(int position) {

        // The item is the boxed position; callers look up orderList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // Reuses the recycled row when one is given and inflates a new one otherwise. Text and
        // colour are reset every time because a reused row may still hold another order.
        if (v == null) {
            v = View.inflate(activity, R.layout.item_huati_order, null);
        }
        TextView tv = (TextView) v.findViewById(R.id.tv);
        tv.setTextColor(activity.getResources().getColor(
                orderIndex == position ? R.color.ff7 : R.color.white_tran));
        tv.setText(orderList.get(position).name);
        return v;
    }
}

    /**
     * Creates the three backing lists once. The adapters hold these same objects, and the result
     * handlers change them in place before notifying.
     */
    private void initAdapters() {
        allTopics = new BaseArrayList<Topic>();
        topTopics = new BaseArrayList<Topic>();
        popuUsers = new ArrayList<User>(0);

        allTopicAdapter = new TopicFeedAdapter(activity, 273);
        allTopicAdapter.isNeedHeadInfoShow(true);
        allTopicAdapter.setDataList(allTopics);

        // Both topic adapters are built with the same constructor flag; the essence adapter is
        // switched to its own flag straight away.
        topTopicAdapter = new TopicFeedAdapter(activity, 273);
        topTopicAdapter.setFlag(274);
        topTopicAdapter.isNeedHeadInfoShow(true);
        topTopicAdapter.setDataList(topTopics);

        // Receives the listener used for actions on user rows.
        userRankAdapter = new PopuPersonListAdapter(activity, popuUsers, userActionListener);

    }

    /**
     * Builds the circle header with its info, join button, tag strip and tab host, then adds a
     * rank header below it.
     */
    private void initListHeader() {
        RelativeLayout header = (RelativeLayout) LayoutInflater.from(activity).inflate(
                R.layout.list_view_header_mass_detail, contentListView, false);
        massContent = (RelativeLayout) header.findViewById(R.id.rl_mass_content);
        RelativeLayout massInfoLayout = (RelativeLayout) header.findViewById(R.id.mass_info_layout);
        massInfoLayout.setOnClickListener(clickListener);
        massIcon = (ImageView) header.findViewById(R.id.iv_mass_icon);
        massTitle = (TextView) header.findViewById(R.id.tv_mass_title);
        massInfo = (TextView) header.findViewById(R.id.tv_mass_info);
        joinButton = (ImageView) header.findViewById(R.id.iv_mass_add);
        joinText = (TextView) header.findViewById(R.id.tv_mass_add);
        introText = (TextView) header.findViewById(R.id.tv_mass_intr);
        joinButton.setOnClickListener(clickListener);

        tagsButton = (ImageView) header.findViewById(R.id.iv_mass_tags);
        tagArrow = (ImageView) header.findViewById(R.id.iv_mass_tag_arrow);
        tagsScrollView = (HorizontalScrollView) header.findViewById(R.id.hs_tags_view);
        tagsContainer = (LinearLayout) header.findViewById(R.id.ll_tags_view_container);

        tabHost = (AutoMatchTabhost) header.findViewById(R.id.lv_tab_host);
        // Adds one tab per name, so tab positions line up with TAB_ESSENCE, TAB_HOT and TAB_NEW.
        for (String tn : tabNames) {
            MbuyTab t = new MbuyTab();
            t.name = tn;
            tabHost.addData(t);
        }
        tabHost.setOnItemClickListener(tabItemListener);

        tagsButton.setOnClickListener(new MassFragmentToggleListener(this));

        header.setOnClickListener(null);

        contentListView.addHeaderView(header);

        // me rank view
        View headerMeRank = View.inflate(activity, R.layout.listview_header_mass_me_rank, null);
        meRankContent = headerMeRank.findViewById(R.id.rl_me_rank_content);
        rankHeadIcon = (ImageView) headerMeRank.findViewById(R.id.iv_head_icon);
        rankNameText = (TextView) headerMeRank.findViewById(R.id.tv_1);
        rankText = (TextView) headerMeRank.findViewById(R.id.tv_2);
        rankHint = headerMeRank.findViewById(R.id.tv_me_rank_hint);
        rankHint.setOnClickListener(clickListener);
        meRankContent.setVisibility(View.GONE);
        joinText.setOnClickListener(clickListener);

        // Added as not selectable, so taps on the rank row do not reach the list's item click
        // listener.
        contentListView.addHeaderView(headerMeRank, null, false);
    }

    /**
     * Hides the row when there is no user or no slug; otherwise shows it only on the newest tab.
     * Name and rank are filled only when an avatar is present. Rank 0 shows the no-rank text, and
     * rank 5 shows as place 5.
     */
    private void showMeRank(User me) {
        if (me == null || TextUtils.isEmpty(me.slug)) {
            meRankContent.setVisibility(View.GONE);
        }
        else {
            meRankContent.setVisibility(currentTab == TAB_NEW ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(me.avatar)) {
                activity.dataManager.loadBitmap(rankHeadIcon, me.avatar, activity.callback, null);
                rankNameText.setText(me.nickname);
                if (me.rank == 0) {
                    rankText.setText("暂无排名");
                }
                else {
                    rankText.setText("第" + me.rank + "名");
                }
            }
        }
    }

    /**
     * Shows or hides the arrow and the tag strip together.
     */
    void setTagsVisible(boolean show) {
        if (show) {
            tagArrow.setVisibility(View.VISIBLE);
            tagsScrollView.setVisibility(View.VISIBLE);
        }
        else {
            tagArrow.setVisibility(View.GONE);
            tagsScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the circle, and does nothing when data or its circle is null.
     */
    private void showCircleInfo(MassDetail data) {
        if (data != null && data.circle != null) {
            // The write button's selected state mirrors can_select.
            writeButton.setSelected(data.circle.can_select);
            activity.dataManager.loadBitmap(massIcon, data.circle.img, activity.callback, null);
            massTitle.setText(data.circle.title);
            massInfo.setText("圈成员：" + data.circle.member_count);
            joinButton.setSelected(data.circle.is_follow);
            setFollowButton(data.circle.is_follow);
            if (!TextUtils.isEmpty(data.circle.intro)) {
                introText.setVisibility(View.VISIBLE);
                introText.setText(data.circle.intro);
            }
            else {
                introText.setVisibility(View.GONE);
            }
            showTags(data.tags);
        }
    }

    /**
     * Tab labels in position order; their count sets how many tabs the header has.
     */
    private String[] tabNames = new String[] {

        "精华", "热门", "最新"
    };

    /**
     * Rebuilds the tag strip. Each tag gets a view whose click listener receives both the whole
     * list and that tag. With null or empty tags, the toggle button is disabled and the strip is
     * hidden.
     */
    private void showTags(List<HuatiTag> data) {
        if (data != null && data.size() > 0) {
            tagsButton.setEnabled(true);
            tagsContainer.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                View tagView = View.inflate(activity, R.layout.item_mass_detail_tag_view, null);
                TextView tv = (TextView) tagView.findViewById(R.id.tv);
                tv.setText(data.get(i).title);

                final HuatiTag tag = data.get(i);
                tv.setOnClickListener(new MassFragmentTagClickListener(this, data, tag));
                tagsContainer.addView(tagView);
            }
        }
        else {
            tagsContainer.removeAllViews();
            tagsButton.setEnabled(false);
            setTagsVisible(false);
        }
    }

    /**
     * Merges a hot/newest reply. requestOffset is the offset the task was created with, so only a
     * first-page reply clears the list and records the fetch time. activity.state ends as the
     * number of topics received, or 0 on failure or an empty page.
     */
    private void onAllTopicResult(ServerResult ret, int requestOffset) {
        boolean hasMore = false;
        activity.state = 0;
        if (ret != null && ret.ret == 0 && ret.obj != null) {
            MassTopics data = (MassTopics) ret.obj;
            if (data.vtalks != null && data.vtalks.size() > 0) {
                if (requestOffset == 0) {
                    setLastGetDataTime();
                    allTopics.clear();
                }
                allTopics.addAll(data.vtalks);
                activity.state = data.vtalks.size();
            }
            if (contentListView != null && allTopicAdapter != null) {
                allTopicAdapter.setDataList(allTopics);
                allTopicAdapter.notifyDataSetChanged();
            }
            hasMore = (data != null) ? data.has_more : false;
            // Advances by pageLimit, not by the number received; for example, with pageLimit 20, a
            // reply of 7 topics still moves the offset from 0 to 20.
            allTopicOffset += activity.pageLimit;
        }
        else {
            // A failure shows the server message if there is one, or the timeout string otherwise.
            // The list and offset stay unchanged.
            if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                ToastUtil.displayToastCenter(activity, ret.msg);
            }
            else {
                ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
        }
        // Runs on every path, so the pull and auto-load indicators never keep spinning; a failure
        // reports no more pages.
        listView.onRefreshComplete();
        listView.onAutoLoadComplete(hasMore);
        activity.onCancelProgressDlg();
    }

    /**
     * Applies the same merge rules as onAllTopicResult to the essence list, but leaves the
     * activity's progress dialog alone.
     */
    private void onTopTopicResult(ServerResult ret, int requestOffset) {
        boolean hasMore = false;
        activity.state = 0;
        if (ret != null && ret.ret == 0 && ret.obj != null) {
            MassTopics data = (MassTopics) ret.obj;
            if (data.vtalks != null && data.vtalks.size() > 0) {
                if (requestOffset == 0) {
                    setLastGetDataTime();
                    topTopics.clear();
                }
                topTopics.addAll(data.vtalks);
                activity.state = data.vtalks.size();
            }
            if (contentListView != null && topTopicAdapter != null) {
                topTopicAdapter.setDataList(topTopics);
                topTopicAdapter.notifyDataSetChanged();
            }
            topTopicOffset += activity.pageLimit;
            hasMore = (data != null) ? data.has_more : false;
        }
        else {
            if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                ToastUtil.displayToastCenter(activity, ret.msg);
            }
            else {
                ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
        }
        listView.onRefreshComplete();
        listView.onAutoLoadComplete(hasMore);

    }

    /**
     * Merges a users reply. The rank row updates whenever the reply carries a me entry, and
     * ruleUrl is kept from the first reply that provides one.
     */
    private void onPopuUsersResult(ServerResult ret) {
        activity.state = 0;
        if (ret != null && ret.ret == 0 && ret.obj != null) {
            MassPopuUsers data = (MassPopuUsers) ret.obj;
            if (data.me != null) {
                myUser = data.me;
                if (TextUtils.isEmpty(ruleUrl)) {
                    ruleUrl = data.rule_url;
                }
                showMeRank(myUser);
            }
            if (data.users != null && data.users.size() > 0) {
                // Uses the current popuUserOffset rather than a snapshot to decide whether this is
                // a first page that replaces the list.
                if (popuUserOffset == 0) {
                    popuUsers.clear();
                }
                popuUsers.addAll(data.users);
                activity.state = data.users.size();
            }
            if (contentListView != null && userRankAdapter != null) {
                userRankAdapter.setDataList(popuUsers);
                userRankAdapter.notifyDataSetChanged();
            }
            // The next offset is the total number held; for example, pages of 20 and then 12 users
            // give 32.
            popuUserOffset = popuUsers.size();
        }
        else {
            if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                ToastUtil.displayToastCenter(activity, ret.msg);
            }
            else {
                ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
        }
        listView.onRefreshComplete();
        // More pages are assumed only when a full page arrived: with pageLimit 20, a page of 20
        // users continues, while 12 users or a failure stops.
        listView.onAutoLoadComplete((activity.state >= activity.pageLimit));
    }

    /**
     * Applies a join or leave reply. On success, the follow flag, the button and circleChanged
     * update; on failure, a toast is shown and they stay as they were.
     */
    private void onFollowResult(String massId, ServerResult ret, boolean add) {
        if (ret != null && ret.ret == 0) {
            if (detail != null && detail.circle != null) {
                if (add) {
                    detail.circle.is_follow = true;
                }
                else {
                    detail.circle.is_follow = false;
                }
                joinButton.setSelected(detail.circle.is_follow);
                setFollowButton(detail.circle.is_follow);
                circleChanged = true;
            }
        }
        else {
            if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                ToastUtil.displayToastCenter(activity, ret.msg);
            }
            else {
                ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
        }
        // Sent on both success and failure, and without the circle extra that back() adds.
        activity.sendBroadcast(new Intent("edit my mass ok"));
    }

    /**
     * Builds the three order choices in display order; index 0 is the default order shown in the
     * title.
     */
    public List<HuatiOrder> initOrderList() {

        List<HuatiOrder> orderList = new ArrayList<HuatiOrder>();

        HuatiOrder order1 = new HuatiOrder();
        order1.id = "";
        order1.name = "最新回复";
        orderList.add(order1);

        HuatiOrder order2 = new HuatiOrder();
        order2.id = "new";
        order2.name = "最新话题";
        orderList.add(order2);

        HuatiOrder order3 = new HuatiOrder();
        order3.id = "hot";
        order3.name = "最热话题";
        orderList.add(order3);

        return orderList;
    }


    /**
     * Both slide animations keep their end state and run for 200 ms, which overrides the resource
     * duration. Their listeners are separate classes that receive this fragment.
     */
    public void initAnim() {
        slideDownAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down_in_slow);
        slideUpAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_up_out_slow);
        slideDownAnim.setFillAfter(true);
        slideUpAnim.setFillAfter(true);
        slideDownAnim.setDuration(200);
        slideUpAnim.setDuration(200);

        slideDownAnim.setAnimationListener(new SlideDownAnimationListener(this));

        slideUpAnim.setAnimationListener(new SlideUpAnimationListener(this));
    }

    /**
     * Toggles the picker based on its current visibility.
     */
    public void switchProductList() {
        if (titleSelectLayout.getVisibility() == View.VISIBLE) {
            hideProductList();
        } else {
            showProductList();
        }
    }

    /**
     * Only starts the slide-up animation and flips the arrow; it does not change the layout's
     * visibility itself.
     */
    public void hideProductList() {
        titleSelectLayout.startAnimation(slideUpAnim);
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blank);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
        titleText.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6.0F));
    }

    /**
     * Makes the picker visible before animating, and refreshes the adapter so the highlight
     * matches orderIndex.
     */
    public void showProductList() {
        titleSelectLayout.setVisibility(View.VISIBLE);
        orderAdapter.notifyDataSetChanged();
        titleSelectListView.setVisibility(View.VISIBLE);
        titleSelectLayout.startAnimation(slideDownAnim);
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_blank);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
        titleText.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6.0F));
    }

    /**
     * Joins the circle whose slug is passed as the single parameter.
     */
    private class AddMassTask extends AsyncTask<String, Integer, ServerResult> {
        private String massId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(String... params) {
            return addMassRequest(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAddMassResult(result);
        }

        protected ServerResult addMassRequest(String... params) {
            ServerResult ret = null;
            try {
                // massId is set on the worker thread and read in onPostExecute, which AsyncTask
                // runs after doInBackground returns.
                massId = params[0];
                ret = ServerApi.addMass(massId);
            } catch (Exception e) {
                LogUtil.e(activity.logTag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        /**
         * Frees the join slot after the result has been applied.
         */
        protected void onAddMassResult(ServerResult result) {
            onFollowResult(massId, result, true);
            taskManager.setAddMassRunning(false);
        }

        @Override
        protected void onCancelled() {
            // A cancelled task never reaches onPostExecute, so the slot is freed here instead.
            super.onCancelled();
            taskManager.setAddMassRunning(false);
        }
    }

    /**
     * Leaves the circle. It otherwise matches AddMassTask, but passes false to onFollowResult and
     * uses the leave slot.
     */
    private class CancelMassTask extends AsyncTask<String, Integer, ServerResult> {
        private String massId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(String... params) {
            return cancelMassRequest(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onCancelMassResult(result);
        }

        protected ServerResult cancelMassRequest(String... params) {
            ServerResult ret = null;
            try {
                massId = params[0];
                ret = ServerApi.cancelMass(massId);
            } catch (Exception e) {
                LogUtil.e(activity.logTag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onCancelMassResult(ServerResult result) {
            onFollowResult(massId, result, false);
            taskManager.setCancelMassRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            taskManager.setCancelMassRunning(false);
        }
    }

    /**
     * Broadcasts the circle only when a join or leave succeeded while this fragment was alive,
     * then returns the activity's own back result.
     */
    public boolean back() {
        if (circleChanged) {
            Intent intent = new Intent("edit my mass ok");
            if (detail != null && detail.circle != null) {
                intent.putExtra("data", detail.circle);
            }
            activity.sendBroadcast(intent);
        }
        return activity.back();
    }

    /**
     * The join label's text, background and colour follow the follow state.
     */
    private void setFollowButton(boolean isFollow) {
        if (isFollow) {
            joinText.setText("已加入");
            joinText.setBackgroundResource(R.drawable.shape_btn_frame_black);
            joinText.setTextColor(getResources().getColor(R.color.black_90));
        }
        else {
            joinText.setText("加入");
            joinText.setBackgroundResource(R.drawable.shape_btn_frame_f15b82);
            joinText.setTextColor(getResources().getColor(R.color.color_f15b82));
        }
    }
}
