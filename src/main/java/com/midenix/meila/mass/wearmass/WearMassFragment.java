/*
 * Shows a circle's header (title, member count, icon, follow button, three banner tabs) above a
 * paged list of dress items, and lets the user follow or unfollow the circle. getInstance stores a
 * MassDetail in the arguments, and onCreateView reads it back, builds the views and sends message
 * 22 to dispatchHandler. MassMessageCallback routes message 22 to WearTaskManager, which starts a
 * GetAllWearTask; message 17 starts an AddAttentionTask or CancelAttentionTask depending on the
 * current follow state. The tasks share offset, dressList and massDetail with the fragment. Each
 * task kind has a running flag in WearTaskManager, set on start and cleared in its onPostExecute
 * path or by the matching cancel method.
 */
package com.midenix.meila.mass.wearmass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.DateSectionDressAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.DressItem;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearMassItem;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersListView;
import com.midenix.meila.widget.stickylistheaders.WListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 美搭
 */
public class WearMassFragment extends Fragment{
    /**
     * Doubles as the Bundle key under which getInstance stores the MassDetail and onCreateView
     * reads it back.
     */
    public static String TAG = "WearMassFragment";
    private final String wearFragmentName = "WearFragment";

    /**
     * Created in onCreateView, so onDestroy null-checks it in case the view was never built.
     */
    private WearTaskManager taskManager;
    
    /**
     * Taken from massDetail.circle.slug in onCreateView; both attention tasks send it to the
     * server, so it stays null when massDetail or its circle is missing.
     */
    String circleSlug;
    MassDetail massDetail;
    private RelativeLayout massContentLayout;
    private RelativeLayout massInfoHeader;
    MassDetailFragmentActivity activity;
    WListView listView;
    private TextView titleTv;
    ImageView toTopIv;
    private StickyListHeadersListView stickyListView;
    private ImageView massIconIv;
    private TextView massTitleTv;
    private ImageView massAddIv;
    private TextView massInfoTv;
    
    private ImageView wearAlbumIv;
    private ImageView wearShowIv;
    private ImageView wearStyleIv;
    
    private List<DressItem> dressList;
    private DateSectionDressAdapter dressAdapter;
    
