/*
 * Shows a paged, pull-to-refresh feed of topics for one style, identified by a slug that comes
 * either from a link's path or from intent extras. Loading starts by posting message 22 to a
 * Handler, whose callback asks StyleListTaskManager to run at most one GetStyleListTask at a time.
 * Each task fixes pageIndex as its request offset when it is built, fetches in the background,
 * then hands the result to onStyleListResult. That method replaces or extends topics, sets
 * pageIndex to the number loaded and tells the list whether auto-loading may continue. onDestroy
 * cancels any pending task.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TopicFeedAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BeautyMakeupList;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BeautyMakeupStyleSelectJumpActivity extends BaseActivityGroup
{
    AutoLoadListView autoLoadListView;
    private ListView listView;
    private TopicFeedAdapter adapter;
    private List<Topic> topics;
    private StyleListTaskManager taskManager;
    private TextView titleView;
    private String slug;
    private String title;
    Handler handler;
    int pageIndex = 0;

    private View.OnClickListener backClickListener = new StyleSelectJumpClickListener(this);

    private PullToRefreshBase.OnRefreshListener refreshListener = new StyleSelectJumpRefreshListener(this);

    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new StyleSelectJumpLoadMoreListener(this);

    private boolean needRefresh = false;

    /**
     * Builds the launch intent; onCreate reads these two extras only when the intent carries no
     * data string.
     */
    public static Intent getStartActIntent(Context ctx, String slug, String title)
    {
        Intent intent = new Intent(ctx, BeautyMakeupStyleSelectJumpActivity.class);
        intent.putExtra("slug", slug);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeup_style_selecte_jump);

        if (getIntent() != null)
        {
            if (getIntent().getDataString() != null)
            {
                // Opened from a link: slug and title are taken from the path
                String[] pathParams = UriUtils.getPathParamsFromDataString(getIntent().getDataString());
                // The first path segment becomes the slug and the second, if present, the initial
                // title; a missing segment leaves that field at its null default.
                if (pathParams != null && pathParams.length >= 1)
                {
                    this.slug = pathParams[0];
                }
                if (pathParams != null && pathParams.length >= 2)
                {
                    this.title = pathParams[1];
                }
            }
            else
            {
                this.title = getIntent().getStringExtra("title");
                this.slug = getIntent().getStringExtra("slug");
            }

        }

        // The handler and task manager must exist before message 22 is sent below. The message is
        // queued, so the first load starts only after onCreate returns and the views and adapter
        // are in place.
        handler = new Handler(new StyleListHandlerCallback());
        taskManager = new StyleListTaskManager();

        initViews();

        initAdapter();
        handler.sendEmptyMessage(22);
    }

    private void initViews()
    {
        View ll_header = findViewById(R.id.header);
        ImageView imgview_back = (ImageView) ll_header.findViewById(R.id.left_iv);
        imgview_back.setOnClickListener(backClickListener);
        titleView = (TextView) ll_header.findViewById(R.id.title_tv);
        // The intent title shows at once; for a first page, onStyleListResult later replaces it
        // with the server tag's title or a fixed fallback.
        if (!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
        }

        autoLoadListView = (AutoLoadListView) findViewById(R.id.data_listview);
        listView = autoLoadListView.getRefreshableView();

        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        // Auto-loading stays off until a result reports a full page.
        autoLoadListView.onAutoLoadComplete(false);
    }

    public void initAdapter()
    {
        // The adapter starts empty; onStyleListResult later hands it this same list through
        // setDataList.
        topics = new ArrayList<Topic>();
        adapter = new TopicFeedAdapter(currentActivity, 273);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling before super means a task still in flight gets onCancelled instead of
        // onPostExecute, so onStyleListResult does not run for a destroyed activity.
        taskManager.cancelAllTask();

        super.onDestroy();
    }

    /**
     * Applies one page on the main thread. requestOffset 0 marks a first page or refresh, and old
     * topics are cleared only when the new page is non-empty, so an empty refresh keeps the old
     * rows. pageIndex becomes the total loaded: two pages of 20 give 40, which the next task sends
     * as its offset. On failure the server message is toasted, or a timeout text if there is none,
     * and pageIndex stays as it was.
     */
    private void onStyleListResult(ServerResult sr, int requestOffset)
    {
        // Reset first so a failed or empty response ends with lastPageCount 0 and auto-loading
        // switched off.
        lastPageCount = 0;

        if (sr != null && sr.ret == 0 && sr.obj != null)
        {
            BeautyMakeupList list = (BeautyMakeupList) sr.obj;
            if (list != null)
            {
                if (list.vtalks != null && list.vtalks.size() > 0)
                {
                    if (requestOffset == 0)
                    {
                        topics.clear();
                        if (list.tag != null && !TextUtils.isEmpty(list.tag.title))
                        {
                            titleView.setText(list.tag.title);
                        }
                        else
                        {
                            titleView.setText("款式");
                        }
                    }
                    topics.addAll(list.vtalks);
                    lastPageCount = list.vtalks.size();
                }
            }
            if (topics != null && adapter != null)
            {
                adapter.setDataList(topics);
                adapter.notifyDataSetChanged();
            }
            pageIndex = topics.size();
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
        dismissProgressDlg();

        // Both the refresh spinner and the load-more state close on success and failure alike; if
        // pageLimit were 20, a page of 20 rows would keep auto-loading on and a page of 7 would
        // turn it off.
        autoLoadListView.onRefreshComplete();
        // A full page means more items may follow
        autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    class GetStyleListTask extends AsyncTask<Void, Void, ServerResult>
    {
        /**
         * A field initializer, so the offset is fixed when the task is constructed; later changes
         * to pageIndex do not change which page this task fetches or how its result is merged.
         */
        private final int requestOffset = pageIndex;

        @Override
        protected void onPreExecute()
        {
            // Only a first-page load shows the blocking progress dialog; load-more requests show
            // none.
            if (pageIndex == 0)
            {
                showProgressDlg();
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return requestStyleList(params);
        }

        protected ServerResult requestStyleList(Void... params)
        {
            ServerResult sr = null;
            try
            {
                // pageLimit is passed where the page size goes and is also the full-page
                // threshold in onStyleListResult; both uses must stay equal.
                sr = ServerApi.getAllBeautyMakeupTopicList(BeautyMakeupStyleSelectJumpActivity.this.pageLimit, requestOffset, null, slug);
            }
            catch (Exception e)
            {
                // Any failure becomes an empty ServerResult, so onPostExecute still gets a
                // non-null object and the running flag is still cleared.
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onResultReceived(ServerResult result)
        {
            onStyleListResult(result, requestOffset);
            // Clearing the flag after the result is applied lets the next getStyleListTask call
            // start a new request.
            taskManager.setGetStyleListRunning(false);
            super.onPostExecute(result);
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            onResultReceived(result);
        }
    }

    /**
     * Keeps at most one list task alive and records whether it is running; starts and cancels all
     * go through here.
     */
    private class StyleListTaskManager
    {
        private boolean running = false;
        private GetStyleListTask styleListTask;

        public void cancelAllTask()
        {
            cancelGetStyleListTask();
        }

        public void setGetStyleListRunning(boolean running)
        {
            this.running = running;
        }

        public void getStyleListTask()
        {
            // A running load-more task (offset not 0) is cancelled once pageIndex is back to 0, so
            // a first-page request can start at once; any other call made while a task runs is
            // dropped.
            if (running && pageIndex == 0 && styleListTask != null && styleListTask.requestOffset != 0)
                cancelGetStyleListTask();
            if (!running)
            {
                running = true;
                styleListTask = new GetStyleListTask();
                styleListTask.execute();
            }
        }

        public void cancelGetStyleListTask()
        {
            // running is cleared even when the task has finished, but only an unfinished task is
            // cancelled, with interruption, and its reference dropped.
            if (running || styleListTask != null)
            {
                running = false;
                if (styleListTask != null)
                {
                    if (styleListTask.getStatus() != AsyncTask.Status.FINISHED)
                    {
                        styleListTask.cancel(true);
                        styleListTask = null;
                    }
                }
            }
        }
    }

    class StyleListHandlerCallback implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message message)
        {
            switch (message.what)
            {
                // 22 is the only message handled; it starts a list request through the task
                // manager.
                case 22:
                    getStyleList();
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }

        public void getStyleList()
        {
            if (taskManager != null)
            {
                taskManager.getStyleListTask();
            }
        }
    }

    @Override
    public void onResume()
    {
        // Only the offset is reset here, so the next request started through message 22 counts as
        // a first page and replaces topics.
        if (needRefresh)
        {
            pageIndex = 0;
        }
        super.onResume();
    }

}
