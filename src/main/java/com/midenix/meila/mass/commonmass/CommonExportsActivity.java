/*
 * Shows a paged list of export entries for the MassDetail passed in the launch intent, under a
 * banner header, and lets the user follow or unfollow the user on each row. Every action goes
 * through one main-thread Handler. Message 0 makes TaskController start a ManicuristListTask,
 * whose result lands in onGetManicuristListTaskComplete to merge rows, advance startIndex and fill
 * the title bar. Row taps come back from the adapter as messages that store pendingItem and start
 * AddAttenTask or RemoveAttenTask, whose results change the row's sns_status in place.
 * TaskController keeps a busy flag per task kind, so at most one task of each kind runs at a time.
 */
package com.midenix.meila.mass.commonmass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassExportAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassExport;
import com.midenix.meila.bean.MassExportItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BannerPager;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class CommonExportsActivity extends BaseActivityGroup {
    private BannerPager bannerPager;
    AutoLoadListView autoLoadListView;
    private ListView listView;
    private MassExportAdapter adapter;
    private List<MassExportItem> exportItems;
    private MassDetail massDetail;
    private ArrayList<Banner> banners;
    private TaskController taskController;
    /**
     * Row whose follow state is being toggled. Case 2 of MessageHandler sets it; the follow tasks
     * read it on their background thread and again in the completion handlers.
     */
    private MassExportItem pendingItem;
    private TextView titleView;
    private Button rightButton;

    /**
     * Main-thread Handler driven by MessageHandler. The adapter is given it too, so row actions
     * arrive here as messages.
     */
    Handler handler;

    
    /**
     * Offset sent with the next list request. After each successful page it equals the number of
     * rows held. A value of 0 marks a first-page load for the progress dialog and the title bar.
     */
    int startIndex = 0;
    
    int pageSize = 5000;
    
    /**
     * Holds the last non-null apply_url from a loaded page; a page without one leaves the earlier
     * value in place.
     */
    String applyUrl;

    /**
     * The "mass_detail" key must match the one onCreate reads with getSerializableExtra.
     */
    public static Intent getStartActIntent(Context ctx, MassDetail mass_detail) {
        Intent intent = new Intent(ctx, CommonExportsActivity.class);
        intent.putExtra("mass_detail", mass_detail);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manicurist_list);
        
        // The handler must exist before initData runs, because the adapter is built with it.
        handler = new Handler(new MessageHandler());
        taskController = new TaskController();
        if(getIntent() != null) {
            // massDetail supplies the circle slug for every list request and is passed on when a
            // works screen is opened.
            massDetail = (MassDetail) getIntent().getSerializableExtra("mass_detail");
        }

        // initData must come before initViews, which attaches that adapter to the list. Message 0
        // then starts the first page load.
        initData();
        initViews();
        handler.sendEmptyMessage(0);
    }

    private void initData() {
        exportItems = new ArrayList<MassExportItem>();
        // The adapter gets the same list object that later pages are merged into, plus the handler
        // for row actions.
        adapter = new MassExportAdapter(currentActivity, exportItems, handler);
        banners = new ArrayList<Banner>();
    }
    
    /**
     * Shows the right button with apply_title only when that text is non-empty; otherwise the
     * button is hidden.
     */
    private void setTitleBar(String title, String apply_title)
    {
        titleView.setText(title);
        if(!TextUtils.isEmpty(apply_title)) {
            rightButton.setText(apply_title);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        View header_viewView = findViewById(R.id.header);
        ImageView back = (ImageView) header_viewView.findViewById(R.id.left_iv);
        back.setOnClickListener(clickListener);
        titleView = (TextView) header_viewView.findViewById(R.id.title_tv);
        rightButton = (Button) header_viewView.findViewById(R.id.right_btn);
        // The right button stays hidden until a first-page response supplies an apply_title.
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(clickListener);
        
        titleView.setText("");

        // The banner header is inflated without a parent and later added as a non-selectable list
        // header; its extra text view is hidden.
        LinearLayout banner_page_out_header = (LinearLayout) View.inflate(currentActivity,
                R.layout.item_huati_header_banner_page, null);
        bannerPager = (BannerPager) banner_page_out_header.findViewById(R.id.banner_page_out);
        bannerPager.findViews(currentActivity);
        TextView tv = (TextView) banner_page_out_header.findViewById(R.id.tv);
        tv.setVisibility(View.GONE);

        autoLoadListView = (AutoLoadListView) findViewById(R.id.list_lv);
        listView = autoLoadListView.getRefreshableView();
        // The header is added before setAdapter, which older ListView versions require for headers
        // to show.
        listView.addHeaderView(banner_page_out_header, null, false);
        listView.setAdapter(adapter);

        // Both listeners are field initialisers, so they already exist when initViews runs.
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        autoLoadListView.setOnRefreshListener(refreshListener);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerPager != null)
            bannerPager.onDestory();

        if (taskController != null) {
            // Only the list task is cancelled here.
            taskController.cancelGetManicuristListTask();
        }

    }

    /**
     * Runs on the main thread with a follow result. A null result or nonzero ret shows the server
     * message, or a timeout toast when there is none. A success with a null obj changes nothing.
     * Otherwise pendingItem's sns_status moves from 0 to 10 or from 1 to 11, other values stay as
     * they are, and the list redraws.
     */
    public void onAddAttenTaskComplete(ServerResult result) {
        if (result == null || result.ret != 0) {
            if (result != null && !TextUtils.isEmpty(result.msg))
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            return;
        }

        if (result.obj == null) {
            return;
        } else {
            ToastUtil.displayToast(this, "操作成功");
            if (pendingItem != null && pendingItem.user != null) {
                if (pendingItem.user.sns_status == 0) {
                    pendingItem.user.sns_status = 10;
                } else if (pendingItem.user.sns_status == 1) {
                    pendingItem.user.sns_status = 11;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reverse of onAddAttenTaskComplete: on success sns_status moves from 10 to 0 or from 11 to 1.
     * Those are the two values that case 2 of MessageHandler sends down the remove path, so the
     * row's next tap takes the add path.
     */
    public void onRemoveAttenTaskComplete(ServerResult result) {
        if (result == null || result.ret != 0) {
            if (result != null && !TextUtils.isEmpty(result.msg))
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            return;
        }

        if (result.obj == null) {
            return;
        } else {
            ToastUtil.displayToast(this, "操作成功");
            if (pendingItem != null && pendingItem.user != null) {
                if (pendingItem.user.sns_status == 10) {
                    pendingItem.user.sns_status = 0;
                } else if (pendingItem.user.sns_status == 11) {
                    pendingItem.user.sns_status = 1;
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies one page. requestOffset 0 means a fresh load and clears the old rows, but only
     * when the page has rows, so an empty refresh keeps what is shown. startIndex then becomes the
     * row count; for example, 20 rows already held plus 15 new gives 35.
     */
    public void onGetManicuristListTaskComplete(ServerResult result, int requestOffset) {
        lastPageCount = 0;
        // Read before startIndex is updated below. It reflects startIndex when the response
        // arrives, not requestOffset.
        boolean isFirstPage = startIndex <= 0;

        if(result != null && result.ret == 0 && result.obj != null) {
            MassExport mass_list = (MassExport) result.obj;
            if(mass_list.masters != null && mass_list.masters.size() > 0) {
                if(requestOffset == 0) {
                    exportItems.clear();
                } 
                exportItems.addAll(mass_list.masters);
                lastPageCount = mass_list.masters.size();
            }
            
            if(listView != null && this.adapter != null) {
                this.adapter.setDataList(exportItems);
                this.adapter.notifyDataSetChanged();
            }

            // Set on every successful response, even an empty one, so the next request starts
            // right after the rows held.
            startIndex = exportItems.size();
            
            // The title bar is filled only from a first-page response.
            if(isFirstPage && mass_list != null) {
                setTitleBar(mass_list.title,mass_list.apply_title);                
            }
            
            if(mass_list.apply_url != null){
                applyUrl = mass_list.apply_url;
            }
            
        } else {
            // On failure startIndex and the rows stay as they were, so the next request asks for
            // the same page again.
            if (result != null && !TextUtils.isEmpty(result.msg))
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
        
        // The progress dialog and the list's refresh state are cleared on both the success and the
        // failure path.
        dismissProgressDlg();
        
        autoLoadListView.onRefreshComplete();                
        // Another auto load is allowed only when the last page filled the requested count.
        // lastPageCount is reset to 0 at the top, so a failed or empty page stops auto loading.
        autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    /**
     * Routes handler messages on the main thread: 0 loads a page, 2 toggles follow for the row in
     * msg.obj, and 15 and 34 act on a User in msg.obj. Returning false also lets Handler's own
     * handleMessage run, which is empty for a Handler built only with a callback.
     */
    class MessageHandler implements Handler.Callback {
        private void requestList() {
            if (taskController != null)
                taskController.getManicuristListTask();
        }

        private void requestAddAtten() {
            if (taskController != null)
                taskController.addAttenTask();
        }

        private void requestRemoveAtten() {
            if (taskController != null)
                taskController.removeAttenTask();
        }

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 2:
                // The tap is dropped while either follow task runs, so pendingItem is not replaced
                // while a background thread reads it.
                if (taskController != null
                        && (taskController.addAttenBusy || taskController.removeAttenBusy))
                    break;
                pendingItem = (MassExportItem) msg.obj;
                if (msg.obj == null || (!(msg.obj instanceof MassExportItem)) || pendingItem == null
                        || pendingItem.user == null)
                    break;

                // Statuses 10 and 11 take the remove path; every other status takes the add path.
                if (pendingItem.user.sns_status == 10 || pendingItem.user.sns_status == 11) {
                    requestRemoveAtten();
                } else {
                    requestAddAtten();
                }
                break;
            case 0:
                requestList();
                break;
            case 15:
                User user = (User) msg.obj;
                if (user == null)
                    break;
                // Only a non-null User reaches jumpToOtherUserInfoShow.
                jumpToOtherUserInfoShow(user);
                break;
            case 34:// 去往达人作品集
                User manicurist_user = (User) msg.obj;
                // A user without a slug is ignored.
                if (manicurist_user == null || manicurist_user.slug == null)
                    break;
                startActivity(CommonWorksActivity.getStartActIntent(currentActivity, manicurist_user, massDetail));
                break;

            }
            return false;
        }
    }

    /**
     * Field initialisers run at construction, so these listeners exist before onCreate.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new ExportRefreshListener(this);
    
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new ExportLoadMoreListener(this);

    /**
     * Holds one job reference and one busy flag per task kind, so at most one task of each kind
     * runs. Each task's completion or cancel path clears its flag.
     */
    class TaskController {
        private ManicuristListTask listJob;
        private AddAttenTask addAttenJob;
        private RemoveAttenTask removeAttenJob;

        private boolean listBusy = false;
        private boolean addAttenBusy = false;
        private boolean removeAttenBusy = false;

        public TaskController() {

        }

        public void cancelAllTask() {
            cancelGetManicuristListTask();
            cancelRemoveAttenTask();
            cancelAddAttenTask();
        }

        /**
         * Called from AddAttenTask after the result is handled, or on cancel.
         */
        public void setAddAttenRunning(boolean value) {
            addAttenBusy = value;
        }

        public void addAttenTask() {
            if (!addAttenBusy) {
                addAttenBusy = true;
                addAttenJob = new AddAttenTask();
                addAttenJob.execute();
            }
        }

        /**
         * Clears the flag even when the task has already finished. The job reference is dropped
         * only when a still-running task is cancelled, and cancel(true) also interrupts its
         * background thread.
         */
        public void cancelAddAttenTask() {
            if (addAttenBusy || addAttenJob != null) {
                addAttenBusy = false;
                if (addAttenJob != null && addAttenJob.getStatus() != AsyncTask.Status.FINISHED) {
                    addAttenJob.cancel(true);
                    addAttenJob = null;
                }
            }
        }

        public void setRemoveAttenRunning(boolean value) {
            removeAttenBusy = value;
        }

        public void removeAttenTask() {
            if (!removeAttenBusy) {
                removeAttenBusy = true;
                removeAttenJob = new RemoveAttenTask();
                removeAttenJob.execute();
            }
        }

        public void cancelRemoveAttenTask() {
            if (removeAttenBusy || removeAttenJob != null) {
                removeAttenBusy = false;
                if (removeAttenJob != null && removeAttenJob.getStatus() != AsyncTask.Status.FINISHED) {
                    removeAttenJob.cancel(true);
                    removeAttenJob = null;
                }
            }
        }

        public void setGetManicuristListRunning(boolean value) {
            listBusy = value;
        }

        /**
         * A request made while a load runs is dropped, with one exception. When startIndex is 0
         * and the running job asked for a later offset, that job is cancelled: for example, a load
         * at offset 35 gives way so a fresh load at 0 can start at once.
         */
        public void getManicuristListTask() {
            if (listBusy && startIndex == 0 && listJob != null && listJob.requestOffset != 0)
                cancelGetManicuristListTask();
            if (!listBusy) {
                listBusy = true;
                listJob = new ManicuristListTask();
                listJob.execute();
            }
        }

        public void cancelGetManicuristListTask() {
            // The flag is cleared here directly because ManicuristListTask has no onCancelled
            // override.
            if (listBusy || listJob != null) {
                listBusy = false;
                if (listJob != null && listJob.getStatus() != AsyncTask.Status.FINISHED) {
                    listJob.cancel(true);
                    listJob = null;
                }
            }
        }
    }

    /**
     * Follows pendingItem's user on a background thread. onPostExecute hands the result to
     * onAddAttenTaskComplete; if the task is cancelled, AsyncTask calls onCancelled instead, which
     * clears the busy flag.
     */
    private class AddAttenTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ServerResult doInBackground(Void... params) {
            return requestAddFollow(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishAddFollow(result);
            super.onPostExecute(result);
        }

        protected ServerResult requestAddFollow(Void... params) {
            ServerResult ret = null;
            try {
                // Runs on a background thread and reads pendingItem when it runs. Row taps are
                // ignored until this task finishes. Any exception becomes an empty
                // ServerResult, which the result handler treats as a failure.
                ret = ServerApi.addFollow(pendingItem.user.slug);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        protected void finishAddFollow(ServerResult result) {
            // The result is applied before the busy flag is cleared, so a new tap cannot replace
            // pendingItem during the update.
            onAddAttenTaskComplete(result);
            taskController.setAddAttenRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            taskController.setAddAttenRunning(false);
        }
    }

    /**
     * Unfollow counterpart of AddAttenTask. It also logs the exception message before turning the
     * exception into an empty ServerResult.
     */
    private class RemoveAttenTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ServerResult doInBackground(Void... params) {
            return requestRemoveFollow(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishRemoveFollow(result);
            super.onPostExecute(result);
        }

        protected ServerResult requestRemoveFollow(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.delFollow(pendingItem.user.slug);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void finishRemoveFollow(ServerResult result) {
            onRemoveAttenTaskComplete(result);
            taskController.setRemoveAttenRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            taskController.setRemoveAttenRunning(false);
        }

    }

    /**
     * Loads one page of exports. requestOffset is fixed when the task is created, so the
     * completion handler gets the offset this request used even if startIndex changes meanwhile.
     */
    class ManicuristListTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = startIndex;

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown only for a first-page load.
            if (startIndex == 0) {
                showProgressDlg(getString(R.string.progress_loading_hint));
            }
            super.onPreExecute();
        }

        protected ServerResult doInBackground(Void... params) {
            return fetchList(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishLoad(result);
            super.onPostExecute(result);
        }

        protected ServerResult fetchList(Void... params) {
            ServerResult ret = null;
            try {
                // The same value passed here as the page size is compared with lastPageCount in
                // onGetManicuristListTaskComplete to decide if more pages exist.
                ret = ServerApi.getMassExports(pageLimit, requestOffset, massDetail.circle.slug);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                ret = new ServerResult();
            }
            return ret;
        }

        protected void finishLoad(ServerResult result) {
            // The busy flag is cleared after the result is applied, so a request made during that
            // update is dropped.
            onGetManicuristListTaskComplete(result, requestOffset);
            taskController.setGetManicuristListRunning(false);
        }
    }

    /**
     * The back image and the right header button share this listener.
     */
    private View.OnClickListener clickListener = new ExportClickListener(this);

}
