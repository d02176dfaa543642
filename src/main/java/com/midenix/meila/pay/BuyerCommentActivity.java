/*
 * Shows the buyer reviews for one item, chosen by the slug extra, as a pull-to-refresh,
 * auto-loading list under a header with the average star rating and the number of raters. onCreate
 * reads the extras, builds the views and sends message 0 to the handler. MessageCallback turns
 * that message into a TaskController request, which starts a CommentListTask unless one is already
 * running. The task fetches one page at the offset it captured when built, then on the UI thread
 * clears or extends the shared comments list, updates loadedCount, the header and the adapter, and
 * tells the list whether more pages can be loaded.
 */
package com.midenix.meila.pay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.FoldingBuyerCommentAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BuyerCommentItem;
import com.midenix.meila.bean.BuyerComments;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BuyerCommentActivity extends BaseActivityGroup {
    /**
     * Number of comments currently held, used as the offset of the next request. A value of 0
     * makes the next request a first page, which shows the progress dialog and replaces the list
     * instead of appending to it.
     */
    int loadedCount = 0;
    ListView listViewContent;
    TextView overallMeritTv;
    RatingBar ratingBar;

    private BitmapManager dataManager;
    private FoldingBuyerCommentAdapter adapter;
    private String slug;
    /**
     * Grows page by page and is cleared when a page at offset 0 arrives. The same list object is
     * handed to the adapter on each update.
     */
    private List<BuyerCommentItem> comments;
    /**
     * Average rating and rater count from the response's ware.ext, shown by updateHeader.
     */
    private float star;
    private int starUsersCount;
    /**
     * Value of the "from" extra, false when the extra is absent.
     */
    boolean fromOrigin = false;
    /**
     * Set from ware.vtalk on each successful response that carries ware.ext.
     */
    Topic topic;
    private TaskController taskController;

    Handler handler;
    AutoLoadListView listView;

    /*
     * 用来启动该Activity
     */
    public static Intent getStartActIntent(Context startAct, String slug,boolean from) {
        // The extra keys "slug" and "from" must match the ones read back in onCreate.
        Intent intent = new Intent(startAct, BuyerCommentActivity.class);
        intent.putExtra("slug", slug);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_comments);

        // The same handler is passed to the adapter in findView; message 0 sent to it starts a
        // load.
        handler = new Handler(new MessageCallback());
        taskController = new TaskController();
        if(getIntent() != null) {
            slug = getIntent().getStringExtra("slug");
            fromOrigin =getIntent().getBooleanExtra("from", false);
        }
        dataManager = new BitmapManager(this);
        comments = new ArrayList<BuyerCommentItem>();
        findView();
        // The first load is sent only after findView, because applyResult writes to listView and
        // the header views.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending result from updating the views of a destroyed activity. A
        // cancelled AsyncTask gets onCancelled instead of onPostExecute.
        if(taskController != null) {
            taskController.cancelAllTask();
        }
        super.onDestroy();
    }

    View.OnClickListener clickListener=new BuyerCommentClickListener(this);

    public void findView(){

        RelativeLayout header=(RelativeLayout) findViewById(R.id.header);

        header.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        TextView title=(TextView) header.findViewById(R.id.title_tv);
        title.setText("买家点评");

        Button buttonRight= (Button) header.findViewById(R.id.right_btn);
        buttonRight.setOnClickListener(clickListener);
        buttonRight.setText("去购买");
        // The right button is given the click listener but stays hidden.
        buttonRight.setVisibility(View.GONE);

        listView=(AutoLoadListView)findViewById(R.id.listview);
        listViewContent = listView.getRefreshableView();
        listView.setOnRefreshListener(refreshListener);
        listView.setAutoLoadListener(autoLoadListener);

        View headView=View.inflate(currentActivity, R.layout.item_header_buyer_comment, null);
        overallMeritTv = (TextView) headView.findViewById(R.id.overall_merit_tv);
        ratingBar = (RatingBar) headView.findViewById(R.id.star);
        // The header is added before setAdapter, which older ListView versions require.
        listViewContent.addHeaderView(headView);

        adapter = new FoldingBuyerCommentAdapter(currentActivity, handler);
        listViewContent.setAdapter(adapter);
    }

    PullToRefreshBase.OnRefreshListener refreshListener=new BuyerCommentRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener= new BuyerCommentLoadMoreListener(this);

    private class TaskController {
        private CommentListTask task;
        private boolean running = false;

        public TaskController() {
        }

        public void cancelAllTask() {
            cancelGetCommentListTask();
        }

        public void setGetCommentListRunning(boolean running) {
            this.running = running;
        }

        public void getCommentListTask() {
            // Only one list request runs at a time; a trigger while one is in flight is dropped,
            // except that a refresh replaces a running load of a later page.
            if(running && loadedCount == 0 && task != null && task.requestOffset != 0) {
                cancelGetCommentListTask();
            }
            if(!running) {
                running = true;
                task = new CommentListTask();
                // execute() runs onPreExecute synchronously, so its dialog check sees the
                // loadedCount this task was built with.
                task.execute();
            }
        }

        public void cancelGetCommentListTask() {
            if(running || task != null) {
                running = false;
                // A finished task is left in place, since handleResult has already cleared its
                // flag. cancel(true) may interrupt the network call, and onPostExecute then never
                // runs for that task.
                if(task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    private class CommentListTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * This value is captured at construction, so a later reset of loadedCount does not change
         * which page this task asks for, or whether its result replaces or appends. For example,
         * with 20 comments loaded, the task requests offset 20 and appends its page.
         */
        private final int requestOffset = loadedCount;

        @Override
        protected void onPreExecute() {
            if(loadedCount == 0) {
                showProgressDlg();
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestComments(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected ServerResult requestComments(Void... params) {
            ServerResult ret;
            try {
                // loadedCount is the offset; pageLimit is also passed here as the page size.
                ret = ServerApi.getBuyerCommentList(slug, pageLimit, requestOffset);
            } catch (Exception e) {
                // Handing on an empty result means applyResult still runs and closes the dialog
                // and list indicators.
                ret = new ServerResult();
            }

            return ret;
        }

        protected void handleResult(ServerResult result) {
            // The flag is cleared first, so the controller accepts the next trigger once this
            // result is handled.
            taskController.setGetCommentListRunning(false);
            applyResult(result);
            super.onPostExecute(result);
        }

        private void applyResult(ServerResult result) {
            // number of comments received in this page; decides whether more can be loaded
            lastPageCount = 0;
            if( result != null && result.ret == 0 && result.obj != null ) {
                BuyerComments bc = (BuyerComments) result.obj;
                if(bc != null) {
                    if(bc.ware != null && bc.ware.ext != null) {
                        star = bc.ware.ext.star;
                        starUsersCount = bc.ware.ext.star_users_count;
                        topic = bc.ware.vtalk;
                        updateHeader();
                    }
                    if(bc.comments != null) {
                        // A result for offset 0 replaces the list; any other offset appends to it.
                        if(requestOffset == 0) {
                            comments.clear();
                        }
                        comments.addAll(bc.comments);
                        lastPageCount = bc.comments.size();
                        // loadedCount follows the list size: 20 held plus a page of 7 gives 27 as
                        // the next offset.
                        loadedCount = comments.size();
                        if(listViewContent != null && adapter != null) {
                            adapter.setDataList(comments);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if( result != null && !TextUtils.isEmpty(result.msg) ) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }

            // These calls run for success and for both error branches, so the dialog and the pull
            // and auto-load indicators close in every case.
            dismissProgressDlg();
            listView.onRefreshComplete();
            // A page is treated as full when its size reaches pageLimit, the same value
            // passed as the page size to the request; a shorter page tells the list there is
            // nothing more to load.
            listView.onAutoLoadComplete(lastPageCount >= pageLimit);
        }
    }

    private void updateHeader() {
        // With 12 raters the label reads "综合评价 (12)"; the rating bar takes the float average
        // directly.
        overallMeritTv.setText("综合评价 (" + starUsersCount + ")");
        ratingBar.setRating(star);
    }

    class MessageCallback implements Handler.Callback {
        private void triggerLoad() {
            if(taskController != null) {
                taskController.getCommentListTask();
            }
        }

        //message processing
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    triggerLoad();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    }
}
