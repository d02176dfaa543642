/*
 * Shows all comments on one video, with the shared comment keyboard for posting. The video slug
 * arrives as an intent extra; without one the screen backs out at once. Pages come from the
 * inherited loadComments, keyed by a create_time cursor: 0 for the first page, and the last loaded
 * comment's time for the next. Comments pass through a HuatiPinglunAdapter wrapped in a
 * MultiplicityAdapter. onGetCommentListCompelete ends whichever refresh or auto-load indicator is
 * running.
 */
package com.midenix.meila.home.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiPinglunAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.MeilaCommonKeyBoard;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;

public class VideoCommentListActivity extends AbsVideoOperateActivity {
    AutoLoadListView refreshList;
    ListView listView;
    String videoSlug2;
    Handler handler4 = new Handler();
    HuatiPinglunAdapter pinglunAdapter;
    MyRelativeLayout rootLayout;
    BitmapManager helper;

    PullToRefreshBase.OnRefreshListener refreshListener = new CommentListRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new CommentListLoadMoreListener(this);
    AbsListView.OnScrollListener scrollListener = new CommentListScrollListener(this);
    View.OnClickListener clickListener = new CommentListClickListener(this);

    public static Intent getStartActIntent(Context context, String videoSlug) {
        Intent intent = new Intent(context, VideoCommentListActivity.class);
        // The extra is left out for a null or empty slug, which makes onCreate close the screen.
        if (!TextUtils.isEmpty(videoSlug))
            intent.putExtra("video slug", videoSlug);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment_all_list);
        videoSlug2 = getIntent().getStringExtra("video slug");
        if (TextUtils.isEmpty(videoSlug2)) {
            back();
            // Returning stops the rest of setup from running without a slug.
            return;
        }
        helper = new BitmapManager(this);

        pinglunAdapter = new HuatiPinglunAdapter(currentActivity, videoSlug2, comments, helper, this, false);
        pinglunAdapter.setIsFromVideo(true);
        // The comment adapter must exist before initViews, which attaches it to the list.
        commentAdapter = new MultiplicityAdapter();
        commentAdapter.addDataAdapter(pinglunAdapter);

        initViews();
        publishState = 1;
        loadComments(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setShareParams() {
    }

    @Override
    public void initShareActionBar() {
    }

    long getLastCommentTime() {
        // Yields the last element's create_time, or 0 when the list is null or empty; 0 is also
        // the first-page cursor, so a load-more on an empty list fetches the first page.
        long ltime = 0;
        if (comments != null && comments.size() > 0) {
            ltime = comments.get(comments.size() - 1).create_time;
        }
        return ltime;
    }

    void initViews() {
        keyBoard = (MeilaCommonKeyBoard) findViewById(R.id.meila_keyboard);
        keyBoard.setActivity(this);
        keyBoard.setClickable(true);
        rootLayout = (MyRelativeLayout) findViewById(R.id.content_layout);
        rootLayout.setOnResizeListener(layoutListener);
        setKeyBoardListner();

        View v = findViewById(R.id.header);
        v.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        ((TextView) v.findViewById(R.id.title_tv)).setText("全部评论");

        refreshList = (AutoLoadListView) findViewById(R.id.listview);
        listView = refreshList.getRefreshableView();
        View view = View.inflate(currentActivity, R.layout.item_empty, null);
        // The footer is added before setAdapter, which older ListView versions require; false
        // keeps the footer from being selectable.
        listView.addFooterView(view, null, false);
        listView.setAdapter(commentAdapter);
        refreshList.setOnRefreshListener(refreshListener);
        refreshList.setFooterVisible(false);
        refreshList.setAutoLoadListener(loadMoreListener);
        refreshList.setOnScrollListener(scrollListener);
    }

    @Override
    public int getLimit() {
        // The page size reuses pageLimit, the same value the paged video list compares its
        // page size against.
        return pageLimit;
    }

    @Override
    public void onGetCommentListCompelete(boolean bDefault, boolean isCache) {
        // Both indicators are closed, whichever of them started the request.
        refreshList.onAutoLoadComplete(isCache);
        refreshList.onRefreshComplete();
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through back(), the same exit used by the header arrow and by a
        // missing slug.
        back();
    }

    @Override
    public void onClickPraiseBtn() {
    }

    @Override
    public void onClickOkBtn() {
        LogUtil.d("VideoCommentListActivity", "===================================onClickOkBtn");
        sendComment();
    }
}