    /**
     * Stores the MassDetail as a Serializable argument, so the detail is available again when the
     * fragment is recreated from its arguments.
     */
    public static WearMassFragment getInstance(MassDetail massDetail) {
        WearMassFragment fragment = new WearMassFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAG, massDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishReceiver = new PublishOkReceiver();
        // Registered on the activity here and unregistered in onDestroy through the activity
        // field, which holds the same activity.
        getActivity().registerReceiver(publishReceiver, new IntentFilter("NailPublishActivity.ACTION_PUBLISH_NEW_TOPIC_OK"));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate, so circleSlug is refreshed each time
        // the view is rebuilt.
        massDetail = (MassDetail) getArguments().getSerializable(TAG);
        activity = (MassDetailFragmentActivity) getActivity();
        if(massDetail!=null&&massDetail.circle!=null){
            circleSlug = massDetail.circle.slug;
        }
        View view = inflater.inflate(R.layout.fragment_wear, null);
        // Must exist before initViews, because initHeader hands this handler to the adapter.
        dispatchHandler = new Handler(new MassMessageCallback());
        taskManager = new WearTaskManager();
        initViews(view);
        // Paired with the unregisterReceiver call in onDestroy; registering again without
        // onDestroy in between would register the same receiver twice.
        activity.registerReceiver(delHuatiReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));
        // Message 22 triggers the first page load through requestAllWear; offset is 0 at this
        // point, so the list starts fresh.
        dispatchHandler.sendEmptyMessage(22);
        return view;
    }
    private void initViews(View parent) {
        View header = parent.findViewById(R.id.header);
        ImageView leftImageView = (ImageView) header.findViewById(R.id.left_iv);
        leftImageView.setOnClickListener(clickListener);
        titleTv = (TextView) header.findViewById(R.id.title_tv);
        titleTv.setText("美搭");
        
        ImageView right2 = (ImageView) header.findViewById(R.id.right2);
        right2.setVisibility(View.VISIBLE);
        right2.setOnClickListener(clickListener);
        right2.setImageResource(R.drawable.selector_bg_title_icon_write);
        right2.setSelected(false);
        
        stickyListView = (StickyListHeadersListView)parent.findViewById(R.id.list);
        // Passing null removes any item and header click handling on the sticky list.
        stickyListView.setOnItemClickListener(null);
        stickyListView.setOnHeaderClickListener(null);
        listView = stickyListView.getListView();
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a page of pageSize items arrives, as decided at the end of
        // applyGetAllResult.
        listView.setPullLoadEnable(false);
        listView.setWListViewListener(new WearMassRefreshListener(this));
        toTopIv = (ImageView)parent.findViewById(R.id.to_top_iv);
        toTopIv.setOnClickListener(clickListener);
        toTopIv.setVisibility(View.GONE);
        stickyListView.setOnScrollListener(new WearMassScrollListener(this));
        initHeader();
    }
    @Override
    public void onDestroy() {
        // Cancels all three task kinds and clears their running flags, so no result is applied to
        // the fragment after destruction.
        if(taskManager!=null){
            taskManager.cancelAllTask();
        }
        activity.unregisterReceiver(publishReceiver);
        activity.unregisterReceiver(delHuatiReceiver);
        super.onDestroy();
    }
    @Override
    public void onResume() {
        // needRefresh is set by PublishOkReceiver; resetting offset to 0 makes the next load
        // replace the list instead of appending to it.
        if (needRefresh) {
            offset=0;
            needRefresh=false;
            dispatchHandler.sendEmptyMessage(22);
        }
        super.onResume();
    }
    View.OnClickListener clickListener = new WearMassClickListener(this);
    Handler dispatchHandler;
    /**
     * Returns false for every message, so the handler treats none of them as fully handled.
     */
    class MassMessageCallback implements android.os.Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            // Message 17 toggles follow state; the adapter receives this handler and so can post
            // messages to it.
            case 17:
                toggleAttention();
                break;
            case 22:
                requestAllWear();
                break;
            default:
                break;
            }
            return false;
        }
        private void toggleAttention(){
            if(taskManager==null)return;
            if(massDetail==null||massDetail.circle==null)return;
            // The current is_follow value picks the direction: a followed circle is unfollowed,
            // otherwise it is followed. A second tap while that task runs is ignored by its
            // running flag.
            if (massDetail.circle.is_follow) {
                taskManager.cancelAttenTask();
            }
            else {
                taskManager.addAttenTask();
            }
        }
        private void requestAllWear(){
            if(taskManager!=null){
                taskManager.getAllWearTask();
            }
        }
    }
    /**
     * Each field is applied only when massDetail and its circle exist; title and icon are also
     * skipped when empty, so views keep their previous content.
     */
    public void showMassInfo(){
        if(massDetail!=null&&massDetail.circle!=null&&!TextUtils.isEmpty(massDetail.circle.title)){
            massTitleTv.setText(massDetail.circle.title);
        }
        if(massDetail!=null&&massDetail.circle!=null){
            // Shows the member count as text after a fixed label, e.g. member_count 12 gives the
            // label followed by "12".
            massInfoTv.setText("圈成员 "+massDetail.circle.member_count);
        }

        if(massDetail!=null&&massDetail.circle!=null&&!TextUtils.isEmpty(massDetail.circle.img)){
            activity.dataManager.loadBitmap(massIconIv, massDetail.circle.img, activity.callback, null);
        }
        if(massDetail!=null&&massDetail.circle!=null){
            // The selected state of the add button mirrors is_follow; the attention tasks update
            // it the same way after a successful call.
            massAddIv.setSelected(massDetail.circle.is_follow);
        }
    }
    BroadcastReceiver delHuatiReceiver = new WearMassReceiver(this);

    /**
     * Header views must be assigned before showMassInfo runs, because showMassInfo writes into
     * massTitleTv, massInfoTv, massIconIv and massAddIv.
     */
    private void initHeader() {
        massInfoHeader = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.list_view_header_wear_home, listView, false);
        RelativeLayout huodongLayout = (RelativeLayout) massInfoHeader.findViewById(R.id.mass_info_layout);
        huodongLayout.setOnClickListener(clickListener);
        massContentLayout = (RelativeLayout) massInfoHeader.findViewById(R.id.rl_mass_content);
        massIconIv = (ImageView) massInfoHeader.findViewById(R.id.iv_mass_icon);
        massTitleTv = (TextView) massInfoHeader.findViewById(R.id.tv_mass_title);
        massInfoTv = (TextView) massInfoHeader.findViewById(R.id.tv_mass_info);
        massAddIv = (ImageView) massInfoHeader.findViewById(R.id.iv_mass_add);
        showMassInfo(); 
        massAddIv.setOnClickListener(clickListener);
        
        // The header goes on the inner list before the adapter is set on the sticky wrapper at the
        // end of this method.
        listView.addHeaderView(massInfoHeader);
        
        wearAlbumIv = (ImageView) massInfoHeader.findViewById(R.id.iv_wear_album);
        wearShowIv = (ImageView) massInfoHeader.findViewById(R.id.iv_wear_show);
        wearStyleIv = (ImageView) massInfoHeader.findViewById(R.id.iv_wear_style);
        wearAlbumIv.setOnClickListener(clickListener);
        wearShowIv.setOnClickListener(clickListener);
        wearStyleIv.setOnClickListener(clickListener);
        
        dressList = new ArrayList<DressItem>();
        // The adapter receives dispatchHandler so list items can post messages such as 17 back to
        // this fragment.
        dressAdapter = new DateSectionDressAdapter(activity,dispatchHandler);
        stickyListView.setAdapter(dressAdapter);
        stickyListView.setDrawingListUnderStickyHeader(true);
        // Section headers scroll with the list instead of staying pinned at the top.
        stickyListView.setAreHeadersSticky(false);
    }
    /**
     * Maps the first three banners in order to the album, show and style tabs and ignores any
     * extra banners. With two banners, for example, only the first two tabs load new images and
     * the third keeps whatever it showed before.
     */
    public void initHeaderImgTab(List<Banner> sList){
        if(sList!=null&&sList.size()>0){
            activity.dataManager.loadBitmap(wearAlbumIv, sList.get(0).img, activity.callback, null);
            if(sList.size()>=2)
            activity.dataManager.loadBitmap(wearShowIv, sList.get(1).img, activity.callback, null);
            if(sList.size()>=3)
            activity.dataManager.loadBitmap(wearStyleIv, sList.get(2).img, activity.callback, null);
        }
    }
    int lastCount;
    /**
     * Holds at most one task of each kind. Each start method checks its running flag, and each
     * cancel method clears the flag so a new task of that kind can start.
     */
    private class WearTaskManager {

        private CancelAttentionTask cancelAttenTask;
        private AddAttentionTask addAttenTask;
        private GetAllWearTask getAllWearTask;

        private boolean cancelAttenRunning = false;
        private boolean addAttenRunning = false;
        private boolean getAllRunning = false;
        public WearTaskManager() {
        }

        /**
         * Clears all three flags even when nothing is running.
         */
        public void cancelAllTask() {
            cancelCancelAttenTask();
            cancelAddAttenTask();
            cancelGetAllNailTask();
        }


        public void setCancelAttenRunning(boolean running){
            cancelAttenRunning = running;
        }
        public void cancelAttenTask() {
            if (cancelAttenRunning == false) {
                cancelAttenRunning = true;
                cancelAttenTask = new CancelAttentionTask();
                cancelAttenTask.execute();
            }
        }
        public void cancelCancelAttenTask() {
            // An AsyncTask cancelled with cancel(true) gets onCancelled instead of onPostExecute,
            // so onCancelDone never clears the flag; it is cleared here instead. A finished task
            // keeps its reference.
            if (cancelAttenRunning || cancelAttenTask != null) {
                cancelAttenRunning = false;
                if ((cancelAttenTask != null) && (cancelAttenTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    cancelAttenTask.cancel(true);
                    cancelAttenTask = null;
                }
            }
        }
        public void setAddAttenRunning(boolean running){
            addAttenRunning = running;
        }
        public void addAttenTask() {
            if (addAttenRunning == false) {
                addAttenRunning = true;
                addAttenTask = new AddAttentionTask();
                addAttenTask.execute();
            }
        }
        public void cancelAddAttenTask() {
            if (addAttenRunning || addAttenTask != null) {
                addAttenRunning = false;
                if ((addAttenTask != null) && (addAttenTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    addAttenTask.cancel(true);
                    addAttenTask = null;
                }
            }
        }


        public void setGetAllWearRunning(boolean running){
            getAllRunning = running;
        }
        /**
         * While a load is running, further calls are ignored; only a refresh replaces a running
         * load of a later page.
         */
        public void getAllWearTask() {
            // Example: a load of the page at requestOffset 10 is running when onResume resets
            // offset to 0. The condition holds, so the old task is cancelled and its flag cleared,
            // and the check below starts a page-0 load.
            if (getAllRunning && offset == 0 && getAllWearTask != null && getAllWearTask.requestOffset != 0)
                cancelGetAllNailTask();
            if (getAllRunning == false) {
                setGetAllWearRunning(true);
                getAllWearTask = new GetAllWearTask();
                getAllWearTask.execute();
            }
        }
        public void cancelGetAllNailTask() {
            if (getAllRunning || getAllWearTask != null) {
                getAllRunning = false;
                if ((getAllWearTask != null) && (getAllWearTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    getAllWearTask.cancel(true);
                    getAllWearTask = null;
                }
            }
        }
    }

    private PublishOkReceiver publishReceiver;
    /**
     * Only marks the list as stale; the reload itself waits for the next onResume.
     */
    class PublishOkReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            needRefresh = true;
        }
    }
    // ================================取关圈子 start =============================
    class CancelAttentionTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return cancelMassRequest(params);
        }
        @Override
        protected void onPostExecute(ServerResult result) {
            onCancelDone(result);
        }
        protected ServerResult cancelMassRequest(Void... params) {
            ServerResult ret = null;
            try {
                // Runs off the main thread; the fragment fields are only touched later in
                // onPostExecute.
                ret = ServerApi.cancelMass(circleSlug);
            } catch (Exception e) {
                // Any exception becomes an empty ServerResult instead of propagating, and
                // applyCancelResult then handles it like any other result.
                ret = new ServerResult();
            }
            return ret;
        }
        protected void onCancelDone(ServerResult result) {
            applyCancelResult(result);
            // The flag is cleared only after the result has been applied, so a new toggle cannot
            // begin before the UI reflects the previous one.
            taskManager.setCancelAttenRunning(false);
            super.onPostExecute(result);
        }
        private void applyCancelResult(ServerResult result) {
            // Only ret 0 counts as success; a null result or any other code shows the server
            // message, or a timeout text when the message is empty.
            if ((result != null) && (result.ret == 0)) {
                if(massDetail!=null&&massDetail.circle!=null){
                    // The shared massDetail is changed in place, so toggleAttention's next
                    // decision sees the new state.
                    massDetail.circle.is_follow=false;
                    massAddIv.setSelected(massDetail.circle.is_follow);
                }
            } else {
                if ((result != null) && !TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(activity, result.msg);
                else
                    ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
            //通知圈子关注状态已修改
            activity.sendBroadcast(new Intent("edit my mass ok"));
        }
    }
    // ================================取关圈子 end =============================


    // ================================关注圈子 start =============================
    class AddAttentionTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return addMassRequest(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAddDone(result);
        }

        protected ServerResult addMassRequest(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.addMass(circleSlug);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        /**
         * Same order as onCancelDone: apply the result, then release the running flag.
         */
        protected void onAddDone(ServerResult result) {
            applyAddResult(result);
            taskManager.setAddAttenRunning(false);
            super.onPostExecute(result);
        }

        private void applyAddResult(ServerResult result) {
            // On success is_follow becomes true and the button is selected; on failure the follow
            // state is left unchanged.
            if ((result != null) && (result.ret == 0)) {
                if(massDetail!=null&&massDetail.circle!=null){
                    massDetail.circle.is_follow=true;
                    massAddIv.setSelected(massDetail.circle.is_follow);
                }
            } else {
                if ((result != null) && !TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(activity, result.msg);
                else
                    ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
            // Sent on both success and failure, so listeners of this action are notified either
            // way.
            activity.sendBroadcast(new Intent("edit my mass ok"));
        }

    }
    // ================================关注圈子 end =============================


    // ================================获取美搭数据 start =============================
    int offset=0;
    /**
     * Size of the most recent page, reset to 0 at the start of every result; it decides whether
     * load-more stays enabled.
     */
    private int lastPageSize = 0;
    private int pageSize=10;
    class GetAllWearTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured when the task is constructed, so both the request and the clear-or-append
         * decision use the offset as it was at start, even if offset changes while the request
         * runs.
         */
        private final int requestOffset = offset;

        @Override
        protected ServerResult doInBackground(Void... params) {
            return getAllWearRequest(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onGetAllDone(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reads the live offset, so the progress dialog appears only for a first-page load.
            if(offset==0){
                activity.showProgressDlg();
            }
        }
        protected ServerResult getAllWearRequest(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.getAllDresses(requestOffset, pageSize);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onGetAllDone(ServerResult result) {
            applyGetAllResult(result);
            taskManager.setGetAllWearRunning(false);
            super.onPostExecute(result);
        }

        private void applyGetAllResult(ServerResult result) {
            // Resetting first means that any failure, or a result without dresses, disables
            // load-more below.
            lastPageSize=0;
            if ((result != null) && (result.ret == 0) && (result.obj != null)) {
                WearMassItem wearItem = (WearMassItem) result.obj;
                if(wearItem!=null&&wearItem.banners!=null&&wearItem.banners.size()>0){
                    // Banners are applied from every successful page that carries them, not only
                    // the first.
                    initHeaderImgTab(wearItem.banners);
                }
                if (wearItem != null && wearItem.dresses!=null) {
                    // A page-0 result replaces the list; later pages append to it.
                    if(requestOffset==0){
                        dressList.clear();
                    }
                    dressList.addAll(wearItem.dresses);
                    lastPageSize=wearItem.dresses.size();
                    // The next offset is the total number of items held, e.g. 10 after a full
                    // first page and 14 after a later page of 4.
                    offset = dressList.size();
                    if (listView != null && dressAdapter != null) {
                        dressAdapter.setDataList(dressList);
                        dressAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if ((result != null) && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(activity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
                }
            }
            // Ends both pull gestures whether the load succeeded or failed.
            listView.stopRefresh();
            listView.stopLoadMore();
            // Load-more stays on only after a full page. With pageSize 10, a page of 10 keeps it
            // on; a page of 4, or a failure (lastPageSize 0), turns it off.
            listView.setPullLoadEnable(lastPageSize>=pageSize);
            activity.dismissProgressDlg();
            // Called after dismissing the dialog in every outcome.
            activity.onCancelProgressDlg();
        }
    }
    // ================================获取美搭数据 end =============================
    boolean needRefresh = false;
    Handler delayHandler = new Handler();
    void refreshDelayed() {
        // Posts a WearMassSetSelectionTask for this fragment to run after 200 ms.
        delayHandler.postDelayed(new WearMassSetSelectionTask(this), 200);
    }
    boolean loaded=false;

}
