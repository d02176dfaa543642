/*
 * Lets the user choose a product label, either from server-recommended hot tags or from a keyword
 * search, and returns the choice to the caller. At start-up a handler message triggers the
 * recommendation request, whose groups are drawn as tag grids; search results fill a
 * pull-to-refresh, auto-loading list. TagTaskManager keeps at most one search, one recommendation
 * and one add-tag request running at a time. Depending on the start intent, a chosen title is
 * either returned directly as a TagResource or first sent to the server for the given topic slug,
 * with the server's tag list returned.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.CustomTagAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CustomTagRecomend;
import com.midenix.meila.bean.CustomTagRecomendResult;
import com.midenix.meila.bean.CustomTagSearchResult;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.FixGridLayout;
import com.midenix.meila.widget.PullToRefreshBase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProductLabelActivity extends BaseActivityGroup {
    private final int initialPage = 0;
    ListView innerListView;
    private CustomTagAdapter adapter;
    LinearLayout tagHeaderLayout;
    TextView tagNameView;
    AutoLoadListView topicTagListView;
    String searchKeyword;
    TextWatcher searchTextWatcher = new ProductLabelTextWatcher(this);
    List<CustomTagSearchResult> searchResults = new ArrayList();
    private List<CustomTagRecomend> recommendList = new ArrayList();
    private boolean needAddTag;
    private String huatiSlug;
    private TagTaskManager taskManager;
    private View headerView;
    int pageIndex;
    Handler delayHandler = new Handler();
    private final int columnCount = 4;
    /**
     * Horizontal gap between tag cells as 2.4% of screen width; on a 1080 px wide screen this is
     * (int) 25.92 = 25 px.
     */
    private final int gridMargin = ((int) (((float) MeilaApplication.screenWidth) * 0.024f));
    LinearLayout hotLayout;
    EditText searchEdit;
    ImageView searchClearIcon;
    private TextView cancelSearchView;
    Handler messageHandler;
    /**
     * Read by CustomSearchTask: zero or less means a fresh search whose results replace the list,
     * and anything greater appends them.
     */
    int searchOffset = 0;
    ImageView toTopButton;
    View hotParent;
    PullToRefreshBase.OnRefreshListener refreshListener = new ProductLabelRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new ProductLabelLoadMoreListener(this);
    AbsListView.OnScrollListener scrollListener = new ProductLabelScrollListener(this);
    boolean loading = false;
    View.OnClickListener clickListener = new ProductLabelClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ProductLabelItemClickListener(this);

    /**
     * Routes messages 1001 (recommendations) and 1002 (custom search) to the task manager.
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    class TagHandlerCallback implements Handler.Callback {
        TagHandlerCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    getReconmendData();
                    break;
                case 1002:
                    getCustomData();
                    break;
            }
            return false;
        }

        public void getCustomData() {
            if (taskManager != null) {
                taskManager.getCustomTask();
            }
        }

        public void getReconmendData() {
            if (taskManager != null) {
                taskManager.getRecomendTask();
            }
        }
    }

    /**
     * Each request kind has a running flag. A second request of that kind is dropped, not queued,
     * until the task's result handler or a cancel clears the flag.
     */
    private class TagTaskManager {
        private boolean customRunning = false;
        private CustomSearchTask customTask;
        private boolean recommendRunning = false;
        private RecommendTask recommendTask;
        private AddTagTask addTagTask;
        private boolean addTagRunning = false;

        public TagTaskManager() {
        }

        public void setCustomRunning(boolean running) {
            this.customRunning = running;
        }

        public void setRecomendRunning(boolean running) {
            this.recommendRunning = running;
        }
        public void setAddHuatiTagRunning(boolean running) {
            this.addTagRunning = running;
        }

        /**
         * Only search and recommendation are cancelled; an add-tag request keeps running.
         */
        public void cancelAllTask() {
            cancelCustomTask();
            cancelRecomendTask();
        }

        public void getCustomTask() {
            if (!this.customRunning) {
                this.customRunning = true;
                this.customTask = new CustomSearchTask();
                // The keyword is captured when the task starts, so later edits to searchKeyword do
                // not change this request.
                this.customTask.execute(new String[]{searchKeyword});
            }
        }

        public void getRecomendTask() {
            if (!this.recommendRunning) {
                this.recommendRunning = true;
                this.recommendTask = new RecommendTask();
                this.recommendTask.execute(new String[0]);
            }
        }

        /**
         * The tagCustomJson argument becomes AddTagTask's title field and is sent as the second
         * argument of ServerApi.addTagToHuati.
         */
        public void addTagToHuatiTask(String huatiSlug, String tagCustomJson) {
            if (!this.addTagRunning) {
                this.addTagRunning = true;
                this.addTagTask = new AddTagTask();
                this.addTagTask.addParams(huatiSlug, tagCustomJson);
                this.addTagTask.execute(new Void[0]);
            }
        }

        /**
         * The flag is reset here because a task cancelled with cancel(true) gets onCancelled
         * instead of onPostExecute, so its own reset would never run and later searches would be
         * dropped.
         */
        public void cancelCustomTask() {
            if (this.customRunning || customTask != null) {
                this.customRunning = false;
                if (customTask != null && customTask.getStatus() != AsyncTask.Status.FINISHED) {
                    this.customTask.cancel(true);
                    this.customTask = null;
                }
            }
        }

        public void cancelRecomendTask() {
            if (this.recommendRunning || customTask != null) {
                this.recommendRunning = false;
                if (recommendTask != null && recommendTask.getStatus() != AsyncTask.Status.FINISHED) {
                    this.recommendTask.cancel(true);
                    this.recommendTask = null;
                }
            }
        }
    }

    private class CustomSearchTask extends AsyncTask<String, Void, ServerResult> {
        private CustomSearchTask() {
        }

        protected ServerResult doInBackground(String... params) {
            return requestSearch(params);
        }

        protected void onPostExecute(ServerResult result) {
            onSearchResult(result);
        }

        /**
         * Uses the keyword passed to execute and falls back to the current searchKeyword field
         * only when no argument was given.
         */
        protected ServerResult requestSearch(String... params) {
            String keyword = params.length > 0 ? params[0] : searchKeyword;
            return ServerApi.CustomSearchResult(keyword);
        }

        protected void onSearchResult(ServerResult result) {
            super.onPostExecute(result);
            // A failed or empty response sets lastPageCount to 0, which stops auto-load below, and
            // the current results stay on screen.
            if (result == null || result.ret != 0 || result.obj == null) {
                currentActivity.lastPageCount = 0;
            } else {
                List<CustomTagSearchResult> searchList = (List<CustomTagSearchResult>) result.obj;
                boolean isFresh = searchOffset <= 0;
                if (searchList != null) {
                    if (isFresh) {
                        searchResults.clear();
                    }
                    searchResults.addAll(searchList);
                    adapter.setData(searchResults);
                    adapter.notifyDataSetChanged();
                }
                currentActivity.lastPageCount = searchList.size();
            }
            // Whether the request succeeded or failed, the refresh and auto-load indicators are
            // finished and the running flag is cleared, so a new search can start.
            topicTagListView.onRefreshComplete();
            // Auto-load stays enabled only while the last page returned at least pageLimit
            // items; a shorter page ends loading.
            topicTagListView.onAutoLoadComplete(currentActivity.lastPageCount >= currentActivity.pageLimit);
            topicTagListView.setFooterVisible(false);
            taskManager.setCustomRunning(false);
        }
    }

    private class RecommendTask extends AsyncTask<String, Void, ServerResult> {

        protected ServerResult doInBackground(String... params) {
            return requestRecommend(params);
        }

        protected void onPostExecute(ServerResult result) {
            onRecommendResult(result);
        }

        /**
         * Any exception from the request is turned into a new ServerResult, so onRecommendResult
         * receives that object instead of an exception.
         */
        protected ServerResult requestRecommend(String... params) {
            try {
                return ServerApi.CustomRecomendResult();
            } catch (Exception e) {
                return new ServerResult();
            }
        }

        protected void onRecommendResult(ServerResult result) {
            super.onPostExecute(result);
            // On failure a toast appears only when the server sent a non-empty message, and the
            // hot-tag area keeps whatever it showed before.
            if (result == null || result.ret != 0 || result.obj == null) {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToast(currentActivity, result.msg);
                }
            } else {
                List<CustomTagRecomend> recommends = (List<CustomTagRecomend>) result.obj;
                if (recommends != null) {
                    recommendList.clear();
                    recommendList.addAll(recommends);
                    renderRecommend();
                }
            }
            taskManager.setRecomendRunning(false);
        }

        /**
         * Rebuilds the hot-tag area from scratch, one inflated section per group with a title and
         * a grid of its tags. The first section hides its two divider lines and blank spacer so
         * nothing appears above it. An empty list leaves the existing views in place.
         */
        private void renderRecommend() {
            if (recommendList.size() > 0) {
                hotLayout.removeAllViews();
                for (int i = 0; i < recommendList.size(); i++) {
                    CustomTagRecomend recommend = recommendList.get(i);
                    View recomendLayuot = getLayoutInflater().inflate(R.layout.part_product_label_recomend, null);
                    FixGridLayout fixGridLayout = (FixGridLayout) recomendLayuot.findViewById(R.id.grid_recomend);
                    TextView tvRecomend = (TextView) recomendLayuot.findViewById(R.id.tv_recomend);
                    View lineView = recomendLayuot.findViewById(R.id.v_line1);
                    View lineView1 = recomendLayuot.findViewById(R.id.v_line2);
                    View emptyView = recomendLayuot.findViewById(R.id.v_blank);
                    if (i == 0) {
                        lineView.setVisibility(View.GONE);
                        lineView1.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                    tvRecomend.setText(recommend.title);
                    fillKeywordLayout(recommendList.get(i).tags, fixGridLayout);
                    hotLayout.addView(recomendLayuot);
                }
            }
        }
    }

    /**
     * Sends the chosen tag to the server for a topic. On success it returns the server's list as
     * the parcelable "data" extra and closes the screen; on failure it only clears the running
     * flag, leaving the user on this screen.
     */
    private class AddTagTask extends AsyncTask<Void, Void, ServerResult> {
        private String slug;
        private String title;

        private AddTagTask() {
        }

        protected ServerResult doInBackground(Void... params) {
            return requestAddTag(params);
        }

        protected void onPostExecute(ServerResult result) {
            onAddTagResult(result);
        }

        protected ServerResult requestAddTag(Void... params) {
            return ServerApi.addTagToHuati(this.slug, this.title);
        }

        public AddTagTask addParams(String slug, String title) {
            this.slug = slug;
            this.title = title;
            return this;
        }

        protected void onAddTagResult(ServerResult result) {
            super.onPostExecute(result);
            taskManager.setAddHuatiTagRunning(false);
            if(result != null
                    && result.ret == 0
                    && result.obj != null){
                Intent data = new Intent();
                data.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) result.obj);
                setResult(Activity.RESULT_OK, data);
                back();
            }
        }
    }

    /**
     * In add-tag mode the title is wrapped in a one-element JSON array, using JSONObject.quote to
     * escape it, so ab"c becomes [{"title":"ab\"c"}]. Otherwise the title is returned locally
     * without a request.
     */
    final void addTag(String tagtitle) {
        if (needAddTag) {
            String json = "[{\"title\":" + JSONObject.quote(tagtitle) + "}]";
            taskManager.addTagToHuatiTask(huatiSlug, json);
        } else {
            finishWithTitle(tagtitle);
        }
    }

    /**
     * An empty title still returns RESULT_OK, with a TagResource whose title and type are left at
     * their defaults; type 1 is set only together with a non-empty title.
     */
    private void finishWithTitle(String title) {
        TagResource tagResource = new TagResource();
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(title)) {
            tagResource.title = title;
            tagResource.type = 1;
        }
        intent.putExtra("data", tagResource);
        setResult(Activity.RESULT_OK, intent);
        back();
    }


    /**
     * Starts the screen in local mode: no topic slug, and the chosen title is returned directly.
     */
    public static Intent getStartActIntent(Context ctx) {
        return getStartActIntent(ctx, null, false);
    }

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static Intent getStartActIntent(Context ctx, String huatiSlug, boolean needAddTag) {
        Intent intent = new Intent(ctx, ProductLabelActivity.class);
        intent.putExtra("huati slug", huatiSlug);
        intent.putExtra("KEY_EXTRA_ISNEED_ADD_TAG", needAddTag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_label);
        // In add-tag mode a missing or empty topic slug makes onCreate return at once, before the
        // handler, task manager and views are set up, and before any loading starts.
        needAddTag = getIntent().getBooleanExtra("KEY_EXTRA_ISNEED_ADD_TAG", false);
        if (needAddTag) {
            huatiSlug = getIntent().getStringExtra("huati slug");
            if (StringUtils.isEmpty(huatiSlug)) {
                return;
            }
        }
        messageHandler = new Handler(new TagHandlerCallback());
        taskManager = new TagTaskManager();
        // currentActivity must be set before initViews, because the adapter is built with it, and
        // the later inflation and toasts also use it.
        currentActivity = this;
        initViews();
        // Message 1001 starts the recommendation request through TagHandlerCallback.
        messageHandler.sendEmptyMessage(1001);
    }

    /**
     * Wires the search box, the results list and the hot-tag area to the shared listener fields.
     * The results list starts hidden while the hot tags are shown.
     */
    private void initViews() {
        View tagHeader = findViewById(R.id.header_topic_tag);
        this.cancelSearchView = (TextView) tagHeader.findViewById(R.id.tv_cancel_search);
        this.cancelSearchView.setOnClickListener(clickListener);
        this.searchEdit = (EditText) tagHeader.findViewById(R.id.txtSearch);
        this.searchEdit.addTextChangedListener(searchTextWatcher);
        this.searchEdit.setHint("输入价格、品牌之类的标签吧~");
        this.searchClearIcon = (ImageView) tagHeader.findViewById(R.id.txt_search_clear);
        this.searchClearIcon.setOnClickListener(clickListener);
        this.searchClearIcon.setVisibility(View.GONE);
        this.headerView = getLayoutInflater().inflate(R.layout.header_add_tag, null);
        this.tagHeaderLayout = (LinearLayout) this.headerView.findViewById(R.id.tag_header_layout);
        this.tagNameView = (TextView) this.headerView.findViewById(R.id.tag_name);
        this.topicTagListView = (AutoLoadListView) findViewById(R.id.topic_tag_listview);
        this.topicTagListView.setOnRefreshListener(refreshListener);
        this.topicTagListView.setAutoLoadListener(loadMoreListener);
        this.topicTagListView.setOnScrollListener(scrollListener);
        this.innerListView = this.topicTagListView.getRefreshableView();
        this.adapter = new CustomTagAdapter(currentActivity, searchResults);
        // The header is added before setAdapter, as older ListView versions require. It also sits
        // at position 0, so item-click positions are offset by one.
        this.innerListView.addHeaderView(this.headerView);
        this.innerListView.setAdapter(adapter);
        this.innerListView.setOnItemClickListener(itemClickListener);
        this.tagHeaderLayout.setOnClickListener(clickListener);
        this.topicTagListView.setVisibility(View.GONE);
        this.hotParent = findViewById(R.id.sv_hot_parrent);
        this.hotLayout = (LinearLayout) findViewById(R.id.ll_hot);
        this.hotParent.setVisibility(View.VISIBLE);
        this.hotLayout.setVisibility(View.VISIBLE);
        this.toTopButton = (ImageView) findViewById(R.id.to_top_iv);
        this.toTopButton.setVisibility(View.GONE);
        this.toTopButton.setOnClickListener(new ProductLabelCommitListener(this));
    }

    /**
     * Posts a ProductLabelScrollTopTask on delayHandler to run 300 ms later; each call posts
     * another task, and earlier ones are not removed.
     */
    final void scheduleTagLoad() {
        this.delayHandler.postDelayed(new ProductLabelScrollTopTask(this), 300);
    }

    /**
     * Fills one grid with four equal cells per row, adding tags from last to first. Example: a
     * 1080 px screen, gridMargin 25 and a 40 px side dimension give cwidth = 1080 - 80 - 75 = 925,
     * so each cell is 231 px wide. An empty list leaves the grid untouched.
     */
    private void fillKeywordLayout(List<CustomTagRecomendResult> tagResults, FixGridLayout gridLayout) {
        if (tagResults.size() > 0) {
            gridLayout.setMarginRight(gridMargin);
            gridLayout.removeAllViews();
            for (int i = tagResults.size() - 1; i >= 0; i--) {
                View view = LayoutInflater.from(currentActivity).inflate(R.layout.search_history_keyword_layout, null);
                int marginWidth = getResources().getDimensionPixelSize(R.dimen.px_28_w750) * 2;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int cwidth = (MeilaApplication.screenWidth - marginWidth) - (this.gridMargin * (columnCount - 1));
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(cwidth / columnCount, getResources().getDimensionPixelSize(R.dimen.px_82_w750));
                } else {
                    layoutParams.width = cwidth / columnCount;
                }
                view.setLayoutParams(layoutParams);
                TextView keywordView = (TextView) view.findViewById(R.id.tv_keyword);
                // A null entry or one with an empty name still adds a cell, but with no text and
                // no click listener.
                if (!(tagResults.get(i) == null || TextUtils.isEmpty(tagResults.get(i).name))) {
                    String recomentkeyword = tagResults.get(i).name;
                    keywordView.setText(recomentkeyword);
                    view.setOnClickListener(new ProductLabelTagClickListener(this, recomentkeyword));
                }
                gridLayout.addView(view);
            }
        }
    }

    /**
     * Detaches the adapter and cancels running search and recommendation tasks, so their result
     * handlers do not update this destroyed screen. Both are null-checked because onCreate can
     * return before creating them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.innerListView != null) {
            this.innerListView.setAdapter(null);
        }
        if (this.taskManager != null) {
            this.taskManager.cancelAllTask();
        }
    }
}
