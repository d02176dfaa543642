/*
 * Lists circle categories from the server in one list and, for the chosen category, a sectioned
 * list of recommended circles and paged member circles, letting the user follow, unfollow or open
 * a circle. Control runs through a Handler with integer codes: 22 fetches categories; that result
 * posts 21, which picks a category and posts 23 to fetch its circles; 17 toggles following; 24
 * opens a circle, checking membership first when its privacy is "apply"; 25 redraws. TaskManager
 * keeps one AsyncTask and one running flag per request kind; each task handles its result on the
 * main thread and then clears its flag. A successful follow change sets dataChanged, so back()
 * broadcasts the action the receiver listens for.
 */
package com.midenix.meila.mass;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.SectionedMassListAdapter;
import com.midenix.meila.adapter.MassSortAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.IsMassMember;
import com.midenix.meila.bean.MassAll;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassSort;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersListView;
import com.midenix.meila.widget.stickylistheaders.WListView;

import java.util.ArrayList;
import java.util.List;

public class MassAddListActivity extends BaseActivityGroup {
    /**
     * Built in onCreate with a MessageHandler callback and passed to both adapters; every code the
     * screen reacts to goes through it.
     */
    Handler handler;
    private StickyListHeadersListView stickyListView;
    private WListView pullListView;
    private MassSortAdapter sortAdapter;
    private ListView listView;
    private SectionedMassListAdapter circleAdapter;

    /**
     * The same list object is given to sortAdapter; setSortList refills it in place rather than
     * replacing it.
     */
    ArrayList<MassSort> sortList;
    /**
     * recommendList holds circles1 and memberList holds circles2 from each page; both are cleared
     * only when a first page (pageOffset 0) arrives.
     */
    ArrayList<MassItem> recommendList;
    private ArrayList<MassItem> memberList;

    private View searchHeaderView;
    private TaskManager taskManager;
    /**
     * Stays -1 until the first code 21; while it is out of range fetchSortList sends no request.
     */
    private int selectedSortIndex = -1;// 当前选中的分类
    private MassItem selectedItem;// 用户选中的某一项

    public static Intent getStartActIntent(Context context) {
        return new Intent(context, MassAddListActivity.class);
    }

    /**
     * 接收圈子编辑完成的广播
     */
    BroadcastReceiver refreshReceiver = new MassAddUpdateReceiver(this);
    /**
     * 0 means the next request is a first page; after each page it becomes the count of member
     * circles loaded so far, e.g. 20 after one full page.
     */
    int pageOffset = 0;// 当前页offset，用于分页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_add_list);

        // Page size sent to the server; load-more is enabled only when a page returns at least
        // this many member circles.
        pageLimit = 20;

        handler = new Handler(new MessageHandler());
        taskManager = new TaskManager();

        sortList = new ArrayList<MassSort>(0);
        sortAdapter = new MassSortAdapter(this, handler);
        sortAdapter.setDataList(sortList);

        recommendList = new ArrayList<MassItem>(0);
        memberList = new ArrayList<MassItem>();
        circleAdapter = new SectionedMassListAdapter(currentActivity, handler);

        initViews();

        // Starts the chain 22 → category result → 21 → 23 → circle list.
        handler.sendEmptyMessage(22);

