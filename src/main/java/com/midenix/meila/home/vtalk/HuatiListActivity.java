/*
 * Lists topics for a topic group, either as a stand-alone screen with its own header or embedded
 * as a child of SearchActivity or SearchResultSingleActivity. onCreate reads the group, title,
 * keyword, origin and an optional tag list from the intent; with no MassItem it stops before
 * building anything. Otherwise it builds the adapters, initHeader wires the header, tag dropdown
 * and list, initAnim prepares the dropdown animations, and the parent, if any, is given a tab or
 * search callback. When tags are passed, the title toggles an animated tag list, and picking a
 * different tag swaps the keyword, resets offset to 0 and reloads. The listener and task classes
 * reach the activity's state through its package-private fields.
 */
package com.midenix.meila.home.vtalk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.bean.HuatiTag;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.search.SearchActivity;
import com.midenix.meila.search.SearchResultSingleActivity;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 进行搜索，可以直接显示结果
 *
 */
public class HuatiListActivity extends BaseActivityGroup {
	/**
	 * The topic list shown through topicAdapter, which mergeAdapter wraps.
	 */
	List<Topic> topics = new ArrayList<Topic>();
	HuatiListAdapter topicAdapter;
	MultiplicityAdapter mergeAdapter;
	AutoLoadListView listView;
	ListView innerListView;
	LinearLayout tagSelectLayout;
	private ListView tagListView;
	private TagListAdapter tagAdapter;
	ImageView toTopView;
	TextView titleView;
	/** 
	 * 话题相关标签：title 用作标题，search 用作搜索关键词
	 */
	private List<HuatiTag> tags;
	int pendingTagIndex;
	//标签列表动画
	private Animation slideDownAnim, slideUpAnim;
	
	String fromWhere, titleText, keyword = "";
	User user;
	MassItem massItem;
	/**
	 * Static, so it is shared by every instance of this activity.
	 */
	public static List<MassItem> massItems = new ArrayList<MassItem>();
	HuatiListAdapter.ListFilter sortType = HuatiListAdapter.ListFilter.all;
	DisplayMetrics metrics = null;
	boolean isLoadingMore =false;
	OnUserClickListener topicCallback = new HuatiListUserClickListener(this);
	BitmapCoder.ImageCallback tabChangeListener = new HuatiListImageLoadListener(this);
	HuatiListAdapter.ItemClickListener itemCallback = new HuatiListTopicClickListener(this);
	Handler handler = new Handler();
	/**
	 * Paging position for searches; set back to 0 whenever a different tag is chosen.
	 */
	int offset = 0;
	/**search result**/
	SearchResultSingleActivity searchResultActivity ;
	public static Intent getStartActIntent(Activity context, MassItem item, String tagName,
			String search, String fromWhere) {
		Intent intent = new Intent(context, HuatiListActivity.class);
		intent.putExtra("huati_group", item);
		intent.putExtra("title_text", tagName);
		intent.putExtra("key word", search);
		intent.putExtra("from_where", fromWhere);
		return intent;
	}
	
	public static Intent getStartActIntent(Activity context,List<HuatiTag> tags, MassItem item,
			String tagName, String search, String fromWhere) {
		Intent intent = new Intent(context, HuatiListActivity.class);
		intent.putExtra("huati_group", item);
		intent.putExtra("title_text", tagName);
		intent.putExtra("key word", search);
		intent.putExtra("from_where", fromWhere);
		intent.putExtra("tag", (Serializable)tags);
		return intent;
	}
    
	@Override
	public void onCreate(Bundle bundle) {
	    	super.onCreate(bundle);
	    	setContentView(R.layout.activity_huati_list);
	    	metrics=getResources().getDisplayMetrics();
	    	if(getIntent()!=null){
	    		user = (User)getIntent().getSerializableExtra("user");
	    		massItem = (MassItem)getIntent().getSerializableExtra("huati_group");
	    		titleText = getIntent().getStringExtra("title_text");
	    		keyword = getIntent().getStringExtra("key word");
	    		fromWhere = getIntent().getStringExtra("from_where");
	    		tags = (List<HuatiTag>) getIntent().getSerializableExtra("tag");
	    	}
	    	// With no tags, selectedTagIndex keeps its default of 0; with tags it becomes the
	    	// index whose title matches titleText, or -1.
	    	if(tags != null) {
	    		selectedTagIndex = getSelectedTag();
	    	}
	    	
	    	
	    	// Without a MassItem the activity stops here: no adapter, header or list is set up,
	    	// and nothing loads.
	    	if(sortType!=HuatiListAdapter.ListFilter.all&&massItem==null)
	    		return;
	    	if(massItem==null)
	    		return;
    		topicAdapter =new HuatiListAdapter(this, topics, activityHelper, topicCallback,sortType);
    		topicAdapter.setItemCallBack(itemCallback);
    		mergeAdapter = new MultiplicityAdapter();
    		mergeAdapter.addDataAdapter(topicAdapter);
	    	// initHeader uses topicAdapter and mergeAdapter, so both must exist first.
	    	initHeader();
            initAnim();
	    	
	    	Activity parent = getParent();
	    	// Embedded in SearchActivity, the activity observes clicks on tab id 1; embedded in
	    	// SearchResultSingleActivity, it registers a search callback instead.
	    	if (parent != null && parent instanceof SearchActivity) {
	    		SearchActivity searchActivity = (SearchActivity)parent;
	    		SearchActivity.TabClickObserver obs = new SearchActivity.TabClickObserver();
	    		obs.tabId = 1;
	    		obs.listener = new HuatiListTabListener(this);
	    		searchActivity.addTabClickObserver(obs);
	    	} else if(parent !=null && parent instanceof SearchResultSingleActivity) {
	    		searchResultActivity = (SearchResultSingleActivity) parent ;
	    		
	    		HuatiListSearchListener callback = new HuatiListSearchListener(this);
	    		searchResultActivity.setCallback(callback);
	    	}
	    	// An empty or null keyword leaves the list empty until a tag or search triggers
	    	// loadTopics.
	    	if(!TextUtils.isEmpty(keyword))
	    		loadTopics(keyword);
	}
	

