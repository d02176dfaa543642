/*
 * Shows a three-tab picker of label items for the circle in the passed MassDetail, plus a
 * pull-to-refresh list of vtalks filtered by the item the user picks. On start, message 0 loads
 * the circle's labels if none are held; onGetLabelsComplete then sets the tab titles and always
 * asks for the first tab's page. Each tab keeps its own list and offset, and each task captures
 * its offset when it is built, so a reply with offset 0 replaces the list and any other reply
 * appends to it. TaskController pairs each task with a running flag and cancels the other list
 * loads when one starts. Messages 39 and 40 start like requests; a like broadcast sets
 * likeChanged, and onResume then reloads the vtalks.
 */
package com.midenix.meila.mass.commonmass;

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
import com.midenix.meila.adapter.MassVtalkAdapter;
import com.midenix.meila.adapter.StyleSelectAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.ComMass;
import com.midenix.meila.bean.ComMassTagLabel;
import com.midenix.meila.bean.ComMassTagLabelItem;
import com.midenix.meila.bean.ComMassTags;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.StyleItem;
import com.midenix.meila.menu.AutoUpdateActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields and methods such as pageLimit, lastPageCount, currentActivity, tag, showProgressDlg,
 * dismissProgressDlg and setLastGetDataTime are not declared here, so they come from
 * AutoUpdateActivity; onAutoRefesh below overrides that base class's hook.
 */
public class CommonStyleSelectActivity extends AutoUpdateActivity {


    /**
     * Listeners and callbacks do not start network work directly. They post a message here, and
     * MessageHandler picks the task on the main thread.
     */
    private Handler handler;
    private TextView titleView;
    ListView listView;
    private StyleSelectAdapter styleAdapter;
    MassDetail massDetail;
    /**
     * styleList, colorList and shapeList cache the three tabs. styleAdapter points at one of them
     * at a time, so a tab switch can redraw rows already loaded without sending a request.
     */
    private List<StyleItem> styleList;
    private List<StyleItem> colorList;
    private List<StyleItem> shapeList;
    /**
     * Set only by showItem. StyleListTask reads its slug in the background, so an item must be
     * picked before any vtalk page is requested.
     */
    private StyleItem selectedItem;
    AutoLoadListView autoLoadList;
    private String jumpLabel;
    XListView xListView;
    private com.midenix.meila.adapter.MassVtalkAdapter vtalkAdapter;
    private BaseArrayList<MassVtalk> vtalkList;
    /**
     * The tab constants double as positions in tagLabel.labels in getTitleOfIndex and
     * getFilterStringOfIndex: tab 0 uses the first label, tab 1 the second and tab 2 the third.
     */
    private final int TAB_STYLE = 0;
    private final int TAB_COLOR = 1;
    private final int TAB_SHAPE = 2;
    int currentTab = TAB_STYLE;
    /**
     * Stays null until a labels reply with at least one label arrives. While it is null, every tab
     * title and filter string is the empty string.
     */
    private ComMassTagLabel tagLabel;
    Button tabBtn1;
    Button tabBtn2;
    Button tabBtn3;
    private TaskController taskController;
    /**
     * These hold the next request offset for each list. A tab offset is set to its list size after
     * each successful page and back to 0 when a reload from the top is wanted; a task reads it
     * only once, when the task is built.
     */
    private int styleOffset = 0, colorOffset = 0, shapeOffset = 0, vtalkOffset = 0;
    /**
     * These codes start a page load for a tab; they do not report that one finished. Codes 0, 22,
     * 39 and 40 are the other codes MessageHandler handles.
     */
    private final int MSG_STYLE_LOADED = 1001;
    private final int MSG_COLOR_LOADED = 1002;
    private final int MSG_SHAPE_LOADED = 1003;
    private DoLikeOkReceiver likeReceiver;
    private PullToRefreshBase.OnRefreshListener refreshListener = new CommonStyleSelectRefreshListener(this);
    private AutoLoadListView.OnAutoLoadListener loadMoreListener = new CommonStyleSelectLoadMoreListener(this);
    private View.OnClickListener headerClickListener = new CommonStyleSelectClickListener(this);
    private View.OnClickListener tabClickListener = new CommonStyleTypeClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new CommonStyleSelectItemClickListener(this);

    /**
     * Each holds the vtalk whose like or unlike request is in flight. While one is non-null, the
     * controller refuses a second request of the same kind; it is cleared when the task completes
     * or is cancelled before finishing.
     */
    private MassVtalk pendingAddLike;
    private MassVtalk pendingCancelLike;

