/*
 * Ranking screen for a show, with three tabs (score, vote, elector) over one list and a drop-down
 * list of show groups opened from the title. Each tab has its own photo list, adapter, loaded-page
 * count, page count and page size, all indexed by tab number 0 to 2, which also indexes tabNames.
 * onCreate builds the adapters, views and animations, selects tab 0, starts ShowGroupLoadTask and
 * registers the login and grade receivers. loadPhotos only starts a TabDataLoadTask for currentTab
 * once groups is non-empty. Choosing a group marks every tab unloaded and reloads the current one,
 * while switching to a tab whose loaded count is 0 loads it. The message handler opens the big
 * image viewer or a user's page.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.adapter.PhotoRankAdapter;
import com.midenix.meila.adapter.TopListAdapter;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.ShowGroup;
import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.user.skin.Skin;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.AutoMatchTabhost;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BeautyTopListWithTabActivity extends BaseActivityGroup {
    /**
     * Every per-tab array is sized by this; tabPageSizes, tabNames and the tab labels in initViews
     * each list three literal entries that must stay in step with it.
     */
    final int TAB_COUNT=3;
    /**
     * This is -1 until onCreate calls switchTab(0), so that first call never hits the same-tab
     * early return.
     */
    int currentTab=-1;
    /**
     * A value of 0 means the tab has not been loaded; switchTab checks it and resetPageLoaded
     * clears it.
     */
    int tabPageLoaded[]=new int[TAB_COUNT];
    int tabPageCount[]=new int[TAB_COUNT];
    /**
     * These are the page sizes for tabs 0, 1 and 2 in order.
     */
    int tabPageSizes[]={4,4,15};
    BaseAdapter[] tabAdapters=new BaseAdapter[TAB_COUNT];
    List<ShowGroup> groups = new ArrayList<ShowGroup>();
    ShowInfo showInfo;
    /**
     * The order name given to the big image viewer is picked by currentTab.
     */
    String[] tabNames={"score","vote","elector"};
    /**
     * Java forbids generic array creation, so a raw List array is used; the initializer block
     * fills every slot before onCreate, and these same list objects are handed to the adapters, so
     * changes to a list show in its tab after notifyDataSetChanged.
     */
    List<ShowPhoto> tabPhotos[]=new List[TAB_COUNT];
    {
        for(int i=0;i<TAB_COUNT;i++)
            tabPhotos[i]=new ArrayList<ShowPhoto>();
    }
    DisplayMetrics metrics=null;
    View imgHeaderLayout;
    CountDownTimer countDownTimer=null;
    TextView titleTv;
    /**
     * This indexes groups; it picks the slug passed to the big image viewer and the highlighted
     * row in GroupAdapter.
     */
    int selectedGroup=0;
    String bangdanSlug=null;
    AutoMatchTabhost tabHost;
    AutoLoadListView listView;
    Animation slideDownAnim;
    Animation slideUpAnim;
    public static Intent getStartActIntent(Context activity,String slug){
        Intent intent =new Intent(activity,BeautyTopListWithTabActivity.class);

        if(!TextUtils.isEmpty(slug))
            intent.putExtra("bangdan slug", slug);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toplist);
        showProgressDlg(getString(R.string.progress_loading_hint));
        metrics=getResources().getDisplayMetrics();
        bangdanSlug=getIntent().getStringExtra("bangdan slug");
        // The handler must exist before the two TopListAdapters receive it; the rank adapter for
        // tab 2 is given no click handler.
        clickHandler=new Handler(new TabMessageCallback());
        tabAdapters[0] = new TopListAdapter(currentActivity, tabPhotos[0],adapterListener);
        ((TopListAdapter) tabAdapters[0]).setClickHandler(clickHandler);
        tabAdapters[1] = new TopListAdapter(currentActivity, tabPhotos[1] ,adapterListener);
        ((TopListAdapter) tabAdapters[1]).setClickHandler(clickHandler);
        tabAdapters[2] = new PhotoRankAdapter(currentActivity, tabPhotos[2] ,adapterListener);
        initViews();
        initAnimations();
        if(tabHost!=null) {
            tabHost.setCurItem(0);
        }
        // At this point groups is still empty, so the loadPhotos reached from switchTab starts no
        // task and tab 0's loaded count stays 0.
        switchTab(0);
        loadGroups();
        registerReceiver(loginReceiver,new IntentFilter("user login"));
        registerReceiver(gradeReceiver,new IntentFilter("action_ready_grade"));
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching here still lets super.onDestroy run.
        try
        {
            unregisterReceiver(loginReceiver);
            unregisterReceiver(gradeReceiver);
        }
        catch(Exception e)
        {
            LogUtil.e(tag, e);
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    void initAnimations(){
        slideDownAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_down_in_slow);
        slideUpAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_up_out_slow);
        // fillAfter keeps the last frame after the animation ends, and 200 ms replaces the
        // durations from the animation resources.
        slideDownAnim.setFillAfter(true);
        slideUpAnim.setFillAfter(true);
        slideDownAnim.setDuration(200);
        slideUpAnim.setDuration(200);
        slideDownAnim.setAnimationListener(new TabRefreshCallback(this));
        slideUpAnim.setAnimationListener(new TabAnimationListener(this));
    }
    void toggleTabList(){
        // The visibility of detailLayout decides the direction; showTabList makes it visible
        // before animating, while hideTabList does not change visibility itself.
        if(detailLayout.getVisibility()==View.VISIBLE){
            hideTabList();
        }else{
            showTabList();
        }
    }
    void hideTabList(){
        detailLayout.startAnimation(slideUpAnim);
        Drawable dra=getResources().getDrawable(R.drawable.list_icon_arrow_down);
        dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
        titleTv.setCompoundDrawables(null, null, dra, null);
        titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6f));
    }
    void showTabList(){
        detailLayout.setVisibility(View.VISIBLE);
        detailAdapter.notifyDataSetChanged();
        detailList.setVisibility(View.VISIBLE);
        detailLayout.startAnimation(slideDownAnim);
        Drawable dra=getResources().getDrawable(R.drawable.list_icon_arrow_up);
        dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
        titleTv.setCompoundDrawables(null, null, dra, null);
        titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6f));
    }
    /**
     * These are field initializers, so both receivers exist before onCreate registers them.
     */
    BroadcastReceiver loginReceiver=new RefreshReceiver(this);
    BroadcastReceiver gradeReceiver=new ShowPhotoUpdateReceiver(this);
    void loadGroups(){
        new ShowGroupLoadTask(this).execute();
    }
    ListView contentList,detailList;
    void initViews(){
        final View headerView=findViewById(R.id.header);
        ImageView backImage=(ImageView)headerView.findViewById(R.id.left_iv);
        backImage.setOnClickListener(clickListener);
        titleTv = (TextView) headerView.findViewById(R.id.title_tv);
        Drawable titleDra=getResources().getDrawable(R.drawable.list_icon_arrow_down);
        titleDra.setBounds(0, 0, titleDra.getIntrinsicWidth(), titleDra.getIntrinsicHeight());
        titleTv.setCompoundDrawables(null, null, titleDra, null);
        titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity,6f));
        titleTv.setOnClickListener(clickListener);
        // Only SDKs above 11 get the skin alpha, because ImageView.setAlpha(float) is unavailable
        // on older ones.
        if(ToastUtil.getCurrentSDKVersion() > 11) {
            backImage.setAlpha(Skin.getSkin().getTitleImageAlpha());
        }
        final View tipLayout=findViewById(R.id.tips_layout);
        final TextView tipTv = (TextView) tipLayout.findViewById(R.id.tips_tv);
        final View tipClose = tipLayout.findViewById(R.id.tips_iv);
        tipClose.setOnClickListener(clickListener);
        // The tip bar starts hidden, and tipTv is not used in this method.
        tipLayout.setVisibility(View.GONE);

        listView=(AutoLoadListView) findViewById(R.id.listview);
        contentList = listView.getRefreshableView();
        // The image header and the tab strip are added as list headers in that order, so item
        // click positions on contentList count them as rows 0 and 1 before the adapter's rows.
        final View imgHeader=View.inflate(currentActivity,R.layout.item_toplist_img_header,null);
        imgHeaderLayout=imgHeader.findViewById(R.id.img_layout);
        imgHeaderLayout.setOnClickListener(new InfoUrlClickListener(this));
        contentList.addHeaderView(imgHeader);

        final View tabView=View.inflate(currentActivity,R.layout.item_3tab_ff7_ff,null);
        tabHost=(AutoMatchTabhost)tabView.findViewById(R.id.lv_tab_host);
        tabHost.setOnItemClickListener(tabItemListener);
        String tabStr[]=new String[]{"趴体女王榜", "人气女王榜", "踊跃评委榜"};
        int tabCount = tabStr.length;
        for (int i = 0; i < tabCount; i++){
            MbuyTab tabBean = new MbuyTab();
            tabBean.name = tabStr[i];
            if (tabHost!=null){
                tabHost.addData(tabBean);
            }
        }
        contentList.addHeaderView(tabView);
        contentList.setOnItemClickListener(itemClickListener);
        contentList.setHeaderDividersEnabled(false);
        listView.setOnRefreshListener(refreshListener);
        listView.setAutoLoadListener(autoLoadListener);
        listView.setOnScrollListener(scrollListener);
        // The list stays hidden here; nothing in this class makes it visible again.
        listView.setVisibility(View.GONE);

        detailLayout=(LinearLayout) findViewById(R.id.vbook_detail_list_layout);
        detailLayout.setOnClickListener(clickListener);
        detailLayout.setVisibility(View.GONE);
        detailList=(ListView) findViewById(R.id.vbook_detail_listview);
        detailAdapter=new GroupAdapter();
        detailList.setAdapter(detailAdapter);
        detailList.setOnItemClickListener(new TabItemClickListener(this));
    }
    OnUserClickListener adapterListener=new UserClickListener(this);
    View.OnClickListener clickListener=new TopTabClickListener(this);
    Handler clickHandler;
    LinearLayout detailLayout;
    /**
     * Lists the group texts in the drop-down; getItem returns the position itself rather than a
     * group.
     */
    class GroupAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return groups==null?0:groups.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            if (contentView == null) {
                contentView=View.inflate(currentActivity, R.layout.item_huati_order,null);
            }
            TextView orderTv=(TextView) contentView.findViewById(R.id.tv);
            // The row at selectedGroup gets colour f94972 and every other row white_tran; with
            // selectedGroup 1, only the second row stands out.
            orderTv.setTextColor(currentActivity.getResources().getColor(selectedGroup==position?R.color.f94972:R.color.white_tran));
            orderTv.setText(groups.get(position).text);
            return contentView;
        }

    }
    class TabMessageCallback implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
           switch(msg.what){
            // Message 3 carries a position in the current tab's list. It opens the big image
            // viewer with the selected group's slug, the tab's order name and the tab's photo
            // list, so it needs groups, showInfo and currentTab already set.
            case 3:
                // 处理大图点击
                {
                    int clickPos=(Integer)msg.obj;
                    String slug=groups.get(selectedGroup).slug;
                    startActivity(BeautyTopListBigImageActivity.getStartActIntent(currentActivity, slug,
                            showInfo.can_insert_product, tabNames[currentTab], tabPhotos[currentTab], clickPos, showInfo.insert_tip));
                }
                break;
            // Message 15 only acts when obj is a User.
            case 15:
                if(msg.obj!=null && msg.obj instanceof User)
                {
                    User user = (User)msg.obj;
                    jumpToOtherUserInfoShow(user);
                }
                break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing on
            // a plain Handler.
            return false;
        }

    }
    AdapterView.OnItemClickListener itemClickListener= new NoOpItemClickListener(this);
    PullToRefreshBase.OnRefreshListener refreshListener=new ListRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener=new LoadMoreListener(this);
    Handler uiHandler=new Handler();
    AbsListView.OnScrollListener scrollListener=new ScrollListener(this);
    AutoMatchTabhost.OnItemClickListener tabItemListener=new TabSelectListener(this);
    GroupAdapter detailAdapter;
    /**
     * Out-of-range tabs and the tab already shown are ignored. The adapter is swapped before
     * currentTab changes, and a load starts only while that tab's loaded count is 0.
     */
    void switchTab(int tab){
        if(tab<0 || tab>=TAB_COUNT)
            return;
        if(currentTab==tab)
            return;
        contentList.setAdapter(tabAdapters[tab]);
        tabAdapters[tab].notifyDataSetChanged();
        currentTab=tab;
        if(tabPageLoaded[tab]==0)
            loadPhotos();
    }
    /**
     * Every tab is marked unloaded, so after a group change each tab reloads the first time it is
     * shown.
     */
    void resetPageLoaded(){
        for(int i=0,j=tabPageLoaded.length;i<j;i++)
            tabPageLoaded[i]=0;
    }
    /**
     * The whole step sits in a try, so a position outside groups is only logged; selectedGroup may
     * already have changed by then.
     */
    void onGroupSelected(int position){
        try{
            selectedGroup=position;
            titleTv.setText(groups.get(selectedGroup).text);
            hideTabList();
            resetPageLoaded();
            showProgressDlg();
            loadPhotos();
        }catch(Exception e){
            LogUtil.e(tag, e);
        }
    }
    /**
     * The tab is passed when the task is created, so its result belongs to that tab even if the
     * user switches tabs meanwhile.
     */
    void loadPhotos(){
        if(groups!=null&&groups.size()>0){
            new TabDataLoadTask(this,currentTab).execute();
        }
    }
}
