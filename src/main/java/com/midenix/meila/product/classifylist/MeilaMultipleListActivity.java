/*
 * Shows a list page for the slug and tag passed in the start intent. A full load fetches a
 * MultipleListDataUnit and turns its header entry, banner, sub-classification entries, product
 * sub-lists, brands, topics and features into adapters, stacked in one MultiplicityAdapter under a
 * list header. Loading starts by posting REFRESH_ALL to messageHandler, whose callback asks
 * DataLoader to run an AllListTask; REFRESH_SINGLE instead runs a SingleListTask that pages the
 * products of one sub-list using singleListSlug and pageOffset. DataLoader's running flags allow
 * at most one task of each kind at a time, and each task clears its flag after applying its
 * result. Both tasks rebuild the list from the shared dataUnit, set hasMoreFooter and report
 * refresh and auto-load completion to autoLoadListView. A second list view shows the same
 * sub-classification adapter as a floating bar once the header scrolls out of view, and
 * dataUnit.share feeds the share parameters.
 */
package com.midenix.meila.product.classifylist;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MakeupProductAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.RecommendBrandAdapter;
import com.midenix.meila.adapter.RecommendTopicAdapter;
import com.midenix.meila.adapter.SubclassifyAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MultipleListDataUnit;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShareItem;
import com.midenix.meila.bean.SubListItem;
import com.midenix.meila.bean.TopJumpItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.RabbitClipLoading;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.WrapHeightImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hooks into the share flow of its parent through setShareParams and initShareActionBar, both
 * filled from the loaded data.
 */
public class MeilaMultipleListActivity extends ShareActivity {
    /**
     * Each extra is put only when non-empty, but onCreate loads nothing unless both slug and tag
     * arrive, so callers need to pass both.
     */
    public static Intent getStartActIntent(Context context, String slug, String tag) {
        Intent intent = new Intent(context, MeilaMultipleListActivity.class);
        if (!TextUtils.isEmpty(slug))
            intent.putExtra("slug", slug);
        if (!TextUtils.isEmpty(tag))
            intent.putExtra("tag", tag);
        return intent;
    }

    private BlankRelativeLayout blankLayout;
    boolean hasLoadedOnce = false;
    private TitleActionBar titleBar;
    private LinearLayout headerLayout;
    private View topEntryView;
    private ImageView topEntryIcon;
    private TextView topEntryText;
    private LinearLayout bannerLayout;
    WrapHeightImageView bannerImageView;
    RabbitClipLoading bannerLoading;

    private ListView subListView;

    /**
     * Serve both as message codes for messageHandler and as values of refreshMode; bindListData
     * passes true to SubclassifyAdapter.setDataList only when the mode is REFRESH_ALL.
     */
    static final int REFRESH_ALL = 0x110;
    static final int REFRESH_SINGLE = 0x111;
    private String slug;
    private String jumpTag;
    /**
     * Values for jumpType, chosen from the tag in onCreate; a tag matching neither label leaves
     * jumpType at 0, which is still sent to the server and adds no search source code.
     */
    private static final int TAG_TOP = 0x1;
    private static final int TAG_COUNTRY_TOP = 0x2;
    int jumpType;
    /**
     * Stays null until the first successful full load, so the title bar text is taken from the
     * server only once.
     */
    private String pageTitle = null;
    private DataLoader dataLoader;
    private BitmapManager imageLoader;
    /**
     * Request arguments for SingleListTask; pageOffset counts the products already held in the
     * first sub-list, and a response received at offset 0 resets it to that response's product
     * count.
     */
    String singleListSlug;
    int pageOffset;
    MultipleListDataUnit dataUnit;
    MultiplicityAdapter listAdapter, subClassContainerAdapter;
    AutoLoadListView autoLoadListView;
    ListView listView;
    /**
     * Passed to the sub-classification adapter on every bind that follows the first successful
     * full load, and never before it.
     */
    boolean needMoreFlag = false;
    boolean showMoreFlag = false;
    private boolean sortEnabled = true;
    ImageView toTopImage;
    int lastScrollIndex;
    /**
     * True until a full load succeeds; while it is true, each AllListTask shows the progress
     * dialog and the two more-flags are not applied.
     */
    private boolean firstAllLoad = true;
    /**
     * Lets only the first SingleListTask of this activity's life show the progress dialog.
     */
    boolean firstProgressPending = true;
    /**
     * Once content has appeared, a failed full load shows a toast instead of switching back to the
     * blank layout.
     */
    private boolean hasShownContent = false;