	@Override
	protected void onDestroy() {
		// Detaching the adapter before the base teardown drops the list's reference to it.
		if (innerListView != null)
			innerListView.setAdapter(null);
		super.onDestroy();
	}
	
	View.OnClickListener clickListener = new HuatiListClickListener(this);
	
	final void scrollToTop(){
		// Runs the scroll 300 ms later on this activity's handler.
		handler.postDelayed(new HuatiListScrollToTop(this), 300);
	}
	
	 void bindViews(){
	    	listView = (AutoLoadListView)findViewById(R.id.listview);
	    	innerListView=listView.getRefreshableView();
	 }
	
	 void initHeader(){
		 View header=findViewById(R.id.header);
		 ImageView leftBtn=((ImageView)header.findViewById(R.id.left_iv));
		 leftBtn.setOnClickListener(clickListener);
		 titleView = (TextView)header.findViewById(R.id.title_tv);
		 // titleText is shown first; with tags, an in-range selected tag's title replaces it,
		 // while -1 keeps titleText.
		 if (!TextUtils.isEmpty(titleText))
			 titleView.setText(titleText);
		 if(tags!=null) {
			 titleView = (TextView)header.findViewById(R.id.title_tv);
			 if (selectedTagIndex >= 0 && selectedTagIndex < tags.size())
			     titleView.setText(tags.get(selectedTagIndex).title);
			 // The down arrow marks the title as a dropdown trigger; showTagList and hideTagList
			 // swap it between up and down.
			 Drawable arrowDownDrawable = getResources().getDrawable(R.drawable.arrow_down_blank);
			 arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getIntrinsicWidth(), arrowDownDrawable.getIntrinsicHeight());
			 titleView.setCompoundDrawables(null, null, arrowDownDrawable, null);
			 titleView.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6.0f));
			 titleView.setOnClickListener(clickListener);
		 }
		 // The own header is shown only when the activity runs alone; an embedding parent supplies
		 // its own.
		 if(getParent()==null)
			 header.setVisibility(View.VISIBLE);
		 else 
			 header.setVisibility(View.GONE);
		 topicAdapter.setIsNeedHeader(false, true);
		 topicAdapter.setHeaderTitle(currentActivity.getResources().getString(R.string.userinfo_huati));
		 // listView and innerListView are only set from here on, so code using them must run after
		 // initHeader.
		 bindViews();
		 
		 //init huati tag list view
		 tagSelectLayout = (LinearLayout)findViewById(R.id.title_select_layout);
		 tagSelectLayout.setOnClickListener(clickListener);
		 // The tag dropdown starts hidden; switchTagList reads this visibility to decide between
		 // showing and hiding.
		 tagSelectLayout.setVisibility(View.GONE);
		 tagListView = (ListView)findViewById(R.id.title_select_listview);
		 tagAdapter = new TagListAdapter();
		 tagListView.setAdapter(tagAdapter);
		 tagListView.setOnItemClickListener(new HuatiListItemClickListener(this));
		 
		 innerListView.setAdapter(mergeAdapter);
		 listView.setOnRefreshListener(refreshListener);
		 listView.setAutoLoadListener(autoLoadListener);
		 listView.setOnScrollListener(new HuatiListScrollListener(this));
		 // The list stays hidden until a search result arrives.
		 listView.setVisibility(View.GONE);
		 toTopView = (ImageView)findViewById(R.id.to_top_iv);
		 toTopView.setOnClickListener(clickListener);
		 toTopView.setVisibility(View.GONE);
	}
	 
	void loadTopics(String searchString) {
		 Activity parent = getParent();
		 // The progress dialog is shown only when the activity runs alone; the parent is passed to
		 // the task either way.
		 if (parent == null) showProgressDlg();
		 new SearchHuatiTask(this, parent, searchString).execute();
	}
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new HuatiListLoadListener(this);
	
	PullToRefreshBase.OnRefreshListener refreshListener = new HuatiListRefreshListener(this);
 
   
    @Override
    public SearchSource getSearchSource(){
        // Each call adds another "104" to sourceCodeList without checking for one already there,
        // and sets the current keyword.
        if(searchSource==null)
        	searchSource = new SearchSource();
        if (searchSource.sourceCodeList == null)
       	 	searchSource.sourceCodeList = new ArrayList<String>();
        searchSource.sourceCodeList.add(String.valueOf(104));
        searchSource.keyword = keyword;
        return searchSource;
    }
    
    //话题相关标签列表adapter
    class TagListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// No tags means an empty dropdown.
			return tags == null ? 0 : tags.size();
		}

		@Override
		public Object getItem(int position) {
			// The item is the position itself; getView reads tags directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = View.inflate(currentActivity, R.layout.item_huati_order, null);
			TextView tagView = (TextView)convertView.findViewById(R.id.tv);
			// The selected tag is drawn in ff7, the others in white_tran.
			tagView.setTextColor(currentActivity.getResources().getColor(selectedTagIndex == position ? R.color.ff7 : R.color.white_tran));
			tagView.setText(tags.get(position).title);
			return convertView;
		}
	}
    
    //话题相关标签列表
    public void hideTagList(){
    	// Only the slide-up animation is started here; the layout's visibility is not changed in
    	// this method.
    	tagSelectLayout.startAnimation(slideUpAnim);
    	Drawable arrowDownDrawable = getResources().getDrawable(R.drawable.arrow_down_blank);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getIntrinsicWidth(), arrowDownDrawable.getIntrinsicHeight());
        titleView.setCompoundDrawables(null, null, arrowDownDrawable, null);
        titleView.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6.0f));
    }
    
    public void showTagList(){
    	// The layout is made visible before the slide-down starts so the animation can be seen;
    	// notifying the adapter refreshes the highlight.
    	tagSelectLayout.setVisibility(View.VISIBLE);
    	tagAdapter.notifyDataSetChanged();
    	tagListView.setVisibility(View.VISIBLE);
    	tagSelectLayout.startAnimation(slideDownAnim);
    	Drawable arrowDownDrawable = getResources().getDrawable(R.drawable.arrow_up_blank);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getIntrinsicWidth(), arrowDownDrawable.getIntrinsicHeight());
        titleView.setCompoundDrawables(null, null, arrowDownDrawable, null);
        titleView.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6.0f));
    }
    
    void handleItemClick(int selectedPosition) {
    	boolean tagChanged = false;
    	// tagChanged is true only when the tapped row differs from the current one, so tapping the
    	// selected tag just closes the list.
    	if (selectedTagIndex != selectedPosition){
    		tagChanged = true;
    	}
    	// The index is stored even if out of range; tag stays null in that case and no reload
    	// happens.
    	selectedTagIndex = selectedPosition;
    	HuatiTag tag = null;
    	if (selectedTagIndex >= 0 && selectedTagIndex < tags.size())
    		tag = tags.get(selectedTagIndex);
    	
    	// 切换tag
    	hideTagList();
		// For example, with tag 0 selected, tapping row 2 sets the title and keyword from tags[2],
		// resets offset to 0 and reloads.
		if (tagChanged && tag != null) {
			titleView.setText(tag.title);
			keyword = tag.search;
			offset = 0;
			loadTopics(keyword);
		}
    }
    
    /**
     * 标签列表的显示与隐藏动画
     */
    public void initAnim(){
    	slideDownAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_down_in_slow);
    	slideUpAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_up_out_slow);
    	// fillAfter keeps the final state after each animation ends.
    	slideDownAnim.setFillAfter(true);
    	slideUpAnim.setFillAfter(true);
    	// Both durations are set to 200 ms, overriding any duration in the loaded resources.
    	slideDownAnim.setDuration(200);
    	slideUpAnim.setDuration(200);
        slideDownAnim.setAnimationListener(new TagListShowAnimListener(this));

        slideUpAnim.setAnimationListener(new TagListHideAnimListener(this));
    }
    
    private int selectedTagIndex = 0;
    /**
	 * 返回与标题相同的标签序号，-1表示没有
	 */
	public int getSelectedTag() {
		// Returns the first index whose title equals titleText; for titleText "A" and titles [B,
		// A, A] that is 1.
		if(tags!=null){
			for (int i = 0; i <tags.size(); i++) {
				HuatiTag tag = tags.get(i);
				if (tag != null && tag.title != null && tag.title.equals(titleText)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}
	
	public void switchTagList(){
    	// The dropdown is shown when not visible and hidden when visible.
    	if(tagSelectLayout.getVisibility()==View.VISIBLE)
    		hideTagList();
    	else
    		showTagList();
    }

}