    /**
     * Builds the launch intent. The MassDetail travels as a Serializable extra under the key
     * onCreate reads back, and every server request later uses its circle slug.
     */
    public static Intent getStartActIntent(Context from, MassDetail massDetail) {
        Intent intent = new Intent(from, CommonStyleSelectActivity.class);
        intent.putExtra("mass_detail", massDetail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nail_selecte);

        // massDetail is null-guarded here, but the background tasks dereference
        // massDetail.circle.slug directly. If it is missing, the exception is caught there and an
        // empty ServerResult is returned instead.
        if (getIntent() != null) {
            massDetail = (MassDetail) getIntent().getSerializableExtra("mass_detail");
        }

        if (massDetail != null && massDetail.circle != null) {
            jumpLabel = massDetail.circle.jump_label;
        }
        // The handler is built before initAdapter because vtalkAdapter receives this same handler,
        // and MessageHandler is the one that starts like requests for codes 39 and 40.
        handler = new Handler(new MessageHandler());
        taskController = new TaskController();

        // initViews must run before initAdapter, because initAdapter attaches adapters to listView
        // and xListView, which initViews looks up. Message 0 is handled only after onCreate
        // returns, and it then starts the labels-or-style load.
        initViews();
        initAdapter();
        handler.sendEmptyMessage(0);

        // The receiver stays registered for the whole life of the activity and is removed in
        // onDestroy.
        likeReceiver = new DoLikeOkReceiver();
        registerReceiver(likeReceiver, new IntentFilter("NailFragment.ACTION_DO_LIKE_OK"));
    }

    /**
     * Wires the header, the three tab buttons and the two lists. Both header images share
     * headerClickListener, so that listener receives whichever view was tapped.
     */
    private void initViews() {
        View v = findViewById(R.id.header);
        ImageView iv = (ImageView) v.findViewById(R.id.left_iv);
        iv.setOnClickListener(headerClickListener);
        titleView = (TextView) v.findViewById(R.id.title_tv);
        // This fixed title shows only until updateTabLabels replaces it with the title from the
        // labels reply.
        titleView.setText("款式选择");
        ImageView right = (ImageView) v.findViewById(R.id.right2);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(headerClickListener);
        right.setImageResource(R.drawable.selector_bg_title_icon_write);
        right.setSelected(false);

        tabBtn1 = (Button) findViewById(R.id.btn_type1);
        tabBtn2 = (Button) findViewById(R.id.btn_type2);
        tabBtn3 = (Button) findViewById(R.id.btn_type3);

        // Marks the first button selected to match the initial currentTab of TAB_STYLE.
        tabBtn1.setSelected(true);
        tabBtn1.setOnClickListener(tabClickListener);
        tabBtn2.setOnClickListener(tabClickListener);
        tabBtn3.setOnClickListener(tabClickListener);

        // tagLabel is still null during onCreate, so this first call changes nothing; it runs
        // again once labels have loaded.
        updateTabLabels();

        // The auto-load list holds the tab items; listView is its inner ListView, which gets the
        // adapter and the item click listener in initAdapter.
        autoLoadList = (AutoLoadListView) findViewById(R.id.list_lv);
        listView = autoLoadList.getRefreshableView();
        autoLoadList.setOnRefreshListener(refreshListener);
        autoLoadList.setAutoLoadListener(loadMoreListener);

        // Load-more on the vtalk list stays off until a vtalk reply reports has_more.
        xListView = (XListView) findViewById(R.id.data_listview);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(new CommonStyleSelectListListener(this));
    }

    /**
     * Copies the reply's title to the header and up to three label titles to the tab buttons.
     * Labels past the third are ignored, and a missing label leaves its button text as it was; for
     * example, two labels set tabBtn1 and tabBtn2 only.
     */
    void updateTabLabels() {
        if (tagLabel != null) {
            titleView.setText(tagLabel.title);
            if (tagLabel.labels != null) {
                if (tagLabel.labels.size() >= 1) {
                    ComMassTagLabelItem item1 = tagLabel.labels.get(0);
                    tabBtn1.setText(item1.label_title);
                }

                if (tagLabel.labels.size() >= 2) {
                    ComMassTagLabelItem item2 = tagLabel.labels.get(1);
                    tabBtn2.setText(item2.label_title);
                }

                if (tagLabel.labels.size() >= 3) {
                    ComMassTagLabelItem item3 = tagLabel.labels.get(2);
                    tabBtn3.setText(item3.label_title);
                }
            }
        }
    }

    /**
     * With flash set, loading restarts at offset 0. The progress dialog appears only when no
     * vtalks are shown yet. Code 22 leads through MessageHandler to getStyleList, which starts the
     * vtalk task.
     */
    void refreshVtalks(boolean flash) {
        if (flash)
            vtalkOffset = 0;
        if (vtalkList.size() == 0)
            currentActivity.showProgressDlg(getString(R.string.progress_loading_hint));
        handler.sendEmptyMessage(22);
    }

    /**
     * Switches on currentTab, resets that tab's offset when clearOld is set, and posts the tab's
     * load code so the request starts from MessageHandler.
     */
    final void requestPage(int tab, boolean clearOld) {
        switch (currentTab) {
            case TAB_STYLE:
                if (clearOld)
                    styleOffset = 0;
                handler.sendEmptyMessage(MSG_STYLE_LOADED);
                break;
            case TAB_COLOR:
                if (clearOld)
                    colorOffset = 0;
                handler.sendEmptyMessage(MSG_COLOR_LOADED);
                break;
            case TAB_SHAPE:
                if (clearOld)
                    shapeOffset = 0;
                handler.sendEmptyMessage(MSG_SHAPE_LOADED);
                break;
        }
    }

