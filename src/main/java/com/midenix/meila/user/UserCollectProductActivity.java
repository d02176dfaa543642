/*
 * Shows the products a given user has collected in a pull-to-refresh list that loads further pages
 * automatically. The user comes from the "user" intent extra; if it is not valid, the activity
 * leaves at once and nothing else is set up. Each load is requested by message 0 to a Handler,
 * whose callback asks CollectsTaskManager to start a CollectsLoadTask. The task captures
 * startIndex as its offset, fetches on a worker thread and merges on the UI thread, where offset 0
 * replaces the list and any other offset appends. startIndex then becomes the product count, which
 * is the offset of the next page.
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
import com.midenix.meila.adapter.SearchResultAdapter;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserCollectProductActivity extends BaseActivityGroup {
    public static Intent getStartActIntent(Context context) {
        Intent intent = new Intent(context, UserCollectProductActivity.class);
        return intent;
    }

    AutoLoadListView listView;
    private ListView innerListView;

    /**
     * The adapter also receives this handler; the callback acts only on what 0.
     */
    Handler handler;
    private CollectsTaskManager collectsTaskManager;

    private ArrayList<SearchResultProduct> products;
    private SearchResultAdapter adapter;
    User user;
    /**
     * Replaced in onCreate by one built with this activity.
     */
    BitmapManager dataHelper = new BitmapManager();

    /**
     * Offset of the next request, equal to the number of products held after each merge; 0 means
     * the next load replaces the list.
     */
    int startIndex = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collect_product);
        dataHelper = new BitmapManager(this);
        user = (User) getIntent().getSerializableExtra("user");
        // When back() runs here, collectsTaskManager stays null, which onDestroy checks for.
        if (!User.isUserValid(user))
            back();
        else {
            collectsTaskManager = new CollectsTaskManager();
            handler = new Handler(new CollectsMessageHandler());
            products = new ArrayList<SearchResultProduct>(0);
            adapter = new SearchResultAdapter(this, handler, dataHelper);

            startIndex = 0;

            initViews();

            // load Collects
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDestroy() {
        if(collectsTaskManager!=null){
            collectsTaskManager.cancelAllTask();
        }
        super.onDestroy();
    }

    private void initViews() {
        listView = (AutoLoadListView) findViewById(R.id.list_lv);
        innerListView = listView.getRefreshableView();
        innerListView.setAdapter(adapter);
        listView.setOnRefreshListener(new CollectProductRefreshListener(this));
        listView.setAutoLoadListener(new CollectProductLoadMoreListener(this));
    }

    /**
     * Takes the offset the task started with, not the current startIndex, so a refresh result
     * still clears the list.
     */
    private void handleCollectsResult(ServerResult res, int requestOffset) {
        boolean succeeded = res != null && res.ret == 0;
        List<SearchResultProduct> entries = null;
        // Entries are read only on success; otherwise the toast is shown and lastPageCount is zeroed.
        if (succeeded)
            entries = (List<SearchResultProduct>) res.obj;
        if (succeeded) {
            if (entries != null) {
                addProducts(entries, requestOffset);
            } else {
                lastPageCount = 0;
            }
        } else {
            lastPageCount = 0;
            ToastUtil.displayToastCenter(this, "获取收藏失败...");
        }
    }

    /**
     * Example with pageLimit 10: offset 0 returning 10 items clears the list and sets startIndex
     * to 10; offset 10 returning 4 items gives 14 products and lastPageCount 4, so auto-load
     * stops.
     */
    private void addProducts(List<SearchResultProduct> dishList, int requestOffset) {
        if (dishList != null) {
            if (requestOffset == 0)
                products.clear();
            products.addAll(dishList);
            adapter.setDataList(products);
            adapter.notifyDataSetChanged();
            startIndex = products.size();
            lastPageCount = dishList.size();
        } else {
            lastPageCount = 0;
        }
    }

    class CollectsMessageHandler implements Handler.Callback {
        private void startCollectsTask() {
            if (collectsTaskManager != null) {
                collectsTaskManager.getCollectsTask();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                startCollectsTask();
                break;
            default:
                break;
            }
            return false;
        }
    }

    private class CollectsLoadTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Evaluated when the task is constructed, so the offset stays fixed even if startIndex
         * changes while the request runs.
         */
        private final int requestOffset = startIndex;

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult result = null;
            try {
                result = loadCollects(params);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                // An exception becomes an empty ServerResult, so onPostExecute still runs and the
                // running flag is cleared.
                result = new ServerResult();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishLoad(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ServerResult loadCollects(Void[] params) {
            ServerResult result = null;
            // Offset startIndex as the task began and page size pageLimit; only product
            // collections are requested.
            result = ServerApi.getUserCollectList(user.slug, requestOffset, pageLimit, UserCollectType.product);
            return result;
        }

        protected void finishLoad(ServerResult result) {
            handleCollectsResult(result, requestOffset);
            listView.onRefreshComplete();
            // More pages are offered only when the last page was full, i.e. at least
            // pageLimit items.
            listView.onAutoLoadComplete(lastPageCount >= pageLimit);
            collectsTaskManager.setGetCollectsRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            listView.onRefreshComplete();
            // On cancel the flag is cleared so later loads can start; lastPageCount keeps its last
            // value.
            listView.onAutoLoadComplete(lastPageCount >= pageLimit);
            collectsTaskManager.setGetCollectsRunning(false);
        }
    }

    /**
     * Keeps one CollectsLoadTask at a time through the running flag, which the task clears when it
     * finishes or is cancelled.
     */
    private class CollectsTaskManager {
        private boolean running = false;
        private CollectsLoadTask task;

        public CollectsTaskManager() {
            super();
            running = false;
        }

        public void setGetCollectsRunning(boolean running) {
            this.running = running;
        }

        public void cancelAllTask() {
            cancelCollectsTask();
        }

        /**
         * A request while a load is running is dropped, not queued; only a refresh replaces a
         * running load of a later page.
         */
        public void getCollectsTask() {
            // Example: a page at offset 20 is running and startIndex has been reset to 0, so the
            // old task is cancelled, running goes false, and a new task starts from 0.
            if (running && startIndex == 0 && task != null && task.requestOffset != 0)
                cancelCollectsTask();
            if (!running) {
                running = true;
                task = new CollectsLoadTask();
                task.execute();
            }
        }

        public void cancelCollectsTask() {
            if (running || task != null) {
                running = false;
                // Only an unfinished task is cancelled and dropped; running is cleared in either
                // case so the next request can start.
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }
}
