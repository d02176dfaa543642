/*
 * Binds a list of FeedInHomepage entries to list rows: position 0 is built from
 * item_period_dynamic and every other position from item_dynamic2, and both fill the same
 * FeedViewHolder fields. getView shows or hides parts of a row depending on which of user, feed,
 * title, image and summary are present, and attaches small listener objects that hold this adapter
 * and the item. Avatars load through FeedImageLoadListener, while feed images go through
 * loadFeedImage, which uses the callback taken from the hosting activity and reports progress to
 * the row's loading view; the retry listener reruns that same method.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.FeedInHomepage;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.widget.RabbitClipLoading;
import com.midenix.meila.widget.RoundCornerImageView;

import java.util.List;

/**
 * Homepage feed list adapter; the first row uses its own layout, images are loaded asynchronously.
 */
public class HomepageFeedAdapter extends BaseAdapter{
	final String logTag = getClass().getSimpleName();
	Activity activity;
	/**
	 * Image callback for feed images, taken from the hosting activity; avatar loads use
	 * FeedImageLoadListener instead.
	 */
	BitmapCoder.ImageCallback callback;
	BitmapManager imageLoader;
	/**
	 * Held by reference and read at bind time; getCount treats null as empty.
	 */
	List<FeedInHomepage> feedList;
	
	/**
	 * The two constructors differ only in where the image callback comes from: this one takes the
	 * activity group's callback field, the other its eventListener. Each builds its own
	 * BitmapManager.
	 */
	public HomepageFeedAdapter(BaseFragmentActivityGroup activity, List<FeedInHomepage> feedList){
		this.activity = activity;
		this.callback = activity.callback;
		this.imageLoader = new BitmapManager(activity);
		this.feedList = feedList;
	}

	public HomepageFeedAdapter(BaseActivityGroup activity, List<FeedInHomepage> feedList){
		this.activity = activity;
		this.callback = activity.eventListener;
		this.imageLoader = new BitmapManager(activity);
		this.feedList = feedList;
	}
	
	@Override
	public int getCount(){
		// Null and empty lists both give 0, so getView is never asked to index a null list.
		return (feedList == null || feedList.size() == 0) ? 0 : feedList.size(); 
	}

