/*
 * Shows the wares a user has collected, fetched from the server one page at a time into a
 * pull-to-refresh list with auto-load. onCreate reads the user slug, builds a task controller and
 * a Handler, and posts message 0. The callback for that message asks the controller for a
 * CollectsLoadTask, which fetches one page on a background thread and then, on the UI thread,
 * merges it through handleResult and addWares. Those methods move the shared offset and the
 * inherited lastPageCount, which the task then uses to finish the refresh, toggle auto-load and
 * choose the empty view. The controller's running flag allows one request at a time and is cleared
 * only when the task completes or is cancelled.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MbuyPopularAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserCollectWareActivity extends BaseActivityGroup {

    AutoLoadListView pullList;
    ListView listView;
    BitmapManager helper;
    Handler handler;
    ArrayList<WareItem> wareItems = new ArrayList<WareItem>();
    private MbuyPopularAdapter adapter;
    /**
     * Number of items already shown; sent as the paging offset. Reset to 0 to make the next load
     * fetch the first page, whose result replaces the list.
     */
    int offset = 0;
    private String userSlug;

    private CollectsTaskController taskController;


    /**
     * Builds the launch intent; the slug goes under the "slug" key that onCreate reads back, so
     * both sides must change together.
     */
    public static Intent getStartActIntent(Context context, String userSlug) {
        Intent it = new Intent(context, UserCollectWareActivity.class);
        it.putExtra("slug", userSlug);
        return it;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collect_product);

        helper = new BitmapManager(this);
        Intent data = getIntent();
        // Without an intent or extra, userSlug stays null and is still passed to the request as
        // is.
        if(data != null){
            userSlug = data.getStringExtra("slug");
        }
        // The controller and handler must exist before message 0 is posted below, since the
        // callback reaches the controller through this field.
        taskController = new CollectsTaskController();
        handler = new Handler(new CollectsMessageCallback());

        // Replaced before the adapter is built; after that, addWares only clears and appends to
        // this list in place rather than assigning a new one.
        wareItems = new ArrayList<WareItem>();
        adapter = new MbuyPopularAdapter(this, wareItems);
        offset = 0;
        initViews();
        // Starts the first load through CollectsMessageCallback; offset was just set to 0, so this
        // fetches the first page.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Cancelling a running task means its onPostExecute is skipped and onCancelled runs
        // instead, so no page is merged after the activity is gone.
        if(taskController != null){
            taskController.cancelAllTask();
        }
        super.onDestroy();
    }

    private void initViews() {
        initNullDataView();
        pullList = (AutoLoadListView) findViewById(R.id.list_lv);
        // The adapter and item clicks go on the inner ListView, while the refresh and auto-load
        // callbacks go on the wrapper.
        listView = pullList.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UserCollectWareItemClickListener(this));
        pullList.setOnRefreshListener(new UserCollectWareRefreshListener(this));
        pullList.setAutoLoadListener(new UserCollectWareLoadMoreListener(this));
    }

    /**
     * A failed or null result sets lastPageCount to 0 so auto-load stops, and any exception thrown
     * while adding items is swallowed.
     */
    private void handleResult(ServerResult result, int requestOffset){
        try {
            // ret 0 marks success; the obj of a success is cast unchecked to a list of WareItem.
            if(result != null && result.ret == 0) {
                if(result.obj != null){
                    addWares((List<WareItem>)result.obj, requestOffset);
                }else {
                    lastPageCount = 0;
                }
            }else {
                lastPageCount = 0;
                ToastUtil.displayToastCenter(this, "获取收藏失败...");
            }
        }
        catch (Exception e){

        }
    }

    /**
     * A null page also sets lastPageCount to 0. With offset 0 the list is cleared first, so a refresh
     * replaces stale items.
     */
    private void addWares(List<WareItem> wareItemList, int requestOffset) {
        if (wareItemList != null) {
            if (requestOffset == 0) {
                wareItems.clear();
            }
            wareItems.addAll(wareItemList);
            adapter.notifyDataSetChanged();
            // The next page starts after everything shown: after two pages of 10, offset is 20,
            // and a refresh that sent 0 leaves it at the size of the new first page.
            offset = wareItems.size();
            // lastPageCount holds the size of the last page and is compared with pageLimit to
            // decide whether more pages exist.
            lastPageCount = wareItemList.size();
        } else {   //没有分条数据啦
            lastPageCount = 0;
        }

    }


    /**
     * Sets up the empty-state background: hidden at first, with the collection text and image, and
     * a click callback object built on this activity.
     */
    public void initNullDataView() {
        initNullDataBgView(false, R.string.null_data_view_tv_string_my_collect);
        setImageToImageView(R.drawable.empty_photo_huati);
        setBackgroundViewOnclickCallback(new UserCollectWareEmptyListener(this));
    }


    /**
     * Fetches one page off the UI thread and applies the outcome on it, clearing the controller's
     * running flag at the end whether it completes or is cancelled.
     */
    private class CollectsLoadTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured when the controller creates the task, so a later change to offset does not
         * alter which page this task asks for or whether its result replaces the list.
         */
        private final int requestOffset = offset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... voids) {
            return fetchCollects(voids);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            applyResult(result);
        }

        protected ServerResult fetchCollects(Void... voids){
            ServerResult result = null;

            try {
                result = ServerApi.getUserCollectList(userSlug,requestOffset,pageLimit,UserCollectType.ware);
            }
            catch(Exception e){
                // A failed request turns into an empty ServerResult, so applyResult still runs and
                // the list stops its refresh and auto-load indicators.
                LogUtil.e(tag, e.getMessage());
                result = new ServerResult();
            }
            return result;
        }

        protected void applyResult(ServerResult result){
            handleResult(result, requestOffset);
            // Checked after merging, so a refresh that returns an empty page shows the empty view,
            // while a failed load keeps whatever is already listed.
            if (wareItems == null || wareItems.size()<=0){
                showNullDataView(true, pullList);
            }else {
                showNullDataView(false, pullList);
            }
            pullList.onRefreshComplete();
            // More pages are assumed only while the last page held at least pageLimit items;
            // for example, 5 items against a threshold of 10 disables auto-load.
            pullList.onAutoLoadComplete(lastPageCount < pageLimit ? false : true);
            // Must run last; until then the controller drops new load requests, except a refresh
            // that replaces a later page.
            taskController.setGetCollectsRunning(false);
        }

        @Override
        protected void onCancelled() {
            // Ends the same indicators as applyResult without merging anything, using the
            // lastPageCount left by the previous page.
            super.onCancelled();
            pullList.onRefreshComplete();
            pullList.onAutoLoadComplete(lastPageCount < pageLimit ? false : true);
            taskController.setGetCollectsRunning(false);
        }
    }

    /**
     * Allows at most one load task at a time; getCollectsTask does nothing while one is running,
     * except that a refresh replaces a running load of a later page.
     */
    private class CollectsTaskController{
        private boolean running = false;
        private CollectsLoadTask task;

        public CollectsTaskController(){
        }

        public void setGetCollectsRunning(final boolean running){
            this.running = running;
        }

        public void cancelAllTask(){
            cancelCollectsTask();
        }

        /**
         * Example: a load at offset 20 is running and offset has since been reset to 0 for a
         * refresh; the running task is cancelled and a new one for offset 0 starts. A second
         * load-more while one is running is simply ignored.
         */
        public void getCollectsTask(){
            if(running && offset == 0 && task != null && task.requestOffset != 0)
                cancelCollectsTask();
            if(!running){
                running = true;
                task = new CollectsLoadTask();
                task.execute();
            }
        }

        /**
         * Clears running even when the task has already finished; a finished task stays
         * referenced, while an unfinished one is cancelled with interruption and dropped.
         */
        public void cancelCollectsTask(){
            if(running || task != null){
                running = false;
                if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    /**
     * Only what 0 does anything, starting a load; returning false lets the Handler's own
     * handleMessage run as well.
     */
    class CollectsMessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    startCollectsLoad();
                    break;
                default:
                    break;
            }
            return false;
        }

        private void startCollectsLoad(){
            if(taskController != null){
                taskController.getCollectsTask();
            }
        }

    }

}
