/*
 * Shows a ware's descriptions and related wares in a pull-to-refresh list. Views are built in
 * onCreateView, and message -1 on the handler starts the first load. WareListTaskHolder lets only
 * one WareDescriptionTask run at a time. The task fetches by the slug argument, fills both lists
 * through handleResult, then refreshes the adapter, hides the progress dialog and frees the
 * holder. A broadcast with action "action_edit_ware_success" goes to refreshReceiver, which is
 * registered on the host activity in setupViews and unregistered in onDestroy.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WareDescriptionWithRelatedAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SellerWare;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareDescription;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class WareDescriptionFragment extends WareDetailBasicfragMent{
    /**
     * Set only when the host is a BaseFragmentActivityGroup. Later calls such as showProgressDlg
     * and registerReceiver rely on that host.
     */
    private BaseFragmentActivityGroup activity;
    private AutoLoadListView autoLoadListView;
    private ListView listView;
    private WareDescriptionWithRelatedAdapter adapter;
    private List<WareDescription> descriptions;
    private List<SellerWare> relatedWares;
    private String slug;
    Handler handler;
    /**
     * Built with the fragment, so it exists before any view or handler.
     */
    private WareListTaskHolder wareListTask = new WareListTaskHolder();

    /**
     * The slug goes into the arguments bundle, which setupViews reads back.
     */
    public static WareDescriptionFragment getInstance(String slug) {
        WareDescriptionFragment fragment = new WareDescriptionFragment();
        Bundle b = new Bundle();
        b.putString("slug", slug);
        fragment.setArguments(b);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() instanceof BaseFragmentActivityGroup){
            activity = (BaseFragmentActivityGroup) getActivity();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getActivity() instanceof BaseFragmentActivityGroup){
            activity = (BaseFragmentActivityGroup) getActivity();
        }
        View view = inflater.inflate(R.layout.activity_ware_description, container, false);
        setupViews(view);
        return view;
    }
    
    /**
     * Message -1 starts a load. Other messages are ignored. Returning false lets the Handler also
     * run its own handleMessage.
     */
    private class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    getWareDescriptionData();
                    break;

                default:
                    break;
            }
            return false;
        }
        
        public void getWareDescriptionData() {
            if(wareListTask != null) {
                wareListTask.getSellerWareList();
            }
        }
    }

    private void setupViews(View view) {
        findViews(view);
        
        descriptions = new ArrayList<WareDescription>();
        relatedWares = new ArrayList<SellerWare>();
        // The fragment must have been created through getInstance, or getArguments is null here.
        slug = getArguments().getString("slug");
        handler = new Handler(new MessageCallback());
        adapter = new WareDescriptionWithRelatedAdapter(activity, descriptions);
        listView.setAdapter(adapter);
        
        // The first load is queued after the adapter is attached, so the results have somewhere to
        // go.
        handler.sendEmptyMessage(-1);
        autoLoadListView.setOnRefreshListener(refreshListener);
        activity.registerReceiver(refreshReceiver, new IntentFilter("action_edit_ware_success"));
    }

    private void findViews(View view) {
        backToTopView = (TextView) view.findViewById(R.id.tv_back_to_up);
        backToTopView.setVisibility(View.GONE);
        autoLoadListView = (AutoLoadListView) view.findViewById(R.id.listview);
        listView = autoLoadListView.getRefreshableView();
        autoLoadListView.setShowRefreshViewListener(new WareDescriptionPullListener(this));
        autoLoadListView.setOnScrollListener(new WareDescriptionScrollListener(this));
    }

    /**
     * Guards against overlapping loads with the running flag. The flag is set before execute and
     * cleared by the task when it finishes.
     */
    private class WareListTaskHolder {
        private WareDescriptionTask task;
        private boolean running = false;
    
        public void setWareListTaskRunning(boolean running) {
            this.running = running;
        }
    
        public void cancelTask() {
            // A finished task is not cancelled and its reference is kept. Only an unfinished one
            // is cancelled and dropped.
            if(running || task != null){
                running = false;
                if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
                    task.cancel(true);
                    task = null;
                }
            }
        }
    
        public void getSellerWareList() {
            // A request while a task is running is ignored, not queued.
            if(!running){
                running = true;
                task = new WareDescriptionTask();
                task.execute();
            }
        }
    }

    private class WareDescriptionTask extends AsyncTask<Void, Void, ServerResult> {
    
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opens on the main thread before the fetch starts. It is closed
            // in handleResult, or in onDestroy if the fragment goes away mid-load.
            activity.showProgressDlg();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchWareDescription(params);
        }
    
        protected ServerResult fetchWareDescription(Void[] params) {
            return ServerApi.getWareDescription(slug);
        }
    
        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }
        
        protected void handleResult(ServerResult result) {
            super.onPostExecute(result);
            // Data is merged before notifyDataSetChanged so the list redraws with the new rows.
            // Clearing running last allows the next refresh.
            WareDescriptionFragment.this.handleResult(result);
            adapter.notifyDataSetChanged();
            activity.dismissProgressDlg();
            autoLoadListView.onRefreshComplete();
            wareListTask.setWareListTaskRunning(false);
        }
    }

    private void handleResult(ServerResult result) {
        // Success means a non-null result with ret 0. obj holds the descriptions and obj2 the
        // related wares, and each is applied on its own.
        if (result != null && result.ret == 0 ){
            if(result.obj != null) {
                @SuppressWarnings("unchecked")
                List<WareDescription> temp = (List<WareDescription>) result.obj;
                // An empty or missing list keeps what is already shown, so a refresh that returns
                // nothing does not blank the screen.
                if(temp != null && temp.size() > 0) {
                    descriptions.clear();
                    descriptions.addAll(temp);
                    adapter.setListData(descriptions);
                }
            }
            if(result.obj2 != null) {
                @SuppressWarnings("unchecked")
                List<SellerWare> temp = (List<SellerWare>) result.obj2;
                if(temp != null && temp.size() > 0) {
                    relatedWares.clear();
                    relatedWares.addAll(temp);
                    adapter.setRelatedWaresList(relatedWares);
                }
            }
        } else {
            // The server's message is shown when it has one. Otherwise a centred
            // connection-timeout toast is shown.
            if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToast(activity, result.msg);
            } else {
                ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
        }
        // Runs on every outcome, so the auto-load state is reset and the footer hidden even after
        // errors.
        autoLoadListView.onAutoLoadComplete(false);
        autoLoadListView.setFooterVisible(false);
    }
    
    /**
     * Field initialiser, so the receiver exists before setupViews registers it.
     */
    BroadcastReceiver refreshReceiver = new WareDescriptionReceiver(this);

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter drops the list's hold on it. The dialog is dismissed only if a
        // load was still marked running.
        if (listView != null) listView.setAdapter(null);
        if (wareListTask != null) {
            if (wareListTask.running) activity.dismissProgressDlg();
            wareListTask.cancelTask();
        }
        activity.unregisterReceiver(refreshReceiver);
    }

    public int getFirstPosition() {
        // Before the views exist, this returns 0.
        return listView != null ? listView.getFirstVisiblePosition() : 0;
    }

    @Override
    public AutoLoadListView getAutoLoadListView() {
        return autoLoadListView;
    }
}