    /**
     * When set, the next successful full load copies only share and sub_list into the existing
     * dataUnit instead of replacing the whole unit, and then clears this flag.
     */
    boolean pendingShareRefresh = false;
    private SubclassifyAdapter subClassAdapter;
    SubclassifyAdapter.SubclassifyCallback subCallback = new SubclassifyListener(this);
    MakeupProductAdapter.OnLoadMoreListener productItemCallback = new MultipleListLoadMoreListener(this);
    View.OnClickListener blankClickListener = new MultipleListRefreshClickListener(this);
    int refreshMode = REFRESH_ALL;
    Handler messageHandler;

    /**
     * Starts from showing the footer and writes hasMoreFooter only when dataUnit exists. Example:
     * if the last sub-list item has has_more true and there are no brands, topics or features, the
     * result is false; with has_more false it is true; any non-empty brands, topics or features
     * force false.
     */
    public void resetFooter() {
        boolean showFoot = true;
        if (dataUnit != null) {
            if (dataUnit.sub_list != null && dataUnit.sub_list.size() > 0) {
                List<SubListItem> subListItemList = dataUnit.sub_list;
                SubListItem subListItem = subListItemList.get(subListItemList.size() - 1);
                showFoot = !subListItem.has_more;
            }
            if (dataUnit.brands != null && dataUnit.brands.size() > 0) {
                showFoot = false;
            }
            if (dataUnit.vtalk != null && dataUnit.vtalk.vtalks != null && dataUnit.vtalk.vtalks.size() > 0) {
                showFoot = false;
            }
            if (dataUnit.hot_features != null && dataUnit.hot_features.features != null && dataUnit.hot_features.features.size() > 0) {
                showFoot = false;
            }
            hasMoreFooter = showFoot;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meila_multiple_list);
        imageLoader = new BitmapManager(this);
        if (getIntent() != null) {
            slug = getIntent().getStringExtra("slug");
            String tag = getIntent().getStringExtra("tag");
            // Both extras are required; without them the layout is inflated but no loader,
            // handler, views or listeners are set up, and nothing loads.
            if (!TextUtils.isEmpty(slug) && !TextUtils.isEmpty(tag)) {
                this.jumpTag = tag;
                // The tag is compared, ignoring case, with the enum constant names.
                if (tag.equalsIgnoreCase(MeilaJump.JumpLabel.top.name())) {
                    jumpType = TAG_TOP;
                } else if (tag.equalsIgnoreCase(MeilaJump.JumpLabel.countrytop.name())) {
                    jumpType = TAG_COUNTRY_TOP;
                }
                dataLoader = new DataLoader();
                // The handler is created on the main thread, so its callback and the
                // AsyncTask.execute calls it makes run there, as AsyncTask requires.
                messageHandler = new Handler(new MessageCallback());
                initLayout();
            }
        }
    }

    private void initLayout() {
        // The header views must exist before initListViews adds headerLayout to the list.
        initTitleAndHeader();
        initListViews();
        // The first full load is queued as a message, not called directly, so it runs after
        // onCreate has returned.
        messageHandler.sendEmptyMessage(REFRESH_ALL);
    }

