/*
 * Lets the local user pick people from their fans list, or from fan-search results, and hands the
 * picked users back to the caller. Users passed in under "user list" are shown as header rows
 * above the fans and are filtered out of the fetched fans. A load is requested by posting message
 * 0 (fan list) or 9 (search) to a Handler. Its callback asks FansTaskManager to start a
 * FansLoadTask unless one is already running. The task fetches on a worker thread, merges on the
 * UI thread and then clears the running flag; the right button returns the selection as the
 * activity result.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.UserChooseAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserChooseActivity extends BaseActivityGroup
{
    public final String logTag = getClass().getSimpleName();

    public RelativeLayout header;
    private TextView titleView;

    EditText searchEdit;
    View searchClearView;
    private Button cancelSearchBtn;

    private TextView tipsView;
    private AutoLoadListView listView;
    private ListView innerListView;
    TextView selectedHeader;
    TextView fansHeader;
    private UserChooseAdapter adapter;

    private View keywordLayout;
    public  Button   rightBtn;

    /**
     * Owns the single in-flight FansLoadTask; onDestroy cancels through it.
     */
    private FansTaskManager fansTaskManager;
    Handler handler;

    public int pageOffset=0;

    /**
     * Text for the right header button; initViews applies it only when it is above 0, so 0 keeps
     * the layout's own text.
     */
    public  int            completeTextResId=R.string.complete;

    /**
     * Users handed in by the caller and returned by doRightBtnClicked; they appear as ListView
     * header rows, not as adapter items.
     */
    public ArrayList<User> selectedUsers = new ArrayList<User>(0);
    /**
     * Data list of the adapter: cleared and refilled when loadingMore is false, appended to when
     * it is true.
     */
    public ArrayList<User> fansUsers     = new ArrayList<User>(0);

    /**
     * Picks the path in FansLoadTask.loadFans and decides whether handleFansList keeps the current
     * rows; it is also read on the worker thread.
     */
    public boolean loadingMore = false;

    /**
     * Set only when the caller passed selected users, so fetched fans who are already selected are
     * dropped.
     */
    boolean filterSelected = false;

    View.OnClickListener     clickListener         = new UserChooseClickListener(this);
    private TextView.OnEditorActionListener editorListener = new UserChooseEditorActionListener(this);
    UserChooseAdapter.ChooseCallback itemCallback           = new UserChooseItemClickListener(this);

    /**
     * Set by message 9 and cleared when the keyword becomes empty; while set, both load paths run
     * the same keyword search with no paging cursor.
     */
    boolean searchMode = false;

    final long startTime = 0;
    /**
     * Paging cursor: end_time of the last fetched fan, passed to the next getUserFansList call; 0
     * while nothing is loaded.
     */
    long nextEndTime = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_choose);

        // 从已选择人列表
        List<User> userList = (List<User>) getIntent().getSerializableExtra("user list");
        // A null or empty extra leaves filterSelected off, and no section titles are shown.
        if (userList != null && userList.size() > 0) {
            selectedUsers.addAll(userList);
            filterSelected = true;
        }

        fansTaskManager = new FansTaskManager();
        handler         = new Handler(new FansMessageHandler());
        // The adapter is built over fansUsers; handleFansList edits that list and then calls
        // notifyDataSetChanged.
        adapter         = new UserChooseAdapter(this, fansUsers);
        adapter.setItemCallback(itemCallback);

        initViews();

        // load fans
        loadingMore = true;
        // loadingMore is true for this first request, so the task goes through doGetMoreUserList
        // with nextEndTime still 0, the same cursor as startTime, and handleFansList appends
        // instead of clearing.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Cancels an unfinished load, so onCancelled runs in place of onPostExecute after the
        // activity is gone.
        if (fansTaskManager != null) {
            fansTaskManager.cancelAllTask();
        }
        super.onDestroy();
    }

    private void initViews() {
        header = (RelativeLayout) findViewById(R.id.header);
        header.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        titleView = (TextView) header.findViewById(R.id.title_tv);
        titleView.setText(getTitleString());

        rightBtn = (Button) header.findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        if(completeTextResId>0){
            rightBtn.setText(completeTextResId);
        }
        rightBtn.setOnClickListener(clickListener);

        keywordLayout = findViewById(R.id.keyword_layout);

        searchEdit = (EditText) findViewById(R.id.txtSearch);
        searchEdit.setHint(R.string.search_hint_user);
        searchEdit.setOnEditorActionListener(editorListener);
        // 隐藏软键盘
        ToastUtil.hideSoftInput(currentActivity);

        searchClearView = findViewById(R.id.txt_search_clear);
        searchClearView.setVisibility(View.GONE);
        searchEdit.addTextChangedListener(new UserSearchTextWatcher(this));
        searchClearView.setOnClickListener(clickListener);

        cancelSearchBtn = (Button) findViewById(R.id.cancel_search_btn);
        cancelSearchBtn.setOnClickListener(clickListener);

        tipsView = (TextView) findViewById(R.id.tips);
        tipsView.setVisibility(View.GONE);

        // Both section titles inflate the same layout with no parent, giving standalone TextViews
        // for addHeaderView.
        selectedHeader = (TextView)View.inflate(currentActivity, R.layout.item_user_choose_header, null);
        fansHeader     = (TextView) View.inflate(currentActivity, R.layout.item_user_choose_header, null);

        selectedHeader.setText("已选择");
        fansHeader.setText("粉丝列表");

        listView = (AutoLoadListView) findViewById(R.id.list_lv);
        innerListView = listView.getRefreshableView();
        // Headers are added before setAdapter. The fans title is passed as not selectable, so taps
        // on it are not treated as item clicks.
        if (selectedUsers != null && selectedUsers.size() > 0) {
            addSelectedHeaders();
            innerListView.addHeaderView(fansHeader, null, false);
        }
        innerListView.setAdapter(adapter);
        listView.setAutoLoadListener(new UserChooseLoadMoreListener(this));
    }

    /**
     * After a keyword change, an empty keyword leaves search mode and reloads the first fans page
     * with message 0, and any other text posts message 9, which turns on searchMode in the
     * handler. Both clear loadingMore, so the list is replaced. A request made while a load is
     * running is dropped by FansTaskManager.
     */
    void onKeywordChanged()
    {
        String filter = searchEdit.getText().toString().trim();
        if (filter.equals("")) {
            loadingMore = false;
            searchMode = false;
            handler.sendEmptyMessage(0);
        } else {
            loadingMore = false;
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Adds the non-selectable title, then one header row per selected user drawn by the adapter's
     * own item view; because these are headers, adapter positions start after them.
     */
    void addSelectedHeaders()
    {
        innerListView.addHeaderView(selectedHeader, null, false);
        for (int i = 0; i < selectedUsers.size(); i++) {
            View view = adapter.getUserItemView(i, null, null, selectedUsers.get(i));
            innerListView.addHeaderView(view);
        }
    }

    private void handleFansResult(ServerResult res) {
        // A null result or a nonzero ret leaves the list untouched and zeroes lastPageCount, so
        // auto-load reports no further pages.
        boolean succeeded = res != null && res.ret == 0;
        if (succeeded) {
            handleFansList(res);
        } else {
            lastPageCount = 0;
        }
    }

    /**
     * Merges one successful page into fansUsers and updates paging state, the tip text and the
     * list.
     */
    private void handleFansList(ServerResult result) {
        List<User> fansList = (List<User>) result.obj;
        if (!loadingMore) {
            fansUsers.clear();
        }

        if (fansList != null) {
            fansUsers.addAll(fansList);
            lastPageCount = fansList.size();
            // lastPageCount counts the raw page before filtering, and nextEndTime comes from the
            // last fetched fan even if the filter below removes it, so paging still moves past
            // selected users.
            nextEndTime = getFansEndTime();

            // filter selected users.
            if (filterSelected) {
                // The filter covers the whole list, earlier pages included, matching through
                // indexOf. The i-- re-checks the slot the next fan moved into: with fans [a, b, c]
                // and b selected, b is removed at i=1, i drops to 0, and the loop then checks c at
                // 1.
                for (int i=0; i<fansUsers.size(); i++) {
                    int index = selectedUsers.indexOf(fansUsers.get(i));
                    if (index >= 0) {
                        fansUsers.remove(i);
                        i--;
                    }
                }
            }
        } else {
            lastPageCount = 0;
        }

        // With no fans left, the server's obj3 is shown as a tip when it is a non-empty String;
        // otherwise the tip stays hidden.
        if(fansUsers!=null && fansUsers.size()>0){
            tipsView.setVisibility(View.GONE);
        }else{
            tipsView.setVisibility(View.VISIBLE);
            if(result.obj3!=null && result.obj3 instanceof String && !TextUtils.isEmpty((String)result.obj3)) //check out the result.obj3 is not null to avoid crash here
                tipsView.setText((String) result.obj3);
            else
                tipsView.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
        onGetUserListComplete();
    }

    public void jumpToUserSearch(){
        startActivity(new Intent(currentActivity, FriendSearchActivity.class).putExtra("user list type", 1));
    }

    public void hideRightBtn(){
        rightBtn.setVisibility(View.GONE);
    }

    public void showRightBtn(){
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void hideSearchLayout(){
        this.keywordLayout.setVisibility(View.GONE);
    }

    public void showSearchLayout(){
        this.keywordLayout.setVisibility(View.VISIBLE);
    }

    public String getKeyword(){
        return searchEdit.getText().toString().trim();
    }

    @Override
    public void onBackPressed(){
        back();
    }

    long getFansEndTime() {
        return getEndTime(fansUsers);
    }

    /**
     * The last user's end_time, or 0 for a null or empty list; used as the cursor for the next
     * page.
     */
    long getEndTime(List<User> userList) {
        if (userList != null && userList.size() > 0) {
            return userList.get(userList.size()-1).end_time;
        }
        return 0;
    }

    /**
     * Used when loadingMore is false: the keyword search in search mode, otherwise the local
     * user's first fans page from startTime with pageLimit items.
     */
    public ServerResult doGetFirstPageUserList()
    {
        if (searchMode) {
            return ServerApi.searchFansList(searchEdit.getText().toString().trim());
        } else {
            return ServerApi.getUserFansList(User.getLocalUser().slug, startTime, pageLimit);
        }
    }

    /**
     * Same choice as the first-page call, but fan paging continues from nextEndTime; search has no
     * cursor, so loading more repeats the same keyword query.
     */
    public ServerResult doGetMoreUserList()
    {
        if (searchMode) {
            return ServerApi.searchFansList(searchEdit.getText().toString().trim());
        } else {
            return ServerApi.getUserFansList(User.getLocalUser().slug, nextEndTime, pageLimit);
        }
    }

    public String getTitleString(){
        return getResources().getString(R.string.user_tab_fans);
    }

    public int getNoUserResId()
    {
        return R.string.no_fan;
    }

    /**
     * Runs after every merged page, including the first.
     */
    public void onGetUserListComplete()
    {
        ToastUtil.hideSoftInput(currentActivity);
    }

    /**
     * Returns the selection under the same "user list" key that onCreate reads, then leaves
     * through back().
     */
    public void doRightBtnClicked()
    {
        Intent intent = new Intent();
        intent.putExtra("user list", selectedUsers);
        setResult(Activity.RESULT_OK, intent);
        back();
    }

    // 【获取粉丝任务】
    class FansMessageHandler implements Handler.Callback {

        /**
         * The manager ignores this call while a load is running.
         */
        private void startFansTask() {
            if (fansTaskManager != null) {
                fansTaskManager.getFansTask();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            // 0 asks for a fan-list load; 9 first turns on searchMode here on the UI thread,
            // before the task reads it.
            switch (msg.what) {
            case 0:
                startFansTask();
                break;
            case 9:
                searchMode = true;
                startFansTask();
                break;
            default:
                break;
            }
            // Returning false lets Handler.handleMessage run as well, and a plain Handler leaves
            // that empty.
            return false;
        }
    }

    /**
     * Fetches on a worker thread and merges on the UI thread; only FansTaskManager creates these,
     * one at a time.
     */
    private class FansLoadTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult result = null;
            try {
                result = loadFans(params);
            } catch (Exception e) {
                LogUtil.e(logTag, e.getMessage());
                // An exception is logged and replaced by an empty ServerResult, so onPostExecute
                // still runs and the running flag is cleared.
                result = new ServerResult();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishLoad(result);
        }

        protected ServerResult loadFans(Void[] params) {
            ServerResult result = null;
            if (loadingMore) {
                result = doGetMoreUserList();
            } else {
                result = doGetFirstPageUserList();
            }
            return result;
        }

        protected void finishLoad(ServerResult result) {
            handleFansResult(result);
            listView.onRefreshComplete();
            // More pages are offered only when the last page held at least pageLimit items,
            // which doubles as the page size here.
            listView.onAutoLoadComplete(lastPageCount >= pageLimit);
            fansTaskManager.setGetFansRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Runs in place of onPostExecute after a cancel; the flag is cleared so later requests
            // are not blocked, while the list and lastPageCount are left as they were.
            listView.onRefreshComplete();
            fansTaskManager.setGetFansRunning(false);
        }
    }

    /**
     * Keeps at most one FansLoadTask running through the running flag, which the task clears when
     * it completes or is cancelled.
     */
    private class FansTaskManager {
        private boolean running = false;
        private FansLoadTask task;

        public FansTaskManager() {
            super();
            running = false;
        }

        public void cancelAllTask() {
            cancelWorldWideTask();
        }

        public void setGetFansRunning(boolean running) {
            this.running = running;
        }

        public void getFansTask() {
            // A call made while a task runs is dropped, not queued.
            if (!running) {
                running = true;
                task = new FansLoadTask();
                task.execute();
            }
        }

        public void cancelWorldWideTask() {
            // Only an unfinished task is cancelled and forgotten; a finished one stays referenced
            // until the next getFansTask replaces it.
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }
}
