/*
 * Shows a paged list of ManicuristItem entries for the circle in the MassDetail it is started
 * with, with a banner pager as the list header and a follow or unfollow action on each entry. A
 * Handler with MessageHandler drives the screen, and the adapter is given the same handler:
 * message 0 loads a page, 2 toggles follow on the item in msg.obj, and 15 and 34 open user
 * screens. TaskManager allows one AsyncTask of each kind at a time. Each task reports back on the
 * main thread through the on...TaskComplete methods, which update manicurists, offset, banners and
 * the item's sns_status. offset is the shared paging cursor: each list task snapshots it when
 * created, and each successful completion resets it to the list size.
 */
package com.midenix.meila.mass.nailmass;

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
import com.midenix.meila.adapter.ManicuristAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.Manicurist;
import com.midenix.meila.bean.ManicuristItem;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassItem;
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

public class ManicuristListActivity extends BaseActivityGroup{
	private MassDetail massDetail;

	/**
	 * The same list object is handed to the adapter in initData and again in setDataList, so loads
	 * change it in place and then call notifyDataSetChanged to redraw.
	 */
	private List<ManicuristItem> manicurists;

	private ManicuristAdapter adapter;

	/**
	 * Replaced only by first-page responses that carry banners; otherwise the previous banners
	 * stay on screen.
	 */
	private ArrayList<Banner> banners;

	private BannerPager bannerPager;

    Handler handler;

    private TaskManager taskManager;
    
    private ManicuristItem currentItem;

    private ListView listView;

    AutoLoadListView autoLoadListView;

    /**
     * Start position for the next list request; after each successful load it equals
     * manicurists.size(). A value of 0 marks a first-page load, which shows the progress dialog
     * and allows banners to be replaced.
     */
    int offset = 0;
    
    /**
     * Holds the last non-null apply_url from a list response; a response without one leaves the
     * previous value in place.
     */
    String applyUrl;
    int bannerInterval=5000;

    PullToRefreshBase.OnRefreshListener refreshListener = new ManicuristListRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new ManicuristListLoadMoreListener(this);
    private View.OnClickListener clickListener = new ManicuristListClickListener(this);
	
    /**
     * Stores massDetail under "mass_detail", the key onCreate reads back; it must not be null,
     * because initViews dereferences massDetail.circle.
     */
    public static Intent getStartActIntent(Context context, MassDetail massDetail) {
        Intent intent = new Intent(context, ManicuristListActivity.class);
        intent.putExtra("mass_detail", massDetail);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manicurist_list);
        // The handler must exist before initData, because the adapter is constructed with it and
        // posts its item actions through it.
        handler = new Handler(new MessageHandler());
        taskManager = new TaskManager();
        
        if (getIntent() != null) {
            massDetail = (MassDetail) getIntent().getSerializableExtra("mass_detail");
        }
        // initData runs first because initViews attaches the adapter to the list; a missing
        // "mass_detail" extra fails in initViews at the jump_label check.
        initData();
        initViews();

