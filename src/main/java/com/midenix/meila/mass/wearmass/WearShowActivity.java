/*
 * Shows the full, unfiltered dress list in pages, under a header whose back and write icons share
 * one click listener. onCreate reads the MassDetail extra, builds the views, then posts message 0
 * so the handler has WearTaskController start a LoadWearShowTask. Each task fetches the page at
 * the offset it captured, then replaces dressItems on a first page or appends otherwise. It then
 * moves offset to the list size and leaves load-more on only after a full page.
 */
package com.midenix.meila.mass.wearmass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.DressListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.DressItem;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearShow;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒美衣展示页面
 */
public class WearShowActivity extends BaseActivityGroup {
    private DressListAdapter dressAdapter;
    private List<DressItem> dressItems;
    ImageView toTopButton;
    Handler uiHandler;
    

    XListView listView;
    int pageIndex;
    int offset = 0;
    boolean loading = false;
    /**
     * Read from the "mass_detail" extra in onCreate; null when the extra is absent.
     */
    MassDetail massDetail;
    View.OnClickListener clickListener = new WearShowClickListener(this);
    private WearTaskController taskController;

    /**
     * Puts massDetail under "mass_detail", the key onCreate reads back.
     */
    public static Intent getStartActIntent(Context context, MassDetail massDetail) {
        Intent intent = new Intent(context, WearShowActivity.class);
        intent.putExtra("mass_detail", massDetail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear_show);
        uiHandler = new Handler(new WearMessageCallback());
        taskController = new WearTaskController();
        if(getIntent()!=null){
            massDetail = (MassDetail) getIntent().getSerializableExtra("mass_detail");
        }
        findView();
        uiHandler.sendEmptyMessage(0);
    }

    public void findView() {
        View headView = findViewById(R.id.header);
        ((ImageView)headView.findViewById(R.id.left_iv)).setOnClickListener(clickListener);
        ((TextView)headView.findViewById(R.id.title_tv)).setText("晒穿搭");
        //write
        ImageView writeImageView = (ImageView) headView.findViewById(R.id.right2);
        writeImageView.setVisibility(View.VISIBLE);
        writeImageView.setOnClickListener(clickListener);
        writeImageView.setImageResource(R.drawable.selector_bg_title_icon_write);
        // The write icon uses a selector drawable, and clearing selected shows its unselected
        // state.
        writeImageView.setSelected(false);
        listView = (XListView) findViewById(R.id.data_listview);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a full page arrives; dressItems is created here, before the
        // queued load message is handled.
        listView.setPullLoadEnable(false);
        dressItems = new ArrayList<DressItem>();
        dressAdapter = new DressListAdapter(currentActivity, uiHandler);
        listView.setAdapter(dressAdapter);
        listView.setXListViewListener(new WearShowRefreshListener(this));
        toTopButton = (ImageView) findViewById(R.id.to_top_iv);
        toTopButton.setOnClickListener(clickListener);
        toTopButton.setVisibility(View.GONE);
        listView.setOnScrollListener(new WearShowScrollListener(this));
    }

    @Override
    protected void onDestroy() {
        if (taskController != null)
            taskController.cancelAllTask();
        super.onDestroy();
    }

    class WearMessageCallback implements Handler.Callback {

        private void triggerLoad() {
            if (taskController != null)
                taskController.getAllWearBuyListTask();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    triggerLoad();
                    break;
            }
            return false;
        }
    }

    private class WearTaskController {
        private LoadWearShowTask task;
        private boolean running = false;
    
        public WearTaskController() {}
    
        public void cancelAllTask() {
            cancelGetAllWearBuyTask();
        }
    
        public void setGetAllWearBuyListRunnig(boolean run) {
            running = run;
        }
    
        public void getAllWearBuyListTask() {
            // A running load is not restarted, with one exception: if offset has gone back to 0
            // while the running task fetches a later page, that task is cancelled and a first-page
            // task replaces it. Example: requestOffset 30 in flight and offset 0 give a new task
            // for 0, while requestOffset 0 in flight gives nothing.
            if (running && offset == 0 && task != null && task.requestOffset != 0)
                cancelGetAllWearBuyTask();
            if (!running) {
                running = true;
                task = new LoadWearShowTask();
                task.execute(new Void[0]);
            }
        }
    
        public void cancelGetAllWearBuyTask() {
            if (running || task != null) {
                running = false;
                // cancel(true) interrupts the worker; a finished task stays referenced and only
                // running is cleared.
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    
    }

    class LoadWearShowTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Fixed when the controller constructs the task, so this request keeps its start position
         * even if offset moves during it.
         */
        private final int requestOffset = offset;

        @Override
        protected void onPreExecute() {
            // Equals requestOffset at this point because execute runs onPreExecute synchronously;
            // only first-page loads show the dialog.
            if (offset == 0)
                showProgressDlg();
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchWearShows(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected ServerResult fetchWearShows(Void... params) {
            ServerResult result = null;
            try {
                // A null tag slug asks for the full, unfiltered list; pageLimit is used as
                // the page size.
                result = ServerApi.getAllWearShowList(requestOffset,pageLimit,null);
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        protected void handleResult(ServerResult result) {
            updateList(result);
            // Clearing running after updateList lets the next load begin from the offset just
            // stored.
            taskController.setGetAllWearBuyListRunnig(false);
            super.onPostExecute(result);
        }

        private void updateList(ServerResult result) {
            // A failure or an empty page keeps this at 0, which disables load-more below.
            lastPageCount = 0;
            if (result != null && result.ret == 0 && result.obj != null) {
                WearShow wearShow = (WearShow) result.obj;
                if (wearShow != null && wearShow.dresses != null && wearShow.dresses.size() > 0) {
                    // Example with pageLimit 20: a load from 0 clears the list and stores 20
                    // items, so offset becomes 20. A later load from 20 appends 15, so offset
                    // becomes 35, and load-more turns off because 15 is less than 20.
                    if(requestOffset == 0)
                        dressItems.clear();
                    dressItems.addAll(wearShow.dresses);
                    lastPageCount = wearShow.dresses.size();
                    offset = dressItems.size();
                    if (listView != null && dressAdapter != null) {
                        dressAdapter.setDataList(dressItems);
                        dressAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // The failure toast shows the server's msg when present, and otherwise the timeout
                // string.
                if (result == null || TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                else
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
            }
            // Both indicators stop on every path, whichever gesture started the load.
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setPullLoadEnable(lastPageCount >= pageLimit);
            dismissProgressDlg();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    Handler delayHandler = new Handler();

    /**
     * Posts a WearShowScrollToTopTask built with this activity to delayHandler, which uses the
     * main looper, to run 200 ms later.
     */
    void scheduleRefresh() {
        delayHandler.postDelayed(new WearShowScrollToTopTask(this), 200);
    }
}
