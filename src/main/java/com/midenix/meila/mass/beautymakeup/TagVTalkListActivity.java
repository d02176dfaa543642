/*
 * Shows one tag's detail page, with the tag id taken from the launching URI's first path segment
 * or from the "tag_id" extra, and fetches the tag's paged vtalk list through ServerApi on an
 * AsyncTask. VTalkListController starts at most one VTalkListLoadTask at a time and records
 * whether that task is a full load or an append. The task merges its page into tagData, which the
 * adapter renders and hasContent inspects to choose the blank state. Full loads run at creation,
 * on resume when needRefresh is set, and through loadData(true), while loadData(false) appends.
 * onDestroy cancels any task and unregisters both broadcast receivers.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TagDetailAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TagVTalkListEntity;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.TitleActionBar;

import java.util.ArrayList;

public class TagVTalkListActivity extends BaseActivityGroup {
    private final String   logTag      = "TagVTalkListActivity";

    /**
     * Builds the explicit intent for this screen with the tag id as the "tag_id" int extra;
     * onCreate reads that extra only when the intent has no data string.
     */
    public static Intent   getStartActIntent(Context context, int tag_id) {
                                           Intent it = new Intent(context, TagVTalkListActivity.class);
                                           it.putExtra("tag_id", tag_id);
                                           return it;
                                       }

    private TitleActionBar          titleBar;
    private AutoLoadListView        listView;
    ListView         contentListView;
    private BlankRelativeLayout     blankLayout;

    ImageView toTopView;

    private TagDetailAdapter        adapter;

    private VTalkListController     contentController;
    private int tagId;
    private TagVTalkListEntity      tagData;
    private BitmapManager bitmapManager;
    private final int PAGE_SIZE      = 20;
    int               pageOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_vtalklist);

        // pageLimit is inherited and is sent as the page size for appends, while full loads send
        // PAGE_SIZE; both are 20 here.
        pageLimit = 20;

        if (getIntent() != null)
        {
            // A data URI takes priority over the extra: its first path segment is parsed as the
            // tag id. With no segments tagId stays 0, as it does when the extra is absent.
            if (getIntent().getDataString() != null) {
                String param[] = UriUtils.getPathParamsFromDataString(getIntent()
                        .getDataString());
                if (param != null && param.length >= 1) {
                    tagId = Integer.parseInt(param[0]);
                }
            }else {
                tagId = getIntent().getIntExtra("tag_id", 0);
            }
        }

        contentController = new VTalkListController();
        bitmapManager = new BitmapManager(this);

        // Both receivers are registered here and unregistered in onDestroy, so each created
        // instance registers and releases the pair once.
        registerReceiver(addHuatiReceiver, new IntentFilter("BeautyMakeupFragment.ACTION_ADD_MAKEUP_HUATI_OK"));
        registerReceiver(delHuatiReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));

        initViews();
        // The first full load runs while tagData is still null, so its task shows the progress
        // dialog.
        loadData(true);
    }

    private void initViews() {
        titleBar = (TitleActionBar) findViewById(R.id.header);
        titleBar.setShowView(0, 8);
        titleBar.setClickListener(titleBarListener);

        blankLayout = (BlankRelativeLayout) findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(new TagVTalkRefreshClickListener(this));

        listView = (AutoLoadListView) findViewById(R.id.data_listview);
        contentListView = listView.getRefreshableView();
        listView.setFooterVisible(false);
        listView.setAutoLoadListener(new TagVTalkLoadMoreListener(this));
        listView.setOnRefreshListener(new TagVTalkRefreshListener(this));
        inflateHeaderView();

        adapter = new TagDetailAdapter(currentActivity, bitmapManager);
        contentListView.setAdapter(adapter);

        toTopView = (ImageView) findViewById(R.id.to_top_iv);
        toTopView.setOnClickListener(toTopListener);
        toTopView.setVisibility(View.GONE);
        listView.setOnScrollListener(new TagVTalkScrollListener(this));
    }

    // The header view is inflated but not attached to the list
    private void inflateHeaderView(){
        LayoutInflater.from(currentActivity).inflate(R.layout.item_tag_vtalk_header_view, null);
    }

    /**
     * 加载页面主内容数据
     */
    void loadData(boolean isRefresh) {
        // isRefresh is inverted before it reaches the controller, whose refreshing flag means
        // appending a page: loadData(true) runs a full load from the start, and loadData(false)
        // appends using the stored counts.
        if (contentController != null) {
            contentController.getTagsContent(!isRefresh);
        }
    }

    @Override
    public void onDestroy() {
        // The task is cancelled before the receivers go, so a pending request never reaches
        // onPostExecute after destruction.
        if (contentController != null) {
            contentController.cancelAllTask();
        }
        unregisterReceiver(addHuatiReceiver);
        unregisterReceiver(delHuatiReceiver);
        super.onDestroy();
    }

    boolean needRefresh = false;

    @Override
    public void onResume()
    {
        // needRefresh is cleared after the reload, so each time it is set gives one full load on
        // the next resume.
        if (needRefresh) {
            loadData(true);
            needRefresh = false;
        }
        super.onResume();
    }

    BroadcastReceiver addHuatiReceiver = new TagVTalkReceiver(this);
    BroadcastReceiver delHuatiReceiver = new TagVTalkRefreshReceiver(this);
    TitleActionBar.ActionListener titleBarListener = new TagVTalkTitleListener(this);
    View.OnClickListener toTopListener = new TagVTalkToTopListener(this);
    boolean loading = false;

    class VTalkListLoadTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * The mode is captured when the task is built, because setTagsContentRunning resets the
         * controller's flag to false when a task ends. The task therefore keeps its own mode even
         * if later calls change the controller.
         */
        private final boolean refreshing = contentController.refreshing;

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestTagVTalks(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only a load with no data yet shows the progress dialog; later full loads and appends
            // show none.
            if (tagData == null) {
                showProgressDlg();
            }
        }

        protected ServerResult requestTagVTalks(Void... params) {
            ServerResult ret = null;
            try {
                // When appending, the cream and not_cream counts stored from earlier responses act
                // as the paging cursor, and pageLimit (20) is passed in the first argument
                // position. A full load passes PAGE_SIZE (20) with zero counts.
                if (refreshing && tagData != null) {
                    if (tagData.vtalk != null) {
                        ret = ServerApi.getTagVTalkList(pageLimit, tagData.vtalk.cream, tagData.vtalk.not_cream, tagId,
                                true);
                    }else {
                        ret = ServerApi.getTagVTalkList(pageLimit, 0, 0, tagId,
                                true);
                    }
                }else {
                    ret = ServerApi.getTagVTalkList(PAGE_SIZE, 0, 0, tagId,
                            false);
                }
            } catch (Exception e) {
                // Any exception becomes a new ServerResult, so onPostExecute still runs and the
                // controller is reset.
                ret = new ServerResult();
            }
            return ret;
        }

        protected void handleResult(ServerResult result) {
            showResult(result);
            // This clears both running and refreshing, so the next getTagsContent call can start a
            // new task.
            contentController.setTagsContentRunning(false);

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task never reaches onPostExecute, so the controller flags and the dialog
            // are reset here instead.
            contentController.setTagsContentRunning(false);
            dismissProgressDlg();
        }

        private void showResult(ServerResult result) {
            boolean has_more = false;
            if (result != null && result.ret == 0 && result.obj != null) {
                TagVTalkListEntity et = (TagVTalkListEntity) result.obj;

                boolean hasTop = false;
                // Only a full load whose response includes latest_vtalk trims the page below.
                if (!refreshing && et.latest_vtalk != null) {
                    hasTop = true;
                }

                // When trimming, one is taken from not_cream if it is positive, otherwise from
                // cream, and the last vtalk is removed. For example, not_cream 5 and cream 3 with
                // 20 vtalks become not_cream 4, cream 3 and 19 vtalks. A full load then stores et
                // as tagData, so the next append sends these lowered counts as its cursor.
                if (et.vtalk != null && hasTop) {
                    if (et.vtalk.not_cream > 0) {
                        et.vtalk.not_cream--;
                    } else if (et.vtalk.cream > 0) {
                        et.vtalk.cream--;
                    }
                    if (et.vtalk.vtalks != null && et.vtalk.vtalks.size()>0) {
                        et.vtalk.vtalks.remove(et.vtalk.vtalks.size() - 1);
                    }
                }

                // An append merges into the existing tagData. A full load, or an append that
                // arrives before any data exists, replaces tagData with the new page and binds it
                // to the adapter again.
                if (refreshing) {

                    if (tagData != null) {
                        if (et != null && et.vtalk != null) {
                            if (tagData.vtalk != null) {
                                // Copying the counts means the next append sends this page's
                                // counts, in step with the items just added.
                                tagData.vtalk.cream = et.vtalk.cream;
                                tagData.vtalk.not_cream = et.vtalk.not_cream;
                            }

                            if (et.vtalk.vtalks != null) {
                                if (tagData.vtalk != null && tagData.vtalk.vtalks != null) {
                                    // The items are appended in place, and notifyDataSetChanged
                                    // redraws the list without another setData call.
                                    tagData.vtalk.vtalks.addAll(et.vtalk.vtalks);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // This is reached when tagData.vtalk or its list is null. With
                                    // no vtalk section yet, the page's section and its counts are
                                    // taken as they came.
                                    if (tagData.vtalk == null) {
                                        tagData.vtalk = et.vtalk;
                                    } else {
                                        tagData.vtalk.vtalks = et.vtalk.vtalks; // TODO 如果此处为null时，要不要adapter.notifyDataSetChanged
                                    }
                                    fillDataToView();
                                }
                            }
                        }
                    } else {
                        tagData = et;
                        fillDataToView();
                    }
                } else {
                    tagData = et;
                    fillDataToView();
                }
                // This is called with false even when a successful page is empty, so such a
                // response shows the empty image and text rather than the error blank.
                fillBlanView(false);

                if (et != null && et.vtalk != null) {
                    // has_more stays false when the page has no vtalk section, so
                    // onAutoLoadComplete is told there is no more.
                    has_more = et.vtalk.has_more;
                }
            } else {
                // On failure tagData is left untouched. The server's message is shown when
                // present, otherwise a generic string, and the error blank appears only if nothing
                // was loaded before.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
                }
                fillBlanView(true);
            }

            // Both branches reach these calls, so the dialog, the footer and the pull-to-refresh
            // state are reset after every completed task.
            dismissProgressDlg();
            listView.onAutoLoadComplete(has_more);
            listView.onRefreshComplete();

        }

    }

    public void fillDataToView() {
        if (tagData != null){
            // The title changes only for a non-empty tag title; otherwise the previous title
            // stays.
            if(tagData.tag_info != null && !TextUtils.isEmpty(tagData.tag_info.title)){
                titleBar.setTitleText(tagData.tag_info.title);
            }
            adapter.setData(tagData);
        }
    }

    public void fillBlanView(boolean error) {
        // The blank view depends on hasContent and not on this page alone, so a failed append
        // leaves the existing items visible.
        if (!hasContent()) {
            if (error) {
                blankLayout.showBlank(true);
            } else {
                blankLayout.show(true);
                blankLayout.setBlankImage(R.drawable.empty_photo_huati);
                blankLayout.setBlankText(R.string.product_detail_blank_text);
            }
        } else {
            blankLayout.showBlank(false);
        }
    }

    private boolean hasContent() {
        if (tagData != null){
            // Any one non-empty section counts as content. Tag info qualifies only with both an
            // image and a non-empty intro; for example, an intro without an image and five empty
            // lists gives false.
            if ((tagData.tag_info != null && tagData.tag_info.img != null && !TextUtils.isEmpty(tagData.tag_info.intro))
                    || (tagData.vtalk != null && tagData.vtalk.vtalks != null && tagData.vtalk.vtalks.size()>0)
                    || (tagData.ware != null && tagData.ware.wares != null && tagData.ware.wares.size()>0)
                    || (tagData.product != null && tagData.product.products != null && tagData.product.products.size()>0)
                    || (tagData.video != null && tagData.video.videos != null && tagData.video.videos.size()>0)
                    ) {
                    return true;
            }

        }
        return false;
    }

    private class VTalkListController {
        private boolean        running    = false;
        private boolean        refreshing = false;
        private VTalkListLoadTask task;

        public VTalkListController() {
        }

        public void cancelAllTask() {
            cancelTagsContentTask();
        }

        public void setTagsContentRunning(boolean running) {
            this.refreshing = false;
            this.running = running;
        }

        public void getTagsContent(boolean isRefresh) {
            // The mode is set even when the call is dropped below, and setTagsContentRunning
            // clears it again when the running task ends.
            this.refreshing = isRefresh;
            // A call made while a task is running is dropped, and the running task keeps its own
            // mode; only a full load replaces a running append.
            if (running && !isRefresh && task != null && task.refreshing)
                cancelTagsContentTask();
            if (!running) {
                // running is set before execute, so a second call sees it and is dropped until the
                // task finishes or is cancelled.
                running = true;
                task = new VTalkListLoadTask();
                task.execute();
            }
        }

        public void cancelTagsContentTask() {
            // cancel(true) also interrupts the background request, and task is cleared only when
            // that task was still unfinished.
            if (running || (task != null)) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    void scrollToTopDelayed() {
        // The Handler binds to the calling thread's looper, so this must be called on the UI
        // thread for the scroll task to run there after 200 ms.
        Handler h = new Handler();
        h.postDelayed(new TagVTalkScrollToTopTask(this), 200);
    }

    /**
     * 获取搜索来源
     */
    @Override
    public SearchSource getSearchSource() {
        // The source list is created lazily. Each call appends another "601" entry, so repeated
        // calls leave several copies in the list.
        if (searchSource == null) {
            searchSource = new SearchSource();
        }

        if (searchSource.sourceCodeList == null) {
            searchSource.sourceCodeList = new ArrayList<String>();
        }

        String Id = String.valueOf(601);
        searchSource.sourceCodeList.add(Id);

        return searchSource;
    }
}
