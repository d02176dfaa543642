/*
 * Shows one user's list of beauty-show photos with pull-to-refresh, auto-loading pages, and a
 * sliding tag list whose selection changes the title and reloads. onCreate reads the user slug and
 * name from the intent, builds the views and loads from offset 0. LoadShowListTask requests offset
 * nextPage, replaces or extends items, then moves nextPage to the new list size. Three broadcast
 * receivers, registered in onCreate and removed in onDestroy, respond to login, grading and upload
 * events. The loading flag and loadTask let only one load deliver its result at a time.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.adapter.ShowListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.HuatiTag;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowGroup;
import com.midenix.meila.bean.ShowItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.user.skin.Skin;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class UserBeautyListActivity extends BaseActivityGroup
{
    int listState;
    ShowListAdapter showAdapter;
    List<ShowGroup> groups = new ArrayList<ShowGroup>();
    List<ShowItem> items = new ArrayList<ShowItem>();
    List<Banner> banners = new ArrayList<Banner>();
    List<HuatiTag> huatiTags = new ArrayList<HuatiTag>();
    View tipsLayout,tipsImage;
    TextView tipsText;
    View imgHeaderLayout;
    TextView titleText;
    DisplayMetrics displayMetrics = null;
    
    CountDownTimer countDownTimer = null;
    AutoLoadListView autoLoadListView;
    ListView listView;

    TagOrderAdapter tagAdapter;
    LinearLayout detailListLayout;
    ListView detailListView;
    Animation slideDownAnim, slideUpAnim;
    
    int selectedTagPos = 0;
    final int typeFirst = 1, typeSecond = 2;
    
    final String title = "悦颜秀美照";
    String shareText = "小伙伴们，快来支援给我打分呐！";
    String shareScoreText = "小伙伴们，快来支援给我打分呐！我现在拿到了score分。";
    String shareRankText = "小伙伴们，快来支援给我打分呐！我现在拿到了score分，排在rank名。";
 
    String userSlug = null;
    String userName = null;
    
    OnUserClickListener adapterListener = new UserBeautyUserClickListener(this);
    ShowListAdapter.ShowShareListener itemListener = new UserBeautyShareListener(this);
    
    BroadcastReceiver loginReceiver = new UserBeautyRefreshReceiver(this);
    BroadcastReceiver gradeReceiver = new BeautyShowUpdateReceiver(this);
    private BroadcastReceiver uploadReceiver = new BeautyListRefreshReceiver(this);
    
    /**
     * Extras are added only when non-empty, so onCreate reads null for a missing slug or name; the
     * keys "user slug" and "user name" are the ones onCreate reads.
     */
    public static Intent getStartActIntent(Context context, String user_slug, String user_name)
    {
    	Intent intent = new Intent(context, UserBeautyListActivity.class);
    	if(!TextUtils.isEmpty(user_slug))
    		intent.putExtra("user slug", user_slug);
    	if(!TextUtils.isEmpty(user_name))
    		intent.putExtra("user name", user_name);
    	return intent;
    }
	
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_showlist);
		// The progress dialog stays up until the first LoadShowListTask result, which dismisses
		// it.
		showProgressDlg(getString(R.string.progress_loading_hint));
		displayMetrics = this.getResources().getDisplayMetrics();
		
		// The slug and name are read before initViews because initHeader uses them to choose the
		// title.
		userSlug = this.getIntent().getStringExtra("user slug");
		userName = this.getIntent().getStringExtra("user name");
		// showAdapter must exist before initViews, which sets it on the list view.
		showAdapter = new ShowListAdapter(this.currentActivity, items, itemListener, adapterListener);
		
		initViews();
		hideTips();
		initAnimations();
		
		// nextPage 0 makes the first load replace the list instead of appending to it.
		this.nextPage = 0;
		loadData();
		registerReceiver(this.loginReceiver, new IntentFilter("user login"));
		registerReceiver(this.gradeReceiver, new IntentFilter("action_ready_grade"));
		registerReceiver(this.uploadReceiver, new IntentFilter("user uploaded img"));
	}
   
    @Override
    protected void onDestroy()
    {
    	// unregisterReceiver throws for a receiver that is not registered; with one try block,
    	// such a failure skips the remaining unregistrations, and it is only logged.
    	try
    	{
    	   unregisterReceiver(this.loginReceiver);
    	   unregisterReceiver(this.gradeReceiver);
    	   unregisterReceiver(this.uploadReceiver);
    	}
    	catch(Exception ee)
    	{
    		LogUtil.e(tag, ee);
    	}
    	super.onDestroy();
    }

    @Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	void initAnimations()
	{   
		slideDownAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_down_in_slow);
		slideUpAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_up_out_slow);
		// setFillAfter keeps the final frame after each slide ends, and 200 ms replaces the
		// duration defined in the animation resources.
		slideDownAnim.setFillAfter(true);
		slideUpAnim.setFillAfter(true);
		slideDownAnim.setDuration(200);
		slideUpAnim.setDuration(200);
		slideDownAnim.setAnimationListener(new DetailShowAnimationListener(this));
		slideUpAnim.setAnimationListener(new DetailHideAnimationListener(this));		
	}
	
	void toggleDetail()
	{		
		if(detailListLayout.getVisibility()==View.VISIBLE)
		   hideDetail();
		else
		   showDetail();
	}
	
	void hideDetail()
	{		
		// Only starts the slide-up animation; the layout's visibility is not changed here, and
		// toggleDetail decides by that visibility.
		detailListLayout.startAnimation(slideUpAnim);	
	}
	
	void showDetail()
	{	
		// Layout and list are made visible before the slide-down starts so that the animation can
		// be seen, and tagAdapter is refreshed so the selected tag's colour is current.
		detailListLayout.setVisibility(View.VISIBLE);
		tagAdapter.notifyDataSetChanged();
		detailListView.setVisibility(View.VISIBLE);
		detailListLayout.startAnimation(slideDownAnim);
	}
	
    void findListView()
    {
        autoLoadListView = (AutoLoadListView) this.findViewById(R.id.listview);
        // listView is the ListView inside the pull-to-refresh wrapper: header, adapter and item
        // clicks go on it, while refresh and auto-load listeners go on the wrapper.
        listView = autoLoadListView.getRefreshableView();
    }

    void initViews()
    {
        initHeader();

        this.initNullDataView();
        
        tipsLayout = this.findViewById(R.id.tips_layout);
        tipsText = (TextView) tipsLayout.findViewById(R.id.tips_tv);
        tipsImage = tipsLayout.findViewById(R.id.tips_iv);
        tipsImage.setOnClickListener(this.clickListener);
        tipsLayout.setVisibility(View.GONE);// 默认先隐藏
        
        View headerView = View.inflate(currentActivity, R.layout.item_user_toplist_img_header, null);
        this.imgHeaderLayout = headerView.findViewById(R.id.img_layout);
        
        findListView();

        // The header is added before setAdapter because older Android releases reject
        // addHeaderView after an adapter is set; passing false makes the header unselectable, and
        // item positions reported to listeners count it as position 0.
        listView.addHeaderView(headerView, null, false);
        
        this.listView.setAdapter(showAdapter);
        listView.setOnItemClickListener(this.itemClickListener);
        listView.setHeaderDividersEnabled(false);
        autoLoadListView.setOnRefreshListener(this.refreshListener);
        autoLoadListView.setAutoLoadListener(this.autoLoadListener);
        // Kept hidden until the first load finishes; onPostExecute makes it visible.
        autoLoadListView.setVisibility(View.GONE);
        autoLoadListView.setFooterCompleteLabel("没有更多了...");       
        
        detailListLayout = (LinearLayout)this.findViewById(R.id.vbook_detail_list_layout);
        detailListLayout.setOnClickListener(this.clickListener);
        detailListLayout.setVisibility(View.GONE);
        detailListView = (ListView)this.findViewById(R.id.vbook_detail_listview);
        tagAdapter = new TagOrderAdapter();
        detailListView.setAdapter(tagAdapter);
        detailListView.setOnItemClickListener(new UserBeautyItemClickListener(this));
    }

    void initHeader()
    {
    	View headerView = this.findViewById(R.id.header);
    	ImageView imgView = (ImageView)headerView.findViewById(R.id.left_iv);
    	imgView.setOnClickListener(this.clickListener);
    	
    	titleText = (TextView) headerView.findViewById(R.id.title_tv);
    	// The local user gets a fixed title; for anyone else the title is the name plus a suffix,
    	// or empty when no name was passed.
    	if(User.isLocalUser(this.userSlug) )
    		titleText.setText("秀美照");
    	else
    		titleText.setText(TextUtils.isEmpty(this.userName)?"":this.userName+"的秀美照");
    		

        ImageView shareView = (ImageView) headerView.findViewById(R.id.right2);
        shareView.setOnClickListener(this.clickListener);
        shareView.setImageResource(R.drawable.share);
        // View alpha is applied only on SDK versions above 11.
        if (ToastUtil.getCurrentSDKVersion() > 11) 
        {
    		imgView.setAlpha(Skin.getSkin().getTitleImageAlpha());
    		shareView.setAlpha(Skin.getSkin().getTitleImageAlpha());
        }
    }

    /**
     * These listener fields are set by field initialisers, which run before onCreate, so initViews
     * can attach them.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new UserBeautyPullRefreshListener(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new UserBeautyAutoLoadListener(this);

    AdapterView.OnItemClickListener itemClickListener = new UserBeautyEmptyItemClickListener(this);

    View.OnClickListener clickListener = new UserBeautyToolbarClickListener(this);

    Handler handler = new Handler(); 
    /**
     * Offset of the next request; after each successful load it equals items.size().
     */
    int nextPage = 0;
 
    private boolean loading = false;
    
    /**
     * Selecting a tag sets the title from groups, hides the tag list and reloads from offset 0, so
     * the list is replaced. An index outside groups throws in groups.get; the exception is logged,
     * and hiding and reloading are skipped.
     */
    void selectTag(int pos)
    { 
    	try
    	{
    		this.selectedTagPos = pos;
            titleText.setText(groups.get(this.selectedTagPos).text);
            hideDetail();
            
            this.nextPage = 0;
            
            loadData();
    	}
    	catch(Exception eee)
    	{
    		LogUtil.e(tag, eee);
    	}
    }
    
    void loadData()
    {
    	// Only one load runs at a time; a call while loading is dropped, not queued, but a first
    	// page replaces a running load of a later page.
    	if(loading && nextPage == 0 && loadTask != null && loadTask.requestOffset != 0)
    	{
    	  // For example, if a load at offset 10 is running when a refresh sets nextPage to 0, that
    	  // task is cancelled, so its onPostExecute never runs, and a new task starts at offset 0.
    	  loadTask.cancel(true);
    	  loading = false;
    	}
    	if(!loading)
    	{
    	  loading = true;
    	  loadTask = new LoadShowListTask();
    	  loadTask.execute();
    	}
    }
    LoadShowListTask loadTask;
    
    class LoadShowListTask extends AsyncTask<Void, Void, ServerResult>
    {
    	/**
    	 * The offset is captured when the task is constructed, so changes to nextPage while it
    	 * runs do not alter its request or its refresh decision.
    	 */
    	private final int requestOffset = nextPage;
		@Override
		protected ServerResult doInBackground(Void... params)
		{
			return ServerApi.getUserShowList(userSlug,  requestOffset,pageLimit);
		}
	
		@Override
		protected void onPostExecute(ServerResult result)
		{
			super.onPostExecute(result);
			// The page this task asked for: 0 means this result replaces the list.
			final boolean refresh = (requestOffset<=0);
		    // The flag is cleared before the result is handled, so a failure below still leaves
		    // loading possible.
		    loading = false;
		    if(result!=null && result.ret==0 )
		    {
		       List<ShowItem> newItems=new ArrayList<ShowItem>();	       
		       boolean hasUserPhoto = false;
		       
		       if(result.obj!=null)
		       {
		    	   // result.obj is the user's own entry, placed at index 0; it counts as a photo
		    	   // only when its photo and that photo's slug are both non-null.
		    	   ShowItem first = (ShowItem)result.obj;
		    	   newItems.add(0, first);
		    	   hasUserPhoto = (first.photo!=null && first.photo.slug!=null);
		    	   if(first.show!=null)
		    	   {
		    		    // The rule image and info URL are stored in preferences only when
		    		    // non-empty, so an earlier stored value stays when the server sends none.
		    		    if(!TextUtils.isEmpty(first.show.rule_img))
		    		    	PrefUtil.save("add photo rule img", first.show.rule_img);

		    		    if(!TextUtils.isEmpty(first.show.info_url))
		    		    	PrefUtil.save("add photo rule web", first.show.info_url);
		    	   }
		       }
		       
		       if(result.obj2!=null)
		       { 
		    	   // result.obj2 is cast unchecked to the list of remaining show items.
		    	   newItems.addAll((List<ShowItem>)result.obj2);
		       }
		       // 非本人且首项没有照片时去掉首项
		       if(result.obj!=null && !hasUserPhoto  && !User.isLocalUser(userSlug))
		    	   newItems.remove(0);
		       
		       if(newItems.size()>0)
		       {
		    	  // For the local user without a photo, the placeholder is not counted: with a
		    	  // page limit of 10, placeholder plus 10 items gives 11 entries and lastPageCount
		    	  // 10, so paging continues.
		    	  if(User.isLocalUser(userSlug))
		    	  {
		    		  if(hasUserPhoto)
		    		      lastPageCount = newItems.size();
		    		  else
		    		      lastPageCount = newItems.size()-1; // 添加照片的占位项不计入
		    	  }
		    	   else
		    	       lastPageCount = newItems.size();
		       }
		       else
		    	   lastPageCount = 0;
		       
		       // Offset 0 replaces the list; any other offset appends.
		       if(refresh)
		           items.clear();
		       items.addAll(newItems);
		       showAdapter.notifyDataSetChanged();
		       
		       // For example, a first page of 10 items sets nextPage to 10, the offset of the next
		       // request.
		       nextPage = items.size();
		           
		    }
		    else
		    {
		        // On failure items and nextPage are left as they were, and lastPageCount 0 stops
		        // auto-loading.
		        LogUtil.e(tag, new Exception("GetHuatiTask huati failed"),false);
		        lastPageCount = 0;
		    }
		    
		    dismissProgressDlg();
		    // Both completion calls run for every result, so the indicator of whichever gesture
		    // started the load stops.
		    autoLoadListView.onRefreshComplete();
            // Paging ends once a load returns fewer than pageLimit items.
            autoLoadListView.onAutoLoadComplete(lastPageCount>=pageLimit);
          
			if(autoLoadListView.getVisibility() == View.GONE)
				autoLoadListView.setVisibility(View.VISIBLE);
			// The empty view is shown when items is empty, or when it holds just one item whose
			// photo is missing or has an empty slug, such as the lone add-photo placeholder.
			if(items.size()>0 && ((items.size()!=1) || (items.get(0).photo!=null && !TextUtils.isEmpty(items.get(0).photo.slug))))
			{	
				showNullDataView(false, autoLoadListView);
			}
			else
			{				
				showNullDataView(true, autoLoadListView);
			}
		}
    }
    
    class TagOrderAdapter extends BaseAdapter
    {
        
		@Override
		public int getCount()
		{
			// A null groups list gives an empty tag list.
			return groups==null?0:groups.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Items are identified by their position alone; getItem returns the position itself.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{   
			if(convertView==null)
			{
				convertView = View.inflate(currentActivity, R.layout.item_huati_order, null);
				
			}
			TextView tv = (TextView)convertView.findViewById(R.id.tv);
			// Rows are recycled, so the colour is set on every bind: colour ff7 for the selected
			// tag and white_tran for the rest.
			tv.setTextColor(UserBeautyListActivity.this.currentActivity.getResources().getColor((selectedTagPos==position)?R.color.ff7:R.color.white_tran));
		    tv.setText(groups.get(position).text);			
		    
			return convertView;
		}
    	
    }
    
    void hideTips()
    {

    	try 
    	{
        	// Only the image header is hidden; tipsLayout is already set to GONE in initViews. A
        	// failure, such as a null header before initViews has run, is logged.
        	imgHeaderLayout.setVisibility(View.GONE);
			
		} 
    	catch (Exception e) 
    	{
			LogUtil.e(tag, e);
		}
    }

    public void initNullDataView()
	{
		// Sets the empty-state texts, image and tap callback shown by showNullDataView when the
		// list has no real photos.
		this.initNullDataBgView(true,R.string.null_data_view_tv_string_my_show,R.string.null_data_view_btn_string_my_show);
		this.setImageToImageView(R.drawable.empty_photo_xioumeizhao);
		this.setBackgroundViewOnclickCallback(new UserBeautyBackgroundListener(this));
	}
}
