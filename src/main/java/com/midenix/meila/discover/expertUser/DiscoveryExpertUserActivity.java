/*
 * Shows a paged list of users chosen by the jump_label and slug from the start intent. The list
 * has a header built from the server's head info, plus a footer of more content for the
 * talentsubject label. onCreate builds the list and calls loadData, which starts TopUserTask for
 * hottesttalent and ExpertUserTask otherwise. Each task captures offset on the UI thread and
 * fetches in the background. Back on the UI thread it binds the header on a first page, replaces
 * or appends rows in dataList (shared with the adapter) and advances offset. Pull-down refresh and
 * auto-load both re-enter loadData, and the loading flag keeps loads from overlapping.
 */
package com.midenix.meila.discover.expertUser;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.discovery.ApiService;
import com.midenix.meila.bean.DiscoveryUser;
import com.midenix.meila.bean.FeedExtraBottom;
import com.midenix.meila.bean.HeadInfo;
import com.midenix.meila.bean.MeilaJump.JumpLabel;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.HomeFeedBottomMoreLayout;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryExpertUserActivity extends BaseActivityGroup implements View.OnClickListener {

    /**
     * The last task started, kept so loadData can cancel it when a refresh interrupts a later
     * page.
     */
    private AsyncTask<Void, Void, ServerResult> loadTask;

    private String jumpLabel;
    private String slug;

    private TextView titleView;

    /**
     * Package-private so RefreshListener can read the pull mode. It stays hidden until updateUsers
     * adds the first users.
     */
    AutoLoadListView listView;
    private ListView contentListView;

    private UserListAdapter adapter;
    public BitmapManager imageLoader;

    private View headerView;
    private View footerView;

    /**
     * The same list instance is handed to the adapter in initList, so updateUsers changes it in
     * place and only notifies. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<User> dataList;

    private FollowManager followManager;

    /**
     * Footer content from an ExpertUserTask first page. It is kept across later pages and across
     * refreshes that return none, and is bound to the footer once paging ends.
     */
    private FeedExtraBottom moreContent;

    /**
     * True from the moment loadData starts a task until that task's result or cancellation has
     * been handled.
     */
    private boolean loading;
    /**
     * Set by updateUsers to whether any users are listed, not from the server's has_more.
     * RefreshListener clears it to force a restart at offset 0, and LoadMoreListener only loads
     * while it is true.
     */
    boolean hasMore;
    /**
     * Paging offset. Both tasks advance it by pageLimit per page (20, then 40, and so on),
     * and both tasks reset it to 0 when hasMore is false.
     */
    private int offset;

    /**
     * Builds the start intent; its extra keys must match the ones onCreate reads.
     */
    public static Intent getStartActIntent(Context context, String jumpLabel, String slug) {
        Intent intent = new Intent(context, DiscoveryExpertUserActivity.class);
        intent.putExtra("jump_label", jumpLabel);
        intent.putExtra("slug", slug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_expert_user);
        // Passed to the API calls as the request argument beside the offset, and also used by
        // both tasks as the step that offset advances by.
        pageLimit = 20;
        imageLoader = new BitmapManager();
        dataList = new ArrayList<User>(1);
        // Without an intent both values stay null, so no label matches: there is no footer, and
        // ExpertUserTask runs with a null slug.
        if (getIntent() != null) {
            jumpLabel = getIntent().getStringExtra("jump_label");
            slug = getIntent().getStringExtra("slug");
        }

        // Must exist before loadData, which calls it first.
        followManager = new FollowManager(currentActivity);
        initList();

        loadData();
    }

    private void initHeader() {
        // The title view found here is where bindHeadInfo writes the server's title.
        View headerMain = findViewById(R.id.header_main);
        headerMain.findViewById(R.id.left_iv).setOnClickListener(this);
        titleView = (TextView) headerMain.findViewById(R.id.title_tv);
    }

    @Override
    public void onClick(View v) {
        // Only the header's back arrow registers this listener, so any other id does nothing.
        switch (v.getId()) {
        case R.id.left_iv:
            back();
            break;
        }
    }

    private void initList() {
        initHeader();
        listView = (AutoLoadListView) findViewById(R.id.listview);
        // Stays invisible until updateUsers adds the first users.
        listView.setVisibility(View.INVISIBLE);
        contentListView = listView.getRefreshableView();
        adapter = new UserListAdapter(currentActivity, imageLoader, imageListener, favorListener);
        // Header and footer go in before setAdapter, as older ListView versions require. The false
        // argument makes them unselectable.
        contentListView.addHeaderView(getHeaderView(), null, false);
        // Only the talentsubject label gets the footer, and the same test below sets
        // hasExtraFooter.
        if (JumpLabel.talentsubject.name().equals(jumpLabel)) {
            contentListView.addFooterView(getFooterView(), null, false);
        }
        adapter.setDataList(dataList);
        contentListView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
        listView.setAutoLoadListener(loadMoreListener);
        listView.setFooterVisible(false);
        if (JumpLabel.talentsubject.name().equals(jumpLabel)) {
            listView.hasExtraFooter = true;
        }
    }

    final void loadData() {
        followManager.turnOffDoFollow(false);
        // A refresh replaces a running load of a later page; offset holds the running task's
        // offset until its result arrives.
        if (loading && !hasMore && offset != 0) {
            loadTask.cancel(true);
            loading = false;
        }
        // A call made while a task runs does nothing, so repeated auto-load triggers don't stack
        // requests.
        if (!loading) {
            loading = true;
            // hottesttalent pages the top users with no slug. Every other label, including null,
            // loads experts for the slug.
            if (JumpLabel.hottesttalent.name().equals(jumpLabel)) {
                loadTask = new TopUserTask();
            } else {
                loadTask = new ExpertUserTask();
            }
            loadTask.execute();
        }
    }

    /**
     * Loads expert users for the slug. Unlike TopUserTask it captures more_content for the
     * footer.
     */
    class ExpertUserTask extends AsyncTask<Void, Void, ServerResult> {

        private int requestOffset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shows only while the list is empty, so later pages load without
            // it.
            if (dataList.size() == 0)
                showProgressDlg();
            // hasMore is false after a refresh and while no users are listed; either way the
            // request starts from the first page.
            if (!hasMore) {
                offset = 0;
            }
            // Copied on the UI thread so the request and applyResult use this task's offset, even
            // though applyResult later moves the shared field.
            requestOffset = offset;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestExpertUsers(params);
        }

        protected ServerResult requestExpertUsers(Void... params) {
            ServerResult ret = null;
            try {
                ret = ApiService.getExpertUser(requestOffset, pageLimit, slug);
            }
            catch (Exception e) {
                // An exception becomes a fresh ServerResult, so onPostExecute still runs the
                // normal result path and clears loading.
                ret = new ServerResult();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected void handleResult(ServerResult result) {
            super.onPostExecute(result);
            applyResult(result);
            dismissProgressDlg();
            // Cleared last, so another load can start only after this page is applied.
            loading = false;
        }

        @Override
        protected void onCancelled() {
            // A task cancelled by loadData ends here instead of onPostExecute, so its result is
            // never applied.
            super.onCancelled();
            dismissProgressDlg();
            loading = false;
        }

        private void applyResult(ServerResult result) {
            boolean has_more = false;
            // Success needs ret 0 and a body. Anything else goes to the toast branch and leaves
            // offset unchanged, so the same page is requested next time.
            if (result != null && result.ret == 0 && result.obj != null) {
                DiscoveryUser data = (DiscoveryUser) result.obj;
                if (data != null) {
                    // Example: a request at offset 0 replaces the rows and rebinds the header and
                    // footer content, while one at offset 20 appends.
                    boolean isLoadMore = requestOffset != 0;
                    if (!isLoadMore) {
                        bindHeadInfo(data.head_info);
                        if (data.more_content != null) {
                            moreContent = data.more_content;
                        }
                    }

                    // An empty page skips updateUsers, so on a first page the earlier rows stay
                    // and hasMore keeps its old value. TopUserTask calls it regardless.
                    if (data.recommend_list != null && data.recommend_list.size() > 0) {
                        updateUsers(data.recommend_list, isLoadMore);
                    }
                    // Advanced even when the page held no users.
                    offset += pageLimit;
                    has_more = data.has_more;
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
                }
            }
            // Bound when the server reports no more pages or the request failed. getFooterView
            // builds the view on demand, so this works for labels whose list never added the
            // footer.
            if (!has_more) {
                bindFooter(moreContent);
            }
            // Both list callbacks run for every applied result, failures included, and has_more is
            // false after any failure.
            listView.onRefreshComplete();
            listView.onAutoLoadComplete(has_more);
        }

    }

    /**
     * Pages through the top users with no slug and no footer content; offset grows by
     * pageLimit after each successful page.
     */
    class TopUserTask extends AsyncTask<Void, Void, ServerResult> {

        private int requestOffset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dataList.size() == 0)
                showProgressDlg();
            if (!hasMore) {
                offset = 0;
            }
            requestOffset = offset;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestTopUsers(params);
        }

        protected ServerResult requestTopUsers(Void... params) {
            ServerResult ret = null;
            try {
                // Same offset capture and error handling as ExpertUserTask, but the request
                // carries no slug.
                ret = ApiService.getTopUser(requestOffset, pageLimit);
            }
            catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected void handleResult(ServerResult result) {
            super.onPostExecute(result);
            applyResult(result);
            dismissProgressDlg();
            loading = false;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissProgressDlg();
            loading = false;
        }

        private void applyResult(ServerResult result) {
            boolean has_more = false;
            if (result != null && result.ret == 0 && result.obj != null) {
                DiscoveryUser data = (DiscoveryUser) result.obj;
                if (data != null) {
                    boolean isLoadMore = requestOffset != 0;
                    // There is no footer handling here; the footer is only added for
                    // talentsubject, which never selects this task.
                    if (!isLoadMore) {
                        bindHeadInfo(data.head_info);
                    }
                    // Called even for a null or empty list, so a first page with no users clears
                    // the rows and sets hasMore to false.
                    updateUsers(data.recommend_list, isLoadMore);
                    offset += pageLimit;
                    has_more = data.has_more;
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
                }
            }
            listView.onRefreshComplete();
            listView.onAutoLoadComplete(has_more);
        }

    }

    /**
     * Hands FollowManager the user's sns_status and slug. FollowCallback's methods are empty, so
     * nothing here reacts to the outcome.
     */
    public void doAtten(User u) {
        int status = u.sns_status;
        followManager.doFollow(status, u.slug, JumpLabel.user.name(), new FollowCallback(this));
    }

    /**
     * Example: a first page of 20 clears the list and leaves 20 rows; a second page of 20 appends,
     * giving 40.
     */
    private void updateUsers(List<User> list, boolean isLoadMore) {
        if (!isLoadMore) {
            dataList.clear();
        }
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            if (listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
            }
        }
        // Because this only checks for a non-empty list, auto-load keeps asking while any row
        // exists, and an empty first page stops it.
        hasMore = dataList.size() > 0;

        adapter.notifyDataSetChanged();
    }

    private void bindHeadInfo(HeadInfo headInfo) {
        // An empty or missing title leaves the previous one in place.
        if (headInfo != null && !TextUtils.isEmpty(headInfo.title)) {
            titleView.setText(headInfo.title);
        }
        HeaderHolder holder = (HeaderHolder) getHeaderView().getTag();

        // The header block shows if either text or an image is present, then each part is hidden
        // on its own when missing.
        if (headInfo != null
                && (!TextUtils.isEmpty(headInfo.content) || (headInfo.img != null && !TextUtils.isEmpty(headInfo.img.img)))) {
            holder.headerParent.setVisibility(View.VISIBLE);

            // load image
            if (headInfo.img != null && !TextUtils.isEmpty(headInfo.img.img)) {
                String imageUrl = headInfo.img.img;
                // The URL is set as the tag before loading. Unlike the list rows, this load passes
                // no callback.
                holder.headerImage.setTag(imageUrl);
                imageLoader.loadBitmap(holder.headerImage, imageUrl, null, null);
                holder.headerImage.setVisibility(View.VISIBLE);
            } else {
                holder.headerImage.setVisibility(View.GONE);
            }

            // load content
            if (!TextUtils.isEmpty(headInfo.content)) {
                holder.headerContent.setText(headInfo.content);
                holder.headerContent.setVisibility(View.VISIBLE);
            } else {
                holder.headerContent.setVisibility(View.GONE);
            }
        } else {
            holder.headerParent.setVisibility(View.GONE);
        }
    }

    private View getHeaderView() {
        // Inflated once and cached; bindHeadInfo reads the holder stored in its tag.
        if (headerView == null) {
            headerView = LayoutInflater.from(currentActivity).inflate(R.layout.listview_best_topic_header_view, null);
            HeaderHolder holder = new HeaderHolder();
            holder.headerParent = headerView.findViewById(R.id.header_view_parent);
            holder.headerImage = (ImageView) headerView.findViewById(R.id.iv_img);
            holder.headerContent = (TextView) headerView.findViewById(R.id.tv_content);
            headerView.setTag(holder);
        }

        return headerView;
    }

    private void bindFooter(FeedExtraBottom moreContent) {
        FooterHolder holder = (FooterHolder) getFooterView().getTag();

        // Shown only when the content has a jump label.
        if (moreContent != null && !TextUtils.isEmpty(moreContent.jump_label)) {
            holder.moreLayout.setData(moreContent);
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
    }

    private View getFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(currentActivity).inflate(R.layout.listview_best_topic_footer_view, null);
            FooterHolder holder = new FooterHolder();
            holder.moreLayout = (HomeFeedBottomMoreLayout) footerView.findViewById(R.id.content_view);
            footerView.findViewById(R.id.tv_title_2).setVisibility(View.GONE);
            footerView.setTag(holder);
        }

        return footerView;
    }

    class HeaderHolder {
        View headerParent;
        ImageView headerImage;
        TextView headerContent;
    }

    class FooterHolder {
        HomeFeedBottomMoreLayout moreLayout;
    }

    // --------------------listener-------------------------

    public BitmapCoder.ImageCallback imageListener = new ListImageCallback(this);

    /**
     * These fields are set when the activity is constructed, before onCreate, so initList can pass
     * them to the list view and adapter.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new RefreshListener(this);

    AutoLoadListView.OnAutoLoadListener loadMoreListener = new LoadMoreListener(this);

    UserListAdapter.FavorListener favorListener = new AttenCallback(this);

}