        // Unregistered in onDestroy; back() sends this same action when follow states changed.
        registerReceiver(refreshReceiver, new IntentFilter("edit my mass ok"));
    }

    @Override
    protected void onDestroy() {
        if(taskManager != null) {
            // Tasks are cancelled before the lists are cleared, so no result callback runs against
            // emptied data.
            taskManager.cancelAllTask();
        }
        if(listView != null) {
            listView.setAdapter(null);
        }
        if(stickyListView != null) {
            stickyListView.setAdapter(null);
        }
        if(circleAdapter != null) {
            // Detaching adapters and data lets the views and lists be released with the activity.
            circleAdapter.setDataList(null,null);
        }
        if(recommendList != null) {
            recommendList.clear();
        }

        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void initViews() {
        View headTitle = findViewById(R.id.header);
        View v = headTitle.findViewById(R.id.left_iv);
        v.setOnClickListener(clickListener);
        TextView title = (TextView) headTitle.findViewById(R.id.title_tv);
        title.setText("添加圈子");

        listView = (ListView) findViewById(R.id.list_lv_1);
        listView.setAdapter(sortAdapter);
        stickyListView = (StickyListHeadersListView) findViewById(R.id.list_lv_2);
        stickyListView.setOnItemClickListener(null);
        stickyListView.setOnHeaderClickListener(null);
        pullListView = stickyListView.getListView();
        pullListView.setPullLoadEnable(false);

        searchHeaderView = View.inflate(currentActivity, R.layout.item_search_edittext, null);
        searchHeaderView.setOnClickListener(clickListener);
        EditText txtSearch = (EditText) searchHeaderView.findViewById(R.id.txtSearch);
        txtSearch.setHint(R.string.search_hint_in_mass_search);
        txtSearch.setOnClickListener(clickListener);
        // With focus off, tapping the field fires clickListener instead of starting text entry in
        // place.
        txtSearch.setFocusable(false);
        // The search row sits above the circle rows as a selectable header.
        stickyListView.addHeaderView(searchHeaderView,null,true);

        stickyListView.setAdapter(circleAdapter);
        // Pull-to-refresh and load-more events go to a listener holding this activity.
        pullListView.setWListViewListener(new MassAddRefreshListener(this));

        stickyListView.setDrawingListUnderStickyHeader(true); // Draws the
        // list under the
        // sticky header
        stickyListView.setAreHeadersSticky(false); // Header isn't sticky
    }

    /**
     * Marks only the entry at pos as selected and clears all others; a pos outside the list leaves
     * none selected.
     */
    private void selectSort(int pos) {
        int count = sortList.size();
        for (int index = 0; index < count; index++) {
            MassSort sort = sortList.get(index);
            if (index == pos) {
                sort.isSelected = true;
            } else {
                sort.isSelected = false;
            }
        }
        sortAdapter.setDataList(sortList);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Description： 请求检测是否是圈子成员结果返回
     */
    public void onIsMassMemberTaskComplete(ServerResult ret) {
        // On success a member opens the circle and a non-member sees the server's message;
        // otherwise the server message or a timeout text is shown.
        if (ret != null && ret.ret == 0 && ret.obj != null) {
            IsMassMember isMassMember =(IsMassMember)ret.obj;
            if(isMassMember != null) {
                if(isMassMember.is_member) {
                    MassItem.jumpActivity(currentActivity, selectedItem);
                }else {
                    ToastUtil.displayToast(currentActivity, isMassMember.msg);
                }
            }
        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
            ToastUtil.displayToastCenter(currentActivity, ret.msg);
        } else {
            ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
    }
    /**
     * Description： 请求筛选标签结果返回
     */
    private void handleMassSortResult(ServerResult ret) {
        // Code 21 is posted with index 0 whatever the outcome. E.g. on failure with no categories,
        // 21 sets the index to 0, 23 runs, fetchSortList finds 0 not below size 0 and returns
        // null, and handleSortListResult shows the timeout text.
        if (ret != null && ret.ret == 0 && ret.obj != null) {
            setSortList((List<MassSort>) ret.obj);
        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
            ToastUtil.displayToastCenter(currentActivity, ret.msg);
        } else {
            ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
        handler.sendMessage(handler.obtainMessage(21,0));
    }

    private void setSortList(List<MassSort> sorts) {
        // Refilled in place so the adapter keeps pointing at the same list; a null or empty result
        // leaves it empty.
        sortList.clear();
        if (sorts != null && sorts.size() > 0) {
            sortList.addAll(sorts);
        }
        sortAdapter.setDataList(sortList);
        sortAdapter.notifyDataSetChanged();
    }

    private void handleSortListResult(ServerResult ret) {
        // lastPageCount holds the size of circles2 on this page; 0 on failure turns load-more off.
        lastPageCount = 0;
        if (ret != null && ret.ret == 0 && ret.obj != null) {
            MassAll sortList = (MassAll)ret.obj;
            if(sortList != null && sortList.circles2 != null) {
                lastPageCount = sortList.circles2.size();
                updateCircles(sortList);
                // Example: a first page of 20 gives offset 20 and load-more on; a next page of 5
                // gives offset 25 and turns load-more off because 5 < 20.
                pageOffset = memberList.size();
            }
        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
            ToastUtil.displayToastCenter(currentActivity, ret.msg);
        } else {
            ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
        // Ends the dialog from MassSortTask or the first-page SortListTask, and stops both pull
        // indicators whether or not the request worked.
        dismissProgressDlg();
        pullListView.stopRefresh();
        pullListView.stopLoadMore();
        pullListView.setPullLoadEnable(lastPageCount >= pageLimit);
    }

    private void updateCircles(MassAll list) {
        // A first page replaces both lists and re-attaches the adapter; later pages append.
        if(pageOffset == 0) {
            recommendList.clear();
            memberList.clear();
        }
        if(list != null && list.circles1 != null && list.circles1.size() > 0) {
            recommendList.addAll(list.circles1);
        }
        if(list != null && list.circles2 != null && list.circles2.size() > 0) {
            memberList.addAll(list.circles2);
        }
        if(pageOffset == 0) {
            stickyListView.setAdapter(circleAdapter);
        }
        circleAdapter.setDataList(recommendList, memberList);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * Description： 根据slug来加入或退出圈子
     *
     * @param slug 圈子slug
     * @param ret 服务器返回的状态
     * @param bAdd 是否是加入
     *            ，true为加入，false为退出
     */
    private void updateFollowState(String slug, ServerResult ret, boolean bAdd) {
        if (ret != null && ret.ret == 0) {
            int count = recommendList.size();
            for (int index = 0; index < count; index++) {
                MassItem item = recommendList.get(index);
                if (item != null && item.slug != null && item.slug.equals(slug)) {
                    if (bAdd) {
                        item.is_follow = true;
                    } else {
                        item.is_follow = false;
                    }
                }
            }
            count = memberList.size();
            for (int index = 0; index < count; index++) {
                MassItem item = memberList.get(index);
                if (item != null && item.slug != null && item.slug.equals(slug)) {
                    if (bAdd) {
                        item.is_follow = true;
                    } else {
                        item.is_follow = false;
                    }
                }
            }
            circleAdapter.setDataList(recommendList, memberList);
            circleAdapter.notifyDataSetChanged();
            if (bAdd) {
                ToastUtil.displayToast(currentActivity, "关注圈子成功...");
            } else {
                ToastUtil.displayToast(currentActivity, "退出圈子成功...");
            }
            dataChanged = true;
        } else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
            ToastUtil.displayToastCenter(currentActivity, ret.msg);
        } else {
            ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
    }

    public static void toMassAddListActivity(Activity act) {
        act.startActivity(getStartActIntent(act));
    }

    /**
     * 返回时若关注状态有变化，发送广播通知刷新
     */
    boolean dataChanged = false;

    @Override
    public boolean back() {
        // Tells listeners of "edit my mass ok" to refresh before leaving, only when a follow state
        // changed here.
        if(dataChanged) {
            sendBroadcast(new Intent("edit my mass ok"));
        }
        return super.back();
    }

    /**
     * Returning false from handleMessage lets the Handler's own handleMessage also run, per
     * Handler.Callback.
     */
    class MessageHandler implements Handler.Callback {
        private void requestMassSort() {
            if(taskManager != null) {
                taskManager.getMassSortTask();
            }
        }

        private void requestSortList() {
            if(taskManager != null) {
                taskManager.getSortListTask();
            }
        }

        private void requestAddMass(String slug) {
            if(taskManager != null) {
                taskManager.addMassTask(slug);
            }
        }

        private void requestCancelMass(String slug) {
            if(taskManager != null) {
                taskManager.cancelMassTask(slug);
            }
        }
        public void isMassMember() {
            if(taskManager != null) {
                taskManager.isMassMemberTask();
            }
        }
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 22://从服务器请求分类列表
                    requestMassSort();
                    break;
                case 23://从服务器请求某一分类下的圈子列表
                    requestSortList();
                    break;
                case 21://排序列表设置完成
                    // Code 21 comes from handleMassSortResult, which always sends an Integer.
                    int sortIndex = (Integer) msg.obj;
                    // A different category starts over at offset 0 and clears the recommended rows
                    // at once; member rows are cleared when the first page arrives in
                    // updateCircles.
                    if (selectedSortIndex != sortIndex) {
                        pageOffset = 0;
                        recommendList.clear();
                        circleAdapter
                                .setDataList(recommendList, memberList);
                        circleAdapter.notifyDataSetChanged();

                        selectedSortIndex = sortIndex;
                    }
                    // Keeps the index at 0 when the categories list is shorter than it, e.g. after
                    // an empty result.
                    if (selectedSortIndex >= sortList.size()) {
                        selectedSortIndex = 0;
                    }
                    selectSort(selectedSortIndex);
                    handler.sendEmptyMessage(23);
                    break;
                case 17://关注或退出圈子
                    if (msg.obj != null) {
                        MassItem item = (MassItem) msg.obj;
                        // The item's current flag picks the request: a followed circle is left, an
                        // unfollowed one is joined.
                        if (item.is_follow) {
                            requestCancelMass(item.slug);
                        } else {
                            requestAddMass(item.slug);
                        }
                    }
                    break;
                case 24://点击某个圈子
                    if(msg.obj != null && msg.obj instanceof MassItem) {
                        if(taskManager != null) {
                            // The pending check reads selectedItem when it runs, so it is
                            // cancelled before selectedItem is replaced.
                            taskManager.cancelIsMassMemberTask();
                        }
                        selectedItem = (MassItem)msg.obj;
                        // Only "apply" circles need the membership check before opening; the rest
                        // open at once.
                        if(selectedItem != null && selectedItem.privacy !=null && selectedItem.privacy.equals("apply")) {//检测是否是圈子成员
                            isMassMember();
                        }else {
                            MassItem.jumpActivity(currentActivity, selectedItem);
                        }
                    }
                    break;
                case 25://刷新圈子列表
                    if (circleAdapter != null) {
                        circleAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    View.OnClickListener clickListener = new MassAddClickListener(this);

    /**
     * Description： 管理页面中的异步任务
     */
    private class TaskManager {
        private IsMassMemberTask isMassMemberTask;
        private MassSortTask massSortTask;
        private SortListTask sortListTask;
        private AddMassTask addMassTask;
        private CancelMassTask cancelMassTask;

        private boolean isMassMemberRunning = false;//检测是否是圈子成员
        private boolean massSortRunning = false;//请求圈子分类
        private boolean sortListRunning = false;// 从服务器请求圈子列表
        private boolean addMassRunning = false;// 请求关注圈子
        private boolean cancelMassRunning = false;// 请求取消圈子

        public TaskManager() {
        }

        /**
         * Description： 取消所有任务
         */
        public void cancelAllTask() {
            cancelMassSortTask();
            cancelSortListTask();
            cancelAddMassTask();
            cancelCancelMassTask();
            cancelIsMassMemberTask();
        }

        public void setIsMassMemberRunning(boolean running) {
            isMassMemberRunning = running;
        }
        public void isMassMemberTask() {
            if(!isMassMemberRunning) {
                isMassMemberRunning = true;
                isMassMemberTask = new IsMassMemberTask();
                isMassMemberTask.execute();
            }
        }
        public void cancelIsMassMemberTask() {
            // Clears the flag even when the task is already finished, so a new check can start.
            if(isMassMemberRunning || isMassMemberTask !=null){
                isMassMemberRunning = false;
                if (isMassMemberTask != null
                        && isMassMemberTask.getStatus() != AsyncTask.Status.FINISHED) {
                    isMassMemberTask.cancel(true);
                    isMassMemberTask = null;
                }
            }
        }
        public void setMassSortRunning(boolean running) {
            massSortRunning = running;
        }

        /**
         * Description：
         * 启动请求获取服务器端分类列表信息任务
         */
        public void getMassSortTask() {
            if (!massSortRunning) {
                massSortRunning = true;
                massSortTask = new MassSortTask();
                massSortTask.execute();
            }
        }

        /**
         * 取消请求服务器端分类列表信息任务
         */
        public void cancelMassSortTask() {
            if (massSortRunning || massSortTask != null) {
                massSortRunning = false;
                if (massSortTask != null
                        && massSortTask.getStatus() != AsyncTask.Status.FINISHED) {
                    massSortTask.cancel(true);
                    massSortTask = null;
                }
            }
        }

        public void setSortListRunning(boolean running) {
            sortListRunning = running;
        }

        /**
         * 启动请求获取圈子列表任务
         */
        public void getSortListTask() {
            // Cancelling first clears the flag, so each call starts a fresh request and the newest
            // category or page replaces one in flight.
            cancelSortListTask();
            if (!sortListRunning) {
                sortListRunning = true;
                sortListTask = new SortListTask();
                sortListTask.execute();
            }
        }

        /**
         * 取消请求圈子列表任务
         */
        public void cancelSortListTask() {
            if (sortListRunning || sortListTask != null) {
                sortListRunning = false;
                if (sortListTask != null
                        && sortListTask.getStatus() != AsyncTask.Status.FINISHED) {
                    sortListTask.cancel(true);
                    sortListTask = null;
                }
            }
        }

        public void setAddMassRunning(boolean running) {
            addMassRunning = running;
        }

        /**
         * Description：
         * 启动请求添加圈子任务
         */
        public void addMassTask(String slug) {
            // A second follow request while one is in flight is dropped, not queued.
            if (!addMassRunning) {
                addMassRunning = true;
                addMassTask = new AddMassTask();
                addMassTask.execute(slug);
            }
        }

        /**
         * Description：
         * 取消请求添加圈子任务
         */
        public void cancelAddMassTask() {
            if (addMassRunning || addMassTask != null) {
                addMassRunning = false;
                if (addMassTask != null
                        && addMassTask.getStatus() != AsyncTask.Status.FINISHED) {
                    addMassTask.cancel(true);
                    addMassTask = null;
                }
            }
        }

        public void setCancelMassRunning(boolean running) {
            cancelMassRunning = running;
        }

        /**
         * Description：
         * 启动请求取消关注圈子任务
         */
        public void cancelMassTask(String slug) {
            // Like addMassTask, a second unfollow while one is pending is ignored.
            if (!cancelMassRunning) {
                cancelMassRunning = true;
                cancelMassTask = new CancelMassTask();
                cancelMassTask.execute(slug);
            }
        }

        /**
         * Description：
         * 取消请求取消关注圈子任务
         */
        public void cancelCancelMassTask() {
            if (cancelMassRunning || cancelMassTask != null) {
                cancelMassRunning = false;
                if (cancelMassTask != null
                        && cancelMassTask.getStatus() != AsyncTask.Status.FINISHED) {
                    cancelMassTask.cancel(true);
                    cancelMassTask = null;
                }
            }
        }
    }

    /**
     * Description： 检测是否是圈子成员
     */
    private class IsMassMemberTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return checkMassMember(params);
        }

        @Override
        protected void onPostExecute(ServerResult ret) {
            onIsMassMemberResult(ret);
        }

        protected ServerResult checkMassMember(Void... params) {
            ServerResult ret;
            try {
                // Reads selectedItem when the task runs; a later click cancels this task first.
                ret = ServerApi.IsMassMember(selectedItem.slug);
            } catch (Exception e) {
                // Any error is logged and replaced by an empty ServerResult, which
                // onIsMassMemberTaskComplete handles.
                LogUtil.e(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onIsMassMemberResult(ServerResult ret) {
            onIsMassMemberTaskComplete(ret);
            // The flag is cleared after the result is handled, so a repeat tap during handling
            // does not start a second check.
            taskManager.setIsMassMemberRunning(false);
            super.onPostExecute(ret);
        }
    }
    /**
     * Description： 请求服务器获取类别列表条目
     */
    private class MassSortTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchMassSort(params);
        }

        @Override
        protected void onPostExecute(ServerResult ret) {
            onMassSortResult(ret);
        }

        @Override
        protected void onPreExecute() {
            // Shown here and dismissed only in handleSortListResult, which the 21 → 23 chain
            // reaches after this task.
            showProgressDlg();
            super.onPreExecute();
        }

        protected ServerResult fetchMassSort(Void... params) {
            ServerResult ret;
            try {
                ret = ServerApi.getMassSort();
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onMassSortResult(ServerResult ret) {
            handleMassSortResult(ret);
            // Cleared after handleMassSortResult has already posted code 21.
            taskManager.setMassSortRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            taskManager.setMassSortRunning(false);
        }
    }
    /**
     * Description： 请求服务器获取圈子列表数据
     */
    private class SortListTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchSortList(params);
        }

        @Override
        protected void onPostExecute(ServerResult ret) {
            onSortListResult(ret);
        }

        @Override
        protected void onPreExecute() {
            // Only a first page shows the dialog; later pages rely on the list's load-more
            // indicator.
            if (pageOffset == 0) {
                showProgressDlg();
            }
            super.onPreExecute();
        }

        protected ServerResult fetchSortList(Void... params) {
            ServerResult ret;
            try {
                ret = null;
                // An index out of range returns null without a request, which handleSortListResult
                // treats as a failure.
                if (selectedSortIndex >= 0
                        && selectedSortIndex < sortList.size()) {
                    ret = ServerApi.getSortList(
                            sortList.get(selectedSortIndex).slug,
                            pageLimit, pageOffset);
                }

            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onSortListResult(ServerResult ret) {
            handleSortListResult(ret);
            taskManager.setSortListRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            taskManager.setSortListRunning(false);
        }
    }

    /**
     * 请求网络添加某个圈子,常规是关注某个圈子
     *
     */
    private class AddMassTask extends AsyncTask<String, Void, ServerResult> {
        /**
         * Written in doInBackground and read in onPostExecute to find which items to update.
         */
        private String slug;

        @Override
        protected ServerResult doInBackground(String... params) {
            return addMass(params);
        }

        @Override
        protected void onPostExecute(ServerResult ret) {
            onAddMassResult(ret);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ServerResult addMass(String... params) {
            ServerResult ret;
            try {
                // With no argument slug stays null and is passed to the server call as is.
                if (params != null && params.length >= 1) {
                    slug = params[0];
                }
                ret = ServerApi.addMass(slug);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onAddMassResult(ServerResult ret) {
            // true marks these items as followed on success.
            updateFollowState(slug, ret, true);
            taskManager.setAddMassRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clears the flag so a later follow can start after a cancel.
            taskManager.setAddMassRunning(false);
        }
    }

    /**
     * 请求服务器取消关注圈子任务
     *
     */
    private class CancelMassTask extends AsyncTask<String, Void, ServerResult> {
        private String slug;

        @Override
        protected ServerResult doInBackground(String... params) {
            return cancelMass(params);
        }

        @Override
        protected void onPostExecute(ServerResult ret) {
            onCancelMassResult(ret);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ServerResult cancelMass(String... params) {
            ServerResult ret;
            try {
                if (params != null && params.length >= 1) {
                    slug = params[0];
                }
                ret = ServerApi.cancelMass(slug);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onCancelMassResult(ServerResult ret) {
            // false marks these items as not followed on success.
            updateFollowState(slug, ret, false);
            taskManager.setCancelMassRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clears the flag so a later unfollow can start after a cancel.
            taskManager.setCancelMassRunning(false);
        }
    }
}