    /**
     * First puts all three label titles back on the buttons, which drops any item title written
     * there by showItem. Only when the tab actually changes does it cancel every task, including
     * like requests, and show the cached list. The offset is set to the cached size so auto-load
     * continues after it; an empty cache posts a load, which then starts at offset 0.
     */
    final void switchTab(int which) {
        tabBtn1.setText(getTitleOfIndex(0, jumpLabel));
        tabBtn2.setText(getTitleOfIndex(1, jumpLabel));
        tabBtn3.setText(getTitleOfIndex(2, jumpLabel));
        if (currentTab != which) {
            currentTab = which;
            // cancelAllTask also cancels unfinished like requests and clears their pending vtalk,
            // so a tab switch can drop a like that is in flight.
            taskController.cancelAllTask();
            switch (currentTab) {
                case TAB_STYLE:
                    styleAdapter.setDataList(styleList);
                    styleAdapter.notifyDataSetChanged();
                    styleOffset = styleList.size();
                    if (styleList.size() == 0) {
                        handler.sendEmptyMessage(MSG_STYLE_LOADED);
                    }
                    break;
                case TAB_COLOR:
                    styleAdapter.setDataList(colorList);
                    styleAdapter.notifyDataSetChanged();
                    colorOffset = colorList.size();
                    if (colorList.size() == 0) {
                        handler.sendEmptyMessage(MSG_COLOR_LOADED);
                    }
                    break;
                case TAB_SHAPE:
                    styleAdapter.setDataList(shapeList);
                    styleAdapter.notifyDataSetChanged();
                    shapeOffset = shapeList.size();
                    if (shapeList.size() == 0) {
                        handler.sendEmptyMessage(MSG_SHAPE_LOADED);
                    }
                    break;
            }
        }
    }

    /**
     * Creates the four empty lists and the two adapters. styleAdapter starts bound to styleList to
     * match TAB_STYLE, and later callbacks rebind it with setDataList.
     */
    public void initAdapter() {
        styleList = new ArrayList<StyleItem>();
        colorList = new ArrayList<StyleItem>();
        shapeList = new ArrayList<StyleItem>();
        vtalkList = new BaseArrayList<MassVtalk>();
        styleAdapter = new StyleSelectAdapter(currentActivity, styleList);
        vtalkAdapter = new MassVtalkAdapter(currentActivity, handler);
        listView.setAdapter(styleAdapter);
        listView.setOnItemClickListener(itemClickListener);
        xListView.setAdapter(vtalkAdapter);
    }

    @Override
    protected void onDestroy() {
        // Tasks are cancelled first. A task cancelled before it finishes does not run
        // onPostExecute, so its completion code never touches this activity's views after it is
        // destroyed.
        taskController.cancelAllTask();
        unregisterReceiver(likeReceiver);
        super.onDestroy();
    }

    /**
     * Reloads the vtalks from offset 0 only while the vtalk list is visible. It skips the reload
     * once a like broadcast has arrived, because onResume then reloads instead.
     */
    @Override
    public void onAutoRefesh() {
        if (!likeChanged) {
            if (xListView.getVisibility() == View.VISIBLE) {
                refreshVtalks(true);
            }
        }
    }