    private void initTitleAndHeader() {
        blankLayout = (BlankRelativeLayout) findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(blankClickListener);
        titleBar = (TitleActionBar) findViewById(R.id.header);
        titleBar.showTitle();
        titleBar.setShowView(View.GONE, 2);
        titleBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
        titleBar.setClickListener(titleClickListener);

        // The top entry row and the banner start hidden; only bindHeader shows them, and only when
        // the data carries an image.
        topEntryView = View.inflate(currentActivity, R.layout.part_header_navi_bar, null);
        topEntryView.setVisibility(View.GONE);
        topEntryView.findViewById(R.id.divide_line).setVisibility(View.VISIBLE);
        topEntryIcon = (ImageView) topEntryView.findViewById(R.id.header_navi_iv);
        topEntryText = (TextView) topEntryView.findViewById(R.id.header_navi_tv);

        bannerLayout = (LinearLayout) View.inflate(currentActivity, R.layout.meila_list_top_img_layout, null);
        bannerLayout.setVisibility(View.GONE);
        bannerImageView = (WrapHeightImageView) bannerLayout.findViewById(R.id.iv);
        bannerLoading = (RabbitClipLoading) bannerLayout.findViewById(R.id.rabbit_loading_iv);
        bannerLoading.setStyle(0);

        // Stacks the entry row above the banner; this container becomes the header view added in
        // initListViews.
        headerLayout = new LinearLayout(currentActivity);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.addView(topEntryView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayout.addView(bannerLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        toTopImage = (ImageView) findViewById(R.id.to_top_iv);
        toTopImage.setVisibility(View.GONE);
        toTopImage.setOnClickListener(new MultipleListRetryClickListener(this));
    }

    /**
     * subClassAdapter is shared: it sits inside subClassContainerAdapter for the floating
     * subListView, and bindListData also adds it to listAdapter, then notifies both containers.
     */
    private void initListViews() {
        subClassAdapter = new SubclassifyAdapter(currentActivity);
        subClassAdapter.setCallback(subCallback);
        subClassContainerAdapter = new MultiplicityAdapter();
        subClassContainerAdapter.addDataAdapter(subClassAdapter);
        subListView = (ListView) findViewById(R.id.lv_subclassification);
        subListView.setAdapter(subClassContainerAdapter);
        subListView.setVisibility(View.GONE);

        autoLoadListView = (AutoLoadListView) this.findViewById(R.id.listview);
        autoLoadListView.setOnRefreshListener(pullRefreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        autoLoadListView.setPullToRefreshEnabled(true);
        // The footer stays hidden until a finished task sets it from hasMoreFooter.
        autoLoadListView.setFooterVisible(false);
        listView = autoLoadListView.getRefreshableView();
        listAdapter = new MultiplicityAdapter();
        // Added before setAdapter, which older ListView versions require; the false argument makes
        // the header row not selectable.
        listView.addHeaderView(headerLayout, null, false);
        listView.setAdapter(listAdapter);
        autoLoadListView.setOnScrollListener(new MultipleListScrollListener(this));
    }

    PullToRefreshBase.OnRefreshListener pullRefreshListener = new MultipleListPullRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new MultipleListAutoLoadListener(this);

    /**
     * Schedules a MultipleListScrollTopRunnable on delayHandler to run 300 ms later.
     */
    final void postRefresh() {
        delayHandler.postDelayed(new MultipleListScrollTopRunnable(this), 300);
    }

    /**
     * Created while the activity object is built, so it posts to the main thread's looper.
     */
    Handler delayHandler = new Handler();
    /**
     * True while the header is visible; it makes onClickFold run once each time the list scrolls
     * past the header.
     */
    private boolean needFold = true;
    TitleActionBar.ActionListener titleClickListener = new MultipleListTitleActionListener(this);

    /**
     * Example: if getHeaderViewsCount returns 1, a firstVisibleItem of 0 hides the floating bar
     * and re-arms needFold; 1 shows the bar and calls onClickFold once, and it is not called again
     * until the header comes back into view.
     */
    void updateFoldState(int firstVisibleItem) {
        try {
            boolean isFoldHide = firstVisibleItem < listView.getHeaderViewsCount();
            if (isFoldHide) {
                subListView.setVisibility(View.GONE);
                needFold = true;
            } else {
                subListView.setVisibility(View.VISIBLE);
                if (needFold) {
                    needFold = false;
                    subClassAdapter.onClickFold();
                }
            }
        } catch (Exception e) {
            LogUtil.e(logTag, e.getMessage());
        }
    }

    @Override
    public void setShareParams() {
        if (dataUnit != null && dataUnit.share != null) {
            ShareItem shareItem = dataUnit.share;
            if (!TextUtils.isEmpty(shareItem.title)) {
                shareParams.title = shareItem.title;
            }
            if (!TextUtils.isEmpty(shareItem.content)) {
                shareParams.content = shareItem.content;
            }
            // Both labels take the raw tag from the intent.
            shareParams.share_label = jumpTag;
            shareParams.weixin_label = jumpTag;
            shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareItem.img);
            // imgUrl is set only when a snapshot exists; otherwise it keeps its previous value.
            if (!TextUtils.isEmpty(shareItem.snapshot_url))
                shareParams.imgUrl = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareItem.snapshot_url);
            shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, shareItem.url);
            shareParams.weixin_slug = slug;
            // The shared object is identified by the same full share URL.
            shareParams.shareObjSlug = shareParams.share_url;
        }
    }

