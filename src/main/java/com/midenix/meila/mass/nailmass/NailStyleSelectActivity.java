/*
 * Lets the user pick a tag from one of three tabs and then browse the posts that carry that tag,
 * for either the nail or the hair circle named by the jump label of the MassDetail passed in the
 * start intent. Loads are requested by posting message codes to a Handler, whose MessageCallback
 * forwards them to TaskManager. TaskManager starts one AsyncTask per kind of request and cancels
 * the ones that conflict with it. Each tab keeps its own cached tag list and paging offset, and
 * one StyleSelectAdapter is pointed at whichever list is current. Like and unlike results are
 * written back onto the post objects in place, and a like broadcast makes onResume reload the
 * posts.
 */
package com.midenix.meila.mass.nailmass;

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
import com.midenix.meila.adapter.MassVtalkListAdapter;
import com.midenix.meila.adapter.StyleSelectAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.BeautyNail;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.NailStyle;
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

public class NailStyleSelectActivity extends AutoUpdateActivity {
    /**
     * Post list for the selected tag; pull-to-load stays off until a response reports has_more.
     */
    XListView dataListView;
    /**
     * Holds nailList and is constructed with the handler.
     */
    private MassVtalkListAdapter listAdapter;

    Button tabButton1;
    Button tabButton2;
    Button tabButton3;
    /**
     * Tag list shared by all three tabs; listView is its inner ListView and shows whichever tab's
     * list the adapter points at.
     */
    AutoLoadListView autoLoadListView;
    ListView listView;
    private StyleSelectAdapter styleAdapter;

    private LikeOkReceiver likeOkReceiver;

    /**
     * Created in onCreate before any message is handled; every load and like request goes through
     * it.
     */
    private TaskManager taskManager;
    private Handler handler;

    /** 美指楼妞对象 */
    MassDetail massDetail;

    /**
     * Copied from massDetail.circle in onCreate and null when the extra or its circle is missing,
     * in which case getTitleOfIndex and getFilterStringOfIndex return empty strings.
     */
    private String jumpLabel;

    /**
     * Null until the user taps a tag; StyleListTask reads its slug when it runs.
     */
    private StyleItem selectedItem;

    /**
     * Tab indexes, also used as the index argument of getTitleOfIndex and getFilterStringOfIndex.
     */
    private final int TAB_STYLE = 0;
    private final int TAB_COLOR = 1;
    private final int TAB_SHAPE = 2;
    int currentTab = TAB_STYLE;

    /**
     * Each tab caches its tags plus the offset of its next page, which is set to the list size
     * after each successful load; pages of 10 and 4 tags leave an offset of 14.
     */
    private List<StyleItem> styleList;
    private int styleOffset = 0;

    private List<StyleItem> colorList;
    private int colorOffset = 0;

    private List<StyleItem> shapeList;
    private int shapeOffset = 0;

    /**
     * Posts of the selected tag; nailOffset grows by pageLimit per successful response rather than
     * by the count received.
     */
    private BaseArrayList<MassVtalk> nailList;
    private int nailOffset = 0;

    /**
     * Single-slot holders for the post being unliked or liked; a new request of the same kind is
     * refused while its slot is filled, and the slot is emptied when the task finishes or is
     * cancelled while running.
     */
    private MassVtalk cancelLikeVtalk;
    private MassVtalk addLikeVtalk;

    /**
     * Message codes for the tag loads; the codes 22, 39 and 40 are used literally for the post
     * list, like and unlike.
     */
    private final int MSG_LOAD_STYLE = 1001;
    private final int MSG_LOAD_COLOR = 1002;
    private final int MSG_LOAD_SHAPE = 1003;

    /**
     * Reloads the tag list of the tab now showing, because the switch reads currentTab and not
     * tab. With isLoadFirst the offset goes back to 0, so a successful result clears that tab's
     * list first, and the matching getAll task restarts a running load that was fetching a later
     * page.
     */
    final void resetTabAndLoad(int tab, boolean isLoadFirst) {

        // reset the current tab offset if requested and get data
        switch(currentTab) {
        case TAB_STYLE:
            if(isLoadFirst)
                styleOffset = 0;
            handler.sendEmptyMessage(MSG_LOAD_STYLE);
            break;
        case TAB_COLOR:
            if(isLoadFirst)
                colorOffset = 0;
            handler.sendEmptyMessage(MSG_LOAD_COLOR);
            break;
        case TAB_SHAPE:
            if(isLoadFirst)
                shapeOffset = 0;
            handler.sendEmptyMessage(MSG_LOAD_SHAPE);
            break;
        default:
            break;
        }
    }

