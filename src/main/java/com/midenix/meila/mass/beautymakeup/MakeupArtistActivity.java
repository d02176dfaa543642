/*
 * Shows a paged, pull-to-refresh list of makeup artists and lets the user follow or unfollow one.
 * The adapter is given the activity's Handler, and MakeupArtistHandlerCallback turns messages into
 * actions: 0 loads a page, 2 toggles a follow, and 41 opens the style screen for a style.
 * MakeupArtistTaskManager keeps one running flag per kind of request, so each of the three
 * AsyncTask kinds has at most one instance in flight; a flag is cleared when its task completes or
 * is cancelled through the manager. List results merge into artists, and follow results change the
 * User held in artist. A broadcast receiver stays registered from onCreate to onDestroy.
 */
package com.midenix.meila.mass.beautymakeup;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MakeupArtistAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MakeupArtistItem;
import com.midenix.meila.bean.MakeupArtistList;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.StyleItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.nailmass.NailStyleSelectJumpActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MakeupArtistActivity extends BaseActivityGroup
{
    ListView listView;
    AutoLoadListView artistListView;
    List<MakeupArtistItem> artists;
    Handler handler;
    private MakeupArtistAdapter adapter;
    private MakeupArtistTaskManager taskManager;
    /**
     * Read from the launch intent; only its circle is used, as the source of the jump label for
     * message 41.
     */
    private MassDetail massDetail;
    /**
     * The User from the last accepted follow tap; the background follow tasks read its slug and
     * the completion handlers change its sns_status.
     */
    private User artist;

    int pageIndex = 0;

    PullToRefreshBase.OnRefreshListener refreshListener = new MakeupArtistRefreshListener(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new MakeupArtistLoadMoreListener(this);

    private View.OnClickListener backClickListener = new MakeupArtistClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new MakeupArtistItemClickListener(this);

    /**
     * When true, onResume restarts the list from the first page.
     */
    boolean needRefresh = false;

    /**
     * MassDetail travels as a Serializable extra, matching the getSerializableExtra call in
     * onCreate.
     */
    public static Intent getStartActIntent(Context ctx, MassDetail massDetail)
    {
        Intent intent = new Intent(ctx, MakeupArtistActivity.class);
        intent.putExtra("mass_detail", massDetail);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeup_artists);

        // The handler must exist before initData, because the adapter is built with it.
        handler = new Handler(new MakeupArtistHandlerCallback());
        taskManager = new MakeupArtistTaskManager();

        if (getIntent() != null)
        {
            massDetail = (MassDetail) getIntent().getSerializableExtra("mass_detail");
        }

        initData();
        initViews();

        // Queued, so the first page is requested after onCreate returns and the list view has its
        // adapter.
        handler.sendEmptyMessage(0);

        // Paired with unregisterReceiver in onDestroy; the receiver object is built during field
        // initialization.
        registerReceiver(snsStatusReceiver, new IntentFilter("action_user_sns_status_change"));
    }

    private void initData()
    {
        artists = new ArrayList<MakeupArtistItem>();
        adapter = new MakeupArtistAdapter(currentActivity, handler);
    }

    private void initViews()
    {
        View ll_header = findViewById(R.id.header);
        ImageView imgview_back = (ImageView) ll_header.findViewById(R.id.left_iv);
        imgview_back.setOnClickListener(backClickListener);
        TextView titleView = (TextView) ll_header.findViewById(R.id.title_tv);
        titleView.setText("美妆专家");
        // The right button gets the same listener object as the back image.
        Button rightBtn = (Button) ll_header.findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(backClickListener);
        rightBtn.setText("去认证");

        artistListView = (AutoLoadListView) findViewById(R.id.list_lv);
        listView = artistListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        artistListView.setAutoLoadListener(autoLoadListener);
        artistListView.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (taskManager != null)
        {
            taskManager.cancelAllTask();
        }
        unregisterReceiver(snsStatusReceiver);
    }

    /**
     * Applies one page of artists. requestOffset 0 marks a first page or refresh, and old rows are
     * cleared only when the new page is non-empty. pageIndex becomes the total held, so after two
     * pages of 20 the next request asks from offset 40. On failure a server message or a timeout
     * text is toasted and pageIndex is unchanged; in every case the progress dialog, refresh
     * spinner and auto-load state are closed.
     */
    public void onGetMakeupArtistListTaskComplete(ServerResult sr, int requestOffset)
    {
        // Starts at 0 so an error or an empty page leaves auto-loading off.
        lastPageCount = 0;

        if (sr != null && sr.ret == 0 && sr.obj != null)
        {
            MakeupArtistList list = (MakeupArtistList) sr.obj;

            if (list != null)
            {
                if (list.masters != null && list.masters.size() > 0)
                {
                    if (requestOffset == 0)
                    {
                        artists.clear();
                    }
                    artists.addAll(list.masters);
                    lastPageCount = list.masters.size();
                }
            }
            if (listView != null && adapter != null)
            {
                adapter.setDataList(artists);
                adapter.notifyDataSetChanged();
            }
            pageIndex = artists.size();
        }
        else
        {
            if (sr != null && !TextUtils.isEmpty(sr.msg))
            {
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
            }
            else
            {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
        currentActivity.dismissProgressDlg();

        artistListView.onRefreshComplete();
        // A full page means more items may follow
        artistListView.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    /**
     * Success needs ret 0 and a non-null obj; ret 0 with a null obj shows nothing. On success
     * sns_status 0 becomes 10 and 1 becomes 11, adding 10 and keeping the ones digit; any other
     * value is left alone, but the list is still redrawn. A null result, including the one
     * returned when artist was null, shows the timeout text.
     */
    public void onAddAttenTaskComplete(ServerResult result)
    {
        if (result != null && result.ret == 0)
        {
            if (result.obj != null)
            {
                ToastUtil.displayToast(this, "操作成功");
                if (artist != null)
                {
                    if (artist.sns_status == 0)
                    {
                        artist.sns_status = 10;
                    }
                    else if (artist.sns_status == 1)
                    {
                        artist.sns_status = 11;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else
        {
            if (result != null && !TextUtils.isEmpty(result.msg))
            {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            }
            else
            {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
    }

    /**
     * The reverse of onAddAttenTaskComplete: 10 goes back to 0 and 11 to 1, under the same success
     * and error rules.
     */
    public void onRemoveAttenTaskComplete(ServerResult result)
    {
        if (result != null && result.ret == 0)
        {
            if (result.obj != null)
            {
                ToastUtil.displayToast(this, "操作成功");
                if (artist != null)
                {
                    if (artist.sns_status == 10)
                    {
                        artist.sns_status = 0;
                    }
                    else if (artist.sns_status == 11)
                    {
                        artist.sns_status = 1;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else
        {
            if (result != null && !TextUtils.isEmpty(result.msg))
            {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            }
            else
            {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
    }

    @Override
    public void onResume()
    {
        // Resetting pageIndex before queueing message 0 makes the new task take offset 0, so it
        // shows the progress dialog and its result replaces the list; a running load-more task is
        // cancelled first by the task manager.
        if (needRefresh)
        {
            pageIndex = 0;
            handler.sendEmptyMessage(0);
        }
        super.onResume();
    }

    class ArtistListTask extends AsyncTask<Void, Void, ServerResult>
    {
        /**
         * Fixed at construction, so a later change to pageIndex does not change which page this
         * task fetches or how its result is merged.
         */
        private final int requestOffset = pageIndex;

        @Override
        protected void onPreExecute()
        {
            // Only a first-page load shows the progress dialog.
            if (pageIndex == 0)
            {
                showProgressDlg(getString(R.string.progress_loading_hint));
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return requestArtistList(params);
        }

        protected ServerResult requestArtistList(Void... params)
        {
            ServerResult sr = null;
            try
            {
                sr = ServerApi.getMakeupArtistList(pageLimit, requestOffset);
            }
            catch (Exception e)
            {
                // A failure becomes an empty ServerResult, so onPostExecute still gets an object
                // and clears the running flag.
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onArtistListResult(ServerResult result)
        {
            onGetMakeupArtistListTaskComplete(result, requestOffset);
            // The flag is cleared only after the result is applied, so no second list request can
            // start in between.
            taskManager.setGetMakeupArtistListRunning(false);
            super.onPostExecute(result);
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            onArtistListResult(result);
        }
    }

    private class AddAttenTask extends AsyncTask<Void, Void, ServerResult>
    {

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return requestAddAtten(params);
        }

        protected ServerResult requestAddAtten(Void... params)
        {
            ServerResult sr = null;
            try
            {
                // artist is read on the background thread when the request runs; if it is null,
                // the task returns null.
                if (artist != null)
                {
                    sr = ServerApi.addFollow(artist.slug);
                }
            }
            catch (Exception e)
            {
                // The error is logged and replaced by an empty result so the completion path still
                // runs and the flag is cleared.
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onAddResult(ServerResult result)
        {
            onAddAttenTaskComplete(result);
            // Clearing the flag lets message 2 accept the next tap.
            taskManager.setAddAttenRunning(false);
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            onAddResult(result);
        }

        /**
         * A task cancelled with cancel(true) skips onPostExecute, so the flag is also cleared
         * here.
         */
        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            taskManager.setAddAttenRunning(false);
        }
    }

    private class RemoveAttenTask extends AsyncTask<Void, Void, ServerResult>
    {

        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return requestRemoveAtten(params);
        }

        protected ServerResult requestRemoveAtten(Void... params)
        {
            ServerResult sr = null;
            try
            {
                // As in AddAttenTask, a null artist makes this return null, which the completion
                // handler reports as a timeout.
                if (artist != null)
                {
                    sr = ServerApi.delFollow(artist.slug);
                }
            }
            catch (Exception e)
            {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onRemoveResult(ServerResult result)
        {
            onRemoveAttenTaskComplete(result);
            taskManager.setRemoveAttenRunning(false);
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            onRemoveResult(result);
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            taskManager.setRemoveAttenRunning(false);
        }
    }

    /**
     * Holds one flag and one task reference per request kind; message 2 reads the follow and
     * unfollow flags directly to ignore taps while either request is pending.
     */
    class MakeupArtistTaskManager
    {
        private boolean artistListRunning = false;
        private boolean addAttenRunning = false;
        private boolean removeAttenRunning = false;

        private ArtistListTask artistListTask;
        private AddAttenTask addAttenTask;
        private RemoveAttenTask removeAttenTask;

        /**
         * Called from onDestroy; each cancel affects only its own kind of task.
         */
        public void cancelAllTask()
        {
            cancelGetManicuristNailListTask();
            cancelAddAttenTask();
            cancelRemoveAttenTask();
        }

        public void setAddAttenRunning(boolean running)
        {
            addAttenRunning = running;
        }

        /**
         * A second call while a follow request runs is dropped, not queued.
         */
        public void addAttenTask()
        {
            if (!addAttenRunning)
            {
                addAttenRunning = true;
                addAttenTask = new AddAttenTask();
                addAttenTask.execute();
            }
        }

        public void cancelAddAttenTask()
        {
            // Clears the flag even when the task has finished; only an unfinished task is
            // cancelled, with interruption, and its reference dropped.
            if (addAttenRunning || addAttenTask != null)
            {
                addAttenRunning = false;
                if (addAttenTask != null)
                {
                    if (addAttenTask.getStatus() != AsyncTask.Status.FINISHED)
                    {
                        addAttenTask.cancel(true);
                        addAttenTask = null;
                    }
                }
            }
        }

        public void setRemoveAttenRunning(boolean running)
        {
            removeAttenRunning = running;
        }

        public void removeAttenTask()
        {
            if (!removeAttenRunning)
            {
                removeAttenRunning = true;
                removeAttenTask = new RemoveAttenTask();
                removeAttenTask.execute();
            }
        }

        public void cancelRemoveAttenTask()
        {
            if (removeAttenRunning || removeAttenTask != null)
            {
                removeAttenRunning = false;
                if (removeAttenTask != null)
                {
                    if (removeAttenTask.getStatus() != AsyncTask.Status.FINISHED)
                    {
                        removeAttenTask.cancel(true);
                        removeAttenTask = null;
                    }
                }
            }
        }

        public void setGetMakeupArtistListRunning(boolean running)
        {
            this.artistListRunning = running;
        }

        public void getGetMakeupArtistListTask()
        {
            // A running load-more task (offset not 0) is cancelled once pageIndex is back to 0, so
            // a refresh can start at once; any other call made while a list task runs is dropped.
            if (artistListRunning && pageIndex == 0 && artistListTask != null && artistListTask.requestOffset != 0)
                cancelGetManicuristNailListTask();
            if (!artistListRunning)
            {
                artistListRunning = true;
                artistListTask = new ArtistListTask();
                artistListTask.execute();
            }
        }

        /**
         * Cancels the artist list task under the same rules as cancelAddAttenTask.
         */
        public void cancelGetManicuristNailListTask()
        {
            if (artistListRunning || artistListTask != null)
            {
                artistListRunning = false;
                if (artistListTask != null)
                {
                    if (artistListTask.getStatus() != AsyncTask.Status.FINISHED)
                    {
                        artistListTask.cancel(true);
                        artistListTask = null;
                    }
                }
            }
        }
    }

    class MakeupArtistHandlerCallback implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message message)
        {
            switch (message.what)
            {
                // Sent from onCreate and from onResume when needRefresh is set.
                case 0:
                    requestArtistList();
                    break;
                case 2:
                    // The follow target is kept in the artist field, and the completion handlers
                    // update that same object later. A second tap before completion is ignored.
                    if (taskManager != null && (taskManager.addAttenRunning || taskManager.removeAttenRunning))
                    {
                        break;
                    }
                    artist = (User) message.obj;
                    if (artist != null)
                    {
                        // Already followed (one-way or mutual): unfollow, else follow
                        if (artist.sns_status == 10 || artist.sns_status == 11)
                        {
                            requestRemoveAtten();
                        }
                        else
                        {
                            requestAddAtten();
                        }
                    }
                    break;
                // Opens NailStyleSelectJumpActivity with the style's slug and the circle's
                // jump_label; the message is ignored if the style, massDetail or its circle is
                // null.
                case 41:
                    StyleItem style = (StyleItem) message.obj;
                    if (style != null && massDetail != null && massDetail.circle != null)
                    {
                        startActivity(NailStyleSelectJumpActivity.getStartActIntent(currentActivity, style.slug, massDetail.circle.jump_label));
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }

        private void requestArtistList()
        {
            if (taskManager != null)
            {
                taskManager.getGetMakeupArtistListTask();
            }
        }

        private void requestAddAtten()
        {
            if (taskManager != null)
            {
                taskManager.addAttenTask();
            }
        }

        private void requestRemoveAtten()
        {
            if (taskManager != null)
            {
                taskManager.removeAttenTask();
            }
        }
    }

    /**
     * Created during field initialization, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver snsStatusReceiver = new MakeupArtistRefreshReceiver(this);
}
