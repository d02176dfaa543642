/*
 * Shows one seller's wares for one sale status in a pull-to-refresh list that loads more rows as
 * it scrolls, paging by offset. Each request goes through a Handler message code to a TaskManager.
 * The TaskManager starts an AsyncTask only when no task of the same kind is running. The user can
 * select wares in a bottom bar, then bulk take them off or put them on the shelf, edit a single
 * ware, or delete. A successful bulk action clears the selection, notifies the callback and
 * broadcasts the reset action that this fragment also registers for.
 */
package com.midenix.meila.c2c.seller;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.adapter.SellerWareAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SellerWare;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects a BaseFragmentActivityGroup host: pageLimit, state, the progress dialog and receiver
 * registration all go through the activity field.
 */
public class SellerWaresaleStatusFragment extends Fragment {
    
    private final static String TAG = "SellerWaresaleStatusFragment";
    /**
     * Handed to the adapter; it is false when the argument is absent.
     */
    private boolean forChoose;
     
    /**
     * Assigned in onCreate only for a SellerWareActivity host, and again in onCreateView for any
     * BaseFragmentActivityGroup host; receiver registration and unregistration are skipped while
     * it is null.
     */
    private BaseFragmentActivityGroup activity;
    // 1: on sale, 0: taken off the shelf
    private int status;    
    private Bundle arguments;
    
    private View rootView;
    private AutoLoadListView listView;
    private ListView wareListView;
    
    private LinearLayout bottomLayout;
    private ImageView selectAllIcon;
    private TextView selectAllText;
    private TextView tabOneText;
    private TextView tabTwoText;
    private TextView tabThreeText;
    
    /************************网络请求**********************************/
    private TaskManager taskManager;
    /************************刷新分页**********************************/
    private RefreshListener refreshListener = new RefreshListener();
    private LoadMoreListener loadMoreListener = new LoadMoreListener();
    /**
     * Number of wares already held; 0 means the next result replaces the list. After two pages of
     * 10 it is 20, so the next request starts at offset 20.
     */
    int pageOffset = 0;
 
    /**
     * The two Bundle keys must match the ones read in onCreateView; keeping the values in the
     * arguments lets them survive fragment recreation.
     */
    public static SellerWaresaleStatusFragment getInstance(int status, boolean forChoose){
        SellerWaresaleStatusFragment f = new SellerWaresaleStatusFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_status_key", status);
        args.putBoolean("for choose", forChoose);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() instanceof SellerWareActivity){
            activity = (SellerWareActivity) getActivity();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if(getActivity() instanceof BaseFragmentActivityGroup){
            activity = (BaseFragmentActivityGroup) getActivity();
        }
        // With no Bundle, status and forChoose keep their field values, which are 0 and false on a
        // fresh instance.
        arguments = getArguments();
        if (arguments != null) {
            status = arguments.getInt("bundle_status_key");
            forChoose = arguments.getBoolean("for choose", false);
        }
        rootView = inflater.inflate(R.layout.activity_autoload_listview, container, false);
        //注册重置商品在售状态（上架、下架、编辑、删除）后的通知动作
        if(activity != null){
            // Paired with unregisterReceiver in onDestroy on the same activity reference.
            activity.registerReceiver(resetReceiver, new IntentFilter("action_reset_ware_success"));
        }
        initList();
        return rootView;
    }

    /**
     * findViews must run first because it fills wareListView and the tab views. The handler is
     * created before the -1 message that queues the first load.
     */
    private void initList() {
        findViews();
        adapter = new SellerWareAdapter(activity, wares, forChoose,selectListener);
        wareListView.setAdapter(adapter);
        taskManager = new TaskManager();
        handler = new Handler(new HandlerCallback());
        
        // The message is handled on the main looper after onCreateView returns. onResume queues
        // another -1, but while the first load runs the running flag drops it.
        this.handler.sendEmptyMessage(-1);
        listView.setAutoLoadListener(loadMoreListener);
        listView.setOnRefreshListener(refreshListener);
    }