    /**
     * A reply is kept only when it holds at least one label; otherwise tagLabel keeps its old
     * value. Whether the call succeeds or fails, the first tab's page is requested next, so a
     * failed labels call still loads styles with an empty filter string.
     */
    public void onGetLabelsComplete(ServerResult sr) {
        if (sr == null || sr.ret != 0 || sr.obj == null) {
            // The dialog is dismissed here only on failure. On success it stays up through the
            // style load that follows, and onGetAllStyleTaskComplete dismisses it.
            dismissProgressDlg();
            if (sr != null && !TextUtils.isEmpty(sr.msg)) {
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
            }
            else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }

        }
        else {
            ComMassTagLabel tmp = (ComMassTagLabel) sr.obj;
            if (tmp.labels != null && tmp.labels.size() > 0) {
                tagLabel = tmp;
                updateTabLabels();
            }
        }
        handler.sendEmptyMessage(MSG_STYLE_LOADED);
    }

    /**
     * Starts the vtalk page load for selectedItem through the controller, which may drop the call
     * if a vtalk load is already running.
     */
    public void getStyleList() {
        if (taskController != null)
            taskController.getStyleListTask();
    }

    /**
     * lastPageCount is reused here as the count of items received. It stays 0 on failure or on an
     * empty page.
     */
    public void onGetAllStyleTaskComplete(ServerResult sr, int requestOffset) {
        // Reset first so that a failed or empty reply reports no further pages.
        lastPageCount = 0;
        if ((sr == null) || (sr.ret != 0) || (sr.obj == null)) {
            if ((sr != null) && !TextUtils.isEmpty(sr.msg)) {
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
            }
            else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
        else {
            ComMassTags result = (ComMassTags) sr.obj;
            if ((result.tags != null) && (result.tags.size() > 0)) {
                // Offset 0 replaces the cached list; any other offset appends to it. For example,
                // 20 cached items plus a page of 7 at offset 20 give 27 items, and styleOffset
                // becomes 27.
                if (requestOffset == 0)
                    styleList.clear();
                styleList.addAll(result.tags);
                lastPageCount = result.tags.size();
            }
            // The adapter is bound to styleList again, so the rows shown are the style cache after
            // this page.
            if ((listView != null) && (styleAdapter != null)) {
                styleAdapter.setDataList(styleList);
                styleAdapter.notifyDataSetChanged();
                if (requestOffset == 0)
                    xListView.toTop();
            }
            // On an empty page the list does not change, so the offset stays where it was and the
            // next request asks for the same offset.
            styleOffset = styleList.size();
        }
        // These run on both success and failure, so the dialog and the list's refresh and
        // auto-load indicators always end.
        dismissProgressDlg();
        autoLoadList.onRefreshComplete();
        // More pages are assumed while a page returns at least pageLimit items, the same
        // number sent as the request size. For example, with 20, a page of 20 keeps auto-load on
        // and a page of 7 ends it.
        autoLoadList.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    /**
     * Works the same way as onGetAllStyleTaskComplete, but for colorList and colorOffset, with the
     * same rule for clearing or appending and the same pageLimit test for more pages.
     */
    public void onGetAllColorTaskComplete(ServerResult sr, int requestOffset) {
        lastPageCount = 0;
        if ((sr == null) || (sr.ret != 0) || (sr.obj == null)) {
            if ((sr != null) && !TextUtils.isEmpty(sr.msg)) {
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
            }
            else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
        else {
            ComMassTags result = (ComMassTags) sr.obj;
            if ((result.tags != null) && (result.tags.size() > 0)) {
                if (requestOffset == 0)
                    colorList.clear();
                colorList.addAll(result.tags);
                lastPageCount = result.tags.size();
            }
            if ((listView != null) && (styleAdapter != null)) {
                styleAdapter.setDataList(colorList);
                styleAdapter.notifyDataSetChanged();
                if (requestOffset == 0)
                    xListView.toTop();
            }
            colorOffset = colorList.size();
        }
        dismissProgressDlg();
        autoLoadList.onRefreshComplete();
        autoLoadList.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    /**
     * Works the same way as onGetAllStyleTaskComplete, but for shapeList and shapeOffset.
     */
    public void onGetAllShapeTaskComplete(ServerResult sr, int requestOffset) {
        lastPageCount = 0;
        if ((sr == null) || (sr.ret != 0) || (sr.obj == null)) {
            if ((sr != null) && !TextUtils.isEmpty(sr.msg)) {
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
            }
            else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
        else {
            ComMassTags result = (ComMassTags) sr.obj;
            if ((result.tags != null) && (result.tags.size() > 0)) {
                if (requestOffset == 0)
                    shapeList.clear();
                shapeList.addAll(result.tags);
                lastPageCount = result.tags.size();
            }
            if ((listView != null) && (styleAdapter != null)) {
                styleAdapter.setDataList(shapeList);
                styleAdapter.notifyDataSetChanged();
                if (requestOffset == 0)
                    xListView.toTop();
            }
            shapeOffset = shapeList.size();
        }
        dismissProgressDlg();
        autoLoadList.onRefreshComplete();
        autoLoadList.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    /**
     * Each of these small starters checks only that the controller exists; the controller itself
     * decides whether a request actually starts.
     */
    private void startLabelsTask() {
        if (taskController != null)
            taskController.getLabelsTask();
    }

    private void startAddLike(MassVtalk vtalk) {
        if (taskController != null)
            taskController.addLikeTask(vtalk);
    }

    private void startCancelLike(MassVtalk vtalk) {
        if (taskController != null)
            taskController.cancelLikeTask(vtalk);
    }

    /**
     * Labels are fetched only while none are held. Once tagLabel has any label, code 0 goes
     * straight to the first tab's load.
     */
    private void dispatchLabelsTask() {
        if (tagLabel != null && tagLabel.labels != null && tagLabel.labels.size() > 0) {
            dispatchStyleTask();
        }
        else {
            startLabelsTask();
        }
    }

    private void dispatchStyleTask() {
        if (taskController != null)
            taskController.getAllStyleTask();
    }

    private void dispatchColorTask() {
        if (taskController != null)
            taskController.getAllColorTask();
    }

    private void dispatchShapeTask() {
        if (taskController != null)
            taskController.getAllShapeTask();
    }

    /**
     * Unlike the tab lists, whether more pages exist comes from the reply's has_more flag. The
     * offset moves ahead by pageLimit on every successful reply, even an empty one; with a
     * pageLimit of 20, offset 0 becomes 20 whatever the page held.
     */
    private void onVtalksLoaded(ServerResult sr, int requestOffset) {
        boolean hasMore = false;
        if ((sr == null) || (sr.ret != 0) || (sr.obj == null)) {
            if ((sr != null) && !TextUtils.isEmpty(sr.msg)) {
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
            }
            else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
        else {
            ComMass result = (ComMass) sr.obj;
            if (result != null)
                hasMore = result.has_more;
            if ((result != null) && (result.common_vtalks != null) && (result.common_vtalks.size() > 0)) {
                if (requestOffset == 0) {
                    // setLastGetDataTime is called, and the list cleared, only when a first page
                    // with items arrives.
                    setLastGetDataTime();
                    vtalkList.clear();
                }
                vtalkList.addAll(result.common_vtalks);
                lastPageCount = result.common_vtalks.size();
            }
            if ((xListView != null) && (vtalkAdapter != null)) {
                vtalkAdapter.setDataList(vtalkList);
                vtalkAdapter.notifyDataSetChanged();
            }
            vtalkOffset += pageLimit;
        }

        // On failure hasMore is still false, which turns load-more off until a later successful
        // reply turns it back on.
        xListView.setPullLoadEnable(hasMore);
        dismissProgressDlg();
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * which must be a valid index into the current tab's list. The picked title replaces that
     * tab's button text and the other two buttons get their label titles back. vtalkOffset is
     * zeroed before the load so getStyleListTask can replace a later-page load that is still
     * running.
     */
    void showItem(int which) {
        switch (currentTab) {
            case TAB_STYLE:
                selectedItem = styleList.get(which);
                tabBtn1.setText(selectedItem.title);
                tabBtn2.setText(getTitleOfIndex(1, jumpLabel));
                tabBtn3.setText(getTitleOfIndex(2, jumpLabel));
                break;
            case TAB_COLOR:
                selectedItem = colorList.get(which);
                tabBtn1.setText(getTitleOfIndex(0, jumpLabel));
                tabBtn2.setText(selectedItem.title);
                tabBtn3.setText(getTitleOfIndex(2, jumpLabel));
                break;
            case TAB_SHAPE:
                selectedItem = shapeList.get(which);
                tabBtn1.setText(getTitleOfIndex(0, jumpLabel));
                tabBtn2.setText(getTitleOfIndex(1, jumpLabel));
                tabBtn3.setText(selectedItem.title);
                break;
        }
        vtalkOffset = 0;
        getStyleList();
    }

    /**
     * Returns the label title at the tab's position, or the empty string when no labels are held,
     * when that label is missing or when the tab is outside 0 to 2. For example, with two labels,
     * tab 2 gives the empty string.
     */
    public String getTitleOfIndex(int tab, String jumpLabel) {
        if (tagLabel == null || tagLabel.labels == null || tagLabel.labels.size() <= 0)
            return "";
        switch (tab) {
            case 0:
                return tagLabel.labels.size() >= 1 ? tagLabel.labels.get(0).label_title : "";
            case 1:
                return tagLabel.labels.size() >= 2 ? tagLabel.labels.get(1).label_title : "";
            case 2:
                return tagLabel.labels.size() >= 3 ? tagLabel.labels.get(2).label_title : "";

        }
        return "";
    }

    /**
     * Works like getTitleOfIndex but returns the label field. The tab tasks send it as the filter,
     * so tab 0 uses the first label, and so on.
     */
    public String getFilterStringOfIndex(int tab) {
        if (tagLabel == null || tagLabel.labels == null || tagLabel.labels.size() <= 0)
            return "";
        switch (tab) {
            case 0:
                return tagLabel.labels.size() >= 1 ? tagLabel.labels.get(0).label : "";
            case 1:
                return tagLabel.labels.size() >= 2 ? tagLabel.labels.get(1).label : "";
            case 2:
                return tagLabel.labels.size() >= 3 ? tagLabel.labels.get(2).label : "";

        }
        return "";
    }


    /**
     * Each task is paired with a running flag. The flag, not the task's status, decides whether a
     * new task may start, and the task's onPostExecute clears it through the setter. The cancel
     * methods clear the flag themselves, because a task cancelled before it finishes does not run
     * onPostExecute.
     */
    private class TaskController {
        private CancelLikeTask cancelLikeTask;
        private boolean cancelLikeRunning = false;
        private AddLikeTask addLikeTask;
        private boolean addLikeRunning = false;
        private LabelsTask labelsTask;
        private boolean labelsRunning = false;
        private StyleListTask styleListTask;
        private boolean styleListRunning = false;
        private StyleTask styleTask;
        private boolean styleRunning = false;
        private ColorTask colorTask;
        private boolean colorRunning = false;
        private ShapeTask shapeTask;
        private boolean shapeRunning = false;
        public TaskController() {
        }

        public void cancelAllTask() {
            cancelGetLabelsTask();
            cancelGetAllStyleTask();
            cancelGetAllColorTask();
            cancelGetAllShapeTask();
            cancelGetStyleListTask();
            cancelCancelLikeTask();
            cancelAddLikeTask();
        }

        public void setCancelLikeRunning(boolean running) {
            cancelLikeRunning = running;
        }

        /**
         * A new unlike is ignored while one is running or its vtalk is still pending, and a null
         * vtalk is ignored too. The vtalk is stored in pendingCancelLike before execute, because
         * the background work reads it from there.
         */
        public void cancelLikeTask(MassVtalk vtalk) {
            if (!cancelLikeRunning && pendingCancelLike == null) {
                if (vtalk != null) {
                    cancelLikeRunning = true;
                    pendingCancelLike = vtalk;
                    cancelLikeTask = new CancelLikeTask();
                    cancelLikeTask.execute();
                }
            }
        }

        /**
         * pendingCancelLike is cleared here only for an unfinished task; a finished task has
         * already cleared it in onLikeComplete.
         */
        public void cancelCancelLikeTask() {
            if (cancelLikeRunning || cancelLikeTask != null) {
                cancelLikeRunning = false;
                if ((cancelLikeTask != null)
                        && (cancelLikeTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    cancelLikeTask.cancel(true);
                    cancelLikeTask = null;
                    pendingCancelLike = null;
                }
            }
        }

        public void setAddLikeRunning(boolean running) {
            addLikeRunning = running;
        }

        /**
         * Mirrors cancelLikeTask, using pendingAddLike and addLikeRunning.
         */
        public void addLikeTask(MassVtalk vtalk) {
            if (!addLikeRunning && pendingAddLike == null) {
                if (vtalk != null) {
                    addLikeRunning = true;
                    pendingAddLike = vtalk;
                    addLikeTask = new AddLikeTask();
                    addLikeTask.execute();
                }
            }
        }

        public void cancelAddLikeTask() {
            if (addLikeRunning || addLikeTask != null) {
                addLikeRunning = false;
                if ((addLikeTask != null)
                        && (addLikeTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    addLikeTask.cancel(true);
                    addLikeTask = null;
                    pendingAddLike = null;
                }
            }
        }

        public void getLabelsRunning(boolean running) {
            labelsRunning = running;
        }

        /**
         * A second call while labels are loading is dropped, so only one labels task runs at a
         * time.
         */
        public void getLabelsTask() {
            if (!labelsRunning) {
                labelsRunning = true;
                labelsTask = new LabelsTask();
                labelsTask.execute();
            }
        }

        /**
         * labelsRunning is cleared by LabelsTask.onCancelled after the cancelled task stops.
         */
        public void cancelGetLabelsTask() {
            if (labelsRunning || labelsTask != null) {
                styleListRunning = false;
                if ((labelsTask != null)
                        && (labelsTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    labelsTask.cancel(true);
                    labelsTask = null;
                }
            }
        }

        public void setGetStyleListRunning(boolean running) {
            styleListRunning = running;
        }

        /**
         * A running vtalk load is replaced only when a first page is wanted, meaning vtalkOffset
         * is 0, and the running task is for a later page. For example, a load at offset 20 is
         * cancelled when showItem resets the offset to 0; any other call made while a load runs is
         * dropped. Starting a load cancels all three tab loads.
         */
        public void getStyleListTask() {
            if (styleListRunning && vtalkOffset == 0 && styleListTask != null && styleListTask.requestOffset != 0)
                cancelGetStyleListTask();
            if (!styleListRunning) {
                cancelGetAllStyleTask();
                cancelGetAllColorTask();
                cancelGetAllShapeTask();
                styleListRunning = true;
                styleListTask = new StyleListTask();
                styleListTask.execute();
            }
        }

        public void cancelGetStyleListTask() {
            if (styleListRunning || styleListTask != null) {
                styleListRunning = false;
                if ((styleListTask != null)
                        && (styleListTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    styleListTask.cancel(true);
                    styleListTask = null;
                }
            }
        }

        public void setGetAllStyleRunning(boolean running) {
            styleRunning = running;
        }

        /**
         * Same replacement rule, using styleOffset. Starting a style load cancels the color, shape
         * and vtalk loads, so at most one list request is in flight.
         */
        public void getAllStyleTask() {
            if (styleRunning && styleOffset == 0 && styleTask != null && styleTask.requestOffset != 0)
                cancelGetAllStyleTask();
            if (!styleRunning) {
                cancelGetAllColorTask();
                cancelGetAllShapeTask();
                cancelGetStyleListTask();
                styleRunning = true;
                styleTask = new StyleTask();
                styleTask.execute();
            }
        }

        public void cancelGetAllStyleTask() {
            if (styleRunning || styleTask != null) {
                styleRunning = false;
                if ((styleTask != null)
                        && (styleTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    styleTask.cancel(true);
                    styleTask = null;
                }
            }
        }

        public void setGetAllColorRunning(boolean running) {
            colorRunning = running;
        }

        /**
         * Unlike the style and shape versions, this cancels the other loads before its own check,
         * so they are stopped even when a color load already running is kept.
         */
        public void getAllColorTask() {
            cancelGetAllStyleTask();
            cancelGetAllShapeTask();
            cancelGetStyleListTask();
            if (colorRunning && colorOffset == 0 && colorTask != null && colorTask.requestOffset != 0)
                cancelGetAllColorTask();
            if (!colorRunning) {
                colorRunning = true;
                colorTask = new ColorTask();
                colorTask.execute();
            }
        }

        public void cancelGetAllColorTask() {
            if (colorRunning || colorTask != null) {
                colorRunning = false;
                if ((colorTask != null)
                        && (colorTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    colorTask.cancel(true);
                    colorTask = null;
                }
            }
        }

        public void setGetAllShapeRunning(boolean running) {
            shapeRunning = running;
        }

        /**
         * Same pattern as getAllStyleTask, for the shape tab.
         */
        public void getAllShapeTask() {
            if (shapeRunning && shapeOffset == 0 && shapeTask != null && shapeTask.requestOffset != 0)
                cancelGetAllShapeTask();
            if (!shapeRunning) {
                cancelGetAllColorTask();
                cancelGetAllStyleTask();
                cancelGetStyleListTask();
                shapeRunning = true;
                shapeTask = new ShapeTask();
                shapeTask.execute();
            }
        }

        public void cancelGetAllShapeTask() {
            if (shapeRunning || shapeTask != null) {
                shapeRunning = false;
                if ((shapeTask != null)
                        && (shapeTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    shapeTask.cancel(true);
                    shapeTask = null;
                }
            }
        }

    }

    /**
     * Loads one vtalk page. requestOffset is captured when the task is built, so later changes to
     * vtalkOffset do not change this request, and the completion callback gets the same captured
     * value.
     */
    class StyleListTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = vtalkOffset;

        @Override
        protected ServerResult doInBackground(Void... arg) {
            return loadVtalksInBackground(arg);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            onVtalksListComplete(sr);
            taskController.setGetStyleListRunning(false);
            super.onPostExecute(sr);
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread inside execute, right after the task is built,
            // so this test sees the same vtalkOffset that requestOffset captured.
            if (vtalkOffset == 0)
                currentActivity.showProgressDlg();
            super.onPreExecute();
        }

        protected ServerResult loadVtalksInBackground(Void... params) {
            ServerResult sr = null;
            try {
                // The label filter is always empty here; the picked item's slug and the circle
                // slug do the filtering.
                String labelfilter = "";
                sr = ServerApi.getCommonMassVtalkList(pageLimit, requestOffset, labelfilter, selectedItem.slug, massDetail.circle.slug);
            }
            catch (Exception e)
            {
                // Any exception, including a null selectedItem or circle, becomes an empty
                // ServerResult, so onPostExecute still runs and clears the running flag.
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onVtalksListComplete(ServerResult sr) {
            onVtalksLoaded(sr, requestOffset);
        }
    }
    /**
     * Sends the unlike for pendingCancelLike in the background and writes the server's result back
     * onto that same object.
     */
    class CancelLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... arg) {
            return likeInBackground(arg);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            onLikeComplete(sr);
            super.onPostExecute(sr);
        }

        protected ServerResult likeInBackground(Void... params) {
            ServerResult sr = null;
            try {
                sr = ServerApi.like("commonvtalkobject", pendingCancelLike.slug, false);
            }
            catch (Exception e) {
                sr = new ServerResult();
            }
            return sr;
        }

        /**
         * updateLikeState must run before pendingCancelLike is cleared, because it writes the
         * result onto that object.
         */
        protected void onLikeComplete(ServerResult sr) {
            updateLikeState(sr);
            taskController.setCancelLikeRunning(false);
            pendingCancelLike = null;
        }

        private void updateLikeState(ServerResult sr) {
            if ((sr == null) || (sr.ret != 0)) {
                if ((sr != null) && !TextUtils.isEmpty(sr.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, sr.msg);
                }
                else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            else {
                // The server's is_like and like_count are copied onto the object the list already
                // holds, so redrawing the adapter shows the new state without reloading the list.
                MassVtalk vtalk = (MassVtalk) sr.obj;
                if ((pendingCancelLike != null) && (vtalk != null)) {
                    pendingCancelLike.is_like = vtalk.is_like;
                    pendingCancelLike.like_count = vtalk.like_count;
                    vtalkAdapter.notifyDataSetChanged();
                }
            }
        }
    }



    /**
     * Mirrors CancelLikeTask, sending true for pendingAddLike.
     */
    class AddLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... arg) {
            return likeInBackground(arg);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            onLikeComplete(sr);
            super.onPostExecute(sr);
        }

        protected ServerResult likeInBackground(Void... params) {
            ServerResult sr = null;
            try {
                sr = ServerApi.like("commonvtalkobject", pendingAddLike.slug, true);
            }
            catch (Exception e) {
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onLikeComplete(ServerResult sr) {
            updateLikeState(sr);
            taskController.setAddLikeRunning(false);
            pendingAddLike = null;
        }

        private void updateLikeState(ServerResult sr) {
            if ((sr == null) || (sr.ret != 0)) {
                if ((sr != null) && !TextUtils.isEmpty(sr.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, sr.msg);
                }
                else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            else {
                MassVtalk vtalk = (MassVtalk) sr.obj;
                if ((pendingAddLike != null) && (vtalk != null)) {
                    pendingAddLike.is_like = vtalk.is_like;
                    pendingAddLike.like_count = vtalk.like_count;
                    // Unlike the unlike path, the redraw here is skipped whenever
                    // vtalkAdapter.canRefresh returns false.
                    if (vtalkAdapter.canRefresh())
                        vtalkAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fetches the circle's tab labels. The progress dialog shown here is dismissed by
     * onGetLabelsComplete only on failure; on success the style load that follows dismisses it.
     */
    class LabelsTask extends AsyncTask<String, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(String... arg) {
            return loadLabelsInBackground(arg);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            onLabelsLoaded(sr);
            taskController.getLabelsRunning(false);
            super.onPostExecute(sr);
        }

        @Override
        protected void onPreExecute() {
            showProgressDlg(
                    getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        protected ServerResult loadLabelsInBackground(String... params) {
            ServerResult sr = null;
            try {
                sr = ServerApi.getComMassTagLabels(massDetail.circle.slug);
            }
            catch (Exception e)
            {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onLabelsLoaded(ServerResult sr) {
            onGetLabelsComplete(sr);
        }

        /**
         * A cancelled task does not run onPostExecute, so the running flag is cleared here
         * instead.
         */
        @Override
        protected void onCancelled() {
            taskController.getLabelsRunning(false);
            super.onCancelled();
        }
    }
    /**
     * Loads a page of the first tab, filtered by the first label's label field. requestOffset is
     * captured when the task is built and passed to the completion callback.
     */
    class StyleTask extends AsyncTask<String, Void, ServerResult> {
        private final int requestOffset = styleOffset;

        @Override
        protected ServerResult doInBackground(String... arg) {
            return loadStylesInBackground(arg);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            onStylesLoaded(sr);
            taskController.setGetAllStyleRunning(false);
            super.onPostExecute(sr);
        }

        @Override
        protected void onPreExecute() {
            // This runs inside execute, right after the task is built, so styleOffset still equals
            // requestOffset; the dialog appears only for a first page.
            if (styleOffset == 0)
                showProgressDlg(
                        getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        protected ServerResult loadStylesInBackground(String... params) {
            ServerResult sr = null;
            try {
                // The offset comes before pageLimit here, while the vtalk call takes pageLimit
                // first.
                sr = ServerApi.getComMassTags(requestOffset, pageLimit, getFilterStringOfIndex(0), massDetail.circle.slug);
            }
            catch (Exception e) {
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onStylesLoaded(ServerResult sr) {
            onGetAllStyleTaskComplete(sr, requestOffset);
        }
    }

    /**
     * Same as StyleTask, but for the second tab, using the second label's filter and colorOffset.
     */
    class ColorTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = colorOffset;

        @Override
        protected ServerResult doInBackground(Void... arg) {
            return loadColorsInBackground(arg);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            onColorsLoaded(sr);
            taskController.setGetAllColorRunning(false);
            super.onPostExecute(sr);
        }

        @Override
        protected void onPreExecute() {
            if (colorOffset == 0)
                showProgressDlg(
                        getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        protected ServerResult loadColorsInBackground(Void... params) {
            ServerResult sr = null;
            try {
                sr = ServerApi.getComMassTags(requestOffset, pageLimit, getFilterStringOfIndex(1), massDetail.circle.slug);
            }
            catch (Exception e)
            {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onColorsLoaded(ServerResult sr) {
            onGetAllColorTaskComplete(sr, requestOffset);
        }
    }


    /**
     * Same as StyleTask, but for the third tab, using the third label's filter and shapeOffset.
     */
    class ShapeTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = shapeOffset;

        @Override
        protected ServerResult doInBackground(Void... arg) {
            return loadShapesInBackground(arg);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            onShapesLoaded(sr);
            taskController.setGetAllShapeRunning(false);
            super.onPostExecute(sr);
        }

        @Override
        protected void onPreExecute() {
            if (shapeOffset == 0)
                showProgressDlg(
                        getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        protected ServerResult loadShapesInBackground(Void... params) {
            ServerResult sr = null;
            try {
                sr = ServerApi.getComMassTags(requestOffset, pageLimit, getFilterStringOfIndex(2), massDetail.circle.slug);
            }
            catch (Exception e)
            {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onShapesLoaded(ServerResult sr) {
            onGetAllShapeTaskComplete(sr, requestOffset);
        }
    }




    /**
     * Only sets likeChanged; no reload happens here, because onResume does it later.
     */
    class DoLikeOkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            likeChanged = true;
        }
    }


    /**
     * Set by DoLikeOkReceiver. While it is true, onAutoRefesh skips its reload and onResume
     * reloads instead.
     */
    private boolean likeChanged = false;
    @Override
    public void onResume() {
        // reload the vtalk list once a like broadcast has been received
        if (likeChanged) {
            vtalkOffset = 0;
            if (xListView.getVisibility() == View.VISIBLE) {
                refreshVtalks(true);
            }
        }

        super.onResume();
    }

    /**
     * Maps each message code to a starter method. Returning false lets Handler also run its own
     * handleMessage, as the Handler.Callback contract provides.
     */
    class MessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dispatchLabelsTask();
                    break;
                case 22:
                    getStyleList();
                    break;
                case MSG_STYLE_LOADED:
                    dispatchStyleTask();
                    break;
                case MSG_COLOR_LOADED:
                    dispatchColorTask();
                    break;
                case MSG_SHAPE_LOADED:
                    dispatchShapeTask();
                    break;
                case 39:
                    // Codes 39 and 40 expect msg.obj to be a MassVtalk; the cast throws
                    // ClassCastException for any other type.
                    startAddLike((MassVtalk)msg.obj);
                    break;
                case 40:
                    startCancelLike((MassVtalk)msg.obj);
                    break;
            }
            return false;
        }
    }
}
