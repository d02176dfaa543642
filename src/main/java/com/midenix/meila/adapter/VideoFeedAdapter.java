/*
 * Binds a list of VideoListItem entries into item_video_list rows. getView hands each item to
 * getItemView. That method reuses the row through a ViewHolder tag, shows or hides the user
 * header, sizes and loads the video image, and fills either the small or the big block of title,
 * runtime, visit count and like controls, depending on ToastUtil.isSmallImageMode(). clickedItem
 * is shared state that isClickeditem consumes once, when the matching row is bound. The image
 * callback and follow listener are single instances created with the adapter, while the click
 * listeners are built fresh on every bind with the adapter and the item.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.widget.LoadingFollowView;
import com.midenix.meila.widget.LoadingPraiseView;
import com.midenix.meila.widget.UserInfoLayout;
import com.midenix.meila.widget.load.DrawViewMagic;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.List;

/**
 * List adapter for video feed rows. A row is drawn in either small-image or big-image mode, chosen
 * globally through ToastUtil.isSmallImageMode().
 */
public class VideoFeedAdapter extends BaseAdapter {

	final String TAG = getClass().getSimpleName();

	/**
	 * Held by reference from the constructor. A null list shows as an empty feed.
	 */
	List<VideoListItem> items;
	BaseActivityGroup activity;
	UserNavigator menuHelper;
	/**
	 * One loader per adapter, used for every row's video image together with imageLoadCallback.
	 */
	BitmapManager bitmapLoader;
	private boolean hideUser = false;

	/**
	 * Created with the adapter, so every image load in every row reports to this one callback.
	 */
	public BitmapCoder.ImageCallback imageLoadCallback = new ImageLoadCallback(this);

	/**
	 * Set from outside through setClickedItem. It is cleared by isClickeditem the first time a row
	 * with the same slug is bound.
	 */
	VideoListItem clickedItem;
	/**
	 * A single follow listener is shared by every row.
	 */
	LoadingFollowView.FavorCallback followListener = new FollowRequestListener(this);
	/**
	 * Supplied at construction by the owner of the feed and kept for the adapter's lifetime.
	 */
	OnVideoActionListener listener;
	DisplayMetrics displayMetrics;


	/**
	 * Call this before the list redraws, so that the next bind of the matching row sees the click
	 * once.
	 */
	public void setClickedItem(VideoListItem item) {
		clickedItem = item;
	}

	public VideoFeedAdapter(BaseActivityGroup activity, List<VideoListItem> items, OnVideoActionListener listener) {
		this.items = items;
		this.activity = activity;
		this.menuHelper = new UserNavigator(activity);
		this.bitmapLoader = new BitmapManager(activity);
		this.listener = listener;
		this.displayMetrics = activity.getResources().getDisplayMetrics();
	}

	/**
	 * Applies to all rows on their next bind. Rows already on screen change only after the list is
	 * refreshed.
	 */
	public void setIsHideUser(boolean isHide)
	{
		this.hideUser = isHide;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the list element; callers must look the item up in items
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent is not passed on, so the row is inflated without layout params from the list.
		View view = getItemView(activity, convertView, null, items.get(position));
		return view;
	}

	/**
	 * Holds both the big and the small variants of the title, count and like views. Each bind
	 * shows one container and hides the other.
	 */
	class ViewHolder
	{
		UserInfoLayout userInfoLayout ;
		LoadingImageView videoImage ;
		View shadow ;
		LinearLayout bigContainer,smallContainer ;
		TextView titleBig,titleSmall, visitCountBig, visitCountSmall,videoTimeBig,videoTimeSmall,likeCountBig,likeCountSmall;
		LinearLayout likeBigContainer,likeSmallContainer;
		LoadingPraiseView likeIconBig,likeIconSmall;
	}

