/*
 * Shows a user's product comments in a pull-to-refresh list that loads older pages automatically,
 * paging by a time cursor instead of an offset. onCreate reads the user slug and header flag from
 * the intent, builds a task controller and a Handler, and posts message 0, which asks the
 * controller for a CommentsLoadTask. The task fetches one page off the UI thread and merges it
 * through handleResult and addComments. It then ends the list's indicators based on lastPageCount
 * and clears the controller's running flag. The same Handler goes to the adapter, and message 3
 * opens one comment's images in the big-image viewer.
 */
package com.midenix.meila.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.UserProductCommentAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点评
 */
public class UserCommentsActivity extends BaseActivityGroup {

    AutoLoadListView pullList;
    private ListView listView;
    BitmapManager helper;
    Handler handler;
    /**
     * Read from the "show header" extra, defaulting to true; false hides the title bar.
     */
    boolean showHeader = true;

    private ArrayList<ProductComment> comments;
    private UserProductCommentAdapter adapter;

    private String userSlug;

    private CommentsTaskController taskController;
    /**
     * Paging cursor; 0 means the first page, whose result replaces the list.
     * lastUpdateTime gives the last item's update_time and 0 when the list is empty.
     */
    long cursor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comments);

        helper = new BitmapManager(this);

        Intent it = getIntent();
        // The extras are read under the keys "user slug" and "show header"; a missing slug stays
        // null and is passed to the request as is.
        userSlug = it.getStringExtra("user slug");
        showHeader = it.getBooleanExtra("show header", true);
        taskController = new CommentsTaskController();
        handler = new Handler(new CommentsMessageCallback());
        // Starts empty; addComments clears and appends to this list and hands it to the adapter
        // after every page.
        comments = new ArrayList<ProductComment>(0);
        adapter = new UserProductCommentAdapter(this, handler);
        initViews();
        // First load; cursor is still 0, so the first page replaces the empty list.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling skips onPostExecute and runs onCancelled instead, so no page is merged after
        // the activity is gone.
        if (taskController != null) {
            taskController.cancelAllTask();
        }
        super.onDestroy();
    }

    private void initViews() {
        View header = findViewById(R.id.header);
        View backBtn = header.findViewById(R.id.left_iv);
        backBtn.setOnClickListener(backClickListener);
        TextView title = (TextView) header.findViewById(R.id.title_tv);
        title.setText("点评");
        View btn = header.findViewById(R.id.right_btn);
        btn.setVisibility(View.GONE);
        // The back button and title are wired even when the header is then hidden.
        header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        pullList = (AutoLoadListView) findViewById(R.id.list_lv);
        listView = pullList.getRefreshableView();
        listView.setAdapter(adapter);
        pullList.setOnRefreshListener(new UserCommentsRefreshListener(this));
        pullList.setAutoLoadListener(new UserCommentsLoadMoreListener(this));
    }

    /**
     * Example: with items whose update_time values are 900, 700 and 500, it returns 500.
     */
    long lastUpdateTime() {
        return comments != null && comments.size() > 0 ? comments.get(comments.size() - 1).update_time : 0;
    }


    private void handleResult(ServerResult result, long requestCursor) {
        // A success with a null obj changes nothing, neither the list nor lastPageCount.
        if (result != null && result.ret == 0) {
            if (result.obj != null) {
                addComments((List<ProductComment>) result.obj, requestCursor);
            }
        } else {
            // On failure lastPageCount keeps its previous value, so the auto-load state stays as the
            // last page left it.
            ToastUtil.displayToastCenter(this, "获取评论失败...");
        }
    }

    private void addComments(List<ProductComment> commentList, long requestCursor) {
        if (commentList != null) {
            // A cursor of 0 marks a refresh, so the new page replaces the old items.
            if (requestCursor == 0) {
                comments.clear();
            }
            // The page size drives auto-load: more is assumed when the page holds at least
            // pageLimit items.
            lastPageCount = commentList.size();
            comments.addAll(commentList);
            adapter.setDataList(comments);
            adapter.notifyDataSetChanged();
        } else {
            lastPageCount = 0;
        }
    }

    private class CommentsLoadTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured when the controller creates the task, so later changes to cursor do not affect
         * which page this task fetches or whether it replaces the list.
         */
        private final long requestCursor = cursor;

        @Override
        protected ServerResult doInBackground(Void... voids) {
            return fetchComments(voids);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            applyResult(result);
        }

        protected ServerResult fetchComments(Void... voids) {
            ServerResult result = null;

            try {
                // An exception becomes an empty result so the list UI still completes.
                result = ServerApi.getUserCommentList(userSlug, requestCursor, pageLimit);
            } catch (Exception e) {
                LogUtil.e("UserCommentsActivity", e.getMessage());
                result = new ServerResult();
            }

            return result;
        }

        protected void applyResult(ServerResult result) {
            handleResult(result, requestCursor);
            pullList.onRefreshComplete();
            // Example: with a pageLimit of 20, a full page of 20 keeps auto-load on, and a page of
            // 7 turns it off.
            pullList.onAutoLoadComplete(lastPageCount >= pageLimit ? true : false);
            taskController.setGetCommentsRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            pullList.onRefreshComplete();
            // Runs the same completion steps as applyResult without merging, using the
            // lastPageCount from the previous page.
            pullList.onAutoLoadComplete(lastPageCount >= pageLimit ? true : false);
            taskController.setGetCommentsRunning(false);
        }
    }

    /**
     * Allows one comment load at a time; a request made while one is running is dropped, except
     * that a refresh replaces a running load of older comments.
     */
    private class CommentsTaskController {
        private boolean running = false;
        private CommentsLoadTask task;

        public CommentsTaskController() {
        }

        public void setGetCommentsRunning(final boolean running) {
            this.running = running;
        }

        public void cancelAllTask() {
            cancelCommentsTask();
        }

        public void getCommentsTask() {
            // Example: older comments are loading and cursor has been reset to 0 for a refresh;
            // that task is cancelled and a new one for cursor 0 starts. Other requests made while
            // a load is running are dropped.
            if (running && cursor == 0 && task != null && task.requestCursor != 0)
                cancelCommentsTask();
            if (!running) {
                running = true;
                task = new CommentsLoadTask();
                task.execute();
            }
        }

        /**
         * Clears running even for a finished task, which stays referenced; an unfinished task is
         * cancelled with interruption and dropped.
         */
        public void cancelCommentsTask() {
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    class CommentsMessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 starts a load and what 3 opens images, with arg1 as the comment index and
            // arg2 as the image index; returning false lets the Handler's own handleMessage run
            // too.
            switch (msg.what) {
                case 0:
                    startCommentsLoad();
                    break;
                case 3:
                    showCommentImages(msg.arg1, msg.arg2);
                    break;
                default:
                    break;
            }
            return false;
        }

        private void startCommentsLoad() {
            if (taskController != null) {
                taskController.getCommentsTask();
            }
        }

        private void showCommentImages(int commentPos, int imgPos) {
            // Indexes at or beyond the list size are ignored, for instance when the list was
            // refreshed to fewer items after the message was sent.
            if (commentPos < comments.size()) {
                ProductComment comment = comments.get(commentPos);
                if (comment.imgs != null && comment.imgs.size() > 0) {
                    // Built with one ImageTask per image URL, in the comment's order; imgPos is
                    // passed through as the index to open at.
                    List<ImageTask> imgStr = new ArrayList<ImageTask>(comment.imgs.size());
                    for (int i = 0, count = comment.imgs.size(); i < count; ++i) {
                        imgStr.add(ImageTask.makeFromUrl(comment.imgs.get(i).img));
                    }

                    if (imgStr.size() > 0) {
                       jumpToShowBigImgsActivity(imgStr, null, imgPos, false);
                    }
                }
            }
        }
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };
}
