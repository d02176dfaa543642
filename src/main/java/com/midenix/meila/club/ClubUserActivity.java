/*
 * Shows a club member's profile page: a list whose header holds the user's avatar, level, counts,
 * badges, a product card, a seller ware card and show images, with the club's topics as list rows.
 * onCreate takes the club slug from the intent's data URI or extras, builds the header and list,
 * then runs ClubInfoLoadTask. Its result fills the header and, on the first load only, starts the
 * paged topic load through AttenManager. AttenManager also runs follow and unfollow tasks, each
 * kind guarded by a running flag that the task clears when it posts its result or is cancelled.
 * Follow results update the page user's sns_status and are broadcast with the same action the
 * activity's own receiver listens for.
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
import com.midenix.meila.adapter.UserTagAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Club;
import com.midenix.meila.bean.ClubForUser;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.user.UserFansActivity;
import com.midenix.meila.user.UserFollowedProductListActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class ClubUserActivity extends BaseActivityGroup {

	/**
	 * Key of the club shown; also compared with the local user's slug in initHeaderView to decide
	 * whether the follow and chat buttons start hidden.
	 */
	private String clubSlug;
	Club club;
	private LinearLayout sellerLayout;
	private TextView moreWareTv, wareTitleTv, wareContentTv, warePriceTv, wareOrgPriceTv, toBuyTv;
	private ImageView wareIv;
	private TextView noDynamicTv;
	private String userName;
	private HorizontalListView badgesListView;
	private UserTagAdapter badgeAdapter;
	Handler handler;
	private AttenManager attenManager;
	private View titleBg;
	AutoLoadListView autoLoadListView;
	ListView contentListView;
	RelativeLayout headerView;
	ImageView userHeaderIconIv, bgIv, userNameIv;
	TextView userNameTv, userSexTv;
	ImageView attenIv, chatIv;
	View levelLayout;
	ImageView levelIv;
	TextView levelTv;
	TextView levelScoreTv, introduceTv;
	View tab1Layout, tab2Layout, tab3Layout, tab4Layout;
	TextView tabTv1, tabTv2, tabTv3, tabTv4;
	User localUser;
	View productLayout, showLayout;
	
	User pageUser;
	/**
	 * Starts false and is set true only in onClubInfoLoaded when the club's user is the local
	 * user; nothing here sets it back to false.
	 */
	boolean isOwnProfile = false;
	SearchResultProduct product;
	WareItem sellerWare;
	/**
	 * The same list object is handed to topicAdapter in initAdapter and is only changed in place
	 * with clear and addAll.
	 */
	List<Topic> topics = new ArrayList<Topic>();
	ClubTopicAdapter topicAdapter;
	/**
	 * Offset for the next topic request; after each successful page it equals topics.size(), and
	 * it is set to 0 before the first topic load.
	 */
	int topicOffset = 0;
	/**
	 * Lets only the first club info result start the topic load; later club reloads leave the
	 * topic list alone.
	 */
	boolean firstLoad = true;
	
	/**
	 * Uses the same extra keys that onCreate reads back.
	 */
	public static Intent getStartActivityIntent(Activity act, String clubSlug, String userName)
	{
		Intent intent = new Intent(act, ClubUserActivity.class);
		intent.putExtra("club slug", clubSlug);
		intent.putExtra("user name", userName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_other_info);

		loadLocalUser();
		
		attenManager = new AttenManager();
		handler = new Handler(new AttenMessageCallback());
		
		// A non-empty data string wins over the extras; the first path segment becomes the slug,
		// and userName stays null on this path.
		if(!TextUtils.isEmpty(getIntent().getDataString()))
		{
			String[] pathParams = UriUtils.getPathParamsFromDataString(getIntent().getDataString());
			clubSlug = pathParams[0];
		}
		else
		{
			clubSlug = getIntent().getStringExtra("club slug");
			userName = getIntent().getStringExtra("user name");
		}
		// Without a slug the page is left through back() before any list, adapter or receiver is
		// set up.
		if(TextUtils.isEmpty(clubSlug))
		{
			back();
		}
		else
		{
			// The header view must exist before the club info result arrives, because
			// onClubInfoLoaded writes straight into its views.
			initListView();
			initAdapter();

			loadClubInfo();
			
			// Also receives this activity's own broadcasts sent from onAttenResult.
			registerReceiver(statusChangeReceiver, new IntentFilter("action_user_sns_status_change"));
			// The adapter is set only after initListView added the header view; on older Android
			// versions addHeaderView after setAdapter throws.
			contentListView.setAdapter(topicAdapter);
			topicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The progress dialog shows only while no club is loaded yet, so a later reload keeps the
	 * current header without a dialog.
	 */
	final void loadClubInfo()
	{
		if(club==null) showProgressDlg(false);
		new ClubInfoLoadTask().execute();
	}
	
	/**
	 * Topic requests need club.slug, so nothing is requested until club info has arrived.
	 */
	void loadTopics()
	{
		if(club!=null)
			attenManager.getVtalksTask();
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
		
		// On return to an own profile, the header is redrawn from the stored local user rather
		// than the club's copy of the user.
		if(loadLocalUser() && isOwnProfile)
		{
			pageUser = localUser;
			refreshUserInfo();
		}
		
		if(isOwnProfile)
			handler.sendEmptyMessage(4);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		try
		{
			// Wrapped because onCreate skips registering the receiver when no slug was found, and
			// unregistering an unregistered receiver throws.
			unregisterReceiver(statusChangeReceiver);
		}
		catch(Exception ex){}
		// Cancels the follow, unfollow and topic tasks; a cancelled AsyncTask calls onCancelled
		// instead of onPostExecute.
		if(attenManager!=null)
			attenManager.cancelAllTask();
		super.onDestroy();
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	/**
	 * Returns true only when a stored local user with a non-empty slug exists; an exception is
	 * logged and yields false, leaving localUser as it was.
	 */
	private boolean loadLocalUser()
	{
		boolean loadSuccess = false;
		try
		{
			localUser = User.getLocalUser();
			if(localUser!=null && !TextUtils.isEmpty(localUser.slug))
			{
				logUserInfo(localUser);
				loadSuccess = true;
			}
		}
		catch(Exception ex)
		{
			LogUtil.e(tag, ex, false);
		}
		return loadSuccess;
	}

	private void logUserInfo(User user)
	{
		if(user!=null)
		{
			LogUtil.d(tag, "birth: " + user.birthday);
			LogUtil.d(tag, "gender: " + user.gender);
			LogUtil.d(tag, "nickname: " + user.nickname);
			LogUtil.d(tag, "age_range: " + user.age_range);
			LogUtil.d(tag, "avatar: " + user.avatar);
			LogUtil.d(tag, "skin_type: " + user.skin_type);
		}
	}

	private void initAdapter()
	{
		new ClubUserItemClickListener(this);
		topicAdapter = new ClubTopicAdapter(currentActivity, topics);
	}

	private void initHeaderBar()
	{
		View headerBar = findViewById(R.id.header);
		headerBar.setVisibility(View.VISIBLE);
		titleBg = headerBar.findViewById(R.id.title_bg);
		headerBar.findViewById(R.id.left_iv).setOnClickListener(new ClubUserBackClickListener(this));
		((ImageView)headerBar.findViewById(R.id.right_iv)).setVisibility(View.GONE);
	}

	

	private void initListView()
	{
		initHeaderBar();
		
		initHeaderView();
		autoLoadListView = (AutoLoadListView) findViewById(R.id.list_lv);
		contentListView = autoLoadListView.getRefreshableView();
		contentListView.addHeaderView(headerView);
		contentListView.setAdapter(null);
		contentListView.setOnItemClickListener(itemClickListener);

		autoLoadListView.setOnScrollListener(new ClubUserScrollListener(this));
		autoLoadListView.setOnRefreshListener(new ClubUserRefreshListener(this));
		autoLoadListView.setAutoLoadListener(new ClubUserLoadMoreListener(this));
	}
	
	/**
	 * Fades the title bar background in as the header's background image scrolls up. location[1]
	 * is the image top measured below the status bar; it stays transparent until the top passes
	 * -upSpace, then alpha grows linearly over fadeSpace pixels and stays 1 beyond. With upSpace
	 * 180 and fadeSpace 230, a top of -295 gives |-295+180|/230 = 0.5, and -410 or less gives 1.
	 * Alpha is set only on SDK versions above 11; otherwise the bar keeps its alpha.
	 */
	public void reSuspendHeaderView()
	{
		try
		{
			int[] location = new int[2];
			bgIv.getLocationOnScreen(location);
			int barHeight = ToastUtil.getStatusHeight();
			location[1] = location[1] - barHeight;
			int downSpace = 0;
			int upSpace = getResources().getDimensionPixelSize(R.dimen.px_180);
			int fadeSpace = getResources().getDimensionPixelSize(R.dimen.px_230);
			float alpha = 0;
			// With downSpace 0, this first test already catches every top at or above -upSpace, so
			// the middle branch only sees tops between -upSpace-fadeSpace and -upSpace.
			if(location[1]>=(downSpace-upSpace))
			{
				if(ToastUtil.getCurrentSDKVersion()>11)
					titleBg.setAlpha(0);
			}
			else if(location[1]<downSpace && location[1]>(downSpace-upSpace-fadeSpace))
			{
				alpha = 1.0f * Math.abs(location[1]-(downSpace-upSpace))/fadeSpace;
				if(ToastUtil.getCurrentSDKVersion()>11)
					titleBg.setAlpha(alpha);
			}
			else
			{
				if(ToastUtil.getCurrentSDKVersion()>11)
					titleBg.setAlpha(1);
			}
		}
		catch(Exception ex)
		{
			LogUtil.e(tag, ex.getMessage());
		}
	}

	private void initHeaderView()
	{
		headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.listview_header_user_club_info, contentListView, false);
		userHeaderIconIv = (ImageView) headerView.findViewById(R.id.user_header_icon_iv);
		bgIv = (ImageView) headerView.findViewById(R.id.bg_iv);
		userNameTv = (TextView) headerView.findViewById(R.id.user_name_tv);
		userNameIv = (ImageView) headerView.findViewById(R.id.user_name_iv);
		userNameIv.setOnClickListener(clickListener);
		userSexTv = (TextView) headerView.findViewById(R.id.user_sex_tv);
		attenIv = (ImageView) headerView.findViewById(R.id.user_header_atten_iv);
		chatIv = (ImageView) headerView.findViewById(R.id.user_header_chat_iv);
		
		levelLayout = headerView.findViewById(R.id.level_layout);
		levelIv = (ImageView)headerView.findViewById(R.id.level_iv);
		levelTv = (TextView) headerView.findViewById(R.id.level_tv);
		levelLayout.setOnClickListener(clickListener);
		levelTv = (TextView) headerView.findViewById(R.id.level_tv);
		introduceTv = (TextView) headerView.findViewById(R.id.introduce_tv);
		levelScoreTv = (TextView) headerView.findViewById(R.id.level_score_tv);
		sellerLayout = (LinearLayout) headerView.findViewById(R.id.seller_parent);
		sellerLayout.setOnClickListener(clickListener);
		moreWareTv = (TextView) headerView.findViewById(R.id.tv_more_ware);
		moreWareTv.setOnClickListener(clickListener);
		wareIv = (ImageView) headerView.findViewById(R.id.iv_ware);
		
		wareTitleTv = (TextView) headerView.findViewById(R.id.tv_ware_title);
		wareContentTv = (TextView) headerView.findViewById(R.id.tv_ware_content);
		warePriceTv = (TextView) headerView.findViewById(R.id.tv_ware_price);
		wareOrgPriceTv = (TextView) headerView.findViewById(R.id.tv_ware_org_price);
		wareOrgPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		toBuyTv = (TextView) headerView.findViewById(R.id.tv_to_buy);
		toBuyTv.setOnClickListener(clickListener);
		
		noDynamicTv = (TextView) headerView.findViewById(R.id.no_dynamic_tv);
		badgesListView = (HorizontalListView)headerView.findViewById(R.id.user_badges_hlv);
		badgeAdapter = new UserTagAdapter(currentActivity);
		badgesListView.setAdapter(badgeAdapter);
		
		tab1Layout = headerView.findViewById(R.id.tab1);
		tab2Layout = headerView.findViewById(R.id.tab2);
		tab3Layout = headerView.findViewById(R.id.tab3);
		tab4Layout = headerView.findViewById(R.id.tab4);
		tabTv1 = (TextView)headerView.findViewById(R.id.tab_tv1);
		tabTv2 = (TextView)headerView.findViewById(R.id.tab_tv2);
		tabTv3 = (TextView)headerView.findViewById(R.id.tab_tv3);
		tabTv4 = (TextView)headerView.findViewById(R.id.tab_tv4);

		tab1Layout.setOnClickListener(clickListener);
		tab2Layout.setOnClickListener(clickListener);
		tab3Layout.setOnClickListener(clickListener);
		tab4Layout.setOnClickListener(clickListener);

		// The header starts with an empty name and intro and zero counts until club info arrives.
		userNameTv.setText("");
		introduceTv.setText("");
		tabTv1.setText("0");
		tabTv2.setText("0");
		tabTv3.setText("0");
		tabTv4.setText("0");
		
		// On first creation isOwnProfile is still false here, so follow and chat are hidden only
		// when there is no local user or the slug equals the local user's slug; refreshUserInfo
		// sets them again once the page user is known.
		if(localUser == null || clubSlug.equals(localUser.slug))
		{
			attenIv.setVisibility(View.GONE);
			chatIv.setVisibility(View.GONE);
		}
		else
		{
			if(isOwnProfile)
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
		
		attenIv.setOnClickListener(new ClubUserFollowClickListener(this));
		chatIv.setOnClickListener(new ClubUserChatClickListener(this));
		userHeaderIconIv.setOnClickListener(new ClubUserAvatarClickListener(this));
		
		productLayout = headerView.findViewById(R.id.product_layout);
		showLayout = headerView.findViewById(R.id.show_layout);
		productLayout.setVisibility(View.GONE);
		showLayout.setVisibility(View.GONE);
		productLayout.setOnClickListener(clickListener);
		showLayout.setOnClickListener(clickListener);
	}

	/**
	 * Tabs one to four show fans, product, vbook and shows counts. Any exception is swallowed; for
	 * example a null club.user throws on the first line, so none of the four tabs change.
	 */
	void refreshCounts()
	{
		try
		{
			if(club!=null)
			{
				tabTv1.setText(String.valueOf(club.user.fans_count));
				tabTv2.setText(String.valueOf(club.product_count)); 
				tabTv3.setText(String.valueOf(club.vbook_count));
				tabTv4.setText(String.valueOf(club.user.shows_count));
			}
		}
		catch(Exception ex){}
	}
	
	/**
	 * Draws only when pageUser is set. The background and intro also need club, so a call made
	 * before club info arrives, as from onPreExecute or onResume, draws just the user's own
	 * fields.
	 */
	private void refreshUserInfo()
	{
		if(pageUser!=null)
		{
			TextHelper.setText(userNameTv, pageUser.nickname, currentActivity);
			activityHelper.loadBitmap(userNameIv, pageUser.type_img, eventListener, null);

			// Uses pageUser.fans_count as the integer argument for %d.
			levelScoreTv.setText(String.format("粉丝：%d", pageUser.fans_count));
			levelTv.setText("L" + pageUser.level);
			activityHelper.loadBitmap(levelIv, pageUser.level_img, eventListener, null);
			
			activityHelper.loadBitmap(userHeaderIconIv, pageUser.avatar, eventListener, null);
			if(club!=null)
				activityHelper.loadBitmap(bgIv, club.bg, eventListener, null);
			if(club!=null)
			{
				introduceTv.setText(TextUtils.isEmpty(club.intro) ? "暂无介绍" : "个人介绍：" + club.intro);
				
				introduceTv.setOnClickListener(new ClubUserInfoClickListener(this));
			}
			// Own profiles hide follow and chat with INVISIBLE, keeping their space, while
			// initHeaderView uses GONE.
			if(isOwnProfile)
			{
				attenIv.setVisibility(View.INVISIBLE);
				chatIv.setVisibility(View.INVISIBLE);
			}
			else
			{
				attenIv.setVisibility(View.VISIBLE);
				chatIv.setVisibility(View.VISIBLE);
				
				// sns_status 11 and 10 pick two different followed images; any other value shows
				// the add image.
				if(pageUser.sns_status == 11)
				{
					Drawable drawable= getResources().getDrawable(R.drawable.icon_me_mutual);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					attenIv.setVisibility(View.VISIBLE);
					attenIv.setImageResource(R.drawable.selector_btn_sns_mutually);
				}
				else if(pageUser.sns_status == 10)
				{
					Drawable drawable= getResources().getDrawable(R.drawable.icon_me_reduce);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					attenIv.setVisibility(View.VISIBLE);
					attenIv.setImageResource(R.drawable.selector_btn_sns_added);
				}
				else
				{
					Drawable drawable= getResources().getDrawable(R.drawable.icon_me_add);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					attenIv.setVisibility(View.VISIBLE);
					attenIv.setImageResource(R.drawable.selector_btn_sns_add);
				}
			}
		}
	}
	
	/**
	 * Started from the root activity of the group, with the page user and list type 2.
	 */
	void openFansActivity()
	{
		Activity act = getRootActivity();
		act.startActivity(new Intent(act, UserFansActivity.class).putExtra("user", pageUser).putExtra("user list type", 2));
		act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	/**
	 * Needs both pageUser and club. For club type mengzhu, compared without case, the page user's
	 * club record is created if missing and given this club's slug and type before the jump; any
	 * other type opens the followed product list with the club's product count.
	 */
	void openFollowedProducts()
	{
		if(pageUser!=null && club!=null)
		{
			if("mengzhu".equalsIgnoreCase(club.type))
			{
				if(pageUser!=null)
				{
					if(pageUser.club!=null)
					{
						pageUser.club.slug = club.slug;
						pageUser.club.type = club.type;
					}
					else
					{
						pageUser.club = new ClubForUser();
						pageUser.club.slug = club.slug;
						pageUser.club.type = club.type;
					}
				}
				jumpToCosmeticbagActivity(pageUser);
			}
			else
				startActivity(UserFollowedProductListActivity.getStartActIntent(currentActivity, pageUser.slug, pageUser.nickname, club.type, club.product_count));
		}
	}
	
	/**
	 * The slug is always passed; the club's user is added only once club info has loaded.
	 */
	void openVBookActivity()
	{
		Intent intent = new Intent(currentActivity, VBookForClubActivity.class);
		intent.putExtra("club slug", clubSlug);
		if(club!=null)
		{
			intent.putExtra("user", club.user);
		}
		startActivity(intent);
	}
	
	void openTopicPublish()
	{
		startActivity(TopicpublishFragmentActivity.getStartActIntent(currentActivity, TopicpublishFragmentActivity.SelectImageType.publish_topic, 1));
		setStartTopicpublishAnim(currentActivity);
	}
	
	/**
	 * Hides the card when there is no ware. Only the first image's img3 is loaded; title and
	 * summary hide when empty; each price shows only when above 0, with two decimals, so 12.5
	 * becomes ￥12.50.
	 */
	public void refreshSellerWare()
	{
		if(sellerWare != null)
		{
			sellerLayout.setVisibility(View.VISIBLE);
			if(sellerWare.imgs!=null && sellerWare.imgs.size()>0)
			{
				ImgItem imgItem = sellerWare.imgs.get(0);
				if(imgItem != null)
					activityHelper.loadBitmap(wareIv, imgItem.img3, eventListener, null);
			}
			
			if(!TextUtils.isEmpty(sellerWare.name)){
				wareTitleTv.setVisibility(View.VISIBLE);
				TextHelper.setText(wareTitleTv, sellerWare.name, currentActivity);
			}
			else{
				wareTitleTv.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(sellerWare.summary)){
				wareContentTv.setVisibility(View.VISIBLE);
				TextHelper.setText(wareContentTv, sellerWare.summary, currentActivity);
			}
			else{
				wareContentTv.setVisibility(View.GONE);
			}
			if(sellerWare.price>0){
				warePriceTv.setVisibility(View.VISIBLE);
				warePriceTv.setText("￥" + String.format("%.2f", sellerWare.price));
			}
			else{
				warePriceTv.setVisibility(View.GONE);
			}
			if(sellerWare.org_price>0){
				wareOrgPriceTv.setVisibility(View.VISIBLE);
				wareOrgPriceTv.setText("￥" + String.format("%.2f", sellerWare.org_price));
			}
			else{
				wareOrgPriceTv.setVisibility(View.GONE);
			}
		}
		else sellerLayout.setVisibility(View.GONE);
	}

	/**
	 * A null result or any non-zero ret shows the failure toast; ret 0 with a null obj shows
	 * nothing. On success obj is the user carrying the new sns_status, which is applied to
	 * pageUser and broadcast with action_user_sns_status_change.
	 */
	private void onAttenResult(ServerResult result)
	{
		if(result == null || result.ret != 0)
		{
			ToastUtil.displayToast(this, "操作失败");
		}
		else if(result.ret == 0)
		{
			if(result.obj!=null)
			{
				User user = (User)result.obj;
				updateSnsStatus(user);
				broadcastSnsStatus(user);
				Intent intent = new Intent("action_user_sns_status_change");
				intent.putExtra("user", user);
				sendBroadcast(intent);
				ToastUtil.displayToast(this, "操作成功");
			}
		}
	}

	/**
	 * Offset 0 means a first page or a refresh, so the old topics are dropped first. After that
	 * the offset becomes the total count held. lastPageCount keeps the size of the last page, and 0
	 * on failure. The callers compare it with pageLimit as the page size to decide whether
	 * more pages remain.
	 */
	private void onTopicsResult(ServerResult result, int requestOffset)
	{
		if (result != null && result.ret == 0 && result.obj != null)
		{
			List<Topic> newDatas = (List<Topic>) result.obj;
			if (newDatas != null)
			{
				if (requestOffset == 0)
				{
					topics.clear();
				}
				topics.addAll(newDatas);
				topicOffset = topics.size();
				topicAdapter.notifyDataSetChanged();
				lastPageCount = newDatas.size();
			}
			else
			{
				lastPageCount = 0;
			}
		}
		else
		{
			lastPageCount = 0;
		}
		// Runs on failure too, so a failed first page with no product, ware, brand or shows leaves
		// the empty text showing.
		refreshNoDynamicTv();
	}
	
	public void refreshNoDynamicTv()
	{
		// Any topic, product, seller ware, club brand or non-null club shows list counts as
		// content; a non-null but empty shows list still hides the empty text.
		if ((topics != null && topics.size() > 0) || product != null || sellerWare != null || (club != null && (club.brand != null || club.shows != null))){
			noDynamicTv.setVisibility(View.GONE);
			autoLoadListView.noData = false;
		}
		else{
			noDynamicTv.setVisibility(View.VISIBLE);
			// pageUser is set once club info with a user has loaded; without it the alias is left out.
			noDynamicTv.setText((pageUser != null ? pageUser.getGenderAlias() : "") + "还没有任何动态哦：）");
			// When nothing is shown, the list is also told that no more pages follow.
			autoLoadListView.noData = true;
			autoLoadListView.onAutoLoadComplete(false);
		}
	}
	
	/**
	 * Sends the updated user to every receiver of action_user_sns_status_change, including this
	 * activity's own.
	 */
	void broadcastSnsStatus(User user)
	{
		Intent intent = new Intent("action_user_sns_status_change");
		intent.putExtra("user", user);
		sendBroadcast(intent);
	}
	
	/**
	 * Copies only sns_status from the returned user onto pageUser, then redraws the header so the
	 * follow image matches.
	 */
	private void updateSnsStatus(User user)
	{
		if (pageUser != null)
		{
			pageUser.sns_status = user.sns_status;
			refreshUserInfo();
		}
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	/**
	 * Null until club info with a user has loaded, or until an own profile is filled from the
	 * local user.
	 */
	public User getShowUser() {
		return pageUser;
	}
	
	
	
	/**
	 * These field initializers run during construction, so the listeners already exist when
	 * initHeaderView and initListView hand them to views.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ClubUserTopicItemClickListener(this);
	
	BroadcastReceiver statusChangeReceiver = new ClubUserFollowReceiver(this);
	
	View.OnClickListener clickListener = new ClubUserActionClickListener(this);
	
	/**
	 * Only message 2 does anything here; returning false lets the Handler go on to its own
	 * handleMessage.
	 */
	class AttenMessageCallback implements Handler.Callback
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 2:
				tryToggleAtten();
				break;
			default:
				break;
			}
			return false;
		}

		/**
		 * Needs a page user and a logged-in user; each direction goes through AttenManager, which
		 * drops the request while one of the same kind is still running.
		 */
		private void tryToggleAtten()
		{
			if (pageUser != null && checkUserLogin(null))
			{
				// sns_status 10 or 11: the user is already followed
				if (pageUser.sns_status != 11 && pageUser.sns_status != 10)
					attenManager.doAttenTask(pageUser.slug);
				else
					attenManager.removeAttenTask(pageUser.slug);
			}
		}
		
	}
	
	/**
	 * Holds one worker and one running flag for each of follow, unfollow and topic loading; the
	 * flags are what stop a second task of the same kind from starting.
	 */
	private class AttenManager
	{
		private DelFollowTask removeAttenWorker;
		private boolean removeAttenRunning = false;
		private AddFollowTask doAttenWorker;
		private boolean doAttenRunning = false;
		private TopicsLoadTask vtalksWorker;
		private boolean getVtalksRunning = false;

		public AttenManager()
		{
			
		}

		public void cancelAllTask()
		{
			cancelDoAttenTask();
			cancelRemoveAttenTask();
			cancelVtalksTask();
		}

		public void setDoAttenRunning(boolean doAttenRunning)
		{
			this.doAttenRunning = doAttenRunning;
		}

		/**
		 * A call while a follow is still running is ignored; the flag is cleared again by
		 * AddFollowTask when it posts or is cancelled.
		 */
		public void doAttenTask(String user_slug)
		{
			if (!doAttenRunning)
			{
				doAttenRunning = true;
				doAttenWorker = new AddFollowTask();
				doAttenWorker.execute(user_slug);
			}
		}

		/**
		 * Clears the flag at once; the worker is cancelled and dropped only if it has not finished
		 * yet.
		 */
		public void cancelDoAttenTask()
		{
			if (doAttenRunning || doAttenWorker != null)
			{
				doAttenRunning = false;
				if (doAttenWorker != null && doAttenWorker.getStatus() != AsyncTask.Status.FINISHED)
				{
					doAttenWorker.cancel(true);
					doAttenWorker = null;
				}
			}
		}

		public void setRemoveAttenRunning(boolean removeAttenRunning)
		{
			this.removeAttenRunning = removeAttenRunning;
		}

		/**
		 * Same pattern as doAttenTask, for unfollow through DelFollowTask.
		 */
		public void removeAttenTask(String user_slug)
		{
			if (!removeAttenRunning)
			{
				removeAttenRunning = true;
				removeAttenWorker = new DelFollowTask();
				removeAttenWorker.execute(user_slug);
			}
		}

		public void cancelRemoveAttenTask()
		{
			if (removeAttenRunning || removeAttenWorker != null)
			{
				removeAttenRunning = false;
				if (removeAttenWorker != null && removeAttenWorker.getStatus() != AsyncTask.Status.FINISHED)
				{
					removeAttenWorker.cancel(true);
					removeAttenWorker = null;
				}
			}
		}
		
		public void setGetVtalksRunning(boolean getVtalksRunning)
		{
			this.getVtalksRunning = getVtalksRunning;
		}

		/**
		 * A load for a later page is cancelled when topicOffset has been set back to 0 meanwhile,
		 * so a first-page load can start. For example, a running load at offset 20 followed by a
		 * reset to 0 is cancelled and a new task at offset 0 is started; any other call while a
		 * load runs is ignored.
		 */
		public void getVtalksTask()
		{
			if (getVtalksRunning && topicOffset == 0 && vtalksWorker != null && vtalksWorker.requestOffset != 0)
				cancelVtalksTask();
			if (!getVtalksRunning)
			{
				getVtalksRunning = true;
				vtalksWorker = new TopicsLoadTask();
				vtalksWorker.execute();
			}
		}

		public void cancelVtalksTask()
		{
			if (getVtalksRunning || vtalksWorker != null)
			{
				getVtalksRunning = false;
				if (vtalksWorker != null && vtalksWorker.getStatus() != AsyncTask.Status.FINISHED)
				{
					vtalksWorker.cancel(true);
					vtalksWorker = null;
				}
			}
		}

	}
	
	/**
	 * Any exception from the call becomes an empty ServerResult, so onAttenResult always gets a
	 * non-null result from this task.
	 */
	private class AddFollowTask extends AsyncTask<String, Void, ServerResult>
	{
		@Override
		protected void onPreExecute()
		{
		}

		/**
		 * Clears the running flag so a later tap can start a new follow.
		 */
		protected void onCancelled()
		{
			super.onCancelled();
			attenManager.setDoAttenRunning(false);
		};

		@Override
		protected ServerResult doInBackground(String... params)
		{
			ServerResult ret = null;
			try
			{
				ret = ServerApi.addFollow(params[0]);
			}
			catch (Exception e)
			{
				LogUtil.e(tag, e.getMessage());
				ret = new ServerResult();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(ServerResult result)
		{
			onAddFollowResult(result);
		}

		private void onAddFollowResult(ServerResult result)
		{
			onAttenResult(result);
			attenManager.setDoAttenRunning(false);
		}
	};

	/**
	 * Mirrors AddFollowTask for unfollow, clearing the unfollow flag on post or cancel.
	 */
	private class DelFollowTask extends AsyncTask<String, Void, ServerResult>
	{
		@Override
		protected void onPreExecute()
		{
		}

		protected void onCancelled()
		{
			super.onCancelled();
			attenManager.setRemoveAttenRunning(false);
		};

		@Override
		protected ServerResult doInBackground(String... params)
		{
			ServerResult ret = null;
			try
			{
				ret = ServerApi.delFollow(params[0]);
			}
			catch (Exception e)
			{
				LogUtil.e(tag, e.getMessage());
				ret = new ServerResult();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(ServerResult result)
		{
			onDelFollowResult(result);
		}

		private void onDelFollowResult(ServerResult result)
		{
			onAttenResult(result);
			attenManager.setRemoveAttenRunning(false);
		}
	};
	
	class TopicsLoadTask extends AsyncTask<Void, Void, ServerResult> {
		/**
		 * Captured when the task is created in getVtalksTask, so later changes to topicOffset do
		 * not move this request; onTopicsResult uses it to decide whether old topics are dropped.
		 */
		private final int requestOffset = topicOffset;

		protected void onCancelled() {
			super.onCancelled();
			autoLoadListView.onRefreshComplete();
			// Passing true tells the list that more may follow, which holds only when the last
			// page came back full (lastPageCount at least the page size).
			autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
			attenManager.setGetVtalksRunning(false);
		};

		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result = null;
			// No request is made unless the club and its user slug are present; the null result
			// then counts as a failure and lastPageCount becomes 0.
			if (club!=null && club.user!=null && club.user.slug != null)
				result = ServerApi.getClubHuatiList(club.slug, requestOffset, pageLimit);
			return result;
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onTopicsLoaded(result);
		}

		protected void onTopicsLoaded(ServerResult result) {
			onTopicsResult(result, requestOffset);
			autoLoadListView.onRefreshComplete();
			// With a page size of 20, a full page of 20 reports more to load, while 7 reports the
			// end.
			autoLoadListView.onAutoLoadComplete(lastPageCount >= pageLimit);
			attenManager.setGetVtalksRunning(false);
		}
	}
	
	/**
	 * Fetches the club home page data by clubSlug; obj holds the club, obj2 the product list and
	 * obj3 the seller wares.
	 */
	class ClubInfoLoadTask extends AsyncTask<Void, Void, ServerResult>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// On a reload of an own profile, the header is drawn from the local user at once,
			// before the network reply.
			if(isOwnProfile) 
			{
				User localUser = User.getLocalUser();
				if(localUser!=null && !TextUtils.isEmpty(localUser.slug))
				{
					pageUser = localUser;
					refreshUserInfo();
				}
			}
		}
		
		@Override
		protected ServerResult doInBackground(Void... params)
		{
			ServerResult result = null;
			result = ServerApi.getClubHomePageinfo(clubSlug);
			return result;
		}

		@Override
		protected void onPostExecute(ServerResult result)
		{
			onClubInfoLoaded(result);
		}
		
		void onClubInfoLoaded(ServerResult result)
		{
			// club is replaced only when obj is present, and product and sellerWare only when
			// their lists are non-empty, so a later reply with empty lists keeps the earlier
			// values.
			if(result!=null && result.obj!=null)
			{
				club = (Club) result.obj;
			}
			if(result!=null && result.obj2!=null)
			{
				List<SearchResultProduct> products = (List<SearchResultProduct>)result.obj2;
				if(products!=null && products.size()>0)
				{
					product = products.get(0);
				}
			}
			if(result!=null && result.obj3!=null)
			{
				List<WareItem> wareItems = (List<WareItem>)result.obj3;
				if(wareItems!=null && wareItems.size()>0)
				{
					sellerWare = wareItems.get(0);
					refreshSellerWare();
				}
			}
			
			// pageUser switches to the club's user, and the own-profile flag is decided here from
			// User.isLocalUser.
			if(club!=null && club.user!=null)
			{
				pageUser = club.user;
				if(User.isLocalUser(pageUser.slug))
					isOwnProfile = true;
				refreshUserInfo();
				refreshCounts();
				// For an own profile the club's copy of the user also replaces localUser.
				if(isOwnProfile)
					localUser = club.user;
				// Badges are replaced only when the list is non-empty; an empty list keeps
				// whatever the adapter held.
				if(club.user.badges!=null && club.user.badges.size()>0)
				{
					badgeAdapter.setDatalist(pageUser.badges);
					badgeAdapter.notifyDataSetChanged();
				}
			}
			
			// The product card shows only for a product with a name; its title and icon depend on
			// whether the club type is mengzhu.
			if(product!=null && !TextUtils.isEmpty(product.getName()))
			{
				productLayout.setVisibility(View.VISIBLE);
				ImageView productIv = (ImageView)productLayout.findViewById(R.id.product_iv);
				TextView productNameTv = (TextView)productLayout.findViewById(R.id.product_name_tv);
				TextView productPriceTv = (TextView)productLayout.findViewById(R.id.product_price_tv);
				activityHelper.loadBitmap(productIv, product.banner_thumb, currentActivity.eventListener, null);
				productNameTv.setText(product.getName());
				productPriceTv.setText(String.format("参考价：￥%.2f", product.getPrice()));
				ImageView titleIcon = (ImageView)productLayout.findViewById(R.id.product_title_iv);
				TextView titleTv = (TextView)productLayout.findViewById(R.id.product_title_tv);
				if(club!=null && "mengzhu".equalsIgnoreCase(club.type))
				{
					titleIcon.setImageResource(R.drawable.icon_cosmetic_ff7);
					titleTv.setText("萌主的化妆包");
				}
				else
				{
					titleIcon.setImageResource(R.drawable.icon_product_ff7);
					titleTv.setText("顾问推荐的产品");
				}
			}
			else
			{
				productLayout.setVisibility(View.GONE);
			}
			
			// Shows up to three images; missing second and third slots use INVISIBLE so the first
			// image keeps its place in the row.
			if(club!=null && club.shows!=null && club.shows.size()>0)
			{
				showLayout.setVisibility(View.VISIBLE);
				ImageView show1Iv = (ImageView)showLayout.findViewById(R.id.show_iv1);
				ImageView show2Iv = (ImageView)showLayout.findViewById(R.id.show_iv2);
				ImageView show3Iv = (ImageView)showLayout.findViewById(R.id.show_iv3);
				String url = null;
				if(club.shows.size()>=1)
				{
					url = club.shows.get(0).img;
					activityHelper.loadBitmap(show1Iv, url, eventListener, null);
				}
				if(club.shows.size()>=2)
				{
					url = club.shows.get(1).img;
					activityHelper.loadBitmap(show2Iv, url, eventListener, null);
					show2Iv.setVisibility(View.VISIBLE);
				}
				else
				{
					show2Iv.setVisibility(View.INVISIBLE);
				}
				if(club.shows.size()>=3)
				{
					url = club.shows.get(2).img;
					activityHelper.loadBitmap(show3Iv, url, eventListener, null);
					show3Iv.setVisibility(View.VISIBLE);
				}
				else
				{
					show3Iv.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				showLayout.setVisibility(View.GONE);
			}
			
			dismissProgressDlg();
			
			// The list is told more may follow before the first page is requested; if club is
			// still null, loadTopics requests nothing.
			if(firstLoad)
			{
				firstLoad = false;
				topicOffset = 0;
				autoLoadListView.onAutoLoadComplete(true);
				loadTopics();
			}
		}
	}
	
}