	/**
	 * Binds one row, reusing convertView through its ViewHolder tag. Views hidden for a missing
	 * title or runtime are made visible again when the bound item has them.
	 */
	public View getItemView(BaseActivityGroup activity, View convertView, ViewGroup parent, VideoListItem item)
	{
		final ViewHolder holder;

		if(convertView == null)
		{
			// Inflated with a null parent, so nothing is attached and no list layout params apply.
			convertView = View.inflate(activity, R.layout.item_video_list, null);
			holder = new ViewHolder();
			holder.userInfoLayout = (UserInfoLayout) convertView.findViewById(R.id.userinfo_layout);
			holder.videoImage = (LoadingImageView) convertView.findViewById(R.id.videoImg);
			//设置播放按钮
			DrawViewMagic playBtnMagic = new DrawViewMagic(holder.videoImage);
			// The play icon is created once per inflated row and kept as the first extra drawing
			// of the image view.
			holder.videoImage.setSingleAddtionMagic(playBtnMagic);
			// Position 5 and the 0.16 scale are sizing values of DrawViewMagic.
			playBtnMagic.setLocationType(5);
			playBtnMagic.setBitmap(R.drawable.feed_icon_play, 0.16f, 0.16f);
			playBtnMagic.showView(true);

			holder.shadow = convertView.findViewById(R.id.shadow);
			holder.bigContainer = (LinearLayout) convertView.findViewById(R.id.ll_big);
			holder.smallContainer = (LinearLayout) convertView.findViewById(R.id.ll_small);
			holder.titleBig = (TextView) convertView.findViewById(R.id.tv_tivtle);
			holder.titleSmall = (TextView) convertView.findViewById(R.id.tv_tivtle_small);
			holder.visitCountBig = (TextView) convertView.findViewById(R.id.tv_visit_count_big);
			holder.visitCountSmall = (TextView) convertView.findViewById(R.id.tv_visit_count_small);
			holder.videoTimeBig = (TextView) convertView.findViewById(R.id.tv_video_time_big);
			holder.videoTimeSmall = (TextView) convertView.findViewById(R.id.tv_video_time_small);
			holder.likeBigContainer = (LinearLayout) convertView.findViewById(R.id.ll_like_big);
			holder.likeSmallContainer = (LinearLayout) convertView.findViewById(R.id.ll_like_small);
			holder.likeCountBig = (TextView) convertView.findViewById(R.id.tv_like_count_big);
			holder.likeCountSmall = (TextView) convertView.findViewById(R.id.tv_like_count_small);
			holder.likeIconBig = (LoadingPraiseView) convertView.findViewById(R.id.iv_like_big);
			holder.likeIconSmall = (LoadingPraiseView) convertView.findViewById(R.id.iv_like_small);
			// The holder tag is what the else branch reads back when the row is recycled.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
			// Only valid because every row built above registers exactly one extra drawing; an
			// empty list would throw here.
			DrawViewMagic playMagic = (DrawViewMagic) holder.videoImage.getAddtionMagics().get(0);

		}


        // Hiding the user applies to all rows and wins over any user data on the item.
        if(hideUser){
            holder.userInfoLayout.setVisibility(View.GONE);
        }else {
            // The header needs the item, its actor and the actor's user all present. Any one
            // missing hides it.
            if(item ==null || item.actor==null || item.actor.user==null ){
                holder.userInfoLayout.setVisibility(View.GONE);
            }else{
                holder.userInfoLayout.setVisibility(View.VISIBLE);
                holder.userInfoLayout.setUserInfo(item.actor.user);
            }

        }

		// Screen width comes from the application's static field rather than from displayMetrics.
		int widthPixels = MeilaApplication.screenWidth;
		// px_24 is used as the side margin in small mode.
		int marginPixels = activity.getResources().getDimensionPixelSize(R.dimen.px_24);
        // The top margin stays 0 while a user header is shown.
        int marginPixelsTop = 0;
        // Without a visible user header the image gets a top margin of px_24 instead.
        if(!isShowUser(item)){
            marginPixelsTop = activity.getResources().getDimensionPixelSize(R.dimen.px_24);
        }

		if(ToastUtil.isSmallImageMode()){
			// Two columns fit the screen after side margins; with a 1080 px screen and a 24 px
			// margin this gives (1080-48)/2 = 516.
			int imgWidth = (widthPixels - marginPixels*2)/2;
			// 修改视频图片尺寸
			RelativeLayout.LayoutParams imgViewParams = new RelativeLayout.LayoutParams(imgWidth, 180);
			imgViewParams.setMargins(marginPixels,marginPixelsTop,0,0);
			holder.videoImage.setLayoutParams(imgViewParams);
			// As in big mode, a missing image clears the previous bitmap in a recycled row.
			if(item.img!=null)
			{
				// Small mode uses the img3 variant with its width and height against the column
				// width. Big mode uses img2 against the screen width.
				ViewUtils.setWH(holder.videoImage, item.img.img3_width, item.img.img3_height, imgWidth);

				// Loads through the shared imageLoadCallback. The last argument is null.
				bitmapLoader.loadBitmap(holder.videoImage, item.img.img3, imageLoadCallback, null);
			}
			else {
				holder.videoImage.setImageBitmap(null);
			}
			// Small mode attaches VideoItemClickListener and big mode attaches
			// VideoItemTapListener. Each is new per bind, so it carries this row's item.
			holder.videoImage.setOnClickListener(new VideoItemClickListener(this, item));

		}else {
			// 修改视频图片尺寸
			RelativeLayout.LayoutParams imgViewParams = new RelativeLayout.LayoutParams(widthPixels,180);
			// Big mode spans the full screen width with no margins. For example, a 1080 px screen
			// gives a 1080 px wide image, against 516 in small mode.
			imgViewParams.setMargins(0,0,0,0);
			holder.videoImage.setLayoutParams(imgViewParams);
			if(item.img!=null)
			{
				ViewUtils.setWH(holder.videoImage, item.img.img2_width,item.img.img2_height, widthPixels);
				bitmapLoader.loadBitmap(holder.videoImage, item.img.img2, imageLoadCallback, null);
			}
			else {
				holder.videoImage.setImageBitmap(null);
			}
			holder.videoImage.setOnClickListener(new VideoItemTapListener(this, item));

		}

		// The mode is read a second time for the text block. The image block above used the first
		// read.
		if(ToastUtil.isSmallImageMode()){
			//设置标题
			holder.smallContainer.setVisibility(View.VISIBLE);
			// The shadow is hidden in small mode and shown only in big mode.
			holder.bigContainer.setVisibility(View.GONE);
			holder.shadow.setVisibility(View.GONE);
			// The title shows only for non-empty text. Otherwise the view is set GONE, so a
			// recycled row drops its old title.
			if(item.title!=null && !TextUtils.isEmpty(item.title)){
				holder.titleSmall.setText(item.title);
				holder.titleSmall.setVisibility(View.VISIBLE);
			}else{
				holder.titleSmall.setVisibility(View.GONE);
			}

			if(item.runtime!=null && !TextUtils.isEmpty(item.runtime)){
				holder.videoTimeSmall.setText(item.runtime);
				holder.videoTimeSmall.setVisibility(View.VISIBLE);
			}else{
				holder.videoTimeSmall.setVisibility(View.GONE);
			}
			if(item.like_info != null){
				holder.likeCountSmall.setText(""+item.like_info.like_count);
			}
			// played_count is shown as a plain number string. For example, 1234 shows as 1234.
			holder.visitCountSmall.setText(""+item.played_count);
			// The like container is always shown in small mode.
			holder.likeSmallContainer.setVisibility(View.VISIBLE);

			// isPraise puts the icon into its loading state and skips the liked state, so this
			// flag wins over like_info.
			if(item.isPraise){
				holder.likeIconSmall.setIsLoading(true);
			}else if(item.like_info != null){
				// like_info is read only when present, as checked just above.
				holder.likeIconSmall.setIsPraise(item.like_info.is_liked,isClickeditem(item));
			}
			// A zero or missing count shows the word "like" instead of 0, replacing the text set a
			// few lines up.
			if(item.like_info != null && item.like_info.like_count != 0){
				holder.likeCountSmall.setText(String.valueOf(item.like_info.like_count));
			}else{
				holder.likeCountSmall.setText("赞");
			}
			// Small mode uses VideoLikeClickListener, while big mode uses LikeClickListener. Both
			// get this bind's item, activity and holder.
			holder.likeSmallContainer.setOnClickListener(new VideoLikeClickListener(this, item,activity,holder));

		}else {
			//设置标题
			holder.smallContainer.setVisibility(View.GONE);
			holder.bigContainer.setVisibility(View.VISIBLE);
			holder.shadow.setVisibility(View.VISIBLE);
			if(item.title!=null && !TextUtils.isEmpty(item.title)){
				holder.titleBig.setText(item.title);
				holder.titleBig.setVisibility(View.VISIBLE);
			}else{
				holder.titleBig.setVisibility(View.GONE);
			}

			if(item.runtime!=null && !TextUtils.isEmpty(item.runtime)){
				holder.videoTimeBig.setText(item.runtime);
				holder.videoTimeBig.setVisibility(View.VISIBLE);
			}else{
				holder.videoTimeBig.setVisibility(View.GONE);
			}
			if(item.like_info != null){
				holder.likeCountBig.setText(""+item.like_info.like_count);
			}
			holder.visitCountBig.setText(""+item.played_count);	
			holder.likeBigContainer.setVisibility(View.VISIBLE);

			if(item.isPraise){
				holder.likeIconBig.setIsLoading(true);
			}else if(item.like_info != null){
				// Same like_info check as in small mode.
				holder.likeIconBig.setIsPraise(item.like_info.is_liked,isClickeditem(item));
			}
			// Only big mode calls setPraiseImageType(true) on its like icon.
			holder.likeIconBig.setPraiseImageType(true);
			if(item.like_info != null && item.like_info.like_count != 0){
				holder.likeCountBig.setText(String.valueOf(item.like_info.like_count));
			}else{
				holder.likeCountBig.setText("赞");
			}
			holder.likeBigContainer.setOnClickListener(new LikeClickListener(this, item,activity,holder));

		}
		// Returns the same convertView, now bound to this item.
		return convertView;
	}