	@Override
	public Object getItem(int position){
		// Returns the position itself, boxed, not the FeedInHomepage at that position.
		return position;
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		FeedViewHolder holder = null;
        // The adapter reports a single view type, so a recycled row can come from either layout;
        // comparing the root view's id with the one expected here forces a fresh inflate on
        // mismatch instead of reusing a holder built for the other layout.
        if(position == 0)
        {
            if (convertView == null || convertView.getId() != R.id.item_period_dynamic)
            {
                holder = new FeedViewHolder();
                convertView = View.inflate(activity, R.layout.item_period_dynamic, null);
                holder.contentView = convertView.findViewById(R.id.col2);
                holder.topDivider = convertView.findViewById(R.id.divider1);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon_iv);
                holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
                holder.summaryView = (TextView) convertView.findViewById(R.id.title2_tv);
                holder.imageContainer = convertView.findViewById(R.id.img_content_rl);
                holder.loadingView = (RabbitClipLoading) convertView.findViewById(R.id.rabbit_loading_iv);
                holder.loadingView.setStyle(0);
                holder.imageView = (RoundCornerImageView) convertView.findViewById(R.id.img_iv);
                holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
                holder.fromView = (TextView) convertView.findViewById(R.id.from_tv);
                holder.bottomDivider = convertView.findViewById(R.id.divider2);
                convertView.setTag(holder);
            }
            else
                holder = (FeedViewHolder) convertView.getTag();
        }
        else
        {
            if (convertView == null || convertView.getId() != R.id.item_dynamic2)
            {
                holder = new FeedViewHolder();
                convertView = View.inflate(activity, R.layout.item_dynamic2, null);
                holder.contentView = convertView.findViewById(R.id.col2);
                holder.topDivider = convertView.findViewById(R.id.divider1);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon_iv);
                holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
                holder.summaryView = (TextView) convertView.findViewById(R.id.title2_tv);
                holder.imageContainer = convertView.findViewById(R.id.img_content_rl);
                holder.loadingView = (RabbitClipLoading) convertView.findViewById(R.id.rabbit_loading_iv);
                holder.loadingView.setStyle(0);
                holder.imageView = (RoundCornerImageView) convertView.findViewById(R.id.img_iv);
                holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
                holder.fromView = (TextView) convertView.findViewById(R.id.from_tv);
                holder.bottomDivider = convertView.findViewById(R.id.divider2);
                convertView.setTag(holder);
            }
            else
                holder = (FeedViewHolder) convertView.getTag();
        }
		// A null item leaves the row exactly as last bound, including its listeners.
		FeedInHomepage item = feedList.get(position);	
		if(item != null) 
		{	
			holder.contentView.setOnClickListener(new FeedJumpClickListener(this, item));
			holder.topDivider.setVisibility(View.VISIBLE);
            // Only the last row shows the bottom divider; with 5 items only position 4 does.
            holder.bottomDivider.setVisibility((position == getCount() - 1) ? View.VISIBLE : View.GONE);    
            
            if(item.user == null)
            {
                // INVISIBLE keeps the icon's space in the layout; clearing the listener stops a
                // recycled row from reacting to the previous item's avatar.
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.iconView.setOnClickListener(null);
            }
            else
            {
                holder.iconView.setVisibility(View.VISIBLE);
                imageLoader.loadBitmap(holder.iconView, item.user.img, new FeedImageLoadListener(this), null);
                holder.iconView.setOnClickListener(new HomepageFeedAvatarClickListener(this, item));
            }
            // Without a feed these parts are made INVISIBLE rather than GONE, so the row keeps its
            // size.
            if(item.feed == null)
            {
                holder.titleView.setVisibility(View.INVISIBLE);
                holder.imageContainer.setVisibility(View.INVISIBLE); 
                holder.timeView.setVisibility(View.INVISIBLE);
                holder.fromView.setVisibility(View.INVISIBLE);
            }
            else
            {
                if(!TextUtils.isEmpty(item.feed.title))
                {
                    holder.titleView.setVisibility(View.VISIBLE);
                    TextHelper.setText(holder.titleView, item.feed.title, activity);
                    holder.titleView.setOnClickListener(new FeedTitleClickListener(this, item));
                }
                else
                    holder.titleView.setVisibility(View.GONE);
                
                // With neither image nor summary, both are hidden and no image load starts.
                if (item.feed.img == null && TextUtils.isEmpty(item.feed.summary))
                {
                    holder.summaryView.setVisibility(View.GONE);
                    holder.imageContainer.setVisibility(View.GONE); 
                }
                else
                {
                    if(item.feed.img == null)
                        holder.imageContainer.setVisibility(View.GONE); 
                    else
                        holder.imageContainer.setVisibility(View.VISIBLE);
                    
                    if(TextUtils.isEmpty(item.feed.summary))
                        holder.summaryView.setVisibility(View.GONE);
                    else
                        holder.summaryView.setVisibility(View.VISIBLE);
                    
                    // The two top corners of the image get true when there is no title and false
                    // when a title is shown.
                    if (TextUtils.isEmpty(item.feed.title)){
                        holder.imageView.setCornerDirection(RoundCornerImageView.CornerDirection.left_top, true);
                        holder.imageView.setCornerDirection(RoundCornerImageView.CornerDirection.right_top, true);
                    } else{
                        holder.imageView.setCornerDirection(RoundCornerImageView.CornerDirection.left_top, false);
                        holder.imageView.setCornerDirection(RoundCornerImageView.CornerDirection.right_top, false);
                    }
                    holder.summaryView.setText(item.feed.summary);
                    holder.summaryView.setOnClickListener(new FeedSummaryClickListener(this, item));
                    // The retry listener and this first load both go through loadFeedImage, which
                    // returns early when feed.img is null, so a summary-only row starts no load.
                    holder.loadingView.setRefreshListener(new FeedImageRetryListener(this, holder, item));
                    loadFeedImage(holder.imageView, holder.loadingView, item);
                    holder.imageView.setOnClickListener(new FeedImageClickListener(this, item));
                }
                // Both views are first made visible to undo state left by a recycled row; a
                // create_time of zero or less then hides the time.
                holder.timeView.setVisibility(View.VISIBLE);
                holder.fromView.setVisibility(View.VISIBLE);
                if(item.feed.create_time <= 0)
                    holder.timeView.setVisibility(View.GONE);
                else
                {
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(DateUtils.getHuatiTimeString(item.feed.create_time));
                }
                holder.fromView.setText(item.feed.tip);
            }
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so a recycled row skips findViewById; both layouts fill the same
	 * fields.
	 */
	class FeedViewHolder
	{
	    View contentView;
	    View topDivider;
	    ImageView iconView;
	    TextView titleView;
	    TextView summaryView;
	    View imageContainer;
	    RabbitClipLoading loadingView;
	    RoundCornerImageView imageView;
	    TextView timeView;
	    TextView fromView;
	    View bottomDivider;
	}
	
	/**
	 * Returns at once for a missing item, feed or image, otherwise loads feed.img into the given
	 * view with the activity's callback and a progress listener tied to this row's loading view;
	 * called from getView and from FeedImageRetryListener.
	 */
	final void loadFeedImage(ImageView imageView, RabbitClipLoading loadingView, final FeedInHomepage item)
    {
        if(item == null || item.feed == null || item.feed.img == null)
            return;
        imageLoader.loadBitmap(imageView, item.feed.img, callback, new HomepageFeedProgressListener(this, loadingView));
    }
}