        // The message is queued rather than handled inline, so the first load (offset 0) starts
        // after onCreate returns and the views exist.
        handler.sendEmptyMessage(0);
    }

    private void initData() {
        manicurists = new ArrayList<ManicuristItem>();
        adapter = new ManicuristAdapter(currentActivity, manicurists, handler);
        banners = new ArrayList<Banner>();
    }

    private void initViews() {
    	View header = findViewById(R.id.header);
        ImageView leftIv = (ImageView) header.findViewById(R.id.left_iv);
        leftIv.setOnClickListener(clickListener);
        TextView titleTv = (TextView) header.findViewById(R.id.title_tv);
        Button addMailBtn = (Button)  header.findViewById(R.id.right_btn);
        addMailBtn.setVisibility(View.VISIBLE);
        addMailBtn.setText("申请加入");
        addMailBtn.setOnClickListener(clickListener);
        // The title depends only on circle.jump_label: MASS_BEAUTY_NAIL and MASS_BEAUTY_HAIR each
        // get their own text, and any other label leaves it blank.
        if (MassItem.MASS_BEAUTY_NAIL.equals(massDetail.circle.jump_label)){
        	titleTv.setText("美甲师");
        }else if(MassItem.MASS_BEAUTY_HAIR.equals(massDetail.circle.jump_label)){
        	titleTv.setText("美发师");
        }else {
        	titleTv.setText("");
        }
        
        // The banner layout is inflated on its own and becomes the list header; its text view is
        // hidden so only the pager shows.
        LinearLayout adViewLayout = (LinearLayout) View.inflate(currentActivity, R.layout.item_huati_header_banner_page, null);
        bannerPager = (BannerPager) adViewLayout.findViewById(R.id.banner_page_out);
        bannerPager.findViews(currentActivity);
        TextView title_tv = (TextView) adViewLayout.findViewById(R.id.tv);
        title_tv.setVisibility(View.GONE);
        autoLoadListView = (AutoLoadListView) findViewById(R.id.list_lv);
        listView = autoLoadListView.getRefreshableView();
        // The header goes in before setAdapter, which older ListView versions require; passing
        // false for isSelectable keeps header taps from being treated as item clicks.
        listView.addHeaderView(adViewLayout, null, false);
        listView.setAdapter(adapter);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        autoLoadListView.setOnRefreshListener(refreshListener);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the list load stops its completion from touching views after destruction.
        if (taskManager != null) {
            taskManager.cancelGetManicuristListTask();
        }
        if (bannerPager != null)
        	bannerPager.onDestory();
    }
    
    class MessageHandler implements Handler.Callback
    {
		@Override
		public boolean handleMessage(Message msg) {
			// Every case returns false; unknown what values are ignored.
			switch( msg.what ){
		    case 15:
				User visituser = (User) msg.obj;
				if (visituser != null) {
					jumpToOtherUserInfoShow(visituser);
				}
		    	break;
		    case 2:
                // Kept on the activity; each follow task takes its own copy when created and
                // restores it before the completion callback updates its status.
                currentItem = (ManicuristItem) msg.obj;
                // sns_status 10 or 11 counts as already followed and leads to unfollow; any other
                // value (for example 0 or 1) leads to follow. TaskManager drops a second request
                // of the same kind while one is still running.
                if (currentItem != null && currentItem.user != null) {
                    if (currentItem.user.sns_status != 10 && currentItem.user.sns_status != 11) {
                        requestAddAtten();
                    } else {
                        requestRemoveAtten();
                    }
                }
                break;
		    case 0:
        		requestManicuristList();
        		break;
		    case 34:
		    	User master = (User) msg.obj;
		    	// Without a slug the tap is ignored and no detail screen opens.
		    	if (master != null && master.slug != null) {
                    Intent it = ManicuristBeautyNailActivity.getStartActIntent(currentActivity, master, massDetail);
                    startActivity(it);
                }
		    	break;
			}
			return false;
		}
    	private void requestManicuristList() {
            if (taskManager != null)
                taskManager.getManicuristListTask();
        }
    	private void requestAddAtten() {
            if (taskManager != null)
                taskManager.addAttenTask();
        }

        private void requestRemoveAtten() {
            if (taskManager != null)
                taskManager.removeAttenTask();
        }
    }

    /**
     * Status changes only when ret is 0 and obj is non-null; ret 0 with a null obj shows nothing.
     * On success 0 becomes 10 and 1 becomes 11, while other values stay as they are but the list
     * is still redrawn. A failure shows the server msg, or the timeout text when there is no
     * result or msg.
     */
    public void onAddAttenTaskComplete(ServerResult result) {
        if ((result != null) && (result.ret == 0)) {
            if (result.obj != null) {
                ToastUtil.displayToast(this, "操作成功");
                if (currentItem != null && currentItem.user != null) {
                    if (currentItem.user.sns_status == 0) {
                        currentItem.user.sns_status = 10;
                    } else if (currentItem.user.sns_status == 1) {
                        currentItem.user.sns_status = 11;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else if ((result != null) && (!TextUtils.isEmpty(result.msg))) {
            ToastUtil.displayToastCenter(currentActivity, result.msg);
        } else {
            ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
    }

    /**
     * The inverse of onAddAttenTaskComplete: 10 goes back to 0 and 11 back to 1, with the same
     * success and error rules.
     */
    public void onRemoveAttenTaskComplete(ServerResult result) {
        if ((result != null) && (result.ret == 0)) {
            if (result.obj != null) {
                ToastUtil.displayToast(this, "操作成功");
                if (currentItem != null && currentItem.user != null) {
                    if (currentItem.user.sns_status == 10) {
                        currentItem.user.sns_status = 0;
                    } else if (currentItem.user.sns_status == 11) {
                        currentItem.user.sns_status = 1;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else if ((result != null) && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToastCenter(currentActivity, result.msg);
        } else {
            ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
    }
    
    /**
     * requestOffset is the offset the task started with, so a refresh started mid-paging is
     * recognised even after offset has changed.
     */
    public void onGetManicuristListTaskComplete(ServerResult result, int requestOffset) {
        lastPageCount = 0;
        // Computed before offset is reassigned below, so only a load that began with offset 0 (or
        // below) may replace banners.
        int updateBanner = offset <= 0 ? 1 : 0;
        if ((result != null) && (result.ret == 0) && result.obj != null) {
        	Manicurist manicurist = (Manicurist) result.obj;
            // An empty or missing masters list leaves the current items untouched, even on a
            // first-page load, and lastPageCount stays 0.
            if (((manicurist.masters == null) || (manicurist.masters.size() <= 0))) {
            } else {
                // A first-page response replaces the list; later pages append to it.
                if (requestOffset == 0) {
                    manicurists.clear();
                }
                manicurists.addAll(manicurist.masters);
                lastPageCount = manicurist.masters.size();
            }
            
            if (listView != null && adapter != null) {
            	adapter.setDataList(manicurists);
                adapter.notifyDataSetChanged();
            }
            
            // For example, a first page of 20 items sets offset to 20, so the next request starts
            // at 20; if it returns 7, offset becomes 27.
            offset = manicurists.size();
            
            //banners
            if ((manicurist.banners != null) && (manicurist.banners.size() > 0)) {
            	List<Banner> tmpBanners = manicurist.banners;
                // tmpBanners was already checked non-null above, so updateBanner is the real
                // condition here.
                if (tmpBanners != null && updateBanner != 0) {
                    banners.clear();
                    banners.addAll(tmpBanners);
                    updateBanners();
                }
            }
            
            if(manicurist.apply_url!=null){
            	applyUrl = manicurist.apply_url;
            }
        } else if ((result != null) && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToastCenter(currentActivity, result.msg);
        } else {
            ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
        
        // These run on success and failure alike, so the progress dialog, the pull-to-refresh
        // state and the auto-load state are always released.
        dismissProgressDlg();
        autoLoadListView.onRefreshComplete();
        // A full page (at least pageLimit items, which doubles as the page size) tells the
        // list more may follow; a short or empty page ends auto-loading.
        autoLoadListView.onAutoLoadComplete((lastPageCount >= pageLimit));
    }
    
    void updateBanners() {
        bannerPager.setData(banners, bannerInterval);
    }
    
    //任务
    class TaskManager {

        /**
         * Each reference is kept only so the matching cancel method can stop a task that has not
         * finished.
         */
        private AddAttenTask addTask;
        private RemoveAttenTask removeTask;
        private GetManicuristListTask listTask;

        /**
         * Each flag is set when its task starts and cleared by the task's completion, by
         * onCancelled, or by the cancel method.
         */
        private boolean addAttenRunning = false;
        private boolean removeAttenRunning = false;
        private boolean getListRunning = false;

        public TaskManager() {

        }
        
        public void cancelAllTask(){
        	cancelGetManicuristListTask();
        	cancelRemoveAttenTask();
        	cancelAddAttenTask();
        }
        
        public void setAddAttenRunning(boolean running) {
            addAttenRunning = running;
        }

        /**
         * While a follow task is running, further requests are ignored rather than queued.
         */
        public void addAttenTask() {
            if (!addAttenRunning) {
                addAttenRunning = true;
                addTask = new AddAttenTask();
                addTask.execute();
            }
        }

        /**
         * The flag is always cleared. A task that has not finished is cancelled and its reference
         * dropped; a finished one keeps its reference.
         */
        public void cancelAddAttenTask() {
            if ((addAttenRunning) || (addTask != null)) {
                addAttenRunning = false;
                if (addTask != null) {
                    if (addTask.getStatus() != AsyncTask.Status.FINISHED) {
                        addTask.cancel(true);
                        addTask = null;
                    }
                }
            }
        }

        public void setRemoveAttenRunning(boolean running) {
            removeAttenRunning = running;
        }

        public void removeAttenTask() {
            if (!removeAttenRunning) {
                removeAttenRunning = true;
                removeTask = new RemoveAttenTask();
                removeTask.execute();
            }
        }

        public void cancelRemoveAttenTask() {
            if ((removeAttenRunning) || (removeTask != null)) {
                removeAttenRunning = false;
                if (removeTask != null) {
                    if (removeTask.getStatus() != AsyncTask.Status.FINISHED) {
                        removeTask.cancel(true);
                        removeTask = null;
                    }
                }
            }
        }

        public void setGetManicuristListRunning(boolean running) {
            getListRunning = running;
        }

        /**
         * A running load-more (started at a non-zero offset) is cancelled when offset is back at
         * 0, so the first-page load can start at once. Any other request that arrives during a
         * load is dropped.
         */
        public void getManicuristListTask() {
            if (getListRunning && offset == 0 && listTask != null && listTask.requestOffset != 0)
                cancelGetManicuristListTask();
            if (!getListRunning) {
                getListRunning = true;
                listTask = new GetManicuristListTask();
                listTask.execute();
            }
        }

        /**
         * cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a cancelled
         * load never reaches onGetManicuristListTaskComplete.
         */
        public void cancelGetManicuristListTask() {
            if ((getListRunning) || (listTask != null)) {
                getListRunning = false;
                if (listTask != null) {
                    if (listTask.getStatus() != AsyncTask.Status.FINISHED) {
                        listTask.cancel(true);
                        listTask = null;
                    }
                }
            }
        }
    }

    private class AddAttenTask extends AsyncTask<Void, Integer, ServerResult> {
        /**
         * The field initializer runs when addAttenTask constructs the task on the main thread, so
         * this is the item from the message that triggered it.
         */
        private final ManicuristItem item = currentItem;

        protected void onPreExecute() {
        }

        @Override
        protected ServerResult doInBackground(Void[] params) {
            return requestAddFollow(params);
        }

        protected void onPostExecute(ServerResult result) {
            onAddFollowResult(result);
        }

        protected ServerResult requestAddFollow(Void... params) {
            ServerResult result = new ServerResult();
            try {
                // item.user is non-null because message 2 starts a task only after checking
                // currentItem.user.
                result = ServerApi.addFollow(item.user.slug);
            } catch (Exception e) {
                // The exception's message is logged and the freshly created ServerResult is
                // returned, so the completion handler decides from its ret and msg.
                LogUtil.e(tag, e.getMessage());
            }

            return result;
        }

        protected void onAddFollowResult(ServerResult result) {
            currentItem = item;
            onAddAttenTaskComplete(result);
            // The flag is cleared only after the completion handler has run.
            if (taskManager != null)
                taskManager.setAddAttenRunning(false);
        }

        /**
         * After cancellation only the flag is reset; the item's sns_status is left as it was.
         */
        protected void onCancelled() {
            super.onCancelled();
            if (taskManager != null)
                taskManager.setAddAttenRunning(false);
        }
    }

    private class RemoveAttenTask extends AsyncTask<Void, Integer, ServerResult> {
        /**
         * Captured the same way as in AddAttenTask, so unfollow updates the item that was tapped
         * even if currentItem changes meanwhile.
         */
        private final ManicuristItem item = currentItem;

        @Override
        protected ServerResult doInBackground(Void[] params) {
            return requestRemoveFollow(params);

        }

        protected void onPostExecute(ServerResult result) {
            onRemoveFollowResult(result);
        }

        protected ServerResult requestRemoveFollow(Void... params) {
            ServerResult result = new ServerResult();
            try {
                // As with follow, item.user was checked non-null by message 2 before the task was
                // created.
                result = ServerApi.delFollow(item.user.slug);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
            }

            return result;
        }

        protected void onRemoveFollowResult(ServerResult result) {
            currentItem = item;
            onRemoveAttenTaskComplete(result);
            if (taskManager != null)
                taskManager.setRemoveAttenRunning(false);
        }

        protected void onCancelled() {
            super.onCancelled();
            if (taskManager != null)
                taskManager.setRemoveAttenRunning(false);
        }
    }

    class GetManicuristListTask extends AsyncTask<Void, Integer, ServerResult> {
        /**
         * Snapshot taken at construction; it stays fixed for the request and its result even if
         * offset changes while the task runs.
         */
        private final int requestOffset = offset;

        protected void onPreExecute() {
            // onPreExecute runs inside execute() right after construction, so offset still equals
            // requestOffset here; only first-page loads show the dialog.
            if (offset == 0) {
                showProgressDlg(getString(R.string.progress_loading_hint));
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void[] params) {
            return fetchManicuristList(params);
        }

        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected ServerResult fetchManicuristList(Void... params) {
            ServerResult result = new ServerResult();
            try {
                // pageLimit is passed as the page size and the offset the task started with as
                // the start position.
                result = ServerApi.getManicuristList(pageLimit, requestOffset, massDetail.circle.jump_label);
            } catch (Exception e) {
                // If the request throws, the empty ServerResult created above is passed to the
                // completion, which then shows msg or the timeout text.
                LogUtil.e(tag, e.getMessage());
            }

            return result;
        }

        protected void handleResult(ServerResult result) {
        	// The completion receives requestOffset, not the current offset, to decide whether to
        	// clear the list.
        	onGetManicuristListTaskComplete(result, requestOffset);
            // The flag is released after the list has been updated, so a load requested from
            // within the completion is dropped.
            if (taskManager != null)
                taskManager.setGetManicuristListRunning(false);
            super.onPostExecute(result);
        }
    }
}