	/**
	 * Returns true only once for the clicked item: a match clears clickedItem, so later binds of
	 * the same row report false. Items match by non-null equal slugs.
	 */
	public boolean isClickeditem(VideoListItem item) {
		if (clickedItem != null && item != null) {
			// Example: if clickedItem and the item both have slug s, the first call returns true
			// and nulls clickedItem, and a second call returns false.
			if (clickedItem.slug != null && item.slug != null && clickedItem.slug.equals(item.slug)) {
				clickedItem = null;
				return true;
			}
			return false;
		}
		return false;
	}


	/**
	 * Implemented by the screen that owns the feed and passed in through the constructor.
	 */
	public interface OnVideoActionListener
	{
		public void onLike(VideoListItem goods);
		public void onAtten(User user);
		public void onVideoClickListener(VideoListItem item);
	}

	/**
	 * The user header counts as shown only when the actor has a non-empty name and hiding is off;
	 * this is separate from the actor.user check that drives the header's visibility.
	 */
	public boolean isShowUser(VideoListItem item)
	{
		// With hideUser true, this gives false for every item, even one with a named actor, so the
		// image then gets the top margin.
		return hasUser(item) && !hideUser;
	}

	public boolean hasUser(VideoListItem item)
	{
		// TextUtils.isEmpty treats a null name the same as an empty one.
		if(item ==null || item.actor==null ||   TextUtils.isEmpty(item.actor.name)){
			return false;
		}else{
			return true;
		}
	}
}