    @Override
    public void initShareActionBar() {
        showCopyButton(new MultipleListShareCallback(this));
    }

    /**
     * A missing top_entry or banner_img leaves the matching view's visibility as it was, which is
     * hidden until some load provides it.
     */
    private void bindHeader(MultipleListDataUnit dataUnit) {
        if (dataUnit != null) {
            if (dataUnit.top_entry != null) {
                TopJumpItem topJumpItem = dataUnit.top_entry;
                if (!TextUtils.isEmpty(topJumpItem.title)) {
                    topEntryText.setText(topJumpItem.title);
                }
                // Visibility follows the presence of an image, not of the title; the icon is
                // loaded only from img4.
                if (topJumpItem.img != null) {
                    topEntryView.setVisibility(View.VISIBLE);
                    ImgItem imgItem = topJumpItem.img;
                    if (!TextUtils.isEmpty(imgItem.img4)) {
                        imageLoader.loadBitmap(topEntryIcon, imgItem.img4, currentActivity.eventListener, null);
                    }
                } else {
                    topEntryView.setVisibility(View.GONE);
                }
                // The click listener is attached even when the row is hidden.
                topEntryView.setOnClickListener(new TopJumpClickListener(this, topJumpItem));
            }

            if (dataUnit.banner_img != null) {
                ImgItem imgItem = dataUnit.banner_img;
                // The banner is shown only for a non-empty image path; its loading view still gets
                // a listener carrying the image item.
                if (!TextUtils.isEmpty(imgItem.img)) {
                    loadBannerImage(bannerImageView, bannerLoading, imgItem);
                    bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
                final ImgItem imgJump = imgItem;
                bannerLoading.setRefreshListener(new MultipleListBannerClickListener(this, imgJump));
            }
        }
    }

    /**
     * Appends adapters in a fixed order: sub-classification, then one per sub_list item, then
     * brands, topics and features. It never clears listAdapter, so both callers clear it first.
     */
    private void bindListData(MultipleListDataUnit dataUnit, int refreshFlag) {
        if (dataUnit != null) {
            if (dataUnit.sub_entry != null && dataUnit.sub_entry.size() > 0) {// 二级分类列表数据
                if (refreshFlag == REFRESH_ALL) {
                    subClassAdapter.setDataList(dataUnit.sub_entry, true);
                } else {
                    subClassAdapter.setDataList(dataUnit.sub_entry, false);
                }
                // On the first full load the more-flags are left to the adapter's own state.
                if (!firstAllLoad) {
                    subClassAdapter.setNeedMoreAndShowMore(needMoreFlag, showMoreFlag);
                }
                listAdapter.addDataAdapter(subClassAdapter);
                listAdapter.notifyDataSetChanged();
                // update the listView's container
                if (subClassContainerAdapter != null) {
                    subClassContainerAdapter.notifyDataSetChanged();
                }
            }

            // needFooter ends up holding the value from the last non-null item only. Example:
            // items A needing a footer and B not give needFooter false and hence hasMoreFooter
            // true.
            boolean needFooter = false;
            if (dataUnit.sub_list != null && dataUnit.sub_list.size() > 0) {
                List<SubListItem> list = dataUnit.sub_list;
                int count = list.size();
                for (int index = 0; index < count; index++) {
                    if (list.get(index) != null) {
                        SubListItem item = list.get(index);
                        MakeupProductAdapter infoAdapter = new MakeupProductAdapter(currentActivity);
                        infoAdapter.setData(item);
                        infoAdapter.setCallback(productItemCallback);
                        needFooter = infoAdapter.isNeedFooter();

                        listAdapter.addDataAdapter(infoAdapter);
                    }
                }
            }
            hasMoreFooter = !needFooter;

            // Brands, topics and features each force hasMoreFooter to false, overriding the value
            // from the sub-lists.
            if (dataUnit.brands != null && dataUnit.brands.size() > 0) {// 推荐品牌
                RecommendBrandAdapter brandAdapter = new RecommendBrandAdapter(currentActivity);
                brandAdapter.setDataList(dataUnit.brands);
                listAdapter.addDataAdapter(brandAdapter);
                hasMoreFooter = false;
            }

            if (dataUnit.vtalk != null && dataUnit.vtalk.vtalks != null && dataUnit.vtalk.vtalks.size() > 0) {// 推荐话题
                // Topics and features use the same adapter class, told apart by the second
                // constructor argument, 1 here and 2 below; each section's own footer follows its
                // has_more.
                RecommendTopicAdapter topicAdapter = new RecommendTopicAdapter(currentActivity, 1);
                topicAdapter.setIsNeedFooter(dataUnit.vtalk.has_more);
                topicAdapter.setData(dataUnit.vtalk);
                listAdapter.addDataAdapter(topicAdapter);
                hasMoreFooter = false;
            }

            if (dataUnit.hot_features != null && dataUnit.hot_features.features != null && dataUnit.hot_features.features.size() > 0) {// 推荐专题
                RecommendTopicAdapter featureAdapter = new RecommendTopicAdapter(currentActivity, 2);
                featureAdapter.setIsNeedFooter(dataUnit.hot_features.has_more);
                featureAdapter.setData(dataUnit.hot_features);
                listAdapter.addDataAdapter(featureAdapter);
                hasMoreFooter = false;
            }

            // One final notify covers all adapters appended above.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The default width and height are set from the item before the load starts; the loading
     * listener wraps the rabbit loading view for this banner.
     */
    final void loadBannerImage(WrapHeightImageView bannerIv, RabbitClipLoading rabbitLoading, ImgItem imgItem) {
        bannerIv.setDefaultWH(imgItem.img_width, imgItem.img_height);
        imageLoader.loadBitmap(bannerIv, imgItem.img, currentActivity.eventListener, new MultipleListBannerLoadingListener(this, rabbitLoading));
    }

    /**
     * Maps message codes to DataLoader calls. Returning false lets the Handler's own handleMessage
     * also run, which does nothing for a plain Handler.
     */
    private class MessageCallback implements Handler.Callback {
        public void getAllData() {
            // dataLoader is null only when onCreate skipped setup.
            if (dataLoader != null) {
                dataLoader.getAllData();
            }
        }

        public void getSingleData() {
            if (dataLoader != null) {
                dataLoader.getSingleData();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_ALL:
                    getAllData();
                    break;
                case REFRESH_SINGLE:
                    getSingleData();
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastUtil.hideSoftInput(currentActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.cancelAllTask();
        }
        // Dropping the adapters makes the null checks in the result code skip clearing.
        if (listAdapter != null) {
            listAdapter = null;
        }
        if (subClassContainerAdapter != null) {
            subClassContainerAdapter = null;
        }
        if (subClassAdapter != null) {
            subClassAdapter = null;
        }
    }

    /**
     * Each running flag is set when a task starts and cleared by the task's result handler or by
     * cancelling, so a request made while one is in flight is dropped, not queued.
     */
    private class DataLoader {
        private SingleListTask singleDataTask;
        private AllListTask allDataTask;
        private boolean allDataRunning = false;
        private boolean singleDataRunning = false;

        public void cancelAllTask() {
            cancelGetAllDataTask();
            cancelGetSingleDataTask();
        }

        public void setGetAllDataRunning(boolean running) {
            allDataRunning = running;
        }

        public void getAllData() {
            if (!allDataRunning) {
                allDataRunning = true;
                allDataTask = new AllListTask();
                allDataTask.execute();
            }
        }

        /**
         * Clears the flag even when the task has already finished; a finished task keeps its
         * reference until the next getAllData replaces it.
         */
        public void cancelGetAllDataTask() {
            if (allDataRunning || allDataTask != null) {
                allDataRunning = false;
                if (allDataTask != null && allDataTask.getStatus() != AsyncTask.Status.FINISHED) {
                    allDataTask.cancel(true);
                    allDataTask = null;
                }
            }
        }

        public void setGetSingleDataRunning(boolean running) {
            singleDataRunning = running;
        }

        public void getSingleData() {
            if (!singleDataRunning) {
                singleDataRunning = true;
                singleDataTask = new SingleListTask();
                singleDataTask.execute();
            }
        }

        /**
         * Same rules as the full-data cancel, applied to the page task.
         */
        public void cancelGetSingleDataTask() {
            if (singleDataRunning || singleDataTask != null) {
                singleDataRunning = false;
                if (singleDataTask != null && singleDataTask.getStatus() != AsyncTask.Status.FINISHED) {
                    singleDataTask.cancel(true);
                    singleDataTask = null;
                }
            }
        }
    }

    class SingleListTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult result;
            try {
                // The page size comes from currentActivity.pageLimit, and the offset from the
                // products held so far.
                result = ServerApi.getSingleList(singleListSlug, pageOffset, currentActivity.pageLimit);
            } catch (Exception ex) {
                result = new ServerResult();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (firstProgressPending) {
                firstProgressPending = false;
                showProgressDlg();
            }
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onSingleResult(result);
        }

        /**
         * The running flag is cleared only after the result is applied, so a new page request
         * cannot start mid-update; hasMore is trusted only when ret is 0, and failures stop
         * auto-loading.
         */
        protected void onSingleResult(ServerResult result) {
            applySingleResult(result);
            dataLoader.setGetSingleDataRunning(false);
            autoLoadListView.onRefreshComplete();
            if (result != null && result.ret == 0) {
                autoLoadListView.onAutoLoadComplete(result.hasMore);
            } else {
                autoLoadListView.onAutoLoadComplete(false);
            }
            autoLoadListView.setFooterVisible(hasMoreFooter);
        }

        /**
         * Needs a dataUnit from an earlier full load; without one, a successful page is not
         * applied.
         */
        private void applySingleResult(final ServerResult result) {
            dismissProgressDlg();
            if (result != null && result.ret == 0) {
                if (result.obj != null) {
                    SubListItem subListItem = (SubListItem) result.obj;
                    if (dataUnit != null && subListItem != null) {
                        if (listAdapter != null) {
                            // The whole list is cleared because bindListData rebuilds every
                            // section from dataUnit.
                            listAdapter.clear();
                        }
                        if (dataUnit.sub_list != null) {
                            // An offset of 0 means the first page: sub_list is replaced by the
                            // single returned item. Example: a first response with 20 products
                            // leaves one sub-list item and an offset of 20.
                            if (pageOffset == 0) {
                                dataUnit.sub_list.clear();
                                dataUnit.sub_list.add(subListItem);
                                if (subListItem.products != null) {
                                    pageOffset = pageOffset + subListItem.products.size();
                                }
                            } else if (dataUnit.sub_list.get(0) != null) {
                                SubListItem subListItem_local = dataUnit.sub_list.get(0);
                                if (subListItem.products != null && subListItem_local.products != null) {
                                    subListItem_local.products.addAll(subListItem.products);
                                    // On a later page the offset grows by the number of products
                                    // appended, as on the first page, e.g. 20 products give an
                                    // offset of 20.
                                    pageOffset = pageOffset + subListItem.products.size();
                                }
                            }
                        }
                        bindListData(dataUnit, refreshMode);
                    }
                }
                // Share info comes in a separate object and replaces only dataUnit.share.
                if (result.obj2 != null) {//分享信息
                    MultipleListDataUnit shareDataUnit = (MultipleListDataUnit) result.obj2;
                    if (shareDataUnit != null && shareDataUnit.share != null) {
                        dataUnit.share = shareDataUnit.share;
                        LogUtil.d("share url", shareDataUnit.share.url);
                    }
                }
            } else {
                // On failure, the server message is preferred, with a generic string as a
                // fallback.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, currentActivity.getResources().getString(R.string.get_const_failed));
                }
            }
        }
    }

    class AllListTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... voids) {
            ServerResult result;
            try {
                // jumpType is 0, TAG_TOP or TAG_COUNTRY_TOP, as chosen in onCreate.
                result = ServerApi.getMeilaMultipleList(slug, jumpType);
            } catch (Exception ex) {
                result = new ServerResult();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shows on every attempt until the first success, including retries from
            // the blank layout.
            if (firstAllLoad) {
                showProgressDlg();
            }
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAllResult(result);
        }

        /**
         * The running flag is cleared only after the result is applied, as in the page task.
         */
        protected void onAllResult(final ServerResult result) {
            applyAllResult(result);
            dataLoader.setGetAllDataRunning(false);
        }

        private void applyAllResult(final ServerResult result) {
            dismissProgressDlg();
            if (result != null && result.ret == 0 && result.obj != null) {
                // A broken-network flag only adds a toast; the returned data is still applied.
                if (result.netBroken) {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
                MultipleListDataUnit dataUnit = (MultipleListDataUnit) result.obj;
                if (dataUnit != null) {
                    // The snapshot share button is shown only when the share item has a non-empty
                    // snapshot URL.
                    if (dataUnit.share != null && !TextUtils.isEmpty(dataUnit.share.snapshot_url)) {
                        showAllSnapshotShareButton();
                    } else {
                        hideAllSnapshotShareButton();
                    }
                    blankLayout.showBlank(false);
                    hasShownContent = true;

                    // This keeps the header, sub-entry and other sections of the current unit
                    // while taking fresh share data and sub-lists.
                    if (pendingShareRefresh) {
                        MeilaMultipleListActivity.this.dataUnit.share = dataUnit.share;
                        MeilaMultipleListActivity.this.dataUnit.sub_list = dataUnit.sub_list;
                        pendingShareRefresh = false;
                    } else {
                        MeilaMultipleListActivity.this.dataUnit = dataUnit;
                    }
                    if (dataUnit.share != null) {
                        LogUtil.d("share url", dataUnit.share.url);
                    }
                    // The title is read from the merged or replaced unit, and only on the first
                    // success.
                    if (pageTitle == null) {
                        pageTitle = MeilaMultipleListActivity.this.dataUnit.title;
                        titleBar.setTitleText(pageTitle);
                    }
                    if (listAdapter != null) {
                        listAdapter.clear();
                    }
                    // The header is bound before the list so both reflect the same unit;
                    // firstAllLoad flips only after this first successful bind.
                    bindHeader(MeilaMultipleListActivity.this.dataUnit);
                    bindListData(MeilaMultipleListActivity.this.dataUnit, refreshMode);
                    firstAllLoad = false;
                }
            } else {
                // Before any content has shown, a failure shows the blank layout, whose click
                // listener can start a new load; after that, a failure shows a toast.
                if (!hasShownContent) {
                    blankLayout.showBlank(true);
                } else {
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        ToastUtil.displayToastCenter(currentActivity, result.msg);
                    } else {
                        ToastUtil.displayToastCenter(currentActivity, currentActivity.getResources().getString(R.string.get_const_failed));
                    }
                }
            }
            // Runs for success and failure alike, so the pull-to-refresh and auto-load indicators
            // always stop, and the footer follows the latest hasMoreFooter.
            autoLoadListView.onRefreshComplete();
            if (result != null && result.ret == 0) {
                autoLoadListView.onAutoLoadComplete(result.hasMore);
            } else {
                autoLoadListView.onAutoLoadComplete(false);
            }
            autoLoadListView.setFooterVisible(hasMoreFooter);
        }
    }

    /**
     * Creates the source and its list on first use, then appends "301" for TAG_TOP or "302" for
     * TAG_COUNTRY_TOP; each call appends again, so the list grows by one per call, while a
     * jumpType of 0 adds nothing.
     */
    @Override
    public SearchSource getSearchSource() {
        if (searchSource == null) {
            searchSource = new SearchSource();
        }
        if (searchSource.sourceCodeList == null) {
            searchSource.sourceCodeList = new ArrayList<String>();
        }
        if (jumpType == TAG_TOP) {
            searchSource.sourceCodeList.add(String.valueOf(301));// Top
        } else if (jumpType == TAG_COUNTRY_TOP) {
            searchSource.sourceCodeList.add(String.valueOf(302));// 国家Top
        }
        return searchSource;
    }

    /**
     * Read by both tasks to set the footer's visibility and written by bindListData and
     * resetFooter; it starts false, so the footer stays hidden before any load.
     */
    boolean hasMoreFooter = false;
}