    /**
     * One listener serves every bottom-bar view. refreshBottomView runs here, after status has
     * been read from the arguments.
     */
    private void findViews() {
        listView = (AutoLoadListView) rootView.findViewById(R.id.listview);
        wareListView = listView.getRefreshableView();
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_botom_layout);
        selectAllIcon = (ImageView) rootView.findViewById(R.id.iv_select_all);
        selectAllText = (TextView) rootView.findViewById(R.id.tv_select_all);
        tabOneText = (TextView) rootView.findViewById(R.id.tv_tab_one);
        tabTwoText = (TextView) rootView.findViewById(R.id.tv_tab_two);
        tabThreeText = (TextView) rootView.findViewById(R.id.tv_tab_three);
        selectAllIcon.setOnClickListener(clickListener);
        selectAllText.setOnClickListener(clickListener);
        tabOneText.setOnClickListener(clickListener);
        tabTwoText.setOnClickListener(clickListener);
        tabThreeText.setOnClickListener(clickListener);
        
        refreshBottomView();
    }
    
    private class LoadMoreListener implements AutoLoadListView.OnAutoLoadListener{

        @Override
        public void onload() {
            // A zero offset means no page has arrived yet. Auto-load then does nothing and leaves
            // the first request to initList, onResume or a refresh.
            if (pageOffset > 0)
                handler.sendEmptyMessage(-1);
        }
        
    }
    
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener{

        @Override
        public void onRefresh() {
            // mode 1: pulled from the start, reload from the first page
            if (listView.getCurrentMode() == 1)
                pageOffset = 0;
            // Any other mode keeps pageOffset, so the next page is appended.
            handler.sendEmptyMessage(-1);
        }
        
    }
    
    /**
     * The same list is given to the adapter, so clearing it empties the rows shown.
     */
    private List<SellerWare> wares = new ArrayList<SellerWare>();
    private SellerWareAdapter adapter;
    /**
     * Created in initList, so every request starts on the main thread.
     */
    Handler handler;
    
    /**
     * Returning false lets the plain Handler's own handleMessage run too, and that does nothing.
     */
    private class HandlerCallback implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            // -1: load ware list, 75: change sale status, 76: delete wares
            switch(msg.what){
            case -1:
                getSellerWaretData();
                break;
            case 75:
                requestDoWareOnline();
                break;
            case 76:
                requestDeleteWare();
                break;
            }
            return false;
        }

        public void getSellerWaretData() {
            // taskManager is created in initList, so a message arriving before that is ignored.
            if(taskManager != null){
                taskManager.getSellerWareList();
            }
        }
        private void requestDeleteWare() {
            if(taskManager != null){
                taskManager.deleteWareTask();
            }
        }
        private void requestDoWareOnline() {
            if(taskManager != null){
                taskManager.doWareOnlineTask();
            }
        }
    }

    /**
     * Chooses between replacing and appending from pageOffset. Example with pageLimit 10: offset 0
     * and 10 wares arrive, so the list is cleared, 10 are added, and state and pageOffset become
     * 10. onAutoLoadComplete gets true. If only 7 had arrived, 7 < 10 would pass false.
     */
    private void onWaresLoaded(List<SellerWare> newwares) {
        boolean isClear = pageOffset <= 0;
        if (isClear) {
            wares.clear();
            // Notifies right after clearing, so the old rows disappear even when the new page is
            // empty.
            adapter.notifyDataSetChanged();
        }
        if (newwares != null && newwares.size() > 0) {
            wares.addAll(newwares);
            adapter.setData(wares);
            adapter.notifyDataSetChanged();
        }
        refreshFooter();
        activity.state = newwares.size();
        // The offset comes from the total held rather than offset plus pageLimit, so it matches
        // exactly what the list contains.
        pageOffset = wares.size();
        listView.onRefreshComplete();
        listView.onAutoLoadComplete(activity.state < activity.pageLimit ? false : true);
        // The flag is cleared last, so another load can start only after this result is fully
        // applied.
        taskManager.setWareListTaskRunning(false);
    }

    /**
     * The label depends on whether any ware is held. A status other than 1 or 0 with an empty list
     * leaves the label unchanged.
     */
    public void refreshFooter()
    {
        if (wares != null && wares.size() > 0){
            listView.setFooterCompleteLabel(getResources().getString(R.string.no_msg));
        }else{
            if(status == 1){
                listView.setFooterCompleteLabel("没有在售商品");
            }else if(status == 0){
                listView.setFooterCompleteLabel("没有已下架商品");
            }
        }
            
    }
    
    /**
     * Every resume reloads from the first page, so a return from the edit screen shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageOffset = 0;
        this.handler.sendEmptyMessage(-1);
    }
    
    @Override
    public void onDestroy() {
        // Only the list-load task is cancelled here; status and delete tasks are left to finish.
        super.onDestroy();
        if (wareListView != null) {
            wareListView.setAdapter(null);
        }
        if(activity != null){
            activity.unregisterReceiver(resetReceiver);
        }
        if (taskManager != null) {
            taskManager.cancelTask();
        }
    }
    
    /**********************************Task*****************************************/
    private class TaskManager{
        
        /**
         * There is one flag per request kind. A start method runs its task only when its flag is
         * false, so a duplicate request made while one is running is dropped, not queued.
         */
        private boolean wareListRunning;
        private boolean doWareOnlineRunning;
        private boolean deleteWareRunning;
        
        private LoadWareListTask loadTask;
        private DoWareOnlineTask doWareOnlineTask;
        private DeleteWareTask deleteWareTask;
        
        public TaskManager(){
            this.wareListRunning = false;
            this.doWareOnlineRunning = false;
            this.deleteWareRunning = false;
        }
       
        /**
         * Called from the list result handlers on the main thread once a load ends.
         */
        public void setWareListTaskRunning(boolean wareListRunning) {
            this.wareListRunning = wareListRunning;
        }
        
        public void getSellerWareList(){
            if(!wareListRunning){
                wareListRunning = true;
                loadTask = new LoadWareListTask();
                loadTask.execute();
            }
        }
        
        /**
         * A cancelled AsyncTask never reaches onPostExecute, so the running flag is reset here
         * instead of in onWareListResult.
         */
        public void cancelTask(){
            if(wareListRunning || (loadTask != null)){
                wareListRunning = false;
                if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
                    loadTask.cancel(true);
                    loadTask = null;
                }
            }
        }

        public void setDoWareOnlineTaskRunning(boolean doWareOnlineRunning){
            this.doWareOnlineRunning = doWareOnlineRunning;
        }
        
        public void doWareOnlineTask(){
            if(!doWareOnlineRunning){
                doWareOnlineRunning = true;
                doWareOnlineTask = new DoWareOnlineTask();
                doWareOnlineTask.execute();
            }
        }
        
        /**
         * Same pattern as cancelTask, for the sale-status task.
         */
        public void cancelDoWareOnlineTask(){
            if(doWareOnlineRunning || (doWareOnlineTask != null)){
                doWareOnlineRunning = false;
                if(doWareOnlineTask != null && doWareOnlineTask.getStatus() != AsyncTask.Status.FINISHED){
                    doWareOnlineTask.cancel(true);
                    doWareOnlineTask = null;
                }
            }
        }
        
        public void setDeleteWareTaskRunning(boolean deleteWareRunning){
            this.deleteWareRunning = deleteWareRunning;
        }
        
        public void deleteWareTask(){
            if(!deleteWareRunning){
                deleteWareRunning = true;
                deleteWareTask = new DeleteWareTask();
                deleteWareTask.execute();
            }
        }
        
        /**
         * Same pattern as cancelTask, for the delete task.
         */
        public void cancelDeleteWareTask(){
            if(deleteWareRunning || (deleteWareTask != null)){
                deleteWareRunning = false;
                if(deleteWareTask != null && deleteWareTask.getStatus() != AsyncTask.Status.FINISHED){
                    deleteWareTask.cancel(true);
                    deleteWareTask = null;
                }
            }
        }
    }

    //请求商品列表
    private class LoadWareListTask extends AsyncTask<Void, Void, ServerResult>{

        /**
         * Snapshot of pageOffset taken on the main thread in onPreExecute, compared again when the
         * result returns.
         */
        private int requestOffset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            requestOffset = pageOffset;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestWareList(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onWareListResult(result);
        }
        
        protected ServerResult requestWareList(Void... params) {
            // Reads status at request time and the offset taken when the task started. A result
            // whose offset no longer matches pageOffset is dropped and the list is loaded again.
            return ServerApi.getSellerWareList(status, requestOffset, activity.pageLimit);
        }
        
        protected void onWareListResult(ServerResult result) {
            super.onPostExecute(result);
            // Example: a load starts at offset 20, and a pull-down refresh then sets pageOffset to
            // 0. The refresh's own request is dropped because of the running flag, so this result
            // (20 ≠ 0) is discarded and a fresh load from 0 is queued.
            if (requestOffset != pageOffset) {
                taskManager.setWareListTaskRunning(false);
                handler.sendEmptyMessage(-1);
                return;
            }
            // Success needs ret 0 and a non-null obj, which is cast unchecked to a ware list.
            if (result != null && result.ret == 0 && result.obj != null) {
                List<SellerWare> newwares = (List<SellerWare>) result.obj;
                onWaresLoaded(newwares);
            }else{
                // A server message wins; a null result or a blank message falls back to the
                // timeout string.
                if (result != null && !TextUtils.isEmpty(result.msg)){
                    ToastUtil.displayToast(activity, result.msg);
                }else{
                    ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
                }
                // pageOffset stays untouched, so the wares already shown remain and a later load
                // retries the same offset.
                activity.state = 0; 
                refreshFooter();
                listView.onRefreshComplete();
                listView.onAutoLoadComplete(false);
                taskManager.setWareListTaskRunning(false);
            }
        }
    }
    
    //上下架
    private class DoWareOnlineTask extends AsyncTask<Void, Void, ServerResult>{

        @Override
        protected void onPreExecute() {
            // The dialog is dismissed in onUpdateResult.
            activity.showProgressDlg();
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return updateSaleStatus(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onUpdateResult(result);
        }
        
        protected ServerResult updateSaleStatus(Void... params) {
            ServerResult r = new ServerResult();
            try {
                // The target status is the opposite of this tab's: the on-sale tab (1) sends 0,
                // and any other tab sends 1.
                int online_status = status == 1 ? 0 : 1;
                // Slugs come from selectedWares, read here on the background thread;
                // getWareSlugJsonString returns null when nothing is selected.
                r = ServerApi.bulkUpdateWareSaleStatus(getWareSlugJsonString(), online_status);
            } catch (Exception e) {
                // On an exception, the fresh ServerResult built above is returned and goes through
                // the same ret check.
                LogUtil.e(TAG, e.getMessage());
            }
            return r;
        }

        protected void onUpdateResult(ServerResult result) {
            // The dialog and the running flag are cleared before any toast, so a failed attempt
            // can be retried at once.
            activity.dismissProgressDlg();
            taskManager.setDoWareOnlineTaskRunning(false);
            showUpdateToast(result);
            super.onPostExecute(result);
        }

        private void showUpdateToast(ServerResult result) {
            if(result != null && result.ret == 0){
                // The success wording follows the tab: status 1 means the wares were taken off the
                // shelf, otherwise put on it.
                if(status == 1){
                    ToastUtil.displayToast(activity, "商品下架成功");
                }else {
                    ToastUtil.displayToast(activity, "商品上架成功");
                }
                toldOtherResetWareSuccess();
            }else{
                if(result != null && !TextUtils.isEmpty(result.msg)){
                    ToastUtil.displayToast(activity,  "" + result.msg);
                }else {
                    ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
                }
            }
        }
    }

    //删除
    private class DeleteWareTask extends AsyncTask<Void, Void, ServerResult>{

        @Override
        protected void onPreExecute() {
            // Dismissed in onDeleteResult.
            activity.showProgressDlg();
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return deleteWares(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onDeleteResult(result);
        }
        
        protected ServerResult deleteWares(Void... params) {
            ServerResult r = new ServerResult();
            try {
                // On failure, the fresh ServerResult is returned and handled by onDeleteResult's
                // ret check.
                r = ServerApi.bulkDeleteWare(getWareSlugJsonString());
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
            return r;
        }
        
        protected void onDeleteResult(ServerResult result) {
            super.onPostExecute(result);
            activity.dismissProgressDlg();
            taskManager.setDeleteWareTaskRunning(false);
            // Only ret 0 counts as success and triggers the reset broadcast; any other result
            // shows the server message or the timeout string.
            if(result != null && result.ret == 0){
                ToastUtil.displayToast(activity, "删除商品成功");
                toldOtherResetWareSuccess();
            }else{
                if(result != null && !TextUtils.isEmpty(result.msg)){
                    ToastUtil.displayToast(activity,  "" + result.msg);
                }else {
                    ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
                }
            }
        }
    }
    
    /******************************底部编辑操作事件******************************************/
    private BottomClickListener clickListener = new BottomClickListener();
    /**
     * The icon and the text both toggle select-all.
     */
    private class BottomClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.iv_select_all:
                case R.id.tv_select_all:
                    onClickSelectAll();
                    break;
                case R.id.tv_tab_one:
                    onclickTabOne();
                    break;
                case R.id.tv_tab_two:
                    onclickTabTwo();
                    break;
                case R.id.tv_tab_three:
                    onclickTabThree();
                    break;
            }
        }
    }
  
    /*****************************下部Bar操作***************************************/
    private BroadcastReceiver resetReceiver = new WaresaleStatusReceiver(this);   
    /**
     * Read by refreshBottomView, jumpToEditWare and getWareSlugJsonString; cleared after a
     * successful bulk action.
     */
    List<SellerWare> selectedWares = new ArrayList<SellerWare>();
    SellerWareAdapter.SelectionListener selectListener = new WareSelectListener(this);
    boolean allSelected = false;
    
    /**
     * On the on-sale tab (1), take-off stays dark whenever anything is selected, and edit only
     * with exactly one. On the other tab, put-on and delete are dark when anything is selected,
     * and edit only with one. Example: three selected on tab 0 leaves edit grey. The on-sale tab
     * hides the second view.
     */
    public void refreshBottomView() {
        if(selectedWares !=null && selectedWares.size()> 0){
            if(status == 1){
                tabOneText.setTextColor(activity.getResources().getColor(R.color.black_90));
                tabTwoText.setTextColor(activity.getResources().getColor(R.color.black_90));
                if(selectedWares.size() == 1){
                    tabThreeText.setTextColor(activity.getResources().getColor(R.color.black_90));
                }else{
                    tabThreeText.setTextColor(activity.getResources().getColor(R.color.black_30));
                }
            }else{
                tabOneText.setTextColor(activity.getResources().getColor(R.color.black_90));
                tabThreeText.setTextColor(activity.getResources().getColor(R.color.black_90));
                if(selectedWares.size() == 1){
                    tabTwoText.setTextColor(activity.getResources().getColor(R.color.black_90));
                }else{
                    tabTwoText.setTextColor(activity.getResources().getColor(R.color.black_30));
                }
            }
        }else{
            tabOneText.setTextColor(activity.getResources().getColor(R.color.black_30));
            tabTwoText.setTextColor(activity.getResources().getColor(R.color.black_30));
            tabThreeText.setTextColor(activity.getResources().getColor(R.color.black_30));
        }
        if(status == 1){
            tabOneText.setVisibility(View.VISIBLE);
            tabOneText.setText("下架");
            tabTwoText.setVisibility(View.GONE);
            tabTwoText.setText("");
            tabThreeText.setVisibility(View.VISIBLE);
            tabThreeText.setText("编辑");
        }else if(status == 0){
            tabOneText.setVisibility(View.VISIBLE);
            tabOneText.setText("上架");
            tabTwoText.setVisibility(View.VISIBLE);
            tabTwoText.setText("编辑");
            tabThreeText.setVisibility(View.VISIBLE);
            tabThreeText.setText("删除");
        }
    }

    /**
     * Only the icon and the flag change here; the adapter marks or unmarks the rows.
     */
    public void onClickSelectAll() {
        if(allSelected){
            allSelected = false;
            selectAllIcon.setBackgroundResource(R.drawable.checkbox_blackbg_off);
            adapter.cancelSelectAll();
        }else{
            allSelected = true;
            selectAllIcon.setBackgroundResource(R.drawable.checkbox_blackbg_on);
            adapter.setSelectAll();
        }
    }

    public void onclickTabOne() {
        if(status == 1){
            // True selects the take-off wording in the dialog title.
            comfirmOnsaileWare(true);
        }else{
            comfirmOnsaileWare(false);
        }
    }

    public void onclickTabTwo() {
        jumpToEditWare();
    }
    /**
     * Does nothing unless exactly one ware is selected, even though the edit tab is visible. The
     * callback is notified before the editor opens.
     */
    public void jumpToEditWare() {
        if(selectedWares != null && selectedWares.size() == 1){
            SellerWare ware = selectedWares.get(0);
            if(callback != null)
                callback.onEditComplete();
            startActivity(PublishCommodityActivity.getStartActIntent(activity, ware.slug));
        }
    }

    /**
     * The third tab means edit on the on-sale tab and delete otherwise, matching the labels set in
     * refreshBottomView.
     */
    public void onclickTabThree() {
        if(status == 1){
            jumpToEditWare();
        }else{
            comfirmDeleteWare();
        }
    }
    
    /**
     * Only the title depends on online. The direction actually sent is chosen from status in
     * updateSaleStatus.
     */
    public void comfirmOnsaileWare(boolean online){
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle(online ? "确定要下架选中商品吗？":"确定要上架选中商品吗？").setPositiveButton("确定",new WaresaleConfirmListener(this));
        b.setNegativeButton("取消", new WaresaleDialogDismissListener(this));
        b.show();
    }
    
    /**
     * The positive button uses WaresaleCancelListener and the negative uses
     * WaresaleDialogCancelListener.
     */
    public void comfirmDeleteWare(){
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle("确定要删除选中商品吗？").setPositiveButton("确定",new WaresaleCancelListener(this));
        b.setNegativeButton("取消", new WaresaleDialogCancelListener(this));
        b.show();
    }

    /**
     * The bar is refreshed before the adapter switches into selection mode, so the colours match
     * the current selection.
     */
    public void onShowBotom() {
        bottomLayout.setVisibility(View.VISIBLE);
        refreshBottomView();
        adapter.setIsSelecting(true);
    }

    /**
     * Leaving selection mode also clears every row selection in the adapter.
     */
    public void onHideBottom() {
        bottomLayout.setVisibility(View.GONE);
        adapter.setIsSelecting(false);
        adapter.cancelSelectAll();
    }

    public void toldOtherResetWareSuccess() {
        if(selectedWares != null){
            selectedWares.clear();
        }
        if(callback != null){
            callback.onEditComplete();
        }
        adapter.cancelSelectAll();
        // The action string matches the filter registered in onCreateView, so this fragment's
        // receiver and any other receiver registered on it get the broadcast.
        Intent intent = new Intent("action_reset_ware_success");
        if(activity != null)
            activity.sendBroadcast(intent);
    }

    /**
     * Returns null when nothing is selected, and skips null entries. Example: selected slugs a and
     * b give ["a","b"].
     */
    public String getWareSlugJsonString() {
        String listMsg = null;
        List<String> slugs = new ArrayList<String>();
        if(selectedWares != null && selectedWares.size() > 0){
            for(int i = 0; i < selectedWares.size(); i++){
                SellerWare ware = selectedWares.get(i);
                if(ware != null){
                    slugs.add(ware.slug);
                }
            }
            listMsg = JSON.toJSONString(slugs);
        }
        return listMsg;
    }

    /**
     * Called after a successful bulk action and before opening the editor.
     */
    public interface EditCompleteCallback{
        void onEditComplete();
    }
    EditCompleteCallback callback;
    
    /**
     * May stay unset; every call site checks it for null.
     */
    public void setCallBack(EditCompleteCallback callback){
        this.callback = callback;
    } 
}