    /**
     * Handles a tap on a tag. position indexes the current tab's list, which is the list the
     * adapter shows. The tapped item becomes selectedItem, its title replaces its own tab button's
     * label, and the other two buttons get their default titles back.
     */
    void selectItem(int position) {
        switch(currentTab) {
        case TAB_STYLE:
            selectedItem = styleList.get(position);
            tabButton1.setText(selectedItem.title);
            tabButton2.setText(getTitleOfIndex(TAB_COLOR, this.jumpLabel));
            tabButton3.setText(getTitleOfIndex(TAB_SHAPE, this.jumpLabel));
            break;
        case TAB_COLOR:
            selectedItem = colorList.get(position);
            tabButton1.setText(getTitleOfIndex(TAB_STYLE, this.jumpLabel));
            tabButton2.setText(selectedItem.title);
            tabButton3.setText(getTitleOfIndex(TAB_SHAPE, this.jumpLabel));
            break;
        case TAB_SHAPE:
            selectedItem = shapeList.get(position);
            tabButton1.setText(getTitleOfIndex(TAB_STYLE, this.jumpLabel));
            tabButton2.setText(getTitleOfIndex(TAB_COLOR, this.jumpLabel));
            tabButton3.setText(selectedItem.title);
            break;
        default:
            break;
        }
        // Reset before getStyleList so StyleListTask fetches the first page and onNailListComplete
        // clears the old posts.
        this.nailOffset = 0;
        getStyleList();
    }

    /**
     * Starts the post-list task; TaskManager first cancels any running post load and all tag
     * loads, so the latest request wins.
     */
    public void getStyleList() {
        if(taskManager != null)
            taskManager.getStyleListTask();
    }

