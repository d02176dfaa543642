/*
 * Grid adapter for recommended accounts that the user can toggle as selected. getView binds each
 * item's image, title and selected style. A RecommendFollowClickListener on each row flips the
 * item's selected flag, restyles the row in place and messages the caller's Handler. Images load
 * through BitmapManager into a RecommendFollowLoadListener, which checks the view's tag before
 * drawing.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.RecommendFollowItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

public class RecommendFollowAdapter extends BaseAdapter
{
	/**
	 * Package-private, together with handler, so RecommendFollowClickListener can read colors and
	 * send messages.
	 */
	Activity activity;
	private List<RecommendFollowItem> items;
	Handler handler;
	private BitmapManager imageLoader;
	
	public RecommendFollowAdapter(Activity activity, List<RecommendFollowItem> items, Handler handler)
	{
		super();
		this.activity = activity;
		this.items = items;
		this.handler = handler;
		imageLoader = new BitmapManager(activity);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the item; callers use getList to reach the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces the list reference without calling notifyDataSetChanged.
	 */
	public void setData(List<RecommendFollowItem> items)
	{
		this.items = items;
	}
	
	public List<RecommendFollowItem> getList()
	{
		return this.items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every use of item below is under the null check, so a null element does not throw.
		final RecommendFollowItem item = items.get(position);
		RecommendFollowViewHolder holder;
		if(convertView == null)
		{
			convertView = View.inflate(activity, R.layout.item_recommend_follow, null);
			holder = new RecommendFollowViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.iv_outer);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RecommendFollowViewHolder) convertView.getTag();
		}
		if(item != null)
		{
			// The selected flag chooses both the circle background here and the title color below.
			// The click listener sets the same pair, so both places must stay in step.
			holder.container.setBackgroundResource(item.selected ? R.drawable.oval_ff7_bg : R.drawable.oval_ba);
			if(!TextUtils.isEmpty(item.img))
			{
				imageLoader.loadBitmap(holder.image, item.img, imageLoadListener, null);
			}
			// An empty title leaves the recycled view's previous text and color in place.
			if(!TextUtils.isEmpty(item.title))
			{
				holder.titleText.setText(item.title);
				holder.titleText.setTextColor(activity.getResources().getColor(item.selected ? R.color.ff7 : R.color.x8b));
			}
		}
		// The listener is set even for a null item; its onClick then does nothing.
		convertView.setOnClickListener(new RecommendFollowClickListener(this, item, holder));
		return convertView;
	}
	
	class RecommendFollowViewHolder
	{
		private ImageView image;
		TextView titleText;
		RelativeLayout container;

		private RecommendFollowViewHolder() {}
	}

	/**
	 * Instance field initializers run before the constructor body, so this callback exists before
	 * getView can use it, even though it is declared last.
	 */
	public BitmapCoder.ImageCallback imageLoadListener = new RecommendFollowLoadListener(this);
}
