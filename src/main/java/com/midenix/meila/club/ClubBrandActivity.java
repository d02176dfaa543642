/*
 * Shows a club's home page: a list header with the club owner's profile, counts, a seller ware
 * card and trial, product and channel panels, above a paged list of the club's topics. onCreate
 * takes the club slug from the intent data path or from the extras, builds the header and the
 * list, and then LoadClubPageTask fetches the page info. Its first result fills the header and
 * starts the first topic load through TaskManager. TaskManager keeps one running flag per kind of
 * task, so a second request of the same kind is ignored while one is marked running. Follow and
 * unfollow results update showUser's sns_status, redraw the header and broadcast the change.
 */
package com.midenix.meila.club;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ClubTopicAdapter;
import com.midenix.meila.bean.Club;
import com.midenix.meila.bean.ClubChannel;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.Trial;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.home.trial.TrialActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.product.BrandProductListActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.user.UserFansActivity;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class ClubBrandActivity extends BaseActivityGroup {

	private String clubSlug;  //俱乐部的slug
	private String userName;  //用户名
	User localUser; //本地用户
	User showUser;  //要显示的用户
	Club club;  //俱乐部首页信息详细
	SearchResultProduct product;  //产品
	Trial trial;  //试用
	WareItem sellerWare;  //商品推荐
	ClubChannel channel;
	
	/**
	 * Becomes true only in onPageInfoResult, when the club's owner slug matches the local user. It
	 * then hides the follow and chat buttons and makes onResume reload the local profile.
	 */
	boolean isSelf = false;
	/**
	 * Shared with topicAdapter, so changes that onTopicsLoaded makes here show up once
	 * notifyDataSetChanged is called.
	 */
	List<Topic> topics = new ArrayList<Topic>();
	/**
	 * The offset of the next topic page, equal to the number of topics held. It is reset to 0 to
	 * ask for a fresh first page.
	 */
	int topicOffset = 0;
	/**
	 * Makes sure the first topic load is started only by the first club page result, not by later
	 * reloads.
	 */
	boolean firstLoad = true;
	ClubTopicAdapter topicAdapter;
	
	private TaskManager taskManager;
	
	RelativeLayout headerView;
	Handler handler;
	
	AutoLoadListView listView;
	ListView contentListView;
	
	private View titleBg;
	TextView titleTv;
	
	ImageView headerIconIv;
	ImageView bgIv;
	TextView nameTv;
	ImageView nameIv;
	TextView sexTv;
	TextView ageRangeTv;
	TextView skinTypeTv;
	ImageView attenIv;
	ImageView chatIv;
	ImageView levelIv;
	TextView levelScoreTv;
	TextView levelTv;
	View firstTab;
	View secondTab;
	View thirdTab;
	View fourthTab;
	TextView firstTabTv;
	TextView secondTabTv;
	TextView thirdTabTv;
	TextView fourthTabTv;
	
	private LinearLayout sellerLayout;
	private ImageView wareImg;
	private TextView wareTitleTv;
	private TextView wareContentTv;
	private TextView wareOrgPriceTv;
	private TextView warePriceTv;
	private TextView buyTv;
	private TextView moreWareTv;
	
	View trialLayout;
	View productLayout;
	View merchantLayout;
	
	/**
	 * The extra keys must match the ones onCreate reads back: "club slug" and "user name".
	 */
	public static Intent getStartActivityIntent(Activity context,String clubSlug,String userName)
	{
		 Intent intent=new Intent(context,ClubBrandActivity.class);
		 intent.putExtra("club slug", clubSlug);
		 intent.putExtra("user name", userName);
		 return intent;
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_user_other_info);
		
		LogUtil.d(tag, "onCreate");
		
		loadLocalUser();
		
		taskManager=new TaskManager();
		handler = new Handler(new SnsActionHandler());
		
		// A data URI takes priority. Its first path parameter is the slug, and in that case
		// userName stays null.
		if(!TextUtils.isEmpty(getIntent().getDataString()))
		{
			clubSlug = UriUtils.getPathParamsFromDataString(getIntent().getDataString())[0];
		}
		else
		{
			clubSlug=getIntent().getStringExtra("club slug");
			userName = getIntent().getStringExtra("user name");
		}
		
		// Without a slug nothing can be fetched, so the page leaves at once and the receiver is
		// never registered.
		if(TextUtils.isEmpty(clubSlug))
		{
			back();
		}
		else
		{
			// The list and its header view must exist before loadClubPage, because the page result
			// writes into the header views.
			initListView();
			
			initAdapter();

			loadClubPage();
			
			/* 注册关注状态改变的接收器 */
			registerReceiver(snsReceiver, new IntentFilter("action_user_sns_status_change"));
			
			// Set after addHeaderView, so the list has the header in place when it gets its
			// adapter.
			contentListView.setAdapter(topicAdapter);
			topicAdapter.notifyDataSetChanged();
			
		}
	}
	
	final void loadClubPage()
	{
		// The blocking progress dialog is shown only while no club has been loaded. Later reloads
		// keep the current content on screen.
		if(club==null)
			showProgressDlg(false);
		new LoadClubPageTask().execute();
	}
	
	void loadTopics()
	{
		if(club!=null)
		{
			// Topics are fetched by club slug, so nothing is requested until the page info has
			// produced a club.
			taskManager.getVtalksTask();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// For the own club the local profile may have changed on another page, so the header is
		// redrawn from it.
		if (loadLocalUser() && isSelf) {
		     showUser = localUser;
		     refreshUserInfo();
		}
		if (isSelf) {
		     handler.sendEmptyMessage(4);
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {		
		/* 注销关注状态广播接收器 */
		try {
			unregisterReceiver(snsReceiver);
		} catch (Exception e) {
		}
		// Cancelling the tasks keeps their callbacks from touching views or the list after the
		// page is destroyed.
		if(taskManager!=null)
			taskManager.cancelAllTask();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Returns true only when a local user with a non-empty slug exists. Any exception counts as no
	 * user.
	 */
	private boolean loadLocalUser() {
		boolean bHasLocalUser = false;
		try {
			localUser = User.getLocalUser();
			if (localUser != null && !TextUtils.isEmpty(localUser.slug)) {
				logUser(localUser);
				bHasLocalUser = true;
			}
		} catch (Exception e) {
			LogUtil.e(tag, e, false);
		}
		return bHasLocalUser;
	}

	private void logUser(User u) {
		if (u != null) {
			LogUtil.d(tag, "birth: " + u.birthday);
			LogUtil.d(tag, "gender: " + u.gender);
			LogUtil.d(tag, "nickname: " + u.nickname);
			LogUtil.d(tag, "age_range: " + u.age_range);
			LogUtil.d(tag, "avatar: " + u.avatar);
			LogUtil.d(tag, "skin_type: " + u.skin_type);
		}
	}
	
	private void initAdapter()
	{
		new ClubBrandUserClickListener(this);
		// The adapter gets the same topics list instance that onTopicsLoaded fills.
		topicAdapter = new ClubTopicAdapter(currentActivity, topics);
	}
	
	private void initHeader() {
		View header = findViewById(R.id.header);
		header.setVisibility(View.VISIBLE);
		titleBg = header.findViewById(R.id.title_bg);
		/* 返回键 */
		View left_iv = header.findViewById(R.id.left_iv);
		// The back arrow goes through ClubBrandBackClickListener. The title starts hidden and is
		// not shown by any code here.
		left_iv.setOnClickListener(new ClubBrandBackClickListener(this));

		/* 标题 */
		titleTv = (TextView) header.findViewById(R.id.title_tv);
		titleTv.setVisibility(View.GONE);
		titleTv.setText(R.string.title_club);

		// right
		ImageView right_iv = (ImageView) header.findViewById(R.id.right_iv);
		right_iv.setVisibility(View.GONE);

	}
	
	private void initListView() {
		
		initHeader();
		
		initHeaderView();

		listView = (AutoLoadListView) findViewById(R.id.list_lv);
		
		contentListView=listView.getRefreshableView();
		// The club header scrolls as the first row of the list. Because of that, item positions
		// seen by itemClickListener include it.
		contentListView.addHeaderView(headerView);
		contentListView.setAdapter(null);
		contentListView.setOnItemClickListener(itemClickListener);

		// Scrolling is expected to call reSuspendHeaderView, which fades the title bar in as the
		// header image moves up.
		listView.setOnScrollListener(new ListScrollListener(this));

		listView.setOnRefreshListener(new ClubBrandRefreshListener(this));
		listView.setAutoLoadListener(new ClubBrandLoadMoreListener(this));

	}
	
	/**
	 * Sets the title bar's opacity from the on-screen top y of the header image, measured below
	 * the status bar. While y is at or above minY the bar is clear. Between minY and minY - maxY
	 * the alpha grows linearly as |y - minY| / maxY, so a y halfway into that band gives 0.5.
	 * Further up it is fully opaque. setAlpha is called only when ToastUtil reports an SDK version
	 * above 11.
	 */
	public void reSuspendHeaderView()
	{
		try{
			int[] location = new int[2];
			bgIv.getLocationOnScreen(location);
			location[1] -= ToastUtil.getStatusHeight();
			int minY = 0 - getResources().getDimensionPixelSize(R.dimen.px_180);
			int maxY = getResources().getDimensionPixelSize(R.dimen.px_230);
			if(location[1]>=minY)
			{
				if(ToastUtil.getCurrentSDKVersion()>11)
					titleBg.setAlpha(0);
			}
			else if(location[1]<0 && location[1]>minY-maxY)
			{
				float alpha = (float) Math.abs(location[1]-minY) / (float) maxY;
				if(ToastUtil.getCurrentSDKVersion()>11)
					titleBg.setAlpha(alpha);
			}
			else
			{
				if(ToastUtil.getCurrentSDKVersion()>11)
					titleBg.setAlpha(1);
			}
		}catch(Exception e){
			LogUtil.e(tag, e.getMessage());
		}
	}
	
	private void initHeaderView()
	{
		headerView=(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.listview_header_brand_club_info, contentListView,false);
		headerIconIv=(ImageView) headerView.findViewById(R.id.user_header_icon_iv);
		bgIv=(ImageView)headerView.findViewById(R.id.info_header_bc_iv);
		nameTv=(TextView) headerView.findViewById(R.id.user_name_tv);
		nameIv=(ImageView) headerView.findViewById(R.id.user_name_iv);
		nameIv.setOnClickListener(clickListener);
		sexTv=(TextView) headerView.findViewById(R.id.user_sex_tv);
		ageRangeTv=(TextView) headerView.findViewById(R.id.user_age_range_tv);
		skinTypeTv=(TextView) headerView.findViewById(R.id.user_skin_type_tv);
		attenIv=(ImageView) headerView.findViewById(R.id.user_header_atten_iv);
		chatIv=(ImageView) headerView.findViewById(R.id.user_header_chat_iv);
		levelIv=(ImageView) headerView.findViewById(R.id.level_iv);
		levelTv=(TextView) headerView.findViewById(R.id.level_tv);
		levelScoreTv=(TextView) headerView.findViewById(R.id.level_score_tv);
		
		firstTab = headerView.findViewById(R.id.tab1);
		secondTab = headerView.findViewById(R.id.tab2);
		thirdTab = headerView.findViewById(R.id.tab3);
		fourthTab = headerView.findViewById(R.id.tab4);
		firstTabTv = (TextView)headerView.findViewById(R.id.tab_tv1);
		secondTabTv = (TextView)headerView.findViewById(R.id.tab_tv2);
		thirdTabTv = (TextView)headerView.findViewById(R.id.tab_tv3);
		fourthTabTv = (TextView)headerView.findViewById(R.id.tab_tv4);
		
		firstTab.setOnClickListener(clickListener);
		secondTab.setOnClickListener(clickListener);
		thirdTab.setOnClickListener(clickListener);
		fourthTab.setOnClickListener(clickListener);
		
		// Placeholder values until showClubStats writes the real counts.
		nameTv.setText("");
		firstTabTv.setText("0");
		secondTabTv.setText("0");
		thirdTabTv.setText("0");
		fourthTabTv.setText("");
		
		// The follow and chat buttons show only when a local user exists, the slug differs from
		// the local user's slug and isSelf is false. refreshUserInfo resets their visibility later
		// from isSelf.
		if(localUser!=null && !clubSlug.equals(localUser.slug))
		{
			if(isSelf)
			{
				attenIv.setVisibility(View.GONE);
				chatIv.setVisibility(View.GONE);
			}
			else
			{
				attenIv.setVisibility(View.VISIBLE);
				chatIv.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			attenIv.setVisibility(View.GONE);
			chatIv.setVisibility(View.GONE);
		}
		
		attenIv.setOnClickListener(new ClubBrandActionClickListener(this));
		
		chatIv.setOnClickListener(new ClubBrandInfoClickListener(this));
		
		headerIconIv.setOnClickListener(new ClubBrandAvatarClickListener(this));
		
		sellerLayout = (LinearLayout) headerView.findViewById(R.id.seller_parent);
		sellerLayout.setOnClickListener(clickListener);
		moreWareTv = (TextView) headerView.findViewById(R.id.tv_more_ware);
		moreWareTv.setOnClickListener(clickListener);
		
		wareImg = (ImageView) headerView.findViewById(R.id.iv_ware);
		wareTitleTv = (TextView) headerView.findViewById(R.id.tv_ware_title);
		wareContentTv = (TextView) headerView.findViewById(R.id.tv_ware_content);
		warePriceTv = (TextView) headerView.findViewById(R.id.tv_ware_price);
		wareOrgPriceTv = (TextView) headerView.findViewById(R.id.tv_ware_org_price);
		// Draws the original price with a strike-through, next to the current price.
		wareOrgPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //横线穿过画笔
		
		buyTv = (TextView) headerView.findViewById(R.id.tv_to_buy);
		buyTv.setOnClickListener(clickListener);
		
		trialLayout = headerView.findViewById(R.id.trial_layout);
		productLayout = headerView.findViewById(R.id.product_layout);
		merchantLayout = headerView.findViewById(R.id.merchant_layout);
		
		// All three panels stay hidden until onPageInfoResult finds data for them.
		trialLayout.setVisibility(View.GONE);
		productLayout.setVisibility(View.GONE);
		merchantLayout.setVisibility(View.GONE);
		
		View divider = trialLayout.findViewById(R.id.v_top_divide);
		View sep1 = trialLayout.findViewById(R.id.sep1);
		View sep2 = trialLayout.findViewById(R.id.sep2);
		divider.setVisibility(View.GONE);
		sep1.setVisibility(View.GONE);
		sep2.setVisibility(View.GONE);
	}
	
	/**
	 * The tabs show fans, products and trials. The fourth is a text label: brand introduction for
	 * type "brand", and mall introduction for any other type. If club or club.user is missing, the
	 * exception is swallowed and the tabs keep their "0" placeholders.
	 */
	void showClubStats()
	{
		try
		{
			firstTabTv.setText(String.valueOf(club.user.fans_count));
			secondTabTv.setText(String.valueOf(club.product_count));
			thirdTabTv.setText(String.valueOf(club.trial_count));
			if("brand".equalsIgnoreCase(club.type))
				fourthTabTv.setText("品牌\n介绍");
			else
				fourthTabTv.setText("商城\n介绍");
		}
		catch(Exception e)
		{
			
		}
	}
	
	private void refreshUserInfo()
	{
		if(showUser!=null)
		{
			TextHelper.setText(nameTv, showUser.nickname,currentActivity);	
			activityHelper.loadBitmap(nameIv, showUser.type_img, eventListener,null);
			
			levelScoreTv.setText("粉丝：");
			ageRangeTv.setText("");
			try
			{
				// Throws when club or club.user is null, and then the label keeps the bare prefix
				// set just above.
				levelScoreTv.setText("粉丝："+club.user.fans_count);
			}
			catch(Exception e)
			{
				LogUtil.e(tag, e);
			}
			// An "advisor" club shows no level. Every other type shows "L" plus the user's level,
			// so level 3 shows "L3".
			if(club != null && "advisor".equalsIgnoreCase(club.type))
			{
				levelTv.setText("");
				levelIv.setImageBitmap(null);
			}
			else
			{
				levelTv.setText("L"+showUser.level);
				activityHelper.loadBitmap(levelIv, showUser.level_img, eventListener,null);
			}
			skinTypeTv.setVisibility(View.GONE);
			
			
			activityHelper.loadBitmap(headerIconIv, showUser.avatar, eventListener,null);	
			if(club != null)
				activityHelper.loadBitmap(bgIv, club.bg, eventListener,null);
			
			if (isSelf) {
			     attenIv.setVisibility(View.INVISIBLE);
			     chatIv.setVisibility(View.INVISIBLE);
			} 
			else {
			     attenIv.setVisibility(View.VISIBLE);
			     chatIv.setVisibility(View.VISIBLE);
			     // sns_status 11 shows the mutual-follow button and 10 the already-following
			     // button. Any other value shows the add button, which matches the branches in
			     // toggleAtten.
			     if(showUser.sns_status==11){
					Drawable d=getResources().getDrawable(R.drawable.icon_me_mutual);
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					attenIv.setVisibility(View.VISIBLE);
					attenIv.setImageResource(R.drawable.selector_btn_sns_mutually);
			      }
			     else if(showUser.sns_status==10){
					Drawable d=getResources().getDrawable(R.drawable.icon_me_reduce);
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					attenIv.setVisibility(View.VISIBLE);
					attenIv.setImageResource(R.drawable.selector_btn_sns_added);
			      }
			      else {
					Drawable d=getResources().getDrawable(R.drawable.icon_me_add);
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					attenIv.setVisibility(View.VISIBLE);
					attenIv.setImageResource(R.drawable.selector_btn_sns_add);
			      }
			    }
		}
	}
	
	void openFans()
	{
		if (isSelf && getParent() instanceof MainActivity) {
			// For the own profile the page may be hosted inside MainActivity, so the fans page is
			// started from the parent; any other host starts it from this page.
			MainActivity activity = (MainActivity) getParent();
			activity.startActivity(new Intent(activity, UserFansActivity.class)
					.putExtra("user", showUser)
					.putExtra("user list type", 2));
			activity.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		} else {
			startActivity(new Intent(this, UserFansActivity.class).putExtra(
					"user", showUser).putExtra("user list type",
					2));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
	
	/**
	 * A brand club lists products by its brand's slug, and any other type by the club's own slug.
	 * A null club or brand only gets logged.
	 */
	void openProductList()
	{
		try{
			if("brand".equalsIgnoreCase(club.type))
			{
				startActivity(BrandProductListActivity.getStartActIntent(currentActivity,club.brand.slug,club.type));
			}
			else
			{
				startActivity(BrandProductListActivity.getStartActIntent(currentActivity,club.slug,club.type));
			}
		}catch(Exception e){
			LogUtil.e(tag, e);
		}
	}
	
	void openTrial()
	{
		try{
			startActivity(TrialActivity.getStartActIntent(currentActivity,club.slug,false));
		}catch(Exception e){
			LogUtil.e(tag, e);
		}
	}
	
	void openPublishTopic()
	{
		startActivity(TopicpublishFragmentActivity.getStartActIntent(currentActivity, TopicpublishFragmentActivity.SelectImageType.publish_topic, 1));
        ClubBrandActivity.this.setStartTopicpublishAnim(currentActivity);
	}
	
	 /**
	  * Shows the card only when a seller ware exists. The first image's img3 is used as its
	  * picture. The title, summary, price and original price are each hidden when empty or not
	  * positive. Prices are formatted to two decimals, so 12.5 shows as "￥12.50".
	  */
	 public void refreshSellerWare(){
		  if(sellerWare!=null){
			  sellerLayout.setVisibility(View.VISIBLE);
			  if(sellerWare.imgs != null && sellerWare.imgs.size() > 0)
			  {
				  ImgItem item = sellerWare.imgs.get(0);
				  if(item != null)
					  activityHelper.loadBitmap(wareImg, item.img3, eventListener,null);
			  }
			 
			  if(!TextUtils.isEmpty(sellerWare.name)){
				  wareTitleTv.setVisibility(View.VISIBLE);
				  TextHelper.setText(wareTitleTv, sellerWare.name,currentActivity);
			  }
			  else
				  wareTitleTv.setVisibility(View.GONE);
			  if(!TextUtils.isEmpty(sellerWare.summary)){
				  wareContentTv.setVisibility(View.VISIBLE);
				  TextHelper.setText(wareContentTv, sellerWare.summary,currentActivity);
			  }
			  else
				  wareContentTv.setVisibility(View.GONE);
			  
			  if(sellerWare.price>0){
				  warePriceTv.setVisibility(View.VISIBLE);
				  warePriceTv.setText("￥"+String.format("%.2f", sellerWare.price));
			  }else
				  warePriceTv.setVisibility(View.GONE);
			  if(sellerWare.org_price>0){
				  wareOrgPriceTv.setVisibility(View.VISIBLE);
				  wareOrgPriceTv.setText("￥"+String.format("%.2f", sellerWare.org_price));
			  }else
				  wareOrgPriceTv.setVisibility(View.GONE);
			  
		  }else
			  sellerLayout.setVisibility(View.GONE);
		  
	 }
	 
	/**
	 * A ret of 0 counts as success. A success with no User in obj changes nothing and shows no
	 * toast, while any other ret, or a null result, shows the failure toast.
	 */
	private void onSnsResult(ServerResult sr) {
		if (sr != null && sr.ret == 0) {
			if (sr.obj != null) {
				User u = (User) sr.obj;
				updateSnsStatus(u);
				broadcastSnsStatus(u);
				ToastUtil.displayToast(ClubBrandActivity.this, "操作成功");
			}
		} else {
			ToastUtil.displayToast(ClubBrandActivity.this, "操作失败");
		}
	}
	
	/**
	 * lastPageCount records how many topics the last page returned, 0 on failure, and drives whether
	 * auto-load continues.
	 */
	private void onTopicsLoaded(ServerResult sr, int requestOffset)
	{
		 // Reset first, so a null or failed result stops auto-load in onTopicsResult.
		 lastPageCount = 0;
		 if(sr!=null && sr.ret==0)
		 {
			 if(sr.obj!=null)
			 {
				 List<?> objs = (List<?>) sr.obj;
				 List<Topic> loaded=null;
				 if(objs!=null){
					 loaded=(List<Topic>) objs;
					 // A request made from offset 0 is a refresh, so the old topics are dropped
					 // before the new page is appended.
					 if (requestOffset == 0)
							topics.clear();
					topics.addAll(loaded);
					// For example, a first page of 20 topics sets the offset to 20, and the next
					// FetchTopicsTask asks from 20.
					topicOffset = topics.size();

					topicAdapter.notifyDataSetChanged();			
						
				 }
				 lastPageCount = loaded != null ? loaded.size() : 0;			
			 }			 
		 }
	}
	
	void broadcastSnsStatus(User u)
	{
		// Uses the same action that snsReceiver is registered for, so other pages and this one
		// both hear the change.
		Intent intent = new Intent("action_user_sns_status_change");
		intent.putExtra("user", u);
		sendBroadcast(intent);
	}

	private void updateSnsStatus(User u){
		if (showUser != null) {
			// Only the relationship status is copied from the returned user. The other profile
			// fields shown stay as they were.
			showUser.sns_status = u.sns_status;
			refreshUserInfo();
		}
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
		

	public User getShowUser() {
		return showUser;
	}
	
	/**
	 * Message 2 toggles following. handleMessage returns false, so the Handler's own handleMessage
	 * also runs, and other message codes do nothing here.
	 */
	class SnsActionHandler implements Handler.Callback {

		private void toggleAtten() {
			// Needs a shown user and a true result from checkUserLogin(null). A status of 10 or 11
			// means already following, so the user is unfollowed; any other status is followed.
			if (showUser!=null && checkUserLogin(null)) {
				if ( showUser.sns_status != 11 &&  showUser.sns_status != 10){
					taskManager.doAttenTask(showUser.slug);  //添加用户关注
				}else{
					taskManager.removeAttenTask(showUser.slug);  //删除某个用户的关注
				}
			}
		}
		
		final static int MSG_TOGGLE_ATTEN = 2;
		
	    public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOGGLE_ATTEN:
				toggleAtten();
				break;
			}
			return false;
		}
	    
	}
	
	/**
	 * Each kind of task has a reference and a running flag. A start request is dropped while its
	 * flag is set. The tasks clear their own flags in onPostExecute and onCancelled through the
	 * setters.
	 */
	private class TaskManager
	{
		private AddAttenTask doAttenTaskRef;
		private boolean doAttenRunning = false;
		
		private RemoveAttenTask removeAttenTaskRef;
		private boolean removeAttenRunning = false;
		
		private FetchTopicsTask vtalksTaskRef;
		private boolean getVtalksRunning = false;
		
		public TaskManager(){
		}
		
		/** 停止所有任务 **/
		public void cancelAllTask() {
			cancelDoAttenTask();
			cancelRemoveAttenTask();
			cancelVtalksTask();
		}

		/** 执行增加关注任务 **/
		public void setDoAttenRunning(boolean running){
			doAttenRunning = running;
		}
		
		public void doAttenTask(String slug) {
			if(!doAttenRunning){
				doAttenRunning = true;
				doAttenTaskRef = new AddAttenTask();
				doAttenTaskRef.execute(slug);
			}
		}

		/** 取消增加关注任务 **/
		public void cancelDoAttenTask() {
			// Clears the flag and cancels the task if it has not finished.
			if (doAttenRunning||doAttenTaskRef!=null) {
				doAttenRunning = false;
				if (doAttenTaskRef != null && doAttenTaskRef.getStatus() != AsyncTask.Status.FINISHED) {
					doAttenTaskRef.cancel(true);
					doAttenTaskRef = null;
				}
			}
		}
		
		/** 执行删除关注任务 **/
		public void setRemoveAttenRunning(boolean running){
			removeAttenRunning = running;
		}
		
		public void removeAttenTask(String slug) {
			if(!removeAttenRunning){
				removeAttenRunning = true;
				removeAttenTaskRef = new RemoveAttenTask();
				removeAttenTaskRef.execute(slug);
			}
		}

		/** 取消删除关注任务 **/
		public void cancelRemoveAttenTask() {
			if (removeAttenRunning||removeAttenTaskRef!=null) {
				removeAttenRunning = false;
				if (removeAttenTaskRef != null && removeAttenTaskRef.getStatus() != AsyncTask.Status.FINISHED) {
					removeAttenTaskRef.cancel(true);
					removeAttenTaskRef = null;
				}
			}
		}

		/** 执行获取话题任务 **/
		public void setGetVtalksRunning(boolean running){
			getVtalksRunning = running;
		}
		
		public void getVtalksTask() {
			// When a refresh has reset topicOffset to 0 while a later page is still loading, that
			// load is cancelled so the fresh first page can start. Any other running load makes
			// this call a no-op.
			if(getVtalksRunning && topicOffset == 0 && vtalksTaskRef != null && vtalksTaskRef.requestOffset != 0)
				cancelVtalksTask();
			if(!getVtalksRunning){
				getVtalksRunning = true;
				// The new task records topicOffset as its requestOffset when it is constructed, so
				// the offset is fixed at this point.
				vtalksTaskRef = new FetchTopicsTask();
				vtalksTaskRef.execute();
			}
		}

		/** 取消获取话题任务 **/
		public void cancelVtalksTask() {
			if (getVtalksRunning || vtalksTaskRef != null) {
				getVtalksRunning = false;
				if (vtalksTaskRef != null && vtalksTaskRef.getStatus() != AsyncTask.Status.FINISHED) {
					vtalksTaskRef.cancel(true);
					vtalksTaskRef = null;
				}
			}
		}
	}
	
	private class AddAttenTask extends AsyncTask<String, Void, ServerResult>{  //添加关注

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ServerResult doInBackground(String... params) {
			return addFollow(params);
		}

		@Override
		protected void onPostExecute(ServerResult sr) {
			onAddFollowResult(sr);
		}

		protected ServerResult addFollow(String...strings){
			// If the call throws, a freshly built ServerResult is returned, and onSnsResult
			// decides from its ret.
			ServerResult sr = new ServerResult();
			try {
				sr=ServerApi.addFollow(strings[0]);				
			} catch (Exception e) {
				 LogUtil.e(tag, e.getMessage());
			}
			return sr;
		}
		
		protected void onAddFollowResult(ServerResult sr){
			onSnsResult(sr);
			// Clearing the flag after the result is handled allows the next follow request.
			taskManager.setDoAttenRunning(false);
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			taskManager.setDoAttenRunning(false);
		}
		
	}
	
	private class RemoveAttenTask extends AsyncTask<String, Void, ServerResult>{  //取消关注

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ServerResult doInBackground(String... params) {
			return removeFollow(params);
		}

		@Override
		protected void onPostExecute(ServerResult sr) {
			onRemoveFollowResult(sr);
		}

	protected ServerResult removeFollow(String... strings){
			ServerResult sr = new ServerResult();
			try {
				 sr=ServerApi.delFollow(strings[0]);
			} catch (Exception e) {
				 LogUtil.e(tag, e.getMessage());
			}
			return sr;
		}
		
		protected void onRemoveFollowResult(ServerResult sr){
			onSnsResult(sr);
			taskManager.setRemoveAttenRunning(false);
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			taskManager.setRemoveAttenRunning(false);
		}
		
	}
	
	class LoadClubPageTask extends AsyncTask<Void, Void, ServerResult>
	{
		final ClubBrandActivity activity = ClubBrandActivity.this;

		@Override
		protected void onPreExecute(){
            super.onPreExecute();
            // For the own club the local profile is drawn at once, before the network result
            // arrives. isSelf is only set by an earlier result, so this matters on reloads.
            if(isSelf){
				User u = User.getLocalUser();
				if (u != null && !TextUtils.isEmpty(u.slug)) {
				    showUser = u;
				    refreshUserInfo();
				}
			}
		}
		
		@Override
		protected ServerResult doInBackground(Void... params) {
			return fetchPageInfo(params);
		}

		protected ServerResult fetchPageInfo(Void...params)
		{
			return ServerApi.getClubHomePageinfo(clubSlug);
		}
		
		protected void onPageInfoResult(ServerResult sr)
		{
			// The response carries the Club in obj, product results in obj2 and seller wares in
			// obj3. Only the first product and the first ware are used, and a missing part leaves
			// the earlier value in place.
			if(sr != null && sr.obj != null)
				club = (Club) sr.obj;
			
			if(sr!=null && sr.obj2!=null)
			{
				List<SearchResultProduct> products = (List<SearchResultProduct>)sr.obj2;
				if(products != null && products.size() > 0)
					product = products.get(0);
			}
			if(sr != null && sr.obj3 != null)
			{
				List<WareItem> wares = (List<WareItem>)sr.obj3;
				if(wares != null && wares.size() > 0)
				{
					sellerWare = wares.get(0);
					refreshSellerWare();
				}
			}
			if(club != null)
			{
				if(club.user != null)
				{
					showUser = club.user;
					// Owner detection happens here, before refreshUserInfo, so the follow and chat
					// buttons are hidden for the own club.
					if(User.isLocalUser(showUser.slug))
						isSelf = true;
					refreshUserInfo();
					showClubStats();
					// The club's user object becomes the local user reference for the own club.
					if(isSelf)
						localUser = club.user;
				}
				if(club.top_channels != null && club.top_channels.size() > 0)
					channel = club.top_channels.get(0);
				if(club.tries != null && club.tries.size() > 0)
					trial = club.tries.get(0);
			}
			if(trial != null && !TextUtils.isEmpty(trial.banner))
			{
				trialLayout.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) trialLayout.findViewById(R.id.iv);
				ImageView ivEndTag = (ImageView) trialLayout.findViewById(R.id.iv_tag_end);
				TextView tv1 = (TextView) trialLayout.findViewById(R.id.tv1);
				TextView tv2 = (TextView) trialLayout.findViewById(R.id.tv2);
				TextView tv3 = (TextView) trialLayout.findViewById(R.id.tv3);
				activityHelper.loadBitmap(iv, trial.banner, currentActivity.eventListener,null);
				tv1.setText(String.format("试用数：%d份", trial.try_count));
				tv2.setText(String.format("已参与：%d人", trial.participate_count));
				// A running trial shows the time left until it ends, and one not yet started shows
				// the time left until it starts. Anything else counts as finished: it shows the
				// offline date and the end tag.
				if(!trial.is_finish && trial.is_start)  //试用进行中,显示离结束的时间
				{
					tv3.setText("距离结束：" + trial.left_time);
					ivEndTag.setVisibility(View.GONE);
				}
				else if(!trial.is_finish && !trial.is_start)//试用尚未开始
				{
					tv3.setText("距离开始：" + trial.left_time);
					ivEndTag.setVisibility(View.GONE);
				}
				else
				{
					tv3.setText("结束时间：" + DateUtils.getYearMonthDate(trial.offline_time));
					ivEndTag.setVisibility(View.VISIBLE);
				}
				trialLayout.setOnClickListener(clickListener);
				iv.setOnClickListener(new ClubBrandPanelClickListener(this));
			}
			else
				trialLayout.setVisibility(View.GONE);
			if(product != null && !TextUtils.isEmpty(product.getName()))
			{
				productLayout.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) productLayout.findViewById(R.id.product_iv);
				TextView nameTv = (TextView) productLayout.findViewById(R.id.product_name_tv);
				TextView priceTv = (TextView) productLayout.findViewById(R.id.product_price_tv);
				activityHelper.loadBitmap(iv, product.banner_thumb, currentActivity.eventListener,null);
				nameTv.setText(product.getName());
				// The reference price is formatted to two decimals.
				priceTv.setText(String.format("参考价：￥%.2f", product.getPrice()));
				productLayout.setOnClickListener(clickListener);
			}
			else
				productLayout.setVisibility(View.GONE);
			if(channel != null && !TextUtils.isEmpty(channel.name))
			{
				merchantLayout.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) merchantLayout.findViewById(R.id.merchant_iv);
				TextView nameTv = (TextView) merchantLayout.findViewById(R.id.merchant_name_tv);
				TextView contentTv = (TextView) merchantLayout.findViewById(R.id.merchant_content_tv);
				activityHelper.loadBitmap(iv, channel.icon, currentActivity.eventListener,null);
				nameTv.setText(channel.name);
				contentTv.setText(channel.intro);
				merchantLayout.setOnClickListener(clickListener);
			}
			else
				merchantLayout.setVisibility(View.GONE);
			
			dismissProgressDlg();
			// Only the first page result starts topic loading. Auto-load is re-enabled and the
			// offset reset so the first topic page is requested from 0.
			if(firstLoad)
			{
				firstLoad = false;
				topicOffset = 0;
				listView.onAutoLoadComplete(true);
				loadTopics();
			}
		}
		
		@Override
		protected void onPostExecute(ServerResult sr) {
			onPageInfoResult(sr);
		}
	}
	
	class FetchTopicsTask extends AsyncTask<Void, Void, ServerResult> {
		/**
		 * Captured at construction, so the page this task asks for doesn't change if topicOffset
		 * changes while it runs.
		 */
		private final int requestOffset = topicOffset;

		@Override
		protected ServerResult doInBackground(Void... params) {
			return fetchTopics(params);
		}

		protected void onTopicsResult(ServerResult sr) {
			onTopicsLoaded(sr, requestOffset);
			listView.onRefreshComplete();
			// A full page (as many items as the page size pageLimit) means more may exist; a
			// shorter page tells the list to stop auto-loading.
			listView.onAutoLoadComplete(lastPageCount>=pageLimit);
			taskManager.setGetVtalksRunning(false);
		}
		
		protected ServerResult fetchTopics(Void...params){
			ServerResult sr = null;

			// Without a club owner slug no request is made. The null result then sets
			// lastPageCount to 0, which stops auto-load.
			if (club != null && club.user != null && club.user.slug != null) { // 获取俱乐部下的话题
				// Topics are requested by the club's slug, from the captured offset, with the page
				// size pageLimit.
				sr = ServerApi.getClubHuatiList(club.slug, requestOffset, pageLimit);
				
			}
			return sr;
		}

		@Override
		protected void onPostExecute(ServerResult sr) {
			onTopicsResult(sr);
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			// The refresh indicator is ended and the running flag cleared, so a later refresh or
			// load-more can start.
			listView.onRefreshComplete();
			// Cancellation reuses the previous lastPageCount, so auto-load keeps the state of the
			// last completed page.
			listView.onAutoLoadComplete(lastPageCount>=pageLimit);
			taskManager.setGetVtalksRunning(false);
		}
	}
	
	/**
	 * 监听其他页面关注状态改变.
	 */
	BroadcastReceiver snsReceiver = new ClubBrandFollowReceiver(this);

	/** item点击事件 **/
	AdapterView.OnItemClickListener itemClickListener = new ClubBrandItemClickListener(this);

	/** 点击事件 **/
	View.OnClickListener clickListener = new ClubBrandClickListener(this);
	
}