    /**
     * Every tab button gets its default title back, which also removes a selected tag's title from
     * its button. Only an actual change of tab cancels all tasks, pending likes included, and
     * points the shared adapter at the new tab's cached list. The offset is set to that list's
     * size so paging continues after the cached items.
     */
    final void switchTab(int tab) {
        tabButton1.setText(getTitleOfIndex(TAB_STYLE, this.jumpLabel));
        tabButton2.setText(getTitleOfIndex(TAB_COLOR, this.jumpLabel));
        tabButton3.setText(getTitleOfIndex(TAB_SHAPE, this.jumpLabel));
        
        // 切换tab时直接填充对应tab已有的数据，没有数据时再提交请求
        if(currentTab != tab) {
            currentTab = tab;

            taskManager.cancelAllTask();
            switch(currentTab) {
            case TAB_STYLE:
                styleAdapter.setDataList(styleList);
                styleAdapter.notifyDataSetChanged();
                styleOffset = styleList.size();
                // An empty cache means nothing has been loaded for this tab yet, so its first page
                // is requested.
                if(styleList.size() == 0)
                    handler.sendEmptyMessage(MSG_LOAD_STYLE);
                break;
            case TAB_COLOR:
                styleAdapter.setDataList(colorList);
                styleAdapter.notifyDataSetChanged();
                colorOffset = colorList.size();
                if(colorList.size() == 0)
                    handler.sendEmptyMessage(MSG_LOAD_COLOR);
                break;
            case TAB_SHAPE:
                styleAdapter.setDataList(shapeList);
                styleAdapter.notifyDataSetChanged();
                shapeOffset = shapeList.size();
                if(shapeList.size() == 0)
                    handler.sendEmptyMessage(MSG_LOAD_SHAPE);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 根据原始的jump_label(唯一标识) 来获取按钮上显示的标题
     */
    public String getTitleOfIndex(int index, String jumpLabel) {
        // Tab index and jump label pick the button text. Any index other than TAB_STYLE or
        // TAB_COLOR takes the shape branch, and a label matching neither circle yields "".
        String str = "";
        switch(index) {
        case TAB_STYLE:
            if(MassItem.MASS_BEAUTY_NAIL.equals(jumpLabel)) {
                str = "风格";
            } else if(MassItem.MASS_BEAUTY_HAIR.equals(jumpLabel)) {
                str = "发型";
            }
            break;
        case TAB_COLOR:
            if(MassItem.MASS_BEAUTY_NAIL.equals(jumpLabel)) {
                str = "颜色";
            } else if(MassItem.MASS_BEAUTY_HAIR.equals(jumpLabel)) {
                str = "脸型";
            }
            break;
        default:
            if(MassItem.MASS_BEAUTY_NAIL.equals(jumpLabel)) {
                str = "形状";
            } else if(MassItem.MASS_BEAUTY_HAIR.equals(jumpLabel)) {
                str = "风格";
            }
            break;
        }
        return str;
    }

    /**
     * 根据原始的jump_label(唯一标识) 来获取请求用的筛选字段
     */
    public String getFilterStringOfIndex(int index, String jumpLabel) {
        // Same mapping as getTitleOfIndex, but it yields the filter field sent to the server. Both
        // circles send "style" for the style tab. On the color tab a nail label gives "color" and
        // a hair label gives "feature", and the shape tab gives "handshape" or "design".
        String str = "";
        switch(index) {
        case TAB_STYLE:
            if(MassItem.MASS_BEAUTY_NAIL.equals(jumpLabel)) {
                str = "style";
            } else if(MassItem.MASS_BEAUTY_HAIR.equals(jumpLabel)) {
                str = "style";
            }
            break;
        case TAB_COLOR:
            if(MassItem.MASS_BEAUTY_NAIL.equals(jumpLabel)) {
                str = "color";
            } else if(MassItem.MASS_BEAUTY_HAIR.equals(jumpLabel)) {
                str = "feature";
            }
            break;
        default:
            if(MassItem.MASS_BEAUTY_NAIL.equals(jumpLabel)) {
                str = "handshape";
            } else if(MassItem.MASS_BEAUTY_HAIR.equals(jumpLabel)) {
                str = "design";
            }
            break;
        }
        return str;
    }

    /**
     * Builds the intent onCreate expects, with the MassDetail carried as a Serializable under
     * "mass_detail".
     */
    public static Intent getStartActIntent(Context context, MassDetail md) {
        Intent it = new Intent(context, NailStyleSelectActivity.class);
        it.putExtra("mass_detail", md);
        return it;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nail_selecte);
        if(getIntent() != null) {
            // getSerializableExtra returns null when the extra is absent, leaving massDetail and
            // jumpLabel null.
            massDetail = (MassDetail) getIntent().getSerializableExtra("mass_detail");
        }

        if(massDetail != null && massDetail.circle != null) {
             jumpLabel = massDetail.circle.jump_label;
        }

        // Order matters. handler must exist before initAdapter passes it to MassVtalkListAdapter,
        // taskManager must exist before the first message is handled, and initViews must run
        // before initAdapter, which sets adapters on listView and dataListView.
        handler = new Handler(new MessageCallback());
        taskManager = new TaskManager();
        initViews();
        initAdapter();

        // The style tab is current at start, so its first page is requested; the message is
        // handled by the main looper after onCreate returns.
        handler.sendEmptyMessage(MSG_LOAD_STYLE);

        likeOkReceiver = new LikeOkReceiver();
        // The receiver only sets likeChanged, and the reload happens in onResume; it is
        // unregistered in onDestroy.
        registerReceiver(likeOkReceiver, new IntentFilter("NailFragment.ACTION_DO_LIKE_OK"));
    }

    /**
     * Wires the header icons, the three tab buttons and both lists; the listener fields already
     * hold values because field initializers run when the activity is constructed.
     */
    private void initViews() {
        View root = this.findViewById(R.id.header);

        ImageView iv = (ImageView) root.findViewById(R.id.left_iv);
        iv.setOnClickListener(headerClickListener);

        TextView tv = (TextView) root.findViewById(R.id.title_tv);
        tv.setText("款式选择");

        iv = (ImageView) root.findViewById(R.id.right2);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(headerClickListener);
        iv.setImageResource(R.drawable.selector_bg_title_icon_write);
        iv.setSelected(false);


        tabButton1 = (Button) findViewById(R.id.btn_type1);
        tabButton2 = (Button) findViewById(R.id.btn_type2);
        tabButton3 = (Button) findViewById(R.id.btn_type3);
        tabButton1.setText(getTitleOfIndex(TAB_STYLE, this.jumpLabel));
        tabButton2.setText(getTitleOfIndex(TAB_COLOR, this.jumpLabel));
        tabButton3.setText(getTitleOfIndex(TAB_SHAPE, this.jumpLabel));

        // The style tab starts highlighted, matching the initial currentTab.
        tabButton1.setSelected(true);
        tabButton1.setOnClickListener(tabClickListener);
        tabButton2.setOnClickListener(tabClickListener);
        tabButton3.setOnClickListener(tabClickListener);

        autoLoadListView = (AutoLoadListView) findViewById(R.id.list_lv);
        listView = autoLoadListView.getRefreshableView();
        autoLoadListView.setOnRefreshListener(onRefreshListener);
        autoLoadListView.setAutoLoadListener(onAutoLoadListener);

        /** 美指楼妞列表 */
        dataListView = (XListView) findViewById(R.id.data_listview);        
        // Pull-to-load is switched on later by has_more in onNailListComplete.
        dataListView.setPullRefreshEnable(true);
        dataListView.setPullLoadEnable(false);
        dataListView.setXListViewListener(new NailStyleSelectRefreshListener(this));
    }

    /**
     * If fromStart is true the list reloads from offset 0. The progress dialog appears only when no
     * nails are shown yet, so paging or refreshing a filled list stays quiet.
     */
    void loadNailList(boolean fromStart) {
        if(fromStart) {
            this.nailOffset = 0;
        }
        if(nailList.size() == 0)
            currentActivity.showProgressDlg(getString(R.string.progress_loading_hint));
        // 22: load the nail list
        handler.sendEmptyMessage(22);
    }

    /**
     * The four lists are created only here; the adapters and task callbacks later change them in
     * place.
     */
    public void initAdapter() {
        styleList = new ArrayList<StyleItem>();
        colorList = new ArrayList<StyleItem>();
        shapeList = new ArrayList<StyleItem>();
        nailList = new BaseArrayList<MassVtalk>();
        // The adapter starts on styleList because the style tab is current.
        styleAdapter = new StyleSelectAdapter(currentActivity, styleList);
        listAdapter = new MassVtalkListAdapter(currentActivity, handler);
        listView.setAdapter(styleAdapter);
        listView.setOnItemClickListener(itemClickListener);
        dataListView.setAdapter(listAdapter);
    }

    /** 美指楼妞刷新事件 */

    private PullToRefreshBase.OnRefreshListener onRefreshListener = new NailStyleRefreshListener(this);
    /**
     * These initializers run at construction, before onCreate, so initViews can attach every
     * listener.
     */
    private AutoLoadListView.OnAutoLoadListener onAutoLoadListener = new NailStyleLoadMoreListener(this);
    private View.OnClickListener headerClickListener = new NailStyleSelectClickListener(this);
    private View.OnClickListener tabClickListener = new NailStyleTypeClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new NailStyleItemClickListener(this);

    /**
     * Runs on the thread that created the handler, the main thread in onCreate, so every task is
     * started from there. Each helper does nothing while taskManager is null.
     */
    class MessageCallback implements Handler.Callback {

        private void loadStyles() {
            if(taskManager != null)
                taskManager.getAllStyleTask();
        }

        private void loadColors() {
            if(taskManager != null)
                taskManager.getAllColorTask();
        }

        private void loadShapes() {
            if(taskManager != null)
                taskManager.getAllShapeTask();
        }

        private void addLike(MassVtalk mv) {
            if(taskManager != null)
                taskManager.addLikeTask(mv);
        }

        private void cancelLike(MassVtalk mv) {
            if(taskManager != null)
                taskManager.cancelLikeTask(mv);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
            case MSG_LOAD_STYLE:
            	loadStyles();
                break;
            case MSG_LOAD_COLOR:
                loadColors();
                break;
            case MSG_LOAD_SHAPE:
                loadShapes();
                break; 
            // Routed through getStyleList, so it uses nailOffset and selectedItem as they are when
            // the message is handled, not when it was sent.
            case 22: // load the nail list
                getStyleList();
                break;
            // msg.obj must be a MassVtalk; while a like is pending the request is dropped, not
            // queued.
            case 39: // add a like
                MassVtalk vtalk = (MassVtalk) msg.obj;
                addLike(vtalk);
                break;
            case 40: // cancel a like
                MassVtalk vtalk1 = (MassVtalk) msg.obj;
                cancelLike(vtalk1);
                break;
            default:
                break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }

    }

    /**
     * 管理所有任务
     *
     */
    private class TaskManager {
        private CancelLikeTask cancelLikeTaskRef;
        private boolean cancelLikeRunning = false;

        public void setCancelLikeRunning(boolean cancelLikeRunning) {
            this.cancelLikeRunning = cancelLikeRunning;
        }

        /**
         * Ignored while an unlike is running, while cancelLikeVtalk still holds a post, or when
         * the post is null.
         */
        public void cancelLikeTask(MassVtalk vtalk) {
            if(cancelLikeRunning)
                return;

            if(cancelLikeVtalk == null && vtalk != null) {
                cancelLikeRunning = true;
                cancelLikeVtalk = vtalk;

                cancelLikeTaskRef = new CancelLikeTask();
                cancelLikeTaskRef.execute();
            }
        }

        /**
         * Returns early when nothing was started. A task that already finished keeps its reference
         * and its slot is left alone, because finishCancelLike has already cleared it.
         */
        public void cancelCancelLikeTask() {
            if(!cancelLikeRunning && cancelLikeTaskRef == null)
                return;
            cancelLikeRunning = false;

            if(cancelLikeTaskRef != null && cancelLikeTaskRef.getStatus() != AsyncTask.Status.FINISHED) {
                cancelLikeTaskRef.cancel(true);
                cancelLikeTaskRef = null;
                cancelLikeVtalk = null;
            }
        }

        private AddLikeTask addLikeTaskRef;
        private boolean addLikeRunning = false;

        public void setAddLikeRunning(boolean addLikeRunning) {
            this.addLikeRunning = addLikeRunning;
        }

        /**
         * Same guard as cancelLikeTask with its own flag and slot, so one like and one unlike can
         * run at the same time.
         */
        public void addLikeTask(MassVtalk vtalk) {
            if(addLikeRunning)
                return;

            if(addLikeVtalk == null && vtalk != null) {
                addLikeRunning = true;
                addLikeVtalk = vtalk;

                addLikeTaskRef = new AddLikeTask();
                addLikeTaskRef.execute();
            }
        }

        public void cancelAddLikeTask() {
            if(!addLikeRunning && addLikeTaskRef == null)
                return;
            addLikeRunning = false;

            if(addLikeTaskRef != null && addLikeTaskRef.getStatus() != AsyncTask.Status.FINISHED) {
                addLikeTaskRef.cancel(true);
                addLikeTaskRef = null;
                addLikeVtalk = null;
            }
        }

        private StyleListTask styleListTaskRef;
        private boolean styleListRunning = false;

        public void setGetStyleListRunning(boolean styleListRunning) {
            this.styleListRunning = styleListRunning;
        }

        /**
         * Unlike the tag loads, a running post load is not kept but cancelled and replaced, so a
         * newer tag choice or refresh always wins; tag loads are cancelled too.
         */
        public void getStyleListTask() {
            if(this.styleListRunning){
                cancelGetStyleListTask();
            }
            cancelGetAllStyleTask();
            cancelGetAllColorTask();
            cancelGetAllShapeTask();

            styleListRunning = true;
            styleListTaskRef = new StyleListTask();
            styleListTaskRef.execute();
        }

        /**
         * cancel(true) interrupts the background request; the reference is kept if the task had
         * already finished.
         */
        public void cancelGetStyleListTask() {
            if(!styleListRunning && styleListTaskRef == null)
                return;
            styleListRunning = false;

            if(styleListTaskRef != null && styleListTaskRef.getStatus() != AsyncTask.Status.FINISHED) {
                styleListTaskRef.cancel(true);
                styleListTaskRef = null;
            }
        }

        private AllStyleTask allStyleTaskRef;
        private boolean allStyleRunning = false;

        public void setGetAllStyleRunning(boolean allStyleRunning) {
            this.allStyleRunning = allStyleRunning;
        }

        /**
         * A running style load is normally kept and the new request dropped. The exception is when
         * styleOffset was reset to 0 while the running task fetches a later page (requestOffset
         * non-zero): that task is cancelled so a first-page load can start. For example, paging
         * from offset 20 then calling resetTabAndLoad with isLoadFirst true restarts at 0.
         */
        public void getAllStyleTask() {
            if(allStyleRunning && styleOffset == 0 && allStyleTaskRef != null && allStyleTaskRef.requestOffset != 0)
                cancelGetAllStyleTask();
            if(allStyleRunning)
                return;

            cancelGetAllColorTask();
            cancelGetAllShapeTask();
            cancelGetStyleListTask();

            allStyleRunning = true;
            allStyleTaskRef = new AllStyleTask();
            allStyleTaskRef.execute();
        }

        public void cancelGetAllStyleTask() {
            if(!allStyleRunning && allStyleTaskRef == null)
                return;
            allStyleRunning = false;

            if(allStyleTaskRef != null && allStyleTaskRef.getStatus() != AsyncTask.Status.FINISHED) {
                allStyleTaskRef.cancel(true);
                allStyleTaskRef = null;
            }
        }

        private AllColorTask allColorTaskRef;
        private boolean allColorRunning = false;
        
        public void setGetAllColorRunning(boolean allColorRunning) {
            this.allColorRunning = allColorRunning;
        }

        /**
         * Same rules as getAllStyleTask, except that the other loads are cancelled before the
         * running check, so even a dropped duplicate color request stops style, shape and post
         * loads.
         */
        public void getAllColorTask() {
            cancelGetAllStyleTask();
            cancelGetAllShapeTask();
            cancelGetStyleListTask();

            if(allColorRunning && colorOffset == 0 && allColorTaskRef != null && allColorTaskRef.requestOffset != 0)
                cancelGetAllColorTask();
            if(allColorRunning)
                return;

            allColorRunning = true;

            allColorTaskRef = new AllColorTask();
            allColorTaskRef.execute();
        }

        public void cancelGetAllColorTask() {
            if(!allColorRunning && allColorTaskRef == null)
                return;
            allColorRunning = false;

            if(allColorTaskRef != null && allColorTaskRef.getStatus() != AsyncTask.Status.FINISHED) {
                allColorTaskRef.cancel(true);
                allColorTaskRef = null;
            }
        }

        private AllShapeTask allShapeTaskRef;
        private boolean allShapeRunning = false;

        public void setGetAllShapeRunning(boolean allShapeRunning) {
            this.allShapeRunning = allShapeRunning;
        }

        /**
         * Same rules as getAllStyleTask; the other loads are cancelled only when a new shape task
         * is actually started.
         */
        public void getAllShapeTask() {
            if(allShapeRunning && shapeOffset == 0 && allShapeTaskRef != null && allShapeTaskRef.requestOffset != 0)
                cancelGetAllShapeTask();
            if(allShapeRunning)
                return;
            cancelGetAllColorTask();
            cancelGetAllStyleTask();
            cancelGetStyleListTask();
            allShapeRunning = true;

            allShapeTaskRef = new AllShapeTask();
            allShapeTaskRef.execute();
        }

        public void cancelGetAllShapeTask() {
            if(!allShapeRunning && allShapeTaskRef == null)
                return;
            allShapeRunning = false;

            if(allShapeTaskRef != null && allShapeTaskRef.getStatus() != AsyncTask.Status.FINISHED) {
                allShapeTaskRef.cancel(true);
                allShapeTaskRef = null;
            }
        }

        /**
         * Stops every task, likes included; called on a change of tab and in onDestroy.
         */
        public void cancelAllTask() {
            cancelGetAllStyleTask();
            cancelGetAllColorTask();
            cancelGetAllShapeTask();
            cancelGetStyleListTask();
            cancelCancelLikeTask();
            cancelAddLikeTask();
        }
    }

    /**
     * requestOffset is captured when the task object is constructed on the UI thread, so later
     * changes to styleOffset affect neither this request nor how its result is merged.
     */
    class AllStyleTask extends AsyncTask<String, Void, ServerResult> {
        private final int requestOffset = styleOffset;

        @Override
        protected ServerResult doInBackground(String... params) {
            return fetchStyles(params);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            finishStyles(sr);
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog appears only for a first page or reset, not while paging.
            if(styleOffset == 0)
                showProgressDlg(getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        protected ServerResult fetchStyles(String... args) {
            ServerResult sr = null;
            try {
                // pageLimit is passed as the page size. If the request throws, it is replaced
                // with an empty ServerResult, which the failure branch reports as a timeout toast.
                sr = ServerApi.getAllNailStyle(getFilterStringOfIndex(TAB_STYLE, jumpLabel), pageLimit, requestOffset,
                        NailStyleSelectActivity.this.jumpLabel);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        /**
         * Runs only for a task that was not cancelled; the running flag is cleared after the
         * result is merged.
         */
        protected void finishStyles(ServerResult sr) {
            onGetAllStyleTaskComplete(sr, requestOffset);

            taskManager.setGetAllStyleRunning(false);
            super.onPostExecute(sr);
        }
    }

    /**
     * Result path for style tags. A successful non-empty page is appended, after clearing when it
     * was a first-page request, while a successful empty page leaves the list as it was. On any
     * success the adapter is pointed at styleList and the offset set to its size. A failure,
     * including the empty ServerResult from a caught exception, shows the server message or else
     * the timeout text. Auto-load stays on only after a full page of pageLimit tags.
     */
    public void onGetAllStyleTaskComplete(ServerResult sr, int requestOffset) {
        // lastPageCount stays 0 on failure or on an empty page, which turns auto-load off below.
        lastPageCount = 0;
        if(sr != null && sr.ret == 0 && sr.obj != null) {
            NailStyle ns = (NailStyle) sr.obj;
            if(ns.tags != null && ns.tags.size() > 0) { 
                if(requestOffset == 0)                    
                    styleList.clear();
                styleList.addAll(ns.tags);
                lastPageCount = ns.tags.size();
            }            

            if(listView != null && styleAdapter != null) {
                styleAdapter.setDataList(styleList);
                styleAdapter.notifyDataSetChanged();
            }
            styleOffset = styleList.size();
        } else {
            if(sr != null && !TextUtils.isEmpty(sr.msg))
            ToastUtil.displayToastCenter(currentActivity, sr.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }

        // The dialog and both loading indicators are finished on every path, so a failed load does
        // not leave the list in a loading state.
        dismissProgressDlg();
        autoLoadListView.onRefreshComplete();
        autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    /**
     * Same flow as AllStyleTask, capturing colorOffset and sending the color tab's filter.
     */
    class AllColorTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = colorOffset;

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchColors(params);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            finishColors(sr);
        }

        @Override
        protected void onPreExecute() {
            if(colorOffset == 0)
                showProgressDlg(getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        protected ServerResult fetchColors(Void... args) {
            ServerResult sr = null;
            try {
                sr = ServerApi.getAllNailStyle(getFilterStringOfIndex(TAB_COLOR, jumpLabel), pageLimit, requestOffset,
                        NailStyleSelectActivity.this.jumpLabel);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void finishColors(ServerResult sr) {
            onGetAllColorTaskComplete(sr, requestOffset);

            taskManager.setGetAllColorRunning(false);
            super.onPostExecute(sr);
        }
    }

    /**
     * Mirrors onGetAllStyleTaskComplete for colorList and colorOffset.
     */
    public void onGetAllColorTaskComplete(ServerResult sr, int requestOffset) {
        lastPageCount = 0;
        if(sr != null && sr.ret == 0 && sr.obj != null) {
            NailStyle ns = (NailStyle) sr.obj;
            if(ns.tags != null && ns.tags.size() > 0) { 
                if(requestOffset == 0)                    
                    colorList.clear();
                colorList.addAll(ns.tags);
                lastPageCount = ns.tags.size();
            }

            if(listView != null && styleAdapter != null) {
                styleAdapter.setDataList(colorList);
                styleAdapter.notifyDataSetChanged();
            }

            colorOffset = colorList.size();
        } else {
            if(sr != null && !TextUtils.isEmpty(sr.msg))
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }

        dismissProgressDlg();
        autoLoadListView.onRefreshComplete();
        autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    /**
     * Same flow as AllStyleTask, capturing shapeOffset and sending the shape tab's filter.
     */
    class AllShapeTask extends AsyncTask<Void, Void, ServerResult> {
        private final int requestOffset = shapeOffset;

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchShapes(params);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            finishShapes(sr);
        }

        @Override
        protected void onPreExecute() {
            if(shapeOffset == 0)
                showProgressDlg(getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        protected ServerResult fetchShapes(Void... args) {
            ServerResult sr = null;
            try {
                sr = ServerApi.getAllNailStyle(getFilterStringOfIndex(TAB_SHAPE, jumpLabel), pageLimit, requestOffset,
                        NailStyleSelectActivity.this.jumpLabel);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void finishShapes(ServerResult sr) {
            onGetAllShapeTaskComplete(sr, requestOffset);

            taskManager.setGetAllShapeRunning(false);
            super.onPostExecute(sr);
        }
    }

    /**
     * Mirrors onGetAllStyleTaskComplete for shapeList and shapeOffset.
     */
    public void onGetAllShapeTaskComplete(ServerResult sr, int requestOffset) {
        lastPageCount = 0;
        if(sr != null && sr.ret == 0 && sr.obj != null) {
            NailStyle ns = (NailStyle) sr.obj;
            if(ns.tags != null && ns.tags.size() > 0) { 
                if(requestOffset == 0)                    
                    shapeList.clear();
                shapeList.addAll(ns.tags);
                lastPageCount = ns.tags.size();
            }

            if(listView != null && styleAdapter != null) {
                styleAdapter.setDataList(shapeList);
                styleAdapter.notifyDataSetChanged();
            }
            shapeOffset = shapeList.size();
        } else {
            if(sr != null && !TextUtils.isEmpty(sr.msg))
            ToastUtil.displayToastCenter(currentActivity, sr.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }

        dismissProgressDlg();
        autoLoadListView.onRefreshComplete();
        autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
    }

    /**
     * No offset is captured here; fetchStyleList reads nailOffset on the background thread when
     * the request runs.
     */
    class StyleListTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchStyleList(params);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            finishStyleList(sr);
        }

        @Override
        protected void onPreExecute() {
            // Calls showProgressDlg without text, unlike the tag tasks.
            if(nailOffset == 0)
                currentActivity.showProgressDlg();
            super.onPreExecute();
        }

        protected ServerResult fetchStyleList(Void... args) {
            ServerResult sr = null;
            try {
                // A null selectedItem or massDetail.circle throws here, and the catch turns that
                // into an empty ServerResult that is reported as a timeout toast.
                sr = ServerApi.getAllBeautyNailList(pageLimit, nailOffset, "", selectedItem.slug, NailStyleSelectActivity.this.massDetail.circle.jump_label);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }
            return sr;
        }

        protected void finishStyleList(ServerResult sr) {
            onNailListComplete(sr);
            taskManager.setGetStyleListRunning(false);
            super.onPostExecute(sr);
        }
    }

    /**
     * lastPageCount is not reset here, unlike the tag callbacks, so it can keep a value from an
     * earlier load.
     */
    private void onNailListComplete(ServerResult sr) {
        BeautyNail bt = null;
        // On success the offset grows by pageLimit even for a short page: 7 posts on a first page
        // still move nailOffset from 0 to pageLimit. An empty page leaves nailList unchanged, even
        // at offset 0.
        if(sr != null && sr.ret == 0 && sr.obj != null) {
            bt = (BeautyNail) sr.obj;
            if(bt != null && bt.nails != null && bt.nails.size() > 0) {			
                if(nailOffset == 0){
                    // The last-fetch time is recorded only for a first page that returned posts.
                    setLastGetDataTime();
                    nailList.clear();
                }
                nailList.addAll(bt.nails);
                lastPageCount = bt.nails.size();
            }

            if(dataListView != null && listAdapter != null) {
                listAdapter.setDataList(nailList);
                listAdapter.notifyDataSetChanged();
            }

            nailOffset += pageLimit;
        } else {
            if(sr != null && !TextUtils.isEmpty(sr.msg))
            ToastUtil.displayToastCenter(currentActivity, sr.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }

        // bt is non-null only on success, where has_more decides whether more can load; any
        // failure disables load-more.
        if(bt != null){			
			dataListView.setPullLoadEnable(bt.has_more);
        }else{
			dataListView.setPullLoadEnable(false);
        }

		dismissProgressDlg();
		dataListView.stopRefresh();
		dataListView.stopLoadMore();        
    }

    /**
     * The post to like is read from addLikeVtalk instead of being passed in; exceptions become an
     * empty ServerResult without being logged.
     */
    class AddLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchAddLike(params);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            finishAddLike(sr);
        }
        protected ServerResult fetchAddLike(Void... args) {
            ServerResult sr = null;
            try {
                sr = ServerApi.like(NailStyleSelectActivity.this.massDetail.circle.jump_label, addLikeVtalk.slug, true);
            } catch (Exception e) {
                sr = new ServerResult();
            }
            return sr;
        }

        /**
         * addLikeVtalk is cleared after the update, which lets the next like request start.
         */
        protected void finishAddLike(ServerResult sr) {
            updateLikeState(sr);

            taskManager.setAddLikeRunning(false);
            addLikeVtalk = null;
            super.onPostExecute(sr);
        }

        /**
         * Copies is_like and like_count from the server's MassVtalk onto the local post object, so
         * the list shows the new state without a reload; the redraw is skipped when
         * listAdapter.canRefresh() returns false.
         */
        private void updateLikeState(ServerResult sr) {
            if(sr != null && sr.ret == 0) {
                MassVtalk mv = (MassVtalk)sr.obj;
                if(addLikeVtalk != null && mv != null) {
                    addLikeVtalk.is_like = mv.is_like;
                    addLikeVtalk.like_count = mv.like_count;
                    if(listAdapter.canRefresh())
                        listAdapter.notifyDataSetChanged();
                }
            } else {
                if(sr != null && !TextUtils.isEmpty(sr.msg))
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
                else
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }
    }

    /**
     * Mirror of AddLikeTask that sends false to ServerApi.like and uses cancelLikeVtalk as its
     * slot.
     */
    class CancelLikeTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchCancelLike(params);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            finishCancelLike(sr);
        }
        protected ServerResult fetchCancelLike(Void... args) {
            ServerResult sr = null;
            try {
                sr = ServerApi.like(NailStyleSelectActivity.this.massDetail.circle.jump_label, cancelLikeVtalk.slug, false);
            } catch (Exception e) {
                sr = new ServerResult();
            }
            return sr;
        }

        protected void finishCancelLike(ServerResult sr) {
            updateLikeState(sr);

            taskManager.setCancelLikeRunning(false);
            cancelLikeVtalk = null;
            super.onPostExecute(sr);
        }

        /**
         * Same as AddLikeTask.updateLikeState, except that the list is redrawn without checking
         * canRefresh.
         */
        private void updateLikeState(ServerResult sr) {
            if(sr != null && sr.ret == 0) {
                MassVtalk mv = (MassVtalk)sr.obj;
                if(cancelLikeVtalk != null && mv != null) {
                    cancelLikeVtalk.is_like = mv.is_like;
                    cancelLikeVtalk.like_count = mv.like_count;
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                if(sr != null && !TextUtils.isEmpty(sr.msg))
                ToastUtil.displayToastCenter(currentActivity, sr.msg);
                else
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Tasks cancelled here while still running get no onPostExecute, so their callbacks do not
        // run after destruction.
        taskManager.cancelAllTask();
        unregisterReceiver(likeOkReceiver);
        super.onDestroy();
    }  


    /**
     * Only LikeOkReceiver assigns it, setting it to true; once set, onResume reloads posts and
     * onAutoRefesh no longer does.
     */
    private boolean likeChanged = false;
    class LikeOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            likeChanged = true;
        }

    }

    @Override
    public void onResume() {
        // nailOffset is reset either way, but the reload runs only while the post list is visible.
        if(likeChanged) {
            this.nailOffset = 0;
            if(dataListView.getVisibility() == View.VISIBLE)
                loadNailList(true);
        }
        super.onResume();
    }

    @Override
    public void onAutoRefesh() {
        if(!likeChanged && dataListView.getVisibility() == View.VISIBLE)
            loadNailList(true);
    }
}
